/*
 * Implements the Transaksi tab on top of SubTabFragment, which builds the three sub-tabs and calls
 * tampilkan with the selected position. Position 0 lists purchases through PembelianAdapter,
 * position 1 lists the shop's sales as plain rows, and any other position lists paid services
 * through LayananAdapter. Each branch goes through muat, which clears both lists and shows the
 * right one before the request is sent. A sales row opens DetilPenjualanActivity with that sale's
 * id.
 */
package com.obmeza.mirzaadr.bmtmobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.android.volley.Response;
import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.activity.DetilPenjualanActivity;
import com.obmeza.mirzaadr.bmtmobile.adapter.LayananAdapter;
import com.obmeza.mirzaadr.bmtmobile.adapter.PembelianAdapter;
import com.obmeza.mirzaadr.bmtmobile.model.Layanan;
import com.obmeza.mirzaadr.bmtmobile.model.Pembelian;
import com.obmeza.mirzaadr.bmtmobile.model.Penjualan;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The Transaksi tab: sub-tabs purchases (0), sales (1) and paid services (2) of the signed-in
 * user. The "fragment" argument selects the sub-tab shown first.
 */
public class Fragment_Transaksi extends SubTabFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tab order fixes the positions: pembelian 0, penjualan 1, layanan 2.
        return buatView(inflater, container, R.string.pembelian, R.string.penjualan, R.string.layanan);
    }

    @Override
    void tampilkan(int position) {
        if (position == 0) {
            // Purchases are fetched by user id, and each Pembelian joins its thumbnail path to
            // urlServer.
            muat(false, "/pembelian?id_user=" + user.getId_user(), new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    List<Pembelian> list = new ArrayList<>();
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            // A malformed entry ends the loop, so only the purchases before it are
                            // listed.
                            list.add(new Pembelian(response.getJSONObject(i), urlServer));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    list_recycler.setAdapter(new PembelianAdapter(list));
                }
            });
        } else if (position == 1) {
            // Sales are fetched by the shop id, not the user id, and shown as clickable text rows.
            muat(true, "/penjualan?id_toko=" + user.getId_toko(), new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    try {
                        // If parsing fails, the row adapter is never set and the list stays empty
                        // after muat cleared it.
                        tampilkanPenjualan(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // The else covers position 2 and any other value.
            muat(false, "/layanan?id_user=" + user.getId_user(), new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    List<Layanan> list = new ArrayList<>();
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            // Layanan reads every field strictly, so one bad entry ends the loop
                            // with the earlier services kept.
                            list.add(new Layanan(response.getJSONObject(i)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    list_recycler.setAdapter(new LayananAdapter(list));
                }
            });
        }
    }

    private void tampilkanPenjualan(JSONArray response) throws JSONException {
        final List<Penjualan> list = new ArrayList<>();
        List<String> baris = new ArrayList<>();
        // list and baris are filled in step, so a clicked row's position is also its index in
        // list.
        for (int i = 0; i < response.length(); i++) {
            Penjualan p = DetilPenjualanActivity.toPenjualan(response.getJSONObject(i));
            list.add(p);
            // Example: title "Beras", jumlah 2, unit "kg" and harga "12000" give "Beras", then "2
            // kg x Rp 12,000.00" in an English default locale. harga must be numeric text, or
            // Double.parseDouble throws.
            baris.add(p.getTitle() + "\n" + p.getJumlah() + " " + p.getUnit() + " x Rp "
                    + String.format("%,.2f", Double.parseDouble(p.getHarga())));
        }
        list_rows.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, baris));
        list_rows.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), DetilPenjualanActivity.class);
                // Only the id travels; the detail screen loads the rest itself.
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }
        });
    }
}
