/*
 * Shows a flash sale as a two-column product grid with a countdown to the sale's end, and lets the
 * user add or remove items from a cart string kept in shared preferences. onCreate wires the views
 * and asks the presenter for data keyed by the intent's "id". onSuccess parses the end time,
 * starts a one-second countdown if none is running, and hands the products to the adapter through
 * updateData. The countdown values live in static fields, which the timer thread decrements and
 * onResume recomputes from the clock. The adapter's plus and minus buttons change a product's sum,
 * rewrite the stored cart and call showBuy.
 */
package com.gardalix.market.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.HomeDataDetailBean;
import com.gardalix.market.bean.ProductDataBean;
import com.gardalix.market.bean.StoreDetailBean;
import com.gardalix.market.bean.ZanBean;
import com.gardalix.market.presenter.StoreDetailPresenter;
import com.gardalix.market.util.AnimatorUtils;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.StoreDetailsView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdvDetailsNewFastActivity extends BaseActivity implements StoreDetailsView {

    /**
     * Parsed sale end time; onSuccess sets it together with startTime and endTime, both in epoch
     * milliseconds.
     */
    public static Calendar c;
    public static long startTime;
    public static long endTime;
    public static int time = 216000;

    private List<ProductDataBean> proData = new ArrayList<>();
    private StoreDetailPresenter presenter;
    private SecondAdapter adapter;
    private RecyclerView rcv;
    /**
     * A non-null timer means a countdown is running; onSuccess starts a new one only while this is
     * null.
     */
    Timer timer = null;

    private LinearLayout ll_fast_sale;
    private TextView tv_hour;
    private TextView tv_minute;
    private TextView tv_seconds;
    private RelativeLayout btn_buy;
    /**
     * Seconds left until endTime; the timer thread decrements it once per tick and checkTime
     * resets it from the clock.
     */
    public static long midTime;

    private SharePreferencesUtil sharePreferencesUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv_details_fast_new);

        initTopView("限时抢购", 1);
        rcv = findViewById(R.id.rcv);
        sharePreferencesUtil = new SharePreferencesUtil();
        adapter = new SecondAdapter();
        btn_buy = findViewById(R.id.btn_buy);
        tv_hour = findViewById(R.id.tv_hour);
        tv_minute = findViewById(R.id.tv_minute);
        tv_seconds = findViewById(R.id.tv_seconds);
        ll_fast_sale = findViewById(R.id.ll_fast_sale);

        // Every item spans one of the two columns, so products fill the grid in pairs.
        GridLayoutManager manager = new GridLayoutManager(this,2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int postion) {
                return 1;
            }
        });
        rcv.setLayoutManager(manager);
        rcv.setAdapter(adapter);
        presenter = new StoreDetailPresenter(this);
        // The response arrives through onSuccess or onFailed.
        presenter.getAdvNewFastData(getIntent().getStringExtra("id"));

        showBuy(btn_buy);



    }

    @Override
    protected void onResume() {
        super.onResume();

        // On every resume the held list is passed through updateData again and the buy button is
        // refreshed, so cart counts are re-applied before the rows redraw.
        if (proData!=null){
            adapter.setProDate(updateData(proData));
            showBuy(btn_buy);
        }
        // Re-deriving midTime from the wall clock keeps the display tied to real time rather than
        // to how many ticks the timer managed to run.
        checkTime();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, which would otherwise keep posting updates to this
        // activity's views after it is gone.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    // Recomputes the remaining seconds while the countdown is running
    private void checkTime(){
        // Only done while a countdown runs, e.g. endTime 10:00:00 and now 09:58:30 give midTime
        // 90.
        if (timer!=null){
            Date date_now = new Date();
            startTime = date_now.getTime();
            midTime = (endTime - startTime) / 1000;
        }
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
    public void onSuccess(StoreDetailBean body) {
        try {
            // A second response while a countdown is running only refreshes products. The end time
            // is read in the device's default time zone, and a ParseException skips the countdown
            // but still loads the products.
            if (timer==null) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = sdf.parse(body.getData().getFlashSaleData().getEndTime());

                c = Calendar.getInstance();
                c.setTime(date);

                endTime = c.getTimeInMillis();

                Date date1 = new Date();
                startTime = date1.getTime();
                // Example: end 12:00:00 and now 10:30:15 give 5385 seconds.
                midTime = (endTime - startTime)/1000;

                startCountdown();

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Kept so onResume can re-apply updateData to the same list.
        proData = body.getData().getProData();

        if (body.getData()!=null && body.getData().getProData()!=null) {
            adapter.setProDate(updateData(body.getData().getProData()));
        }

    }

    /**
     * Ticks start at once and repeat every 1000 ms on the Timer's own thread, so every view change
     * is posted with runOnUiThread.
     */
    private void startCountdown(){
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Once the count reaches zero, the timer cancels itself and clears the field.
                // A later onSuccess may then start a new countdown.
                if(midTime<=0){
                    timer.cancel();
                    timer = null;
                    //do something when times up here
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ll_fast_sale.setVisibility(View.GONE);
                        }
                    });
                }else {
                    // The count drops before formatting, so the first tick already shows one
                    // second less. Integer division splits it, e.g. 5384 gives hour 1, minutes
                    // (5384-3600)/60 = 29 and seconds 1784-1740 = 44, shown as 01:29:44.
                    midTime-=1;
                    final int hour = Math.round(midTime/60/60);
                    final int minutes = Math.round((midTime-hour*60*60)/60);
                    final int seconds = Math.round((midTime-hour*60*60-minutes*60));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String hourItem = "";
                            String minuteItem = "";
                            String secondItem = "";
                            // Each part is padded to two digits; hours of 100 or more just show
                            // all their digits.
                            if(hour<10){
                                hourItem = "0"+hour;
                            }else {
                                hourItem = ""+hour;
                            }

                            if(minutes<10){
                                minuteItem = "0"+minutes;
                            }else {
                                minuteItem = ""+minutes;
                            }

                            if(seconds<10){
                                secondItem = "0"+seconds;
                            }else {
                                secondItem = ""+seconds;
                            }

                            tv_hour.setText(hourItem);
                            tv_minute.setText(minuteItem);
                            tv_seconds.setText(secondItem);

                        }
                    });


                }
            }
        }, 0, 1000);
    }

    @Override
    public void onFailed(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onZanSuccess(ZanBean body) {
        ToastUtils.show(this,"点赞成功");
    }

    @Override
    public void onZanCancelSuccess(ZanBean body) {
        ToastUtils.show(this,"取消点赞成功");
    }

    @Override
    public void onCollectSuccess(ZanBean body) {

    }

    @Override
    public void onCollectCancelSuccess(ZanBean body) {

    }

    /**
     * Binds the flash-sale products and edits their cart counts in place; only prodata is read for
     * binding and counting.
     */
    class SecondAdapter extends RecyclerView.Adapter<SecondAdapter.MyViewHolder> {

        private List<ProductDataBean> data = new ArrayList<>();
        private List<ProductDataBean> prodata = new ArrayList<>();
        private List<HomeDataDetailBean> recommendata = new ArrayList<>();
        private View headView;
        private String parentId;

        public void setData(List<ProductDataBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        /**
         * The list reference is kept, so sum changes made here alter the same beans the activity
         * holds in proData.
         */
        public void setProDate(List<ProductDataBean> prodata) {
            this.prodata = prodata;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View root = LayoutInflater.from(AdvDetailsNewFastActivity.this).inflate(R.layout.item_chayue_third_layout, parent, false);
            MyViewHolder holder = new MyViewHolder(root);

            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // The position is captured for the listeners; because every change calls
            // notifyDataSetChanged, all rows rebind and their captured indexes stay current.
            if (prodata.size()>0) {
                final int index = position;
                holder.ll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only products with a non-empty name open their detail screen, passing
                        // proId as "id".
                        if (prodata.get(index).getProName() != null && !prodata.get(index).getProName().equals("")) {
                            startActivity(new Intent(AdvDetailsNewFastActivity.this, StoreDetailsActivity.class).putExtra("id", prodata.get(index).getProId()));
                        }
                    }
                });

                holder.iv_school.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (prodata.get(index).getProName() != null && !prodata.get(index).getProName().equals("")) {
                            startActivity(new Intent(AdvDetailsNewFastActivity.this, StoreDetailsActivity.class).putExtra("id", prodata.get(index).getProId()));
                        }
                    }
                });


                // A positive count shows the minus button and the number and switches the add
                // icon; at zero both stay laid out but invisible.
                if (prodata.get(index).getSum()>0){
                    holder.iv_reduce.setVisibility(View.VISIBLE);
                    holder.tv_sum.setVisibility(View.VISIBLE);
                    holder.tv_sum.setText(""+prodata.get(index).getSum());
                    holder.iv_add_icon.setImageResource(R.mipmap.product_add);
                } else {
                    holder.iv_reduce.setVisibility(View.INVISIBLE);
                    holder.tv_sum.setVisibility(View.INVISIBLE);
                    holder.iv_add_icon.setImageResource(R.mipmap.product_btn);
                }

                holder.name.setText(prodata.get(index).getProName());
                holder.desc.setText(prodata.get(index).getPrice() + "元");
                // The original price is struck through only when it is non-empty and differs from
                // the price, e.g. price "9.9" and original "12" show "12元" crossed out.
                if(prodata.get(index).getOriginalPrice()!=null&&!prodata.get(index).getOriginalPrice().equals("")&&!prodata.get(index).getPrice().equals(prodata.get(index).getOriginalPrice())){
                    holder.desc_posprice.setText(prodata.get(index).getOriginalPrice() + "元");
                    holder.desc_posprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.desc_posprice.setVisibility(View.VISIBLE);
                    holder.desc.setTextColor(getResources().getColor(R.color.market_orange2));
                } else {
                    holder.desc_posprice.setVisibility(View.GONE);
                    holder.desc.setTextColor(getResources().getColor(R.color.market_orange));
                }
                // A sold-out product shows the sold-out mark, draws its image at alpha 127 of 255
                // and greys its name and price, overriding the price colour set just above.
                if (prodata.get(index).getSellOut()==1){
                    holder.iv_sellout.setVisibility(View.VISIBLE);
                    holder.iv_school.getDrawable().setAlpha(127);
                    holder.name.setTextColor(getResources().getColor(R.color.market_gray));
                    holder.desc.setTextColor(getResources().getColor(R.color.market_gray));
                } else {
                    holder.iv_sellout.setVisibility(View.GONE);
                    holder.iv_school.getDrawable().setAlpha(255);
                    holder.name.setTextColor(getResources().getColor(R.color.market_black1));
                    // For an available product the price is orange2 when posprice is non-empty and
                    // the price differs from the original price, otherwise plain orange.
                    if(prodata.get(index).getPosprice()!=null&&!prodata.get(index).getPosprice().equals("")&&!prodata.get(index).getPrice().equals(prodata.get(index).getOriginalPrice())){
                        holder.desc.setTextColor(getResources().getColor(R.color.market_orange2));
                    } else {
                        holder.desc.setTextColor(getResources().getColor(R.color.market_orange));
                    }
                }

                if (prodata.get(index).getPath() != null) {
                    Uri uri = Uri.parse(prodata.get(index).getPath());
                    holder.iv_school.setImageURI(uri);

                }

                // Type "2" shows the new badge, "3" the hot badge, and any other value hides it.
                if (prodata.get(index).getType().equals("2")) {
                    holder.tv_type.setVisibility(View.VISIBLE);
                    holder.tv_type.setImageResource(R.mipmap.new_img);
                } else if (prodata.get(index).getType().equals("3")) {
                    holder.tv_type.setVisibility(View.VISIBLE);
                    holder.tv_type.setImageResource(R.mipmap.hot_img);
                } else {
                    holder.tv_type.setVisibility(View.GONE);
                }

                // A sold-out product only shows a toast. Otherwise the icon is animated toward
                // btn_buy inside rl_main, the count rises by one, and the cart string and buy
                // button are updated.
                holder.iv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (prodata.get(index).getSellOut()==1){
                            ToastUtils.show(AdvDetailsNewFastActivity.this,"商品已售罄");
                        } else {
                            AnimatorUtils.doCartAnimator(AdvDetailsNewFastActivity.this,holder.iv_add_icon,btn_buy,(ConstraintLayout)findViewById(R.id.rl_main),null);
                            prodata.get(index).setSum(prodata.get(index).getSum() + 1);
                            notifyDataSetChanged();
                            updateSum(prodata.get(index));
                            showBuy(btn_buy);
                        }

                    }
                });

                // The minus button is only visible while the count is above zero, so a click from
                // 1 takes it to 0 and hides it again; the zero is still written to the cart.
                holder.iv_reduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        prodata.get(index).setSum(prodata.get(index).getSum() - 1);

                        notifyDataSetChanged();
                        updateSum(prodata.get(index));
                        showBuy(btn_buy);
                    }
                });
            }

        }

        // Stores the cart as "proId=sum" entries separated by commas
        private void updateSum(ProductDataBean data){
            // Example: stored "12=1,15=2" with product 15 at sum 3 becomes "12=1,15=3"; product 20
            // at sum 1 appends to "12=1,15=2,20=1"; an empty store becomes "20=1". Entries with
            // sum 0 stay in the string as "id=0".
            String product = sharePreferencesUtil.readBuyProduct();
            if (!product.equals("")){
                String[] pro = product.split(",");
                for(int i=0;i<pro.length;i++){
                    String[] value = pro[i].split("=");
                    // The first entry whose key is the product id is rewritten in place, and
                    // the method returns without appending.
                    if(value[0].equals(data.getProId())){
                        pro[i] = data.getProId()+"="+data.getSum();
                        product = TextUtils.join(",", pro);
                        sharePreferencesUtil.saveBuyProducts(product);
                        Log.i("TAG","***product***"+product);
                        return;
                    }
                }
                product += ","+data.getProId()+"="+data.getSum();
                sharePreferencesUtil.saveBuyProducts(product);
                Log.i("TAG","***product***"+product);
            } else {
                String products = data.getProId()+"="+data.getSum();
                sharePreferencesUtil.saveBuyProducts(products);
                Log.i("TAG","***product***"+sharePreferencesUtil.readBuyProduct());
            }

        }

        /**
         * The row count comes from prodata alone, so an empty list shows no rows.
         */
        @Override
        public int getItemCount() {
            return prodata.size();
        }

        /**
         * Caches each row's views once so binding does not search the layout again.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView name;
            TextView desc;
            ImageView tv_type;
            SimpleDraweeView iv_school;
            LinearLayout ll_main;
            TextView tv_sum;
            RelativeLayout iv_reduce;
            RelativeLayout iv_add;
            TextView desc_posprice;
            SimpleDraweeView iv1;
            SimpleDraweeView iv2;
            ImageView iv_sellout;
            ImageView iv_add_icon;

            public MyViewHolder(View view) {
                super(view);
                name = view.findViewById(R.id.name);
                desc = view.findViewById(R.id.desc);
                tv_type = view.findViewById(R.id.tv_type);
                iv_school = view.findViewById(R.id.iv_school);
                ll_main = view.findViewById(R.id.ll_main);
                tv_sum = view.findViewById(R.id.tv_sum);
                iv_reduce = view.findViewById(R.id.iv_reduce);
                iv_add = view.findViewById(R.id.iv_add);
                desc_posprice = view.findViewById(R.id.desc_posprice);
                iv1 = view.findViewById(R.id.iv_1);
                iv2 = view.findViewById(R.id.iv_2);
                iv_sellout = view.findViewById(R.id.iv_sellout);
                iv_add_icon = view.findViewById(R.id.iv_add_icon);
            }
        }


    }
}
