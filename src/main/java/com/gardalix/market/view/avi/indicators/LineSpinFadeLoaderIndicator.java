/*
 * draw keeps no state: the lit line comes from the uptime clock, so a caller that redraws about
 * every FRAME_MILLIS sees it turn. draw also sets the stroke width and cap on the caller's paint.
 */
package com.gardalix.market.view.avi.indicators;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

/**
 * Eight short lines round a circle; the brightest one moves on each frame and the others fade.
 */
public class LineSpinFadeLoaderIndicator {
    public static final long FRAME_MILLIS = 120;
    private static final int LINES = 8;

    public void draw(Canvas canvas, Paint paint, int width, int height) {
        float radius = Math.min(width, height) / 2f;
        paint.setStrokeWidth(radius / 5);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Uptime divided by 120 ms, modulo 8, picks the lead line; e.g. 1000 ms gives 8 % 8 = 0.
        int lead = (int) (SystemClock.uptimeMillis() / FRAME_MILLIS % LINES);
        for (int i = 0; i < LINES; i++) {
            // Alpha drops by 255/8 for each step behind the lead: the lead line gets 255, the
            // index before it 224 and the index after it 32.
            paint.setAlpha(255 - ((lead - i + LINES) % LINES) * 255 / LINES);
            canvas.save();
            canvas.rotate(i * 360f / LINES, width / 2f, height / 2f);
            // Each line runs from 0.9 to 0.5 of the radius above the centre and is turned 45° per
            // index.
            canvas.drawLine(width / 2f, height / 2f - radius * 0.9f, width / 2f, height / 2f - radius * 0.5f, paint);
            canvas.restore();
        }
    }
}
