/*
 * Checks one profile value and, if it is not blank, sends it with a user id and a type, reporting
 * the result through EditNameView. Blank input is reported through onCharge and no request is
 * sent. Otherwise progress is shown, and the callback hides it before passing on success (status
 * "1") or a failure message.
 */
package com.gardalix.market.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseApplication;
import com.gardalix.market.bean.BaseBean;
import com.gardalix.market.http.RetrofitManager;
import com.gardalix.market.util.AppUtils;
import com.gardalix.market.viewinterface.EditNameView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditSexPresenter {
    private EditNameView editNameView;

    public EditSexPresenter(EditNameView editNameView) {
        this.editNameView = editNameView;
    }

    /**
     * Logs the body's toString before branching. Status "1" goes to onSuccess and anything else
     * goes to onFailed with the server's msg.
     */
    private Callback<BaseBean> callback = new Callback<BaseBean>() {
        @Override
        public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
            editNameView.hideProgress();

            if (response.isSuccessful()) {
                Log.i("TAG", "success!!!");
                Log.i("TAG",response.body().toString());

                if (response.body().getStatus().equals("1")) {
                    editNameView.onSuccess(response.body());
                } else {
                    editNameView.onFailed(response.body().getMsg());
                }

            } else {
                editNameView.onFailed(BaseApplication.getInstance().getString(R.string.app_zt_request_failed));
                Log.e("\"TAG\"", "+++" + response.message());
            }

        }

        @Override
        public void onFailure(Call<BaseBean> call, Throwable t) {
            Log.e("TAG", "***" + t.getMessage());
            editNameView.hideProgress();
            editNameView.onFailed(t.getMessage());
        }

    };


    /**
     * The value in key is checked for blankness but is sent unchanged, without trimming.
     */
    public void pullData(String uid, String type, String key) {
        String message = chargeName(key);
        // A non-null message means the check failed. No progress was shown, so there is nothing to
        // hide.
        if (message != null) {
            editNameView.onCharge(message);
        } else {
            editNameView.showProgress();

            Map<String, Object> map = new HashMap<String, Object>();
            map.put("app_version","1");
            map.put("app_platform","0");
            map.put("id",uid);
            map.put("type",type);
            map.put("key",key);

            String sign = "";
            try {
                sign = AppUtils.makeApiSign(map, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            map.put("app_sign", sign.toUpperCase());
            Log.i("TAG", sign);

            new RetrofitManager().setNameRequest(map, callback);
        }
    }

    /**
     * Returns a message for null or for a value made only of spaces, and returns null otherwise.
     * For example, "  " becomes "" once spaces are removed. Only spaces are removed, so tabs or
     * newlines count as content.
     */
    private String chargeName(String name) {
        String message = null;
        if (name == null || TextUtils.isEmpty(name.replace(" ", ""))) {
            message = "不能为空";
        }
        return message;
    }
}
