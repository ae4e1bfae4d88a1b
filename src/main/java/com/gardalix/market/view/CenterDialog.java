package com.gardalix.market.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gardalix.market.R;

import java.net.URISyntaxException;

/**
 * Centred question dialog. Clicks on the ids in listenedItems go to the given listener, which
 * dismisses the dialog itself. With a null listener, dialog_sure starts map navigation to the point
 * given by setData and any other id just dismisses.
 */
public class CenterDialog extends TipDialog {
    private String msg;

    private String xNum;
    private String yNum;
    private String name;

    public CenterDialog(Context context, int layoutResID, int[] listenedItems, View.OnClickListener listener, String msg) {
        super(context, layoutResID, listenedItems, listener);
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.dialog_name)).setText(msg);
    }

    /**
     * The navigation destination for the null-listener case: longitude, latitude and a label.
     */
    public void setData(String xNum, String yNum, String name) {
        this.xNum = xNum;
        this.yNum = yNum;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() != R.id.dialog_sure) {
            return;
        }
        if (LoginCouponDialog.isAvilible(context, "com.baidu.BaiduMap")) {
            try {
                Intent intent = Intent.getIntent("intent://map/direction?" +
                        "destination=latlng:" + yNum + "," + xNum + "|name:" + name +
                        "&mode=driving&" + "src=" + context.getPackageName() + "#Intent;" +
                        "scheme=bdapp;package=com.baidu.BaiduMap;end");
                context.startActivity(intent);
            } catch (URISyntaxException e) {
                Log.e("intent", e.getMessage());
            }
        } else {
            Toast.makeText(context, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}
