/*
 * Checks the transactions tab's three sub-lists: purchases, sales and services. Each test sets up
 * list and detail replies and checks how rows turn status codes and flags into words, marks and
 * visibility. It then follows a row click to its detail screen through detail, which takes the
 * started intent and the expected detail text.
 */
package com.obmeza.mirzaadr.bmtmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;

import org.junit.Test;

public class TransaksiTest extends AppTest {

    @Test
    public void purchasesShowStatusWordsAndRedMarkAndOpenTheirDetail() {
        // Both purchases have merah true. The first has status paid and the second pending.
        answer("GET /pembelian?id_user=3", "[{\"id\":1,\"nama\":\"Beras\",\"harga\":\"30000\",\"thumbnailUrl\":\"/img/b.png\","
                + "\"status\":\"paid\",\"merah\":true,\"jumlah\":2,\"unit\":\"kg\"},{\"id\":2,\"nama\":\"Gula\",\"harga\":\"9000\","
                + "\"thumbnailUrl\":\"/img/g.png\",\"status\":\"pending\",\"merah\":true}]");
        RecyclerView list = (RecyclerView) openTab(1).findViewById(R.id.list_recycler);
        // "paid" is shown as "Telah Dibayar" and "pending" as "Menunggu".
        assertEquals("Telah Dibayar", teks(row(list, 0), R.id.txt_pembelian_status));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.red_list_pembelian).getVisibility());
        assertEquals("Menunggu", teks(row(list, 1), R.id.txt_pembelian_status));
        // The pending row's mark is GONE even though its merah is true, so the mark depends on the
        // status as well as the flag.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.red_list_pembelian).getVisibility());

        row(list, 0).performClick();
        // The detail text lists the row's fields as "key: value" lines.
        detail(shadowOf(MyApplication.getInstance()).getNextStartedActivity(),
                "nama: Beras\njumlah: 2\nunit: kg\nharga: 30000\nstatus: paid");
    }

    @Test
    public void salesRowsOpenTheSaleLoadedById() {
        // Stubs both the list and the detail-by-id reply for the same sale, id 5.
        answer("GET /penjualan?id_toko=7", "[{\"id\":5,\"title\":\"Kopi\",\"jumlah\":3,\"unit\":\"bungkus\",\"harga\":\"12000\","
                + "\"status\":2,\"dikirim_at\":\"2026-12-02\",\"diterima_at\":null}]");
        answer("GET /penjualan/5", "{\"id\":5,\"title\":\"Kopi\",\"jumlah\":3,\"unit\":\"bungkus\",\"harga\":\"12000\","
                + "\"status\":2,\"dikirim_at\":\"2026-12-02\",\"diterima_at\":null}");
        View view = openTab(1);
        ((TabLayout) view.findViewById(R.id.tabs_sub)).getTabAt(1).select();
        ListView rows = (ListView) view.findViewById(R.id.list_rows);
        waitFor(() -> rows.getAdapter() != null);
        // A row is the title, then a second line with the amount, the unit, "x" and the price in
        // currency format.
        assertEquals("Kopi\n3 bungkus x Rp 12,000.00", rows.getAdapter().getItem(0));
        rows.performItemClick(null, 0, 0);
        Intent intent = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        // Only the id is passed on. The expected detail text drops the null diterima_at line.
        assertEquals(5, intent.getIntExtra("id", 0));
        detail(intent, "Kopi\n3 bungkus\nRp 12,000.00\nstatus: 2\ndikirim: 2026-12-02");
    }

    @Test
    public void servicesShowTitleStatusAndPriceOrNone() {
        answer("GET /layanan?id_user=3", "[{\"id\":8,\"kategori_id\":1,\"status\":5,\"produk\":\"Pulsa 10000\",\"harga\":\"11000\","
                + "\"img_url\":\"/img/lambat.png\",\"nomor\":\"0812\"},{\"id\":9,\"kategori_id\":4,\"status\":6,\"produk\":\"\","
                + "\"harga\":null,\"img_url\":\"x\"}]");
        answer("GET /layanan/9", "{\"id\":9,\"produk\":\"Angsuran\",\"harga\":null,\"status\":6}");
        // The fragment2 extra 2 is expected to preselect the services sub-list once tab 1 is
        // shown.
        Intent tab = new Intent(MyApplication.getInstance(), MainActivity.class).putExtra("fragment2", 2);
        MainActivity main = launch(tab);
        main.layouttab.getTabAt(1).select();
        // The fragment's view is created asynchronously after the tab switch, so the test waits
        // for both the view and its list.
        waitFor(() -> shown(main).getView() != null && shown(main).getView().findViewById(R.id.list_recycler) != null);
        RecyclerView list = (RecyclerView) shown(main).getView().findViewById(R.id.list_recycler);
        // kategori_id 1 gives "Pembelian Pulsa" with the product name on a second line.
        // kategori_id 4 with an empty produk gives only "Pembayaran Angsuran".
        assertEquals("Pembelian Pulsa\nPulsa 10000", teks(row(list, 0), R.id.txt_layanan_nama_produk));
        // Status 5 maps to "SELESAI" and status 6 to "BATAL".
        assertEquals("SELESAI", teks(row(list, 0), R.id.txt_layanan_status));
        // Service prices use the prefix "Rp. " with a dot, unlike the "Rp " used on the other
        // screens.
        assertEquals("Rp. 11,000.00", teks(row(list, 0), R.id.txt_layanan_harga));
        assertEquals("Pembayaran Angsuran", teks(row(list, 1), R.id.txt_layanan_nama_produk));
        assertEquals("BATAL", teks(row(list, 1), R.id.txt_layanan_status));
        // A null harga hides the price view entirely.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.txt_layanan_harga).getVisibility());

        row(list, 0).performClick();
        detail(shadowOf(MyApplication.getInstance()).getNextStartedActivity(), "produk: Pulsa 10000\nnomor: 0812");
        // A detail intent marked from "notif" that carries only id 9 is expected to load the
        // service through its own request.
        detail(new Intent(MyApplication.getInstance(), DetilLayananActivity.class).putExtra("from", "notif")
                .putExtra("id", 9), "produk: Angsuran");

        // A row rebound before its slow image arrives keeps the image of the service it now shows.
        RecyclerView.ViewHolder holder = list.getAdapter().onCreateViewHolder(list, 0);
        // Binds one holder to position 0, whose image is slow, and then to position 1 before that
        // image can arrive. After the wait, the drawable is expected to be a 48-pixel-wide bitmap.
        list.getAdapter().onBindViewHolder(holder, 0);
        list.getAdapter().onBindViewHolder(holder, 1);
        // A fixed 1.5-second wait: the condition only watches the clock, because there is no event
        // to wait on.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        ImageView image = (ImageView) holder.itemView.findViewById(R.id.img_thumbnail_layanan);
        assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
