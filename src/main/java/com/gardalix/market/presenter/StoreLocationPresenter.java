/*
 * Looks up stores near a point and reports the result to a StoreLocationView. getData sends the
 * longitude and latitude as strings in a signed map of the same shape as the other presenters.
 * storeCallback hides progress, then hands status "1" replies to onSuccess and every other outcome
 * to onFailed. chargeAccount checks consignee, phone and address input and returns the localized
 * message of the first rule that fails.
 */
package com.gardalix.market.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.StoreLocationBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.viewinterface.StoreLocationView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreLocationPresenter {
    private StoreLocationView storeLocationView;

    public StoreLocationPresenter(StoreLocationView storeLocationView) {
        this.storeLocationView = storeLocationView;
    }

    /**
     * The coordinates become text through Java's default double formatting, e.g. 116.4 becomes
     * "116.4" and 0.0001 becomes "1.0E-4". That text is what gets signed and sent.
     */
    public void getData(double jlong, double wlat) {
        storeLocationView.showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("app_version", "1");
        map.put("app_platform", "0");
        map.put("jlong", jlong + "");
        map.put("wlat", wlat + "");
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(map, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sign is added after signing and upper-cased, matching the other presenters' request
        // format.
        map.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);
        new RetrofitManager().getStoreRequest(map, storeCallback);
    }

    /**
     * 查询验证
     *
     * @param consignee
     * @param detail
     * @param phone
     * @return 错误提示，校验通过时为 null
     */
    private String chargeAccount(String consignee, String detail, String phone) {
        // Rules are checked in order and the first failure wins. With a consignee present, a phone
        // of "12345" fails the length rule even if the address is also empty.
        if (consignee == null || TextUtils.isEmpty(consignee)) {
            return BaseApplication.getInstance().getString(R.string.app_zt_consiner_null);
        }
        if (phone == null || TextUtils.isEmpty(phone)) {
            return BaseApplication.getInstance().getString(R.string.app_zt_login_account_null);
        }
        // Only the length is checked, with 11 as the minimum, so longer values and non-digit
        // characters pass.
        if (phone.length() < 11) {
            return BaseApplication.getInstance().getString(R.string.app_zt_login_phone_error);
        }
        if (detail == null || TextUtils.isEmpty(detail)) {
            return BaseApplication.getInstance().getString(R.string.app_zt_login_address_details_null);
        }
        return null;
    }

    /**
     * Same branching as the detail callbacks. An HTTP error gives the localized request-failed
     * text, and a status other than "1" gives the server's msg.
     */
    private Callback<StoreLocationBean> storeCallback = new Callback<StoreLocationBean>() {
        @Override
        public void onResponse(Call<StoreLocationBean> call, Response<StoreLocationBean> response) {
            storeLocationView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                if (response.body().getStatus().equals("1")) {
                    storeLocationView.onSuccess(response.body());
                } else {
                    storeLocationView.onFailed(response.body().getMsg());
                }
            } else {
                storeLocationView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<StoreLocationBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            storeLocationView.hideProgress();
            storeLocationView.onFailed(t.getMessage());
        }
    };
}
