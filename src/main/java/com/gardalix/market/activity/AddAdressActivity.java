/*
 * Builds the form once in onCreate and leaves the rest to the submit button and the presenter
 * callbacks. The button sends a new address through getData and an edit through changeData with
 * the stored address id. Both calls take the trimmed field texts and the area names fixed at
 * creation. After the save, onSuccess reads the checkbox and the fields again to write the
 * preference strings.
 */
package com.gardalix.market.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.AddressDetailsBean;
import com.gardalix.market.bean.BaseBean;
import com.gardalix.market.presenter.AddAddressPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.AddAddressView;

/**
 * Adds an address, or edits the one passed as extra "data". The area (province to block) is the
 * edited address's, else the store chosen for addresses, else the current store's. A saved default
 * address is also stored as the default in preferences. Returns 10 after a save.
 */
public class AddAdressActivity extends BaseActivity implements AddAddressView {
    private EditText ed_name, ed_phone, ed_detail;
    private TextView tv_area;
    private CheckBox cb_default;
    private AddAddressPresenter presenter;
    private SharePreferencesUtil sharePreferencesUtil;
    /**
     * Null means a new address; this decides the title, where the form is filled from and which
     * presenter call the button makes.
     */
    private AddressDetailsBean data;
    private String provinceName, cityName, districtName, blockName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        data = (AddressDetailsBean) getIntent().getSerializableExtra("data");
        initTopView(data == null ? "新增收货地址" : "编辑收货地址", 1);
        sharePreferencesUtil = SharePreferencesUtil.getInstance();
        presenter = new AddAddressPresenter(this);
        ed_name = findViewById(R.id.ed_name);
        ed_phone = findViewById(R.id.ed_phone);
        ed_detail = findViewById(R.id.ed_detail);
        tv_area = findViewById(R.id.tv_area);
        cb_default = findViewById(R.id.cb_default);
        Button btn_submit = findViewById(R.id.btn_submit);
        if (data != null) {
            provinceName = data.getProvinceName();
            cityName = data.getCityName();
            districtName = data.getDistrictName();
            blockName = data.getBlockName();
            ed_name.setText(data.getConsignee());
            ed_phone.setText(data.getPhone());
            ed_detail.setText(data.getDetail());
            cb_default.setChecked(data.getIsdefault() == 1);
        } else if (!sharePreferencesUtil.readProvinceName1().equals("")) {
            provinceName = sharePreferencesUtil.readProvinceName1();
            cityName = sharePreferencesUtil.readCityName1();
            districtName = sharePreferencesUtil.readDistrictName1();
            blockName = sharePreferencesUtil.readBlockName1();
        } else {
            provinceName = sharePreferencesUtil.readProvinceName();
            cityName = sharePreferencesUtil.readCityName();
            districtName = sharePreferencesUtil.readDistrictName();
            blockName = sharePreferencesUtil.readBlockName();
        }
        // An edited address keeps the default flag set from its own data above.
        if (data == null) {
            // The first address becomes the default, so the cart can use it.
            cb_default.setChecked(sharePreferencesUtil.readDefaultAddress().equals(""));
        }
        // The four names are joined without separators, the same way they are joined into the
        // saved default address.
        tv_area.setText(provinceName + cityName + districtName + blockName);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server takes the default flag as the string "1" or "0".
                String isdefault = cb_default.isChecked() ? "1" : "0";
                if (data == null) {
                    presenter.getData(sharePreferencesUtil.readUid(), isdefault, text(ed_name), text(ed_detail), text(ed_phone),
                            provinceName, cityName, districtName, blockName);
                } else {
                    // Editing sends the address id first; the other arguments match getData's.
                    presenter.changeData("" + data.getId(), sharePreferencesUtil.readUid(), isdefault, text(ed_name), text(ed_detail), text(ed_phone),
                            provinceName, cityName, districtName, blockName);
                }
            }
        });
    }

    /**
     * Trims surrounding spaces, so a field holding only spaces is sent as an empty string.
     */
    private String text(EditText editText) {
        return editText.getText().toString().trim();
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
        ToastUtils.show(this, "保存成功");
        // The checkbox and fields are read after the save, so the preferences match what was just
        // sent; an unchecked box leaves any stored default untouched.
        if (cb_default.isChecked()) {
            // Same formats as AddressManagerActivity uses for the saved default.
            sharePreferencesUtil.saveDefaultAddress(provinceName + cityName + districtName + blockName + text(ed_detail));
            // The contact is the name in square brackets, then five spaces, then the phone, e.g.
            // "[name]     phone".
            sharePreferencesUtil.saveDefaultContact("[" + text(ed_name) + "]" + "     " + text(ed_phone));
            // A new address has no id here, so only an edit updates the stored address id.
            if (data != null) {
                sharePreferencesUtil.saveAddressId("" + data.getId());
            }
        }
        setResult(10);
        finish();
    }

    @Override
    public void onFailed(String message) {
        ToastUtils.show(this, message);
    }

    /**
     * A failure reported through onChargeFailed is shown the same way as onFailed, and the form
     * stays open for another try.
     */
    @Override
    public void onChargeFailed(String message) {
        ToastUtils.show(this, message);
    }
}
