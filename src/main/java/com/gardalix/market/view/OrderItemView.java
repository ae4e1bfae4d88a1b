/*
 * Builds one product row for an order from an order item bean. The row shows the name, price, an
 * optional struck-through second price, an image loaded from the item's path, a new or promo tag
 * and the quantity. Each call inflates a fresh layout and points the fields at its child views, so
 * the fields always refer to the most recently built row.
 */
package com.gardalix.market.view;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardalix.market.R;
import com.gardalix.market.bean.MyOrderDataItemBean;
import com.gardalix.market.util.SharePreferencesUtil;

public class OrderItemView {

    private Context context;
    private TextView desc; //说明
    private TextView desc_posprice; //说明
    private TextView name; //名称
    private TextView tv_type; //标签
    private TextView tv_sum; //数量
    private SimpleDraweeView iv_school;
    private View rootView;
    private SharePreferencesUtil sharePreferencesUtil;

    public OrderItemView(Context context) {
        this.context = context;
    }

    /**
     * Each call replaces rootView and all child-view fields, so earlier rows are no longer
     * reachable through this object.
     */
    public View getView(MyOrderDataItemBean myOrderDataItemBean){
        LayoutInflater inflater = LayoutInflater.from(context);
        sharePreferencesUtil = new SharePreferencesUtil();
        // 获取自定义组件layout
        // 获取itemView中的控件
        rootView = inflater.inflate(R.layout.item_order_layout, null, false);
        iv_school = (SimpleDraweeView) rootView.findViewById(R.id.iv_school);
        name = (TextView) rootView.findViewById(R.id.name);
        desc = (TextView) rootView.findViewById(R.id.desc);
        tv_type = (TextView) rootView.findViewById(R.id.tv_type);
        tv_sum = (TextView) rootView.findViewById(R.id.tv_sum);
        desc_posprice = (TextView) rootView.findViewById(R.id.desc_posprice);
        name.setText(myOrderDataItemBean.getProductName());
        desc.setText(myOrderDataItemBean.getCostPrice()+"元");
        // The second price is shown only when cksaleprice is non-empty and differs numerically
        // from costPrice. For example, 12.5 against 15 shows "15元" struck through and switches the
        // main price to market_orange2, while "10" against "10.0" counts as equal and hides it.
        // costPrice must be numeric here.
        if (myOrderDataItemBean.getCksaleprice() != null && !myOrderDataItemBean.getCksaleprice().equals("")
                && Double.parseDouble(myOrderDataItemBean.getCostPrice()) != Double.parseDouble(myOrderDataItemBean
                .getCksaleprice())) {
            desc_posprice.setText(myOrderDataItemBean.getCksaleprice() + "元");
            // Adds the strike-through flag to the existing paint flags rather than replacing them.
            desc_posprice.getPaint().setFlags(desc_posprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            desc_posprice.setVisibility(View.VISIBLE);
            desc.setTextColor(context.getResources().getColor(R.color.market_orange2));

        } else {
            desc_posprice.setVisibility(View.GONE);
            desc.setTextColor(context.getResources().getColor(R.color.market_orange));
        }
        // The image is loaded by the drawee from whatever URI the path string parses to.
        Uri uri = Uri.parse(myOrderDataItemBean.getPath());
        iv_school.setImageURI(uri);
        // Type "2" shows the new-product tag, "3" shows the promotion tag, and any other value
        // hides the tag.
        if (myOrderDataItemBean.getType().equals("2")) {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setText("新品");
        } else if (myOrderDataItemBean.getType().equals("3")) {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setText("促销");
        } else {
            tv_type.setVisibility(View.GONE);
        }
        tv_sum.setText("x" + myOrderDataItemBean.getAmount());
        return  rootView;
    }
}
