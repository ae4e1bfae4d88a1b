/*
 * Preloads the date picker from the stored birthday. On the top-right save it formats the picked
 * date and sends it through EditSexPresenter, and the stored birthday is updated only in
 * onSuccess.
 */
package com.gardalix.market.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.DatePicker;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.BaseBean;
import com.gardalix.market.presenter.EditSexPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.EditNameView;

import java.util.Locale;

/**
 * 修改生日: a date picker set to the saved birthday ("yyyy-MM-dd"); the top-right save sends it
 * as profile field type "4" and returns result 2 like the other edit screens.
 */
public class EditAgeActivity extends BaseActivity implements EditNameView {

    private DatePicker dp_born;
    /**
     * Set when save is tapped, and written to preferences only after the server accepts it.
     */
    private String born;
    private SharePreferencesUtil sharePreferencesUtil;
    private EditSexPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_age);
        initTopView(getString(R.string.app_zt_edit_born), 6, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DatePicker months start at 0, hence the +1; for example, year 2020, month 0, day
                // 5 gives "2020-01-05".
                born = String.format(Locale.CHINA, "%04d-%02d-%02d",
                        dp_born.getYear(), dp_born.getMonth() + 1, dp_born.getDayOfMonth());
                presenter.pullData(sharePreferencesUtil.readUid(), "4", born);
            }
        });
        sharePreferencesUtil = new SharePreferencesUtil();
        presenter = new EditSexPresenter(this);
        dp_born = findViewById(R.id.dp_born);
        String[] saved = sharePreferencesUtil.readBirthday().split("-");
        // Anything but three parts, such as an empty stored value, leaves the picker on its own
        // initial date.
        if (saved.length == 3) {
            try {
                // The stored month is one-based, so 1 is taken off for the picker.
                dp_born.updateDate(Integer.parseInt(saved[0]), Integer.parseInt(saved[1]) - 1, Integer.parseInt(saved[2]));
            } catch (NumberFormatException e) {
                // A non-numeric part also leaves the picker unchanged.
                e.printStackTrace();
            }
        }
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
    public void onSuccess(BaseBean body) {
        ToastUtils.show(EditAgeActivity.this, getString(R.string.app_zt_save_success));
        sharePreferencesUtil.saveBirthday(born);
        setResult(2);
        finish();
    }

    @Override
    public void onFailed(String message) {
        ToastUtils.show(EditAgeActivity.this, message);
    }

    /**
     * A message through onCharge is only shown; the screen stays open.
     */
    @Override
    public void onCharge(String message) {
        ToastUtils.show(EditAgeActivity.this, message);
    }
}
