package com.obmeza.mirzaadr.bmtmobile.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase. From the list it reads the record's JSON from the "pembelian" extra; from a
 * notification (from = notif) it loads the record by the int "id".
 */
public class DetilTransaksiActivity extends AppCompatActivity {

    /** The extra and the server collection that hold the record. */
    protected String jenis = "pembelian";
    /** The record's fields shown, one a line. */
    protected String[] kolom = {"nama", "jumlah", "unit", "harga", "status", "nama_toko", "created_at"};

    private TextView txt_detil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detil);
        txt_detil = (TextView) findViewById(R.id.txt_detil);
        if ("notif".equalsIgnoreCase(getIntent().getStringExtra("from"))) {
            MyApplication.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET,
                    getString(R.string.url_server) + "/" + jenis + "/" + getIntent().getIntExtra("id", 0), null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            tampilkan(response);
                        }
                    }, DetilProdukActivity.gagal(this)));
        } else {
            try {
                tampilkan(new JSONObject(getIntent().getStringExtra(jenis)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void tampilkan(JSONObject o) {
        StringBuilder detil = new StringBuilder();
        for (String k : kolom) {
            detil.append(k).append(": ").append(o.optString(k)).append('\n');
        }
        txt_detil.setText(detil.toString());
    }
}
