/*
 * Shows product search results as rows with a buy counter, and records each quantity change in a
 * cart string kept by SharePreferencesUtil. setProDate replaces the list and rebinds;
 * onBindViewHolder fills a row and wires its tap, add and reduce buttons. The add and reduce
 * buttons change the item's sum in memory, call notifyDataSetChanged so the counter redraws, and
 * then pass the item to updateSum to persist it, keeping the in-memory sums and the stored cart
 * string in step.
 */
package com.gardalix.market.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardalix.market.R;
import com.gardalix.market.activity.StoreDetailsActivity;
import com.gardalix.market.bean.ProductDataBean;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchProDataAdapter extends RecyclerView.Adapter<HomeRecycleAdapterHolder> {
    private List<ProductDataBean> prodata;
    private Context mContext;

    /**
     * Row view supplied by addHeadView and returned as-is for TYPE_HEADER rows instead of
     * inflating a layout.
     */
    private View headView;

    /**
     * Gives access to the stored cart string that updateSum reads and rewrites.
     */
    private SharePreferencesUtil sharePreferencesUtil;

    public SearchProDataAdapter(Context mContext) {
        this.prodata = new ArrayList<>();
        this.mContext = mContext;
        sharePreferencesUtil = new SharePreferencesUtil();
    }

    public void addRandomView(View view, int posistion) {
    }

    /**
     * Keeps the caller's list itself and redraws all rows; the list must be non-null because
     * getItemCount reads its size.
     */
    public void setProDate(List<ProductDataBean> prodata) {
        this.prodata = prodata;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return prodata.size();
    }

    @Override
    public void onBindViewHolder(final HomeRecycleAdapterHolder holder, int position) {
        int viewtype = getItemViewType(position);
        // 0 is the head view, 2 the recommend view; only product items (1) are bound
        if (viewtype == HomeDataAdapter.TYPE_NORMAL) {
            if (prodata.size() > 0) {
                final int index = position;
                // Sold-out items get a visible sold-out mark, a half-transparent icon (alpha 127
                // of 255) and gray name text; the else branch restores full opacity and black
                // text, which a recycled row needs after showing a sold-out item.
                if(prodata.get(position).getSellOut()==1){
                    holder.iv_sellout.setVisibility(View.VISIBLE);
                    holder.iv_item_icon.getDrawable().setAlpha(127);
                    holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.market_gray));
                }else {
                    holder.iv_sellout.setVisibility(View.GONE);
                    holder.iv_item_icon.getDrawable().setAlpha(255);
                    holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.market_black1));
                }
                // The icon is shown only for a non-empty image path, parsed as a Uri; otherwise it
                // is hidden so no image from a recycled row remains.
                if (prodata.get(index).getPath() != null && !prodata.get(index).getPath().equals("")) {
                    Uri uri = Uri.parse(prodata.get(index).getPath());
                    holder.iv_item_icon.setImageURI(uri);
                    holder.iv_item_icon.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_item_icon.setVisibility(View.GONE);
                }
                holder.tv_name.setText(prodata.get(index).getProName());
                holder.tv_price.setText(prodata.get(index).getPrice() + "元");
                // A struck-through pos price appears only when it is non-empty and differs from
                // the current price, and the price then switches to market_orange2; for example
                // price "9.9" with pos price "12" shows "12元" struck out beside "9.9元".
                if (prodata.get(index).getPosprice() != null && !prodata.get(index).getPosprice().equals("")&&!prodata.get(index).getPrice().equals(prodata.get(index).getPosprice())) {
                    holder.desc_posprice.setText(prodata.get(index).getPosprice() + "元");
                    holder.desc_posprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.desc_posprice.setVisibility(View.VISIBLE);
                    holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.market_orange2));
                } else {
                    holder.desc_posprice.setVisibility(View.GONE);
                    holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.market_orange));
                }
                // Opens StoreDetailsActivity with the product id, but only for items with a
                // non-empty product name.
                holder.ll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (prodata.get(index).getProName() != null && !prodata.get(index).getProName().equals("")) {
                            mContext.startActivity(new Intent(mContext, StoreDetailsActivity.class).putExtra("id", prodata.get(index).getProid()));
                        }
                    }
                });
                // Types "2" and "3" get a visible label; any other type hides it.
                if (prodata.get(index).getType().equals("2")) {//新品
                    holder.tv_type.setVisibility(View.VISIBLE);
                    holder.tv_type.setText("新品");
                } else if (prodata.get(index).getType().equals("3")) {//促销
                    holder.tv_type.setVisibility(View.VISIBLE);
                    holder.tv_type.setText("促销");
                } else {
                    holder.tv_type.setVisibility(View.GONE);
                }
                // With a zero count the reduce button and count are INVISIBLE rather than GONE, so
                // they keep their space and the row layout does not shift when the first unit is
                // added.
                if (prodata.get(index).getSum() > 0) {
                    holder.iv_reduce.setVisibility(View.VISIBLE);
                    holder.tv_sum.setVisibility(View.VISIBLE);
                    holder.tv_sum.setText(prodata.get(index).getSum() + "");
                } else {
                    holder.iv_reduce.setVisibility(View.INVISIBLE);
                    holder.tv_sum.setVisibility(View.INVISIBLE);
                }
                // Both handlers read the item at the bind-time index and end in
                // notifyDataSetChanged, which rebinds every row so later taps see current data.
                holder.iv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//添加购物车
                        // A sold-out item only shows a toast; neither the count nor the stored
                        // cart changes.
                        if(prodata.get(index).getSellOut()==1){
                            ToastUtils.show(mContext,"商品已售罄");
                        }else {
                        prodata.get(index).setSum(prodata.get(index).getSum() + 1);
                        notifyDataSetChanged();
                        updateSum(prodata.get(index));}

                    }
                });
                holder.iv_reduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//删除购物车
                        // Lowers the count by one and persists it; the button is visible only
                        // while the count is above zero.
                        prodata.get(index).setSum(prodata.get(index).getSum() - 1);
                        notifyDataSetChanged();
                        updateSum(prodata.get(index));
                    }
                });
            }

        }
    }


    /**
     * Rewrites the stored cart, a comma-separated list of id=count entries, so the given product's
     * entry holds its current sum: a found entry is replaced and the list rejoined, otherwise a
     * new entry is appended, and an empty store starts with this single entry. Example: stored
     * "12=1,15=2" with product 15 at sum 3 becomes "12=1,15=3", while product 20 at sum 1 gives
     * "12=1,15=2,20=1". readBuyProduct must return non-null, since equals is called on it.
     */
    private void updateSum(ProductDataBean data) {
        String product = sharePreferencesUtil.readBuyProduct();
        if (!product.equals("")) {
            String[] pro = product.split(",");
            for (int i = 0; i < pro.length; i++) {
                String[] value = pro[i].split("=");
                // The first entry whose key is the product id is that product's entry.
                if (value[0].equals(data.getProid())) {
                    pro[i] = data.getProid() + "=" + data.getSum();
                    product = TextUtils.join(",", pro);
                    sharePreferencesUtil.saveBuyProducts(product);
                    Log.i("TAG", "***product***" + product);
                    // Returning right after saving keeps the append step below from adding a
                    // second entry for the same product.
                    return;
                }
            }
            product = product + "," + data.getProid() + "=" + data.getSum();
            sharePreferencesUtil.saveBuyProducts(product);
            Log.i("TAG", "***product***" + product);
        } else {
            sharePreferencesUtil.saveBuyProducts(data.getProid() + "=" + data.getSum());
            Log.i("TAG", "***product***" + sharePreferencesUtil.readBuyProduct());
        }
    }

    /**
     * Picks the row view by viewType: the stored head view, the recommend layout or the search
     * item layout, and passes viewType on to the holder.
     */
    @Override
    public HomeRecycleAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = null;
        if (viewType == HomeDataAdapter.TYPE_HEADER) {
            root = headView;
        } else if (viewType == HomeDataAdapter.TYPE_RECOMMAND) {
            root = LayoutInflater.from(mContext).inflate(R.layout.product_recommend_layout, parent, false);
        } else {
            root = LayoutInflater.from(mContext).inflate(R.layout.product_search_item_layout, parent, false);

        }
        return new HomeRecycleAdapterHolder(root, viewType);
    }

    public void addHeadView(View headView) {
        this.headView = headView;
    }

    /**
     * Every position reports TYPE_NORMAL, so onBindViewHolder fills each row as a product and
     * onCreateViewHolder inflates product_search_item_layout for it.
     */
    @Override
    public int getItemViewType(int position) {
        return HomeDataAdapter.TYPE_NORMAL;
    }
}
