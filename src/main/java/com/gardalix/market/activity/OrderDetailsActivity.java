/*
 * Shows one order's details. The order id arrives as the intent extra "id"; the presenter fetches
 * the order and calls back onSuccess, which stores the response and fills the common views through
 * showDefault. It then branches on order status, delivery type and pay status to show the arrival
 * window, the pay button or the redemption code. For paid or unpaid delivery and pickup orders it
 * schedules a once-per-second Timer task, which posts to one of two Handlers so that
 * countDownOrder or countDown update views on the main thread, sharing the minutes, second and
 * timerStart fields. Paying goes through OrderPayActivity, and cancelling goes through
 * presenter.removeOrder and onRemoveSuccess.
 */
package com.gardalix.market.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.BaseBean;
import com.gardalix.market.bean.MyOrderCouponBean;
import com.gardalix.market.bean.MyOrderDataItemBean;
import com.gardalix.market.bean.MyOrderDetailsBean;
import com.gardalix.market.bean.MyOrdersDetailsBean;
import com.gardalix.market.presenter.FragmentOrderDetailsPresenter;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.view.OrderCancelDialog;
import com.gardalix.market.view.OrderItemView;
import com.gardalix.market.viewinterface.MyOrdersDetailsView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements MyOrdersDetailsView so the presenter's callbacks (progress, onSuccess,
 * onRemoveSuccess, onFailed) land on this activity, which owns every view they touch.
 */
public class OrderDetailsActivity extends BaseActivity implements MyOrdersDetailsView {

    private ImageView iv_copy;
    private TextView tv_order_num;
    private TextView tv_order_pay_type;
    private TextView tv_order_pay_time;
    private TextView tv_order_posprice;
    private TextView tv_order_price;
    private TextView tv_sum_send;
    private TextView tv_desc_send;
    private TextView tv_desc_posprice_send;
    private SimpleDraweeView iv_school_send;
    private TextView tv_name_send;
    private TextView tv_type_send;
    private RelativeLayout rl_send;
    private RelativeLayout rl_main;
    private LinearLayout ll_main;
    private Button btn_submit;
    private TextView tv_tip;
    private TextView tv_youhui_sum;
    private TextView tv_dj;
    private TextView tv_coupon;
    private RelativeLayout rl_bottom;
    private TextView tv_price;
    private ImageView iv_state1;
    private ImageView iv_state2;
    private ImageView iv_state3;
    private TextView tv_state1;
    private TextView tv_state2;
    private TextView tv_state3;
    private TextView tv_order_discount;
    private TextView desc_posprice;
    private TextView tv_address_tip;
    private View v_state2;
    private View v_state3;
    private TextView tv_way;
    private RelativeLayout rl_self_address;
    private RelativeLayout rl_self_phone;
    private TextView tv_address;
    private TextView tv_contact;
    private LinearLayout ll_address;
    private TextView tv_self_address;
    private TextView tv_self_phone;
    private FragmentOrderDetailsPresenter presenter;
    /**
     * Order id taken from the launching intent; the same value is sent to getData on create and
     * resume, and to removeOrder on cancel.
     */
    private String id;
    /**
     * Latest order from onSuccess; showDefault and the pay and copy click listeners read it when
     * they run, so they always see the most recent response.
     */
    private MyOrderDetailsBean data;
    ClipboardManager myClipboard;
    private TextView tv_remove;
    private OrderCancelDialog dialog;
    /**
     * Taken from the response body in onSuccess and forwarded unchanged to OrderPayActivity as the
     * "handmoney" extra.
     */
    private String handMoney = "";
    private LinearLayout ll_tips;
    private TextView tv_order_tip;
    private TextView tv_count_time;
    /**
     * Single Timer shared by both countdowns, created in initView; cancelled and nulled either in
     * onDestroy or by countDown when the unpaid order times out.
     */
    private Timer timer;
    /**
     * Set the first time a countdown is scheduled and never cleared here, so later responses from
     * onResume refetches do not add a second ticking task; whichever branch schedules first keeps
     * the timer for the activity's lifetime.
     */
    private boolean timerStart = false;
    // 未付款订单的付款倒计时
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is built as a field initialiser on the main thread, so this runs there
            // and countDown may touch views even though the Timer fires on its own thread.
            countDown();
        }
    };
    /**
     * Shared countdown state: for unpaid orders they hold time elapsed since creation and count
     * up; for paid orders they hold time left until the appointment end and count down.
     */
    private long minutes;
    private long second;
    // 已付款订单距预约结束时间的倒计时
    private Handler handlerOrder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            countDownOrder();
        }
    };
    private LinearLayout ll_details;
    private TextView tv_order_code;
    private SimpleDraweeView iv_done;
    private TextView tv_arrive_time;
    private TextView tv_arrive_time_titile;
    /**
     * Fixed values that the unpaid label subtracts from, so elapsed 3:20 shows as 14-3 and 60-20,
     * that is "11:40".
     */
    private long minutes_show = 14;
    private long second_show = 60;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById there looks into this
        // content view.
        setContentView(R.layout.activity_order_details);
        initTopView("订单详情", 1);
        id = getIntent().getStringExtra("id");
        initView();
    }

    private void initView() {
        // Created before any response arrives, because onSuccess schedules tasks on it without a
        // null check.
        timer = new Timer();
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        presenter = new FragmentOrderDetailsPresenter(this);
        // Reused by countDown to show the timeout message; the int array lists its confirm and
        // cancel button ids.
        dialog = new OrderCancelDialog(this, R.layout.logout_tip_layout, new int[]{R.id.dialog_sure, R.id.dialog_cancel});
        rl_main = findViewById(R.id.rl_main);
        tv_price = findViewById(R.id.tv_price);
        rl_send = findViewById(R.id.rl_send);
        iv_school_send = findViewById(R.id.iv_school_send);
        tv_name_send = findViewById(R.id.tv_name_send);
        tv_type_send = findViewById(R.id.tv_type_send);
        tv_desc_send = findViewById(R.id.tv_desc_send);
        tv_desc_posprice_send = findViewById(R.id.tv_desc_posprice_send);
        tv_sum_send = findViewById(R.id.tv_sum_send);
        tv_order_discount = findViewById(R.id.tv_order_discount);
        iv_copy = findViewById(R.id.iv_copy);
        tv_youhui_sum = findViewById(R.id.tv_youhui_sum);
        tv_address_tip = findViewById(R.id.tv_address_tip);
        tv_remove = findViewById(R.id.tv_remove);
        desc_posprice = findViewById(R.id.desc_posprice);
        tv_address = findViewById(R.id.tv_address);
        tv_contact = findViewById(R.id.tv_contact);
        tv_state1 = findViewById(R.id.tv_state1);
        tv_state2 = findViewById(R.id.tv_state2);
        tv_state3 = findViewById(R.id.tv_state3);
        tv_dj = findViewById(R.id.tv_dj);
        tv_coupon = findViewById(R.id.tv_coupon);
        tv_tip = findViewById(R.id.tv_tip);
        tv_order_num = findViewById(R.id.tv_order_num);
        tv_order_pay_type = findViewById(R.id.tv_order_pay_type);
        tv_order_pay_time = findViewById(R.id.tv_order_pay_time);
        tv_order_posprice = findViewById(R.id.tv_order_posprice);
        tv_order_price = findViewById(R.id.tv_order_price);
        iv_state1 = findViewById(R.id.iv_state1);
        iv_state2 = findViewById(R.id.iv_state2);
        iv_state3 = findViewById(R.id.iv_state3);
        ll_main = findViewById(R.id.ll_main);
        rl_bottom = findViewById(R.id.rl_bottom);
        btn_submit = findViewById(R.id.btn_submit);
        v_state2 = findViewById(R.id.v_state2);
        v_state3 = findViewById(R.id.v_state3);
        tv_way = findViewById(R.id.tv_way);
        rl_self_address = findViewById(R.id.rl_self_address);
        rl_self_phone = findViewById(R.id.rl_self_phone);
        ll_address = findViewById(R.id.ll_address);
        tv_self_address = findViewById(R.id.tv_self_address);
        tv_self_phone = findViewById(R.id.tv_self_phone);
        ll_tips = findViewById(R.id.ll_tips);
        tv_order_tip = findViewById(R.id.tv_order_tip);
        tv_order_desc = findViewById(R.id.tv_order_desc);
        tv_order_code = findViewById(R.id.tv_order_code);
        tv_arrive_time = findViewById(R.id.tv_arrive_time);
        tv_arrive_time_titile = findViewById(R.id.tv_arrive_time_titile);
        tv_count_time = findViewById(R.id.tv_count_time);
        tv_order_send_phone = findViewById(R.id.tv_order_send_phone);
        ll_details = findViewById(R.id.ll_details);
        iv_done = findViewById(R.id.iv_done);
        // Opens payment with request code 0; onActivityResult checks only the result code, so the
        // request code is not used to tell results apart.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(OrderDetailsActivity.this, OrderPayActivity.class)
                        .putExtra("oid", "" + data.getId())
                        .putExtra("handmoney", handMoney)
                        .putExtra("money", data.getSum())
                        .putExtra("id", data.getOrderNum()), 0);
            }
        }); // 去付款
        // Cancelling needs only the order id; success finishes the activity through
        // onRemoveSuccess, and failure shows a toast through onFailed.
        tv_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.removeOrder(id);
            }
        });
        // onResume also calls getData, so a fresh launch requests the order twice; timerStart
        // keeps the second reply from scheduling another tick.
        presenter.getData(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 结束Timer
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume refreshes the status after returning from the payment screen
        // without a successful payment.
        presenter.getData(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 10 from OrderPayActivity is passed on to this activity's caller with the same
        // code, and this screen closes.
        if (resultCode == 10) { // 支付成功
            setResult(10);
            finish();
        }
    }

    /**
     * Called once per second for paid orders: second drops by one, and when it reaches 0 the
     * minute drops and second restarts at 60. For example, 65:30 becomes 65:29 on the next tick,
     * and minutes 2 with second 1 become minutes 1 with second 60. Once minutes goes negative the
     * text is hidden, while the timer keeps ticking.
     */
    private void countDownOrder() {
        second = second - 1;
        if (second == 0) {
            minutes = minutes - 1;
            second = 60;
        }
        System.out.println(minutes + "分");
        System.out.println(second + "秒");
        if (minutes >= 0) {
            tv_count_time.setText(minutes + ":" + Math.abs(second));
        } else {
            tv_count_time.setVisibility(View.GONE);
        }
    }

    /**
     * Called once per second for unpaid orders and counts elapsed time upward. While fewer than 15
     * minutes have passed it advances second, rolling 60 seconds into a minute. When minutes
     * reaches 15 it cancels the timer and shows the timeout dialog, so an order already older than
     * 15 minutes at load times out on the first tick.
     */
    private void countDown() {
        if (minutes < 15) {
            second = second + 1;
            if (second == 60) {
                minutes = minutes + 1;
                second = 0;
            }
            System.out.println(second + "秒");
            // Remaining time is shown as the two constants minus elapsed time, without zero
            // padding: elapsed 3:55 shows "11:5".
            btn_submit.setText("确认付款\n" + (minutes_show- minutes) + ":" + (second_show- second));
        } else {
            timer.cancel();
            timer = null;
            dialog.setMessage("订单已超时");
            dialog.show();
        }
    }

    private TextView tv_order_desc;
    private TextView tv_order_send_phone;

    /**
     * Fills the fields shared by every status from data. onSuccess calls it before its
     * status-specific branches, so those branches can override the visibility and text set here.
     */
    private void showDefault() {

        // The delivery phone is shown only when non-null and non-empty; otherwise its visibility
        // stays as the layout defines it.
        if (data.getSendPhone() != null && !data.getSendPhone().equals("")) {
            tv_order_send_phone.setVisibility(View.VISIBLE);
            tv_order_send_phone.setText("配送电话：" + data.getSendPhone());
        }
        // Delivery type 1 is pickup, 2 is staff delivery, and anything else is treated as offline
        // purchase; onSuccess separately tests for 3.
        if (data.getDeliverType() == 1) {
            tv_way.setText("自取");
            tv_address.setText(data.getGetThingsAddress());
            tv_contact.setText("预留电话： " + data.getTelephone());
            tv_arrive_time_titile.setText("自取时间");
            tv_address_tip.setVisibility(View.VISIBLE);
        } else if (data.getDeliverType() == 2) {
            tv_way.setText("店员配送");
            tv_arrive_time_titile.setText("送达时间");
            // The address parts are joined with no separator, in province, city, district, block,
            // detail order.
            tv_address.setText(data.getProvinceName() + data.getCityName() + data.getDistrictName() + data.getBlockName() + data.getAddressDetail());
            tv_contact.setText(data.getConsignee() + "    " + data.getTelephone());
            tv_address_tip.setVisibility(View.GONE);
        } else {
            tv_way.setText("线下购买");
            tv_arrive_time_titile.setText("购买时间");
            ll_address.setVisibility(View.GONE);
            rl_self_address.setVisibility(View.VISIBLE);
            rl_self_phone.setVisibility(View.VISIBLE);
            tv_self_address.setText(data.getGetThingsAddress());
            tv_self_phone.setText(data.getTelephone());
            tv_address_tip.setVisibility(View.GONE);
        }

        // Clears old rows first, because showDefault runs on every response and would otherwise
        // stack duplicate item views.
        ll_main.removeAllViews();
        for (int i = 0; i < data.getOrderItem().size(); i++) {
            // Only items whose amount parses to a positive int get a row; a non-numeric amount
            // throws NumberFormatException from parseInt.
            if (Integer.parseInt(data.getOrderItem().get(i).getAmount()) > 0) {
                OrderItemView view = new OrderItemView(this);
                ll_main.addView(view.getView(data.getOrderItem().get(i)));
            }
        }
        if (data.getSendprodata() != null) {
            rl_send.setVisibility(View.VISIBLE);
            tv_name_send.setText(data.getSendprodata().getProductName());
            tv_desc_send.setText(data.getSendprodata().getCostPrice() + "元");
            // The struck-through price appears only when cksaleprice is non-empty and differs
            // numerically from costPrice; for example, cost "9.9" and cksaleprice "12" show "12元"
            // struck and the cost in market_orange2.
            if (data.getSendprodata().getCksaleprice() != null && !data.getSendprodata().getCksaleprice().equals("") && Double.parseDouble(data.getSendprodata().getCostPrice()) != Double.parseDouble(data.getSendprodata().getCksaleprice())) {
                tv_desc_posprice_send.setText(data.getSendprodata().getCksaleprice() + "元");
                tv_desc_posprice_send.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_desc_posprice_send.setVisibility(View.VISIBLE);
                tv_desc_send.setTextColor(getResources().getColor(R.color.market_orange2));
            } else {
                tv_desc_posprice_send.setVisibility(View.GONE);
                tv_desc_send.setTextColor(getResources().getColor(R.color.market_orange));
            }
            Uri uri = Uri.parse(data.getSendprodata().getPath());
            iv_school_send.setImageURI(uri);
            // Type "2" is labelled new and "3" promotion; any other type hides the badge.
            if (data.getSendprodata().getType().equals("2")) {
                tv_type_send.setVisibility(View.VISIBLE);
                tv_type_send.setText("新品");
            } else if (data.getSendprodata().getType().equals("3")) {
                tv_type_send.setVisibility(View.VISIBLE);
                tv_type_send.setText("促销");
            } else {
                tv_type_send.setVisibility(View.GONE);
            }
            tv_sum_send.setText("x" + data.getSendprodata().getAmount());
        } else {
            rl_send.setVisibility(View.GONE);
        }
        // The first entry's name goes to tv_dj; for every further entry the name at index 1 is
        // written to tv_coupon. A null or empty list leaves both texts unchanged.
        if (data.getCouponUseLogItem() != null) {
            for (int j = 0; j < data.getCouponUseLogItem().size(); j++) {
                if (j == 0) {
                    tv_dj.setText(data.getCouponUseLogItem().get(0).getName());
                } else {
                    tv_coupon.setText(data.getCouponUseLogItem().get(1).getName());
                }
            }
        }
        // Parsing to double changes the display, so a discount of "5" renders as "-5.0元".
        tv_order_discount.setText("-" + Double.parseDouble(data.getDiscountMoney()) + "元");
        tv_tip.setText(data.getRemark());
        tv_order_num.setText(data.getOrderNum());
        // The listener is replaced on each response and reads data when clicked, so it copies the
        // current order number under the label "text".
        iv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipData myClip = ClipData.newPlainText("text", data.getOrderNum());
                myClipboard.setPrimaryClip(myClip);
                ToastUtils.show(OrderDetailsActivity.this, "复制成功");
            }
        });
        tv_order_pay_time.setText(data.getCreateTime());
        tv_order_posprice.setText(data.getSummoney() + "元");
        tv_order_price.setText("合计：" + data.getSum() + "元");
        tv_price.setText("合计：" + data.getSum() + "元");
        // The struck original price is sum plus discount as doubles; for example, sum "20.5" and
        // discount "5" show "25.5".
        desc_posprice.setText((Double.parseDouble(data.getSum()) + Double.parseDouble(data.getDiscountMoney())) + "");
        desc_posprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_youhui_sum.setText("已优惠：" + Double.parseDouble(data.getDiscountMoney()));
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
    public void onSuccess(MyOrdersDetailsBean body) {
        // Parses the appointment times and the creation time; SimpleDateFormat reads them in the
        // device's default time zone.
        SimpleDateFormat sDateFormatArrive = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        handMoney = body.getHandMoney();
        data = body.getData();
        Uri uri = Uri.parse(data.getOd().getIcon());
        iv_done.setImageURI(uri);
        // The top detail is hidden when null or empty; nothing here shows it again for a later
        // response.
        if (data.getOd().getTopDetail() != null && !data.getOd().getTopDetail().equals("")) {
            tv_order_tip.setText(data.getOd().getTopDetail());
        } else {
            tv_order_tip.setVisibility(View.GONE);
        }

        if (data.getOd().getDetail() != null && !data.getOd().getDetail().equals("")) {
            tv_order_desc.setText(data.getOd().getDetail());
        } else {
            tv_order_desc.setVisibility(View.GONE);
        }

        // Status 4 hides the bottom bar, greys the details and shows only the common fields, with
        // no timer.
        if (body.getData().getOrderStatus() == 4) {
            rl_bottom.setVisibility(View.GONE);
            ll_details.setBackgroundColor(getResources().getColor(R.color.market_gray2));
            showDefault();
        } else if (body.getData().getOrderStatus() == 5) {
            rl_bottom.setVisibility(View.GONE);
            ll_details.setBackgroundColor(getResources().getColor(R.color.market_gray2));
            showDefault();
        } else {
            showDefault();
            // Offline purchases start no timer and hide the pay button with INVISIBLE, so it keeps
            // its layout space.
            if (data.getDeliverType() == 3) { // 线下购买
                tv_arrive_time.setText("以线下购买时间为准");
                tv_order_pay_type.setText(data.getPayTypeName());
                ll_tips.setVisibility(View.VISIBLE);
                ll_details.setBackgroundColor(getResources().getColor(R.color.market_gray2));
                btn_submit.setVisibility(View.INVISIBLE);
            } else { // 送货和自取
                // Formats the window as hour:minute-hour:minute, writing minute 0 as "00" and
                // other minutes unpadded (9:05 becomes "9:5"). On a parse failure the text stays
                // unchanged and the stack trace is printed.
                try {
                    Date datestart = sDateFormatArrive.parse(data.getAppointStartTime());
                    Date dateend = sDateFormatArrive.parse(data.getAppointEndTime());
                    String minutesStart = "";
                    String minutesEnd = "";
                    if (datestart.getMinutes() == 0) {
                        minutesStart = "00";
                    } else {
                        minutesStart = datestart.getMinutes() + "";
                    }
                    if (dateend.getMinutes() == 0) {
                        minutesEnd = "00";
                    } else {
                        minutesEnd = dateend.getMinutes() + "";
                    }
                    tv_arrive_time.setText(datestart.getHours() + ":" + minutesStart + "-" + dateend.getHours() + ":" + minutesEnd);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The paid branch counts down to the appointment end, hides the pay button and
                // reveals the code or description according to runType.
                if (data.getPayStatus() == 2) { // 已付款
                    ll_details.setBackgroundColor(getResources().getColor(R.color.market_gray2));
                    tv_order_pay_type.setText("" + data.getPayTypeName());
                    ll_tips.setVisibility(View.VISIBLE);
                    tv_count_time.setVisibility(View.GONE);
                    try {
                        Date dateEndTime = sDateFormatArrive.parse(data.getAppointEndTime());
                        Date dateCurrent = new Date();
                        // Milliseconds from now until the appointment end, then split into days,
                        // hours, minutes and seconds by integer division.
                        long diff = dateEndTime.getTime() - dateCurrent.getTime();//这样得到的差值是毫秒级别
                        long days = diff / (1000 * 60 * 60 * 24);
                        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                        // Days and hours are carried into the minutes, so 1 h 5 m 30 s left counts
                        // down from 65:30.
                        minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                        // Seconds left over after removing whole days, hours and minutes from the
                        // total seconds.
                        second = diff / 1000 - 24 * days * 60 * 60 - 60 * hours * 60 - minutes * 60;
                        minutes = minutes + 60 * (hours + 24 * days);
                        if (!timerStart) {
                            timerStart = true;
                            // First run immediately (delay 0), then every 1000 ms; the TimerTask
                            // runs on the Timer thread and only posts a message.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    handlerOrder.sendEmptyMessage(0);
                                }
                            }, 0, 1000);// 每隔1000毫秒都会发送消息
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    btn_submit.setVisibility(View.INVISIBLE);
                    // runType 3 changes nothing; 1 shows the exchange code and serial number; 2, 4
                    // and 5 show the description; any other value shows both the description and
                    // the code.
                    if (data.getRunType() != 3) {
                        if (data.getRunType() == 1) {
                            tv_order_code.setVisibility(View.VISIBLE);
                            tv_order_code.setText("兑换码：" + data.getCode() + "              " + "序列号：" + data.getSequenceNumber());
                        } else if (data.getRunType() == 2) {
                            tv_order_desc.setVisibility(View.VISIBLE);
                        } else if (data.getRunType() == 5) {
                            tv_count_time.setVisibility(View.GONE);
                            tv_order_desc.setVisibility(View.VISIBLE);
                            tv_count_time.setVisibility(View.GONE);
                        } else if (data.getRunType() == 4) {
                            tv_count_time.setVisibility(View.GONE);
                            tv_order_desc.setVisibility(View.VISIBLE);
                        } else {
                            tv_count_time.setVisibility(View.GONE);
                            tv_order_desc.setVisibility(View.VISIBLE);
                            tv_order_code.setVisibility(View.VISIBLE);
                            tv_order_code.setText("兑换码：" + data.getCode() + "              " + "序列号：" + data.getSequenceNumber());
                        }
                    }
                    // Status 3 forces the description on, whatever the runType branch did.
                    if (data.getOrderStatus() == 3) {
                        tv_count_time.setVisibility(View.GONE);
                        tv_order_desc.setVisibility(View.VISIBLE);
                        tv_count_time.setVisibility(View.GONE);
                    }
                } else if (data.getPayStatus() == 1) {//未付款
                    initTopView("订单详情", 4);
                    rl_main.setBackgroundResource(R.drawable.bg_border);
                    tv_order_pay_type.setText("未支付");
                    rl_bottom.setVisibility(View.VISIBLE); // 显示按钮
                    tv_remove.setVisibility(View.VISIBLE);
                    ll_tips.setVisibility(View.GONE);
                    String createTime = data.getCreateTime();
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = sdf.parse(createTime);
                        Date date2 = new Date();
                        // Elapsed milliseconds since creation. For example, created 3 min 20 s ago
                        // gives minutes 3 and second 20; the first tick makes second 21, and the
                        // label reads "11:39".
                        long diff = date2.getTime() - date.getTime();//这样得到的差值是毫秒级别
                        long days = diff / (1000 * 60 * 60 * 24);
                        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                        // As in the paid branch, elapsed hours and days are added to minutes, so an
                        // order placed 1 h 5 min ago is past its 15 minutes.
                        minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                        second = diff / 1000 - 24 * days * 60 * 60 - 60 * hours * 60 - minutes * 60;
                        // Days are folded into hours and hours into minutes, so countDown compares
                        // the total elapsed minutes against 15.
                        hours = hours + 24 * days;
                        minutes = minutes + 60 * hours;
                        if (!timerStart) {
                            timerStart = true;
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    handler.sendEmptyMessage(0);
                                }
                            }, 0, 1000);// 每隔1000毫秒都会发送消息
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Placeholder text; each tick of countDown replaces it with the remaining
                    // time.
                    btn_submit.setText("确认付款");
                }
            }
        }
    }

    @Override
    public void onRemoveSuccess(BaseBean body) {
        ToastUtils.show(this, "取消订单成功");
        setResult(200);
        finish();
    }


    @Override
    public void onFailed(String message) {
        ToastUtils.show(this, message);
    }
}
