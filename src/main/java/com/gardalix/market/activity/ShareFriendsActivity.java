/*
 * Lists the friends who accepted an invitation, building one ShareItemView row for each entry of
 * the ShareBean that ShareActivity passes as the "data" extra. It makes no network request of its
 * own.
 */
package com.gardalix.market.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.ShareBean;
import com.gardalix.market.view.ShareItemView;

public class ShareFriendsActivity extends BaseActivity {

    private LinearLayout ll_users;
    private ShareBean body;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_friends);
        initTopView("已接受邀请的好友", 1);
        ll_users = findViewById(R.id.ll_users);
        // Expects the "data" extra to be a ShareBean; the loop runs once per entry, and an empty
        // list leaves ll_users empty.
        body = (ShareBean) getIntent().getSerializableExtra("data");
        for (int i = 0; i < body.getData().size(); i++) {
            ShareItemView itemView = new ShareItemView(this);
            ll_users.addView(itemView.getView(body.getData().get(i)));
        }
    }

    // 获取版本号
    public String getVerName(Context context) {
        // Returns the versionName of the given context's package, or the empty string if the
        // package is not found.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }
}
