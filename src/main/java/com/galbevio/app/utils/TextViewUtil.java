/*
 * Builds one styled text from parallel lists. Each segment is appended and its range marked with
 * colour and size spans, plus a click span for link-coloured segments when a listener is given.
 * The result is then installed on the TextView with link handling turned on.
 */
package com.galbevio.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * A text made of segments, each with its colour and size (sp). Segments in the link colour
 * (Color.BLUE) are tappable and report their index.
 */
public class TextViewUtil {

    public interface OnTextClickListener {
        void onClick(int position);
    }

    /**
     * texts, colors and sizes are read by the same index, so colors and sizes need at least as
     * many entries as texts. A null element in colors or sizes fails on unboxing.
     */
    public static void setText(Context context, TextView textView, List<String> texts, List<Integer> colors,
                               List<Float> sizes, OnTextClickListener listener) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < texts.size(); i++) {
            // start and end bound this segment alone: texts "Read " and "terms" give ranges 0-5
            // and 5-10. The exclusive flags stop later appends from stretching the spans.
            int start = builder.length();
            builder.append(texts.get(i));
            int end = builder.length();
            int color = colors.get(i);
            builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true flag makes the size count in dp, rounded to a whole number: 13.6 becomes
            // 14.
            builder.setSpan(new AbsoluteSizeSpan(Math.round(sizes.get(i)), true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (color == Color.BLUE && listener != null) {
                // A copy is made on each loop turn, so each span reports its own index.
                int position = i;
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onClick(position);
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        // Keeps the segment's own colour and drops the default link underline.
                        paint.setColor(color);
                        paint.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(builder);
        // Without LinkMovementMethod the click spans receive no taps, and the transparent
        // highlight hides the tap flash.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }
}
