/*
 * Reuses the product layout to show every review of one product. The header comes straight from
 * the intent extras, with no product request; the shop and rating views are hidden; and a vertical
 * list with dividers is filled from /ulasan for the product id. Unlike the strip on the product
 * screen, there is no cap, so every review the server returns is added.
 */
package com.obmeza.mirzaadr.bmtmobile.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.adapter.LinearLayoutManager;
import com.obmeza.mirzaadr.bmtmobile.adapter.UlasanListAdapter;
import com.obmeza.mirzaadr.bmtmobile.model.UlasanSimple;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;
import com.obmeza.mirzaadr.bmtmobile.util.SimpleDividerItemDecoration;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * All reviews of one product. Its callers send "id" (int), "foto" (the photo's server path),
 * "nama" and "harga".
 */
public class ListUlasanBarang extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_produk);
        String urlServer = getString(R.string.url_server);

        ((NetworkImageView) findViewById(R.id.img_produk)).setImageUrl(urlServer + getIntent().getStringExtra("foto"),
                MyApplication.getInstance().getImageLoader());
        ((TextView) findViewById(R.id.txt_nama_produk)).setText(getIntent().getStringExtra("nama"));
        ((TextView) findViewById(R.id.txt_harga_produk)).setText("Rp " + String.format("%,.2f",
                Double.parseDouble(getIntent().getStringExtra("harga"))));
        // These views belong to activity_produk, but the extras carry no shop or rating to fill
        // them.
        findViewById(R.id.txt_toko_produk).setVisibility(View.GONE);
        findViewById(R.id.rating_produk).setVisibility(View.GONE);

        final List<UlasanSimple> listUlasan = new ArrayList<>();
        final UlasanListAdapter adapter = new UlasanListAdapter(this, listUlasan);
        RecyclerView list = (RecyclerView) findViewById(R.id.list_ulasan_produk);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Draws a divider between reviews; the strip on the product screen has none.
        list.addItemDecoration(new SimpleDividerItemDecoration(this));
        list.setAdapter(adapter);
        // A missing "id" extra defaults to 0.
        MyApplication.getInstance().addToRequestQueue(new JsonArrayRequest(
                urlServer + "/ulasan?produk_id=" + getIntent().getIntExtra("id", 0),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                listUlasan.add(new UlasanSimple(response.getJSONObject(i)));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after the try, so the reviews read before a malformed entry are
                        // still shown.
                        adapter.notifyDataSetChanged();
                    }
                }, DetilProdukActivity.gagal(this)));
    }
}
