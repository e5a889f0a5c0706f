package com.obmeza.mirzaadr.bmtmobile.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A paid service. json keeps the whole record for the detail screen; a missing price reads as the
 * text "null".
 */
public class Layanan {
    private int id, kategori_id, status;
    private String produk, harga, img_url, json;

    public Layanan(JSONObject o) throws JSONException {
        id = o.getInt("id");
        kategori_id = o.getInt("kategori_id");
        status = o.getInt("status");
        produk = o.getString("produk");
        harga = o.getString("harga");
        img_url = o.getString("img_url");
        json = o.toString();
    }

    public int getId() {
        return id;
    }

    public int getKategori_id() {
        return kategori_id;
    }

    public int getStatus() {
        return status;
    }

    public String getProduk() {
        return produk;
    }

    public String getHarga() {
        return harga;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getJson() {
        return json;
    }
}
