/*
 * Shows a list of payment records in rows built from layout_pay_details_item; the list is replaced
 * through setProDate, which rebinds every row.
 */
package com.gardalix.market.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardalix.market.R;
import com.gardalix.market.bean.PayDetailsDataBean;

import java.util.ArrayList;
import java.util.List;

public class PayDetailsdapter extends RecyclerView.Adapter<ActRecycleAdapterHolder> {
    private List<PayDetailsDataBean> prodata;
    private Context mContext;

    public PayDetailsdapter(Context mContext) {
        this.prodata = new ArrayList<>();
        this.mContext = mContext;
    }

    /**
     * Stores the caller's list itself and redraws all rows; the list must be non-null because
     * getItemCount reads its size.
     */
    public void setProDate(List<PayDetailsDataBean> prodata) {
        this.prodata = prodata;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return prodata.size();
    }

    @Override
    public void onBindViewHolder(ActRecycleAdapterHolder holder, final int index) {
        // Records with addType 0 are titled by store name, any other addType by its addType name;
        // time, pay type and amount are filled the same way in both branches, so a recycled row
        // never keeps a previous record's text.
        if(prodata.get(index).getAddType()==0){
            holder.tv_title.setText(prodata.get(index).getStoreName());
            holder.tv_time.setText(prodata.get(index).getCreateTime());
            holder.tv_type.setText(prodata.get(index).getPayTypeName());
            holder.tv_price.setText(prodata.get(index).getMoney());
        }else {
            holder.tv_title.setText(prodata.get(index).getAddTypeName());
            holder.tv_time.setText(prodata.get(index).getCreateTime());
            holder.tv_type.setText(prodata.get(index).getPayTypeName());
            holder.tv_price.setText(prodata.get(index).getMoney());
        }

    }


    @Override
    public ActRecycleAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = null;
        root = LayoutInflater.from(mContext).inflate(R.layout.layout_pay_details_item, parent, false);
        return new ActRecycleAdapterHolder(root, viewType);
    }
}
