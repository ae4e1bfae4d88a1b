/*
 * Builds one shopping-cart row from a ProductDataBean and keeps its quantity in sync. getView
 * inflates the layout, binds the name, prices, image and tag, then wires the plus and minus
 * buttons. Each tap changes the bean's count, redraws it through showCount, writes it to the
 * stored cart string through updateSum and calls back into the hosting BuyCarActivity. Every
 * getView call overwrites the widget fields, and the click handlers read those fields again, so
 * each row needs its own instance.
 */
package com.gardalix.market.view;

import android.app.Activity;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardalix.market.R;
import com.gardalix.market.activity.BuyCarActivity;
import com.gardalix.market.bean.ProductDataBean;
import com.gardalix.market.presenter.BuyCarPresenter;
import com.gardalix.market.util.SharePreferencesUtil;

public class BuyItemView {
    private Activity context;
    private SimpleDraweeView iv_school;
    private TextView name;
    private TextView desc;
    private LinearLayout ll_add;
    private TextView tv_type;
    private RelativeLayout iv_reduce;
    private RelativeLayout iv_add;
    private TextView tv_sum;
    private TextView desc_posprice;
    private SharePreferencesUtil sharePreferencesUtil;
    private View rootView;

    /**
     * context must be a BuyCarActivity: both click handlers cast it, so any other Activity throws
     * ClassCastException on the first tap.
     */
    public BuyItemView(Activity context) {
        this.context = context;
    }

    public View getView(final ProductDataBean bean, final BuyCarPresenter presenter) {
        LayoutInflater inflater = LayoutInflater.from(context);
        sharePreferencesUtil = new SharePreferencesUtil();
        //获得我们的View对象
        rootView = inflater.inflate(R.layout.item_buy_car_layout, null, false);
        iv_school = (SimpleDraweeView) rootView.findViewById(R.id.iv_school);
        name = (TextView) rootView.findViewById(R.id.name);
        desc = (TextView) rootView.findViewById(R.id.desc);
        ll_add = (LinearLayout) rootView.findViewById(R.id.ll_add);
        tv_type = (TextView) rootView.findViewById(R.id.tv_type);
        iv_reduce = (RelativeLayout) rootView.findViewById(R.id.iv_reduce);
        iv_add = (RelativeLayout) rootView.findViewById(R.id.iv_add);
        tv_sum = (TextView) rootView.findViewById(R.id.tv_sum);
        desc_posprice = (TextView) rootView.findViewById(R.id.desc_posprice);
        //绑定数据
        name.setText(bean.getProName());
        desc.setText(bean.getPrice() + "元");
        // The struck-through old price shows only when posprice is non-null, non-empty and
        // different from price. For example, price "8" and posprice "10" give "8元" in orange plus
        // a struck "10元", while equal values hide the old price and keep desc black.
        if (bean.getPosprice() != null && !bean.getPosprice().equals("") && !bean.getPrice().equals(bean.getPosprice())) {
            desc_posprice.setText(bean.getPosprice() + "元");
            desc_posprice.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG);
            desc_posprice.setVisibility(View.VISIBLE);
            desc.setTextColor(context.getResources().getColor(R.color.market_orange2));
        } else {
            desc_posprice.setVisibility(View.GONE);
            desc.setTextColor(context.getResources().getColor(R.color.market_black1));
        }
        if (bean.getPath() != null) {
            Uri uri = Uri.parse(bean.getPath());
            iv_school.setImageURI(uri);
        } else {
            // Without a path, a res-scheme URI pointing at the bundled default_pic lets Fresco
            // load the placeholder through the same setImageURI call.
            iv_school.setImageURI(new Uri.Builder()
                    .scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                    .path(String.valueOf(R.mipmap.default_pic))
                    .build());
        }

        // Type "2" and type "3" each show a different text tag; any other value hides the tag.
        if (bean.getType().equals("2")) {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setText("新品");
        } else if (bean.getType().equals("3")) {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setText("促销");
        } else {
            tv_type.setVisibility(View.GONE);
        }
        // Applied once at build time, so a row whose count is already 0 is hidden straight away.
        showCount(bean, rootView);
        //监听
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count goes up, the row is redrawn, the new count is persisted, and only then
                // is the activity refreshed.
                bean.setCount(bean.getCount() + 1);
                showCount(bean, rootView);
                updateSum(bean);
                ((BuyCarActivity) context).refresh();
            }
        });
        iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no lower bound here: the minus button is invisible once the count is 0,
                // and showCount then hides the whole row. refresh() is skipped whenever the
                // activity's isBack() returns true.
                bean.setCount(bean.getCount() - 1);
                showCount(bean, rootView);
                updateSum(bean);
                if (!((BuyCarActivity) context).isBack()) {
                    ((BuyCarActivity) context).refresh();
                }
            }
        });
        return rootView;
    }

    //展示数量
    private void showCount(ProductDataBean bean, View rootView) {
        // A count of 0 or less hides the minus button and the number with INVISIBLE, which keeps
        // their space, and collapses the entire row with GONE. Nothing here makes the row visible
        // again.
        if (bean.getCount() > 0) {
            iv_reduce.setVisibility(View.VISIBLE);
            tv_sum.setVisibility(View.VISIBLE);
            tv_sum.setText(bean.getCount() + "");
        } else {
            iv_reduce.setVisibility(View.INVISIBLE);
            tv_sum.setVisibility(View.INVISIBLE);
            rootView.setVisibility(View.GONE);
        }
    }

    //更新数量
    private void updateSum(ProductDataBean data) {
        // The cart is one comma-separated string of proId=count pairs. With "12=1,15=3" and proId
        // 15 at count 4, the matching entry is rewritten to give "12=1,15=4". A new proId 20 is
        // appended, giving "12=1,15=3,20=4", and an empty store becomes just "20=4". Entries with
        // count 0 are written, not removed.
        String product = sharePreferencesUtil.readBuyProduct();
        if (!product.equals("")) {
            String[] pro = product.split(",");
            for (int j = 0; j < pro.length; j++) {
                String[] value = pro[j].split("=");
                if (value[0].equals(data.getProId())) {
                    pro[j] = data.getProId() + "=" + data.getCount();
                    product = TextUtils.join(",", pro);
                    sharePreferencesUtil.saveBuyProducts(product);
                    Log.i("TAG", "***product***" + product);
                    // Returning after the first match means the append below runs only when no
                    // entry has this proId.
                    return;
                }

            }
            product = product + "," + data.getProId() + "=" + data.getCount();
            sharePreferencesUtil.saveBuyProducts(product);
            Log.i("TAG", "***product***" + product);
        } else {
            sharePreferencesUtil.saveBuyProducts(data.getProId() + "=" + data.getCount());
            Log.i("TAG", "***product***" + sharePreferencesUtil.readBuyProduct());
        }
    }


}
