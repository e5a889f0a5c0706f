package com.obmeza.mirzaadr.bmtmobile.model;

/**
 * A category. A fresh list from the server carries the image url; a cached row carries the image
 * bytes instead and no url.
 */
public class Kategori {
    private int id_kategori;
    private String nama_kategori, url;
    private byte[] thumbnailUrl_kategori;

    public Kategori() {

    }

    public int getId_kategori() {
        return id_kategori;
    }

    public void setId_kategori(int id_kategori) {
        this.id_kategori = id_kategori;
    }

    public String getNama_kategori() {
        return nama_kategori;
    }

    public void setNama_kategori(String nama_kategori) {
        this.nama_kategori = nama_kategori;
    }

    public byte[] getThumbnailUrl_kategori() {
        return thumbnailUrl_kategori;
    }

    public void setThumbnailUrl_kategori(byte[] thumbnailUrl_kategori) {
        this.thumbnailUrl_kategori = thumbnailUrl_kategori;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
