package com.obmeza.mirzaadr.bmtmobile.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * The product card's rating bar, styled in its layout.
 */
public class CustomBigRatingbar extends RatingBar {

    public CustomBigRatingbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
