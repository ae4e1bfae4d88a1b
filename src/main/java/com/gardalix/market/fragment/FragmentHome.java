/*
 * Builds the shop's home screen: a fixed search bar over a two-column product grid whose first
 * item is a header holding a banner carousel, eight category tiles, tip texts, extra "under"
 * items, a flash-sale row with a countdown, and three product tabs. Each product request goes
 * through the presenter with the current tab and page. onSuccess stores or appends that tab's
 * list, pushes it to the grid adapter and then asks for tip data, so onTipSuccess runs after every
 * product load and refreshes the header. The fields type, the three page counters and isRefresh
 * are shared by the tab clicks, pull-to-refresh, load-more and the presenter callbacks, so a
 * request's result is filed under whatever tab is current when it returns. Cart counts live in
 * preferences as comma-joined "id=count" entries, which both row adapters rewrite when plus or
 * minus is tapped. initView must run before any presenter callback, because it finds every view
 * and creates the presenter last.
 */
package com.gardalix.market.fragment;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardalix.market.R;
import com.gardalix.market.activity.AdvDetailsNewActivity;
import com.gardalix.market.activity.AdvDetailsNewFastActivity;
import com.gardalix.market.activity.CapyureActivity;
import com.gardalix.market.activity.MainActivity;
import com.gardalix.market.activity.SearchActivity;
import com.gardalix.market.activity.StoreDetailsActivity;
import com.gardalix.market.activity.StoreLocationActivity;
import com.gardalix.market.activity.YouhuiActivity;
import com.gardalix.market.base.BaseFragment;
import com.gardalix.market.bean.AddProductBean;
import com.gardalix.market.bean.HomeBean;
import com.gardalix.market.bean.HomeDataDetailBean;
import com.gardalix.market.bean.HomeProductBean;
import com.gardalix.market.bean.HomeTipBean;
import com.gardalix.market.bean.ProductDataBean;
import com.gardalix.market.presenter.HomePresenter;
import com.gardalix.market.util.AnimatorUtils;
import com.gardalix.market.util.DateUtil;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.util.Util;
import com.gardalix.market.view.HomeUnderItemView;
import com.gardalix.market.viewinterface.HomeView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.crosswall.lib.coverflow.CoverFlow;
import me.crosswall.lib.coverflow.core.PageItemClickListener;
import me.crosswall.lib.coverflow.core.PagerContainer;

public class FragmentHome extends BaseFragment implements HomeView, BGARefreshLayout.BGARefreshLayoutDelegate {
    private TextView tv_tip_left, tv_tip_center, tv_tip_right;
    private HomePresenter presenter;
    private RelativeLayout rl_all, rl_new, rl_hot;
    private View v_left, v_right, v_right1;
    private TextView tv_all, tv_new, tv_hot;
    /**
     * Current tab: 1, 2 or 3 as set by the rl_all, rl_new and rl_hot click listeners; it is sent
     * to the presenter as text and picks which cached list and page counter the callbacks touch.
     */
    private int type = 1;
    private ViewPager pager;
    private MyPagerAdapter adapter;
    /**
     * Grid view types: position 0 is always the header and every other position is a normal
     * product cell; onCreateViewHolder also has a branch that inflates product_recommend_layout
     * for type 2.
     */
    public static final int HEADER_RECYCLER_VIEW_ITEM = 0;
    public static final int NORMAL_RECYCLER_VIEW_ITEM = 1;
    public static final int RECOMMEND_RECYCLER_VIEW_ITEM = 2;
    private RecyclerView rcv;
    private ImageView iv_location;
    private BGARefreshLayout refreshLayout;
    private SecondAdapter home_data_adapter;
    private TopAdapter topAdapter;
    private RecyclerView rv_top;
    private RelativeLayout ll_search;
    private RelativeLayout rl_search;
    private LinearLayout ll_kind1, ll_kind2, ll_kind3, ll_kind4, ll_kind5, ll_kind6, ll_kind7,
            ll_kind8;
    private LinearLayout ll_fast_sale;
    private RelativeLayout btn_buy;
    private LinearLayout ll_under_data;
    private ImageView iv_youhui_center;
    private TextView tv_store_name, tv_search;
    private SharePreferencesUtil sharePreferencesUtil;
    private RelativeLayout rl_location;
    private ConstraintLayout rl_main;
    /**
     * Banner entries replaced by onTipSuccess; the pager adapter's click handler and the
     * auto-advance runnable both read this list, and after onTipSuccess it is the same object the
     * pager adapter holds.
     */
    private List<HomeDataDetailBean> homedata_all = new ArrayList<>();
    /**
     * Replaced by every onSuccess and passed to the grid adapter with whichever product list is
     * shown.
     */
    private List<HomeDataDetailBean> recommendata = new ArrayList<>();
    /**
     * Per-tab product caches: switching to a tab whose list is non-empty shows it again with no
     * request, and load-more appends to the list of the tab that is current when the reply
     * arrives.
     */
    private List<ProductDataBean> prodata_all = new ArrayList<>();
    private List<HomeDataDetailBean> homedata_new = new ArrayList<>();
    private List<ProductDataBean> prodata_new = new ArrayList<>();
    private List<HomeDataDetailBean> homedata_hot = new ArrayList<>();
    private List<ProductDataBean> prodata_hot = new ArrayList<>();
    private TextView tv_hour, tv_minute, tv_seconds, tv_more;
    public static int time = 216000;
    /**
     * Countdown state is static and so shared by every instance; endTime is the flash-sale end in
     * milliseconds, startTime the clock at the last recalculation, and midTime the seconds left,
     * lowered by one on each timer tick.
     */
    public static Calendar calendar;
    public static long startTime;
    public static long endTime;
    public static long midTime;
    /**
     * One page counter per tab, starting at 1; load-more raises the current tab's counter before
     * requesting, while refresh, a store change or an empty or failed load-more sets it back.
     */
    private int all_page = 1, new_page = 1, hot_page = 1;
    private ImageView iv_scan;

    /**
     * Removing the runnable here ends the banner loop, which would otherwise repost itself every
     * four seconds for as long as the handler lives.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        // Stops the flash-sale countdown, whose thread would otherwise tick on after the fragment
        // is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * initView must come before showBuy, because btn_buy is found there; it also fires the first
     * product request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        initView(view);
        showBuy(btn_buy);
        // When the saved store id equals the fixed value "9999999", StoreLocationActivity is
        // opened with index 0 and type 3 after a 500 ms delay, as a request for a result with code
        // 0; the same launch is used by the location bar's click handler.
        if (sharePreferencesUtil.readStoreId().equals("9999999")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivityForResult(new Intent(getActivity(), StoreLocationActivity.class).putExtra("index", 0).putExtra("type", 3), 0);
                }
            }, 500);
        }
        return view;
    }

    /**
     * Delegates to the grid adapter, which resets only the current tab's counter and asks for page
     * 1.
     */
    private void defaultShow() {
        home_data_adapter.defaultShow();
    }

    /**
     * Re-reads the saved store name, for callers that change the store while this fragment is
     * alive.
     */
    public void showStoreName() {
        tv_store_name.setText(sharePreferencesUtil.readStoreName());
    }

    /**
     * After a store change: refreshes the cart button, empties the three tabs' cached lists and
     * resets their pages, then reloads page 1 of the current tab.
     */
    public void showDefault() {
        showBuy(btn_buy);
        prodata_all = new ArrayList<>();
        prodata_new = new ArrayList<>();
        prodata_hot = new ArrayList<>();
        all_page = new_page = hot_page = 1;
        defaultShow();
    }

    public void showBuy() {
        showBuy(btn_buy);
    }

    /**
     * Animates the given image from its place toward the cart button, inside the root
     * ConstraintLayout; the last argument is passed as null.
     */
    public void addAnimate(ImageView view) {
        AnimatorUtils.doCartAnimator(getActivity(), view, btn_buy, rl_main, null);
    }

    /**
     * Redraws the current tab from its cache with no request, passing the cached list through
     * updateData first, then refreshes the cart button; onResume calls it so counts changed on
     * other screens show here.
     */
    public void onUpdate() {
        if (type == 1) {
            home_data_adapter.setProDate(updateData(prodata_all), recommendata);
        } else if (type == 2) {
            home_data_adapter.setProDate(updateData(prodata_new), recommendata);
        } else if (type == 3) {
            home_data_adapter.setProDate(updateData(prodata_hot), recommendata);
        }
        showBuy(btn_buy);
    }

    /**
     * Finds the fixed top-bar views in view and everything else in the inflated header, wires all
     * listeners, and only at the end creates the presenter and requests tab 1, page 1, so no
     * callback can arrive before the views exist.
     */
    private void initView(View view) {
        sharePreferencesUtil = new SharePreferencesUtil();
        rcv = (RecyclerView) view.findViewById(R.id.rcv);
        btn_buy = (RelativeLayout) view.findViewById(R.id.btn_buy);
        iv_scan = (ImageView) view.findViewById(R.id.iv_scan);
        rl_search = (RelativeLayout) view.findViewById(R.id.rl_search);
        ll_search = (RelativeLayout) view.findViewById(R.id.ll_search);
        rl_location = (RelativeLayout) view.findViewById(R.id.rl_location);
        tv_store_name = (TextView) view.findViewById(R.id.tv_store_name);
        rl_main = (ConstraintLayout) view.findViewById(R.id.rl_main);
        tv_store_name.setText(sharePreferencesUtil.readStoreName());
        // mutate gives this view its own copy of the drawable, so the alpha of 102 out of 255
        // (about 40 percent) does not leak into other views sharing the same background resource.
        rl_search.getBackground().mutate().setAlpha(102);
        refreshLayout = (BGARefreshLayout) view.findViewById(R.id.sv_refresh);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        // The three strings are the pull-down, refreshing and release labels shown by the refresh
        // header.
        refreshViewHolder.setPullDownRefreshText("往下拉！");
        refreshViewHolder.setRefreshingText("正在刷！");
        refreshViewHolder.setReleaseRefreshText("放开我！");
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Two columns; the span lookup gives position 0 both columns so the header spans the full
        // width, and every product cell takes one.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int postion) {
                return postion == 0 ? 2 : 1;
            }
        });
        rcv.setLayoutManager(manager);
        // Fades the search bar from transparent to white as the grid scrolls; tempY sums every dy,
        // so it tracks total scroll distance rather than the real offset.
        rcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                tempY = tempY + dy;
                int bgColor;
                // Below 0 the bar is transparent with light icons; above 150 it is solid white
                // with dark icons and an opaque search field.
                if (tempY < 0) {
                    bgColor = Color.TRANSPARENT;
                    tv_search.setTextColor(getResources().getColor(R.color.white));
                    iv_location.setImageResource(R.mipmap.location_new);
                    iv_scan.setImageResource(R.mipmap.scan_new);
                    // setBackgroundResource installs a fresh drawable, so the 40 percent alpha has
                    // to be set again on each pass; the white branch skips it, leaving the field
                    // fully opaque.
                    rl_search.setBackgroundResource(R.drawable.login_coner_gray_edit_bg);
                    rl_search.getBackground().mutate().setAlpha(102);
                } else if (tempY > 150) {
                    bgColor = Color.WHITE;
                    tv_search.setTextColor(getResources().getColor(R.color.market_gray));
                    iv_location.setImageResource(R.mipmap.main_location);
                    iv_scan.setImageResource(R.mipmap.scan);
                    rl_search.setBackgroundResource(R.drawable.login_coner_gray_edit_bg1);
                } else {
                    // tempY is an int and duration a float, so this is float division; at tempY 75
                    // the fraction is 75/150 = 0.5, giving a color halfway between transparent and
                    // white, and at tempY 0 it gives transparent.
                    bgColor = (int) evaluator.evaluate(tempY / duration, Color.TRANSPARENT, Color.WHITE);
                    tv_search.setTextColor(getResources().getColor(R.color.white));
                    iv_location.setImageResource(R.mipmap.location_new);
                    iv_scan.setImageResource(R.mipmap.scan_new);
                    rl_search.setBackgroundResource(R.drawable.login_coner_gray_edit_bg);
                    rl_search.getBackground().mutate().setAlpha(102);
                }
                ll_search.setBackgroundColor(bgColor);
            }
        });
        // The header is inflated with no parent and later handed to the grid adapter, which
        // returns this one view for position 0.
        home_data_adapter = new SecondAdapter();
        adapter = new MyPagerAdapter();
        View head_view = View.inflate(getActivity(), R.layout.fragment_head_layout, null);
        ll_kind1 = (LinearLayout) head_view.findViewById(R.id.ll_kind1);
        ll_kind2 = (LinearLayout) head_view.findViewById(R.id.ll_kind2);
        ll_kind3 = (LinearLayout) head_view.findViewById(R.id.ll_kind3);
        ll_kind4 = (LinearLayout) head_view.findViewById(R.id.ll_kind4);
        ll_kind5 = (LinearLayout) head_view.findViewById(R.id.ll_kind5);
        ll_kind6 = (LinearLayout) head_view.findViewById(R.id.ll_kind6);
        ll_kind7 = (LinearLayout) head_view.findViewById(R.id.ll_kind7);
        ll_kind8 = (LinearLayout) head_view.findViewById(R.id.ll_kind8);
        ll_under_data = (LinearLayout) head_view.findViewById(R.id.ll_under_data);
        ll_fast_sale = (LinearLayout) head_view.findViewById(R.id.ll_fast_sale);
        iv_youhui_center = (ImageView) head_view.findViewById(R.id.iv_youhui_center);
        rv_top = (RecyclerView) head_view.findViewById(R.id.rv_top);
        tv_hour = (TextView) head_view.findViewById(R.id.tv_hour);
        tv_minute = (TextView) head_view.findViewById(R.id.tv_minute);
        tv_seconds = (TextView) head_view.findViewById(R.id.tv_seconds);
        tv_more = (TextView) head_view.findViewById(R.id.tv_more);
        // The middle promo image fills the screen width at a 69:20 ratio; on a 1080-pixel-wide
        // screen the height is 1080 * 20 / 69 = 313 after integer division.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_youhui_center.getLayoutParams();
        params.width = Util.getScreenWidth(getActivity());
        params.height = Util.getScreenWidth(getActivity()) * 20 / 69;
        iv_youhui_center.setLayoutParams(params);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_top.setLayoutManager(linearLayoutManager);
        rv_top.setAdapter(topAdapter = new TopAdapter());
        iv_youhui_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(getActivity(), YouhuiActivity.class), 0);
            }
        });
        // Each category tile passes its number to MainActivity.toAdd; tiles 1 to 7 pass 1 to 7 and
        // tile 8 passes 0.
        ll_kind1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toAdd(1);
            }
        });
        ll_kind2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toAdd(2);
            }
        });
        ll_kind3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toAdd(3);
            }
        });
        ll_kind4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toAdd(4);
            }
        });
        ll_kind5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toAdd(5);
            }
        });
        ll_kind6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toAdd(6);
            }
        });
        ll_kind7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toAdd(7);
            }
        });
        ll_kind8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toAdd(0);
            }
        });
        // The ViewPager sits inside a PagerContainer; setClipChildren(false) lets the neighbouring
        // banners draw beside the current one, and an offscreen limit of 15 keeps up to 15 pages
        // on each side built.
        PagerContainer container = (PagerContainer) head_view.findViewById(R.id.pager_container);
        pager = container.getViewPager();
        pager.setAdapter(adapter);
        pager.setClipChildren(false);
        pager.setOffscreenPageLimit(15);
        // The container's item listener does nothing; a banner tap is handled by the listener set
        // on each page in instantiateItem.
        container.setPageItemClickListener(new PageItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        });
        // CoverFlow adds the scaling effect between pages, with scale 0.1, a margin of dp_1 and no
        // extra space.
        new CoverFlow.Builder()
                .with(pager)
                .scale(0.1f)
                .pagerMargin(getResources().getDimensionPixelSize(R.dimen.dp_1))
                .spaceSize(0f)
                .build();
        // The header must be set before the adapter is attached, since binding position 0 returns
        // this stored view.
        home_data_adapter.addHeadView(head_view);
        rcv.setAdapter(home_data_adapter);
        tv_tip_left = (TextView) head_view.findViewById(R.id.tv_tip_left);
        tv_tip_center = (TextView) head_view.findViewById(R.id.tv_tip_center);
        tv_tip_right = (TextView) head_view.findViewById(R.id.tv_tip_right);
        rl_all = (RelativeLayout) head_view.findViewById(R.id.rl_all);
        rl_new = (RelativeLayout) head_view.findViewById(R.id.rl_new);
        rl_hot = (RelativeLayout) head_view.findViewById(R.id.rl_hot);
        tv_all = (TextView) head_view.findViewById(R.id.tv_all);
        tv_new = (TextView) head_view.findViewById(R.id.tv_new);
        tv_hot = (TextView) head_view.findViewById(R.id.tv_hot);
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        iv_location = (ImageView) view.findViewById(R.id.iv_location);
        v_left = head_view.findViewById(R.id.v_left);
        v_right = head_view.findViewById(R.id.v_right);
        v_right1 = head_view.findViewById(R.id.v_right1);
        // Marks this tab as selected through its indicator and colors, then shows the cached list
        // if it has items; otherwise it sets isRefresh so the reply replaces the list, and asks
        // for the tab's current page counter.
        rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1;
                v_left.setVisibility(View.VISIBLE);
                v_right.setVisibility(View.GONE);
                v_right1.setVisibility(View.GONE);
                // Only the tapped tab's text gets the fake-bold flag here; the other tabs' paint
                // is left as it was.
                TextPaint tp = tv_all.getPaint();
                tp.setFakeBoldText(true);
                tv_all.setTextColor(getResources().getColor(R.color.market_orange));
                tv_new.setTextColor(getResources().getColor(R.color.market_black));
                tv_hot.setTextColor(getResources().getColor(R.color.market_black));
                if (prodata_all.size() > 0) {
                    home_data_adapter.setProDate(updateData(prodata_all), recommendata);
                } else {
                    isRefresh = true;
                    presenter.getData(type + "", all_page + "");
                }
            }
        });
        rl_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 2;
                v_left.setVisibility(View.GONE);
                v_right.setVisibility(View.VISIBLE);
                v_right1.setVisibility(View.GONE);
                TextPaint tp = tv_new.getPaint();
                tp.setFakeBoldText(true);
                tv_all.setTextColor(getResources().getColor(R.color.market_black));
                tv_new.setTextColor(getResources().getColor(R.color.market_orange));
                tv_hot.setTextColor(getResources().getColor(R.color.market_black));
                if (prodata_new.size() > 0) {
                    home_data_adapter.setProDate(updateData(prodata_new), recommendata);
                } else {
                    isRefresh = true;
                    presenter.getData(type + "", new_page + "");
                }
            }
        });
        rl_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 3;
                v_left.setVisibility(View.GONE);
                v_right.setVisibility(View.GONE);
                v_right1.setVisibility(View.VISIBLE);
                TextPaint tp = tv_hot.getPaint();
                tp.setFakeBoldText(true);
                tv_all.setTextColor(getResources().getColor(R.color.market_black));
                tv_new.setTextColor(getResources().getColor(R.color.market_black));
                tv_hot.setTextColor(getResources().getColor(R.color.market_orange));
                if (prodata_hot.size() > 0) {
                    home_data_adapter.setProDate(updateData(prodata_hot), recommendata);
                } else {
                    isRefresh = true;
                    presenter.getData(type + "", hot_page + "");
                }
            }
        });
        // Opens the same store location screen as the startup check, as a request for a result
        // with code 0.
        rl_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(getActivity(), StoreLocationActivity.class).putExtra("index", 0).putExtra("type", 3), 0);
            }
        });
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });
        iv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), CapyureActivity.class));
            }
        });
        // The presenter is created last so its callbacks can use every field above; this first
        // request is tab 1, page 1.
        presenter = new HomePresenter(this);
        presenter.getData(type + "", all_page + "");
    }

    /**
     * The banner loop is started before any view exists; the runnable only touches the pager once
     * homedata_all has entries, which happens after onTipSuccess.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler.postDelayed(runnable, 4000);//每四秒执行一次runnable.
    }

    Handler handler = new Handler();
    /**
     * Moves the banner one page forward and back to 0 after the last one, then reposts itself;
     * with three banners the pages go 0, 1, 2, 0 at four-second steps.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            if (homedata_all.size() > 0) {
                int i = pager.getCurrentItem();
                if (i != homedata_all.size() - 1) {
                    pager.setCurrentItem(i + 1);
                } else {
                    pager.setCurrentItem(0);
                }
            }
            handler.postDelayed(this, 4000);
        }
    };

    /**
     * Message 1 ends pull-to-refresh with a toast; any other value ends load-more with a different
     * toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Toast.makeText(getActivity(), "下拉刷新完毕！", Toast.LENGTH_SHORT).show();
                    refreshLayout.endRefreshing();
                    break;
                default:
                    Toast.makeText(getActivity(), "加载更多完毕！", Toast.LENGTH_SHORT).show();
                    refreshLayout.endLoadingMore();
                    break;
            }
        }
    };

    /**
     * Casts the host activity to MainActivity, so this fragment must be hosted by that activity
     * for the category tiles to work.
     */
    private void toAdd(int index) {
        ((MainActivity) getActivity()).toAdd(index);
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
    public void onSuccess(HomeBean body) {
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        recommendata = body.getData().getRecommenddata();
        // A refresh replaces the current tab's cache with the returned list; a load-more appends
        // it, or when the page is empty shows a toast and steps the counter back, so on tab 2 an
        // empty page 3 leaves new_page at 2.
        if (isRefresh) {
            if (type == 1) {
                prodata_all = body.getData().getProdata();
                home_data_adapter.setProDate(updateData(prodata_all), recommendata);
            } else if (type == 2) {
                prodata_new = body.getData().getProdata();
                home_data_adapter.setProDate(updateData(prodata_new), recommendata);
            } else if (type == 3) {
                prodata_hot = body.getData().getProdata();
                home_data_adapter.setProDate(updateData(prodata_hot), recommendata);
            }
        } else {
            if (body.getData().getProdata().size() > 0) {
                ToastUtils.show(getActivity(), "加载更多成功");
                if (type == 1) {
                    prodata_all.addAll(body.getData().getProdata());
                    home_data_adapter.setProDate(updateData(prodata_all), recommendata);
                } else if (type == 2) {
                    prodata_new.addAll(body.getData().getProdata());
                    home_data_adapter.setProDate(updateData(prodata_new), recommendata);
                } else if (type == 3) {
                    prodata_hot.addAll(body.getData().getProdata());
                    home_data_adapter.setProDate(updateData(prodata_hot), recommendata);
                }
            } else {
                ToastUtils.show(getActivity(), "没有更多了");
                stepPageBack();
            }
        }
        // The load-more, if any, has its page now, so a failure from here on steps no page back.
        isRefresh = true;
        // Tips are requested after every product load, so the header (banners, tips, flash sale)
        // is reloaded on refresh and on load-more alike.
        presenter.getTipData();
    }

    /**
     * Steps the current tab's page counter back, so the next load-more asks for the same page.
     */
    private void stepPageBack() {
        if (type == 1) {
            all_page--;
        } else if (type == 2) {
            new_page--;
        } else if (type == 3) {
            hot_page--;
        }
    }

    /**
     * Fills the header from tip data; the under items are removed before being rebuilt so repeated
     * calls do not stack them, and the banner list is replaced only when the reply carries one.
     */
    @Override
    public void onTipSuccess(HomeTipBean body) {
        tv_tip_left.setText(body.getData().getTipsData().getTipsLeft());
        tv_tip_center.setText(body.getData().getTipsData().getTipsCentre());
        tv_tip_right.setText(body.getData().getTipsData().getTipsRight());
        ll_under_data.removeAllViews();
        if (body.getData().getHomedata() != null) {
            homedata_all = body.getData().getHomedata();
            adapter.setData(homedata_all);
        }
        for (int i = 0; i < body.getData().getUnderData().size(); i++) {
            HomeUnderItemView view = new HomeUnderItemView(this);
            ll_under_data.addView(view.getView(body.getData().getUnderData().get(i)));
        }
        // The flash-sale row is shown only if both times parse in the local zone with the pattern
        // below and DateUtil.isEffectiveDate accepts the current time against them; a parse error
        // leaves the flag false and hides the row.
        boolean isEffectiveData = false;
        try {
            if (body.getData().getFlashsaleData() != null && body.getData().getFlashsaleData().getEndtime() != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date enddate = sdf.parse(body.getData().getFlashsaleData().getEndtime());
                Date startdate = sdf.parse(body.getData().getFlashsaleData().getStarttime());
                Date nowdate = new Date();
                isEffectiveData = DateUtil.isEffectiveDate(nowdate, startdate, enddate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (body.getData().getFlashsaleData() != null && isEffectiveData) {
            ll_fast_sale.setVisibility(View.VISIBLE);
            topAdapter.setData(updateDataI(body.getData().getFlashsaleData().getProData()));
            // The listener is set again on each tip load, so the link always uses the latest
            // flash-sale id.
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().startActivity(new Intent(getActivity(), AdvDetailsNewFastActivity.class)
                            .putExtra("id", body.getData().getFlashsaleData().getFlashSaleId()));
                }
            });
            // A countdown is started only when none is running, so repeated tip loads do not start
            // a second timer.
            try {
                if (timer == null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = sdf.parse(body.getData().getFlashsaleData().getEndtime());
                    calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    endTime = calendar.getTimeInMillis();
                    Date date_now = new Date();
                    startTime = date_now.getTime();
                    // Remaining whole seconds until the sale ends; with an end at 14:30:00 and a
                    // current time of 12:00:00 this gives 9000.
                    midTime = (endTime - startTime) / 1000;
                    startCountdown();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            ll_fast_sale.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("TAGIII", "RESUME");
        // The timer thread's count can drift while the fragment is away, so the remaining seconds
        // are recomputed from the wall clock before the next tick.
        checkTime();
        // Back from the cart, a product page or a search, the cart's counts may have changed.
        onUpdate();
    }

    /**
     * Only recalculates while a countdown is running; endTime is left as set by onTipSuccess.
     */
    private void checkTime() {
        if (timer != null) {
            Date date_now = new Date();
            startTime = date_now.getTime();
            midTime = (endTime - startTime) / 1000;
        }
    }

    /**
     * Null means no countdown is running; startCountdown creates the timer and the expiry branch,
     * checkTime and onDestroy test or clear it.
     */
    Timer timer = null;
    /**
     * Scroll distance in pixels over which the search bar fades from transparent to white.
     */
    private float duration = 150;
    private int tempY = 0;
    private ArgbEvaluator evaluator = new ArgbEvaluator();

    /**
     * Ticks every 1000 ms on the Timer's own thread, starting at once; each tick lowers midTime
     * and splits it into hours, minutes and seconds, then posts the text to the main thread.
     */
    private void startCountdown() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (midTime < 0) {
                    timer.cancel();
                    timer = null;
                    // Views may only be changed on the main thread, so the row is hidden there.
                    ll_fast_sale.post(new Runnable() {
                        @Override
                        public void run() {
                            ll_fast_sale.setVisibility(View.GONE);
                        }
                    });
                } else {
                    midTime--;
                    // The long divisions are already whole numbers, so Math.round only turns them
                    // into int; 3724 seconds gives 1 hour, (3724 - 3600) / 60 = 2 minutes and 3724
                    // - 3600 - 120 = 4 seconds.
                    final int hour = Math.round(midTime / 60 / 60);
                    final int minutes = Math.round((midTime - hour * 60 * 60) / 60);
                    final int seconds = Math.round(midTime - hour * 60 * 60 - minutes * 60);
                    // Once the fragment has no activity the tick skips the display but keeps
                    // counting down.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String hourStr;
                                String minuteStr;
                                String secondStr;
                                // Values below 10 get a leading zero, so 1, 2, 4 is shown as 01,
                                // 02, 04; 100 hours or more show three digits.
                                if (hour < 10) {
                                    hourStr = "0" + hour;
                                } else {
                                    hourStr = hour + "";
                                }
                                if (minutes < 10) {
                                    minuteStr = "0" + minutes;
                                } else {
                                    minuteStr = minutes + "";
                                }
                                if (seconds < 10) {
                                    secondStr = "0" + seconds;
                                } else {
                                    secondStr = seconds + "";
                                }
                                tv_hour.setText(hourStr);
                                tv_minute.setText(minuteStr);
                                tv_seconds.setText(secondStr);
                            }
                        });
                    }
                }
            }
        }, 0, 1000);
    }

    @Override
    public void onKindSuccess(AddProductBean body) {

    }

    /**
     * Stops both indicators and shows the presenter's message as a toast.
     */
    @Override
    public void onFailed(String message) {
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        // A failed load-more steps its tab's page back, so the next one asks for the same page.
        if (!isRefresh) {
            isRefresh = true;
            stepPageBack();
        }
        ToastUtils.show(getActivity(), message);
        Log.e("TAG", message);
    }

    /**
     * Replaces the current tab's cache with the returned list and hands it straight to the grid
     * adapter.
     */
    @Override
    public void onGetProSuccess(HomeProductBean body) {
        if (type == 1) {
            prodata_all = body.getData();
            home_data_adapter.setProDate(prodata_all, recommendata);
        } else if (type == 2) {
            prodata_new = body.getData();
            home_data_adapter.setProDate(prodata_new, recommendata);
        } else if (type == 3) {
            prodata_hot = body.getData();
            home_data_adapter.setProDate(prodata_hot, recommendata);
        }
    }

    /**
     * Adapter for the horizontal flash-sale row; setData swaps in the whole list and rebinds every
     * row.
     */
    class TopAdapter extends RecyclerView.Adapter<TopAdapter.MyViewHolder> {
        private String parentId;
        private List<ProductDataBean> data = new ArrayList<>();

        public void setData(List<ProductDataBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        @Override
        public TopAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_chayue_third_little_layout, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final TopAdapter.MyViewHolder holder, final int position) {
            // The old price is shown struck through only when it is present and differs from the
            // price; with a price of 9.9 and an old price of 12 both are shown and the price takes
            // the market_orange2 color.
            holder.name.setText(data.get(position).getProName());
            holder.desc.setText(data.get(position).getPrice() + "元");
            if (data.get(position).getPosprice() == null || data.get(position).getPosprice().equals("") || data.get(position).getPrice().equals(data.get(position).getPosprice())) {
                holder.desc_posprice.setVisibility(View.GONE);
                holder.desc.setTextColor(getActivity().getResources().getColor(R.color.market_orange));
            } else {
                holder.desc_posprice.setText(data.get(position).getPosprice() + "元");
                holder.desc_posprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.desc_posprice.setVisibility(View.VISIBLE);
                holder.desc.setTextColor(getActivity().getResources().getColor(R.color.market_orange2));
            }
            if (data.get(position).getPath() != null) {
                Uri uri = Uri.parse(data.get(position).getPath());
                holder.iv_school.setImageURI(uri);
            }
            // Type "2" shows the new_img badge and "3" the hot_img badge; any other value or null
            // hides it.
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
            // A sold-out item gets the overlay, its image at alpha 127 (about half) and gray
            // texts; otherwise alpha and colors are set again, because a reused holder may still
            // carry a sold-out item's look.
            if (data.get(position).getSellOut() == 1) { //已售完
                holder.iv_sellout.setVisibility(View.VISIBLE);
                holder.iv_school.getDrawable().setAlpha(127);
                holder.name.setTextColor(getResources().getColor(R.color.market_gray));
                holder.desc.setTextColor(getResources().getColor(R.color.market_gray));
            } else {
                holder.iv_sellout.setVisibility(View.GONE);
                holder.iv_school.getDrawable().setAlpha(255);
                holder.name.setTextColor(getResources().getColor(R.color.market_black1));
                if (data.get(position).getPosprice() == null || data.get(position).getPosprice().equals("") || data.get(position).getPrice().equals(data.get(position).getPosprice())) {
                    holder.desc.setTextColor(getResources().getColor(R.color.market_orange));
                } else {
                    holder.desc.setTextColor(getResources().getColor(R.color.market_orange2));
                }
            }
            // Both the row and the image open StoreDetailsActivity with the product id, but only
            // for items with a non-empty name.
            holder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.get(position).getProName() != null && !data.get(position).getProName().equals("")) {
                        startActivity(new Intent(getActivity(), StoreDetailsActivity.class)
                                .putExtra("id", data.get(position).getProId()));
                    }
                }
            });
            holder.iv_school.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.get(position).getProName() != null && !data.get(position).getProName().equals("")) {
                        startActivity(new Intent(getActivity(), StoreDetailsActivity.class)
                                .putExtra("id", data.get(position).getProId()));
                    }
                }
            });
            // With a count above 0 the minus button and count are shown and the add icon switches;
            // otherwise both are set to GONE, so they take no space in this row.
            if (data.get(position).getSum() > 0) {
                holder.iv_reduce.setVisibility(View.VISIBLE);
                holder.tv_sum.setVisibility(View.VISIBLE);
                holder.tv_sum.setText(data.get(position).getSum() + "");
                holder.iv_add_icon.setImageResource(R.mipmap.product_add);
            } else {
                holder.iv_reduce.setVisibility(View.GONE);
                holder.tv_sum.setVisibility(View.GONE);
                holder.iv_add_icon.setImageResource(R.mipmap.product_btn);
            }
            // Sold-out items only show a toast; otherwise the icon flies to the cart, the count is
            // raised before updateSum so the stored entry holds the new value, every row is
            // rebound and the cart button refreshed.
            holder.iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (data.get(position).getSellOut() == 1) {
                        ToastUtils.show(getActivity(), "商品已售罄");
                    } else {
                        AnimatorUtils.doCartAnimator(getActivity(), holder.iv_add_icon, btn_buy, rl_main, null);
                        data.get(position).setSum(data.get(position).getSum() + 1);
                        notifyDataSetChanged();
                        updateSum(data.get(position));
                        showBuy();
                    }
                }
            });
            // The minus button is visible only while the count is above 0, so a tap at 1 stores
            // "id=0" and the rebind hides the button.
            holder.iv_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    data.get(position).setSum(data.get(position).getSum() - 1);
                    notifyDataSetChanged();
                    updateSum(data.get(position));
                    showBuy();
                }
            });
        }

        /**
         * The cart is kept in preferences as "id=count" entries joined by commas. The entry whose
         * key is this id is rewritten in place; otherwise a new entry is appended. For
         * example, "5=1,8=2" with id 8 at count 3 becomes "5=1,8=3". A count of 0 is stored as
         * "id=0" and the entry stays.
         */
        private void updateSum(ProductDataBean data) {
            String product = sharePreferencesUtil.readBuyProduct();
            // An empty store gets the bare entry with no leading comma, so the first product added
            // gives a value such as "8=1".
            if (!product.equals("")) {
                String[] pro = product.split(",");
                for (int i = 0; i < pro.length; i++) {
                    String[] value = pro[i].split("=");
                    if (value[0].equals(data.getProId())) {
                        String item = data.getProId() + "=" + data.getSum();
                        pro[i] = item;
                        product = TextUtils.join(",", pro);
                        sharePreferencesUtil.saveBuyProducts(product);
                        Log.i("TAG", "***product***" + product);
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

        /**
         * The row shows exactly the flash-sale items; there is no header here.
         */
        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Holds the views of one flash-sale cell; the ids come from
         * item_chayue_third_little_layout.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView desc;
            ImageView iv_sellout;
            ImageView tv_type;
            SimpleDraweeView iv_school;
            LinearLayout ll_main;
            TextView tv_sum, desc_posprice;
            RelativeLayout iv_reduce, iv_add;
            ImageView iv_add_icon;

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
                iv_sellout = view.findViewById(R.id.iv_sellout);
                iv_add_icon = view.findViewById(R.id.iv_add_icon);
            }
        }
    }

    /**
     * Decides how onSuccess treats the next product page. True replaces the tab's list and false
     * appends to it. It starts true so the first load replaces the empty list. False also marks a
     * load-more whose page has not come back yet.
     */
    private boolean isRefresh = true;

    /**
     * Pull-to-refresh resets only the current tab's counter and asks for page 1; isRefresh makes
     * the reply replace that tab's list.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isRefresh = true;
        if (type == 1) {
            all_page = 1;
        } else if (type == 2) {
            new_page = 1;
        } else if (type == 3) {
            hot_page = 1;
        }
        presenter.getData(type + "", "1");
    }

    /**
     * The tab's counter is raised before the request; onSuccess lowers it again if the page comes
     * back empty, and onFailed if the request fails. Returning true keeps the load-more indicator
     * showing until endLoadingMore runs in onSuccess or onFailed.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        isRefresh = false;
        int currentpage = 1;
        if (type == 1) {
            all_page++;
            currentpage = all_page;
        } else if (type == 2) {
            new_page++;
            currentpage = new_page;
        } else if (type == 3) {
            hot_page++;
            currentpage = hot_page;
        }
        // The page is sent as text, together with the tab number.
        presenter.getData(type + "", currentpage + "");
        return true;
    }

    /**
     * Adapter for the main grid: position 0 is the shared header view and position p shows product
     * p - 1, so the item count is the product count plus one and the header shows even with no
     * products.
     */
    class SecondAdapter extends RecyclerView.Adapter<SecondAdapter.MyViewHolder> {
        private String parentId;
        private View headView;
        private List<ProductDataBean> data = new ArrayList<>();
        private List<ProductDataBean> prodata = new ArrayList<>();
        private List<HomeDataDetailBean> recommendata = new ArrayList<>();

        /**
         * Resets only the current tab's counter and requests page 1 for it, to replace the list.
         */
        public void defaultShow() {
            // Setting isRefresh first makes the reply replace the tab's list instead of appending
            // to it.
            isRefresh = true;
            if (type == 1) {
                all_page = 1;
            } else if (type == 2) {
                new_page = 1;
            } else if (type == 3) {
                hot_page = 1;
            }
            presenter.getData(type + "", "1");
        }

        public void addHeadView(View view) {
            this.headView = view;
        }

        public void setData(List<ProductDataBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        /**
         * Replaces both lists and rebinds everything, header included.
         */
        public void setProDate(List<ProductDataBean> prodata, List<HomeDataDetailBean> recommend) {
            this.recommendata = recommend;
            this.prodata = prodata;
            notifyDataSetChanged();
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        /**
         * The header holder wraps the single view inflated in initView, so the banner, countdown
         * and tab styling it holds survive rebinds; the other two types inflate a new layout each
         * time.
         */
        @Override
        public SecondAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root;
            if (viewType == HEADER_RECYCLER_VIEW_ITEM) {
                root = headView;
            } else if (viewType == RECOMMEND_RECYCLER_VIEW_ITEM) {
                root = LayoutInflater.from(getActivity()).inflate(R.layout.product_recommend_layout, parent, false);
            } else {
                root = LayoutInflater.from(getActivity()).inflate(R.layout.item_chayue_third_layout, parent, false);
            }
            MyViewHolder holder = new MyViewHolder(root);
            return holder;
        }

        /**
         * Both size branches give the same result: position 0 is the header and every other
         * position is a normal product cell.
         */
        @Override
        public int getItemViewType(int position) {
            int viewType;
            if (prodata.size() < 5) {
                if (position == 0) {
                    viewType = HEADER_RECYCLER_VIEW_ITEM;
                } else {
                    viewType = NORMAL_RECYCLER_VIEW_ITEM;
                }
            } else {
                if (position == 0) {
                    viewType = HEADER_RECYCLER_VIEW_ITEM;
                } else {
                    viewType = NORMAL_RECYCLER_VIEW_ITEM;
                }
            }

            return viewType;
        }

        @Override
        public void onBindViewHolder(final SecondAdapter.MyViewHolder holder, final int position) {
            int itemViewType = getItemViewType(position);
            switch (itemViewType) {
                // The header's views are wired once in initView, so binding it does nothing.
                case HEADER_RECYCLER_VIEW_ITEM:

                    break;
                case RECOMMEND_RECYCLER_VIEW_ITEM:
                    break;

                case NORMAL_RECYCLER_VIEW_ITEM:
                    // The index is one less than the position because the header takes position 0,
                    // so position 1 shows product 0.
                    if (prodata.size() > 0) {
                        final int index = position - 1;

                        // Listeners are rebuilt on every bind and each add or minus tap calls
                        // notifyDataSetChanged, so the index each listener holds is refreshed with
                        // its cell.
                        holder.ll_main.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (prodata.get(index).getProName() != null && !prodata.get(index).getProName().equals("")) {
                                    getActivity().startActivity(new Intent(getActivity(), StoreDetailsActivity.class)
                                            .putExtra("id", prodata.get(index).getProid()));
                                }
                            }
                        });
                        holder.iv_school.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (prodata.get(index).getProName() != null && !prodata.get(index).getProName().equals("")) {
                                    getActivity().startActivity(new Intent(getActivity(), StoreDetailsActivity.class)
                                            .putExtra("id", prodata.get(index).getProid()));
                                }
                            }
                        });
                        holder.name.setText(prodata.get(index).getProName());
                        holder.desc.setText(prodata.get(index).getPrice() + "元");
                        if (prodata.get(index).getPosprice() == null || prodata.get(index).getPosprice().equals("") || prodata.get(index).getPrice().equals(prodata.get(index).getPosprice())) {
                            holder.desc_posprice.setVisibility(View.GONE);
                            holder.desc.setTextColor(getActivity().getResources().getColor(R.color.market_orange));
                        } else {
                            holder.desc_posprice.setVisibility(View.VISIBLE);
                            holder.desc_posprice.setText(prodata.get(index).getPosprice() + "元");
                            holder.desc_posprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            holder.desc.setTextColor(getActivity().getResources().getColor(R.color.market_orange2));
                        }
                        // Same sold-out handling as the flash-sale row: dimmed image and gray
                        // texts, with alpha and colors set again for items that are not sold out,
                        // since holders are reused.
                        if (prodata.get(index).getSellOut() == 1) { //已售完
                            holder.iv_sellout.setVisibility(View.VISIBLE);
                            holder.iv_school.getDrawable().setAlpha(127);
                            holder.name.setTextColor(getResources().getColor(R.color.market_gray));
                            holder.desc.setTextColor(getResources().getColor(R.color.market_gray));
                        } else {
                            holder.iv_sellout.setVisibility(View.GONE);
                            holder.iv_school.getDrawable().setAlpha(255);
                            holder.name.setTextColor(getResources().getColor(R.color.market_black1));
                            if (prodata.get(index).getPosprice() == null || prodata.get(index).getPosprice().equals("") || prodata.get(index).getPrice().equals(prodata.get(index).getPosprice())) {
                                holder.desc.setTextColor(getResources().getColor(R.color.market_orange));
                            } else {
                                holder.desc.setTextColor(getResources().getColor(R.color.market_orange2));
                            }
                        }
                        if (prodata.get(index).getPath() != null) {
                            Uri uri = Uri.parse(prodata.get(index).getPath());
                            holder.iv_school.setImageURI(uri);
                        }
                        // The type is compared constant first, so a null type just hides the
                        // badge.
                        if ("2".equals(prodata.get(index).getType())) {
                            holder.tv_type.setVisibility(View.VISIBLE);
                            holder.tv_type.setImageResource(R.mipmap.new_img);
                        } else if ("3".equals(prodata.get(index).getType())) {
                            holder.tv_type.setVisibility(View.VISIBLE);
                            holder.tv_type.setImageResource(R.mipmap.hot_img);
                        } else {
                            holder.tv_type.setVisibility(View.GONE);
                        }
                        if (prodata.get(index).getSum() > 0) {
                            holder.iv_reduce.setVisibility(View.VISIBLE);
                            holder.tv_sum.setVisibility(View.VISIBLE);
                            holder.tv_sum.setText(prodata.get(index).getSum() + "");
                            holder.iv_add_icon.setImageResource(R.mipmap.product_add);
                        } else {
                            // INVISIBLE rather than GONE keeps the space for the minus button and
                            // count, so the cell's layout stays the same whether or not the
                            // product is in the cart.
                            holder.iv_reduce.setVisibility(View.INVISIBLE);
                            holder.tv_sum.setVisibility(View.INVISIBLE);
                            holder.iv_add_icon.setImageResource(R.mipmap.product_btn);
                        }
                        holder.iv_add.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Sold-out products only toast; otherwise the count is raised, the
                                // grid rebound, the cart entry rewritten with the new count and
                                // the cart button refreshed, in that order.
                                if (prodata.get(index).getSellOut() == 1) {
                                    ToastUtils.show(getActivity(), "商品已售罄");
                                } else {
                                    AnimatorUtils.doCartAnimator(getActivity(), holder.iv_add_icon, btn_buy, rl_main, null);
                                    prodata.get(index).setSum(prodata.get(index).getSum() + 1);
                                    notifyDataSetChanged();
                                    updateSum(prodata.get(index));
                                    showBuy(btn_buy);
                                }
                            }
                        });
                        holder.iv_reduce.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                prodata.get(index).setSum(prodata.get(index).getSum() - 1);
                                notifyDataSetChanged();
                                updateSum(prodata.get(index));
                                showBuy(btn_buy);
                            }
                        });
                    }
                    break;
            }
        }

        /**
         * Rewrites this product's "id=count" entry in the saved cart string, keyed by getProid;
         * for example "5=1,8=2" with product 8 at count 3 becomes "5=1,8=3", an unknown id is
         * appended, and an empty store gets just the one entry.
         */
        private void updateSum(ProductDataBean data) {
            String product = sharePreferencesUtil.readBuyProduct();
            if (!product.equals("")) {
                String[] pro = product.split(",");
                for (int i = 0; i < pro.length; i++) {
                    String[] value = pro[i].split("=");
                    if (value[0].equals(data.getProid())) {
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
            // One extra item for the header at position 0.
            return (prodata.size() + 1);
        }

        /**
         * Holds the views of one product cell; the header holder gets the same lookups, which find
         * nothing in the header layout.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView desc;
            SimpleDraweeView iv1;
            SimpleDraweeView iv2;
            ImageView iv_sellout;
            ImageView tv_type;
            SimpleDraweeView iv_school;
            LinearLayout ll_main;
            TextView tv_sum, desc_posprice;
            RelativeLayout iv_reduce, iv_add;
            ImageView iv_add_icon;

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

    /**
     * One banner per entry; each page is built when the ViewPager asks for it and removed when it
     * leaves the offscreen range.
     */
    private class MyPagerAdapter extends PagerAdapter {
        private List<HomeDataDetailBean> homedata = new ArrayList<>();

        public void setData(List<HomeDataDetailBean> homedata) {
            this.homedata = homedata;
            notifyDataSetChanged();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page loads its image from the entry's topPath through a Fresco controller with
            // auto-play on, so animated images play once loaded.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_cover, null);
            SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.image_cover);
            Uri uri = Uri.parse(homedata.get(position).getTopPath());
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build();
            imageView.setController(draweeController);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            // Pages are as wide as the screen and half as tall; on a 1080-pixel-wide screen that
            // is 1080 by 540.
            params.width = Util.getScreenWidth(getActivity());
            params.height = Util.getScreenWidth(getActivity()) / 2;
            imageView.setLayoutParams(params);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped page's id is read from homedata_all, which onTipSuccess also
                    // passes to setData, so the index points at the same entry.
                    getActivity().startActivity(new Intent(getActivity(), AdvDetailsNewActivity.class)
                            .putExtra("id", homedata_all.get(position).getId()));
                }
            });
            container.addView(view);
            return view;
        }

        /**
         * Removes the view that instantiateItem added and returned for this position.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return homedata.size();
        }

        /**
         * instantiateItem returns the page view itself as its key, so identity is the match.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
