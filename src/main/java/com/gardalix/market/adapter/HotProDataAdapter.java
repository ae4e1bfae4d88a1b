/*
 * Shows a list of products in a RecyclerView and records the chosen quantity of each product in
 * shared preferences. Each row has a name, price, image, a new or promotion tag and a quantity
 * stepper. setProDate copies the given products into the adapter's own list, and onBindViewHolder
 * fills each row from that list. It also wires click handlers that open the store details screen
 * or change the product's sum. Each quantity change mutates the bean, rebinds all rows through
 * notifyDataSetChanged and then calls updateSum, which rewrites the stored comma-separated
 * "id=sum" string.
 */
package com.gardalix.market.adapter;

import android.content.Context;
import android.content.Intent;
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

public class HotProDataAdapter extends RecyclerView.Adapter<HomeRecycleAdapterHolder> {
    private Context mContext;
    /**
     * setProDate clears and refills this list instead of replacing it, so the adapter keeps its
     * own list. The beans in it are still the caller's objects, and the stepper changes their sum.
     */
    private List<ProductDataBean> prodata = new ArrayList<ProductDataBean>();

    /**
     * Row view for the header type. onCreateViewHolder returns it directly when asked for
     * TYPE_HEADER, and it stays null until addHeadView is called.
     */
    private View headView;
    private SharePreferencesUtil sharePreferencesUtil;


    public HotProDataAdapter(Context mContext) {
        this.mContext = mContext;
        sharePreferencesUtil=new SharePreferencesUtil();
    }

    /**
     * 添加随即位置的view
     * @param view
     * @param posistion
     */
    public void addRandomView(View view, int posistion) {

    }

    /**
     * 设置数据源
     * @param prodata
     */
    public void setProDate(List<ProductDataBean> prodata) {
        int oldContentSize = prodata.size();
        this.prodata.clear();
        notifyItemRangeRemoved(1, oldContentSize);
        // Copies the elements, so later changes to the caller's list do not reach the adapter
        // until setProDate is called again.
        this.prodata.addAll(prodata);

        notifyItemRangeInserted(oldContentSize, this.prodata.size());
        // Rebinds every row from the refilled list.
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        // The count is the number of products only, and headView adds no extra row.
        return prodata.size();
    }

    @Override
    public void onBindViewHolder(final HomeRecycleAdapterHolder holder, int position) {

        // getItemViewType in this adapter reports TYPE_NORMAL for every position. The header and
        // recommend branch binds nothing.
        int viewtype = getItemViewType(position);

        // 0 == 头部， 2 == 下面商品
        if (viewtype == HomeDataAdapter.TYPE_HEADER || viewtype == HomeDataAdapter.TYPE_RECOMMAND) {

        } else if (viewtype == HomeDataAdapter.TYPE_NORMAL) {// 商品数据
            if(prodata.size()<=0){

            }else {
                // The position is copied to a final local so the click listeners can use it. Each
                // rebind replaces the listeners, so after notifyDataSetChanged they point at the
                // row's current item.
                final int index = position;
                // A null or empty path hides the image view instead of loading an empty Uri. A
                // recycled row that showed an image is hidden again.
                if (prodata.get(index).getPath() != null && !prodata.get(index).getPath().equals("")) {
                    Uri uri = Uri.parse(prodata.get(index).getPath());
                    holder.iv_item_icon.setImageURI(uri);
                    holder.iv_item_icon.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_item_icon.setVisibility(View.GONE);
                }
                holder.tv_name.setText(prodata.get(index).getProName());
                // The price shows as posprice plus "元/" and the unit: posprice "3.5" with unit
                // "kg" gives "3.5元/kg". With no posprice the text is cleared, so a recycled row
                // does not keep the old price.
                if(prodata.get(index).getPosprice()!=null &&!prodata.get(index).getPosprice().equals("")) {
                    holder.tv_price.setText(prodata.get(index).getPosprice() + "元/" + prodata.get(index).getcUnit());
                }else{
                    holder.tv_price.setText("");
                }
                if (prodata.get(index).getSellOut() == 1) {
                    holder.iv_sellout.setVisibility(View.VISIBLE);

                } else {
                    holder.iv_sellout.setVisibility(View.GONE);

                }
                //当商品已售完时，设置控件显示的内容
                if (prodata.get(position).getSellOut() == 1) {
                    holder.iv_sellout.setVisibility(View.VISIBLE);
                    holder.iv_item_icon.getDrawable().setAlpha(127);
                    holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.market_gray));
                    holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.market_gray));
                } else {
                    holder.iv_sellout.setVisibility(View.GONE);
                    holder.iv_item_icon.getDrawable().setAlpha(255);
                    holder.tv_name.setTextColor(mContext.getResources().getColor(R.color.market_black1));
                    holder.tv_price.setTextColor(mContext.getResources().getColor(R.color.market_black1));
                }
                // Tapping the row opens StoreDetailsActivity with the product id as the "id"
                // extra, but only for products with a non-empty name.
                holder.ll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (prodata.get(index).getProName() == null || prodata.get(index).getProName().equals("")) {

                        } else {
                            mContext.startActivity(new Intent(mContext,StoreDetailsActivity.class).putExtra("id",prodata.get(index).getProid()));

                        }
                    }
                });

                // Type "2" shows the 新品 tag and "3" shows 促销, and any other type hides the tag.
                // getType must not return null here, because equals is called on it.
                if(prodata.get(index).getType().equals("2")){
                    holder.tv_type.setVisibility(View.VISIBLE);
                    holder.tv_type.setText("新品");
                }else  if(prodata.get(index).getType().equals("3")){
                    holder.tv_type.setVisibility(View.VISIBLE);
                    holder.tv_type.setText("促销");
                }else{
                    holder.tv_type.setVisibility(View.GONE);
                }

                // The count and the minus button appear only while sum is above zero. INVISIBLE
                // keeps their space, so the row layout does not shift when the count goes from 0
                // to 1.
                if(prodata.get(index).getSum()>0){
                    holder.iv_reduce.setVisibility(View.VISIBLE);
                    holder.tv_sum.setVisibility(View.VISIBLE);
                    holder.tv_sum.setText(prodata.get(index).getSum()+"");
                }else{
                    holder.iv_reduce.setVisibility(View.INVISIBLE);
                    holder.tv_sum.setVisibility(View.INVISIBLE);
                }

                holder.iv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A sold-out product refuses the addition with a toast. Otherwise sum
                        // rises by one, every row rebinds so the count and minus button appear,
                        // and the new sum is saved.
                        if (prodata.get(index).getSellOut() == 1) {
                            ToastUtils.show(mContext, "商品已售罄");
                        } else {
                            prodata.get(index).setSum(prodata.get(index).getSum() + 1);
                            notifyDataSetChanged();

                                //保存购买的商品ID和数量
                                updateSum(prodata.get(index));
                        }
                    }
                });

                holder.iv_reduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Lowers sum by one, rebinds every row and saves the new value. The button
                        // is shown only while sum is above zero.
                        prodata.get(index).setSum(prodata.get(index).getSum() - 1);
                        notifyDataSetChanged();

                        //保存购买的商品ID和数量
                            updateSum(prodata.get(index));

                    }
                });
            }

        }
    }

    @Override
    public HomeRecycleAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 通过view 和 viewtype 来区分两种不同的布局
        View root = null;
        // addHeadView must have been called before a header row is created, or the holder gets a
        // null root.
        if (viewType == HomeDataAdapter.TYPE_HEADER) {
            root = headView;
        } else if (viewType == HomeDataAdapter.TYPE_RECOMMAND) {
            root = LayoutInflater.from(mContext).inflate(R.layout.product_recommend_layout, parent, false);
        } else {
            root = LayoutInflater.from(mContext).inflate(R.layout.product_search_item_layout, parent, false);
        }
        return new HomeRecycleAdapterHolder(root, viewType);
    }

    /**
     * 设置头部
     * @param view
     */
    public void addHeadView(View view) {
        this.headView = view;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, TYPE_NORMAL.
        return HomeDataAdapter.TYPE_NORMAL;

    }

    /**
     * The stored value is a comma-separated list of "id=sum" entries. If an entry for this id
     * exists, its sum is replaced in place and the list rejoined; otherwise a new entry is
     * appended, and an empty store starts with a single entry. Example: with "12=3,15=1" stored,
     * product 15 with sum 2 gives "12=3,15=2", and product 20 with sum 1 gives "12=3,15=1,20=1".
     * With nothing stored it gives "20=1". A sum of 0 is stored as "id=0" and is not removed.
     */
    private void updateSum(ProductDataBean data){
        String product=sharePreferencesUtil.readBuyProduct();
        // readBuyProduct must not return null, because equals is called on its result.
        if(!product.equals("")){
            String[] pro=product.split(",");
            for(int i=0;i<pro.length;i++){
                String[] value=pro[i].split("=");
                // Compares the product id as text with the part of the entry before "=".
                if(value[0].equals(String.valueOf(data.getProid()))){
                    String item=data.getProid()+"="+data.getSum();
                    pro[i]=item;
                    product=TextUtils.join(",",pro);
                    sharePreferencesUtil.saveBuyProducts(product);
                    Log.i("TAG","***product***"+product);
                    // Returns at the first match, so if an id appears twice only its first entry
                    // is updated.
                    return ;
                }

            }
            product=product+","+data.getProid()+"="+data.getSum();
            sharePreferencesUtil.saveBuyProducts(product);
            Log.i("TAG","***product***"+product);

        }else {
            sharePreferencesUtil.saveBuyProducts(data.getProid() + "=" + data.getSum());
            Log.i("TAG", "***product***" + sharePreferencesUtil.readBuyProduct());
        }

    }

}
