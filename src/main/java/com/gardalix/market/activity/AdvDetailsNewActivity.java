/*
 * Shows a promotion detail screen: a banner header above a two-column grid of products, loaded
 * through StoreDetailPresenter for the intent's "id" extra. The presenter reports back through
 * onSuccess or onFailed. onSuccess keeps the product list in proData, hands it through updateData
 * to the inner SecondAdapter, and sizes the banner from a width-to-height ratio. Each row's add
 * and reduce buttons change that product's sum, rewrite the cart string held by
 * SharePreferencesUtil through updateSum, and call showBuy with btn_buy. onResume passes the
 * stored list through updateData again and calls showBuy, so the grid and button are refreshed
 * whenever the screen comes back.
 */
package com.gardalix.market.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.HomeDataDetailBean;
import com.gardalix.market.bean.ProductDataBean;
import com.gardalix.market.bean.StoreDetailBean;
import com.gardalix.market.bean.ZanBean;
import com.gardalix.market.presenter.StoreDetailPresenter;
import com.gardalix.market.util.AnimatorUtils;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.util.Util;
import com.gardalix.market.viewinterface.StoreDetailsView;

import java.util.ArrayList;
import java.util.List;

public class AdvDetailsNewActivity extends BaseActivity implements StoreDetailsView {

    private RecyclerView rcv;
    private StoreDetailPresenter presenter;
    private SimpleDraweeView iv_school;
    private SecondAdapter adapter;
    /**
     * Starts as an empty list, so an onResume that runs before the first response gives the
     * adapter an empty list. onSuccess replaces it with the server list, which may be null.
     */
    private List<ProductDataBean> proData = new ArrayList<>();
    private SharePreferencesUtil sharePreferencesUtil;
    private RelativeLayout btn_buy;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv_details_new);
        initTopView("活动详情",1);
        rcv = findViewById(R.id.rcv);

        // The header is inflated with no parent because the adapter uses this exact view as the
        // root of the holder at position 0. Its iv_school is the banner, separate from the
        // iv_school inside each product row.
        View head_view = View.inflate(this, R.layout.adv_details_head_layout, null);

        iv_school = head_view.findViewById(R.id.iv_school);
        sharePreferencesUtil = new SharePreferencesUtil();
        adapter = new SecondAdapter();
        btn_buy = findViewById(R.id.btn_buy);
        adapter.addHeadView(head_view);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        // The grid has two spans. Position 0, the header, takes both, and every product takes one,
        // so products sit two to a row below a full-width banner.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int postion) {
                // 第一个条目,占两个位置
                if (postion == 0) {
                    return 2;
                }
                return 1;
            }
        });
        rcv.setLayoutManager(manager);
        rcv.setAdapter(adapter);
        presenter = new StoreDetailPresenter(this);
        // Only starts the request. The screen is filled later, when the presenter calls onSuccess
        // or onFailed.
        presenter.getAdvNewData(getIntent().getStringExtra("id"));
        showBuy(btn_buy);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // proData is null only after a response whose product list was null. In that case the
        // adapter keeps whatever it already shows.
        if(proData!=null){
            adapter.setProDate(updateData(proData));
            showBuy(btn_buy);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void onSuccess(StoreDetailBean body) {
        // Returns before touching any view, so the title, grid and banner stay as they were.
        if (body.getData() == null) {
            return;
        }
        ((TextView)findViewById(R.id.tv_title)).setText(body.getData().getName());
        // Stored before the null check below so that onResume works from the latest server list.
        proData = body.getData().getProData();
        if (body.getData() != null&&body.getData().getProData()!=null) {
            adapter.setProDate(updateData(body.getData().getProData()));
        }
        Log.i("TAG","比例："+body.getData().getProportion());
        String property = body.getData().getProportion();
        // The banner is sized and loaded only when an image URL exists, and the proportion string
        // is parsed only in this branch. Width is the screen width and height is the width divided
        // by the ratio. For example, a 1080 px screen with proportion "2.0" gives a 540 px tall
        // banner.
        if (body.getData() != null&&body.getData().getInformationpc()!=null) {
            double proD = Double.parseDouble(property);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_school.getLayoutParams();
            params.width = Util.getScreenWidth(this);
            params.height = (int) (Util.getScreenWidth(this) / proD);
            iv_school.setLayoutParams(params);
            Uri uri = Uri.parse(body.getData().getInformationpc());
            // Auto-play makes an animated banner image start as soon as it loads.
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build();
            iv_school.setController(draweeController);
        }
    }

    @Override
    public void onFailed(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onZanSuccess(ZanBean body) {
        ToastUtils.show(this, "点赞成功");
    }

    @Override
    public void onZanCancelSuccess(ZanBean body) {
        ToastUtils.show(this, "取消点赞成功");
    }

    @Override
    public void onCollectSuccess(ZanBean body) {

    }

    @Override
    public void onCollectCancelSuccess(ZanBean body) {

    }

    /**
     * Maps adapter position 0 to the header and positions 1 to n to prodata entries position - 1.
     * Click handlers change the same ProductDataBean objects that the activity handed in.
     */
    class SecondAdapter extends RecyclerView.Adapter<SecondAdapter.MyViewHolder> {
        private List<ProductDataBean> data = new ArrayList<>();
        private List<ProductDataBean> prodata = new ArrayList<>();
        private List<HomeDataDetailBean> recommendata = new ArrayList<>();
        private View headView;
        private String parentId;

        public void setData(List<ProductDataBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        /**
         * Keeps the given list reference rather than a copy. Sum changes made by the row buttons
         * therefore land in the caller's beans as well.
         */
        public void setProDate(List<ProductDataBean> prodata) {
            this.prodata = prodata;
            notifyDataSetChanged();
        }

        public void addHeadView(View view) {
            headView = view;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root;
            // Only position 0 has view type 0, so the single headView becomes the root of exactly
            // one holder.
            if (viewType == 0) {
                root = headView;
            } else {
                root = LayoutInflater.from(AdvDetailsNewActivity.this)
                        .inflate(R.layout.item_chayue_third_layout, parent, false);
            }
            // For the header, the holder's lookups run against the header layout, so most fields
            // are null. Binding never uses them, because view type 0 is skipped.
            MyViewHolder holder = new MyViewHolder(root);
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            int itemViewType = getItemViewType(position);

            // Skips the header, and also the case where the list is empty and the count is 1.
            // index maps position 1 to prodata entry 0.
            if (itemViewType != 0 && prodata.size() > 0) {
                final int index = position - 1;
                // Holders are recycled, so every listener is set again on each bind, capturing
                // this binding's index.
                holder.ll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens StoreDetailsActivity with the product id only when the product has
                        // a non-empty name. The image click below follows the same rule.
                        if (prodata.get(index).getProName() != null && !prodata.get(index).getProName().equals("")) {
                            startActivity(new Intent(AdvDetailsNewActivity.this, StoreDetailsActivity.class)
                                    .putExtra("id", prodata.get(index).getProId()));
                        }
                    }
                });
                holder.iv_school.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (prodata.get(index).getProName() != null && !prodata.get(index).getProName().equals("")) {
                            startActivity(new Intent(AdvDetailsNewActivity.this, StoreDetailsActivity.class)
                                    .putExtra("id", prodata.get(index).getProId()));
                        }
                    }
                });
                // With a positive sum, the count and reduce button show and the add icon changes.
                // Otherwise they are made INVISIBLE, which keeps their layout space so the row
                // does not shift.
                if(prodata.get(index).getSum()>0){
                    holder.iv_reduce.setVisibility(View.VISIBLE);
                    holder.tv_sum.setVisibility(View.VISIBLE);
                    holder.tv_sum.setText(""+prodata.get(index).getSum());
                    holder.iv_add_icon.setImageResource(R.mipmap.product_add);
                }else{
                    holder.iv_reduce.setVisibility(View.INVISIBLE);
                    holder.tv_sum.setVisibility(View.INVISIBLE);
                    holder.iv_add_icon.setImageResource(R.mipmap.product_btn);
                }
                holder.name.setText(prodata.get(index).getProName());
                holder.desc.setText(prodata.get(index).getPrice() + "元");
                // The struck-through original price shows only when it is present, non-empty and
                // different from the price. For example, price "9.9" with original "12" shows
                // "12元" crossed out and the price in market_orange2.
                if (prodata.get(index).getOriginalPrice() != null && !prodata.get(index).getOriginalPrice().equals("")&&!prodata.get(index).getPrice().equals(prodata.get(index).getOriginalPrice())) {
                    holder.desc_posprice.setText(prodata.get(index).getOriginalPrice() + "元");
                    holder.desc_posprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.desc_posprice.setVisibility(View.VISIBLE);
                    holder.desc.setTextColor(getResources().getColor(R.color.market_orange2));
                } else {
                    holder.desc_posprice.setVisibility(View.GONE);
                    holder.desc.setTextColor(getResources().getColor(R.color.market_orange));
                }

                // Sold-out rows (sellOut == 1) dim the image to alpha 127 of 255 and grey the
                // text, overriding the price colour set above. The else branch restores full alpha
                // and recomputes the price colour, because a recycled holder may still be grey.
                if (prodata.get(index).getSellOut() == 1) {
                    holder.iv_sellout.setVisibility(View.VISIBLE);
                    holder.iv_school.getDrawable().setAlpha(127);
                    holder.name.setTextColor(getResources().getColor(R.color.market_gray));
                    holder.desc.setTextColor(getResources().getColor(R.color.market_gray));
                } else {
                    holder.iv_sellout.setVisibility(View.GONE);
                    holder.iv_school.getDrawable().setAlpha(255);
                    holder.name.setTextColor(getResources().getColor(R.color.market_black1));
                    if (prodata.get(index).getOriginalPrice() != null && !prodata.get(index).getOriginalPrice().equals("")&&!prodata.get(index).getPrice().equals(prodata.get(index).getOriginalPrice())) {
                        holder.desc.setTextColor(getResources().getColor(R.color.market_orange2));
                    }else{
                        holder.desc.setTextColor(getResources().getColor(R.color.market_orange));
                    }
                }

                if (prodata.get(index).getPath() != null) {
                    Uri uri = Uri.parse(prodata.get(index).getPath());
                    holder.iv_school.setImageURI(uri);
                }
                // Type "2" shows the new badge and "3" the hot badge. Any other type hides the
                // badge.
                if (prodata.get(index).getType().equals("2")) {
                    holder.tv_type.setVisibility(View.VISIBLE);
                    holder.tv_type.setImageResource(R.mipmap.new_img);
                } else if (prodata.get(index).getType().equals("3")) {
                    holder.tv_type.setVisibility(View.VISIBLE);
                    holder.tv_type.setImageResource(R.mipmap.hot_img);
                } else {
                    holder.tv_type.setVisibility(View.GONE);
                }

                // For a sold-out product, only a toast is shown and the sum is unchanged.
                // Otherwise the add icon is animated toward btn_buy inside rl_main, the sum goes
                // up by one, every row is rebound, the cart string is rewritten, and showBuy runs.
                holder.iv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (prodata.get(index).getSellOut() == 1) {
                            ToastUtils.show(AdvDetailsNewActivity.this, "商品已售罄");
                        }else{
                            AnimatorUtils.doCartAnimator(AdvDetailsNewActivity.this, holder.iv_add_icon, btn_buy, (ConstraintLayout) findViewById(R.id.rl_main), null);
                            prodata.get(index).setSum(prodata.get(index).getSum() + 1);
                            notifyDataSetChanged();
                            updateSum(prodata.get(index));
                            showBuy(btn_buy);
                        }
                    }
                });
                // Lowers the sum by one and repeats the rebind, cart rewrite and showBuy steps of
                // the add button, without the animation or the sold-out check.
                holder.iv_reduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        prodata.get(index).setSum(prodata.get(index).getSum() - 1);
                        notifyDataSetChanged();
                        updateSum(prodata.get(index));
                        showBuy(btn_buy);
                    }
                });
            }
        }

        /**
         * The cart is one string of comma-separated "proId=sum" entries. For example, with
         * "12=1,15=2", product 15 at sum 3 gives "12=1,15=3", product 20 at sum 1 gives
         * "12=1,15=2,20=1", and an empty cart gives "20=1". Only the first entry with a matching
         * id is rewritten. A sum of 0 is stored as "id=0" rather than removed.
         */
        private void updateSum(ProductDataBean data) {
            String product = sharePreferencesUtil.readBuyProduct();
            if (!product.equals("")) {
                String[] pro = product.split(",");
                for (int i = 0; i < pro.length; i++) {
                    String[] value = pro[i].split("=");
                    // Only the id part before "=" is compared, so the stored count does not affect
                    // the match.
                    if (value[0].equals(data.getProId())) {
                        String item = data.getProId() + "=" + data.getSum();
                        pro[i] = item;
                        product = TextUtils.join(",", pro);
                        sharePreferencesUtil.saveBuyProducts(product);
                        Log.i("TAG", "***product***" + product);
                        return;
                    }
                }
                // Reached only when no entry matched, so the product is appended as a new entry.
                product = product + "," + data.getProId() + "=" + data.getSum();
                sharePreferencesUtil.saveBuyProducts(product);
                Log.i("TAG", "***product***" + product);
            } else {
                sharePreferencesUtil.saveBuyProducts(data.getProId() + "=" + data.getSum());
                Log.i("TAG", "***product***" + sharePreferencesUtil.readBuyProduct());
            }
        }

        @Override
        public int getItemCount() {
            // The extra item is the header, which is shown even when there are no products.
            return prodata.size() + 1;
        }

        /**
         * One holder type serves both the header and the product layout. Each field is looked up
         * by id, and stays null when the inflated layout lacks that id.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView desc;
            TextView desc_posprice;
            SimpleDraweeView iv1;
            SimpleDraweeView iv2;
            LinearLayout ll_main;
            RelativeLayout iv_reduce;
            TextView tv_sum;
            RelativeLayout iv_add;
            ImageView iv_add_icon;
            ImageView tv_type;
            SimpleDraweeView iv_school;
            ImageView iv_sellout;

            public MyViewHolder(View view) {
                super(view);
                name = view.findViewById(R.id.name);
                desc = view.findViewById(R.id.desc);
                tv_type = view.findViewById(R.id.tv_type);
                iv_school = view.findViewById(R.id.iv_school);
                ll_main = view.findViewById(R.id.ll_main);
                tv_sum = view.findViewById(R.id.tv_sum);
                iv_reduce = view.findViewById(R.id.iv_reduce);
                iv_add = view.findViewById(R.id.iv_add);
                desc_posprice = view.findViewById(R.id.desc_posprice);
                iv1 = view.findViewById(R.id.iv_1);
                iv2 = view.findViewById(R.id.iv_2);
                iv_sellout = view.findViewById(R.id.iv_sellout);
                iv_add_icon = view.findViewById(R.id.iv_add_icon);
            }

        }
    }
}
