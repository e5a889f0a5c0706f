/*
 * Holds a versi_kategori string and a tanggal string, set through the constructor or setters and
 * returned unchanged.
 */
package com.obmeza.mirzaadr.bmtmobile.model;

public class Version {
    private static final String TAG = "version";

    private String versi_kategori, tanggal;

    /**
     * Leaves both fields null until a setter is called.
     */
    public Version() {

    }

    public Version(String versi_kategori, String tanggal) {
        this.versi_kategori = versi_kategori;
        this.tanggal = tanggal;

    }

    public void setVersi_kategori(String versi_kategori) {
        this.versi_kategori = versi_kategori;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }

    public String getVersi_kategori() {
        return versi_kategori;
    }

    public String getTanggal() {
        return tanggal;
    }

}
