/*
 * Feeds the HomeView given to the constructor from three signed requests: product kinds, a page of
 * home data and a tip. Each request builds a map with the same fixed fields, signs it with
 * AppUtils.makeApiSign, adds the uppercased signature as app_sign and sends it through a new
 * RetrofitManager with its own callback field. Only the kind request shows and hides progress; the
 * home data and tip paths report results without touching it. Home data and tip both read the
 * store id from shared preferences, and home data is skipped when that stored id is an empty
 * string.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.AddProductBean;
import com.gardalix.market.bean.HomeBean;
import com.gardalix.market.bean.HomeTipBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.viewinterface.HomeView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePresenter {

    // 商品分类请求回调
    private Callback<AddProductBean> kindCallback = new Callback<AddProductBean>() {
        @Override
        public void onResponse(Call<AddProductBean> call, Response<AddProductBean> response) {
            // Calls onKindSuccess only for a 2xx reply whose body status equals "1". Other
            // statuses pass the server msg to onFailed, and a non-2xx reply uses the generic
            // request-failed string.
            homeView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    homeView.onKindSuccess(response.body());
                } else {
                    homeView.onFailed(response.body().getMsg());
                }
            } else {
                homeView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }


        }

        @Override
        public void onFailure(Call<AddProductBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            homeView.hideProgress();
            homeView.onFailed(t.getMessage());
        }
    };
    // 首页数据请求回调
    private Callback<HomeBean> homeCallback = new Callback<HomeBean>() {
        @Override
        public void onResponse(Call<HomeBean> call, Response<HomeBean> response) {


            // Leaves the progress indicator alone, matching getData, which never shows it. The
            // outcome still goes to onSuccess or onFailed by the same status "1" rule.
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    homeView.onSuccess(response.body());
                } else {
                    homeView.onFailed(response.body().getMsg());
                }
            } else {
                homeView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }


        }

        @Override
        public void onFailure(Call<HomeBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            homeView.onFailed(t.getMessage());
        }
    };
    // 首页提示请求回调
    private Callback<HomeTipBean> tipCallback = new Callback<HomeTipBean>() {
        @Override
        public void onResponse(Call<HomeTipBean> call, Response<HomeTipBean> response) {


            // Routes like homeCallback but ends in onTipSuccess. All three callbacks share
            // onFailed(String), so a failure text alone does not say which request produced it.
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    homeView.onTipSuccess(response.body());
                } else {
                    homeView.onFailed(response.body().getMsg());
                }
            } else {
                homeView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }


        }

        @Override
        public void onFailure(Call<HomeTipBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            homeView.onFailed(t.getMessage());
        }
    };
    private HomeView homeView;

    public HomePresenter(HomeView homeView) {
        this.homeView = homeView;
    }

    /**
     * Sends only the fixed fields, so the signature is computed over app_version and app_platform
     * alone.
     */
    public void getKindData() {
        homeView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().getProductKindRequest(map, kindCallback);
    }
    public void getData(String type, String page) {
        // When the stored store id is empty, nothing is sent and no callback runs, so the view
        // gets neither data nor an error.
        if (!SharePreferencesUtil.getInstance().readStoreId().equals("")) {
            Map<String, String> map = new HashMap<>();
            map.put("app_version", "1");
            map.put("app_platform", "0");
            map.put("type", type);
            map.put("page", page);
            // The store id is read again here rather than reused from the check above.
            map.put("storeId", SharePreferencesUtil.getInstance().readStoreId());
            String sign = "";
            try {
                sign = AppUtils.makeApiSign(map, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            map.put("app_sign", sign.toUpperCase());
            Log.i("TAG", sign);
            new RetrofitManager().getHomeRequest(map, homeCallback);

        }

    }
    /**
     * Unlike getData, this sends the request whatever the stored store id holds, including an
     * empty one.
     */
    public void getTipData() {

            Map<String, String> map = new HashMap<>();
            map.put("app_version", "1");
            map.put("app_platform", "0");
            map.put("storeId", SharePreferencesUtil.getInstance().readStoreId());
            String sign = "";
            try {
                sign = AppUtils.makeApiSign(map, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Appended after signing, as in the other methods, so it is not part of the signed
            // data.
            map.put("app_sign", sign.toUpperCase());
            Log.i("TAG", sign);
            new RetrofitManager().getHomeTipRequest(map, tipCallback);


    }

}
