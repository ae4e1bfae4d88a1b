/*
 * Runs the wallet screen, which shows the coin balance and lets the user pick a top-up amount in
 * one of three ways: one of four fixed tiles, a six-entry grid filled from the server, or a typed
 * amount. Choosing in any one way clears the other two, and check_money or the text field then
 * holds the amount that the pay button passes to PayActivity. On start the screen loads data
 * through WalletPresenter only if a payment password is stored. Otherwise it first sends the user
 * to set one. Presenter results come back through the WalletView callbacks, which fill the
 * balance, the grid and the bonus tip.
 */
package com.gardalix.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.WalletBean;
import com.gardalix.market.bean.WalletItemBean;
import com.gardalix.market.bean.WalletRechargeBean;
import com.gardalix.market.presenter.WalletPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.viewinterface.WalletView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的掌购币页面
 */
public class WalletActivity extends BaseActivity implements WalletView {

    private TextView tv_money, tv_procool, tv_in_price, tv_in_price_tip, tv_name1, tv_name2, tv_name3, tv_name4,
            tv_desc1, tv_desc2, tv_desc3, tv_desc4, tv_change_psw, tv_tip;
    private ImageView iv_bottom1, iv_bottom2, iv_bottom3, iv_bottom4;
    private RelativeLayout rl1, rl2, rl3, rl4;
    private WalletPresenter presenter;
    private Button pay;
    private RecyclerView rcv;
    private SecondAdapter adapter;
    /**
     * Amount chosen from a tile or the grid, as a string; an empty string means nothing is
     * selected, and pay then rejects the top-up unless an amount is typed.
     */
    private String check_money = "";
    private EditText ed_money;
    /**
     * Flag taken from the server's logs data in onSuccess; the tiles' check() shows the
     * description line only when it is not 0.
     */
    private int isFirst=0;
    /**
     * Backing list for the grid; after the first onSuccess the adapter holds this same list
     * object, so unCheckGrid's changes reach the adapter directly.
     */
    private List<WalletItemBean> moneyData = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        // The listener opens PayDetailsActivity when the top bar's action is tapped.
        initTopView("我的掌购币", 8, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletActivity.this, PayDetailsActivity.class));
            }
        });
        adapter = new SecondAdapter();

        rcv = findViewById(R.id.rcv);
        // Three columns with every item one span wide, so the six server amounts lay out as two
        // rows of three.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int postion) {
                return 1;
            }
        });
        rcv.setLayoutManager(manager);
        rcv.setAdapter(adapter);

        presenter = new WalletPresenter(this);
        tv_money = findViewById(R.id.tv_money);
        tv_procool = findViewById(R.id.tv_procool);
        tv_in_price = findViewById(R.id.tv_in_price);
        tv_in_price_tip = findViewById(R.id.tv_in_price_tip);
        pay = findViewById(R.id.pay);

        rl1 = findViewById(R.id.rl1);
        rl2 = findViewById(R.id.rl2);
        rl3 = findViewById(R.id.rl3);
        rl4 = findViewById(R.id.rl4);
        tv_name1 = findViewById(R.id.tv_name1);
        tv_name2 = findViewById(R.id.tv_name2);
        tv_name3 = findViewById(R.id.tv_name3);
        tv_name4 = findViewById(R.id.tv_name4);
        tv_desc1 = findViewById(R.id.tv_desc1);
        tv_desc2 = findViewById(R.id.tv_desc2);
        tv_desc3 = findViewById(R.id.tv_desc3);
        tv_desc4 = findViewById(R.id.tv_desc4);
        iv_bottom1 = findViewById(R.id.iv_bottom1);
        iv_bottom2 = findViewById(R.id.iv_bottom2);
        iv_bottom3 = findViewById(R.id.iv_bottom3);
        iv_bottom4 = findViewById(R.id.iv_bottom4);
        tv_change_psw = findViewById(R.id.tv_change_psw);
        tv_tip = findViewById(R.id.tv_tip);
        ed_money = findViewById(R.id.ed_money);

        tv_change_psw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened with type 2 here and type 1 at startup, both with request code 0; the
                // result is handled by onActivityResult, which looks only at the result code.
                startActivityForResult(new Intent(WalletActivity.this, ConfigPayPswActivity.class).putExtra("type", 2), 0);
            }
        });

        tv_procool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletActivity.this, ProtcalWebViewActivity.class).putExtra("title", "充值协议").putExtra("url", "noshop_file/czxy.html "));
            }
        });

        // Each tile listener highlights its own tile and clears the other three, then stores that
        // tile's fixed amount. check_money is set last because check() has already blanked the
        // text field and the grid.
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check(rl1, tv_name1, tv_desc1, iv_bottom1);
                unCheck(rl2, tv_name2, tv_desc2, iv_bottom2);
                unCheck(rl3, tv_name3, tv_desc3, iv_bottom3);
                unCheck(rl4, tv_name4, tv_desc4, iv_bottom4);
                check_money = "30";
            }
        });

        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unCheck(rl1, tv_name1, tv_desc1, iv_bottom1);
                check(rl2, tv_name2, tv_desc2, iv_bottom2);
                unCheck(rl3, tv_name3, tv_desc3, iv_bottom3);
                unCheck(rl4, tv_name4, tv_desc4, iv_bottom4);
                check_money = "50";
            }
        });

        rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unCheck(rl1, tv_name1, tv_desc1, iv_bottom1);
                unCheck(rl2, tv_name2, tv_desc2, iv_bottom2);
                check(rl3, tv_name3, tv_desc3, iv_bottom3);
                unCheck(rl4, tv_name4, tv_desc4, iv_bottom4);
                check_money="100";
            }
        });

        rl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unCheck(rl1, tv_name1, tv_desc1, iv_bottom1);
                unCheck(rl2, tv_name2, tv_desc2, iv_bottom2);
                unCheck(rl3, tv_name3, tv_desc3, iv_bottom3);
                check(rl4, tv_name4, tv_desc4, iv_bottom4);
                check_money = "300";
            }
        });

        // Typing a custom amount overrides any preset. Any non-empty text deselects all four tiles
        // and the grid and blanks check_money, so pay sends the typed value.
        ed_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (ed_money.getText().toString().length() > 0) {
                    unCheck(rl1, tv_name1, tv_desc1, iv_bottom1);
                    unCheck(rl2, tv_name2, tv_desc2, iv_bottom2);
                    unCheck(rl3, tv_name3, tv_desc3, iv_bottom3);
                    unCheck(rl4, tv_name4, tv_desc4, iv_bottom4);
                    unCheckGrid();
                    check_money = "";
                }
                // Clears the field when its whole content is a lone "0" or ".", so a typed amount
                // cannot start with either; for example, typing "0" leaves the field empty again.
                if ((editable.toString().length() == 1 && "0".equals(editable.toString()))||".".equals(editable.toString())) {
                    editable.clear();
                }
            }
        });
        // A typed amount wins over a selection. For example, "12.5" in the field sends "12.5",
        // while an empty field after tapping the third tile sends "100".
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money;
                if (!ed_money.getText().toString().equals("")) {
                    // A typed value such as "0.0" passes the clearing rule above but parses to 0,
                    // so it is rejected here with a toast.
                    if (Double.parseDouble(ed_money.getText().toString()) > 0) {
                        money = ed_money.getText().toString();
                    } else {
                        ToastUtils.show(WalletActivity.this, "充值金额不能为0");
                        return;
                    }

                } else {
                    if (check_money.equals("")) {
                        ToastUtils.show(WalletActivity.this, "充值金额不能为空");
                        return;
                    } else {
                        money = check_money;
                    }
                }
                startActivityForResult(new Intent(WalletActivity.this, PayActivity.class).putExtra("money", money), 0);
            }
        });
        // With no stored payment password, the data load is put off until the password screen
        // returns; onActivityResult then calls initData.
        if (SharePreferencesUtil.getInstance().readPsw() == null || SharePreferencesUtil.getInstance().readPsw().equals("")) {
            startActivityForResult(new Intent(this, ConfigPayPswActivity.class).putExtra("type", 1), 0);
        } else {
            presenter.getData(SharePreferencesUtil.getInstance().readUid());
        }
    }

    /**
     * Runs after a result code of 100. It leaves the screen if a password is still not stored,
     * otherwise it loads the wallet data for the stored uid.
     */
    private void initData() {

        if (SharePreferencesUtil.getInstance().readPsw() == null || SharePreferencesUtil.getInstance().readPsw().equals("")) {
            finish();
        } else {
            presenter.getData(SharePreferencesUtil.getInstance().readUid());
        }
    }

    /**
     * Highlights one fixed tile. Setting the field to "" fires afterTextChanged with empty text,
     * which deselects nothing, so the selection made here stands.
     */
    private void check(RelativeLayout ll, TextView name, TextView desc, ImageView bottom) {

        ll.setBackgroundResource(R.drawable.pay_price_bg);
        name.setTextColor(getResources().getColor(R.color.market_orange));
        desc.setTextColor(getResources().getColor(R.color.market_orange));
        if (isFirst==0){
            desc.setVisibility(View.INVISIBLE);
        }else {
            desc.setVisibility(View.VISIBLE);
        }

        bottom.setVisibility(View.VISIBLE);
        ed_money.setText("");
        unCheckGrid();

    }

    /** Deselects the server grid when a fixed tile or a typed amount is chosen instead. */
    private void unCheckGrid() {
        for (WalletItemBean bean : moneyData) {
            bean.setIsCheck(0);
        }
        adapter.notifyDataSetChanged();
        tv_in_price.setText("");
    }

    /** Deselects the fixed tiles and a typed amount when a grid amount is chosen instead. */
    private void unCheckTiles() {
        unCheck(rl1, tv_name1, tv_desc1, iv_bottom1);
        unCheck(rl2, tv_name2, tv_desc2, iv_bottom2);
        unCheck(rl3, tv_name3, tv_desc3, iv_bottom3);
        unCheck(rl4, tv_name4, tv_desc4, iv_bottom4);
        ed_money.setText("");
    }

    /**
     * Resets one fixed tile to its unselected look. Unlike the adapter's version, it keeps the
     * description INVISIBLE, so it still takes up layout space.
     */
    private void unCheck(RelativeLayout ll, TextView name, TextView desc, ImageView bottom) {

        ll.setBackgroundResource(R.drawable.pay_price_uncheck_bg);
        name.setTextColor(getResources().getColor(R.color.market_black1));
        desc.setTextColor(getResources().getColor(R.color.market_black1));
        desc.setVisibility(View.INVISIBLE);
        bottom.setVisibility(View.INVISIBLE);
    }

    /**
     * Result codes 10 and 20 are passed on to this screen's caller before it closes. Code 100
     * reloads the data, and any other code leaves the screen as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10) {
            setResult(10);
            finish();
        } else if (resultCode == 20) {
            setResult(20);
            finish();
        } else if (resultCode == 100) {
            initData();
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

    /**
     * Fills the screen from the wallet response. isFirst is set before the grid is rebuilt, and
     * the six entries are new beans taken from the numbered showmoney and sendmoney fields of the
     * logs data.
     */
    @Override
    public void onSuccess(WalletBean body) {
        DecimalFormat df = new DecimalFormat("#.00");
        // Formats the balance to two decimals; for example, 12.5 shows as "12.50".
        tv_money.setText(String.format("%.2f", body.getData().getHandmoney()));

        // The tip is shown in parentheses only when the server sends non-empty text. Otherwise the
        // view keeps its earlier text.
        if (body.getData().getTipmsg()!= null && !body.getData().getTipmsg().equals("")){
            tv_tip.setText("("+body.getData().getTipmsg()+")");
        }
        isFirst = body.getData().getLogsdata().getIsfirst();
        moneyData.clear();
        WalletItemBean bean1 = new WalletItemBean();
        WalletItemBean bean2 = new WalletItemBean();
        WalletItemBean bean3 = new WalletItemBean();
        WalletItemBean bean4 = new WalletItemBean();
        WalletItemBean bean5 = new WalletItemBean();
        WalletItemBean bean6 = new WalletItemBean();

        bean1.setShowmoney(body.getData().getLogsdata().getShowmoney1());
        bean2.setShowmoney(body.getData().getLogsdata().getShowmoney2());
        bean3.setShowmoney(body.getData().getLogsdata().getShowmoney3());
        bean4.setShowmoney(body.getData().getLogsdata().getShowmoney4());
        bean5.setShowmoney(body.getData().getLogsdata().getShowmoney5());
        bean6.setShowmoney(body.getData().getLogsdata().getShowmoney6());

        bean1.setSendmoney(body.getData().getLogsdata().getSendmoney1());
        bean2.setSendmoney(body.getData().getLogsdata().getSendmoney2());
        bean3.setSendmoney(body.getData().getLogsdata().getSendmoney3());
        bean4.setSendmoney(body.getData().getLogsdata().getSendmoney4());
        bean5.setSendmoney(body.getData().getLogsdata().getSendmoney5());
        bean6.setSendmoney(body.getData().getLogsdata().getSendmoney6());

        moneyData.add(bean1);
        moneyData.add(bean2);
        moneyData.add(bean3);
        moneyData.add(bean4);
        moneyData.add(bean5);
        moneyData.add(bean6);
        // Hands the adapter the shared moneyData list, so later unCheckGrid calls iterate the same
        // beans the grid binds.
        adapter.setData(moneyData);
    }

    /**
     * Shows the bonus for the amount requested by the adapter's check. A sendmoney of "15.8"
     * displays as 15, because the parsed value is cast to int, and exactly 0 hides the tip.
     */
    @Override
    public void onRechargeSuccess(WalletRechargeBean body) {
        if (Double.parseDouble(body.getSendmoney())==0){
            tv_in_price_tip.setVisibility(View.INVISIBLE);
        }else {
            tv_in_price_tip.setVisibility(View.VISIBLE);
            tv_in_price_tip.setText("赠送金额：" + (int) Double.parseDouble(body.getSendmoney()) + "掌购币");
        }

    }

    @Override
    public void onFailed(String message) {
        ToastUtils.show(this, message);
    }

    /**
     * Grid adapter for the server amounts. At most one bean has isCheck 1, and binding that bean
     * both highlights its row and makes it the current selection.
     */
    class SecondAdapter extends RecyclerView.Adapter<SecondAdapter.MyViewHolder> {
        private List<WalletItemBean> data = new ArrayList<>();
        private String parentId;

        /**
         * Stores the caller's list itself rather than a copy, then redraws all rows.
         */
        public void setData(List<WalletItemBean> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(WalletActivity.this).inflate(R.layout.adapter_wallet_item_layout, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            if (data.get(position).getIsCheck() == 0) {
                unCheck(holder.rl, holder.tv_name, holder.tv_desc, holder.iv_bottom);
            } else {
                // Every bind of a selected row calls the adapter's check, so each rebind of that
                // row also asks the presenter for its bonus again.
                check(holder.rl, holder.tv_name, holder.iv_bottom, "" + data.get(position).getShowmoney(), "" + data.get(position).getSendmoney());
            }
            holder.tv_name.setText(data.get(position).getShowmoney() + "元");
            // The listener captures the bind-time position. A tap on an unselected row clears all
            // flags, marks this row, and then clears the tiles and the typed amount; the rebind
            // that notifyDataSetChanged causes then runs check for the marked row.
            holder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row that is already selected does nothing, so the user cannot
                    // deselect a grid row by tapping it again.
                    if (data.get(position).getIsCheck() == 0) {
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setIsCheck(0);
                        }
                        data.get(position).setIsCheck(1);
                        notifyDataSetChanged();
                        unCheckTiles();
                        if (isFirst==0){
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name, tv_desc;
            ImageView iv_bottom;
            RelativeLayout rl;

            public MyViewHolder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
                tv_desc = view.findViewById(R.id.tv_desc);
                iv_bottom = view.findViewById(R.id.iv_bottom);
                rl = view.findViewById(R.id.rl);
            }
        }

        /**
         * Highlights a grid row, shows its amount in tv_in_price, for example "¥  100元", and
         * requests the bonus for that amount from the presenter. It also makes the amount the
         * current selection through check_money.
         */
        private void check(RelativeLayout ll, TextView name, ImageView bottom, String money,String sendMoney) {

            ll.setBackgroundResource(R.drawable.pay_price_bg);
            name.setTextColor(getResources().getColor(R.color.market_orange));

            tv_in_price.setText("¥  " + money + "元");
            tv_in_price_tip.setTextColor(getResources().getColor(R.color.market_orange2));
            presenter.getRechargeData(SharePreferencesUtil.getInstance().readUid(), money);


            bottom.setVisibility(View.VISIBLE);
            check_money = money;
        }

        /**
         * Resets a grid row. Its description is set to GONE, and the shared bonus tip is hidden on
         * each call, until onRechargeSuccess shows it again for a nonzero bonus.
         */
        private void unCheck(RelativeLayout ll, TextView name, TextView desc, ImageView bottom) {

            ll.setBackgroundResource(R.drawable.pay_price_uncheck_bg);
            name.setTextColor(getResources().getColor(R.color.market_black1));
            desc.setTextColor(getResources().getColor(R.color.market_black1));
            desc.setVisibility(View.GONE);
            bottom.setVisibility(View.INVISIBLE);
            tv_in_price_tip.setVisibility(View.INVISIBLE);
        }
    }

}
