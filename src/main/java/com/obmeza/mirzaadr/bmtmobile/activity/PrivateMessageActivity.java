/*
 * Loads a chat room's messages from /pesan, with the room id as a query parameter, and appends
 * each one as a "name: message" line to a plain list. Sending posts the text, with the stored
 * user's id and name, to /pesan/{room id}. The server's reply is read as one message object and
 * appended through the same tambah path, so a sent message appears only after the server answers.
 * The list, adapter and base URL are fields because the load callback, the send callback and
 * tambah all use them; AdminChatActivity inherits the whole screen unchanged.
 */
package com.obmeza.mirzaadr.bmtmobile.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.model.User;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;
import com.obmeza.mirzaadr.bmtmobile.util.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A chat room ("chat_room_id" as a String, "name"): its messages, oldest first, and a field that
 * sends a new one.
 */
public class PrivateMessageActivity extends AppCompatActivity {

    /**
     * The adapter's backing list; tambah changes it from Volley callbacks, which run on the main
     * thread, and then notifies the adapter.
     */
    private final List<String> listPesan = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String urlPesan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pesan);
        // The id is read as a String extra; a value put under this key as an int reads as null
        // here.
        String chat_room_id = getIntent().getStringExtra("chat_room_id");
        urlPesan = getString(R.string.url_server) + "/pesan";
        ((TextView) findViewById(R.id.txt_nama)).setText(getIntent().getStringExtra("name"));
        // Created before the load request is queued, so tambah has an adapter when the response
        // arrives.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, listPesan);
        ((ListView) findViewById(R.id.list_pesan)).setAdapter(adapter);

        MyApplication.getInstance().addToRequestQueue(new JsonArrayRequest(urlPesan + "?chat_room_id=" + chat_room_id,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                // Messages are appended in the order of the server's array; a
                                // malformed entry stops the rest from being added.
                                tambah(response.getJSONObject(i));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, DetilProdukActivity.gagal(this)));

        final EditText edit_pesan = (EditText) findViewById(R.id.edit_pesan);
        findViewById(R.id.button_kirim).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pesan = edit_pesan.getText().toString().trim();
                // Blank text is ignored; the field is cleared as soon as the request is queued,
                // before the server answers.
                if (!pesan.isEmpty()) {
                    kirim(pesan);
                    edit_pesan.setText("");
                }
            }
        });
    }

    private void tambah(JSONObject o) throws JSONException {
        // Throws if either key is missing, so a bad reply is not added.
        listPesan.add(o.getString("nama") + ": " + o.getString("message"));
        // Notifies after each single message, both during the load and after a send.
        adapter.notifyDataSetChanged();
    }

    private void kirim(final String pesan) {
        // The room id is read again from the intent instead of being kept from onCreate.
        StringRequest request = new StringRequest(Request.Method.POST,
                urlPesan + "/" + getIntent().getStringExtra("chat_room_id"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            tambah(new JSONObject(response));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, DetilProdukActivity.gagal(this)) {
            @Override
            protected Map<String, String> getParams() {
                // Runs when Volley builds the request body, so it reads the user stored at that
                // moment, not at the time kirim was called.
                User user = MyApplication.getInstance().getPrefManager().getUser();
                Map<String, String> params = new HashMap<>();
                params.put("user_id", Integer.toString(user.getId_user()));
                params.put("nama", user.getNama());
                params.put("message", pesan);
                return params;
            }
        };
        MyApplication.getInstance().addToRequestQueue(Utils.changeReqPolicy(request));
    }
}
