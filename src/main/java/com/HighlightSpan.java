/*
 * Draws a span that may paint a filled rectangle behind its metadata, as wide as the span's scaled
 * size and reaching from top to bottom; the metadata is drawn in every case.
 */
package com;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

final public class HighlightSpan extends ScaledSpan {
    public static Paint sharedPaint;

    public HighlightSpan(SpanHolder metadata) {
        super(metadata);
    }

    static public Paint getSharedPaint() {
        // The paint is created once and shared by all instances, so the highlight color is read
        // only on first use.
        if (null == sharedPaint) {
            sharedPaint = new TextPaint();
            sharedPaint.setColor(AppSettings.getInstance().getHighlightColor());
            sharedPaint.setStyle(Paint.Style.FILL);
        }
        return sharedPaint;
    }

    @Override
    public void draw(Canvas canvas, @SuppressLint("UnknownNullness") CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (AppSettings.getInstance().isHighlightEnabled()) {
            canvas.drawRect(x, top, x + getScaledSize(), bottom, getSharedPaint());
        }

        getMetadata().draw(canvas, x, y, paint);
    }
}
