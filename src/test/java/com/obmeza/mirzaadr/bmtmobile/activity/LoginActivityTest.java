/*
 * Drives LoginActivity's form against the test server. On success it checks the POST body, the
 * stored user and the hand-off to MainActivity. A refused or empty login must show a toast and
 * leave the form open. A user already in the preference store skips the form.
 */
package com.obmeza.mirzaadr.bmtmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

    /**
     * JSON nulls here, such as id_toko, end up stored as the text "null".
     */
    private static final String BUDI = "{\"id_user\":3,\"id_nasabah\":\"N3\",\"nama\":\"Budi\",\"user_name\":\"budi\","
            + "\"rekening\":\"1234\",\"rekening_kredit\":null,\"kontak\":\"0812\",\"alamat\":\"Jl\",\"cabang\":\"Sleman\","
            + "\"foto\":\"/img/u.png\",\"nama_toko\":null,\"alamat_toko\":null,\"foto_toko\":null,\"id_toko\":null,"
            + "\"jumlah_keranjang\":\"2\",\"saldo\":\"1000\",\"tanggal_saldo\":\"2026-12-01\",\"jam_saldo\":\"08:00\","
            + "\"firebase\":null,\"notification\":1,\"reminders\":0}";

    private LoginActivity masuk(String user, String password) {
        // Removes the member that the base class signs in, so the form is shown instead of
        // skipped.
        MyApplication.getInstance().getPrefManager().clear();
        // The form is filled and submitted before the activity is returned.
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.edit_user_name)).setText(user);
        ((EditText) activity.findViewById(R.id.edit_password)).setText(password);
        activity.findViewById(R.id.button_login).performClick();
        return activity;
    }

    @Test
    public void signsInAndOpensMainScreen() {
        answer("POST /login", BUDI);
        LoginActivity activity = masuk("budi", "rahasia");
        waitFor(activity::isFinishing);
        // The order of the form fields in the body is not fixed, so both orders are accepted.
        assertTrue(requested("POST /login user_name=budi&password=rahasia")
                || requested("POST /login password=rahasia&user_name=budi"));
        assertEquals("budi", MyApplication.getInstance().getPrefManager().getUser().getUser_name());
        assertEquals("null", MyApplication.getInstance().getPrefManager().getUser().getId_toko());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void refusedOrEmptyLoginShowsMessageAndStays() {
        // A 401 answer should give the login_gagal toast and store no user.
        answer("POST /login", 401, "{}");
        LoginActivity activity = masuk("budi", "salah");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.login_gagal), ShadowToast.getTextOfLatestToast());
        assertNull(MyApplication.getInstance().getPrefManager().getUser());

        // The reset means the next assertion sees only the second toast.
        ShadowToast.reset();
        activity = masuk("budi", "");
        // The empty-field toast is read straight after the click, with no wait for the looper.
        assertEquals(activity.getString(R.string.isi_semua), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void storedUserSkipsTheForm() {
        // The base class's stored member is still present, so the activity finishes at once and
        // starts MainActivity.
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
