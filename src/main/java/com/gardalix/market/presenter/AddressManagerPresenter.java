/*
 * Loads and deletes a user's saved addresses for an AddressManagerView. getData fetches the list
 * and removeData deletes one entry by id. Each shows progress, signs its parameter map with
 * AppUtils.makeApiSign and calls RetrofitManager. The two requests have separate callbacks, so a
 * successful list arrives at onSuccess and a successful delete at onRemoveSuccess, while failures
 * from either go to the shared onFailed.
 */
package com.gardalix.market.presenter;

import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.AddressManagerBean;
import com.gardalix.market.bean.BaseBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.viewinterface.AddressManagerView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressManagerPresenter {

    private AddressManagerView addressManagerView;

    public AddressManagerPresenter(AddressManagerView addressManagerView) {
        this.addressManagerView = addressManagerView;
    }

    /**
     * The page is fixed at "1", so this presenter only ever requests the first page the server
     * returns.
     */
    public void getData(String userid) {
        addressManagerView.showProgress();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("app_version", "1");
        parameters.put("app_platform", "0");
        parameters.put("userId", userid);
        parameters.put("page", "1");
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(parameters, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // app_sign is inserted after signing, so it is excluded from the signed map; the sign is
        // uppercased before sending.
        parameters.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);
        RetrofitManager manager = new RetrofitManager();
        manager.getAddressRequest(parameters, addressCallback);
    }

    /**
     * No input check is made. The id is sent as given, and only the app fields and the id are
     * signed.
     */
    public void removeData(String id) {
        addressManagerView.showProgress();
        Map<String, String> parameters = new HashMap<>();
        parameters.put("app_version", "1");
        parameters.put("app_platform", "0");
        parameters.put("id", id);
        String sign = "";
        try {
            sign = AppUtils.makeApiSign(parameters, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        parameters.put("app_sign", sign.toUpperCase());
        Log.i("TAG", sign);
        RetrofitManager manager = new RetrofitManager();
        manager.removeAddressRequest(parameters, removeCallback);
    }

    private Callback<BaseBean> removeCallback = new Callback<BaseBean>() {
        @Override
        public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
            // Progress is hidden before the result is examined, so the indicator clears on
            // success, server errors and HTTP errors alike.
            addressManagerView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                // A delete counts as done only when the body status is "1"; any other status
                // reports the server msg through onFailed.
                if (response.body().getStatus().equals("1")) {
                    addressManagerView.onRemoveSuccess(response.body());
                } else {
                    addressManagerView.onFailed(response.body().getMsg());
                }
            } else {
                addressManagerView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<BaseBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            // Transport failures of either request reach the same onFailed with the throwable's
            // message.
            addressManagerView.hideProgress();
            addressManagerView.onFailed(t.getMessage());
        }
    };

    private Callback<AddressManagerBean> addressCallback = new Callback<AddressManagerBean>() {
        @Override
        public void onResponse(Call<AddressManagerBean> call, Response<AddressManagerBean> response) {
            addressManagerView.hideProgress();
            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                // The list is handed to the view only for status "1". Because both callbacks share
                // onFailed, the view cannot tell whether a list load or a delete failed.
                if (response.body().getStatus().equals("1")) {
                    addressManagerView.onSuccess(response.body());
                } else {
                    addressManagerView.onFailed(response.body().getMsg());
                }
            } else {
                addressManagerView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }
        }

        @Override
        public void onFailure(Call<AddressManagerBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            addressManagerView.hideProgress();
            addressManagerView.onFailed(t.getMessage());
        }
    };
}
