/*
 * Exercises utility and database code directly, without screens. It covers the first-launch flag
 * and user preference updates, and the category DAO with its table after a database upgrade. It
 * also covers the stream copy helper and the request retry policy helper.
 */
package com.obmeza.mirzaadr.bmtmobile.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obmeza.mirzaadr.bmtmobile.database.DBHelper;
import com.obmeza.mirzaadr.bmtmobile.database.KategoriDAO;
import com.obmeza.mirzaadr.bmtmobile.model.Kategori;
import com.obmeza.mirzaadr.bmtmobile.model.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The util and database calls that no screen makes yet. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void firstLaunchFlagSurvivesSignOutAndUserUpdatesKeepTheRest() {
        PrefManager first = new PrefManager(MyApplication.getInstance());
        assertTrue(first.isFirstTimeLaunch());
        first.setFirstTimeLaunch(false);

        MyPreferenceManager pref = MyApplication.getInstance().getPrefManager();
        pref.updateReminders(3);
        pref.storeUser(new User(1, "N1", "Budi", "budi", "1", "2", "08", "Jl", "Sleman", "/f", "Toko", "Pasar",
                "/t", "7", "0", "100", "2026-12-01", "08:00", "fb", 2, 0));
        // Changes the name, address and phone while other fields, such as the shop name, are
        // expected to stay as stored.
        pref.updateInfo("Budi S", "Jl. Baru", "0899");
        pref.updateKeranjang("4");
        pref.addNotification("a");
        pref.addNotification("b");
        // Notifications accumulate in insertion order, joined by "|".
        assertEquals("a|b", pref.getNotifications());
        User user = pref.getUser();
        assertEquals("Budi S", user.getNama());
        assertEquals("4", user.getJumlah_keranjang());
        assertEquals("Toko", user.getNama_toko());
        assertEquals(3, user.getReminders());
        assertEquals(2, user.getNotification());

        pref.clear();
        assertEquals(null, pref.getUser());
        assertFalse(new PrefManager(MyApplication.getInstance()).isFirstTimeLaunch());
    }

    @Test
    public void kategoriQueriesFindUpdateSkipDuplicatesAndSurviveAnUpgrade() {
        KategoriDAO dao = new KategoriDAO(MyApplication.getInstance());
        // On an empty table the top category is null.
        assertNull(dao.getTopKategori());
        assertEquals("Sembako", dao.createKategori(3, "Sembako", new byte[]{1}).getNama_kategori());
        // Creating a second row with the existing id 3 returns null instead of inserting.
        assertNull(dao.createKategori(3, "Lain", new byte[]{2}));
        assertNull(dao.getKategoriById("4"));
        Kategori duplicate = new Kategori();
        duplicate.setId_kategori(3);
        duplicate.setNama_kategori("Lain");
        duplicate.setThumbnailUrl_kategori(new byte[]{2});
        // Adding a category with an existing id is skipped, so the name stays "Sembako".
        // updateKategori then replaces the image bytes.
        dao.addKategoriJson(duplicate);
        assertEquals("Sembako", dao.getKategoriById("3").getNama_kategori());
        dao.updateKategori(duplicate);
        assertArrayEquals(new byte[]{2}, dao.getTopKategori().getThumbnailUrl_kategori());
        // Still a single row after the skipped create, the skipped add and the update.
        assertEquals(1, dao.getAllKategori().size());
        dao.close();
        // Opening the same database file at version 2 is expected to leave the category table
        // empty.
        SQLiteDatabase upgraded = new DBHelper(MyApplication.getInstance(), "bmtmobile.db", null, 2).getWritableDatabase();
        assertEquals(0, DatabaseUtils.queryNumEntries(upgraded, DBHelper.TABLE_KATEGORI));
    }

    @Test
    public void copyStreamCopiesPastOneBufferAndRequestPolicySendsOnce() {
        // 2500 bytes with a non-zero last byte, so a copy that drops the tail fails the array
        // comparison.
        byte[] data = new byte[2500];
        data[2499] = 9;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Utils.CopyStream(new ByteArrayInputStream(data), out);
        assertArrayEquals(data, out.toByteArray());

        // The returned request carries a 10000 ms timeout.
        StringRequest request = Utils.changeReqPolicy(new StringRequest("http://localhost/", null, null));
        assertEquals(10000, request.getRetryPolicy().getCurrentTimeout());
        VolleyError error = new VolleyError();
        try {
            // Volley's retry rethrows the given error once no attempts remain. Getting it back on
            // the first retry means the policy allows no retries, so the request is sent only
            // once.
            request.getRetryPolicy().retry(error);
            fail("a failed request is retried");
        } catch (VolleyError given) {
            assertEquals(error, given);
        }
    }
}
