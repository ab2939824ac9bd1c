/*
 * Builds its TextView in code and keeps a single expanded flag, which each effective tap flips.
 * The animator drives setMaxLines through the "maxLines" property. It steps the limit one line at
 * a time between the collapsed count and the full count, so the text grows or shrinks line by line
 * over 300 ms.
 */
package com.ralsanix.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds one TextView, collapsed to a few lines; a tap on the text expands it to all its lines or
 * collapses it again, animating the line count.
 */
public class TextViewExpandableAnimation extends LinearLayout implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 3;
    private static final int DURATION = 300;

    private TextView textView;
    private boolean expanded;

    /**
     * The only constructor is the two-argument one, which layout inflation calls.
     */
    public TextViewExpandableAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setMaxLines(COLLAPSED_LINES);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // The listener sits on the text itself, since a link movement method makes the TextView
        // take the taps.
        textView.setOnClickListener(this);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public TextView getTextView() {
        return textView;
    }

    @Override
    public void onClick(View view) {
        int lines = textView.getLineCount();
        // Text that fits in the collapsed lines has nothing to expand.
        if (lines <= COLLAPSED_LINES) {
            return;
        }
        // Example: with 8 laid-out lines and the view collapsed, a tap sets expanded and animates
        // maxLines from 3 to 8. The next tap animates it from 8 back to 3.
        expanded = !expanded;
        ObjectAnimator animator = expanded
                ? ObjectAnimator.ofInt(textView, "maxLines", COLLAPSED_LINES, lines)
                : ObjectAnimator.ofInt(textView, "maxLines", lines, COLLAPSED_LINES);
        animator.setDuration(DURATION);
        animator.start();
    }
}
