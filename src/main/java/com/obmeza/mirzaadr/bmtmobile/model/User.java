/*
 * Holds one user profile as plain values: three ints and a long list of strings, including several
 * that hold numbers such as saldo and jumlah_keranjang. It implements Serializable, so a whole
 * instance can be written out and read back with Java serialization. Each getter and setter reads
 * or writes exactly one field, and no value is checked, converted or derived from another.
 */
package com.obmeza.mirzaadr.bmtmobile.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure; adding,
 * removing or changing members alters it, and data written before the change then fails to
 * deserialize with InvalidClassException.
 */
public class User implements Serializable {
    /**
     * All fields have package access, so same-package code can set them without the setters; every
     * one is serialized, since none is transient or static.
     */
    int id_user, reminders, notification;
    /**
     * Number-like values such as saldo, jumlah_keranjang and id_toko are stored as strings, so
     * callers must parse them before doing any arithmetic.
     */
    String id_nasabah, nama, user_name, rekening,
            rekening_kredit, kontak, alamat,
            cabang, foto, nama_toko, alamat_toko, foto_toko,
            id_toko, jumlah_keranjang, saldo, tanggal_saldo, jam_saldo, firebase;

    /**
     * Leaves the ints at 0 and every string null.
     */
    public User() {

    }

    /**
     * The last two arguments are notification then reminders, the reverse of their declaration
     * order; with twenty-one mostly String parameters, swapped arguments compile silently, so
     * check positions against this list when adding a field.
     */
    public User(int id_user, String id_nasabah, String nama, String user_name,
                String rekening, String rekening_kredit, String kontak,
                String alamat, String cabang, String foto, String nama_toko,
                String alamat_toko, String foto_toko, String id_toko,
                String jumlah_keranjang, String saldo, String tanggal_saldo, String jam_saldo, String firebase,
                int notification, int reminders) {
        this.id_user = id_user;
        this.id_nasabah = id_nasabah;
        this.nama = nama;
        this.user_name = user_name;
        this.rekening = rekening;
        this.rekening_kredit = rekening_kredit;
        this.kontak = kontak;
        this.alamat = alamat;
        this.cabang = cabang;
        this.foto = foto;
        this.nama_toko = nama_toko;
        this.alamat_toko = alamat_toko;
        this.foto_toko = foto_toko;
        this.id_toko = id_toko;
        this.jumlah_keranjang = jumlah_keranjang;
        this.saldo = saldo;
        this.tanggal_saldo = tanggal_saldo;
        this.jam_saldo = jam_saldo;
        this.firebase = firebase;
        this.notification = notification;
        this.reminders = reminders;
    }


    public int getId_user() {
        return id_user;
    }

    public void setId_user(int id_user) {
        this.id_user = id_user;
    }

    public int getReminders() {
        return reminders;
    }

    public void setReminders(int reminders) {
        this.reminders = reminders;
    }

    /**
     * notification and reminders are plain ints, and no range is enforced on either.
     */
    public int getNotification() {
        return notification;
    }

    public void setNotification(int notification) {
        this.notification = notification;
    }

    public String getId_nasabah() {
        return id_nasabah;
    }

    public void setId_nasabah(String id_nasabah) {
        this.id_nasabah = id_nasabah;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getRekening() {
        return rekening;
    }

    public void setRekening(String rekening) {
        this.rekening = rekening;
    }

    public String getRekening_kredit() {
        return rekening_kredit;
    }

    public void setRekening_kredit(String rekening_kredit) {
        this.rekening_kredit = rekening_kredit;
    }

    public String getKontak() {
        return kontak;
    }

    public void setKontak(String kontak) {
        this.kontak = kontak;
    }

    public String getAlamat() {
        return alamat;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public String getCabang() {
        return cabang;
    }

    public void setCabang(String cabang) {
        this.cabang = cabang;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public String getNama_toko() {
        return nama_toko;
    }

    /**
     * Although it sits between the nama_toko getter and setter, this writes only foto_toko.
     */
    public void setFoto_toko(String foto_toko) {
        this.foto_toko = foto_toko;
    }

    public String getFoto_toko() {
        return foto_toko;
    }

    public void setNama_toko(String nama_toko) {
        this.nama_toko = nama_toko;
    }

    public String getAlamat_toko() {
        return alamat_toko;
    }

    public void setAlamat_toko(String alamat_toko) {
        this.alamat_toko = alamat_toko;
    }

    public String getId_toko() {
        return id_toko;
    }

    public void setId_toko(String id_toko) {
        this.id_toko = id_toko;
    }

    public String getJumlah_keranjang() {
        return jumlah_keranjang;
    }

    public void setJumlah_keranjang(String jumlah_keranjang) {
        this.jumlah_keranjang = jumlah_keranjang;
    }

    /**
     * Returned unchanged as a string, in whatever form it was set.
     */
    public String getSaldo() {
        return saldo;
    }

    public void setSaldo(String saldo) {
        this.saldo = saldo;
    }

    public String getTanggal_saldo() {
        return tanggal_saldo;
    }

    public void setTanggal_saldo(String tanggal_saldo) {
        this.tanggal_saldo = tanggal_saldo;
    }

    public String getJam_saldo() {
        return jam_saldo;
    }

    public void setJam_saldo(String jam_saldo) {
        this.jam_saldo = jam_saldo;
    }

    public String getFirebase() {
        return firebase;
    }

    public void setFirebase(String firebase) {
        this.firebase = firebase;
    }
}
