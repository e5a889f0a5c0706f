/*
 * Animates a view's layout height, collapsing it from startHeight to zero when targetHeight is 0
 * and otherwise growing it from zero to targetHeight, by rewriting the layout params on every
 * frame.
 */
package com.obmeza.mirzaadr.bmtmobile.util;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation {

    private View view;
    private final int targetHeight;
    private int startHeight;

    public ResizeAnimation(View view, int targetHeight, int startHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
        this.startHeight = startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        int newHeight;

        if(targetHeight == 0){
            // Shrinks linearly, e.g. startHeight 200 at interpolatedTime 0.25 gives 150.
            newHeight = (int) (startHeight * (1 - interpolatedTime));
            Log.e("interpolated",Float.toString(interpolatedTime));
            // Duration is 4 ms per density-independent pixel, e.g. 300 px at density 2 is 150 dp,
            // giving 600 ms; it is set during each frame.
            int i = (int)(startHeight / view.getContext().getResources().getDisplayMetrics().density);
            this.setDuration(i*4);

        }else{
            // startHeight is unused in this branch, so growth always starts from 0.
            newHeight = (int) (targetHeight * interpolatedTime);
            Log.e("interpolated",Float.toString(interpolatedTime));
            int i = (int)(targetHeight / view.getContext().getResources().getDisplayMetrics().density);
            this.setDuration(i*4);
        }
        view.getLayoutParams().height = newHeight;
        // Without requestLayout the new height is not measured or drawn.
        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
