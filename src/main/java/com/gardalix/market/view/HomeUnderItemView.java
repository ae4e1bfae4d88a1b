/*
 * Builds one home-page section: a banner image that opens an ad detail screen and, beneath it, a
 * horizontal RecyclerView of products driven by the inner TopAdapter. Each product card shows its
 * price, tag, sold-out state and cart count, with plus and minus buttons. Tapping those buttons
 * changes the bean's sum, rebinds the list, rewrites the shared cart string kept through
 * SharePreferencesUtil and calls back into FragmentHome. getView creates the sharePreferencesUtil
 * field before the adapter exists, so it is set by the time any click reaches updateSum.
 */
package com.gardalix.market.view;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardalix.market.R;
import com.gardalix.market.activity.AdvDetailsNewActivity;
import com.gardalix.market.activity.StoreDetailsActivity;
import com.gardalix.market.bean.HomeUnderDataBean;
import com.gardalix.market.bean.ProductDataBean;
import com.gardalix.market.fragment.FragmentHome;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.util.Util;

import java.util.ArrayList;
import java.util.List;

public class HomeUnderItemView {
    private FragmentHome fragment;
    private SimpleDraweeView view;
    private View rootView;
    private SharePreferencesUtil sharePreferencesUtil;
    private TopAdapter topAdapter;
    private RecyclerView rv_top;


    public HomeUnderItemView(FragmentHome fragment) {
        this.fragment = fragment;
    }

    public View getView(final HomeUnderDataBean bean) {
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        sharePreferencesUtil = new SharePreferencesUtil();
        //获得我们的View对象
        rootView = inflater.inflate(R.layout.home_under_item_layout, null, false);
        view = (SimpleDraweeView) rootView.findViewById(R.id.iv_school);
        rv_top = (RecyclerView) rootView.findViewById(R.id.rv_top);
        //绑定数据
        Uri uri = Uri.parse(bean.getPc());
        DraweeController draweeController =
                Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .build();
        view.setController(draweeController);
        //更改图片大小
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.width = Util.getScreenWidth(fragment.getActivity()) - Util.dip2px(fragment.getActivity(), 20);
        params.height = Util.getScreenWidth(fragment.getActivity()) * 20 / 69;
        view.setLayoutParams(params);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id extra is sent as a String by appending an empty string to bean.getId().
                fragment.startActivity(new Intent(fragment.getActivity(), AdvDetailsNewActivity.class).putExtra("id", bean.getId() + ""));
            }
        });
        //商品的rv_top数据加载
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.getActivity());
        // Horizontal orientation turns the list into a sideways-scrolling strip under the banner.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_top.setLayoutManager(linearLayoutManager);
        rv_top.setAdapter(topAdapter = new TopAdapter());
        // The adapter gets whatever list fragment.updateDataI returns for this section's products.
        topAdapter.setData(fragment.updateDataI(bean.getProData()));
        return rootView;
    }

    /**
     * Holds the product list for one strip. Clicks change the ProductDataBean objects in that list
     * directly, so anything else holding the same list sees the new sums.
     */
    class TopAdapter extends RecyclerView.Adapter<TopAdapter.MyViewHolder> {
        private List<ProductDataBean> data = new ArrayList<>();
        private String parentId;

        /**
         * Keeps the given list reference as-is and rebinds every card.
         */
        public void setData(List<ProductDataBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        @Override
        public TopAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            // Inflating with the parent and attachToRoot false gives the card its layout params
            // from the RecyclerView without adding it to the RecyclerView here.
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(fragment.getActivity()).inflate(R.layout.item_chayue_third_little_layout, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final TopAdapter.MyViewHolder holder, final int position) {
            holder.name.setText(data.get(position).getProName());
            holder.desc.setText(data.get(position).getPrice() + "元");
            // Same rule as the cart row: the original price is shown struck through only when it
            // is present, non-empty and unequal to price, and then desc turns orange2 instead of
            // orange.
            if (data.get(position).getOriginalPrice() != null && !data.get(position).getOriginalPrice().equals("") && !data.get(position).getPrice().equals(data.get(position).getOriginalPrice())) {
                holder.desc_posprice.setText(data.get(position).getOriginalPrice() + "元");
                holder.desc_posprice.getPaint().setFlags(
                        Paint.STRIKE_THRU_TEXT_FLAG);
                holder.desc_posprice.setVisibility(View.VISIBLE);
                holder.desc.setTextColor(fragment.getResources().getColor(R.color.market_orange2));
            } else {
                holder.desc_posprice.setVisibility(View.GONE);
                holder.desc.setTextColor(fragment.getResources().getColor(R.color.market_orange));
            }

            if (data.get(position).getPath() != null) {
                Uri uri = Uri.parse(data.get(position).getPath());
                holder.iv_school.setImageURI(uri);
            }
            // Type "2" shows new_img and "3" shows hot_img; null or any other value hides the tag.
            if (data.get(position).getType() != null) {
                if (data.get(position).getType().equals("2")) {
                    holder.tv_type.setVisibility(View.VISIBLE);
                    holder.tv_type.setImageResource(R.mipmap.new_img);
                } else if (data.get(position).getType().equals("3")) {
                    holder.tv_type.setVisibility(View.VISIBLE);
                    holder.tv_type.setImageResource(R.mipmap.hot_img);
                } else {
                    holder.tv_type.setVisibility(View.GONE);
                }
            } else {
                holder.tv_type.setVisibility(View.GONE);
            }
            // The sold-out handling runs after the price block and overrides its desc colour.
            // sellOut 1 greys the name and price and draws the image at alpha 127 of 255, about
            // half. Otherwise alpha returns to 255 and the price colour is worked out again,
            // because a reused holder may still carry grey.
            if (data.get(position).getSellOut() == 1) {
                holder.iv_sellout.setVisibility(View.VISIBLE);
                holder.iv_school.getDrawable().setAlpha(127);
                holder.name.setTextColor(fragment.getResources().getColor(R.color.market_gray));
                holder.desc.setTextColor(fragment.getResources().getColor(R.color.market_gray));
            } else {
                holder.iv_sellout.setVisibility(View.GONE);
                holder.iv_school.getDrawable().setAlpha(255);
                holder.name.setTextColor(fragment.getResources().getColor(R.color.market_black1));
                if (data.get(position).getOriginalPrice() != null && !data.get(position).getOriginalPrice().equals("") && !data.get(position).getPrice().equals(data.get(position).getOriginalPrice())) {
                    holder.desc.setTextColor(fragment.getResources().getColor(R.color.market_orange2));
                } else {
                    holder.desc.setTextColor(fragment.getResources().getColor(R.color.market_orange));
                }
            }
            // Unlike the cart row, a zero sum only hides the minus button and count with GONE; the
            // card itself stays visible.
            if (data.get(position).getSum() > 0) {
                holder.iv_reduce.setVisibility(View.VISIBLE);
                holder.tv_sum.setVisibility(View.VISIBLE);
                holder.tv_sum.setText(data.get(position).getSum() + "");
            } else {
                holder.iv_reduce.setVisibility(View.GONE);
                holder.tv_sum.setVisibility(View.GONE);
            }
            // Both the card and its image open StoreDetailsActivity with the product id, but only
            // for products with a non-empty name.
            holder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转详情界面
                    if (data.get(position).getProName() != null && !data.get(position).getProName().equals("")) {
                        fragment.startActivity(new Intent(fragment.getActivity(), StoreDetailsActivity.class).putExtra("id", data.get(position).getProId()));
                    }
                }
            });
            holder.iv_school.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转详情界面
                    if (data.get(position).getProName() != null && !data.get(position).getProName().equals("")) {
                        fragment.startActivity(new Intent(fragment.getActivity(), StoreDetailsActivity.class).putExtra("id", data.get(position).getProId()));
                    }
                }
            });
            //点击监听
            holder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sold-out products only get a toast; their count is not touched.
                    if (data.get(position).getSellOut() == 1) {
                        ToastUtils.show(fragment.getActivity(), "商品已售罄");
                    } else {
                        data.get(position).setSum(data.get(position).getSum() + 1);
                        // notifyDataSetChanged rebinds every card, which also reinstalls these
                        // listeners with the position captured at each new bind.
                        notifyDataSetChanged();
                        //更新本地数据
                        updateSum(data.get(position));
                        fragment.showBuy();
                        // fragment.addAnimate receives this card's iv_add_icon view.
                        fragment.addAnimate(holder.iv_add_icon);
                    }
                }
            });
            holder.iv_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // There is no lower-bound check: the minus button is shown only while sum is
                    // above 0, and after a tap that reaches 0 the rebind hides it. Unlike the plus
                    // button, no animation is started here.
                    data.get(position).setSum(data.get(position).getSum() - 1);
                    notifyDataSetChanged();
                    //更新本地数据
                    updateSum(data.get(position));
                    fragment.showBuy();
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Looks up the card's widgets once per inflated view so that binding doesn't repeat
         * findViewById.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView name;
            TextView desc;
            TextView desc_posprice;
            SimpleDraweeView iv_school;
            ImageView tv_type;
            LinearLayout ll_main;
            TextView tv_sum;
            RelativeLayout iv_reduce;
            RelativeLayout iv_add;
            ImageView iv_sellout;
            ImageView iv_add_icon;
            public MyViewHolder(View view) {
                super(view);
                name = (TextView) view.findViewById(R.id.name);
                desc = (TextView) view.findViewById(R.id.desc);
                tv_type = (ImageView) view.findViewById(R.id.tv_type);
                iv_school = (SimpleDraweeView) view.findViewById(R.id.iv_school);
                ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
                tv_sum = (TextView) view.findViewById(R.id.tv_sum);
                iv_reduce = (RelativeLayout) view.findViewById(R.id.iv_reduce);
                iv_add = (RelativeLayout) view.findViewById(R.id.iv_add);
                desc_posprice = (TextView) view.findViewById(R.id.desc_posprice);
                iv_sellout = (ImageView) view.findViewById(R.id.iv_sellout);
                iv_add_icon = (ImageView) view.findViewById(R.id.iv_add_icon);

            }
        }

        //更新数量
        private void updateSum(ProductDataBean data) {
            // Uses the same comma-separated proId=count format as the cart row, but writes getSum.
            // For example, "7=2" with proId 7 at sum 3 becomes "7=3", and an unknown proId 9 turns
            // it into "7=2,9=3". A zero sum is stored as "7=0" rather than removed.
            String product = sharePreferencesUtil.readBuyProduct();
            if (!product.equals("")) {
                String[] pro = product.split(",");
                for (int j = 0; j < pro.length; j++) {
                    String[] value = pro[j].split("=");
                    if (value[0].equals(data.getProId())) {
                        String item = data.getProId() + "=" + data.getSum();
                        pro[j] = item;
                        product = TextUtils.join(",", pro);
                        sharePreferencesUtil.saveBuyProducts(product);
                        Log.i("TAG", "***product***" + product);
                        // Returning here keeps the append below from adding a second entry for the
                        // same proId.
                        return;
                    }

                }
                product = product + "," + data.getProId() + "=" + data.getSum();
                sharePreferencesUtil.saveBuyProducts(product);
                Log.i("TAG", "***product***" + product);
            } else {
                sharePreferencesUtil.saveBuyProducts(data.getProId() + "=" + data.getSum());
                Log.i("TAG", "***product***" + sharePreferencesUtil.readBuyProduct());
            }
        }
    }

}
