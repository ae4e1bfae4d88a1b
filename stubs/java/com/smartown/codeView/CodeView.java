/*
 * Stand-in for com.smartown.codeView.CodeView from the WeChatPwd "codeView" module (served only by
 * JitPack, not Maven Central). Only the members CodeActivity calls, plus the input/delete pair its
 * KeyboardView types through. Shows one box per digit: the digit itself (showType 1) or a dot
 * (showType 2, password), and reports each change and the completed value to its Listener.
 */
package com.smartown.codeView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CodeView extends LinearLayout {

    public interface Listener {
        void onValueChanged(String value);

        void onComplete(String value);
    }

    private int showType = 1;
    private int length = 6;
    private final StringBuilder value = new StringBuilder();
    private Listener listener;

    public CodeView(Context context) {
        this(context, null);
    }

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        build();
    }

    public void setShowType(int showType) {
        this.showType = showType;
        refresh();
    }

    public void setLength(int length) {
        this.length = length;
        value.setLength(0);
        build();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Appends one digit; ignored once the code is complete. */
    void input(String digit) {
        if (value.length() >= length) {
            return;
        }
        value.append(digit);
        refresh();
        if (listener != null) {
            listener.onValueChanged(value.toString());
            if (value.length() == length) {
                listener.onComplete(value.toString());
            }
        }
    }

    /** Removes the last digit, if any. */
    void delete() {
        if (value.length() == 0) {
            return;
        }
        value.deleteCharAt(value.length() - 1);
        refresh();
        if (listener != null) {
            listener.onValueChanged(value.toString());
        }
    }

    private void build() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < length; i++) {
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke((int) density, Color.GRAY);
            box.setBackground(border);
            LayoutParams lp = new LayoutParams((int) (44 * density), (int) (44 * density));
            lp.setMargins((int) (2 * density), 0, (int) (2 * density), 0);
            addView(box, lp);
        }
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView box = (TextView) getChildAt(i);
            if (i < value.length()) {
                box.setText(showType == 2 ? "●" : String.valueOf(value.charAt(i)));
            } else {
                box.setText("");
            }
        }
    }
}
