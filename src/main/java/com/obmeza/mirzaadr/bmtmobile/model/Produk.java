/*
 * Holds one product built from the server's JSON object, with every field read by the constructor
 * in one pass.
 */
package com.obmeza.mirzaadr.bmtmobile.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product as the server sends it. The photo path is joined to the server address, since the
 * cards load thumbnailUrl as it is.
 */
public class Produk {
    private int id, view, terjual, aktif;
    private float rating;
    private String nama, harga, thumbnailUrl, nama_toko, alamat_toko, unit;

    /**
     * Each key is required. A missing or mistyped one throws JSONException, and the callers' loops
     * end at that entry.
     */
    public Produk(JSONObject o, String urlServer) throws JSONException {
        id = o.getInt("id");
        nama = o.getString("nama");
        harga = o.getString("harga");
        // A path such as /img/a.jpg becomes urlServer followed by that path.
        thumbnailUrl = urlServer + o.getString("thumbnailUrl");
        nama_toko = o.getString("nama_toko");
        alamat_toko = o.getString("alamat_toko");
        unit = o.getString("unit");
        // The rating is read as a double and narrowed to float.
        rating = (float) o.getDouble("rating");
        view = o.getInt("view");
        terjual = o.getInt("terjual");
        // org.json's getInt also accepts numeric strings, so "1" and 1 both give 1 here.
        aktif = o.getInt("aktif");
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

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getNama_toko() {
        return nama_toko;
    }

    public String getAlamat_toko() {
        return alamat_toko;
    }

    public String getUnit() {
        return unit;
    }

    public float getRating() {
        return rating;
    }

    public int getView() {
        return view;
    }

    public int getTerjual() {
        return terjual;
    }

    public int getAktif() {
        return aktif;
    }
}
