/*
 * Lists stores with a check mark on the chosen one, and writes the chosen store to
 * SharePreferencesUtil under one of two slots picked by the index given to the constructor.
 * Binding a checked row saves that store, so the saved slot follows whichever item is marked.
 * Tapping an unchecked row asks for confirmation, then moves the mark, saves the store, clears the
 * cart when index is 0, and closes the host Activity with result code 100; tapping the checked row
 * just closes it. The go button fills a shared dialog with the store's coordinates and name.
 */
package com.gardalix.market.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardalix.market.R;
import com.gardalix.market.bean.OrderYouhuiDataDetailsBean;
import com.gardalix.market.bean.StoreLocationDataBean;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.view.CenterDialog;

import java.util.ArrayList;
import java.util.List;

public class StoreItemdapter extends RecyclerView.Adapter<MyOrderHolder> {
    private List<StoreLocationDataBean> djdata;
    private List<OrderYouhuiDataDetailsBean> data;
    Intent intent;
    private Activity mContext;
    /**
     * Built once in the constructor with no click listener; btn_go refills it with a store's
     * coordinates and name before each show.
     */
    private CenterDialog centerDialog;

    /**
     * Created anew for each tap on an unchecked row and held in a field so its own button listener
     * can dismiss it.
     */
    private CenterDialog centerDialog1;
    private SharePreferencesUtil sharePreferencesUtil;
    /**
     * Selects the preference slot: 0 uses savestoreid and savestoreName and clears the cart on a
     * switch, any other value uses savestoreid1 and savestoreName1.
     */
    private int index = 0;

    public StoreItemdapter(Activity mContext, int index) {
        this.intent = new Intent();
        this.djdata = new ArrayList<>();
        this.data = new ArrayList<>();
        this.mContext = mContext;
        this.index = index;
        sharePreferencesUtil = new SharePreferencesUtil();
        centerDialog = new CenterDialog(mContext, R.layout.logout_tip_layout, new int[]{R.id.dialog_sure, R.id.dialog_cancel}, null, "是否跳转百度地图");

    }

    /**
     * Keeps the caller's list itself; the check flags set by the row click are written into these
     * same objects.
     */
    public void setProDate(List<StoreLocationDataBean> djdata) {
        this.djdata = djdata;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return djdata.size();
    }

    @Override
    public void onBindViewHolder(MyOrderHolder holder, final int position) {
        Uri uri = Uri.parse(djdata.get(position).getImg());
        holder.iv_icon.setImageURI(uri);
        holder.tv_store_name.setText(djdata.get(position).getName());
        holder.tv_address.setText(djdata.get(position).getPosition());
        holder.tv_phone.setText("电话：" + djdata.get(position).getPhone());
        holder.tv_time.setText("营业时间：" + djdata.get(position).getStartTime() + "-" + djdata.get(position).getEndTime());
        holder.tv_distance.setText("距你" + djdata.get(position).getMile() + "km");
        // Saving during bind means each redraw of the checked row rewrites the stored store, so
        // the stored slot matches the list's mark without a separate save step.
        if (djdata.get(position).isCheck()) {
            holder.iv_check.setImageResource(R.mipmap.store_check);
            if (index == 0) {
                SharePreferencesUtil.getInstance().savestoreid(djdata.get(position).getId());
                SharePreferencesUtil.getInstance().savestoreName(djdata.get(position).getName(),djdata.get(position).getProvinceName(),djdata.get(position).getCityName(),djdata.get(position).getDistrictName(),djdata.get(position).getBlockName(),djdata.get(position).getDetail());
            } else {
                SharePreferencesUtil.getInstance().savestoreid1(djdata.get(position).getId());
                SharePreferencesUtil.getInstance().savestoreName1(djdata.get(position).getName(),djdata.get(position).getProvinceName(),djdata.get(position).getCityName(),djdata.get(position).getDistrictName(),djdata.get(position).getBlockName(),djdata.get(position).getDetail());
            }
        } else {
            holder.iv_check.setImageResource(R.mipmap.store_uncheck);
        }
        holder.ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An unchecked row needs confirmation before switching; only slot 0 warns about
                // the cart, matching the clearBuyCar call made for that slot alone.
                if (!djdata.get(position).isCheck()) {
                    String msg;
                    if (index == 0) {
                        msg = "切换门店会清空购物车商品，是否切换？";
                    } else {
                        msg = "是否更换门店地址？";
                    }
                    centerDialog1 = new CenterDialog(mContext, R.layout.logout_tip_layout, new int[]{R.id.dialog_sure, R.id.dialog_cancel}, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int id = view.getId();
                            if (id == R.id.dialog_sure) {
                                // Clearing every flag before setting this one leaves exactly one
                                // store checked.
                                for (int i = 0; i < djdata.size(); i++) {
                                    djdata.get(i).setCheck(false);
                                }
                                djdata.get(position).setCheck(true);
                                notifyDataSetChanged();
                                // The store is saved directly rather than left to the rebind,
                                // because the Activity finishes right after.
                                if (index == 0) {
                                    SharePreferencesUtil.getInstance().savestoreid(djdata.get(position).getId());
                                    sharePreferencesUtil.clearBuyCar();
                                    SharePreferencesUtil.getInstance().savestoreName(djdata.get(position).getName(),djdata.get(position).getProvinceName(),djdata.get(position).getCityName(),djdata.get(position).getDistrictName(),djdata.get(position).getBlockName(),djdata.get(position).getDetail());
                                } else {
                                    SharePreferencesUtil.getInstance().savestoreid1(djdata.get(position).getId());
                                    SharePreferencesUtil.getInstance().savestoreName1(djdata.get(position).getName(),djdata.get(position).getProvinceName(),djdata.get(position).getCityName(),djdata.get(position).getDistrictName(),djdata.get(position).getBlockName(),djdata.get(position).getDetail());
                                }
                                // Result code 100 is set only on a confirmed switch; tapping the
                                // already checked row finishes without setting it.
                                mContext.setResult(100);
                                mContext.finish();
                            }
                            // The dialog closes on any of its buttons; cancel leaves the selection
                            // and stored store unchanged.
                            centerDialog1.dismiss();
                        }
                    }, msg);
                    centerDialog1.show();
                } else {
                    mContext.finish();
                }
            }
        });
        holder.btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centerDialog.setData(djdata.get(position).getxNum(), djdata.get(position).getyNum(), djdata.get(position).getName());
                centerDialog.show();
            }
        });
    }


    /**
     * Every row uses arround_store_item, and viewType is not passed to MyOrderHolder.
     */
    @Override
    public MyOrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = null;
        root = LayoutInflater.from(mContext).inflate(R.layout.arround_store_item, parent, false);
        return new MyOrderHolder(root);
    }
}
