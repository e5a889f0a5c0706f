/*
 * Shows the signed-in user's profile and balance from the preference store, then refreshes the
 * balance from the server. The store is read once for the text, and the balance is drawn first
 * from the stored values so something shows at once. When the server answers, updateSaldo writes
 * the new balance and the user is read back from the store to redraw it. Sign-out clears the store
 * and starts LoginActivity as a fresh task.
 */
package com.obmeza.mirzaadr.bmtmobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.activity.AturanPenggunaanActivity;
import com.obmeza.mirzaadr.bmtmobile.activity.DetilProdukActivity;
import com.obmeza.mirzaadr.bmtmobile.activity.LoginActivity;
import com.obmeza.mirzaadr.bmtmobile.model.User;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;
import com.obmeza.mirzaadr.bmtmobile.util.MyPreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Profil tab: the stored user and balance. The balance is refreshed from the server and
 * stored; sign-out clears the store and returns to the start screen.
 */
public class Fragment_Profile extends Fragment {

    /**
     * Kept as a field because the balance is redrawn from the network callback after onCreateView
     * has returned.
     */
    private TextView txt_saldo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        final MyPreferenceManager pref = MyApplication.getInstance().getPrefManager();
        User user = pref.getUser();
        ((TextView) view.findViewById(R.id.txt_profil)).setText(user.getNama() + "\n" + user.getUser_name()
                + "\nRekening: " + user.getRekening() + "\nRekening kredit: " + user.getRekening_kredit()
                + "\n" + user.getKontak() + "\n" + user.getAlamat() + "\nCabang: " + user.getCabang());
        txt_saldo = (TextView) view.findViewById(R.id.txt_saldo);
        // Shows the stored balance straight away; the request below may replace it.
        tampilkanSaldo(user);

        MyApplication.getInstance().addToRequestQueue(new JsonArrayRequest(
                getString(R.string.url_server) + "/users?id_user=" + user.getId_user(),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first element is read; an empty array throws JSONException,
                            // which is caught, and the stored balance stays on screen.
                            JSONObject o = response.getJSONObject(0);
                            pref.updateSaldo(o.getString("saldo"), o.getString("tanggal_saldo"), o.getString("jam_saldo"));
                            // The user is read back from the store rather than built from the
                            // response, so the screen shows exactly what was saved.
                            tampilkanSaldo(pref.getUser());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, DetilProdukActivity.gagal(getContext())), this);

        view.findViewById(R.id.txt_aturan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AturanPenggunaanActivity.class));
            }
        });
        view.findViewById(R.id.button_keluar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store is cleared before LoginActivity starts, so nothing of this user
                // remains for the login screen.
                pref.clear();
                Intent intent = new Intent(getContext(), LoginActivity.class);
                // NEW_TASK with CLEAR_TASK removes the current back stack, so Back from the login
                // screen cannot return to the profile.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the balance request tagged with this fragment, so its listener never writes to a
        // destroyed view.
        MyApplication.getInstance().getRequestQueue().cancelAll(this);
    }

    private void tampilkanSaldo(User user) {
        // saldo must be numeric text, or Double.parseDouble throws. "%,.2f" follows the default
        // locale; for example 1500000 prints as 1,500,000.00 in an English locale and as
        // 1.500.000,00 in an Indonesian one.
        txt_saldo.setText("Saldo Rp " + String.format("%,.2f", Double.parseDouble(user.getSaldo()))
                + "\n" + user.getTanggal_saldo() + " " + user.getJam_saldo());
    }
}
