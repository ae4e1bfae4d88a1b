/*
 * Stand-in for com.smartown.codeView.KeyboardView from the WeChatPwd "codeView" module (served only
 * by JitPack, not Maven Central). Only the members CodeActivity calls: a digit pad (1-9, 0 and a
 * delete key) that types into the CodeView given to setCodeView, and show().
 */
package com.smartown.codeView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class KeyboardView extends LinearLayout implements View.OnClickListener {

    private static final String DELETE = "删除";
    private static final String[][] KEYS = {
            {"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", DELETE}};

    private CodeView codeView;

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (String key : row) {
                Button button = new Button(context);
                button.setText(key);
                button.setEnabled(!key.equals(""));
                button.setOnClickListener(this);
                line.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setCodeView(CodeView codeView) {
        this.codeView = codeView;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (codeView == null) {
            return;
        }
        String key = ((Button) v).getText().toString();
        if (key.equals(DELETE)) {
            codeView.delete();
        } else {
            codeView.input(key);
        }
    }
}
