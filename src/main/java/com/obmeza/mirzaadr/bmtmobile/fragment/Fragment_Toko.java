/*
 * Shows the signed-in user's shop, its products in a horizontal list and each product's reviews
 * below. The products are fetched first. Their parsed copies fill the list shared with the
 * adapter, and the raw JSON array is passed on to muatUlasan. muatUlasan then fetches every review
 * of the shop and groups them by product id, so the review list always follows the product
 * request. A user without a shop gets a message and no requests.
 */
package com.obmeza.mirzaadr.bmtmobile.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.activity.DetilProdukActivity;
import com.obmeza.mirzaadr.bmtmobile.adapter.LinearLayoutManager;
import com.obmeza.mirzaadr.bmtmobile.adapter.TokoProdukAdapter;
import com.obmeza.mirzaadr.bmtmobile.adapter.UlasanAdapter;
import com.obmeza.mirzaadr.bmtmobile.model.Produk;
import com.obmeza.mirzaadr.bmtmobile.model.UlasanList;
import com.obmeza.mirzaadr.bmtmobile.model.User;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The Toko tab: the signed-in user's shop, its products and the reviews of each product. A user
 * with no shop sees a line that says so.
 */
public class Fragment_Toko extends Fragment {

    /**
     * Set only when the user has a shop; the early return leaves it null, but no request is made
     * in that case.
     */
    private String urlServer;
    /**
     * Kept as a field because its adapter is set from the review callback.
     */
    private RecyclerView list_ulasan_toko;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_toko, container, false);
        TextView txt_toko = (TextView) view.findViewById(R.id.txt_toko);
        User user = MyApplication.getInstance().getPrefManager().getUser();
        final String id_toko = user.getId_toko();
        // The id may be Java null or the text "null" (in any case), which is how a JSON null can
        // arrive once stored as a string; both mean no shop.
        if (id_toko == null || id_toko.equalsIgnoreCase("null")) {
            txt_toko.setText(R.string.belum_punya_toko);
            // Returning here skips all list setup and requests, so onDestroyView has nothing of
            // this fragment's to cancel.
            return view;
        }
        txt_toko.setText(user.getNama_toko() + "\n" + user.getAlamat_toko());
        urlServer = getString(R.string.url_server);

        // One list is shared by the adapter and the click listener, so filling it and calling
        // notifyDataSetChanged updates both without a new adapter.
        final List<Produk> listProduk = new ArrayList<>();
        final TokoProdukAdapter adapter = new TokoProdukAdapter(getContext(), listProduk);
        adapter.setClickListener(new TokoProdukAdapter.ItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Uses the clicked product's id rather than its position, so the detail screen
                // loads by id.
                DetilProdukActivity.open(getContext(), listProduk.get(position).getId());
            }
        });
        RecyclerView list_produk_toko = (RecyclerView) view.findViewById(R.id.list_produk_toko);
        list_produk_toko.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list_produk_toko.setAdapter(adapter);
        list_ulasan_toko = (RecyclerView) view.findViewById(R.id.list_ulasan_toko);
        list_ulasan_toko.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        MyApplication.getInstance().addToRequestQueue(new JsonArrayRequest(urlServer + "/produk?id_toko=" + id_toko,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                // Each Produk joins its photo path to urlServer; a malformed entry
                                // ends the loop and only earlier products are added.
                                listProduk.add(new Produk(response.getJSONObject(i), urlServer));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                        // The raw product array is passed on, not listProduk, because muatUlasan
                        // reads id, nama, harga and thumbnailUrl straight from the JSON.
                        muatUlasan(id_toko, response);
                    }
                }, DetilProdukActivity.gagal(getContext())), this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels both requests tagged with this fragment, so neither callback runs after the view
        // is gone.
        MyApplication.getInstance().getRequestQueue().cancelAll(this);
    }

    /**
     * Loads the shop's reviews and lists each product with the reviews that name it.
     */
    private void muatUlasan(String id_toko, final JSONArray produk) {
        MyApplication.getInstance().addToRequestQueue(new JsonArrayRequest(urlServer + "/ulasan?id_toko=" + id_toko,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        List<UlasanList> listUlasan = new ArrayList<>();
                        try {
                            // Goes through products × reviews. Each product gets its own JSONArray
                            // of matching reviews, and a product with none gets an empty array.
                            for (int i = 0; i < produk.length(); i++) {
                                JSONObject p = produk.getJSONObject(i);
                                JSONArray ulasan = new JSONArray();
                                for (int j = 0; j < response.length(); j++) {
                                    // Reviews match on produk_id equal to the product's id.
                                    // Example: products 5 and 7 with reviews for 7, 5 and 7 give
                                    // product 5 one review and product 7 two.
                                    if (response.getJSONObject(j).getInt("produk_id") == p.getInt("id")) {
                                        ulasan.put(response.getJSONObject(j));
                                    }
                                }
                                // The matched reviews are serialised to a string for UlasanList.
                                listUlasan.add(new UlasanList(p.getInt("id"), p.getString("nama"), p.getString("harga"),
                                        p.getString("thumbnailUrl"), ulasan.toString()));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        list_ulasan_toko.setAdapter(new UlasanAdapter(getContext(), listUlasan));
                    }
                }, DetilProdukActivity.gagal(getContext())), this);
    }
}
