/*
 * Invite screen: requests the share data for the stored uid and, once it arrives, adds one
 * ShareItemView row per entry, or hides the content area and title image when there are none. Two
 * buttons share the same web link, with the uid as its state parameter and a fixed title,
 * thumbnail and description, through the Umeng ShareAction. They differ only in the target
 * platform, and each shows a toast for success, error or cancel. The "more" link opens
 * ShareFriendsActivity with the last ShareBean received.
 */
package com.gardalix.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.gardalix.market.R;
import com.gardalix.market.adapter.Actdapter;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.ActDataBean;
import com.gardalix.market.bean.ShareBean;
import com.gardalix.market.presenter.SharePresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.view.ShareItemView;
import com.gardalix.market.viewinterface.ShareView;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity implements ShareView {

    private ScrollView sc_main;
    private LinearLayout ll_users;
    private RelativeLayout rl_wx;
    private RelativeLayout rl_wx_cycle;
    private TextView tv_more;
    private RelativeLayout rl_content;
    private SharePresenter presenter;
    private SharePreferencesUtil sharePreferencesUtil;
    private Actdapter adapter;
    private List<ActDataBean> data = new ArrayList<>();
    private ImageView iv_top_title;
    /**
     * Null until onSuccess runs, so tapping "more" before the response arrives passes a null
     * "data" extra.
     */
    private ShareBean body;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share);
        initTopView("邀请有礼", 15);
        ll_users = findViewById(R.id.ll_users);
        rl_wx = findViewById(R.id.rl_wx);
        rl_wx_cycle = findViewById(R.id.rl_wx_cycle);
        tv_more = findViewById(R.id.tv_more);
        rl_content = findViewById(R.id.rl_content);
        sc_main = findViewById(R.id.sc_main);
        iv_top_title = findViewById(R.id.iv_top_title);
        presenter = new SharePresenter(this);
        sharePreferencesUtil = new SharePreferencesUtil();

        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the whole ShareBean as the "data" extra that ShareFriendsActivity reads.
                startActivity(new Intent(ShareActivity.this, ShareFriendsActivity.class).putExtra("data", body));
            }
        });
        rl_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMImage image = new UMImage(ShareActivity.this, R.mipmap.new_share_bow);
                // The uid is read from SharePreferencesUtil at tap time, so the link always
                // carries the user stored at that moment.
                UMWeb web = new UMWeb("https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=https://shop.example/wxshare/info.do&response_type=code&scope=snsapi_userinfo&state=" + SharePreferencesUtil.getInstance().readUid() + "#chat_redirect");
                web.setTitle("【示例商城】送你38元超大购物礼包，快去买买买");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("0元起送，0配送费，超20分钟免单，充值更是豪礼相送");//描述
                // SHARE_MEDIA.WEIXIN sends the link to a single chat; the handler below is the
                // same except for WEIXIN_CIRCLE.
                new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(web)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA platform) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                Toast.makeText(ShareActivity.this, "分享成功", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                // The throwable's message is appended to the failure text shown to
                                // the user.
                                Toast.makeText(ShareActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                Toast.makeText(ShareActivity.this, "分享取消", Toast.LENGTH_LONG).show();
                            }
                        }).share();
            }
        });
        rl_wx_cycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMImage image = new UMImage(ShareActivity.this, R.mipmap.new_share_bow);
                UMWeb web = new UMWeb("https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_APP_ID&redirect_uri=https://shop.example/wxshare/info.do&response_type=code&scope=snsapi_userinfo&state=" + SharePreferencesUtil.getInstance().readUid() + "#chat_redirect");
                web.setTitle("【示例商城】送你38元超大购物礼包，快去买买买");//标题
                web.setThumb(image);  //缩略图
                web.setDescription("0元起送，0配送费，超20分钟免单，充值更是豪礼相送");//描述
                // Same link, title, thumbnail and description as rl_wx; only the platform differs.
                new ShareAction(ShareActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA platform) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                Toast.makeText(ShareActivity.this, "分享成功", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                Toast.makeText(ShareActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                Toast.makeText(ShareActivity.this, "分享取消", Toast.LENGTH_LONG).show();
                            }
                        }).share();
            }
        });
        // Sent after all listeners are set; showProgress/hideProgress bracket it and the reply
        // comes to onSuccess or onFailed.
        presenter.getData(SharePreferencesUtil.getInstance().readUid());
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void onSuccess(ShareBean body) {
        this.body = body;
        // Rows are appended to ll_users and none are removed, so three entries add three rows. An
        // empty list hides rl_content and iv_top_title instead.
        if (body.getData().size() > 0) {
            for (int i = 0; i < body.getData().size(); i++) {
                ShareItemView itemView = new ShareItemView(this);
                ll_users.addView(itemView.getView(body.getData().get(i)));
            }
        } else {
            rl_content.setVisibility(View.GONE);
            iv_top_title.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailed(String message) {
        ToastUtils.show(ShareActivity.this, message);
    }
}
