package com.obmeza.mirzaadr.bmtmobile.activity;

/**
 * One paid service: the purchase detail screen over the "layanan" extra and collection.
 */
public class DetilLayananActivity extends DetilTransaksiActivity {

    public DetilLayananActivity() {
        jenis = "layanan";
        kolom = new String[]{"produk", "nomor", "harga", "status", "created_at"};
    }
}
