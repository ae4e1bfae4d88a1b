/*
 * Runs the cart checkout screen. It loads the cart summary through BuyCarPresenter, and the
 * BuyCarView callbacks fill in the prices, item rows, a gift product row, the address and a time
 * picker. Two top tabs switch deliverType between 2 (delivery, with address and arrival time) and
 * 1 (self pickup, with store address, phone, pickup time and an agreement checkbox). Choices made
 * on the discount, tip and address screens come back through onActivityResult, which rereads
 * SharePreferencesUtil and reloads. Submit checks that the stored cart string holds a nonzero
 * count and then calls submitData. On success it clears the cart and opens OrderPayActivity.
 */
package com.gardalix.market.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.BaseBean;
import com.gardalix.market.bean.BuyCarBean;
import com.gardalix.market.bean.OrderYouhuiBean;
import com.gardalix.market.bean.PaySubmitBean;
import com.gardalix.market.presenter.BuyCarPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.view.BuyItemView;
import com.gardalix.market.view.BuyWayDialog;
import com.gardalix.market.view.CenterDialog;
import com.gardalix.market.view.NoAddressDialog;
import com.gardalix.market.view.SelectTimePopupWindow;
import com.gardalix.market.viewinterface.BuyCarView;

public class BuyCarActivity extends BaseActivity implements BuyCarView {
    private TextView tv_top_left, tv_top_right, tv_price, tv_contact, tv_address, desc_posprice, tv_coupon_tip, desc_discount_money, tv_discount_money, tv_tip,
            tv_wallet_tip;
    private Button btn_submit;
    private RelativeLayout rl_youhui, rl_tip, rl_way, rl_self_address, rl_send, rl_arrive_time;
    private LinearLayout rl_get_time, ll_get, ll_main, ll_address, rl_self_phone, ll_check, ll_wallet_tip;
    private TextView tv_clear, tv_way, tv_self_address, tv_self_phone, tv_dj, tv_coupon, tv_arrive_time, tv_get_time, tv_time_title;
    private NoAddressDialog dialog;
    /**
     * tip holds the stored order tip text. money keeps the sumPriceAfter from the latest load and
     * is later passed to the pay screen. time keeps the value last requested in setArriveTime so
     * that onTimeSuccess can show it once the server accepts it.
     */
    private String tip = "", money = "", time = "";
    private BuyCarPresenter presenter;
    /**
     * These mirror the ids stored in SharePreferencesUtil and are passed to every getData and
     * submitData call. They are reread after a RESULT_OK return and reset to 0 in onYouhuiFailed.
     */
    private int djId, couponId;
    /**
     * Stays null until the first onSuccess. The tab handlers and both time rows check it for null,
     * so before a load those taps do nothing to it.
     */
    private SelectTimePopupWindow menuWindow;
    private SharePreferencesUtil sharePreferencesUtil;
    private CenterDialog centerDialog;
    /**
     * Starts at 2 so the opening visibility set in onCreate, with the pickup rows hidden, matches
     * delivery mode.
     */
    private int deliverType = 2;
    /**
     * Holds the address id as text, taken from the latest load or from a picked address. Submit
     * parses it with Integer.parseInt, so it must have been set by onSuccess or by a 200 result
     * before submitting.
     */
    private String addressId;
    /**
     * Set to true once the address screen returns result 200. From then on onSuccess leaves
     * tv_address, tv_contact and addressId as they are.
     */
    private boolean addressPicked;
    private CheckBox cb_col;
    private TextView tv_procool;
    private BuyWayDialog wayDialog;
    private SimpleDraweeView iv_school_send;
    private TextView tv_name_send, tv_type_send, tv_desc_send, tv_desc_posprice_send, tv_sum_send;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_car);
        initTopView("购物车", 4);
        dialog = new NoAddressDialog(this, R.layout.logout_tip_layout, new int[]{R.id.dialog_sure, R.id.dialog_cancel});
        sharePreferencesUtil = new SharePreferencesUtil();
        presenter = new BuyCarPresenter(this);
        ll_wallet_tip = findViewById(R.id.ll_wallet_tip);
        tv_discount_money = findViewById(R.id.tv_discount_money);
        tv_coupon_tip = findViewById(R.id.tv_coupon_tip);
        desc_discount_money = findViewById(R.id.desc_discount_money);
        tv_wallet_tip = findViewById(R.id.tv_wallet_tip);
        rl_send = findViewById(R.id.rl_send);
        ll_check = findViewById(R.id.ll_check);
        cb_col = findViewById(R.id.cb_col);
        tv_procool = findViewById(R.id.tv_procool);
        iv_school_send = findViewById(R.id.iv_school_send);
        tv_name_send = findViewById(R.id.tv_name_send);
        tv_type_send = findViewById(R.id.tv_type_send);
        tv_desc_send = findViewById(R.id.tv_desc_send);
        tv_desc_posprice_send = findViewById(R.id.tv_desc_posprice_send);
        tv_sum_send = findViewById(R.id.tv_sum_send);
        ll_main = findViewById(R.id.ll_main);
        rl_get_time = findViewById(R.id.rl_get_time);
        tv_get_time = findViewById(R.id.tv_get_time);
        ll_get = findViewById(R.id.ll_get);
        tv_top_left = findViewById(R.id.tv_top_left);
        tv_top_right = findViewById(R.id.tv_top_right);
        tv_price = findViewById(R.id.tv_price);
        desc_posprice = findViewById(R.id.desc_posprice);
        tv_address = findViewById(R.id.tv_address);
        tv_contact = findViewById(R.id.tv_contact);
        rl_youhui = findViewById(R.id.rl_youhui);
        rl_tip = findViewById(R.id.rl_tip);
        tv_dj = findViewById(R.id.tv_dj);
        tv_coupon = findViewById(R.id.tv_coupon);
        btn_submit = findViewById(R.id.btn_submit);
        tv_tip = findViewById(R.id.tv_tip);
        tv_clear = findViewById(R.id.tv_clear);
        rl_way = findViewById(R.id.rl_way);
        tv_way = findViewById(R.id.tv_way);
        ll_address = findViewById(R.id.ll_address);
        rl_self_address = findViewById(R.id.rl_self_address);
        rl_self_phone = findViewById(R.id.rl_self_phone);
        tv_self_address = findViewById(R.id.tv_self_address);
        tv_self_phone = findViewById(R.id.tv_self_phone);
        rl_arrive_time = findViewById(R.id.rl_arrive_time);
        tv_arrive_time = findViewById(R.id.tv_arrive_time);
        tv_time_title = findViewById(R.id.tv_time_title);
        // The pickup address is the stored province, city, district, block and details joined with
        // no separators.
        tv_self_address
                .setText(sharePreferencesUtil.readProvinceName() + sharePreferencesUtil.readCityName() + sharePreferencesUtil.readDistrictName() + sharePreferencesUtil
                        .readBlockName() + sharePreferencesUtil.readDetails());
        // Restores the discount choices already stored, so the labels and ids match what the next
        // getData call sends.
        tv_dj.setText(sharePreferencesUtil.readDj());
        tv_coupon.setText(sharePreferencesUtil.readCoupon());
        djId = sharePreferencesUtil.readDjid();
        couponId = sharePreferencesUtil.readCouponid();
        tv_self_phone.setText(sharePreferencesUtil.readMobile());
        // This hides every pickup-only row, matching the starting deliverType of 2.
        rl_self_address.setVisibility(View.GONE);
        rl_self_phone.setVisibility(View.GONE);
        ll_get.setVisibility(View.GONE);
        ll_check.setVisibility(View.GONE);
        // Confirming clears the stored cart and closes the screen. Cancel only dismisses the
        // dialog.
        centerDialog = new CenterDialog(this, R.layout.logout_tip_layout, new int[]{R.id.dialog_sure, R.id.dialog_cancel}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.dialog_sure) {
                    sharePreferencesUtil.clearBuyCar();
                    finish();
                } else {
                    centerDialog.dismiss();
                }
            }
        }, "是否清空购物车");
        tv_top_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delivery tab: highlights the left tab and resets the right one. It then shows
                // the address and arrival rows, hides the pickup rows and clears both time labels,
                // so a time picked in the other mode is not kept.
                tv_top_left.setBackgroundResource(R.drawable.buy_car_left_bg);
                tv_top_left.setTextColor(getResources().getColor(R.color.market_orange));
                tv_top_right.setBackgroundResource(R.drawable.buy_car_right_uncheck_bg);
                tv_top_right.setTextColor(getResources().getColor(R.color.white));
                deliverType = 2;
                tv_way.setText("店员配送");
                // menuWindow is assigned only in onSuccess; before a load onSuccess builds it for
                // the chosen way.
                if (menuWindow != null) {
                    // Index 1 goes with delivery and index 2 with pickup, here, in the right tab
                    // handler and in onSuccess.
                    menuWindow.setIndex(1);
                }
                tv_time_title.setText("送达时间");
                ll_address.setVisibility(View.VISIBLE);
                rl_arrive_time.setVisibility(View.VISIBLE);
                rl_self_address.setVisibility(View.GONE);
                rl_self_phone.setVisibility(View.GONE);
                ll_get.setVisibility(View.GONE);
                ll_check.setVisibility(View.GONE);
                tv_arrive_time.setText("");
                tv_get_time.setText("");
            }
        });
        tv_top_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pickup tab, the mirror of the delivery tab. It also shows the agreement row,
                // whose checkbox submit requires in this mode.
                tv_top_left.setBackgroundResource(R.drawable.buy_car_left_uncheck_bg);
                tv_top_left.setTextColor(getResources().getColor(R.color.white));
                tv_top_right.setBackgroundResource(R.drawable.buy_car_right_bg);
                tv_top_right.setTextColor(getResources().getColor(R.color.market_orange));
                deliverType = 1;
                tv_way.setText("自取");
                if (menuWindow != null) {
                    menuWindow.setIndex(2);
                }
                tv_time_title.setText("自提时间");
                ll_address.setVisibility(View.GONE);
                rl_arrive_time.setVisibility(View.GONE);
                rl_self_address.setVisibility(View.VISIBLE);
                rl_self_phone.setVisibility(View.VISIBLE);
                ll_get.setVisibility(View.VISIBLE);
                ll_check.setVisibility(View.VISIBLE);
                tv_arrive_time.setText("");
                tv_get_time.setText("");
            }
        });
        // dialog_sure selects delivery (deliverType 2) and dialog_cancel selects self pickup
        // (deliverType 1), each exactly as its tab does.
        wayDialog = new BuyWayDialog(this, R.layout.buy_way_layout, new int[]{R.id.dialog_sure, R.id.dialog_cancel}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wayDialog.dismiss();
                switch (v.getId()) {
                    case R.id.dialog_sure:
                        // performClick runs the tab's listener, so choosing in the dialog and
                        // tapping a tab go through the same code.
                        tv_top_left.performClick();
                        break;
                    case R.id.dialog_cancel:
                        tv_top_right.performClick();
                        break;
                }
            }
        });
        tv_procool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement page in ProtcalWebViewActivity, with its title and url
                // passed as extras.
                startActivity(new Intent(BuyCarActivity.this, ProtcalWebViewActivity.class)
                        .putExtra("title", "到店自取服务协议")
                        .putExtra("url", "noshop_file/zqxy.html "));
            }
        });
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerDialog.show();
            }
        });
        ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 with index 1. The address screen reports a choice with resultCode
                // 200, whose extras are read in onActivityResult.
                startActivityForResult(new Intent(BuyCarActivity.this, AddressManagerActivity.class).putExtra("index", 1), 0);
            }
        });
        rl_get_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuWindow != null) {
                    // The popup is anchored at the bottom of ll_main. Both time rows open the same
                    // window, whose index follows the selected tab.
                    menuWindow.showAtLocation(ll_main,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
        rl_arrive_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuWindow != null) {
                    menuWindow.showAtLocation(ll_main,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pickup orders must have the agreement checkbox ticked before the cart is
                // checked. The delivery branch below does the same cart check without it.
                if (deliverType == 1) {
                    if (cb_col.isChecked()) {
                        // The cart string is a comma-separated list of key=count entries. isNo
                        // stays true unless some entry's count is not "0". For "12=0,15=2" the
                        // second entry clears isNo and the order goes ahead. For "" or "12=0" the
                        // empty-cart toast shows. Each entry is expected to contain '='.
                        String product = sharePreferencesUtil.readBuyProduct();
                        boolean isNo = true;
                        if (!product.equals("")) {
                            String[] pro = product.split(",");
                            for (int i = 0; i < pro.length; i++) {
                                String[] value = pro[i].split("=");
                                if (!value[1].equals("0")) {
                                    isNo = false;
                                }
                            }
                        }
                        if (isNo) {
                            ToastUtils.show(BuyCarActivity.this, "没有商品，无法正常下单");
                        } else {
                            // Sends the uid and addressId parsed as ints, the current discount
                            // ids, tip, deliverType and phone. It also sends tv_arrive_time's
                            // text, which onTimeSuccess fills in pickup mode as well.
                            presenter.submitData(Integer.parseInt(sharePreferencesUtil.readUid()), couponId, djId, Integer.parseInt(addressId), tip, deliverType,
                                    tv_self_phone.getText().toString(), tv_arrive_time.getText().toString());
                        }
                    } else {
                        ToastUtils.show(BuyCarActivity.this, "请先同意并接受到店自取服务协议");
                    }
                } else {
                    // Same nonzero-count check as the pickup branch, without the agreement
                    // requirement.
                    String product = sharePreferencesUtil.readBuyProduct();
                    boolean isNo = true;
                    if (!product.equals("")) {
                        String[] pro = product.split(",");
                        for (int i = 0; i < pro.length; i++) {
                            String[] value = pro[i].split("=");
                            if (!value[1].equals("0")) {
                                isNo = false;
                            }
                        }
                    }
                    if (isNo) {
                        ToastUtils.show(BuyCarActivity.this, "没有商品，无法正常下单");
                    } else {
                        presenter.submitData(Integer.parseInt(sharePreferencesUtil.readUid()), couponId, djId, Integer.parseInt(addressId), tip, deliverType,
                                tv_self_phone.getText().toString(), tv_arrive_time.getText().toString());
                    }
                }
            }
        });
        rl_youhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first load the discount screen opens without a sum. onSuccess rebinds
                // this row to pass the loaded sum.
                startActivityForResult(new Intent(BuyCarActivity.this, OrderYouhuiActivity.class), 0);
            }
        });
        rl_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip screen answers with resultCode 100, which makes onActivityResult reread
                // the stored tip.
                startActivityForResult(new Intent(BuyCarActivity.this, OrderAddTipActivity.class), 0);
            }
        });
        rl_way.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wayDialog.show();
            }
        });
        // Loading starts only when a default address is stored. Otherwise the no-address dialog
        // shows, and getData waits for a 500 or 10 result.
        if (sharePreferencesUtil.readDefaultAddress().equals("")) {
            dialog.show();
        } else {
            presenter.getData(Integer.parseInt(sharePreferencesUtil.readUid()), couponId, djId, "");
        }

        // An empty stored tip shows placeholder text instead. The tip field keeps the empty string
        // for submit.
        tip = sharePreferencesUtil.readOrderTip();
        if (!tip.equals("")) {
            tv_tip.setText(tip);
        } else {
            tv_tip.setText("选填，可以告诉我们您的特殊需求");
        }
    }

    /**
     * Reloads with the current discount ids, in the same form as every other getData call here.
     */
    public void refresh() {
        presenter.getData(Integer.parseInt(sharePreferencesUtil.readUid()), couponId, djId, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from the discount, tip and address screens.
        hideSoftKeyboard();
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 设置默认送达时间
     */
    public void setDefaultSendTime(String msg) {
        // Sets the arrival label directly, without the server time check that setArriveTime goes
        // through.
        tv_arrive_time.setText(msg);
    }

    public void setArriveTime(String time) {
        // The time is saved first, and the labels change only when onTimeSuccess confirms it. The
        // null check covers calls made before onCreate has built the presenter.
        this.time = time;
        if (presenter != null) {
            presenter.checkTime(time);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each resultCode branch is checked on its own. RESULT_OK means a discount screen stored a
        // choice: labels and ids are reread, the wallet tip shows when neither choice is set, and
        // prices reload.
        if (resultCode == RESULT_OK) {
            tv_dj.setText(sharePreferencesUtil.readDj());
            tv_coupon.setText(sharePreferencesUtil.readCoupon());
            djId = sharePreferencesUtil.readDjid();
            couponId = sharePreferencesUtil.readCouponid();
            if (sharePreferencesUtil.readDj().equals("") && sharePreferencesUtil.readCoupon().equals("")) {
                ll_wallet_tip.setVisibility(View.VISIBLE);
            } else {
                ll_wallet_tip.setVisibility(View.GONE);
            }
            presenter.getData(Integer.parseInt(sharePreferencesUtil.readUid()), couponId, djId, "");
        }
        if (resultCode == 100) {
            // Result 100 comes from the tip screen and only refreshes the tip text and field.
            tip = sharePreferencesUtil.readOrderTip();
            if (!tip.equals("")) {
                tv_tip.setText(tip);
            } else {
                tv_tip.setText("选填，可以告诉我们您的特殊需求");
            }
        }
        if (resultCode == 200) {
            // Result 200 carries the chosen address in data. A missing "id" extra becomes "0".
            tv_address.setText(data.getStringExtra("address"));
            tv_contact.setText(data.getStringExtra("desc"));
            addressId = data.getIntExtra("id", 0) + "";
            addressPicked = true;
        }
        if (resultCode == 500) {
            // Results 500 and 10 repeat the start-up check: the dialog shows while no default
            // address is stored, otherwise a reload runs. Only 10 also dismisses the dialog.
            if (sharePreferencesUtil != null) {
                if (sharePreferencesUtil.readDefaultAddress().equals("")) {
                    dialog.show();
                } else {
                    presenter.getData(Integer.parseInt(sharePreferencesUtil.readUid()), couponId, djId, "");
                }
            }
        }
        if (resultCode == 10) {
            if (sharePreferencesUtil != null) {
                if (sharePreferencesUtil.readDefaultAddress().equals("")) {
                    dialog.show();
                } else {
                    dialog.dismiss();
                    presenter.getData(Integer.parseInt(sharePreferencesUtil.readUid()), couponId, djId, "");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the stored discount selections, so the next visit to the cart starts with none.
        sharePreferencesUtil.saveDj("");
        sharePreferencesUtil.saveDjid(0);
        sharePreferencesUtil.saveCoupon("");
        sharePreferencesUtil.saveCouponid(0);
    }

    /**
     * 购物车为空时关闭页面
     */
    public boolean isBack() {
        // Adds up the counts in the stored key=count list. For "3=1,5=2" the sum is 3, so the
        // screen stays and false is returned. For "" the sum is 0, so the screen finishes and true
        // is returned.
        boolean isback = true;
        int sum = 0;
        String product = SharePreferencesUtil.getInstance().readBuyProduct();
        if (!product.equals("")) {
            String[] pro = product.split(",");
            for (int i = 0; i < pro.length; i++) {
                String[] value = pro[i].split("=");
                sum += Integer.parseInt(value[1]);
            }
        }
        if (sum <= 0) {
            finish();
        } else {
            isback = false;
        }
        return isback;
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
    public void onSuccess(BuyCarBean body) {
        // Logs the four store time values that the time popup is built from.
        Log.i("TAG", ";startTime:" + body.getStoreinfo().getStartTimeApp() +
                ";endTime:" + body.getStoreinfo().getEndTimeApp() +
                ";sendStartTime:" + body.getStoreinfo().getSendstartTimeApp() +
                ";sendEndTime:" + body.getStoreinfo().getSendendTimeApp());
        // Submit is shown once a load succeeds.
        btn_submit.setVisibility(View.VISIBLE);
        tv_price.setText(body.getSumPriceAfter());
        desc_posprice.setText(body.getPostPrice());
        // setFlags replaces every other paint flag on this view with the strike-through flag.
        desc_posprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tv_discount_money.setText("-" + body.getDiscountmoney());
        money = body.getSumPriceAfter();
        desc_discount_money.setText(body.getDiscountmoney());
        // Item rows are rebuilt from scratch on each load. Each BuyItemView gets the presenter so
        // that its row can call it.
        ll_main.removeAllViews();
        for (int i = 0; i < body.getData().size(); i++) {
            BuyItemView view = new BuyItemView(this);
            ll_main.addView(view.getView(body.getData().get(i), presenter));
        }
        // The gift product row shows only when the response carries sendprodata.
        if (body.getSendprodata() != null) {
            rl_send.setVisibility(View.VISIBLE);
            tv_name_send.setText(body.getSendprodata().getProName());
            tv_desc_send.setText(body.getSendprodata().getPrice() + "元");
            // The original price is hidden when it is empty or numerically equal to the price. For
            // example "5.0" and "5" both parse to 5.0, so it is hidden. Otherwise it is struck
            // through, and the price takes the market_orange2 color.
            if (body.getSendprodata().getPosprice() == null || body.getSendprodata().getPosprice().equals("") ||
                    (Double.parseDouble(body.getSendprodata().getPosprice()) == Double.parseDouble(body.getSendprodata().getPrice()))) {
                tv_desc_posprice_send.setVisibility(View.GONE);
                tv_desc_send.setTextColor(getResources().getColor(R.color.market_orange));
            } else {
                tv_desc_posprice_send.setText(body.getSendprodata().getPosprice() + "元");
                tv_desc_posprice_send.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                tv_desc_posprice_send.setVisibility(View.VISIBLE);
                tv_desc_send.setTextColor(getResources().getColor(R.color.market_orange2));
            }
            Uri uri = Uri.parse(body.getSendprodata().getPath());
            iv_school_send.setImageURI(uri);
            // Type "2" and type "3" each get a label. Any other type hides the label.
            if (body.getSendprodata().getType().equals("2")) {
                tv_type_send.setVisibility(View.VISIBLE);
                tv_type_send.setText("新品");
            } else if (body.getSendprodata().getType().equals("3")) {
                tv_type_send.setVisibility(View.VISIBLE);
                tv_type_send.setText("促销");
            } else {
                tv_type_send.setVisibility(View.GONE);
            }
            tv_sum_send.setText("x" + body.getSendprodata().getCount());
        } else {
            rl_send.setVisibility(View.GONE);
        }
        // Rebinds the discount row so the discount screen gets this load's sumPriceAfter as a
        // double.
        rl_youhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(BuyCarActivity.this, OrderYouhuiActivity.class).putExtra("sum", Double.parseDouble(body.getSumPriceAfter())), 0);
            }
        });
        // An address chosen through the picker is kept; the latest load's shows until then.
        if (!addressPicked) {
            tv_address.setText(body.getUserAddress().getProvinceName() + body.getUserAddress().getCityName() + body.getUserAddress().getDistrictName() + body
                    .getUserAddress().getBlockName() + body.getUserAddress().getDetail());
            tv_contact.setText("[" + body.getUserAddress().getConsignee() + "]     " + body.getUserAddress().getPhone());
            addressId = body.getUserAddress().getId() + "";
        }
        // The time popup is built once, from the store hours in the first successful response,
        // for the way chosen so far. Later loads do not update those hours.
        if (menuWindow == null) {
            // The popup takes the store's start and end times and its send start and end times.
            menuWindow = new SelectTimePopupWindow(BuyCarActivity.this, body.getStoreinfo().getStartTimeApp(), body.getStoreinfo()
                    .getEndTimeApp(), body.getStoreinfo().getSendstartTimeApp(), body.getStoreinfo().getSendendTimeApp());
            // When pickup was chosen before the first load, the tab handler found no window, so
            // index 2 is applied here.
            if (deliverType == 1) {
                menuWindow.setIndex(2);
            }
        }
        // Asks for the coupon count using the loaded sum. The answer arrives in onCouponSuccess.
        presenter.getCouponData(Integer.parseInt(SharePreferencesUtil.getInstance().readUid()), Double.parseDouble(body.getSumPriceAfter()));
    }

    @Override
    public void onSubmitSuccess(PaySubmitBean body) {
        ToastUtils.show(BuyCarActivity.this, "下单成功");
        // Disables the button and clears the stored cart before leaving. The pay screen gets the
        // order id, handmoney, order number and the last loaded sum.
        btn_submit.setClickable(false);
        sharePreferencesUtil.clearBuyCar();
        finish();
        startActivity(new Intent(BuyCarActivity.this, OrderPayActivity.class)
                .putExtra("oid", body.getData().getId())
                .putExtra("handmoney", body.getHandMoney())
                .putExtra("money", money)
                .putExtra("id", body.getData().getOrderNum()));
    }

    @Override
    public void onFailed(String message) {
        // For the empty-product message the total is set to "0" and the original price is blanked,
        // and then the message is shown like any other.
        if (message.indexOf("商品数据不能为空") >= 0) {
            tv_price.setText("0");
            desc_posprice.setText("");
        }
        ToastUtils.show(BuyCarActivity.this, message);
    }

    @Override
    public void onYouhuiFailed(String message) {
        // When the discount fails, the shown and stored dj and coupon choices are cleared and the
        // ids go back to 0. The data then reloads without any discount.
        ToastUtils.show(BuyCarActivity.this, message);
        tv_dj.setText("");
        tv_coupon.setText("");
        sharePreferencesUtil.saveDj("");
        sharePreferencesUtil.saveDjid(0);
        sharePreferencesUtil.saveCoupon("");
        sharePreferencesUtil.saveCouponid(0);
        ll_wallet_tip.setVisibility(View.VISIBLE);
        djId = sharePreferencesUtil.readDjid();
        couponId = sharePreferencesUtil.readCouponid();
        presenter.getData(Integer.parseInt(sharePreferencesUtil.readUid()), couponId, djId, "");
    }

    @Override
    public void onTimeSuccess(BaseBean body) {
        // The server accepted the time, so both labels get it, whichever one is visible, and the
        // picker closes.
        tv_get_time.setText(time);
        tv_arrive_time.setText(time);
        menuWindow.dismiss();
    }

    @Override
    public void onCouponSuccess(OrderYouhuiBean body) {
        // With no dj or coupon chosen, the discount amount is hidden. A positive couponnum, for
        // example 3, shows "3" with the available-count text in the wallet tip. Zero shows
        // tv_coupon_tip instead. Once a choice exists, the amount shows and the wallet tip hides.
        if (sharePreferencesUtil.readDj().equals("") && sharePreferencesUtil.readCoupon().equals("")) {
            tv_discount_money.setVisibility(View.GONE);
            if (body.getData().getCouponnum() > 0) {
                tv_wallet_tip.setText(body.getData().getCouponnum() + "张可用");
                ll_wallet_tip.setVisibility(View.VISIBLE);
                tv_coupon_tip.setVisibility(View.GONE);
            } else {
                ll_wallet_tip.setVisibility(View.GONE);
                tv_coupon_tip.setVisibility(View.VISIBLE);
            }
        } else {
            tv_discount_money.setVisibility(View.VISIBLE);
            ll_wallet_tip.setVisibility(View.GONE);
        }
    }
}
