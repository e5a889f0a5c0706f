/*
 * Drives the messaging tab's screens against canned server replies: the chat room list, one chat
 * conversation, and the agenda sub-tab. Each test sets up the reply for the request it expects and
 * opens the screen. It then waits for the asynchronous load and checks what the views show.
 * Finally it checks which activity or request follows a user action.
 */
package com.obmeza.mirzaadr.bmtmobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obmeza.mirzaadr.bmtmobile.R;
import com.obmeza.mirzaadr.bmtmobile.util.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PesanTest extends AppTest {

    @Test
    public void roomsOpenTheirChatScreen() {
        // Two rooms. The second has admin set to 1, and that flag decides which chat screen its
        // click opens.
        answer("GET /chat_room?id_user=3", "[{\"id\":1,\"name\":\"Ani\",\"admin\":0},{\"id\":2,\"name\":\"Admin\",\"admin\":1}]");
        ListView rooms = (ListView) openTab(3).findViewById(R.id.list_rows);
        waitFor(() -> rooms.getAdapter() != null);
        // Position 1 is the admin room. The expected extras show that the room id is passed on as
        // the string "2", not as an int.
        rooms.performItemClick(null, 1, 1);
        Intent admin = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(".activity.AdminChatActivity", admin.getComponent().getShortClassName());
        assertEquals("2", admin.getStringExtra("chat_room_id"));
        assertEquals("Admin", admin.getStringExtra("name"));
        // Row 0 has admin 0, so its click is expected to open the private chat screen instead of
        // the admin one.
        rooms.performItemClick(null, 0, 0);
        assertEquals(".activity.PrivateMessageActivity", started(shadowOf(MyApplication.getInstance())));
    }

    @Test
    public void chatShowsMessagesAndSendsANonEmptyOne() {
        // Builds 20 messages: id 1 from one sender plus ids 2 to 20 from another. The list starts
        // at 20 rows, so the sent message lands at index 20.
        StringBuilder pesan = new StringBuilder("[{\"id\":1,\"nama\":\"Ani\",\"message\":\"Halo\"}");
        for (int i = 2; i <= 20; i++) {
            pesan.append(",{\"id\":" + i + ",\"nama\":\"Budi\",\"message\":\"Ya\"}");
        }
        answer("GET /pesan?chat_room_id=1", pesan + "]");
        // The POST reply carries the new message with id 21. The list is expected to append it,
        // growing from 20 to 21 rows.
        answer("POST /pesan/1", "{\"id\":21,\"nama\":\"Budi\",\"message\":\"Besok\"}");
        Intent intent = new Intent(MyApplication.getInstance(), PrivateMessageActivity.class)
                .putExtra("chat_room_id", "1").putExtra("name", "Ani");
        PrivateMessageActivity chat = Robolectric.buildActivity(PrivateMessageActivity.class, intent).setup().get();
        ListView list = (ListView) chat.findViewById(R.id.list_pesan);
        waitFor(() -> list.getCount() == 20);
        // Each row is the sender's name, a colon and a space, then the message text.
        assertEquals("Ani: Halo", list.getAdapter().getItem(0));

        EditText field = (EditText) chat.findViewById(R.id.edit_pesan);
        field.setText("  ");
        chat.findViewById(R.id.button_kirim).performClick();
        field.setText("Besok");
        chat.findViewById(R.id.button_kirim).performClick();
        waitFor(() -> list.getCount() == 21);
        assertEquals("Budi: Besok", list.getAdapter().getItem(20));
        // More messages than fit: the newest one is in view.
        waitFor(() -> list.getLastVisiblePosition() == 20);
        assertTrue(requested("POST /pesan/1 ") && requests.stream().anyMatch(r -> r.contains("message=Besok")));
        assertFalse(requests.stream().anyMatch(r -> r.contains("message=+")));
        // After a successful send, the input field is expected to be emptied.
        assertEquals("", field.getText().toString());
    }

    @Test
    public void agendaShowsDayMonthAndOpenEnd() {
        // The first entry has a null selesai_at and the second has an end time. Each tanggal such
        // as "12 Mar" is expected to be split into a day view and a month view.
        answer("GET /agenda", "[{\"id\":1,\"nama_agenda\":\"Rapat anggota\",\"lokasi\":\"Aula\",\"deskripsi\":\"\","
                + "\"tanggal\":\"12 Mar\",\"mulai_at\":\"08:00\",\"selesai_at\":null},{\"id\":2,\"nama_agenda\":\"Pelatihan\","
                + "\"lokasi\":\"Kantor\",\"deskripsi\":\"\",\"tanggal\":\"20 Apr\",\"mulai_at\":\"09:00\",\"selesai_at\":\"11:00\"}]");
        View view = openTab(3);
        ((TabLayout) view.findViewById(R.id.tabs_sub)).getTabAt(1).select();
        RecyclerView list = (RecyclerView) view.findViewById(R.id.list_recycler);
        assertEquals("12", teks(row(list, 0), R.id.list_agenda_tanggal));
        assertEquals("Mar", teks(row(list, 0), R.id.list_agenda_bulan));
        // The location is shown with the prefix "Di ".
        assertEquals("Di Aula", teks(row(list, 0), R.id.list_agenda_lokasi));
        // A null end time is shown as "Selesai" after the start, giving "08:00 - Selesai"; with an
        // end time the row reads "09:00 - 11:00".
        assertEquals("08:00 - Selesai", teks(row(list, 0), R.id.list_agenda_jam));
        assertEquals("09:00 - 11:00", teks(row(list, 1), R.id.list_agenda_jam));
    }
}
