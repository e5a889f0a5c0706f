/*
 * Checks product search, the product detail screen and the all-reviews screen. Each search goes
 * through cari, which builds a new search screen and fires the keyboard's search action. The tests
 * then check the result list, the info text for no hits or blank input, and the extras passed on
 * to the next screen.
 */
package com.obmeza.mirzaadr.bmtmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProdukTest extends AppTest {

    /**
     * Builds a new activity on every call, so results or info text from one search cannot leak
     * into the next check.
     */
    private SearchBlankActivity cari(String text) {
        SearchBlankActivity activity = Robolectric.setupActivity(SearchBlankActivity.class);
        EditText field = (EditText) activity.findViewById(R.id.edit_cari);
        field.setText(text);
        // Triggers the search the way the keyboard's search key does, with no button press.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return activity;
    }

    @Test
    public void searchListsMatchingProductsOrSaysWhy() {
        // The two-word query is expected in the request form-encoded, with + in place of the
        // space.
        answer("GET /produk?cari=beras+merah", "[" + produk(4, "Beras merah", 1) + "]");
        SearchBlankActivity activity = cari("beras merah");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_hasil);
        assertEquals("Beras merah", teks(row(list, 0), R.id.txt_nama_produk_card_produk));
        row(list, 0).findViewById(R.id.lyo_card_produk).performClick();
        assertEquals(".activity.DetilProdukActivity", started(activity));

        answer("GET /produk?cari=kopi", "[]");
        SearchBlankActivity none = cari("kopi");
        // An empty array should produce the not-found string. The reply arrives asynchronously,
        // hence the wait.
        waitFor(() -> teks(none, R.id.txt_info).equals(none.getString(R.string.tidak_ditemukan)));

        SearchBlankActivity empty = cari("  ");
        assertEquals(empty.getString(R.string.isi_pencarian), teks(empty, R.id.txt_info));
        assertFalse(requested("GET /produk?cari=+"));
    }

    @Test
    public void productScreenShowsProductAndFirstReviewsWithSeeMore() {
        // Six reviews with ids 1 to 6. The comma goes only before the entries after the first,
        // which keeps the JSON array valid.
        StringBuilder reviews = new StringBuilder("[");
        for (int i = 1; i <= 6; i++) {
            reviews.append(i > 1 ? "," : "").append(ulasan(i, 4));
        }
        answer("GET /produk/4", produk(4, "Beras", 1));
        answer("GET /ulasan?produk_id=4", reviews + "]");
        DetilProdukActivity activity = Robolectric.buildActivity(DetilProdukActivity.class,
                new Intent(MyApplication.getInstance(), DetilProdukActivity.class).putExtra("id", 4)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_ulasan_produk);
        // All six reviews reach the adapter. The row at position 5 is then expected to open the
        // full review list.
        waitFor(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("Beras", teks(activity, R.id.txt_nama_produk));
        assertEquals("Toko Budi, Sleman", teks(activity, R.id.txt_toko_produk));
        assertEquals("Bagus 1", teks(row(list, 0), R.id.ulasan_simple_ulasan));

        // Scrolls first so the row at position 5 is laid out and row() can reach it.
        list.scrollToPosition(5);
        row(list, 5).performClick();
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(".activity.ListUlasanBarang", all.getComponent().getShortClassName());
        assertEquals(4, all.getIntExtra("id", 0));
        assertEquals("/img/p4.png", all.getStringExtra("foto"));
        // The product id travels as the int 4, while the photo path and the price travel as
        // strings.
        assertEquals("15000", all.getStringExtra("harga"));
    }

    @Test
    public void allReviewsOfAProduct() {
        answer("GET /ulasan?produk_id=4", "[" + ulasan(1, 4) + "," + ulasan(2, 4) + "]");
        Intent intent = new Intent(MyApplication.getInstance(), ListUlasanBarang.class).putExtra("id", 4)
                .putExtra("foto", "/img/p4.png").putExtra("nama", "Beras").putExtra("harga", "15000");
        ListUlasanBarang activity = Robolectric.buildActivity(ListUlasanBarang.class, intent).setup().get();
        // The "15000" string extra is shown as "Rp 15,000.00", with a thousands separator and two
        // decimals.
        assertEquals("Rp 15,000.00", teks(activity, R.id.txt_harga_produk));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list_ulasan_produk);
        assertEquals("2026-12-02", teks(row(list, 1), R.id.timestamp_vertical_ulasan));
        assertEquals("Ani", teks(row(list, 1), R.id.nama_reviewer_vertical_ulasan));
        // Reviewer photos load asynchronously, so the test waits until the image request has been
        // made rather than checking immediately.
        waitFor(() -> requested("GET /img/a.png"));
    }
}
