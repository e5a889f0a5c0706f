/*
 * Wraps the category cache tables. One writable connection is opened through DBHelper when the
 * object is built and kept in mDatabase, which every query and write uses. Categories are written
 * by createKategori, addKategoriJson or updateKategori and read back as Kategori objects by column
 * position. A single version row records which set of categories the cache holds, and
 * deleteAllKategori clears it along with the categories. After close, open must be called before
 * any other method.
 */
package com.obmeza.mirzaadr.bmtmobile.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obmeza.mirzaadr.bmtmobile.model.Kategori;
import com.obmeza.mirzaadr.bmtmobile.model.Version;

import java.util.ArrayList;
import java.util.List;

public class KategoriDAO
{
    public static final String TAG = "KategoriDAO";

    private SQLiteDatabase mDatabase;
    private DBHelper mDbHelper;
    /**
     * This order must match the table's creation order, because rows are read by position 0, 1, 2
     * and SELECT * results are read the same way.
     */
    private String[] mAllColumns = {DBHelper.KATEGORI_ID, DBHelper.NAMA_KATEGORI,
            DBHelper.FOTO_KATEGORI};
    private Context mContext;

    public KategoriDAO(Context context){
        mDbHelper = new DBHelper(context);
        mContext = context;
        // If opening fails, the error is only logged and mDatabase stays null, so later calls
        // throw NullPointerException until open succeeds.
        try {
            open();
        } catch (SQLException e) {
            Log.e(TAG, "SQLException on openning database " + e.getMessage());
            e.printStackTrace();
        }
    }

    public void open() throws SQLException {
        mDatabase = mDbHelper.getWritableDatabase();
    }

    public void close() {
        // This closes the shared connection, so call open again before using this object again.
        mDbHelper.close();
    }

    public Kategori createKategori(int id_kategori, String nama, byte[] urlGambar){

        ContentValues values = new ContentValues();
        values.put(DBHelper.KATEGORI_ID, id_kategori);
        values.put(DBHelper.NAMA_KATEGORI, nama);
        values.put(DBHelper.FOTO_KATEGORI, urlGambar);

        // The returned rowid equals KATEGORI_ID. On a duplicate id or a null column, insert
        // returns -1, which matches no row, and null is returned.
        int insertId = (int) mDatabase.insert(DBHelper.TABLE_KATEGORI, null, values);
        Cursor cursor = mDatabase.query(DBHelper.TABLE_KATEGORI, mAllColumns,
                DBHelper.KATEGORI_ID + " = " + insertId, null, null, null, null);
        Kategori kategori = null;
        if(cursor.moveToFirst())
            kategori = cursorToKategori(cursor);
        cursor.close();
        return kategori;
    }

    public Kategori getTopKategori(){
        // Without ORDER BY, which row comes back is not fixed. An empty table gives null.
        String selectQuery = "SELECT  * FROM " + DBHelper.TABLE_KATEGORI + " LIMIT 1";
        Cursor cursor = mDatabase.rawQuery(selectQuery, null);
        Kategori kategori = null;
        if(cursor.moveToFirst())
            kategori = cursorToKategori(cursor);
        cursor.close();
        return kategori;
    }

    public Kategori getKategoriById(String id){
        // The id is bound as an argument, and no match returns null.
        String selectQuery = "SELECT  * FROM " + DBHelper.TABLE_KATEGORI + " WHERE " + DBHelper.KATEGORI_ID + " = ?";
        Cursor cursor = mDatabase.rawQuery(selectQuery, new String[]{id});
        Kategori kategori = null;
        if(cursor.moveToFirst())
            kategori = cursorToKategori(cursor);
        cursor.close();
        return kategori;
    }

    public void addKategoriJson(Kategori kategori) {
        try {
            ContentValues values = new ContentValues();
            values.put(DBHelper.KATEGORI_ID, kategori.getId_kategori());
            values.put(DBHelper.NAMA_KATEGORI, kategori.getNama_kategori());
            values.put(DBHelper.FOTO_KATEGORI, kategori.getThumbnailUrl_kategori());


            // A duplicate id or a null column makes insert return -1 without throwing, and that
            // result is ignored, so an existing row is kept. The catch covers exceptions such as a
            // null kategori.
            mDatabase.insert(DBHelper.TABLE_KATEGORI, null, values);

        }catch(Exception e) {
            Log.e("problem", ""+e);
        }
    }

    public void updateKategori(Kategori kategori) {
        try {
            ContentValues values = new ContentValues();
            String where = null;

            values.put(DBHelper.KATEGORI_ID, kategori.getId_kategori());
            values.put(DBHelper.NAMA_KATEGORI, kategori.getNama_kategori());
            values.put(DBHelper.FOTO_KATEGORI, kategori.getThumbnailUrl_kategori());

            where = DBHelper.KATEGORI_ID + " = " + kategori.getId_kategori();

            mDatabase.update(DBHelper.TABLE_KATEGORI, values, where, null);
        }catch(Exception e) {
            Log.e("problem", ""+e);
        }
    }

    public List<Kategori> getAllKategori() {
        List<Kategori> kategoris = new ArrayList<>();

        Cursor cursor = mDatabase.query(DBHelper.TABLE_KATEGORI,
                mAllColumns, null, null, null, null, null);

        if (cursor != null) {
            // On an empty table, moveToFirst leaves isAfterLast true, so the loop is skipped and
            // an empty list is returned.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Kategori kategori = cursorToKategori(cursor);
                kategoris.add(kategori);
                cursor.moveToNext();
            }
            cursor.close();
        }

        return kategoris;
    }

    public ArrayList<Kategori> getAllArrayKategori(){
        ArrayList<Kategori> list=null;
        try {
            list = new ArrayList<>();
            Cursor cursor = mDatabase.rawQuery("SELECT * FROM " + DBHelper.TABLE_KATEGORI, null);
            if (!cursor.isLast()) {
                // The cursor starts before the first row, so moveToNext visits each row and stops
                // after the last one. An empty table gives an empty list.
                while (cursor.moveToNext()) {
                    Kategori kategori = new Kategori();

                    kategori.setId_kategori(cursor.getInt(0));
                    kategori.setNama_kategori(cursor.getString(1));
                    kategori.setThumbnailUrl_kategori(cursor.getBlob(2));

                    list.add(kategori);
                }
            }
            cursor.close();
        }catch (Exception e){
            // The list is created before the query, so a failure partway through still returns the
            // rows already read.
            Log.e("error", "" + e);
        }
        return list;
    }

    /**
     * The category version the cached rows belong to, or null when none is stored.
     */
    public Version getVersion() {
        Cursor cursor = mDatabase.query(DBHelper.TABLE_VERSION, new String[]{DBHelper.VERSION, DBHelper.TANGGAL},
                null, null, null, null, null);
        Version version = null;
        if (cursor.moveToFirst()) {
            // Only the first row is read, which is enough because setVersion keeps a single row.
            version = new Version(cursor.getString(0), cursor.getString(1));
        }
        cursor.close();
        return version;
    }

    /**
     * Keeps one row in TABLE_VERSION: the given version replaces the stored one.
     */
    public void setVersion(Version version) {
        ContentValues values = new ContentValues();
        values.put(DBHelper.VERSION, version.getVersi_kategori());
        values.put(DBHelper.TANGGAL, version.getTanggal());
        mDatabase.delete(DBHelper.TABLE_VERSION, null, null);
        mDatabase.insert(DBHelper.TABLE_VERSION, null, values);
    }

    /**
     * Empties the cache: every category row and the version they belong to.
     */
    public void deleteAllKategori() {
        mDatabase.delete(DBHelper.TABLE_KATEGORI, null, null);
        // Clearing the version as well makes getVersion return null, so an emptied cache is not
        // taken for a current one.
        mDatabase.delete(DBHelper.TABLE_VERSION, null, null);
    }

    /**
     * For example, a row (3, "A", bytes) becomes a Kategori with id 3, name "A" and those bytes as
     * its image.
     */
    private Kategori cursorToKategori(Cursor cursor) {
        Kategori kategori = new Kategori();

        kategori.setId_kategori(cursor.getInt(0));
        kategori.setNama_kategori(cursor.getString(1));
        kategori.setThumbnailUrl_kategori(cursor.getBlob(2));

        return kategori;
    }
}
