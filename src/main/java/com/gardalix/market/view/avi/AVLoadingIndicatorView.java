/*
 * Keeps one Paint and passes it, with the view's size, to a LineSpinFadeLoaderIndicator on each
 * draw; the indicator reads the clock, so each redraw shows the current frame. setIndicator and
 * setIndicatorColor replace the indicator or the colour and redraw at once.
 */
package com.gardalix.market.view.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.gardalix.market.view.avi.indicators.LineSpinFadeLoaderIndicator;

/**
 * A spinning loading indicator: draws its indicator and redraws it while shown.
 */
public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineSpinFadeLoaderIndicator indicator = new LineSpinFadeLoaderIndicator();

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicator(LineSpinFadeLoaderIndicator indicator) {
        this.indicator = indicator;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        indicator.draw(canvas, paint, getWidth(), getHeight());
        // Each frame schedules the next one FRAME_MILLIS later only while the view is shown, so a
        // hidden view stops the loop until something invalidates it again.
        if (isShown()) {
            postInvalidateDelayed(LineSpinFadeLoaderIndicator.FRAME_MILLIS);
        }
    }
}
