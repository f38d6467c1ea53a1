/*
 * Draws and measures text with a given Typeface object rather than a family name, and fakes bold
 * or italic when the paint's current style asks for one that the typeface lacks.
 */
package com.ixlador.videomixplayer;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class FontTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public FontTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }
    /**
     * Example: the old style is BOLD_ITALIC (3) and tf is BOLD (1), so 3 & ~1 = 2 and only italic
     * is faked, with a -0.25 skew.
     */
    private static void applyFont(Paint paint, Typeface tf) {
        Typeface oldTypeface = paint.getTypeface();
        int oldStyle = oldTypeface == null ? 0 : oldTypeface.getStyle();
        int fakeStyle = oldStyle & ~tf.getStyle();
        if ((fakeStyle & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fakeStyle & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);
    }
    @Override
    public void updateDrawState(TextPaint ds) {
        applyFont(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyFont(paint, typeface);
    }
}
