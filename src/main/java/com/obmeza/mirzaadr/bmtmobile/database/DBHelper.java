/*
 * Defines the SQLite schema for a local category cache: a category table keyed by integer id with
 * a name and an image blob, and a two-column text table for version data. SQLiteOpenHelper calls
 * onCreate the first time the file is opened and onUpgrade when the stored schema version is below
 * DATABASE_VERSION. KategoriDAO uses the table and column names declared here.
 */
package com.obmeza.mirzaadr.bmtmobile.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper
{
    public static final String TAG = "DBHelper";

    public static final String TABLE_KATEGORI = "TABLE_KATEGORI";
    public static final String KATEGORI_ID = "idkategori";
    public static final String NAMA_KATEGORI = "nama_kategori";
    public static final String FOTO_KATEGORI = "foto_kategori";

    public static final String TABLE_VERSION = "TABLE_VERSION";
    public static final String VERSION = "version";
    public static final String TANGGAL = "tanggal";

    private static final String DATABASE_NAME = "bmtmobile.db";
    /**
     * Raising this makes onUpgrade run on existing installs, which drops both tables and every
     * stored row, then creates them empty.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * INTEGER PRIMARY KEY makes idkategori SQLite's rowid, so insert returns the id itself;
     * KategoriDAO.createKategori relies on this to read the new row back.
     */
    private static final String CREATE_TABLE_KATEGORI =
            "create table "
            + TABLE_KATEGORI + "("

            + KATEGORI_ID + " INTEGER PRIMARY KEY NOT NULL, "
            + NAMA_KATEGORI + " TEXT NOT NULL, "
            + FOTO_KATEGORI + " BLOB NOT NULL"
            + ");";

    /**
     * With no key or unique constraint, this table could hold several rows; KategoriDAO.setVersion
     * keeps it to one.
     */
    private static final String CREATE_TABLE_VERSION =
            "create table "
            + TABLE_VERSION + "("

            + VERSION + " TEXT NOT NULL, "
            + TANGGAL + " TEXT NOT NULL"
            + ");";


    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * A different name opens a separate database file with the same tables.
     */
    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    // Used when the database is not available at the specified path;
    // will create the database at the specified path.
    @Override
    public void onCreate(SQLiteDatabase database) {

        database.execSQL(CREATE_TABLE_KATEGORI);
        database.execSQL(CREATE_TABLE_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Log.w(TAG, "Upgrading the database from version " + oldVersion + " to " + newVersion);
        // Every version change is handled the same way, with no step that depends on oldVersion.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_KATEGORI);
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_VERSION);
        onCreate(database);
    }

}
