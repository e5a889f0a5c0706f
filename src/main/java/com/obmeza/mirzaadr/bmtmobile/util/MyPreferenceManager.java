/*
 * Keeps the signed-in user's profile, store details, balance snapshot, notification counters and a
 * running notification list in a private SharedPreferences file named bmt_mobile. The constructor
 * opens the file and creates one editor that every writer reuses; each writer puts its values and
 * then calls commit, which writes to disk synchronously. storeUser writes a whole User, getUser
 * rebuilds one from the same keys, and the update methods later overwrite subsets of those keys.
 * clear wipes the file, after which getUser returns null.
 */
package com.obmeza.mirzaadr.bmtmobile.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.obmeza.mirzaadr.bmtmobile.model.User;

public class MyPreferenceManager {
    private String TAG = MyPreferenceManager.class.getSimpleName();

    // Shared Preferences
    SharedPreferences pref;

    /**
     * Each key is always written and read with one type: the user id, notifications and reminders
     * as int, the rest as String; reading a key with the other type makes SharedPreferences throw
     * ClassCastException.
     */
    private static final String KEY_USER_ID = "id";
    private static final String KEY_ID_NASABAH = "nasabah_id";
    private static final String KEY_NAME = "name";
    private static final String KEY_USER_NAME = "username";
    private static final String KEY_REKENING = "no_rekening";
    private static final String KEY_REKENING_KREDIT = "no_rekening_kredit";
    private static final String KEY_FOTO = "foto";
    private static final String KEY_FOTO_TOKO = "foto_toko";
    private static final String KEY_JUMLAH_KERANJANG = "keranjang";
    private static final String KEY_KONTAK = "kontak";
    private static final String KEY_ALAMAT = "alamat";
    private static final String KEY_CABANG = "cabang";

    private static final String KEY_ID_TOKO = "toko_id";
    private static final String KEY_NAMA_TOKO = "nama_toko";
    private static final String KEY_ALAMAT_TOKO = "alamat_toko";

    private static final String KEY_SALDO = "saldo";
    private static final String KEY_TANGGAL_SALDO = "tanggal_saldo";
    private static final String KEY_JAM_SALDO = "jam_saldo";

    private static final String KEY_NOTIFICATIONS = "notifications";
    private static final String KEY_NOTIFICATION_LIST = "notification_list";
    private static final String KEY_FIREBASE = "firebase";
    private static final String KEY_REMINDERS = "reminders";

    // Shared preferences file name
    private static final String PREF_NAME = "bmt_mobile";

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    /**
     * One editor is shared by all writers, so any value put but not yet committed is flushed by
     * whichever method commits next.
     */
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Constructor
    public MyPreferenceManager(Context context) {
        this._context = context;
        // MODE_PRIVATE keeps the file private to this app.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }


    public void updateInfo(String nama, String alamat, String kontak){
        editor.putString(KEY_NAME,nama);
        editor.putString(KEY_ALAMAT,alamat);
        editor.putString(KEY_KONTAK,kontak);
        // commit blocks until the file is written; its boolean result is not checked here or in
        // the other writers.
        editor.commit();
    }

    public void updateInfoToko(String nama, String alamat){
        editor.putString(KEY_NAMA_TOKO,nama);
        editor.putString(KEY_ALAMAT_TOKO,alamat);
        editor.commit();
    }

    public void updateFoto(String foto){
        editor.putString(KEY_FOTO,foto);
        editor.commit();
    }

    public void updateKeranjang(String jmlKeranjang){
        editor.putString(KEY_JUMLAH_KERANJANG,jmlKeranjang);
        editor.commit();
    }

    public void updateUsername(String username){
        editor.putString(KEY_USER_NAME,username);
        editor.commit();
    }

    public void updateSaldo(String saldo,String tanggal,String jam){
        editor.putString(KEY_SALDO,saldo);
        editor.putString(KEY_TANGGAL_SALDO,tanggal);
        editor.putString(KEY_JAM_SALDO,jam);
        editor.commit();
    }

    public void updateNotification(int notification){
        editor.putInt(KEY_NOTIFICATIONS,notification);
        editor.commit();
    }

    public void updateReminders(int i){
        editor.putInt(KEY_REMINDERS,i);
        editor.commit();
    }

    /**
     * Writes every profile field in one batch but leaves the reminders count and the notification
     * list as they were.
     */
    public void storeUser(User user) {
        editor.putInt(KEY_USER_ID,user.getId_user());
        editor.putString(KEY_ID_NASABAH,user.getId_nasabah());
        editor.putString(KEY_NAME,user.getNama());
        editor.putString(KEY_USER_NAME,user.getUser_name());
        editor.putString(KEY_REKENING,user.getRekening());
        editor.putString(KEY_REKENING_KREDIT,user.getRekening_kredit());
        editor.putString(KEY_KONTAK,user.getKontak());
        editor.putString(KEY_ALAMAT,user.getAlamat());
        editor.putString(KEY_CABANG,user.getCabang());
        editor.putString(KEY_FOTO,user.getFoto());

        editor.putString(KEY_NAMA_TOKO,user.getNama_toko());
        editor.putString(KEY_ALAMAT_TOKO,user.getAlamat_toko());
        editor.putString(KEY_FOTO_TOKO,user.getFoto_toko());
        editor.putString(KEY_ID_TOKO,user.getId_toko());

        editor.putString(KEY_JUMLAH_KERANJANG,user.getJumlah_keranjang());

        editor.putString(KEY_SALDO,user.getSaldo());
        editor.putString(KEY_TANGGAL_SALDO,user.getTanggal_saldo());
        editor.putString(KEY_JAM_SALDO,user.getJam_saldo());

        editor.putString(KEY_FIREBASE,user.getFirebase());
        editor.putInt(KEY_NOTIFICATIONS,user.getNotification());
        // A single commit makes all the puts above land together.
        editor.commit();

        Log.e(TAG, "User is stored in shared preferences. " + user.getUser_name());
    }

    public User getUser() {
        // The name key decides whether a user exists; putString with a null value removes the key,
        // so storing a User with a null name makes this return null, while updateInfo alone is
        // enough to make it non-null.
        if (pref.getString(KEY_NAME, null) != null) {
            // -1 marks a missing id, e.g. after updateInfo ran without a prior storeUser.
            int id = pref.getInt(KEY_USER_ID, -1);
            String id_nasabah = pref.getString(KEY_ID_NASABAH, null);
            String nama = pref.getString(KEY_NAME, null);
            String username = pref.getString(KEY_USER_NAME, null);
            String no_rekening = pref.getString(KEY_REKENING,null);
            String no_rek_kredit = pref.getString(KEY_REKENING_KREDIT,null);
            String kontak = pref.getString(KEY_KONTAK, null);
            String alamat = pref.getString(KEY_ALAMAT, null);
            String cabang = pref.getString(KEY_CABANG,null);
            String foto = pref.getString(KEY_FOTO,null);
            String nama_toko = pref.getString(KEY_NAMA_TOKO,null);
            String alamat_toko = pref.getString(KEY_ALAMAT_TOKO,null);
            String foto_toko = pref.getString(KEY_FOTO_TOKO,null);
            String id_toko = pref.getString(KEY_ID_TOKO,null);
            String keranjang = pref.getString(KEY_JUMLAH_KERANJANG,null);
            String saldo = pref.getString(KEY_SALDO,null);
            String tgl_saldo = pref.getString(KEY_TANGGAL_SALDO,null);
            String jam_saldo = pref.getString(KEY_JAM_SALDO,null);
            String firebase = pref.getString(KEY_FIREBASE,null);
            // Missing counters read as 0.
            int notification = pref.getInt(KEY_NOTIFICATIONS,0);
            int reminders = pref.getInt(KEY_REMINDERS,0);

            // Arguments are positional, so swapping two neighbouring String values here swaps
            // those fields in the returned User without any compile error.
            User user = new User(id, id_nasabah, nama, username, no_rekening, no_rek_kredit, kontak,
                    alamat,cabang,foto,nama_toko,alamat_toko,foto_toko,id_toko,keranjang,saldo,
                    tgl_saldo,jam_saldo,firebase,notification,reminders);
            return user;
        }
        return null;
    }

    /**
     * Appends to a single string with "|" between entries, e.g. adding "a" then "b" stores "a|b";
     * a message that itself contains "|" cannot be told apart from two entries when split.
     */
    public void addNotification(String notification) {

        // get old notifications
        String oldNotifications = getNotifications();

        if (oldNotifications != null) {
            oldNotifications += "|" + notification;
        } else {
            oldNotifications = notification;
        }

        editor.putString(KEY_NOTIFICATION_LIST, oldNotifications);
        editor.commit();
    }

    /**
     * Returns null until the first notification is added or after clear.
     */
    public String getNotifications() {
        return pref.getString(KEY_NOTIFICATION_LIST, null);
    }


    /**
     * Removes every key in bmt_mobile, including the notification list and counters; the
     * first-launch flag lives in another file and survives.
     */
    public void clear() {
        editor.clear();
        editor.commit();
    }


}
