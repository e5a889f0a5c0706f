/*
 * Holds one penjualan record: mostly strings, including harga, stok and several timestamp fields,
 * plus three ints and two Boolean flags. The full constructor takes all sixteen values in an order
 * unlike the field order, and each getter and setter reads or writes one field. Nothing is parsed,
 * so numbers and times stored as strings stay in whatever form the caller gave.
 */
package com.obmeza.mirzaadr.bmtmobile.model;

public class Penjualan {
    /**
     * json is kept as the string it was given; this class never parses it.
     */
    private String title, harga, thumbnailUrl, stok, json, sedia, dikirim_at, diterima_at,
            unit, antar, updated_at;
    /**
     * The = false initializer applies only to img_dots; stok_boolean starts null. Both are Boolean
     * wrappers, so either can hold null, and unboxing a null one throws NullPointerException.
     */
    private Boolean stok_boolean, img_dots = false;
    /**
     * These have package access, unlike the private fields above; an instance from the no-argument
     * constructor leaves all three at 0.
     */
    int status, id, jumlah;

    public Penjualan() {

    }

    /**
     * id and jumlah come first and status sits fifth between two strings; with many adjacent
     * String parameters, a swapped argument still compiles. Passing null for img_dots replaces its
     * false default.
     */
    public Penjualan(int id, int jumlah, String title, String harga, int status,
                     String thumbnailUrl, String stok, String sedia, String dikirim_at, Boolean stok_boolean,
                     String unit, String json, String diterima_at, String antar, String updated_at, Boolean img_dots) {
        this.title = title;
        this.harga = harga;
        this.status = status;
        this.thumbnailUrl = thumbnailUrl;
        this.stok = stok;
        this.stok_boolean = stok_boolean;
        this.id = id;
        this.jumlah = jumlah;
        this.unit = unit;
        this.json = json;
        this.sedia = sedia;
        this.dikirim_at = dikirim_at;
        this.diterima_at = diterima_at;
        this.antar = antar;
        this.updated_at = updated_at;
        this.img_dots = img_dots;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getJumlah() {
        return jumlah;
    }

    public void setJumlah(int jumlah) {
        this.jumlah = jumlah;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHarga() {
        return harga;
    }

    public void setHarga(String harga) {
        this.harga = harga;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getStok() {
        return stok;
    }

    public void setStok(String stok) {
        this.stok = stok;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * Returns null unless a value was set, because stok_boolean has no initializer.
     */
    public Boolean getStok_boolean() {
        return stok_boolean;
    }

    public void setStok_boolean(Boolean stok_boolean) {
        this.stok_boolean = stok_boolean;
    }

    public Boolean getImg_dots() {
        return img_dots;
    }

    public void setImg_dots(Boolean img_dots) {
        this.img_dots = img_dots;
    }

    public String getSedia() {
        return sedia;
    }

    public void setSedia(String sedia) {
        this.sedia = sedia;
    }

    public String getDikirim_at() {
        return dikirim_at;
    }

    public void setDikirim_at(String dikirim_at) {
        this.dikirim_at = dikirim_at;
    }

    public String getDiterima_at() {
        return diterima_at;
    }

    public void setDiterima_at(String diterima_at) {
        this.diterima_at = diterima_at;
    }

    public String getAntar() {
        return antar;
    }

    public void setAntar(String antar) {
        this.antar = antar;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

}
