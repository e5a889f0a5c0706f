/*
 * Fetches the stored user's cart rows from /keranjang, turns each one into a text row of a plain
 * ArrayAdapter while summing quantity times price, and then shows the total and stores the row
 * count through the PrefManager. All of this happens in the single response callback. If the
 * request fails, the list and total stay empty and the stored count is unchanged.
 */
package com.obmeza.mirzaadr.bmtmobile.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.model.Keranjang;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's cart: a row per item and the total. The item count is stored, so the cart
 * badge of MainActivity shows it on return.
 */
public class KeranjangActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keranjang);
        final ListView list_keranjang = (ListView) findViewById(R.id.list_keranjang);
        final TextView txt_total = (TextView) findViewById(R.id.txt_total);
        // Needs a user stored by LoginActivity, since getUser() is used directly.
        int id_user = MyApplication.getInstance().getPrefManager().getUser().getId_user();
        MyApplication.getInstance().addToRequestQueue(new JsonArrayRequest(
                getString(R.string.url_server) + "/keranjang?id_user=" + id_user,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        List<String> baris = new ArrayList<>();
                        double total = 0;
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject o = response.getJSONObject(i);
                                Keranjang keranjang = new Keranjang();
                                keranjang.setNama(o.getString("nama"));
                                keranjang.setToko(o.getString("toko"));
                                keranjang.setJumlah(o.getInt("jumlah"));
                                keranjang.setHarga(o.getInt("harga"));
                                keranjang.setUnit(o.getString("unit"));
                                // The cast to double before multiplying keeps a large quantity
                                // times price out of int arithmetic, e.g. 3 x 15000 adds 45000.0
                                // to the total.
                                total += (double) keranjang.getJumlah() * keranjang.getHarga();
                                baris.add(keranjang.getNama() + "\n" + keranjang.getToko() + "\n" + keranjang.getJumlah()
                                        + " " + keranjang.getUnit() + " x Rp " + String.format("%,.2f", (double) keranjang.getHarga()));
                            }
                        } catch (JSONException e) {
                            // A malformed entry ends the loop there; the rows and total read so
                            // far are still shown.
                            e.printStackTrace();
                        }
                        list_keranjang.setAdapter(new ArrayAdapter<>(KeranjangActivity.this,
                                android.R.layout.simple_list_item_1, baris));
                        // Formatted in the default locale with grouping and two decimals, e.g.
                        // 45000.0 gives "Total Rp 45,000.00" under an English locale.
                        txt_total.setText("Total Rp " + String.format("%,.2f", total));
                        // Stores the number of rows, not the sum of quantities: two items with
                        // quantities 3 and 5 store "2".
                        MyApplication.getInstance().getPrefManager().updateKeranjang(Integer.toString(baris.size()));
                    }
                }, DetilProdukActivity.gagal(this)));
    }
}
