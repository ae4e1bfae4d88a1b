/*
 * Runs product keyword search and the hot-search list for a SearchView. getData first validates
 * the keyword with charge and only then shows progress and sends a signed request. getHotData
 * shows progress and sends its request unconditionally. Both callbacks hide progress on every path
 * before reporting, which balances the showProgress made before each request.
 */
package com.gardalix.market.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.HotSaleBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.viewinterface.SearchView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchPresenter {
    /**
     * Receives progress, validation and result calls. It is set once by the constructor.
     */
    private SearchView searchView;

    public SearchPresenter(SearchView searchView) {
        this.searchView = searchView;
    }

    public void getData(String proname, String currentPage) {
        String message = charge(proname);
        // charge returns null for a usable keyword. A non-null message stops here, so an empty
        // search sends no request and never shows progress.
        if (null != message) {
            searchView.onChargeFailed(message);
            return;
        }
        searchView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        // Sorting and category are fixed for keyword search. Only proname, page and storeId vary
        // between calls.
        map.put("prosort", "amount");
        map.put("orderType", "2");
        map.put("categoryId", "0");
        map.put("proname", proname);
        map.put("page", currentPage);
        map.put("storeId", SharePreferencesUtil.getInstance().readStoreId());

        String sign = "";
        try {
            // If signing throws, the request is still sent with the initial sign value. app_sign
            // is not included in the signed map.
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().getSearchProductRequest(map, searchCallback);
    }

    /**
     * Hides progress first, so each outcome closes the indicator opened in getData. A status "1"
     * body goes to onSuccess, and anything else goes to onFailed.
     */
    private Callback<HotSaleBean> searchCallback = new Callback<HotSaleBean>() {

        @Override
        public void onResponse(Call<HotSaleBean> call, Response<HotSaleBean> response) {
            searchView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")){
                    searchView.onSuccess(response.body());
                }else {
                    searchView.onFailed(response.body().getMsg());
                }

            } else {
                searchView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<HotSaleBean> call, Throwable t) {
            //请求失败
            Log.e("TAG", "***" + t.getMessage());
            searchView.hideProgress();
            searchView.onFailed(t.getMessage());
        }
    };

    /**
     * Returns the localized empty-search message when the keyword is null or has length zero, and
     * null otherwise. A keyword such as " " passes, because it is not empty.
     */
    private String charge(String proname) {
        if (proname == null || TextUtils.isEmpty(proname)) {
            return BaseApplication.getInstance().getString(R.string.app_zt_search_null);
        }
        return null;
    }

    /**
     * Needs no keyword. Only version, platform and the stored storeId are signed and sent.
     */
    public void getHotData() {
        searchView.showProgress();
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
        map.put("app_sign",sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().getHotSearchProductRequest(map, hotCallback);
    }

    /**
     * Works like searchCallback, but a successful body goes to onGetHotSuccess.
     */
    private Callback<HotSaleBean> hotCallback = new Callback<HotSaleBean>() {

        @Override
        public void onResponse(Call<HotSaleBean> call, Response<HotSaleBean> response) {
            searchView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")){
                    searchView.onGetHotSuccess(response.body());
                }else {
                    searchView.onFailed(response.body().getMsg());
                }

            } else {
                searchView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<HotSaleBean> call, Throwable t) {
            //请求失败
            Log.e("TAG", "***" + t.getMessage());
            searchView.hideProgress();
            searchView.onFailed(t.getMessage());
        }
    };
}
