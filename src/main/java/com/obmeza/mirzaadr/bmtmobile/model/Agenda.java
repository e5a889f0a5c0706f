/*
 * Holds one agenda record as seven plain values, an int id plus six strings, with an empty
 * constructor, an all-fields constructor and a getter and setter per field; nothing is validated
 * or computed.
 */
package com.obmeza.mirzaadr.bmtmobile.model;

public class Agenda {
    /**
     * These fields have package access, so classes in the same package can read or write them
     * without going through the setters.
     */
    int id;
    /**
     * tanggal, mulai_at and selesai_at are kept as raw strings in whatever format the caller
     * passes; nothing parses them or checks that one comes before another.
     */
    String nama_agenda, lokasi, deskripsi, tanggal, mulai_at, selesai_at;

    public Agenda() {

    }

    public Agenda(int id, String nama_agenda, String lokasi, String deskripsi,
                  String tanggal, String mulai_at, String selesai_at) {
        this.id = id;
        this.nama_agenda = nama_agenda;
        this.lokasi = lokasi;
        this.deskripsi = deskripsi;
        this.tanggal = tanggal;
        this.mulai_at = mulai_at;
        this.selesai_at = selesai_at;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNama_agenda() {
        return nama_agenda;
    }

    public void setNama_agenda(String nama_agenda) {
        this.nama_agenda = nama_agenda;
    }

    public String getLokasi() {
        return lokasi;
    }

    public void setLokasi(String lokasi) {
        this.lokasi = lokasi;
    }

    public String getDeskripsi() {
        return deskripsi;
    }

    public void setDeskripsi(String deskripsi) {
        this.deskripsi = deskripsi;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }

    public String getMulai_at() {
        return mulai_at;
    }

    public void setMulai_at(String mulai_at) {
        this.mulai_at = mulai_at;
    }

    public String getSelesai_at() {
        return selesai_at;
    }

    public void setSelesai_at(String selesai_at) {
        this.selesai_at = selesai_at;
    }

}
