/*
 * Exercises MainActivity as the app's hub. It covers the toolbar, the search box and the five tabs
 * with their screens and colours, and the message badge fed by "pushNotification" broadcasts. It
 * also covers the cart button with and without an account, and notification intents that pick a
 * tab, a sub-screen and a detail activity. The instalment dialog and the two-press back exit are
 * tested last. Every MainActivity here is started through the base class, so it is destroyed after
 * each test.
 */
package com.obmeza.mirzaadr.bmtmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.fragment.Fragment_Kategori;
import com.obmeza.mirzaadr.bmtmobile.fragment.Fragment_Pesan;
import com.obmeza.mirzaadr.bmtmobile.fragment.Fragment_Profile;
import com.obmeza.mirzaadr.bmtmobile.fragment.Fragment_Toko;
import com.obmeza.mirzaadr.bmtmobile.fragment.Fragment_Transaksi;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    @Test
    public void opensWithToolbarSearchBoxFiveTabsAndKategori() {
        MainActivity activity = open();
        assertTrue(activity.getSupportActionBar() != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_box).getVisibility());
        // The cart's action view leaves the search box room in the toolbar.
        assertTrue(activity.findViewById(R.id.search_box).getWidth() > 0);
        // Five tabs, with Kategori shown first.
        assertEquals(5, activity.layouttab.getTabCount());
        assertTrue(shown(activity) instanceof Fragment_Kategori);
        assertEquals("Kategori", activity.tabOne.getText().toString());
    }

    @Test
    public void eachTabShowsItsScreenWithTheSelectedLook() {
        MainActivity activity = open();
        // The selected tab's text uses color2, and every other tab uses tablayoutIconColor.
        int selected = ContextCompat.getColor(activity, R.color.color2);
        int unselected = ContextCompat.getColor(activity, R.color.tablayoutIconColor);
        Class<?>[] screens = {Fragment_Kategori.class, Fragment_Transaksi.class, Fragment_Toko.class,
                Fragment_Pesan.class, Fragment_Profile.class};
        TextView[] tabs = {activity.tabOne, activity.tabTwo, activity.tabThree, activity.tabFour, activity.tabFive};
        assertEquals(selected, activity.tabOne.getCurrentTextColor());
        // From tab 1 onward, each step checks that the new tab takes the selected colour and the
        // tab just left reverts. For example, selecting tab 3 shows Fragment_Pesan and greys tab
        // 2.
        for (int i = 1; i < 5; i++) {
            final int tab = i;
            activity.layouttab.getTabAt(tab).select();
            waitFor(() -> screens[tab].isInstance(shown(activity)));
            assertEquals(selected, tabs[tab].getCurrentTextColor());
            assertEquals("tab " + tab, unselected, tabs[tab - 1].getCurrentTextColor());
        }
    }

    /**
     * Sends the same broadcast that MyFirebaseMessagingService sends, then idles the main looper
     * so the receiver runs before the assertions.
     */
    private void push(MainActivity activity, int type) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("pushNotification").putExtra("type", type));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageBadgeCountsPushesUntilPesanIsOpened() {
        MainActivity activity = open();
        // The count starts at 4, the notification value in the member that the base class stores.
        assertEquals("4", activity.badge.getText().toString());
        assertEquals(View.VISIBLE, activity.badge.getVisibility());
        push(activity, 2);
        push(activity, 3);
        // Pushes of types 2, 3 and 1 take the count from 4 to 6, so not every type is counted; the
        // count is saved in the stored user.
        push(activity, 1);
        assertEquals("6", activity.badge.getText().toString());
        assertEquals(6, MyApplication.getInstance().getPrefManager().getUser().getNotification());

        // Opening Pesan (tab 3) sets the count to 0 and hides the badge, and a push while Pesan is
        // shown keeps it at 0.
        activity.layouttab.getTabAt(3).select();
        assertEquals(0, MyApplication.getInstance().getPrefManager().getUser().getNotification());
        assertEquals(View.GONE, activity.badge.getVisibility());
        push(activity, 2);
        assertEquals(0, MyApplication.getInstance().getPrefManager().getUser().getNotification());
    }

    @Test
    public void cartButtonOpensCartOrExplainsWithoutAccount() {
        MainActivity activity = open();
        // The cart badge shows jumlah_keranjang "2" from the stored member.
        assertEquals("2", activity.tv.getText().toString());
        activity.findViewById(R.id.img_action_keranjang).performClick();
        assertEquals(".activity.KeranjangActivity", started(activity));

        // With rekening "null", the cart button shows the dialog instead of opening the cart.
        MyApplication.getInstance().getPrefManager().storeUser(user("null", "null"));
        MainActivity noAccount = open();
        noAccount.findViewById(R.id.img_action_keranjang).performClick();
        assertTrue(noAccount.dialog_tidak_bisa.isShowing());
        assertEquals(null, started(noAccount));
        noAccount.dialog_tidak_bisa.findViewById(R.id.txt_lebih_lanjut).performClick();
        assertEquals(".activity.AturanPenggunaanActivity", started(noAccount));
        noAccount.dialog_tidak_bisa.findViewById(R.id.button_tutup_tidak_bisa).performClick();
        assertFalse(noAccount.dialog_tidak_bisa.isShowing());
    }

    @Test
    public void searchBoxAndSearchItemOpenSearch() {
        MainActivity activity = open();
        activity.findViewById(R.id.search_box).performClick();
        assertEquals(".activity.SearchBlankActivity", started(activity));
        shadowOf(activity).clickMenuItem(R.id.search);
        assertEquals(".activity.SearchBlankActivity", started(activity));
    }

    /**
     * Builds the intent the way MyFirebaseMessagingService does. fragment picks the tab, fragment2
     * is passed to the tab's screen, activity picks the detail screen, and id 12 plus the text
     * fields ride along.
     */
    private MainActivity notif(int fragment, int fragment2, int activity) {
        Intent intent = new Intent(MyApplication.getInstance(), MainActivity.class).putExtra("from", "notif")
                .putExtra("fragment", fragment).putExtra("fragment2", fragment2).putExtra("activity", activity)
                .putExtra("id", 12).putExtra("name", "Admin").putExtra("angsuran", "Angsuran ke-3")
                .putExtra("jumlah", "1500000").putExtra("rekening", "K3").putExtra("head", "Tagihan")
                .putExtra("foot", "Bayar sebelum {tanggal}").putExtra("tanggal", "2027-01-05");
        return launch(intent);
    }

    /**
     * Waits until the tab screen's list has loaded, and a while longer: the notification block's
     * screen and the tab listener's replace one another at once, and the replaced one's answer must
     * not reach the other.
     */
    private void listLoaded(MainActivity main) {
        // The list is ready once list_rows has an adapter.
        waitFor(() -> ((ListView) shown(main).getView().findViewById(R.id.list_rows)).getAdapter() != null);
        // An extra 300 ms lets any answer meant for a screen that has been replaced arrive, so the
        // assertions see the final state.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void notificationOpensItsTabAndScreen() {
        // Shop id 7 and user id 3 come from the stored member, so these answers feed the Transaksi
        // and Pesan lists.
        answer("GET /penjualan?id_toko=7", "[{\"id\":5,\"title\":\"Kopi\",\"jumlah\":3,\"unit\":\"kg\",\"harga\":\"1\","
                + "\"status\":2,\"dikirim_at\":null,\"diterima_at\":null}]");
        answer("GET /chat_room?id_user=3", "[{\"id\":1,\"name\":\"Ani\",\"admin\":0}]");
        String[] details = {".activity.DetilPenjualanActivity", ".activity.DetilTransaksiActivity",
                ".activity.DetilLayananActivity"};
        // Activity values 1, 2 and 3 on tab 1 open DetilPenjualan, DetilTransaksi and DetilLayanan
        // in turn, each with id 12.
        for (int i = 0; i < 3; i++) {
            MainActivity main = notif(1, 1, i + 1);
            // fragment 1 selects Fragment_Transaksi, and fragment2 arrives as its "fragment"
            // argument.
            assertTrue(shown(main) instanceof Fragment_Transaksi);
            assertEquals(1, shown(main).getArguments().getInt("fragment"));
            listLoaded(main);
            // The tab strip follows the screen, so tab 1 is selected.
            assertEquals(1, main.layouttab.getSelectedTabPosition());
            Intent detail = shadowOf(main).getNextStartedActivity();
            assertEquals(details[i], detail.getComponent().getShortClassName());
            assertEquals(12, detail.getIntExtra("id", 0));
        }

        // fragment 3 opens Fragment_Pesan, and activity 4 opens the private chat with room id "12"
        // as text and the name "Admin".
        MainActivity chat = notif(3, 0, 4);
        assertTrue(shown(chat) instanceof Fragment_Pesan);
        listLoaded(chat);
        Intent room = shadowOf(chat).getNextStartedActivity();
        assertEquals(".activity.PrivateMessageActivity", room.getComponent().getShortClassName());
        assertEquals("12", room.getStringExtra("chat_room_id"));
        assertEquals("Admin", room.getStringExtra("name"));
        // Activity 9 opens the admin chat instead.
        assertEquals(".activity.AdminChatActivity", started(notif(3, 0, 9)));
        // Here fragment is 3 and fragment2 is 1, and the argument is 1, so the argument carries
        // fragment2.
        assertEquals(1, shown(notif(3, 1, 0)).getArguments().getInt("fragment"));
    }

    @Test
    public void instalmentNotificationShowsTheDialog() {
        // fragment 6 leaves Kategori shown and opens the instalment dialog.
        MainActivity main = notif(6, 0, 0);
        assertTrue(shown(main) instanceof Fragment_Kategori);
        assertTrue(main.dialog_angsuran.isShowing());
        // jumlah "1500000" is shown as "Rp 1,500,000.00", without the period that product prices
        // carry after "Rp".
        assertEquals("Rp 1,500,000.00",
                ((TextView) main.dialog_angsuran.findViewById(R.id.txt_jumlah_transaksi)).getText().toString());
        // "{tanggal}" in the foot text is replaced by the tanggal extra, written as the day, the
        // Indonesian month name and the year.
        assertEquals("Bayar sebelum 05 Januari 2027",
                ((TextView) main.dialog_angsuran.findViewById(R.id.txt_foot_kredit)).getText().toString());
        assertEquals("Angsuran ke-3",
                ((TextView) main.dialog_angsuran.findViewById(R.id.txt_transaksi_ke)).getText().toString());
    }

    @Test
    public void backReturnsToKategoriThenExitsOnASecondPressWithinTwoSeconds() {
        MainActivity activity = open();
        // Back from any other tab returns to Kategori and tab 0 without finishing.
        activity.layouttab.getTabAt(2).select();
        activity.onBackPressed();
        waitFor(() -> shown(activity) instanceof Fragment_Kategori);
        assertEquals(0, activity.layouttab.getSelectedTabPosition());
        assertFalse(activity.isFinishing());

        // The first back press on Kategori only shows the exit toast.
        activity.onBackPressed();
        assertEquals("Tekan kembali lagi untuk keluar", ShadowToast.getTextOfLatestToast());
        // After 2.1 s the window has lapsed, so the next press counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // A second press inside the two-second window finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
