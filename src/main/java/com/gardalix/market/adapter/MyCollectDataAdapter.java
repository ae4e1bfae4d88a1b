/*
 * Shows the user's collected products in a RecyclerView, each with an image, name, price, a new or
 * promotion tag and a quantity stepper. setProDate hands over the list, and onBindViewHolder fills
 * each row and wires its handlers. Each add or minus tap changes the product's sum, rebinds all
 * rows, saves the stored "id=sum" string through updateSum and calls showBuy on the hosting
 * MyCollectActivity. The context given to the constructor must therefore be a MyCollectActivity.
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
import com.gardalix.market.activity.MyCollectActivity;
import com.gardalix.market.activity.StoreDetailsActivity;
import com.gardalix.market.bean.ProductDataBean;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCollectDataAdapter extends RecyclerView.Adapter<HomeRecycleAdapterHolder> {
    private Context mContext;
    private List<ProductDataBean> prodata=new ArrayList<ProductDataBean>();
    private SharePreferencesUtil sharePreferencesUtil;


    public MyCollectDataAdapter(Context mContext) {
        this.mContext = mContext;
        sharePreferencesUtil=new SharePreferencesUtil();
    }

    public void setProDate(List<ProductDataBean> prodata) {
        // Keeps the caller's list itself, not a copy, so stepper changes to sum land in the
        // caller's beans. A null list would make getItemCount fail.
        this.prodata = prodata;
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return prodata.size();
    }

    @Override
    public void onBindViewHolder(final HomeRecycleAdapterHolder holder, int position) {

            // Copied to a final local for the listeners. Each rebind replaces the listeners, so
            // they follow the row's current item.
            final int index=position;
            // The image is always loaded from path, and the price always shows getPrice followed
            // by "元/" and the unit: price 12 with unit "kg" gives "12元/kg".
            Uri uri = Uri.parse(prodata.get(index).getPath());
            holder.iv_item_icon.setImageURI(uri);
            holder.tv_name.setText(prodata.get(index).getProName());
            holder.tv_price.setText(prodata.get(index).getPrice()+"元/"+prodata.get(index).getcUnit());

            holder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens StoreDetailsActivity with the product id as the "id" extra, with no
                    // check on the name.
                    mContext.startActivity(new Intent(mContext,StoreDetailsActivity.class).putExtra("id",prodata.get(index).getProid()));
                }
            });
        // Sold-out rows (sellOut 1) show the marker, dim the image to alpha 127 and grey the text.
        // Other rows reset to alpha 255 and black, so a recycled row does not keep the old look.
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
        // The count and minus button show only while sum is above zero. INVISIBLE keeps their
        // space, so the row does not shift.
        if(prodata.get(index).getSum()>0){
            holder.iv_reduce.setVisibility(View.VISIBLE);
            holder.tv_sum.setVisibility(View.VISIBLE);
            holder.tv_sum.setText(prodata.get(index).getSum()+"");
        }else{
            holder.iv_reduce.setVisibility(View.INVISIBLE);
            holder.tv_sum.setVisibility(View.INVISIBLE);
        }

        // Type "2" shows 新品 and "3" shows 促销, and other types hide the tag. getType must not be
        // null.
        if(prodata.get(position).getType().equals("2")){
            holder.tv_type.setVisibility(View.VISIBLE);
            holder.tv_type.setText("新品");
        }else  if(prodata.get(position).getType().equals("3")){
            holder.tv_type.setVisibility(View.VISIBLE);
            holder.tv_type.setText("促销");
        }else{
            holder.tv_type.setVisibility(View.GONE);
        }
        holder.iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sold-out product gets a toast. Otherwise sum rises by one, every row rebinds,
                // the sum is saved, and the host activity's showBuy and animateBut run, the latter
                // with this row's iv_add_icon. The casts throw ClassCastException if the context
                // is not a MyCollectActivity.
                if (prodata.get(index).getSellOut() == 1) {
                    ToastUtils.show(mContext, "商品已售罄");
                } else {
                    prodata.get(index).setSum(prodata.get(index).getSum() + 1);
                    notifyDataSetChanged();

                    //保存购买的商品ID和数量
                    updateSum(prodata.get(index));

                    ((MyCollectActivity) mContext).showBuy();
                    ((MyCollectActivity) mContext).animateBut(holder.iv_add_icon);
                }

            }
        });

        holder.iv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Has no sold-out check: it lowers sum by one, rebinds, saves and calls showBuy
                // with no animation.
                prodata.get(index).setSum(prodata.get(index).getSum() - 1);
                notifyDataSetChanged();

                //保存购买的商品ID和数量
                updateSum(prodata.get(index));

                ((MyCollectActivity) mContext).showBuy();
            }
        });
    }

    @Override
    public HomeRecycleAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every view type uses the same layout, so viewType only passes through to the holder.
        View root = null;
            root = LayoutInflater.from(mContext).inflate(R.layout.product_search_item_layout, parent, false);
        return new HomeRecycleAdapterHolder(root, viewType);
    }

    /**
     * Rewrites the comma-separated "id=sum" list. A matching entry is replaced at its first
     * occurrence, otherwise a new entry is appended: "12=3" stored and product 15 with sum 1 gives
     * "12=3,15=1". With nothing stored it saves "15=1". A sum of 0 stays as "id=0".
     */
    private void updateSum(ProductDataBean data){
        String product=sharePreferencesUtil.readBuyProduct();
        if(!product.equals("")){
            String[] pro=product.split(",");
            for(int i=0;i<pro.length;i++){
                String[] value=pro[i].split("=");
                if(value[0].equals(String.valueOf(data.getProid()))){
                    String item=data.getProid()+"="+data.getSum();
                    pro[i]=item;
                    product=TextUtils.join(",",pro);
                    sharePreferencesUtil.saveBuyProducts(product);
                    Log.i("TAG","***product***"+product);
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
