/*
 * Converts a Bitmap to PNG bytes, and back again.
 */
package com.obmeza.mirzaadr.bmtmobile.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Turns category images into the bytes kept in SQLite and back.
 */
public class DbBitmapUtility {

    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value 0.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
        return stream.toByteArray();
    }

    public static Bitmap getImage(byte[] image) {
        // decodeByteArray returns null for bytes it cannot decode.
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }
}
