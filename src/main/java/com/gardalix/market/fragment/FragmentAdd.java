/*
 * Shows a product market screen with three lists: categories on the left, the checked category's
 * products on the right (with price and sales-volume sorting and load-more paging), and a
 * horizontal strip of hot products on top. Loading runs as a chain through ProductChoosePresenter.
 * The hot request made in initView answers in onHotSuccess, which asks for the categories.
 * onSuccess then fills the left list, and defaultShow checks the category at productIndex and
 * requests its first product page, which arrives in onProductSuccess. The fields page, isRefresh,
 * productId, prosort and orderType are shared by category taps, sort buttons and load-more, and
 * together decide which page is requested and whether it replaces or extends the list. Both
 * product adapters let the user change a product's count, which is written to a shared-preferences
 * string of id=count pairs and followed by showBuy.
 */
package com.gardalix.market.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardalix.market.R;
import com.gardalix.market.activity.SearchActivity;
import com.gardalix.market.activity.StoreDetailsActivity;
import com.gardalix.market.activity.StoreLocationActivity;
import com.gardalix.market.base.BaseFragment;
import com.gardalix.market.bean.AddProductBean;
import com.gardalix.market.bean.AddProductDetailsBean;
import com.gardalix.market.bean.HomeProductBean;
import com.gardalix.market.bean.HotSaleBean;
import com.gardalix.market.bean.ProductDataBean;
import com.gardalix.market.presenter.ProductChoosePresenter;
import com.gardalix.market.util.AnimatorUtils;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.util.Util;
import com.gardalix.market.viewinterface.AddProductView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品超市
 */
public class FragmentAdd extends BaseFragment implements AddProductView, BGARefreshLayout.BGARefreshLayoutDelegate {


    private RecyclerView rv_left, rv_right, rv_top;
    private TextView tv_recommend_title;
    private TextView tv_search;
    private TextView tv_hot, tv_all, tv_new;
    private FirstAdapter firstAdapter;
    private TopAdapter topAdapter;

    private SecondAdapter secondAdapter;
    private ImageView iv_location;
    private RelativeLayout rl_price_order, rl_amount_order, btn_buy;
    private TextView tv_price_order, tv_amount_order;
    private View v_left, v_right, v_right1;
    private BGARefreshLayout refreshLayout;
    /**
     * True while the price sort is ascending (up arrow, orderType "1"). It is kept apart from
     * isAmount, so each button resumes its own direction when the user switches between them.
     */
    private boolean isPrice;
    private ConstraintLayout rl_main;
    /**
     * Products shown in the right list. A page-1 result replaces it, load-more pages are appended
     * to it in onProductSuccess, and onUpdate rebinds it when the screen resumes.
     */
    private List<ProductDataBean> data = new ArrayList<>();
    /**
     * Hot products for the top strip, replaced on each onHotSuccess.
     */
    private List<ProductDataBean> topdata = new ArrayList<>();
    private boolean isRefresh = true;
    private ProductChoosePresenter presenter;
    /**
     * Page of the right list last requested for productId. It starts at 1 and is sent to the
     * presenter as a string.
     */
    private int page = 1;
    /**
     * Sort field and direction sent with every product request. The defaults, amount and "2",
     * match the down arrows drawn in initView.
     */
    private String prosort = "amount";
    private String orderType = "2";
    private boolean isAmount = false;
    /**
     * Position in the category list to check when defaultShow runs. setIndex and category taps
     * both set it, so a reload brings back the last chosen category.
     */
    private int productIndex = 0, hot_page = 1;
    /**
     * Id of the checked category, reused by sort taps and load-more. It stays null until
     * defaultShow or a category tap has set it.
     */
    private String productId;
    private SharePreferencesUtil sharePreferencesUtil;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back from the cart, a product page or a search, the cart's counts may have changed.
     */
    @Override
    public void onResume() {
        super.onResume();
        // onUpdate rebinds both product lists from data and topdata, which may still be the
        // initial empty lists on the first resume after onCreateView.
        onUpdate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_add, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.sv_refresh);
        // Created before any row can be bound, since every count change in the adapters reads and
        // writes the cart string through it.
        sharePreferencesUtil = new SharePreferencesUtil();
        rv_left = (RecyclerView) view.findViewById(R.id.rv_left);
        rv_right = (RecyclerView) view.findViewById(R.id.rv_right);
        rv_top = (RecyclerView) view.findViewById(R.id.rv_top);
        rl_price_order = (RelativeLayout) view.findViewById(R.id.rl_price_order);
        rl_amount_order = (RelativeLayout) view.findViewById(R.id.rl_amount_order);
        btn_buy = (RelativeLayout) view.findViewById(R.id.btn_buy);
        tv_price_order = (TextView) view.findViewById(R.id.tv_price_order);
        tv_amount_order = (TextView) view.findViewById(R.id.tv_amount_order);
        tv_recommend_title = (TextView) view.findViewById(R.id.tv_recommend_title);
        rl_main = (ConstraintLayout) view.findViewById(R.id.rl_main);
        rv_left.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_left.setAdapter(firstAdapter = new FirstAdapter());
        rv_left.setItemAnimator(new DefaultItemAnimator());
        rv_right.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_right.setAdapter(secondAdapter = new SecondAdapter());
        rv_right.setItemAnimator(new DefaultItemAnimator());
        // Only the top strip scrolls sideways; the left and right lists use vertical managers.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_top.setLayoutManager(linearLayoutManager);
        rv_top.setAdapter(topAdapter = new TopAdapter());

        iv_location = (ImageView) view.findViewById(R.id.iv_location);
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        iv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 0. onActivityResult only passes the result on to super, so nothing
                // in this class reads what the location screen returns.
                startActivityForResult(new Intent(getActivity(), StoreLocationActivity.class).putExtra("index", 0).putExtra("type", 3), 0);
            }
        });

        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });

        // setCompoundDrawables draws with the drawable's own bounds, so each arrow gets explicit 8
        // by 5 dp bounds, converted with Util.dip2px, before use. Both start as down arrows to
        // match the default orderType "2".
        Drawable priceArrow = getResources().getDrawable(R.mipmap.order_down);
        priceArrow.setBounds(0, 0, Util.dip2px(getActivity(), 8), Util.dip2px(getActivity(), 5));
        tv_price_order.setCompoundDrawables(null, null, priceArrow, null);
        Drawable amountArrow = getResources().getDrawable(R.mipmap.order_down);
        amountArrow.setBounds(0, 0, Util.dip2px(getActivity(), 8), Util.dip2px(getActivity(), 5));
        tv_amount_order.setCompoundDrawables(null, null, amountArrow, null);
        rl_price_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the price direction. From false it becomes ascending with an up
                // arrow and orderType "1"; from true it becomes descending with a down arrow and
                // "2". Example: the first tap from the initial state sends posprice with "1". The
                // amount button's arrow and isAmount are left as they were.
                prosort = "posprice";
                if (isPrice) {
                    isPrice = false;
                    Drawable arrow = getResources().getDrawable(R.mipmap.order_down);
                    arrow.setBounds(0, 0, Util.dip2px(getActivity(), 8), Util.dip2px(getActivity(), 5));
                    tv_price_order.setCompoundDrawables(null, null, arrow, null);
                    orderType = "2";
                } else {
                    isPrice = true;
                    Drawable arrow = getResources().getDrawable(R.mipmap.order_up);
                    arrow.setBounds(0, 0, Util.dip2px(getActivity(), 8), Util.dip2px(getActivity(), 5));
                    tv_price_order.setCompoundDrawables(null, null, arrow, null);
                    orderType = "1";
                }
                // A new sort starts again at page 1, whose result replaces the list.
                page = 1;
                isRefresh = true;
                // Uses the productId stored by the last category selection, so the new sort
                // applies to the checked category.
                presenter.getProductById(productId, "" + page, prosort, orderType);
            }
        });

        rl_amount_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the price button, driven by isAmount. Since prosort starts as
                // amount with orderType "2" and isAmount false, the first tap here sends amount
                // with "1" and turns the arrow up.
                prosort = "amount";
                if (isAmount) {
                    isAmount = false;
                    Drawable arrow = getResources().getDrawable(R.mipmap.order_down);
                    arrow.setBounds(0, 0, Util.dip2px(getActivity(), 8), Util.dip2px(getActivity(), 5));
                    tv_amount_order.setCompoundDrawables(null, null, arrow, null);
                    orderType = "2";
                } else {
                    isAmount = true;
                    Drawable arrow = getResources().getDrawable(R.mipmap.order_up);
                    arrow.setBounds(0, 0, Util.dip2px(getActivity(), 8), Util.dip2px(getActivity(), 5));
                    tv_amount_order.setCompoundDrawables(null, null, arrow, null);
                    orderType = "1";
                }
                page = 1;
                isRefresh = true;
                presenter.getProductById(productId, "" + page, prosort, orderType);
            }
        });
        // The click listeners above only read presenter when tapped, so creating it here is early
        // enough. The hot request below starts the loading chain that ends with the first product
        // page.
        presenter = new ProductChoosePresenter(this);
        presenter.getHotData("3", hot_page + "");
        // showBuy is handed the buy button once the views are bound, and again after every count
        // change and in onUpdate.
        showBuy(btn_buy);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        // 设置下拉刷新和上拉加载更多的风格
        refreshViewHolder.setPullDownRefreshText("往下拉！");
        refreshViewHolder.setRefreshingText("正在刷！");
        refreshViewHolder.setReleaseRefreshText("放开我！");
        refreshLayout.setDelegate(this);
        // Pull-down refresh is turned off, and this fragment is registered as the layout's
        // delegate for its refresh and load-more callbacks.
        refreshLayout.setPullDownRefreshEnable(false);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // rv_right ends up with this vertical manager, replacing the one set when its adapter was
        // attached.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_right.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }


    /**
     * Checks the category at index and reloads its first product page through
     * FirstAdapter.defaultShow. The categories must already be loaded with an entry at index,
     * because defaultShow reads product.get(productIndex).
     */
    public void setIndex(int index) {
        productIndex = index;
        firstAdapter.defaultShow();
    }


    /**
     * Rebinds the right list and the top strip from data and topdata, each passed through
     * updateData, then refreshes the buy button. No request is made.
     */
    public void onUpdate() {
        secondAdapter.setData(updateData(data));
        topAdapter.setData(updateData(topdata));
        showBuy(btn_buy);
    }

    /**
     * Resets hot_page to 1 and restarts the whole chain: the hot list, then the categories from
     * onHotSuccess, then page 1 of the checked category through defaultShow.
     */
    public void showDefault() {
        showBuy(btn_buy);
        hot_page = 1;
        presenter.getHotData("3", hot_page + "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
        // The hot request restarts the chain onHotSuccess, onSuccess, defaultShow, and defaultShow
        // ends it by requesting page 1 of the checked category.
        page = 1;
        isRefresh = true;
        presenter.getHotData("3", hot_page + "");
    }

    /**
     * Returning true tells BGARefreshLayout that loading more has started, and onProductSuccess
     * or onFailed ends it. page is advanced here and stepped back there if the page comes back
     * empty or the request fails.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        page++;
        isRefresh = false;
        // Example: after page 1 this asks for page 2 of productId with the current sort. An empty
        // answer returns page to 1.
        presenter.getProductById(productId, page + "", prosort, orderType);
        return true;
    }

    /**
     * Re-requests the hot list. Because onHotSuccess also fetches the categories, this reloads the
     * category list and page 1 of the checked category as well.
     */
    public void showTop() {
        presenter.getHotData("3", hot_page + "");
    }

    /**
     * Same as setIndex, but keeps the current productIndex.
     */
    private void defaultShow() {
        firstAdapter.defaultShow();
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
    public void onSuccess(AddProductBean body) {
        // New categories replace the left list, then defaultShow checks the one at productIndex
        // and requests its page 1.
        firstAdapter.setData(body.getData());
        defaultShow();
    }


    @Override
    public void onHotSuccess(HomeProductBean body) {
        // The strip is filled first, and the categories are requested only after it arrives. If
        // the hot request fails, onFailed shows its message and no category request is made.
        topdata = body.getData();
        topAdapter.setData(updateData(topdata));
        presenter.getData();
    }

    @Override
    public void onProductSuccess(HotSaleBean body) {
        // Both indicators are ended on every product answer, whichever of them was running.
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        // isRefresh decides whether a page replaces the list or is appended to it. Category taps,
        // sorts and refreshes set it to true, and load-more sets it to false until its page has
        // come back or failed.
        if (isRefresh) {
            data = body.getData();
            secondAdapter.setData(updateData(data));
        } else {
            // An empty load-more page means there is no more data: the list is kept, a toast says
            // so, and page steps back. Example: page 3 comes back empty, so page returns to 2 and
            // the next load-more asks for 3 again.
            if (body.getData().size() > 0) {
                data.addAll(body.getData());
                secondAdapter.setData(updateData(data));
            } else {
                ToastUtils.show(getActivity(), "没有更多了");
                page--;
            }
        }
        // The load-more, if any, has its page now, so a failure from here on steps no page back.
        isRefresh = true;
    }

    @Override
    public void onFailed(String message) {
        // Only the load-more indicator is ended here. When isRefresh is already true, as after any
        // page-1 or hot request, page is left alone.
        refreshLayout.endLoadingMore();
        // A failed load-more steps page back, so the next one asks for the same page again.
        if (!isRefresh) {
            isRefresh = true;
            page--;
        }
        ToastUtils.show(getActivity(), message);
        Log.e("TAG", message);
    }


    /**
     * Binds the hot products in the horizontal strip. Its rows open the product page and change
     * cart counts like SecondAdapter's rows, but without the cart animation.
     */
    class TopAdapter extends RecyclerView.Adapter<TopAdapter.MyViewHolder> {

        /**
         * Holds the list given to setData itself, so setSum calls in the click listeners change
         * the beans in that list.
         */
        private List<ProductDataBean> data = new ArrayList<>();
        private String parentId;

        public void setData(List<ProductDataBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_chayue_second_top_layout, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Each bind sets every view it touches in both branches, because recycled holders keep
            // whatever an earlier row set.
            holder.name.setText(data.get(position).getProName());
            holder.desc.setText(data.get(position).getPrice() + "元");
            // A second price is shown struck through only when posprice is non-null, non-empty and
            // differs from price; the main price then turns market_orange2. Example: price 8 with
            // posprice 10 shows 8元 and a struck 10元, while posprice 8 hides the second price.
            if (data.get(position).getPosprice() != null && !data.get(position).getPosprice().equals("") && !data.get(position).getPrice().equals(data.get(position).getPosprice())) {
                holder.desc_posprice.setText(data.get(position).getPosprice() + "元");
                holder.desc_posprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   //中划线
                holder.desc_posprice.setVisibility(View.VISIBLE);
                holder.desc.setTextColor(getActivity().getResources().getColor(R.color.market_orange2));
            } else {
                holder.desc_posprice.setVisibility(View.GONE);
                holder.desc.setTextColor(getActivity().getResources().getColor(R.color.market_orange));
            }
            // The image is loaded from the parsed path; a null path skips loading.
            if (data.get(position).getPath() != null) {
                Uri uri = Uri.parse(data.get(position).getPath());
                holder.iv_school.setImageURI(uri);
            }
            // Type "2" shows the 新品 tag, type "3" shows the 促销 tag, and any other type hides the
            // tag.
            if (data.get(position).getType().equals("2")) {
                holder.tv_type.setVisibility(View.VISIBLE);
                holder.tv_type.setText("新品");
            } else if (data.get(position).getType().equals("3")) {
                holder.tv_type.setVisibility(View.VISIBLE);
                holder.tv_type.setText("促销");
            } else {
                holder.tv_type.setVisibility(View.GONE);
            }

            // The minus button and the count appear only once the count is above 0, so reduce can
            // only be tapped from 1 or more.
            if (data.get(position).getSum() > 0) {
                holder.iv_reduce.setVisibility(View.VISIBLE);
                holder.tv_sum.setVisibility(View.VISIBLE);
                holder.tv_sum.setText("" + data.get(position).getSum());
            } else {
                holder.iv_reduce.setVisibility(View.GONE);
                holder.tv_sum.setVisibility(View.GONE);
            }
            //0 正常 1 已售罄
            if (data.get(position).getSellOut() == 1) {
                // Sold-out rows dim the image to half alpha (127 of 255) and grey both texts,
                // overriding the price colour set above. Other rows restore alpha 255 and work out
                // the price colour again, since the recycled view may have shown a sold-out row
                // before.
                holder.iv_sellout.setVisibility(View.VISIBLE);
                holder.iv_school.getDrawable().setAlpha(127);
                holder.name.setTextColor(getResources().getColor(R.color.market_gray));
                holder.desc.setTextColor(getResources().getColor(R.color.market_gray));
            } else {
                holder.iv_sellout.setVisibility(View.GONE);
                holder.iv_school.getDrawable().setAlpha(255);
                holder.name.setTextColor(getResources().getColor(R.color.market_black1));
                if (data.get(position).getPosprice() != null && !data.get(position).getPosprice().equals("") && !data.get(position).getPrice().equals(data.get(position).getPosprice())) {
                    holder.desc.setTextColor(getResources().getColor(R.color.market_orange2));
                } else {
                    holder.desc.setTextColor(getResources().getColor(R.color.market_orange));
                }
            }
            // The row and its image both open the product page with the product id, but only for
            // rows with a non-empty name.
            holder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.get(position).getProName() != null && !data.get(position).getProName().equals("")) {
                        startActivity(new Intent(getActivity(), StoreDetailsActivity.class).putExtra("id", data.get(position).getProid()));
                    }
                }
            });
            holder.iv_school.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.get(position).getProName() != null && !data.get(position).getProName().equals("")) {
                        startActivity(new Intent(getActivity(), StoreDetailsActivity.class).putExtra("id", data.get(position).getProid()));
                    }
                }
            });
            holder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A sold-out product only shows a toast and keeps its count.
                    if (data.get(position).getSellOut() == 1) {
                        ToastUtils.show(getActivity(), "商品已售罄");
                    } else {
                        // The count goes up on the bean, then every row is rebound, the stored
                        // cart string is rewritten and the buy button is refreshed, in that order.
                        // The rebind also gives every listener a fresh captured position.
                        data.get(position).setSum(data.get(position).getSum() + 1);
                        notifyDataSetChanged();
                        updateSum(data.get(position));
                        showBuy(btn_buy);
                    }
                }
            });

            holder.iv_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button is shown only for counts above 0, so a tap from 1 leaves 0 and
                    // the following rebind hides the button.
                    data.get(position).setSum(data.get(position).getSum() - 1);
                    notifyDataSetChanged();
                    updateSum(data.get(position));
                    showBuy(btn_buy);
                }
            });
        }

        /**
         * Keeps the cart in shared preferences as one string of proid=count pairs joined by
         * commas. The first entry whose id matches is replaced; otherwise a pair is appended, or
         * written alone when the string is empty. Example: "12=1,15=2" with product 15 now at 3
         * becomes "12=1,15=3", and product 20 at 1 gives "12=1,15=2,20=1". A count of 0 is stored
         * as a pair such as 15=0 rather than removed.
         */
        private void updateSum(ProductDataBean data) {
            String product = sharePreferencesUtil.readBuyProduct();
            if (!product.equals("")) {
                String[] pro = product.split(",");
                for (int i = 0; i < pro.length; i++) {
                    String[] value = pro[i].split("=");
                    // String.valueOf lets the id be compared with the text before the = sign.
                    if (value[0].equals(String.valueOf(data.getProid()))) {
                        String item = data.getProid() + "=" + data.getSum();
                        pro[i] = item;
                        product = TextUtils.join(",", pro);
                        sharePreferencesUtil.saveBuyProducts(product);
                        Log.i("TAG", "***product***" + product);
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

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Looks up the row's views once per holder, so binding does not search the view tree.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView name, desc, tv_type, tv_sum, desc_posprice;
            SimpleDraweeView iv_school;
            RelativeLayout iv_reduce, iv_add;
            LinearLayout ll_main;
            ImageView iv_sellout;

            public MyViewHolder(View view) {
                super(view);
                name = (TextView) view.findViewById(R.id.name);
                desc = (TextView) view.findViewById(R.id.desc);
                tv_type = (TextView) view.findViewById(R.id.tv_type);
                iv_school = (SimpleDraweeView) view.findViewById(R.id.iv_school);
                ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
                tv_sum = (TextView) view.findViewById(R.id.tv_sum);
                iv_reduce = (RelativeLayout) view.findViewById(R.id.iv_reduce);
                iv_add = (RelativeLayout) view.findViewById(R.id.iv_add);
                desc_posprice = (TextView) view.findViewById(R.id.desc_posprice);
                iv_sellout = (ImageView) view.findViewById(R.id.iv_sellout);
            }
        }
    }


    /**
     * Binds the checked category's products in the right list. It matches TopAdapter's binding,
     * but also starts a cart animation on add and hides the count controls with INVISIBLE.
     */
    class SecondAdapter extends RecyclerView.Adapter<SecondAdapter.MyViewHolder> {
        private List<ProductDataBean> data = new ArrayList<>();
        private String parentId;

        public void setData(List<ProductDataBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_chayue_second_layout, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.name.setText(data.get(position).getProName());
            holder.desc.setText(data.get(position).getPrice() + "元");
            if (data.get(position).getPosprice() != null && !data.get(position).getPosprice().equals("") && !data.get(position).getPrice().equals(data.get(position).getPosprice())) {
                holder.desc_posprice.setText(data.get(position).getPosprice() + "元");
                holder.desc_posprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   //中划线
                holder.desc_posprice.setVisibility(View.VISIBLE);
                holder.desc.setTextColor(getActivity().getResources().getColor(R.color.market_orange2));
            } else {
                holder.desc_posprice.setVisibility(View.GONE);
                holder.desc.setTextColor(getActivity().getResources().getColor(R.color.market_orange));
            }
            if (data.get(position).getPath() != null) {
                Uri uri = Uri.parse(data.get(position).getPath());
                holder.iv_school.setImageURI(uri);
            }
            // Comparing from the literal means a null type falls through to hiding the tag instead
            // of being dereferenced.
            if ("2".equals(data.get(position).getType())) {
                holder.tv_type.setVisibility(View.VISIBLE);
                holder.tv_type.setText("新品");
            } else if ("3".equals(data.get(position).getType())) {
                holder.tv_type.setVisibility(View.VISIBLE);
                holder.tv_type.setText("促销");
            } else {
                holder.tv_type.setVisibility(View.GONE);
            }
            //0 正常 1 已售罄
            if (data.get(position).getSellOut() == 1) {
                holder.iv_sellout.setVisibility(View.VISIBLE);
                holder.iv_school.getDrawable().setAlpha(127);
                holder.name.setTextColor(getResources().getColor(R.color.market_gray));
                holder.desc.setTextColor(getResources().getColor(R.color.market_gray));
            } else {
                holder.iv_sellout.setVisibility(View.GONE);
                holder.iv_school.getDrawable().setAlpha(255);
                holder.name.setTextColor(getResources().getColor(R.color.market_black1));
                if (data.get(position).getPosprice() != null && !data.get(position).getPosprice().equals("") && !data.get(position).getPrice().equals(data.get(position).getPosprice())) {
                    holder.desc.setTextColor(getResources().getColor(R.color.market_orange2));
                } else {
                    holder.desc.setTextColor(getResources().getColor(R.color.market_orange));
                }
            }
            if (data.get(position).getSum() > 0) {
                holder.iv_reduce.setVisibility(View.VISIBLE);
                holder.tv_sum.setVisibility(View.VISIBLE);
                holder.tv_sum.setText("" + data.get(position).getSum());
            } else {
                // INVISIBLE keeps the space of the minus button and the count, so the row's layout
                // does not shift when the count is 0.
                holder.iv_reduce.setVisibility(View.INVISIBLE);
                holder.tv_sum.setVisibility(View.INVISIBLE);
            }
            holder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.get(position).getProName() != null && !data.get(position).getProName().equals("")) {
                        getActivity().startActivity(new Intent(getActivity(), StoreDetailsActivity.class).putExtra("id", data.get(position).getProid()));
                    }
                }
            });
            holder.iv_school.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.get(position).getProName() != null && !data.get(position).getProName().equals("")) {
                        getActivity().startActivity(new Intent(getActivity(), StoreDetailsActivity.class).putExtra("id", data.get(position).getProid()));
                    }
                }
            });
            holder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.get(position).getSellOut() == 1) {
                        ToastUtils.show(getActivity(), "商品已售罄");
                    } else {
                        // The animation is started with the row's add icon, the buy button and the
                        // root layout before the count changes.
                        AnimatorUtils.doCartAnimator(getActivity(), holder.iv_add_icon, btn_buy, rl_main, null);
                        data.get(position).setSum(data.get(position).getSum() + 1);
                        notifyDataSetChanged();
                        updateSum(data.get(position));
                        showBuy(btn_buy);
                    }

                }
            });

            holder.iv_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    data.get(position).setSum(data.get(position).getSum() - 1);
                    notifyDataSetChanged();
                    updateSum(data.get(position));
                    showBuy(btn_buy);
                }
            });
        }

        /**
         * Uses the same proid=count string as TopAdapter.updateSum. Both adapters write that one
         * string, so the last write for an id wins, whichever list made it.
         */
        private void updateSum(ProductDataBean data) {
            String product = sharePreferencesUtil.readBuyProduct();
            if (!product.equals("")) {
                String[] pro = product.split(",");
                for (int i = 0; i < pro.length; i++) {
                    String[] value = pro[i].split("=");
                    if (value[0].equals(String.valueOf(data.getProid()))) {
                        String item = data.getProid() + "=" + data.getSum();
                        pro[i] = item;
                        product = TextUtils.join(",", pro);
                        sharePreferencesUtil.saveBuyProducts(product);
                        Log.i("TAG", "***product***" + product);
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


        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView name, desc, tv_type, tv_sum, desc_posprice;
            ImageView iv_add_icon;
            LinearLayout ll_top;
            SimpleDraweeView iv_school;
            RelativeLayout iv_reduce, iv_add, rl_price_order, rl_amount_order;
            LinearLayout ll_main;
            TextView tv_price_order, tv_amount_order;
            ImageView iv_sellout;

            public MyViewHolder(View view) {
                super(view);
                name = (TextView) view.findViewById(R.id.name);
                iv_add_icon = (ImageView) view.findViewById(R.id.iv_add_icon);
                desc = (TextView) view.findViewById(R.id.desc);
                tv_type = (TextView) view.findViewById(R.id.tv_type);
                iv_school = (SimpleDraweeView) view.findViewById(R.id.iv_school);
                ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
                tv_sum = (TextView) view.findViewById(R.id.tv_sum);
                iv_reduce = (RelativeLayout) view.findViewById(R.id.iv_reduce);
                iv_add = (RelativeLayout) view.findViewById(R.id.iv_add);
                desc_posprice = (TextView) view.findViewById(R.id.desc_posprice);
                ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
                rl_price_order = (RelativeLayout) view.findViewById(R.id.rl_price_order);
                rl_amount_order = (RelativeLayout) view.findViewById(R.id.rl_amount_order);
                tv_price_order = (TextView) view.findViewById(R.id.tv_price_order);
                tv_amount_order = (TextView) view.findViewById(R.id.tv_amount_order);
                iv_sellout = (ImageView) view.findViewById(R.id.iv_sellout);
            }
        }
    }

    /**
     * Shows the categories in the left list and marks one as checked through isCheck, with 1
     * meaning checked and 0 not.
     */
    class FirstAdapter extends RecyclerView.Adapter<FirstAdapter.MyViewHolder> {
        private List<AddProductDetailsBean> product = new ArrayList<>();

        /**
         * Leaves exactly one category checked, scrolls to it, and restarts paging at page 1, whose
         * result replaces the list. productId is kept so that sorting and load-more ask for the
         * same category.
         */
        public void defaultShow() {
            isRefresh = true;
            for (int i = 0; i < product.size(); i++) {
                product.get(i).setIsCheck(0);
            }
            // Requires at least productIndex + 1 categories, since get fails on an index out of
            // range.
            product.get(productIndex).setIsCheck(1);
            rv_left.scrollToPosition(productIndex);
            notifyDataSetChanged();
            page = 1;
            productId = product.get(productIndex).getId();
            // Page 1 is sent as the literal "1", matching the page value set just above.
            presenter.getProductById(product.get(productIndex).getId(), "1", prosort, orderType);
        }

        /**
         * Replaces the categories. The check mark is set afterwards by defaultShow, which
         * onSuccess calls next.
         */
        public void setData(List<AddProductDetailsBean> data) {
            product = data;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_arround_shop_layout, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.tv.setText(product.get(position).getName());
            // The checked category gets orange bold text and the v_left marker; the others get
            // black, normal-weight text with the marker hidden.
            if (product.get(position).getIsCheck() == 1) {
                holder.tv.setTextColor(getResources().getColor(R.color.market_orange));
                TextPaint paint = holder.tv.getPaint();
                paint.setFakeBoldText(true);
                holder.v_left.setVisibility(View.VISIBLE);
            } else {
                holder.tv.setTextColor(getResources().getColor(R.color.market_black1));
                TextPaint paint = holder.tv.getPaint();
                paint.setFakeBoldText(false);
                holder.v_left.setVisibility(View.GONE);
            }
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the already checked category changes nothing but isRefresh. Any
                    // other tap moves the check, stores the position in productIndex and requests
                    // page 1 of that category with the current sort.
                    isRefresh = true;
                    if (product.get(position).getIsCheck() == 0) {
                        for (int i = 0; i < product.size(); i++) {
                            product.get(i).setIsCheck(0);
                        }
                        productIndex = position;
                        product.get(position).setIsCheck(1);
                        notifyDataSetChanged();
                        page = 1;
                        productId = product.get(position).getId();
                        presenter.getProductById(product.get(position).getId(), "1", prosort, orderType);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return product.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv;
            View v_left;

            public MyViewHolder(View view) {
                super(view);
                tv = (TextView) view.findViewById(R.id.text);
                v_left = view.findViewById(R.id.v_left);

            }
        }
    }


}
