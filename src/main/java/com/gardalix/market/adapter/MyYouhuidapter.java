/*
 * Binds a list of coupon records to RecyclerView rows built from layout_youhui_item, styling each
 * row by its effective status and filling its amount area by its coupon type. The list starts
 * empty and is replaced as a whole through setProDate, which triggers a full rebind; each bind
 * then reads the item at its position. The host must be an Activity, because the use button of a
 * usable coupon may finish it with a result code or start StoreDetailsActivity.
 */
package com.gardalix.market.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardalix.market.R;
import com.gardalix.market.activity.StoreDetailsActivity;
import com.gardalix.market.bean.YouhuiDataBean;

import java.util.ArrayList;
import java.util.List;

public class MyYouhuidapter extends RecyclerView.Adapter<ActRecycleAdapterHolder> {
    /**
     * Held by reference: setProDate stores the caller's list itself, so changes the caller makes
     * later show up on the next bind.
     */
    private List<YouhuiDataBean> prodata;
    /**
     * Kept as an Activity rather than a plain Context because the use button calls setResult and
     * finish on it.
     */
    private Activity mContext;

    public MyYouhuidapter(Activity mContext) {
        this.prodata = new ArrayList<>();
        this.mContext = mContext;
    }

    /**
     * Swaps in the new list and redraws every row; the list must be non-null, since getItemCount
     * calls size on it.
     */
    public void setProDate(List<YouhuiDataBean> prodata) {
        this.prodata = prodata;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return prodata.size();
    }

    @Override
    public void onBindViewHolder(ActRecycleAdapterHolder holder, final int index) {
        // Rows are recycled, so each status branch sets the state icon, the use button and the
        // colour of every text view; leaving one out would let a reused row keep the previous
        // coupon's styling. Effective "0" and "1" get the same gray styling and differ only in the
        // state image.
        if (prodata.get(index).getEffective().equals("0")) {//已过期
            holder.iv_state.setImageResource(R.mipmap.timeout);
            holder.iv_state.setVisibility(View.VISIBLE);
            holder.tv_go_use.setVisibility(View.GONE);
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
            holder.tv_desc.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
            holder.tv_info.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
            holder.tv_tip.setBackgroundResource(R.drawable.youhui_tip_no_bg);
            holder.tv_left.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
            holder.tv_right.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
        } else if (prodata.get(index).getEffective().equals("1")) {//已使用
            holder.iv_state.setImageResource(R.mipmap.used);
            holder.iv_state.setVisibility(View.VISIBLE);
            holder.tv_go_use.setVisibility(View.GONE);
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
            holder.tv_desc.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
            holder.tv_info.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
            holder.tv_tip.setBackgroundResource(R.drawable.youhui_tip_no_bg);
            holder.tv_left.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
            holder.tv_right.setTextColor(mContext.getResources().getColor(R.color.market_gray6));
        } else {//可用
            // Any effective value other than "0" or "1" counts as usable: the state image is
            // hidden and the use button is shown and wired.
            holder.iv_state.setImageResource(R.mipmap.trans);
            holder.tv_go_use.setVisibility(View.VISIBLE);
            holder.iv_state.setVisibility(View.GONE);
            holder.tv_go_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (prodata.get(index).getCoupontype().equals("B")) {
                        mContext.startActivity(new Intent(mContext, StoreDetailsActivity.class).putExtra("id", prodata.get(index).getComplimentaryProid()));
                    } else {
                        mContext.setResult(700);
                        mContext.finish();
                    }

                }
            });
            holder.tv_time.setTextColor(mContext.getResources().getColor(R.color.market_gray1));
            holder.tv_desc.setTextColor(mContext.getResources().getColor(R.color.market_black1));
            holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.market_orange));
            holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.market_black1));
            holder.tv_info.setTextColor(mContext.getResources().getColor(R.color.market_gray));
            holder.tv_tip.setBackgroundResource(R.drawable.youhui_tip_bg);
            holder.tv_left.setTextColor(mContext.getResources().getColor(R.color.market_orange));
            holder.tv_right.setTextColor(mContext.getResources().getColor(R.color.market_orange));
        }
        // These fields do not depend on status or type, so they are set once for every row after
        // the styling branches.
        holder.tv_time.setText("有效期：" + prodata.get(index).getValidate());
        holder.tv_tip.setText(prodata.get(index).getStoreName());
        holder.tv_title.setText(prodata.get(index).getName());
        holder.tv_info.setText(prodata.get(index).getDescription());
        // The amount area depends on coupon type: A shows the discount percent with tv_right
        // visible, B shows fixed text with both side labels hidden, C shows the discount money and
        // any other type the discount cash, both with tv_left visible. Appending "" turns each
        // getter result into a String before it reaches setText.
        if (prodata.get(index).getCoupontype().equals("A")) {
            holder.tv_left.setVisibility(View.GONE);
            holder.tv_right.setVisibility(View.VISIBLE);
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

    }


    /**
     * Every row shares one layout; viewType is passed on to the holder unchanged.
     */
    @Override
    public ActRecycleAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = null;
        root = LayoutInflater.from(mContext).inflate(R.layout.layout_youhui_item, parent, false);
        return new ActRecycleAdapterHolder(root, viewType);
    }
}
