/*
 * Holds one keranjang entry as identifying and display strings, integer amounts and a selection
 * flag. Values come only from the caller through the constructors or setters. No field is derived
 * from another, so hargaTotal is not recomputed when harga or jumlah change.
 */
package com.obmeza.mirzaadr.bmtmobile.model;

public class Keranjang {
    private int id_keranjang;
    private String nama, toko, thumbnailUrl, hargaTotal,
            unit;
    /**
     * Defaults to false only for objects built with the no-argument constructor; the full
     * constructor overwrites it with whatever is passed, including null.
     */
    Boolean isSelected = false;
    /**
     * These ints and isSelected have package access, unlike the private fields above, so
     * same-package code can change them without the setters.
     */
    int harga, antar, jumlah, stok, bisaDiantar;

    public Keranjang() {

    }

    /**
     * Parameters are not assigned in the order they are listed, and toko is the third argument;
     * swapping two String or two int arguments still compiles but stores the values in the wrong
     * fields.
     */
    public Keranjang(int id_keranjang, String nama,
                     String toko, String thumbnailUrl, int harga, String hargaTotal,
                     int antar, int jumlah, String unit, Boolean isSelected, int stok, int bisaDiantar) {
        this.id_keranjang = id_keranjang;
        this.nama = nama;
        this.thumbnailUrl = thumbnailUrl;
        this.harga = harga;
        this.hargaTotal = hargaTotal;
        this.antar = antar;
        this.jumlah = jumlah;
        this.isSelected = isSelected;
        this.unit = unit;
        this.toko = toko;
        this.stok = stok;
        this.bisaDiantar = bisaDiantar;

    }

    public int getId_keranjang() {
        return id_keranjang;
    }

    public void setId_keranjang(int id_keranjang) {
        this.id_keranjang = id_keranjang;
    }

    public int getBisaDiantar() {
        return bisaDiantar;
    }

    public void setBisaDiantar(int bisaDiantar) {
        this.bisaDiantar = bisaDiantar;
    }

    public int getStok() {
        return stok;
    }

    public void setStok(int stok) {
        this.stok = stok;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getHargaTotal() {
        return hargaTotal;
    }

    public void setHargaTotal(String hargaTotal) {
        this.hargaTotal = hargaTotal;
    }

    public int getHarga() {
        return harga;
    }

    public void setHarga(int harga) {
        this.harga = harga;
    }

    public String getToko() {
        return toko;
    }

    public void setToko(String toko) {
        this.toko = toko;
    }

    public int getAntar() {
        return antar;
    }

    public void setAntar(int antar) {
        this.antar = antar;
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

    /**
     * Returns the Boolean wrapper; if null was stored, unboxing the result in a boolean condition
     * throws NullPointerException.
     */
    public Boolean IsSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }
}
