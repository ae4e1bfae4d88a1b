/*
 * Draws a light-grey outline circle with a 3dp stroke, centred in the view, and nothing else.
 */
package com.gardalix.market.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress ring used in list rows (iv_progress). Nothing sets a value yet, so it draws the
 * empty ring.
 */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        // Stroke width is in pixels, so 3dp is scaled by density; e.g. at density 2 it is 6px.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Subtracting the stroke keeps the ring inside the bounds; e.g. a 48×40 view at density 2
        // gives 20 - 6 = 14. A view too small for the stroke draws nothing.
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        if (radius > 0) {
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        }
    }
}
