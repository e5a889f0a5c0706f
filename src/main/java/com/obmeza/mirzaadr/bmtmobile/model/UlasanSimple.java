package com.obmeza.mirzaadr.bmtmobile.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One review: the reviewer's name and photo path, rating, text and date.
 */
public class UlasanSimple {
    private int id;
    private float rating;
    private String nama, ulasan, tanggal, thumbnail;

    public UlasanSimple() {

    }

    /**
     * Reads a review record: "id", "rating", "review", "tanggal" and the "nasabah" object with
     * "name" and "foto".
     */
    public UlasanSimple(JSONObject o) throws JSONException {
        JSONObject nasabah = o.getJSONObject("nasabah");
        id = o.getInt("id");
        rating = (float) o.getDouble("rating");
        nama = nasabah.getString("name");
        thumbnail = nasabah.getString("foto");
        ulasan = o.getString("review");
        tanggal = o.getString("tanggal");
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getUlasan() {
        return ulasan;
    }

    public void setUlasan(String ulasan) {
        this.ulasan = ulasan;
    }

    public String getTanggal() {
        return tanggal;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
