/*
 * Implements the Pesan tab on top of SubTabFragment, which builds the two sub-tabs and calls
 * tampilkan with the selected position. Position 0 loads the signed-in user's chat rooms into the
 * plain ListView. Any other position loads the agenda into the RecyclerView through AgendaAdapter.
 * Both loads go through muat, which clears both lists and picks the visible one before the request
 * is sent.
 */
package com.obmeza.mirzaadr.bmtmobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.android.volley.Response;
import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.activity.AdminChatActivity;
import com.obmeza.mirzaadr.bmtmobile.activity.PrivateMessageActivity;
import com.obmeza.mirzaadr.bmtmobile.adapter.AgendaAdapter;
import com.obmeza.mirzaadr.bmtmobile.model.Agenda;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The Pesan tab: sub-tabs chat rooms (0) of the signed-in user and agenda (1). A room opens
 * PrivateMessageActivity, or AdminChatActivity for the admin room.
 */
public class Fragment_Pesan extends SubTabFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tab order fixes the positions: obrolan is 0 and agenda is 1.
        return buatView(inflater, container, R.string.obrolan, R.string.agenda);
    }

    @Override
    void tampilkan(int position) {
        if (position == 0) {
            // Passing true shows the ListView, because rooms are plain text rows with a click
            // handler.
            muat(true, "/chat_room?id_user=" + user.getId_user(), new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    try {
                        // If parsing fails, no adapter is set and the list stays empty, since muat
                        // has already cleared it.
                        tampilkanRoom(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            muat(false, "/agenda", new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    List<Agenda> list = new ArrayList<>();
                    try {
                        // Every field is read with a strict getter, so an entry missing any key
                        // stops the loop and only the earlier agenda items are listed.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject o = response.getJSONObject(i);
                            list.add(new Agenda(o.getInt("id"), o.getString("nama_agenda"), o.getString("lokasi"),
                                    o.getString("deskripsi"), o.getString("tanggal"), o.getString("mulai_at"),
                                    o.getString("selesai_at")));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    list_recycler.setAdapter(new AgendaAdapter(getContext(), list));
                }
            });
        }
    }

    private void tampilkanRoom(JSONArray response) throws JSONException {
        // rooms and baris are filled in step, so a row's position in the ListView is also its
        // index in rooms.
        final List<JSONObject> rooms = new ArrayList<>();
        List<String> baris = new ArrayList<>();
        for (int i = 0; i < response.length(); i++) {
            rooms.add(response.getJSONObject(i));
            // The visible row text is just the room name.
            baris.add(rooms.get(i).getString("name"));
        }
        list_rows.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, baris));
        list_rows.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject room = rooms.get(position);
                Intent intent = new Intent(getContext(),
                        room.optInt("admin") == 1 ? AdminChatActivity.class : PrivateMessageActivity.class);
                // The room id is passed as a string even if the server sends a number.
                intent.putExtra("chat_room_id", room.optString("id"));
                intent.putExtra("name", room.optString("name"));
                startActivity(intent);
            }
        });
    }
}
