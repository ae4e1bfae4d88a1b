/*
 * Shows a centered coupon dialog with a title message, a close icon and a RecyclerView of coupons
 * drawn by the inner SecondAdapter. The constructor only stores its inputs, and onCreate builds
 * the window from them: width, listeners and the adapter's data. Each view id in listenedItems
 * goes to the caller's listener if one was given; otherwise it goes to onClick. That method opens
 * driving directions to the destination set by setData in an installed map app, or opens a store
 * page for that app. Each row's get button closes the dialog, then opens a store screen or calls
 * MainActivity.toAdd, so the context must be that activity.
 */
package com.gardalix.market.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.gardalix.market.R;
import com.gardalix.market.activity.MainActivity;
import com.gardalix.market.activity.StoreDetailsActivity;
import com.gardalix.market.adapter.ActRecycleAdapterHolder;
import com.gardalix.market.bean.YouhuiDataBean;
import com.gardalix.market.util.DateUtil;

import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LoginCouponDialog extends Dialog implements View.OnClickListener {
    private int layoutResID; //布局文件
    /**
     * Every id here must exist in layoutResID, because onCreate calls setOnClickListener on
     * findViewById(id) for each one.
     */
    private int[] listenedItems; //监听的控件id
    private Context context;
    /**
     * When null, the listened views fall back to this dialog's own onClick map navigation.
     */
    private View.OnClickListener clicklistener;

    // 自定义回调接口
    private LoginCouponDialog.OnCenterItemClickListener listener;
    private SecondAdapter secondAdapter;
    private RecyclerView rv_right;
    /**
     * The constructor replaces this default with the caller's list, and onCreate hands that list
     * to the adapter without copying it.
     */
    private List<YouhuiDataBean> gifsdata = new ArrayList<>();
    private String msg;


    /**
     * Destination read by onClick and replaced through setData; yNum is written before xNum in the
     * latlng part of the intent URI.
     */
    private String xNum = "121.463173";
    private String yNum = "31.235442";
    private String name = "示例大厦100号";


    //带按钮的对话框
    public LoginCouponDialog(Context context, int layoutResID, int[] listenedItems, View.OnClickListener listener, List<YouhuiDataBean> data, String msg) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
        this.clicklistener = listener;
        gifsdata = data;
        this.msg = msg;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //指定布局
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutResID);
        // This cast means the dialog can only be built with an Activity context.
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Integer arithmetic, so a 1080-pixel-wide display gives 1080 * 4 / 5 = 864 pixels.
        p.width = d.getWidth() * 4 / 5;    //宽度设置为屏幕80%
        getWindow().setAttributes(p);     //设置生效

        // Taps outside no longer close the dialog; the close icon and a row's get button still do.
        setCanceledOnTouchOutside(false);


        TextView dialog_name = (TextView) findViewById(R.id.dialog_name);
        dialog_name.setText(msg);
        //为按钮绑定点击事件
        findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //为按钮绑定点击事件监听器
        for (int id : listenedItems) {
            if (clicklistener == null) {
                findViewById(id).setOnClickListener(this);
            } else {
                findViewById(id).setOnClickListener(clicklistener);
            }
        }

        rv_right = (RecyclerView) findViewById(R.id.rv_right);
        rv_right.setLayoutManager(new LinearLayoutManager(context));
        // The adapter only exists from here on, which is why the stored coupon list is pushed into
        // it just below rather than in the constructor.
        rv_right.setAdapter(secondAdapter = new SecondAdapter());
        rv_right.setItemAnimator(new DefaultItemAnimator());

        secondAdapter.setData(gifsdata);


    }

    /**
     * @param listener 设置点击回调
     */
    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }


    /**
     * Must be called before the user taps a listened view to take effect; the values are joined
     * into the intent URI as given, without escaping.
     */
    public void setData(String xNum, String yNum, String name) {
        this.xNum = xNum;
        this.yNum = yNum;
        this.name = name;
    }

    /**
     * @param v 自己实现监听
     */
    @Override
    public void onClick(View v) {
        // The clicked view v is not inspected, so every listened id triggers the same navigation.
        if (isAvilible(context, "com.baidu.BaiduMap")) {
            //传入指定应用包名
            try {
                // Builds an intent: URI with a latlng destination, a name, driving mode and a
                // fixed region and scheme, then lets Intent.getIntent parse it into an explicit
                // intent for that package.
                Intent intent = Intent.getIntent("intent://map/direction?" +
                        "destination=latlng:" + yNum + "," + xNum + "|name:" + name +        //终点
                        "&mode=driving&"          //导航路线方式
                        + "region=上海&" + "src=上海#Intent;" +
                        "scheme=bdapp;package=com.baidu.BaiduMap;end");
                context.startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                // A malformed URI is only logged, and nothing is opened.
                Log.e("intent", e.getMessage());
            }
        } else {//未安装
            //market为应用商城，这里的作用是如果用户未安装该应用，则跳转到应用商城下载该应用
            Toast.makeText(context, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
            // When the map app is missing, a market: URI asks a store app to show its page
            // instead.
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }


    // 通过包名判断是否有该应用
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Loads every installed package on each call and then checks the names one by one, so the
        // cost grows with the number of installed apps.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // Exact, case-sensitive match on the package name.
        return packageNames.contains(packageName);// 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
    }


    /**
     * Inner class so rows can use the dialog's context and call its dismiss.
     */
    class SecondAdapter extends RecyclerView.Adapter<ActRecycleAdapterHolder> {

        private List<YouhuiDataBean> prodata = new ArrayList<YouhuiDataBean>();
        private String parentId;

        /**
         * Keeps the given list reference and redraws all rows.
         */
        public void setData(List<YouhuiDataBean> data) {
            prodata = data;
            notifyDataSetChanged();
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        @Override
        public ActRecycleAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(context).inflate(R.layout.item_login_coupon_layout, parent, false);
            // This adapter does not override getItemViewType, so viewType is always the default 0.
            ActRecycleAdapterHolder holder = new ActRecycleAdapterHolder(root, viewType);

            return holder;
        }

        @Override
        public void onBindViewHolder(ActRecycleAdapterHolder holder, final int index) {
            // validate must match this pattern exactly, with date and time separated by a space; a
            // new formatter is built for each bind.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date enddate = null;
            try {
                enddate = sdf.parse(prodata.get(index).getValidate());
                Date nowdate = new Date();
                // A result of 0 from DateUtil.differentDays between now and the end date marks the
                // coupon as valid only today.
                if (DateUtil.differentDays(nowdate, enddate) == 0) {
                    holder.tv_info.setText("仅限今日");
                } else {
                    holder.tv_info.setText("");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.tv_title.setText(prodata.get(index).getName());
            // A string code picks the row layout: A shows a percentage with tv_right, B shows a
            // buy-and-gift label with both side views hidden, C shows a spend-threshold amount
            // with tv_left, and any other code shows a cash amount with tv_left.
            if (prodata.get(index).getCoupontype().equals("A")) {
                holder.tv_left.setVisibility(View.GONE);
                holder.tv_right.setVisibility(View.VISIBLE);
                // Appending "" turns the numeric value into text for setText.
                holder.tv_name.setText(prodata.get(index).getDiscountPercent() + "");
                holder.tv_desc.setText("折扣券");
            } else if (prodata.get(index).getCoupontype().equals("B")) {
                holder.tv_left.setVisibility(View.GONE);
                holder.tv_right.setVisibility(View.GONE);
                holder.tv_name.setText("买赠");
                holder.tv_desc.setText("买赠券");
            } else if (prodata.get(index).getCoupontype().equals("C")) {
                holder.tv_left.setVisibility(View.VISIBLE);
                holder.tv_right.setVisibility(View.GONE);
                holder.tv_name.setText(prodata.get(index).getDiscountMoney() + "");
                holder.tv_desc.setText("满减券");
            } else {
                holder.tv_left.setVisibility(View.VISIBLE);
                holder.tv_right.setVisibility(View.GONE);
                holder.tv_name.setText(prodata.get(index).getDiscountCash() + "");
                holder.tv_desc.setText("代金券");
            }

            holder.tv_get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is closed before navigating, and the final index captured by the
                    // listener picks the coupon.
                    dismiss();
                    // Type B opens the store detail screen with the gift product's id as the "id"
                    // extra; any other type requires the context to be a MainActivity.
                    if (prodata.get(index).getCoupontype().equals("B")) {
                        context.startActivity(new Intent(context, StoreDetailsActivity.class).putExtra("id", prodata.get(index).getComplimentaryProid()));
                    } else {
                        ((MainActivity) context).toAdd();
                    }


                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count equals the size of the list most recently given to setData.
            return prodata.size();
        }
    }

    // 设置我们自己的接口 让调用者 来实现
    public interface OnCenterItemClickListener {
        /**
         * Callback signature receives the dialog and the clicked view; the implementation is
         * stored by setOnCenterItemClickListener.
         */
        void OnCenterItemClick(LoginCouponDialog dialog, View view);
    }
}
