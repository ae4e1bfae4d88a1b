/*
 * Validates and submits a delivery address for an AddAddressView, either as a new entry (getData)
 * or as an edit of an existing one by id (changeData). Both paths run chargeAccount first. When it
 * returns a message they stop at onChargeFailed without showing progress. Otherwise they show
 * progress, build the same parameter map, add the store id from SharePreferencesUtil, sign the map
 * and send it through RetrofitManager. Both requests report to the single addressCallback field,
 * which hides progress before delivering any result.
 */
package com.gardalix.market.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.BaseBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.viewinterface.AddAddressView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddAddressPresenter {

    private AddAddressView addAddressView;

    public AddAddressPresenter(AddAddressView addAddressView) {
        this.addAddressView = addAddressView;
    }

    /**
     * Every address field goes into the request unchanged. Only consignee, phone and detail are
     * checked, so the province, city, district and block names are not validated here.
     */
    public void getData(String userid, String isdefault, String consignee, String detail, String phone, String provinceName, String cityName, String districtName,String blockName) {
        String message = chargeAccount(consignee, detail, phone);
        if (message != null) {
            addAddressView.onChargeFailed(message);
        } else {
            addAddressView.showProgress();
            Map<String, String> parameters = new HashMap<>();
            parameters.put("app_version", "1");
            parameters.put("app_platform", "0");
            parameters.put("userId", userid);
            parameters.put("isdefault", isdefault);
            parameters.put("consignee", consignee);
            parameters.put("detail", detail);
            parameters.put("phone", phone);
            parameters.put("provinceName", provinceName);
            parameters.put("cityName", cityName);
            parameters.put("districtName", districtName);
            parameters.put("blockName", blockName);
            // storeId is read at call time, so the request carries whatever readStoreId1 returns
            // when the user submits, not a value cached by the presenter.
            parameters.put("storeId", SharePreferencesUtil.getInstance().readStoreId1());
            String sign = "";
            try {
                sign = AppUtils.makeApiSign(parameters, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The signature is computed before app_sign is inserted, so the sign never covers
            // itself; it is sent uppercased.
            parameters.put("app_sign", sign.toUpperCase());
            Log.i("TAG", sign);
            RetrofitManager manager = new RetrofitManager();
            manager.addAddressRequest(parameters, addressCallback);
        }
    }

    /**
     * Same steps as getData with an id added, so the server edits that address instead of creating
     * one; the id itself is not validated.
     */
    public void changeData(String id,String userid, String isdefault, String consignee, String detail, String phone, String provinceName, String cityName, String districtName,String blockName) {
        String message = chargeAccount(consignee, detail, phone);
        if (message != null) {
            addAddressView.onChargeFailed(message);
        } else {
            addAddressView.showProgress();
            Map<String, String> parameters = new HashMap<>();
            parameters.put("app_version", "1");
            parameters.put("app_platform", "0");
            parameters.put("id", id);
            parameters.put("userId", userid);
            parameters.put("isdefault", isdefault);
            parameters.put("consignee", consignee);
            parameters.put("detail", detail);
            parameters.put("phone", phone);
            parameters.put("provinceName", provinceName);
            parameters.put("cityName", cityName);
            parameters.put("districtName", districtName);
            parameters.put("blockName", blockName);
            parameters.put("storeId", SharePreferencesUtil.getInstance().readStoreId1());
            String sign = "";
            try {
                sign = AppUtils.makeApiSign(parameters, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            parameters.put("app_sign", sign.toUpperCase());
            Log.i("TAG", sign);
            RetrofitManager manager = new RetrofitManager();
            // Add and change share addressCallback, so the view's onSuccess and onFailed cannot tell
            // which of the two requests finished.
            manager.changeAddressRequest(parameters, addressCallback);
        }
    }

    private Callback<BaseBean> addressCallback = new Callback<BaseBean>() {
        @Override
        public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
            // Progress is hidden before the outcome is checked, so each path through onResponse
            // and onFailure clears the indicator once.
            addAddressView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                // A successful HTTP response can still be a failure: only status "1" reaches
                // onSuccess, and any other status passes the server msg to onFailed.
                if (response.body().getStatus().equals("1")) {
                    addAddressView.onSuccess(response.body());
                } else {
                    addAddressView.onFailed(response.body().getMsg());
                }
            } else {
                addAddressView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<BaseBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            addAddressView.hideProgress();
            addAddressView.onFailed(t.getMessage());
        }
    };

    // Returns the first validation error message, or null when the input is valid.
    private String chargeAccount(String consignee, String detail, String phone) {
        // Checks run in a fixed order and the first failure wins: with an empty consignee and a
        // 5-character phone, the consignee message is returned. The phone rule only demands at
        // least 11 characters, so "1380013800" (10) fails, while any 11-or-longer string passes
        // with no digit check.
        if (consignee == null || TextUtils.isEmpty(consignee)) {
            return BaseApplication.getInstance().getString(R.string.app_zt_consiner_null);
        } else if (phone == null || TextUtils.isEmpty(phone)) {
            return  BaseApplication.getInstance().getString(R.string.app_zt_login_account_null);
        } else if (phone.length() < 11) {
            return  BaseApplication.getInstance().getString(R.string.app_zt_login_phone_error);
        } else if (detail == null || TextUtils.isEmpty(detail)) {
            return  BaseApplication.getInstance().getString(R.string.app_zt_login_address_details_null);
        } else {
            return null;
        }
    }
}
