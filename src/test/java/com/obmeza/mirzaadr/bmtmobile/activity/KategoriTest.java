/*
 * Checks how the category list uses its SQLite cache. Each test seeds a cached row and a category
 * version through KategoriDAO, sets the server's version answer, and compares the rows shown with
 * the DAO contents. When the versions differ, the list comes from the server and replaces the
 * cache. When they match, or the version check fails, the cached rows are shown. A further test
 * checks that a hot-item card opens its product.
 */
package com.obmeza.mirzaadr.bmtmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.database.KategoriDAO;
import com.obmeza.mirzaadr.bmtmobile.model.Kategori;
import com.obmeza.mirzaadr.bmtmobile.model.Version;
import com.obmeza.mirzaadr.bmtmobile.util.DbBitmapUtility;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;

import java.util.List;

import org.junit.Test;

import static org.robolectric.Shadows.shadowOf;

public class KategoriTest extends AppTest {

    /**
     * Both urls fall under /img/, for which the base server returns a PNG.
     */
    private static final String KATEGORI = "[{\"id_kategori\":1,\"nama_kategori\":\"Sembako\",\"url\":\"/img/k1.png\"},"
            + "{\"id_kategori\":2,\"nama_kategori\":\"Pakaian\",\"url\":\"/img/k2.png\"}]";

    private final KategoriDAO dao = new KategoriDAO(MyApplication.getInstance());

    /**
     * A single row, "Lama" with id 9, makes cached rows easy to tell apart from the server's.
     */
    private void cache(String versi) {
        dao.createKategori(9, "Lama", DbBitmapUtility.getBytes(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        dao.setVersion(new Version(versi, "2026-11-01"));
    }

    private String kategori(MainActivity activity, int position) {
        RecyclerView list = (RecyclerView) shown(activity).getView().findViewById(R.id.list_kategori);
        return ((TextView) row(list, position).findViewById(R.id.text_kategori)).getText().toString();
    }

    @Test
    public void changedVersionShowsTheFreshListAndReplacesTheCache() {
        cache("1");
        // The server reports version "2" against cached "1", so the app should fetch /kategori.
        answer("GET /versi/1", "{\"versi_kategori\":\"2\",\"tanggal\":\"2026-12-01\"}");
        answer("GET /kategori", KATEGORI);
        MainActivity activity = open();
        // "Pakaian" is the server's second entry, so the list was refreshed rather than read from
        // the cache.
        assertEquals("Pakaian", kategori(activity, 1));
        // The cache may still be rewriting when the list appears, so the test waits for a stored
        // version before it reads rows.
        waitFor(() -> dao.getVersion() != null);
        List<Kategori> rows = dao.getAllKategori();
        // Only the two server rows remain, so the old "Lama" row was dropped.
        assertEquals(2, rows.size());
        assertEquals("Sembako", rows.get(0).getNama_kategori());
        assertEquals("2", dao.getVersion().getVersi_kategori());
    }

    @Test
    public void unchangedVersionOrNoServerShowsTheCachedRows() {
        // The cached version equals the server's, so the list is never fetched again.
        cache("2");
        answer("GET /versi/1", "{\"versi_kategori\":\"2\",\"tanggal\":\"2026-12-01\"}");
        MainActivity activity = open();
        assertEquals("Lama", kategori(activity, 0));
        assertFalse(requested("GET /kategori"));
        // Rows in the cache carry no url.
        assertNull(dao.getAllArrayKategori().get(0).getUrl());

        // A 500 answer from the version check also falls back to the cached rows.
        answer("GET /versi/1", 500, "{}");
        assertEquals("Lama", kategori(open(), 0));
    }

    @Test
    public void hotItemCardOpensItsProduct() {
        answer("GET /produk?hot=1", "[" + produk(4, "Beras", 1) + "," + produk(6, "Gula", 1) + "]");
        MainActivity activity = open();
        RecyclerView list = (RecyclerView) shown(activity).getView().findViewById(R.id.list_hot_item);
        TextView harga = (TextView) row(list, 1).findViewById(R.id.txt_harga_produk_card_produk);
        // The harga text "15000" is shown as "Rp. 15,000.00".
        assertEquals("Rp. 15,000.00", harga.getText().toString());
        row(list, 1).findViewById(R.id.lyo_card_produk).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(".activity.DetilProdukActivity", next.getComponent().getShortClassName());
        // The card at position 1 is "Gula", whose id is 6.
        assertEquals(6, next.getIntExtra("id", 0));
    }
}
