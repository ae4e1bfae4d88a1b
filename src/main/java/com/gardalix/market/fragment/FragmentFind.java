/*
 * Fragment screen that loads the current user's discovery data through FindPresenter and fills up
 * to four hot-item slots, two coupon cards and four activity banners. onCreateView creates the
 * presenter, sends the first request, then binds views and static click handlers; the presenter
 * reports back through the FindView methods onSuccess, onFailed and onGetCouponSuccess. The coupon
 * list is state shared by three parts: onSuccess replaces it, the two card click handlers read it
 * to decide whether to request a claim and record which card was tapped in coupon_index, and
 * onGetCouponSuccess uses that index to mark the matching entry claimed. On each resume, init
 * re-shows claimed overlays from stored preference flags.
 */
package com.gardalix.market.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardalix.market.R;
import com.gardalix.market.activity.ActActivity;
import com.gardalix.market.activity.AdvDetailsActivity;
import com.gardalix.market.activity.HotSaleActivity;
import com.gardalix.market.activity.StoreDetailsActivity;
import com.gardalix.market.activity.YouhuiActivity;
import com.gardalix.market.base.BaseFragment;
import com.gardalix.market.bean.FindBean;
import com.gardalix.market.bean.HomeDataDetailBean;
import com.gardalix.market.bean.ZanBean;
import com.gardalix.market.presenter.FindPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.FindView;

import java.util.ArrayList;
import java.util.List;

public class FragmentFind extends BaseFragment implements FindView {
    /**
     * Inflated root layout; init, onSuccess and onGetCouponSuccess look up the claimed overlays
     * v_youhui1 and v_youhui2 through it rather than through fields.
     */
    private View view;
    private FindPresenter presenter;
    private SimpleDraweeView iv_hot1, iv_hot2, iv_hot3, iv_hot4, iv_act1, iv_act2, iv_act3, iv_act4;
    private TextView tv_hot1, tv_hot2, tv_hot3, tv_hot4,
            tv_name, tv_name1, tv_time, tv_time1,
            tv_price, tv_price1, tv_rmb, tv_rmb1, tv_hot_more, tv_youhui_more, tv_act_more;
    private SharePreferencesUtil sharePreferencesUtil;
    private RelativeLayout rl_youhui1, rl_youhui2, rl_xiangli, rl_coffee, rl_coco, rl_chocolet, rl_youhui_top;
    /**
     * Starts empty so taps on the coupon cards before any response do nothing; onSuccess replaces
     * it with the server list, which may be null, so the click handlers check for null as well as
     * size.
     */
    List<HomeDataDetailBean> coupon = new ArrayList<>();
    /**
     * Which card (1 or 2) the last claim request came from. It is set just before getCoupon and
     * read in onGetCouponSuccess to pick the overlay and list entry to mark.
     */
    private int coupon_index = 1;

    /**
     * Re-requests the same data with the stored uid; the reply goes through onSuccess, which only
     * writes slots the new data covers, so a slot the new data does not reach keeps its earlier
     * image and listener.
     */
    public void refresh() {
        presenter.getData(sharePreferencesUtil.readUid());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_find, container, false);
        // The presenter receives this fragment as its FindView, so progress, results and errors
        // for both requests come back to the methods below.
        presenter = new FindPresenter(this);
        // A fresh instance is used here for readUid, while init reads its flags through
        // SharePreferencesUtil.getInstance().
        sharePreferencesUtil = new SharePreferencesUtil();
        // The request goes out before the views below are looked up. onSuccess writes to
        // those fields, so its result must not be delivered before this method returns.
        presenter.getData(sharePreferencesUtil.readUid());
        iv_hot1 = (SimpleDraweeView) view.findViewById(R.id.iv_hot1);
        iv_hot2 = (SimpleDraweeView) view.findViewById(R.id.iv_hot2);
        iv_hot3 = (SimpleDraweeView) view.findViewById(R.id.iv_hot3);
        iv_hot4 = (SimpleDraweeView) view.findViewById(R.id.iv_hot4);

        tv_hot1 = (TextView) view.findViewById(R.id.tv_hot1);
        tv_hot2 = (TextView) view.findViewById(R.id.tv_hot2);
        tv_hot3 = (TextView) view.findViewById(R.id.tv_hot3);
        tv_hot4 = (TextView) view.findViewById(R.id.tv_hot4);

        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name1 = (TextView) view.findViewById(R.id.tv_name1);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_time1 = (TextView) view.findViewById(R.id.tv_time1);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_price1 = (TextView) view.findViewById(R.id.tv_price1);
        tv_rmb = (TextView) view.findViewById(R.id.tv_rmb);
        tv_rmb1 = (TextView) view.findViewById(R.id.tv_rmb1);

        iv_act1 = (SimpleDraweeView) view.findViewById(R.id.iv_act1);
        iv_act2 = (SimpleDraweeView) view.findViewById(R.id.iv_act2);
        iv_act3 = (SimpleDraweeView) view.findViewById(R.id.iv_act3);
        iv_act4 = (SimpleDraweeView) view.findViewById(R.id.iv_act4);

        rl_xiangli = (RelativeLayout) view.findViewById(R.id.rl_xiangli);
        rl_coffee = (RelativeLayout) view.findViewById(R.id.rl_coffee);
        rl_coco = (RelativeLayout) view.findViewById(R.id.rl_coco);
        rl_chocolet = (RelativeLayout) view.findViewById(R.id.rl_chocolet);

        tv_hot_more = (TextView) view.findViewById(R.id.tv_hot_more);
        tv_youhui_more = (TextView) view.findViewById(R.id.tv_youhui_more);
        tv_act_more = (TextView) view.findViewById(R.id.tv_act_more);

        rl_youhui_top = (RelativeLayout) view.findViewById(R.id.rl_youhui_top);

        tv_hot_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), HotSaleActivity.class));
            }
        });

        tv_youhui_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from the host activity with request code 0, so Android delivers any
                // result to that activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(new Intent(getActivity(), YouhuiActivity.class), 0);
            }
        });

        tv_act_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(), ActActivity.class));
            }
        });

        rl_youhui1 = (RelativeLayout) view.findViewById(R.id.rl_youhui1);
        rl_youhui2 = (RelativeLayout) view.findViewById(R.id.rl_youhui2);

        rl_youhui1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Claims the first coupon only if it exists and its isDown flag is not "1", the
                // value this class writes after a successful claim. coupon_index is set before the
                // request so the reply marks card 1.
                if (coupon != null && coupon.size() > 0) {
                    if (!coupon.get(0).getIsDown().equals("1")) {
                        coupon_index = 1;
                        presenter.getCoupon(sharePreferencesUtil.readUid(), coupon.get(0).getId());
                    }
                }
            }
        });
        rl_youhui2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second card needs at least two coupons; with a single coupon onSuccess makes
                // this card invisible, and the size check here also ignores any tap.
                if (coupon != null && coupon.size() > 1) {
                    if (!coupon.get(1).getIsDown().equals("1")) {
                        coupon_index = 2;
                        presenter.getCoupon(sharePreferencesUtil.readUid(), coupon.get(1).getId());
                    }
                }
            }
        });

        return view;
    }

    /**
     * Turns an overlay on when its stored flag is any non-zero value; it never hides one, so a
     * zero flag leaves whatever onSuccess or a claim last set.
     */
    private void init() {
        int act1_is = SharePreferencesUtil.getInstance().readAct1();
        int act2_is = SharePreferencesUtil.getInstance().readAct2();
        boolean act1_b, act2_b;
        if (act1_is == 0) {
            act1_b = false;
        } else {
            act1_b = true;
        }
        if (act2_is == 0) {
            act2_b = false;
        } else {
            act2_b = true;
        }

        if (act1_b) {
            if (view != null) {
                view.findViewById(R.id.v_youhui1).setVisibility(View.VISIBLE);
            }
        }
        if (act2_b) {
            if (view != null) {
                view.findViewById(R.id.v_youhui2).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after onCreateView has set view, so the stored flags are applied
        // each time the screen comes back.
        init();
    }


    @Override
    public void showProgress() {
        // Both progress callbacks hand off to the loading indicator provided by BaseFragment.
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void onSuccess(final FindBean body) {
        // Hot items are skipped entirely when the list is null, and so are the activity slots
        // below.
        if (body.getData().getHotdata() != null) {//热门推荐
            if (body.getData().getHotdata().size() >= 1) {
                if (body.getData().getHotdata().get(0).getPicpath() != null) {
                    Uri uri1 = Uri.parse(body.getData().getHotdata().get(0).getPicpath());
                    iv_hot1.setImageURI(uri1);
                }
                // The listener keeps a reference to body and reads the id only when tapped, so it
                // opens StoreDetailsActivity for the entry from the response that attached it.
                rl_xiangli.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().startActivity(new Intent(getActivity(), StoreDetailsActivity.class).putExtra("id", body.getData().getHotdata().get(0).getId()));
                    }
                });
            }
            if (body.getData().getHotdata().size() >= 2) {
                if (body.getData().getHotdata().get(1).getPicpath() != null) {
                    Uri uri2 = Uri.parse(body.getData().getHotdata().get(1).getPicpath());
                    iv_hot2.setImageURI(uri2);
                }
                rl_coffee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().startActivity(new Intent(getActivity(), StoreDetailsActivity.class).putExtra("id", body.getData().getHotdata().get(1).getId()));
                    }
                });
            }
            if (body.getData().getHotdata().size() >= 3) {
                if (body.getData().getHotdata().get(2).getPicpath() != null) {
                    Uri uri3 = Uri.parse(body.getData().getHotdata().get(2).getPicpath());
                    iv_hot3.setImageURI(uri3);
                }
                rl_coco.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().startActivity(new Intent(getActivity(), StoreDetailsActivity.class).putExtra("id", body.getData().getHotdata().get(2).getId()));
                    }
                });
            }
            if (body.getData().getHotdata().size() >= 4) {
                if (body.getData().getHotdata().get(3).getPicpath() != null) {
                    Uri uri4 = Uri.parse(body.getData().getHotdata().get(3).getPicpath());
                    iv_hot4.setImageURI(uri4);
                }
                rl_chocolet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getActivity().startActivity(new Intent(getActivity(), StoreDetailsActivity.class).putExtra("id", body.getData().getHotdata().get(3).getId()));
                    }
                });
            }

        }
        // Later taps and onGetCouponSuccess index into this list, so it must hold the latest
        // response. When the response has no coupon list, the whole coupon section keeps its
        // previous visibility and text.
        coupon = body.getData().getCoupondata();
        if (coupon != null) { //优惠
            // All three parts are made visible first, and the size branches below then hide what
            // the list cannot fill.
            rl_youhui2.setVisibility(View.VISIBLE);
            rl_youhui1.setVisibility(View.VISIBLE);
            rl_youhui_top.setVisibility(View.VISIBLE);
            // Only the first two coupons are shown; any further entries are ignored.
            if (coupon.size() > 1) {
                // Each overlay follows its coupon's flag on every load.
                view.findViewById(R.id.v_youhui1).setVisibility(coupon.get(0).getIsDown().equals("1") ? View.VISIBLE : View.GONE);
                view.findViewById(R.id.v_youhui2).setVisibility(coupon.get(1).getIsDown().equals("1") ? View.VISIBLE : View.GONE);
                tv_name.setText((body.getData().getCoupondata().get(0).getName()));
                tv_time.setText("有效时间:" + body.getData().getCoupondata().get(0).getStartDate() + "-" + body.getData().getCoupondata().get(0).getEndDate());
                // The type code picks the price text. A shows the discount percent followed by 折;
                // B and C show the description; E shows the cash amount. Any other code leaves the
                // price text and currency label as they were. Example: type A with percent 8 gives
                // "8折".
                String type = body.getData().getCoupondata().get(0).getType();
                if (type.equals("A")) {
                    // Only type E shows the currency label.
                    tv_rmb.setVisibility(View.GONE);
                    tv_price.setText(body.getData().getCoupondata().get(0).getDiscutPercent()+"折");

                } else if (type.equals("B")) {
                    tv_rmb.setVisibility(View.GONE);
                    tv_price.setText(body.getData().getCoupondata().get(0).getDescription());
                } else if (type.equals("C")) {
                    tv_rmb.setVisibility(View.GONE);
                    tv_price.setText(body.getData().getCoupondata().get(0).getDescription());
                } else if(type.equals("E")) {
                    tv_rmb.setVisibility(View.VISIBLE);
                    tv_price.setText(body.getData().getCoupondata().get(0).getDiscutCash());
                }
                // The second coupon follows the same type rules, writing into the views whose
                // names end in 1.
                String type1 = body.getData().getCoupondata().get(1).getType();
                if (type1.equals("A")) {
                    tv_rmb1.setVisibility(View.GONE);
                    tv_price1.setText(body.getData().getCoupondata().get(1).getDiscutPercent()+"折");

                } else if (type1.equals("B")) {
                    tv_rmb1.setVisibility(View.GONE);
                    tv_price1.setText(body.getData().getCoupondata().get(1).getDescription());
                } else if (type1.equals("C")) {
                    tv_rmb1.setVisibility(View.GONE);
                    tv_price1.setText(body.getData().getCoupondata().get(1).getDescription());
                } else if (type1.equals("E")) {
                    tv_rmb1.setVisibility(View.VISIBLE);
                    tv_price1.setText(body.getData().getCoupondata().get(1).getDiscutCash());
                }
                tv_name1.setText((body.getData().getCoupondata().get(1).getName()));
                tv_time1.setText("有效时间:" + body.getData().getCoupondata().get(1).getStartDate() + "-" + body.getData().getCoupondata().get(1).getEndDate());
            } else if (coupon.size() == 1) {
                // With exactly one coupon, the second card is made INVISIBLE, so it still takes up
                // its space. An empty list instead uses GONE, which removes the whole section.
                rl_youhui2.setVisibility(View.INVISIBLE);

                view.findViewById(R.id.v_youhui1).setVisibility(coupon.get(0).getIsDown().equals("1") ? View.VISIBLE : View.GONE);
                tv_name.setText((body.getData().getCoupondata().get(0).getName()));
                tv_time.setText("有效时间:" + body.getData().getCoupondata().get(0).getStartDate() + "-" + body.getData().getCoupondata().get(0).getEndDate());
                String type = body.getData().getCoupondata().get(0).getType();
                if (type.equals("A")) {
                    tv_rmb.setVisibility(View.GONE);
                    tv_price.setText(body.getData().getCoupondata().get(0).getDiscutPercent()+"折");

                } else if (type.equals("B")) {
                    tv_rmb.setVisibility(View.GONE);
                    tv_price.setText(body.getData().getCoupondata().get(0).getDescription());
                } else if (type.equals("C")) {
                    tv_rmb.setVisibility(View.GONE);
                    tv_price.setText(body.getData().getCoupondata().get(0).getDescription());
                } else if (type.equals("E")) {
                    tv_rmb.setVisibility(View.VISIBLE);
                    tv_price.setText(body.getData().getCoupondata().get(0).getDiscutCash());
                }
            } else {
                // An empty but non-null list hides both cards and the section header.
                rl_youhui2.setVisibility(View.GONE);
                rl_youhui1.setVisibility(View.GONE);
                rl_youhui_top.setVisibility(View.GONE);
            }
        }
        // This is the last section, so returning here only skips the activity banners.
        if (body.getData().getActivitydata() == null) {
            return;
        }
        // Banner n is filled when the list has more than n-1 entries. Unlike the hot slots, the
        // listener goes on the image view itself, and the picture path is parsed without a null
        // check. A tap opens AdvDetailsActivity with that entry's id.
        if (body.getData().getActivitydata().size() > 0) {
            Uri act_uri1 = Uri.parse(body.getData().getActivitydata().get(0).getPicpath());
            iv_act1.setImageURI(act_uri1);
            iv_act1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().startActivity(new Intent(getActivity(), AdvDetailsActivity.class).putExtra("id", body.getData().getActivitydata().get(0).getId()));
                }
            });
        }
        if (body.getData().getActivitydata().size() > 1) {
            Uri act_uri2 = Uri.parse(body.getData().getActivitydata().get(1).getPicpath());
            iv_act2.setImageURI(act_uri2);
            iv_act2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().startActivity(new Intent(getActivity(), AdvDetailsActivity.class).putExtra("id", body.getData().getActivitydata().get(1).getId()));
                }
            });
        }
        if (body.getData().getActivitydata().size() > 2) {
            Uri act_uri3 = Uri.parse(body.getData().getActivitydata().get(2).getPicpath());
            iv_act3.setImageURI(act_uri3);
            iv_act3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().startActivity(new Intent(getActivity(), AdvDetailsActivity.class).putExtra("id", body.getData().getActivitydata().get(2).getId()));
                }
            });
        }
        if (body.getData().getActivitydata().size() > 3) {
            Uri act_uri4 = Uri.parse(body.getData().getActivitydata().get(3).getPicpath());
            iv_act4.setImageURI(act_uri4);
            iv_act4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().startActivity(new Intent(getActivity(), AdvDetailsActivity.class).putExtra("id", body.getData().getActivitydata().get(3).getId()));
                }
            });
        }
    }

    @Override
    public void onFailed(String message) {
        ToastUtils.show(getActivity(), message);

    }

    @Override
    public void onGetCouponSuccess(ZanBean body) {
        ToastUtils.show(getActivity(), "领取成功");
        if (coupon_index == 1) {
            view.findViewById(R.id.v_youhui1).setVisibility(View.VISIBLE);
            coupon.get(0).setIsDown("1");
        } else {
            view.findViewById(R.id.v_youhui2).setVisibility(View.VISIBLE);
            coupon.get(1).setIsDown("1");
        }
    }
}
