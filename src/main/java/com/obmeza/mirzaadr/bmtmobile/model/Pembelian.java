/*
 * Holds one purchase built from the server's JSON object, which is read in full by the
 * constructor.
 */
package com.obmeza.mirzaadr.bmtmobile.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase. json keeps the whole record for the detail screen; merah flags it red.
 */
public class Pembelian {
    private int id;
    private boolean merah;
    private String nama, harga, thumbnailUrl, status, json;

    public Pembelian(JSONObject o, String urlServer) throws JSONException {
        id = o.getInt("id");
        nama = o.getString("nama");
        harga = o.getString("harga");
        // The thumbnail path is joined to urlServer, so adapters can load it as it is.
        thumbnailUrl = urlServer + o.getString("thumbnailUrl");
        status = o.getString("status");
        // org.json's getBoolean accepts true or false, or the strings "true" and "false" in any
        // case; any other value throws.
        merah = o.getBoolean("merah");
        // The whole object is kept as text, so a detail screen can read fields this class does not
        // expose.
        json = o.toString();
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

    public String getStatus() {
        return status;
    }

    public boolean getMerah() {
        return merah;
    }

    public String getJson() {
        return json;
    }
}
