package com.obmeza.mirzaadr.bmtmobile.model;

/**
 * A shop product with its reviews, kept as the JSON array text that UlasanAdapter reads.
 */
public class UlasanList {
    private int id;
    private String nama, harga, thumbnail, ulasan;

    public UlasanList(int id, String nama, String harga, String thumbnail, String ulasan) {
        this.id = id;
        this.nama = nama;
        this.harga = harga;
        this.thumbnail = thumbnail;
        this.ulasan = ulasan;
    }

    public int getId() {
        return id;
    }

    public String getNama() {
        return nama;
    }

    public String getHarga() {
        return harga;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUlasan() {
        return ulasan;
    }
}
