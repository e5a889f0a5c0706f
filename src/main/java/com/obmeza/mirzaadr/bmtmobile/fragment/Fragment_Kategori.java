/*
 * Shows the category grid and the hot-item list for the Kategori tab. onCreateView first asks the
 * server for the current category version and compares it with the version stored in SQLite. When
 * they match, the cached rows are shown; otherwise muatBaru fetches the list, shows it and hands
 * it to simpan, which downloads each image into the cache. Both of these requests fall back to the
 * cache on error. The DAO, the grid and urlServer are set in onCreateView before any request is
 * queued, so every listener can use them.
 */
package com.obmeza.mirzaadr.bmtmobile.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.activity.DetilProdukActivity;
import com.obmeza.mirzaadr.bmtmobile.adapter.KategoriAdapter;
import com.obmeza.mirzaadr.bmtmobile.database.KategoriDAO;
import com.obmeza.mirzaadr.bmtmobile.model.Kategori;
import com.obmeza.mirzaadr.bmtmobile.model.Version;
import com.obmeza.mirzaadr.bmtmobile.util.DbBitmapUtility;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The Kategori tab: the categories and the hot items. Categories are cached in SQLite with the
 * server's category version: while the version is unchanged the cached rows (image bytes) are
 * shown, else a fresh list (image urls) is shown and its images are stored with the new version.
 * When the server can't be reached the cache is shown.
 */
public class Fragment_Kategori extends Fragment {

    /**
     * Holds the cached categories and the stored category version. It is created in onCreateView
     * and used by every listener below, including tampilkanCache.
     */
    private KategoriDAO kategoriDAO;
    private RecyclerView list_kategori;
    private String urlServer;

    /**
     * One error path serves both the version request and the category-list request, so any network
     * or parse failure shows the cached rows instead of an empty grid.
     */
    private final Response.ErrorListener tampilkanCache = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            tampilkan(kategoriDAO.getAllArrayKategori());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kategori, container, false);
        urlServer = getString(R.string.url_server);
        kategoriDAO = new KategoriDAO(getContext());
        list_kategori = (RecyclerView) view.findViewById(R.id.list_kategori);
        // Four categories per row.
        list_kategori.setLayoutManager(new GridLayoutManager(getContext(), 4));

        MyApplication.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET,
                urlServer + "/versi/1", null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Only versi_kategori decides freshness; tanggal is carried into the
                        // stored Version but never compared.
                        Version versi = new Version(response.optString("versi_kategori"), response.optString("tanggal"));
                        Version cache = kategoriDAO.getVersion();
                        // A null cache means no version was ever stored, so the first run loads
                        // fresh. Example: stored "3" and server "3" shows the cache, while stored
                        // "3" and server "4" goes to muatBaru.
                        if (cache != null && cache.getVersi_kategori().equals(versi.getVersi_kategori())) {
                            tampilkan(kategoriDAO.getAllArrayKategori());
                        } else {
                            muatBaru(versi);
                        }
                    }
                }, tampilkanCache), this);

        // The hot items load independently of the category version and its cache.
        DetilProdukActivity.showProduk(getContext(), (RecyclerView) view.findViewById(R.id.list_hot_item),
                "/produk?hot=1", null);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the requests queued with this fragment as tag, so their listeners don't write
        // into a view that is gone. The image downloads queued in simpan carry no tag and are not
        // covered.
        MyApplication.getInstance().getRequestQueue().cancelAll(this);
    }

    private void tampilkan(List<Kategori> kategoriList) {
        list_kategori.setAdapter(new KategoriAdapter(getContext(), kategoriList));
    }

    /**
     * Receives the server's version so that simpan can store it only after the new images are
     * saved.
     */
    private void muatBaru(final Version versi) {
        MyApplication.getInstance().addToRequestQueue(new JsonArrayRequest(urlServer + "/kategori",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        List<Kategori> kategoriList = new ArrayList<>();
                        try {
                            // A malformed entry throws and ends the loop, so only the entries
                            // before it are shown and stored.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject o = response.getJSONObject(i);
                                Kategori kategori = new Kategori();
                                kategori.setId_kategori(o.getInt("id_kategori"));
                                kategori.setNama_kategori(o.getString("nama_kategori"));
                                // The server sends a path, which is joined to urlServer so it can
                                // be fetched as it is.
                                kategori.setUrl(urlServer + o.getString("url"));
                                kategoriList.add(kategori);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The list is shown at once from its urls; saving happens after and does
                        // not hold up the screen.
                        tampilkan(kategoriList);
                        simpan(kategoriList, versi);
                    }
                }, tampilkanCache), this);
    }

    /**
     * Replaces the cache with the images of the fresh list. The version is stored once every
     * image is, so a cache that misses an image is loaded fresh again next time.
     */
    private void simpan(final List<Kategori> kategoriList, final Version versi) {
        // Old rows are removed first so rows of two versions never mix. With an empty list the
        // cache ends up empty and no version is stored, so the next visit loads fresh again.
        kategoriDAO.deleteAllKategori();
        // An array is used because the anonymous listeners can only capture effectively final
        // locals; it counts the images saved so far across callbacks.
        final int[] tersimpan = {0};
        for (final Kategori kategori : kategoriList) {
            MyApplication.getInstance().addToRequestQueue(new ImageRequest(kategori.getUrl(),
                    new Response.Listener<Bitmap>() {
                        @Override
                        public void onResponse(Bitmap response) {
                            kategoriDAO.createKategori(kategori.getId_kategori(), kategori.getNama_kategori(),
                                    DbBitmapUtility.getBytes(response));
                            // Completion is counted in arrival order, not list order. Example:
                            // with 3 categories the version is written when the third image
                            // arrives, whichever it is. A failed image leaves the count short, so
                            // the version is never written.
                            if (++tersimpan[0] == kategoriList.size()) {
                                kategoriDAO.setVersion(versi);
                            }
                        }
                    }, 0, 0, null, null));
        }
    }
}
