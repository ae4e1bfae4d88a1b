/*
 * Dialog that collects its texts, image and listeners in fields through setters and copies them to
 * the views in onCreate, which Dialog runs on the first show(); later setter calls change only the
 * fields. Clicks on either button go through one onClick that picks the matching listener.
 */
package com.gardalix.market.alertdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardalix.market.R;

/**
 * 提示对话框：标题、内容、取消和确定按钮。类型 4 在标题上方显示自定义图片。
 * The texts and listeners are set before show(). A button without a listener dismisses the dialog.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * Compared with alertType in onCreate; no other type value gets special handling.
     */
    public static final int CUSTOM_IMAGE_TYPE = 4;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private int alertType;
    private int customImage;
    private boolean showCancel;
    private String titleText, contentText, cancelText, confirmText;
    private OnSweetClickListener cancelClickListener, confirmClickListener;

    public SweetAlertDialog(Context context) {
        // Type 0 never shows the custom image.
        this(context, 0);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context, R.style.dialog_custom);
        this.alertType = alertType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sweet_alert_dialog);
        ImageView custom_image = (ImageView) findViewById(R.id.custom_image);
        // The image shows only for type 4 with a non-zero resource id; otherwise it keeps the
        // layout's own visibility.
        if (alertType == CUSTOM_IMAGE_TYPE && customImage != 0) {
            custom_image.setImageResource(customImage);
            custom_image.setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.title_text)).setText(titleText);
        ((TextView) findViewById(R.id.content_text)).setText(contentText);
        Button cancel_button = (Button) findViewById(R.id.cancel_button);
        Button confirm_button = (Button) findViewById(R.id.confirm_button);
        cancel_button.setText(cancelText);
        // Follows whichever of showCancelButton and setCancelText was called last:
        // setCancelText("Cancel") followed by showCancelButton(false) hides the button.
        cancel_button.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        confirm_button.setText(confirmText);
        cancel_button.setOnClickListener(this);
        confirm_button.setOnClickListener(this);
    }

    public void setCustomImage(int resId) {
        customImage = resId;
    }

    public void showCancelButton(boolean show) {
        showCancel = show;
    }

    public void setTitleText(String text) {
        titleText = text;
    }

    public void setContentText(String text) {
        contentText = text;
    }

    /** A cancel text shows the cancel button. */
    public void setCancelText(String text) {
        cancelText = text;
        // A null text leaves showCancel as it was.
        if (text != null) {
            showCancel = true;
        }
    }

    public void setConfirmText(String text) {
        confirmText = text;
    }

    public void setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
    }

    public void setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the cancel button is treated as confirm; only the two buttons are
        // given this listener.
        OnSweetClickListener listener = v.getId() == R.id.cancel_button ? cancelClickListener : confirmClickListener;
        if (listener != null) {
            // A listener replaces the default dismiss, so it must close the dialog itself if the
            // dialog should close.
            listener.onClick(this);
        } else {
            dismiss();
        }
    }
}
