/*
 * Runs a product search on each editor action of the field, such as the keyboard's search or done
 * key. It URL-encodes the text into /produk?cari= and lets DetilProdukActivity.showProduk fill the
 * grid and the "not found" line. Each submit builds a fresh list and adapter, which replace the
 * previous results.
 */
package com.obmeza.mirzaadr.bmtmobile.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.obmeza.mirzaadr.bmtmobile.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The search screen: submitting the field lists the products whose name holds its text.
 */
public class SearchBlankActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        final TextView txt_info = (TextView) findViewById(R.id.txt_info);
        final RecyclerView list_hasil = (RecyclerView) findViewById(R.id.list_hasil);
        final EditText edit_cari = (EditText) findViewById(R.id.edit_cari);
        edit_cari.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String cari = edit_cari.getText().toString().trim();
                // Empty text shows a prompt instead of querying; returning true consumes the
                // action in both cases.
                if (cari.isEmpty()) {
                    txt_info.setText(R.string.isi_pencarian);
                    return true;
                }
                try {
                    // Encoding makes spaces and symbols safe in the query, e.g. "beras merah"
                    // becomes "beras+merah".
                    DetilProdukActivity.showProduk(SearchBlankActivity.this, list_hasil,
                            "/produk?cari=" + URLEncoder.encode(cari, "UTF-8"), txt_info);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }
}
