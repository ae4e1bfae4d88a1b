/*
 * Feeds the home page list: a caller-supplied header view, product rows, and a two-image recommend
 * row whose taps open advert details. setProDate replaces products and recommendations together.
 * addHeadView must be called before the header holder is first created, because onCreateViewHolder
 * uses that view as the header item's root. Product rows open the store details screen with proid,
 * and a tap does nothing when the product name is empty.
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
import com.gardalix.market.activity.AdvDetailsActivity;
import com.gardalix.market.activity.StoreDetailsActivity;
import com.gardalix.market.bean.HomeDataDetailBean;
import com.gardalix.market.bean.ProductDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Row layout: header at 0, products at 1-4, the two-image recommend row at 5, and more products
 * from 6. getItemCount adds 1 for the header, and 1 more for the recommend row from four products
 * on (or for the one unbound row of an empty list).
 */
public class HomeDataAdapter extends RecyclerView.Adapter<HomeRecycleAdapterHolder> {
    private List<ProductDataBean> prodata = new ArrayList<>();
    private View headView;
    private List<HomeDataDetailBean> recommendata = new ArrayList<>();
    private Activity mContext;


    public HomeDataAdapter(Activity context) {
        this.mContext = context;
    }

    public void setProDate(List<ProductDataBean> data, List<HomeDataDetailBean> recommend) {
        // Recommendations are stored by reference, while products are copied into the adapter's
        // own list.
        recommendata = recommend;
        int oldContentSize = prodata.size();
        this.prodata.clear();
        // The removal and insertion notices are followed by notifyDataSetChanged, which rebinds
        // every row anyway.
        notifyItemRangeRemoved(1, oldContentSize); // 先通知 Adapter 删除掉旧的数据 （范围就是旧数据的大小）
        this.prodata.addAll(data);
        notifyItemRangeInserted(oldContentSize, prodata.size()); // 再通知 Adapter 这部分的数据是新的，需要重新绘制
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Traced counts: 0 products give 2 rows, 3 give 4, 4 give 6 (header, four products,
        // recommend row) and 10 give 12. With 1 to 3 products no recommend row is counted, and
        // position 5 is never reached.
        return prodata.size() + (prodata.size() > 0 && prodata.size() < 4 ? 1 : 2);
    }

    @Override
    public void onBindViewHolder(HomeRecycleAdapterHolder holder, int position) {
        final int index;
        int vType = getItemViewType(position);
        if (vType == TYPE_HEADER) {
        } else if (vType == TYPE_RECOMMAND) {
            // The recommend row is left unbound unless at least two entries exist, and only the
            // first two are shown.
            if (recommendata.size() > 1) {
                Uri uri1 = Uri.parse(recommendata.get(0).getPicpath());
                Uri uri2 = Uri.parse(recommendata.get(1).getPicpath());
                holder.iv1.setImageURI(uri1);
                holder.iv2.setImageURI(uri2);
                holder.iv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, AdvDetailsActivity.class).putExtra("id",recommendata.get(0).getId()));
                    }
                });
                holder.iv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, AdvDetailsActivity.class).putExtra("id",recommendata.get(1).getId()));
                    }
                });
            }

        } else {
            // With an empty product list, the single normal row at position 1 is left unbound.
            if (prodata.size() > 0) {
                // Positions 1 to 4 map to indices 0 to 3. Later positions skip both the header and
                // the recommend row, so position 6 maps to index 4.
                if (position < 5) {
                    index = position - 1;
                } else {
                    index = position - 2;
                }
                // A null or empty path hides the icon. The else branch sets VISIBLE again because
                // recycled holders may have hidden it.
                if (prodata.get(index).getPath() == null || prodata.get(index).getPath().equals("")) {
                    holder.iv_item_icon.setVisibility(View.GONE);
                } else {
                    Uri uri = Uri.parse(prodata.get(index).getPath());
                    holder.iv_item_icon.setImageURI(uri);
                    holder.iv_item_icon.setVisibility(View.VISIBLE);
                }
                holder.tv_name.setText(prodata.get(index).getProName());
                if (prodata.get(index).getPosprice() == null || prodata.get(index).getPosprice().equals("")) {
                    holder.tv_price.setText("");
                } else {
                    // Builds price, "元/" and unit, so price 12 with unit "kg" reads "12元/kg".
                    holder.tv_price.setText(prodata.get(index).getPosprice() + "元/" + prodata.get(index).getcUnit());
                }
                holder.ll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (prodata.get(index).getProName() != null && !prodata.get(index).getProName().equals("")) {
                            mContext.startActivity(new Intent(mContext, StoreDetailsActivity.class).putExtra("id",prodata.get(index).getProid()));
                        }
                    }
                });
                // Type "2" shows the 新品 tag and "3" the 促销 tag. Any other type hides the tag.
                if (prodata.get(index).getType().equals("2")) {
                    holder.tv_type.setVisibility(View.VISIBLE);
                    holder.tv_type.setText("新品");
                } else if (prodata.get(index).getType().equals("3")) {
                    holder.tv_type.setVisibility(View.VISIBLE);
                    holder.tv_type.setText("促销");
                } else {
                    holder.tv_type.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public HomeRecycleAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root;
        if (viewType == TYPE_HEADER) {
            // The header root is the view given to addHeadView and is not inflated here.
            root = headView;
        } else if (viewType == TYPE_RECOMMAND) {
            root = LayoutInflater.from(mContext).inflate(R.layout.product_recommend_layout, parent, false);
        } else {
            root = LayoutInflater.from(mContext).inflate(R.layout.product_item_layout, parent, false);
        }

        return new HomeRecycleAdapterHolder(root, viewType);
    }

    public void addRandomView(View random, final int position) {
    }

    public void addHeadView(View headView) {
        this.headView = headView;
    }

    public final static int TYPE_HEADER = 0;  // 说明是带有Header的
    public final static int TYPE_NORMAL = 1;
    public final static int TYPE_RECOMMAND = 2;

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 5 are fixed whatever the list size. When the count stops short of 5, as
        // with 1 to 3 products, no recommend row appears.
        if (position == 0) {
            return TYPE_HEADER;
        }
        if (position == 5) {
            return TYPE_RECOMMAND;
        }
        return TYPE_NORMAL;
    }
}
