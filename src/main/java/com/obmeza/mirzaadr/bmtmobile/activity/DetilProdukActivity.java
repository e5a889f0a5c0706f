/*
 * Shows one product and its review strip, and supplies static helpers that other screens use: open
 * starts this screen for a product id, showProduk fills a two-column product grid from any server
 * path, and gagal builds the shared load-error toast. onCreate fetches /produk/{id}; only when
 * that answer arrives does tampilkan fill the header and queue a second request for the reviews.
 * The review adapter receives the product's id, photo path, name and price. Both requests go
 * through the application's shared request queue.
 */
package com.obmeza.mirzaadr.bmtmobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.adapter.AdapterHotItem;
import com.obmeza.mirzaadr.bmtmobile.adapter.LinearLayoutManager;
import com.obmeza.mirzaadr.bmtmobile.adapter.SimpleUlasanAdapterMore;
import com.obmeza.mirzaadr.bmtmobile.model.Produk;
import com.obmeza.mirzaadr.bmtmobile.model.UlasanSimple;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One product (extra "id", int): photo, name, price, shop and rating, and its first reviews with a
 * see-more cell that opens ListUlasanBarang.
 */
public class DetilProdukActivity extends AppCompatActivity {

    /**
     * Caps the reviews shown on this screen; the full list is left to ListUlasanBarang.
     */
    private static final int JUMLAH_ULASAN = 5;

    /**
     * Both are set in onCreate before any request is queued, and tampilkan uses them to build its
     * URLs.
     */
    private String urlServer;
    private int id;

    /**
     * Opens the product screen of a product card.
     */
    public static void open(Context context, int id) {
        // The id travels as an int extra under the key that onCreate reads back, with a default of
        // 0.
        Intent intent = new Intent(context, DetilProdukActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Fills a grid of product cards (AdapterHotItem) from a server path such as "/produk?hot=1";
     * tapping a card opens its product screen. An empty answer writes "not found" into info.
     */
    public static void showProduk(final Context context, RecyclerView list, String path, final TextView info) {
        // The adapter and the click listener share this one list, so a clicked position indexes
        // the same entries that the response fills.
        final List<Produk> listProduk = new ArrayList<>();
        final AdapterHotItem adapter = new AdapterHotItem(context, listProduk);
        adapter.setClickListener(new AdapterHotItem.ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                open(context, listProduk.get(position).getId());
            }
        });
        // Two cards per row.
        list.setLayoutManager(new GridLayoutManager(context, 2));
        list.setAdapter(adapter);
        final String urlServer = context.getString(R.string.url_server);
        MyApplication.getInstance().addToRequestQueue(new JsonArrayRequest(urlServer + path,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                // A malformed entry ends the loop there; the entries parsed before
                                // it stay in the list and are still shown.
                                listProduk.add(new Produk(response.getJSONObject(i), urlServer));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after the try, so a partly read answer still reaches the screen.
                        adapter.notifyDataSetChanged();
                        // info is optional; a caller without a status line passes null.
                        if (info != null) {
                            // Clears the status text when there are results, so a "not found" left
                            // by an earlier call on the same view disappears.
                            info.setText(listProduk.isEmpty() ? context.getString(R.string.tidak_ditemukan) : "");
                        }
                    }
                }, gagal(context)));
    }

    /**
     * The error listener of the screens' loads: it says that the data could not be loaded.
     */
    public static Response.ErrorListener gagal(final Context context) {
        // Each call returns a new listener bound to the given context; the error's details are not
        // shown.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, R.string.gagal_memuat, Toast.LENGTH_SHORT).show();
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_produk);
        urlServer = getString(R.string.url_server);
        // A missing extra gives 0, and the request then asks for /produk/0.
        id = getIntent().getIntExtra("id", 0);
        MyApplication.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET,
                urlServer + "/produk/" + id, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Everything on screen waits for this first response; until then the
                            // views show only what the layout holds.
                            tampilkan(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, gagal(this)));
    }

    private void tampilkan(JSONObject o) throws JSONException {
        // The model builds the full photo URL from urlServer.
        Produk produk = new Produk(o, urlServer);
        ((NetworkImageView) findViewById(R.id.img_produk)).setImageUrl(produk.getThumbnailUrl(),
                MyApplication.getInstance().getImageLoader());
        ((TextView) findViewById(R.id.txt_nama_produk)).setText(produk.getNama());
        ((TextView) findViewById(R.id.txt_harga_produk)).setText("Rp. " + String.format("%,.2f", Double.parseDouble(produk.getHarga())));
        ((TextView) findViewById(R.id.txt_toko_produk)).setText(produk.getNama_toko() + ", " + produk.getAlamat_toko());
        ((RatingBar) findViewById(R.id.rating_produk)).setRating(produk.getRating());

        final List<UlasanSimple> listUlasan = new ArrayList<>();
        // Passes the raw "thumbnailUrl" from the JSON rather than the model's full URL, matching
        // the server path that ListUlasanBarang expects in its "foto" extra.
        final SimpleUlasanAdapterMore adapter = new SimpleUlasanAdapterMore(this, listUlasan, id,
                o.getString("thumbnailUrl"), produk.getNama(), produk.getHarga());
        RecyclerView list = (RecyclerView) findViewById(R.id.list_ulasan_produk);
        // A horizontal strip, built with the app's own LinearLayoutManager from the adapter
        // package.
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        MyApplication.getInstance().addToRequestQueue(new JsonArrayRequest(urlServer + "/ulasan?produk_id=" + id,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Takes at most JUMLAH_ULASAN reviews from the front of the server's
                            // array, e.g. 12 reviews give 5 cells; an entry that fails to parse
                            // stops the loop early.
                            for (int i = 0; i < response.length() && i < JUMLAH_ULASAN; i++) {
                                listUlasan.add(new UlasanSimple(response.getJSONObject(i)));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, gagal(this)));
    }
}
