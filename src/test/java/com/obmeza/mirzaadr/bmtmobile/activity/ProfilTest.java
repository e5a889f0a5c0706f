/*
 * Checks the profile tab and the terms-of-use screen. The profile test verifies the stored user's
 * details and a balance refreshed from the server. It also checks that the balance is written back
 * into the preference store. Signing out should clear the stored user and open the login screen.
 */
package com.obmeza.mirzaadr.bmtmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;

import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.model.User;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfilTest extends AppTest {

    @Test
    public void profileShowsUserAndRefreshedBalanceAndSignsOut() {
        // The reply supplies a new saldo with its date and time. The tab should show them and
        // store them into the saved user.
        answer("GET /users?id_user=3", "[{\"id_user\":3,\"saldo\":\"200000\",\"tanggal_saldo\":\"2026-12-17\",\"jam_saldo\":\"09:30\"}]");
        View view = openTab(4);
        assertTrue(teks(view, R.id.txt_profil).startsWith("Budi\nbudi\nRekening: 1234\nRekening kredit: K3\n0812"));
        // "200000" is displayed as "Rp 200,000.00", with the date and time on a second line.
        waitFor(() -> teks(view, R.id.txt_saldo).equals("Saldo Rp 200,000.00\n2026-12-17 09:30"));
        User stored = MyApplication.getInstance().getPrefManager().getUser();
        assertEquals("200000", stored.getSaldo());
        assertEquals("09:30", stored.getJam_saldo());

        view.findViewById(R.id.txt_aturan).performClick();
        assertEquals(".activity.AturanPenggunaanActivity", started(shadowOf(MyApplication.getInstance())));
        // Sign-out is checked after the terms link, so each getNextStartedActivity call sees the
        // activities in the order they were started.
        view.findViewById(R.id.button_keluar).performClick();
        assertNull(MyApplication.getInstance().getPrefManager().getUser());
        assertEquals(".activity.LoginActivity", started(shadowOf(MyApplication.getInstance())));
    }

    @Test
    public void termsOfUseAreAnExpandableList() {
        AturanPenggunaanActivity activity = Robolectric.setupActivity(AturanPenggunaanActivity.class);
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.list_aturan);
        String[] judul = activity.getResources().getStringArray(R.array.aturan_judul);
        // One group per heading in aturan_judul, and group 1 is expected to hold three children.
        assertEquals(judul.length, list.getExpandableListAdapter().getGroupCount());
        assertEquals(3, list.getExpandableListAdapter().getChildrenCount(1));
        list.expandGroup(0);
        // Waits until every group heading plus two child rows of the expanded group 0 are laid
        // out.
        waitFor(() -> list.getChildCount() == judul.length + 2);
        // After expansion, view 0 is the first heading and view 1 is its first child.
        assertEquals(judul[0], teks(list.getChildAt(0), R.id.heading));
        assertEquals(activity.getResources().getStringArray(R.array.aturan_keanggotaan)[0],
                teks(list.getChildAt(1), R.id.childItem));
    }
}
