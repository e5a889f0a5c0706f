/*
 * On launch, checks whether a user is already stored and, if so, goes straight to MainActivity;
 * otherwise it waits for the login button. masuk checks the two fields, posts them as form
 * parameters to /login, and on a JSON answer stores a User built from it before opening
 * MainActivity. bukaMain finishes this activity, so Back from MainActivity does not return to the
 * login form.
 */
package com.obmeza.mirzaadr.bmtmobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.model.User;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;
import com.obmeza.mirzaadr.bmtmobile.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The start screen. A stored user goes straight to MainActivity; otherwise the user name and
 * password are checked by the server's /login, whose answer is stored as the signed-in user.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText edit_user_name, edit_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before setContentView, so a signed-in user never sees the form; the return skips
        // the rest of onCreate.
        if (MyApplication.getInstance().getPrefManager().getUser() != null) {
            bukaMain();
            return;
        }
        setContentView(R.layout.activity_login);
        edit_user_name = (EditText) findViewById(R.id.edit_user_name);
        edit_password = (EditText) findViewById(R.id.edit_password);
        Button button_login = (Button) findViewById(R.id.button_login);
        button_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user name is trimmed but the password is sent as typed, so any spaces in the
                // password count.
                masuk(edit_user_name.getText().toString().trim(), edit_password.getText().toString());
            }
        });
    }

    private void masuk(final String user_name, final String password) {
        // Blank fields are caught before any request and only show a toast.
        if (user_name.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, R.string.isi_semua, Toast.LENGTH_SHORT).show();
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, getString(R.string.url_server) + "/login",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body must be a JSON object holding all these keys; a missing key
                            // or a non-JSON body throws, lands in the catch, and nothing is
                            // stored.
                            JSONObject o = new JSONObject(response);
                            // The User constructor takes these values by position, so their order
                            // must match its parameters.
                            MyApplication.getInstance().getPrefManager().storeUser(new User(o.getInt("id_user"),
                                    o.getString("id_nasabah"), o.getString("nama"), o.getString("user_name"),
                                    o.getString("rekening"), o.getString("rekening_kredit"), o.getString("kontak"),
                                    o.getString("alamat"), o.getString("cabang"), o.getString("foto"),
                                    o.getString("nama_toko"), o.getString("alamat_toko"), o.getString("foto_toko"),
                                    o.getString("id_toko"), o.getString("jumlah_keranjang"), o.getString("saldo"),
                                    o.getString("tanggal_saldo"), o.getString("jam_saldo"), o.getString("firebase"),
                                    o.getInt("notification"), o.getInt("reminders")));
                            bukaMain();
                        } catch (JSONException e) {
                            Toast.makeText(LoginActivity.this, R.string.gagal_memuat, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // 401 is the server's answer to a wrong user name or password.
                        boolean ditolak = error.networkResponse != null && error.networkResponse.statusCode == 401;
                        // A null networkResponse, meaning no HTTP answer came back at all, also
                        // falls to the generic load-failure message.
                        Toast.makeText(LoginActivity.this, ditolak ? R.string.login_gagal : R.string.gagal_memuat,
                                Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as form-encoded body fields of the POST.
                Map<String, String> params = new HashMap<>();
                params.put("user_name", user_name);
                params.put("password", password);
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(Utils.changeReqPolicy(request));
    }

    /**
     * Finishing right after the start removes this screen from the back stack.
     */
    private void bukaMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
