/*
 * Checks the shop tab, the case of a user with no shop, and the cart. The shop test loads two
 * products, one of them not for sale, and seven reviews grouped by product. It then checks row
 * visibility, the per-product review summaries with their inner strips, and the ids that clicks
 * pass on.
 */
package com.obmeza.mirzaadr.bmtmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TokoTest extends AppTest {

    @Test
    public void shopShowsItsProductsGreyWhenNotForSaleAndReviewsPerProduct() {
        StringBuilder reviews = new StringBuilder("[");
        for (int i = 1; i <= 6; i++) {
            reviews.append(ulasan(i, 4)).append(',');
        }
        answer("GET /produk?id_toko=7", "[" + produk(4, "Beras", 1) + "," + produk(6, "Gula", 0) + "]");
        answer("GET /ulasan?id_toko=7", reviews.append(ulasan(7, 6)).append(']').toString());
        View view = openTab(2);
        assertEquals("Toko Budi\nJl. Pasar 2", teks(view, R.id.txt_toko));
        RecyclerView produk = (RecyclerView) view.findViewById(R.id.list_produk_toko);
        // Product 4 has the flag 1, so its not-for-sale overlay stays INVISIBLE (not GONE).
        // Product 6, with 0, shows it.
        assertEquals(View.INVISIBLE, row(produk, 0).findViewById(R.id.lyo_tidak_dijual).getVisibility());
        assertEquals(View.VISIBLE, row(produk, 1).findViewById(R.id.lyo_tidak_dijual).getVisibility());
        assertEquals("10 kali dilihat", teks(row(produk, 0), R.id.txt_jumlah_view_penjual));

        RecyclerView ulasan = (RecyclerView) view.findViewById(R.id.list_ulasan_toko);
        // With 6 reviews the summary reads 5 of 6, so at most five reviews are shown inline per
        // product.
        assertEquals("Menampilkan 5 dari 6 review", teks(row(ulasan, 0), R.id.tulisan_review));
        assertEquals("Menampilkan 1 dari 1 review", teks(row(ulasan, 1), R.id.tulisan_review));
        RecyclerView strip = (RecyclerView) row(ulasan, 1).findViewById(R.id.list_ulasan_dalam_ulasan);
        assertEquals("Bagus 7", teks(row(strip, 0), R.id.ulasan_simple_ulasan));
        // Rebinding the holder of position 0 to position 1 must replace the inner strip's data.
        // After the bind the strip holds 1 item, not the five left over from product 4.
        RecyclerView.ViewHolder first = ulasan.findViewHolderForAdapterPosition(0);
        ulasan.getAdapter().onBindViewHolder(first, 1);
        assertEquals(1, ((RecyclerView) first.itemView.findViewById(R.id.list_ulasan_dalam_ulasan)).getAdapter().getItemCount());
        // The see-more link passes the id of its own group's product, here 6.
        row(ulasan, 1).findViewById(R.id.see_more_toko_ulasan).performClick();
        Intent all = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(".activity.ListUlasanBarang", all.getComponent().getShortClassName());
        assertEquals(6, all.getIntExtra("id", 0));

        row(produk, 1).findViewById(R.id.lyo_card_produk_penjual).performClick();
        assertEquals(6, shadowOf(MyApplication.getInstance()).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void userWithoutShopIsToldSo() {
        // The user stored here has "null" as its second value and is expected to have no shop. The
        // tab shows a message instead, and no product request is made.
        MyApplication.getInstance().getPrefManager().storeUser(user("1234", "null"));
        assertEquals("Anda belum memiliki toko", teks(openTab(2), R.id.txt_toko));
        assertFalse(requested("GET /produk?id_toko"));
    }

    @Test
    public void cartListsItemsWithTotalAndStoresTheCountForTheBadge() {
        answer("GET /keranjang?id_user=3", "[{\"id\":1,\"nama\":\"Beras\",\"toko\":\"Toko Ani\",\"harga\":15000,\"jumlah\":2,"
                + "\"unit\":\"kg\"},{\"id\":2,\"nama\":\"Gula\",\"toko\":\"Toko Budi\",\"harga\":14000,\"jumlah\":1,\"unit\":\"kg\"},"
                + "{\"id\":3,\"nama\":\"Teh\",\"toko\":\"Toko Budi\",\"harga\":5000,\"jumlah\":3,\"unit\":\"kotak\"}]");
        KeranjangActivity cart = Robolectric.setupActivity(KeranjangActivity.class);
        // The total is 2 × 15000 + 1 × 14000 + 3 × 5000 = 59000, displayed as "Rp 59,000.00".
        waitFor(() -> teks(cart, R.id.txt_total).equals("Total Rp 59,000.00"));
        assertEquals("Beras\nToko Ani\n2 kg x Rp 15,000.00",
                ((ListView) cart.findViewById(R.id.list_keranjang)).getAdapter().getItem(0));
        // The badge shows 3, the number of cart entries, not the summed quantity 6, after the cart
        // screen has loaded.
        assertEquals("3", teks(open().tv, R.id.badge_notification_keranjang));
    }
}
