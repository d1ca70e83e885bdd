/*
 * getSize divides the paint's font height by the metadata height to get a scale and stores the
 * scaled width in scaledSize. It also copies the font metrics into the caller's fm, so the line
 * keeps the surrounding text's height.
 */
package com;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Base class for replacement spans whose size is scaled
 * to the height of the surrounding text.
 */
public abstract class ScaledSpan extends ReplacementSpan {

	public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
	public final SpanHolder metadata;
	public short scaledSize = -1;

	public float scale = 1f;

	public ScaledSpan(final SpanHolder metadata) {
		Preconditions.checkNotNull(metadata, "metadata cannot be null");
		this.metadata = metadata;
	}

	public final SpanHolder getMetadata() {
		return this.metadata;
	}

	public final int getScaledSize() {
		return this.scaledSize;
	}

	@Override
	public int getSize(Paint paint, @SuppressLint("UnknownNullness") CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		paint.getFontMetricsInt(this.fontMetrics);
		// For example, ascent -30 and descent 10 give 40; with a metadata height of 20 the scale
		// is 2, and a width of 15 makes scaledSize 30. The short cast drops any fraction.
		this.scale = 1f * Math.abs(this.fontMetrics.descent - this.fontMetrics.ascent) / this.metadata.getHeight();
		this.metadata.getHeight();
		//noinspection NumericCastThatLosesPrecision
		this.scaledSize = (short) (this.metadata.getWidth() * this.scale);
		if (fm != null) {
			fm.ascent = this.fontMetrics.ascent;
			fm.descent = this.fontMetrics.descent;
			fm.top = this.fontMetrics.top;
			fm.bottom = this.fontMetrics.bottom;
		}
		return this.scaledSize;
	}

}
