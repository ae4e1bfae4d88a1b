/*
 * Modal loading dialog: back presses and outside taps can't close the AlertDialog, so callers must
 * call dismiss(). show() sets the custom layout only after ad.show(), once the dialog has built
 * its own content, and installs a new spinner indicator on each call.
 */
package com.gardalix.market.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;

import com.gardalix.market.R;
import com.gardalix.market.view.avi.AVLoadingIndicatorView;
import com.gardalix.market.view.avi.indicators.LineSpinFadeLoaderIndicator;

public class LoadingDialog {
    Context context;
    AlertDialog ad;
    private AVLoadingIndicatorView loading;

    public LoadingDialog(Context context) {
        this.context = context;
        ad = new AlertDialog.Builder(context).create();
        ad.setCanceledOnTouchOutside(false); // 点击dialog以外的地方不会关闭
        ad.setCancelable(false);
    }

    public void show() {
        ad.show();
        Window window = ad.getWindow();

        window.setContentView(R.layout.loading_dialog);
        window.setBackgroundDrawableResource(R.color.activity_trans);
        loading = (AVLoadingIndicatorView) window.findViewById(R.id.loading);
        loading.setIndicator(new LineSpinFadeLoaderIndicator());
        loading.setIndicatorColor(context.getResources().getColor(R.color.activity_black));
    }

    public void dismiss() {
        ad.dismiss();
    }
}
