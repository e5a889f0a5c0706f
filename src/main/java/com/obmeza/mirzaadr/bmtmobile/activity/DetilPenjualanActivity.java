/*
 * Loads one sale from the server's /penjualan/{id} path and writes it as text lines into
 * txt_detil. toPenjualan is static and public, so it turns a server record into the model without
 * needing this screen. A failed request shows the shared toast of DetilProdukActivity.gagal.
 */
package com.obmeza.mirzaadr.bmtmobile.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.model.Penjualan;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One sale of the user's shop, loaded by its int "id" from the list or a notification.
 */
public class DetilPenjualanActivity extends AppCompatActivity {

    /**
     * Reads a sale record of the server into the Penjualan model.
     */
    public static Penjualan toPenjualan(JSONObject o) throws JSONException {
        // Every field is read with getInt or getString, so a record lacking any of these keys
        // throws JSONException and no model is returned.
        Penjualan penjualan = new Penjualan();
        penjualan.setId(o.getInt("id"));
        penjualan.setTitle(o.getString("title"));
        penjualan.setJumlah(o.getInt("jumlah"));
        penjualan.setUnit(o.getString("unit"));
        penjualan.setHarga(o.getString("harga"));
        penjualan.setStatus(o.getInt("status"));
        penjualan.setDikirim_at(o.getString("dikirim_at"));
        penjualan.setDiterima_at(o.getString("diterima_at"));
        // Keeps the whole record as JSON text beside the parsed fields.
        penjualan.setJson(o.toString());
        return penjualan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detil);
        final TextView txt_detil = (TextView) findViewById(R.id.txt_detil);
        // A missing "id" extra defaults to 0, so the request then goes to /penjualan/0.
        MyApplication.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET,
                getString(R.string.url_server) + "/penjualan/" + getIntent().getIntExtra("id", 0), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Penjualan p = toPenjualan(response);
                            // The price arrives as text and is parsed as a double, then formatted
                            // with grouping and two decimals in the default locale, e.g. "15000"
                            // shows as "Rp 15,000.00" under an English locale.
                            txt_detil.setText(p.getTitle() + "\n" + p.getJumlah() + " " + p.getUnit()
                                    + "\nRp " + String.format("%,.2f", Double.parseDouble(p.getHarga()))
                                    + "\nstatus: " + p.getStatus()
                                    + "\ndikirim: " + p.getDikirim_at() + "\nditerima: " + p.getDiterima_at());
                        } catch (JSONException e) {
                            // A record with a missing key is only logged, and the text view stays
                            // empty.
                            e.printStackTrace();
                        }
                    }
                }, DetilProdukActivity.gagal(this)));
    }
}
