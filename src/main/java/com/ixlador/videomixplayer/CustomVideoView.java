/*
 * Overrides measuring so that a size given through setDimensions replaces the video view's own
 * aspect-fitting measure; requestLayout makes the new size apply at the next layout pass.
 */
package com.ixlador.videomixplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that takes the size given to setDimensions instead of fitting the video's own aspect.
 */
public class CustomVideoView extends VideoView {

    private int dimensionWidth, dimensionHeight;

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDimensions(int width, int height) {
        dimensionWidth = width;
        dimensionHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both values must be positive; until then, or if either is zero, the platform's own
        // measure is used.
        if (dimensionWidth > 0 && dimensionHeight > 0) {
            setMeasuredDimension(dimensionWidth, dimensionHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
