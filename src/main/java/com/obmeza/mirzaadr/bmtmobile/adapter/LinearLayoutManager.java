/*
 * Behaves like the support LinearLayoutManager with predictive item animations turned off, so
 * RecyclerView skips the pre-layout pass it uses to animate items appearing or leaving.
 */
package com.obmeza.mirzaadr.bmtmobile.adapter;

import android.content.Context;

public class LinearLayoutManager extends android.support.v7.widget.LinearLayoutManager {
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
