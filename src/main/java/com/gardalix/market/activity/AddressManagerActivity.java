/*
 * Lists the user's delivery addresses in a RecyclerView, loaded by AddressManagerPresenter for the
 * stored uid. Each successful load fills the adapter and caches any entry flagged as default
 * (joined address, contact line and id) in SharePreferencesUtil. The "index" extra switches row
 * taps into pick mode, which returns the tapped address to the caller. Adding and editing both
 * open AddAdressActivity with request 0, and result code 10 from it triggers a reload. Deleting
 * goes through a confirmation dialog and presenter.removeData. A successful delete clears the
 * cached default, reloads the list and sets result 500.
 */
package com.gardalix.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.AddressDetailsBean;
import com.gardalix.market.bean.AddressManagerBean;
import com.gardalix.market.bean.BaseBean;
import com.gardalix.market.presenter.AddressManagerPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.view.CenterDialog;
import com.gardalix.market.viewinterface.AddressManagerView;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerActivity extends BaseActivity implements AddressManagerView {
    private AddressManagerPresenter presenter;
    private RecyclerView rv_right;
    private SecondAdapter secondAdapter;
    private LinearLayout ll_no;
    private CenterDialog centerDialog;//普通提示框
    /**
     * 1 makes a row tap return that address with result 200; the value is also forwarded to the
     * edit screen.
     */
    private int index = 0;//判断来源

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        index = getIntent().getIntExtra("index", 0);
        initTopView("收货地址", 9);
        rv_right = findViewById(R.id.rv_right);
        rv_right.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list, so nothing is drawn until onSuccess supplies
        // data.
        rv_right.setAdapter(secondAdapter = new SecondAdapter());
        rv_right.setItemAnimator(new DefaultItemAnimator());
        ll_no = findViewById(R.id.ll_no);
        presenter = new AddressManagerPresenter(this);
        presenter.getData(SharePreferencesUtil.getInstance().readUid());
    }

    //添加地址
    public void addAddress(View v) {
        // Started for a result like the edit screen, so a saved address reloads the list.
        startActivityForResult(new Intent(this, AddAdressActivity.class), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 10 reloads the list, and the request code is not checked. Add and edit
        // both use request 0, so either screen can trigger the reload by returning 10.
        if (resultCode == 10) {
            presenter.getData(SharePreferencesUtil.getInstance().readUid());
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
    public void onSuccess(AddressManagerBean body) {
        // A null or empty list hides the RecyclerView and shows the empty placeholder instead.
        if (body.getData() == null || body.getData().size() < 1) {
            ll_no.setVisibility(View.VISIBLE);
            rv_right.setVisibility(View.GONE);
        } else {
            ll_no.setVisibility(View.GONE);
            rv_right.setVisibility(View.VISIBLE);
            //设置数据并更新
            secondAdapter.setData(body.getData());
            // Each entry with isdefault == 1 overwrites the cached default, so if several are
            // flagged the last one wins. If none is flagged, the cached values are left as they
            // were. The contact line has the form "[consignee]" plus five spaces and the phone.
            for (int i = 0; i < body.getData().size(); i++) {
                if (body.getData().get(i).getIsdefault() == 1) {
                    SharePreferencesUtil.getInstance().saveDefaultAddress(body.getData().get(i).getProvinceName() + body.getData().get(i).getCityName() + body.getData().get(i).getDistrictName() + body.getData().get(i).getBlockName() + body.getData().get(i).getDetail());
                    SharePreferencesUtil.getInstance().saveDefaultContact("[" + body.getData().get(i).getConsignee() + "]" + "     " + body.getData().get(i).getPhone());
                    SharePreferencesUtil.getInstance().saveAddressId("" + body.getData().get(i).getId());
                }
            }
        }
    }

    @Override
    public void onFailed(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void onRemoveSuccess(BaseBean body) {
        ToastUtils.show(this, "删除成功");
        // Result 500 stays set for the rest of this activity's life, telling the caller that at
        // least one delete succeeded.
        setResult(500);
        // The cached default address, contact and id are blanked after any successful delete,
        // whether or not the removed entry was the default. The reload's onSuccess writes them
        // again for an entry still flagged default.
        SharePreferencesUtil.getInstance().saveDefaultAddress("");
        presenter.getData(SharePreferencesUtil.getInstance().readUid());
        SharePreferencesUtil.getInstance().saveDefaultContact("");
        SharePreferencesUtil.getInstance().saveAddressId("");
    }

    class SecondAdapter extends RecyclerView.Adapter<SecondAdapter.MyViewHolder> {
        /**
         * setData stores the list it is given rather than copying it, and getItemCount reads its
         * size.
         */
        private List<AddressDetailsBean> data = new ArrayList<>();
        private String parentId;

        public void setData(List<AddressDetailsBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public void setParentId(String parentId){
            this.parentId=parentId;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(AddressManagerActivity.this).inflate(R.layout.item_address_layout, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // The five address parts are joined with no separator, the same way onSuccess builds
            // the cached default.
            holder.tv_address.setText(data.get(position).getProvinceName() + data.get(position).getCityName() + data.get(position).getDistrictName() + data.get(position).getBlockName() + data.get(position).getDetail());
            holder.tv_desc.setText("[" + data.get(position).getConsignee() + "]" + "     " + data.get(position).getPhone());
            if (data.get(position).getIsdefault() == 1)
                holder.desc.setVisibility(View.VISIBLE);
            else
                holder.desc.setVisibility(View.GONE);
            if (index == 1) {
                holder.ll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("address", data.get(position).getProvinceName() + data.get(position).getCityName() + data.get(position).getDistrictName() + data.get(position).getBlockName() + data.get(position).getDetail());
                        intent.putExtra("desc", "[" + data.get(position).getConsignee() + "]" + "     " + data.get(position).getPhone());
                        //地址ID
                        intent.putExtra("id", data.get(position).getId());
                        // The caller gets the joined address under "address", the contact line
                        // under "desc" and the entry id under "id".
                        setResult(200, intent);
                        finish();
                    }
                });
            } else {
                // Outside pick mode the row gets a listener that does nothing, so tapping a row
                // has no effect.
                holder.ll_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
            //编辑
            holder.btn_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AddressManagerActivity.this, AddAdressActivity.class);
                    //将地址数据传递过去
                    intent.putExtra("data", data.get(position));
                    intent.putExtra("index", index);
                    startActivityForResult(intent, 0);
                }
            });
            //删除
            holder.btn_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is built on each tap. Both buttons dismiss it, and only
                    // dialog_sure sends removeData with this row's id as a string.
                    centerDialog = new CenterDialog(AddressManagerActivity.this, R.layout.logout_tip_layout, new int[]{R.id.dialog_sure, R.id.dialog_cancel}, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.dialog_sure:
                                    //执行删除操作
                                    presenter.removeData("" + data.get(position).getId());
                                    break;
                            }
                            centerDialog.dismiss();
                        }
                    }, "是否确认删除该收货地址");
                    centerDialog.show();
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_check;
            TextView tv_address, tv_desc;
            TextView desc;
            LinearLayout ll_main;
            Button btn_edit, btn_remove;

            public MyViewHolder(View view) {
                super(view);
                iv_check = view.findViewById(R.id.iv_check);
                tv_address = view.findViewById(R.id.tv_address);
                tv_desc = view.findViewById(R.id.tv_desc);
                tv_address = view.findViewById(R.id.tv_address);
                btn_remove = view.findViewById(R.id.btn_remove);
                btn_edit = view.findViewById(R.id.btn_edit);
                ll_main = view.findViewById(R.id.ll_main);
                desc = view.findViewById(R.id.desc);
            }
        }
    }
}
