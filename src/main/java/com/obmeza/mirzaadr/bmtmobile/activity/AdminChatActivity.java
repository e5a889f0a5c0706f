package com.obmeza.mirzaadr.bmtmobile.activity;

/**
 * The chat with the cooperative's admin: the same screen as a private room.
 */
public class AdminChatActivity extends PrivateMessageActivity {
}
