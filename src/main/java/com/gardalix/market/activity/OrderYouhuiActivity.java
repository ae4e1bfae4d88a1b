/*
 * Fetches, for the stored user and the amount in the "sum" extra, the entries that
 * OrderYouhuiPresenter returns, and shows its djData and couponData lists through
 * BuyCarYouhuidapter. onCreate builds the title-bar popup, wires the views and starts the single
 * fetch. The presenter then calls showProgress, hideProgress and either onSuccess or onFailed.
 * Both lists are kept as fields so the "no choice" row can redraw the adapter with them after it
 * clears the stored selection in SharePreferencesUtil. unCheck resets that row's icon.
 */
package com.gardalix.market.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.gardalix.market.R;
import com.gardalix.market.adapter.BuyCarYouhuidapter;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.OrderYouhuiBean;
import com.gardalix.market.bean.OrderYouhuiDataDetailsBean;
import com.gardalix.market.presenter.OrderYouhuiPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.OrderYouhuiView;

import java.util.ArrayList;
import java.util.List;

public class OrderYouhuiActivity extends BaseActivity implements OrderYouhuiView {

    private OrderYouhuiPresenter presenter;
    private SharePreferencesUtil sharePreferencesUtil;
    private RecyclerView rcv;
    private BuyCarYouhuidapter adapter;
    private View mainView;
    private PopupWindow mPopWindow;


    private RelativeLayout rl_no_coupon;
    private ImageView iv_no_check;
    private List<OrderYouhuiDataDetailsBean> couponData = new ArrayList<>();
    private List<OrderYouhuiDataDetailsBean> djData = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_youhui);
        // The listener reads mPopWindow only when tapped, so it works even though the popup is
        // built after this call. Each tap toggles the popup, showing it as a drop-down under the
        // tapped view.
        initTopView("可用优惠券", 13, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopWindow.isShowing()) {
                    mPopWindow.dismiss();
                } else {
                    mPopWindow.showAsDropDown(v);
                    mPopWindow.update();
                }
            }
        });
        mainView = LayoutInflater.from(this).inflate(R.layout.popwin_dialog_stations, null);

        // The last argument makes the popup focusable, so it takes focus while shown. Its width
        // matches the parent and its height wraps the inflated content.
        mPopWindow = new PopupWindow(mainView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 一定要设置一个透明的背景，不然无法实现点击弹框外，弹框消失
        // 设置点击弹框外部，弹框消失
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mainView.setFocusable(true);// 这个很重要
        mainView.setFocusableInTouchMode(true);
        mPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                return false;
            }
        });


        mPopWindow.setAnimationStyle(R.style.AnimRoute);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopWindow.dismiss();
            }
        });
        rcv = findViewById(R.id.rcv);
        iv_no_check = findViewById(R.id.iv_no_check);
        rl_no_coupon = findViewById(R.id.rl_no_coupon);
        presenter = new OrderYouhuiPresenter(this);
        sharePreferencesUtil = new SharePreferencesUtil();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcv.setLayoutManager(linearLayoutManager);
        adapter = new BuyCarYouhuidapter(this);
        rcv.setAdapter(adapter);
        // The stored uid must be a numeric string, or Integer.parseInt throws
        // NumberFormatException. A missing "sum" extra sends 0.
        presenter.getData(Integer.parseInt(sharePreferencesUtil.readUid()), getIntent().getDoubleExtra("sum", 0));
        rl_no_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing no entry empties both stored names and sets both stored ids to 0. It
                // then passes the held lists back to the adapter to be redrawn and ticks this
                // row's icon.
                sharePreferencesUtil.saveDj("");
                sharePreferencesUtil.saveDjid(0);
                sharePreferencesUtil.saveCoupon("");
                sharePreferencesUtil.saveCouponid(0);
                adapter.setProDate(djData, couponData);
                iv_no_check.setImageResource(R.mipmap.checked_green);
            }
        });
    }

    /**
     * Sets the alpha of the whole window, where 1.0 is fully opaque and lower values fade it. The
     * attributes are read, changed and written back because setAttributes applies a whole
     * LayoutParams.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Undoes the tick that the rl_no_coupon click sets. It is public and is not called within this
     * class.
     */
    public void unCheck() {
        iv_no_check.setImageResource(R.mipmap.unchecked_green);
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
    public void onSuccess(OrderYouhuiBean body) {
        // The empty state appears only when both lists are empty: 0 dj entries plus 0 coupon
        // entries gives 0 < 1, while one entry in either list hides it. Its click returns result
        // code 30 to the caller and closes the screen.
        if (body.getData().getCouponData().size() + body.getData().getDjData().size() < 1) {
            showNoData(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(30);
                    finish();
                }
            });
        } else {
            hideNoData();
        }
        // Stored even when empty, so a later no-choice click redraws the adapter with this
        // response rather than with the initial empty lists.
        djData = body.getData().getDjData();
        couponData = body.getData().getCouponData();
        adapter.setProDate(body.getData().getDjData(), body.getData().getCouponData());
    }

    @Override
    public void onFailed(String message) {
        ToastUtils.show(this, message);
    }
}
