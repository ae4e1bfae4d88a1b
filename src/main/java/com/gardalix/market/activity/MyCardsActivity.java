/*
 * Shows the user's bank card and its actions. onCreate measures the screen width, finds the views
 * and asks MyCardsPresenter for the stored uid's cards; the presenter answers through onSuccess,
 * onFailed and onClearSuccess. When a card exists, onSuccess shows the first card's image and last
 * four digits and picks actions by isHad. With "0", the card opens ClearBindActivity and the title
 * button opens a popup for the pay password or adding a card; otherwise the card is disabled and a
 * bottom tip asks for the unbind state. Child screens started here reload the card when they
 * return result code 10.
 */
package com.gardalix.market.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.GetClearBindStateBean;
import com.gardalix.market.bean.MyCardsBean;
import com.gardalix.market.bean.MyCardsDataBean;
import com.gardalix.market.presenter.MyCardsPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.util.Util;
import com.gardalix.market.view.MyCardCenterDialog;
import com.gardalix.market.view.SelectCardPopupWindow;
import com.gardalix.market.viewinterface.MyCardsView;

/*我的银行卡界面*/
public class MyCardsActivity extends BaseActivity implements MyCardsView {
    private int number = 0;
    private RelativeLayout rl_card1, rl_card2;
    private SimpleDraweeView iv_card;
    private TextView tv_bank_name, tv_bank_number;
    /**
     * Both values are copied from the first card on each successful load.
     */
    private String isPassWord = "";
    private String isHad = "0";
    private TextView tv_tip;
    private LinearLayout ll_cover;
    private RelativeLayout ll_main;
    private LinearLayout ll_bottom_tip;
    private MyCardCenterDialog centerDialog;

    /**
     * Screen width in pixels, measured once in onCreate.
     */
    private int width;
    private MyCardsPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cards);
        initTopView("我的银行卡", 1);//引用自BaseActivity
        // Reads the real display width from the window manager.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;

        rl_card1 = findViewById(R.id.rl_card1);
        tv_bank_name = findViewById(R.id.tv_bank_name);
        tv_bank_number = findViewById(R.id.tv_bank_number);
        iv_card = findViewById(R.id.iv_card);
        ll_main = findViewById(R.id.ll_main);
        ll_bottom_tip = findViewById(R.id.ll_bottom_tip);
        tv_tip = findViewById(R.id.tv_tip);

        presenter = new MyCardsPresenter(this);
        // Card data for the stored uid arrives in onSuccess or onFailed.
        presenter.getData(SharePreferencesUtil.getInstance().readUid());

        //添加银行卡（空状态）
        findViewById(R.id.rl_empty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Add-card screen in mode 0 with request code 0, so a result code 10 reloads the
                // card list.
                startActivityForResult(new Intent(MyCardsActivity.this, AddCardActivity.class).putExtra("type", 0), 0);

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child started from here that returns 10 triggers
        // a reload, whatever the request code.
        if (resultCode == 10) {
            presenter.getData(SharePreferencesUtil.getInstance().readUid());

        }
    }

    @Override
    public void showProgress() {
        showLoading();//引用自BaseActivity
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void onSuccess(final MyCardsBean body) {
        // Each load starts from the empty entry, so nothing of a card unbound since stays shown:
        // the empty entry covers the old card, and its menu and unbind tip go.
        findViewById(R.id.rl_empty).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_setting).setVisibility(View.GONE);
        ll_bottom_tip.setVisibility(View.GONE);

        // With no cards, the add entry set visible above stays in place and the title goes back to
        // its plain form.
        if (body.getData().size() == 0) {
            initTopView("我的银行卡", 1);//引用自BaseActivity
            rl_card1.setVisibility(View.VISIBLE);

        } else {

            // Only the first card in the list is read; any further cards are ignored.
            isPassWord = body.getData().get(0).getIsPassWord();
            isHad = body.getData().get(0).getIsHad();

            if (isHad.equals("0")) {

                // The card itself is passed as a Serializable extra under "card";
                // ClearBindActivity is started with request code 0 so it can ask for a reload.
                rl_card1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent mIntent = new Intent(MyCardsActivity.this, ClearBindActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("card", body.getData().get(0));
                        mIntent.putExtras(mBundle);
                        startActivityForResult(mIntent, 0);
                    }
                });

                // Title style 5 gets a button that builds a fresh popup and stores it in
                // menuWindow before showing it, which lets itemsOnClick dismiss that same popup.
                initTopView("我的银行卡", 5, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        menuWindow = new SelectCardPopupWindow(MyCardsActivity.this, itemsOnClick);
                        menuWindow.showAtLocation(ll_main,
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                    }
                });

            } else {

                // Clearing clickable keeps a click listener set by an earlier load from firing.
                rl_card1.setClickable(false);
                initTopView("我的银行卡", 7);
                ll_bottom_tip.setVisibility(View.VISIBLE);
                tv_tip.setVisibility(View.VISIBLE);
                ll_bottom_tip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The unbind-state reply arrives in onClearSuccess, which shows it in a
                        // dialog.
                        presenter.getUnbind(SharePreferencesUtil.getInstance().readUid());
                    }
                });

            }
            findViewById(R.id.ll_main).setBackgroundColor(getResources().getColor(R.color.market_blue));
            findViewById(R.id.rl_empty).setVisibility(View.GONE);

            rl_card1.setVisibility(View.VISIBLE);

            // The card image path is loaded as a URI by the SimpleDraweeView.
            Uri uri = Uri.parse(body.getData().get(0).getPath());

            iv_card.setImageURI(uri);
            // The card is laid out at 320 by 120 dp, converted to pixels for this screen.
            int card_width = Util.dip2px(this, 320);
            int card_height = Util.dip2px(this, 120);
            int i = (width - card_width) / 2 + (card_width / 2);
            //显示卡号后四位，并按卡片尺寸设置文字的位置
            tv_bank_number.setText(body.getData().get(0).getCardNo().substring(body.getData().get(0).getCardNo().length() - 4));
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tv_bank_number.getLayoutParams();
            // The margins are set, not added to, so a reload leaves the text where it was. If
            // card_width is 640 px, the left margin is 384; if card_height is 240, the top margin
            // is 140.
            lp.leftMargin = (card_width*3/5);
            //卡号高度也要变化
            lp.topMargin = (card_height*7/12);
            tv_bank_number.setLayoutParams(lp);
        }
    }

    @Override
    public void onClearSuccess(GetClearBindStateBean body) {
        // The dialog uses the tip layout with dialog_sure as its button and shows the status from
        // the response.
        centerDialog = new MyCardCenterDialog(this, R.layout.my_card_tip_layout, new int[]{R.id.dialog_sure}, body.getData().getStatus());
        centerDialog.show();
    }

    @Override
    public void onFailed(String message) {
        // Load and unbind failures are shown only as a toast, and the current views stay as they
        // were.
        ToastUtils.show(this, message);
    }

    /**
     * Assigned only in the title button listener, so it is always set by the time a popup item is
     * clicked.
     */
    private SelectCardPopupWindow menuWindow; // 银行卡操作弹出框
    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The popup is closed first, then the clicked item id picks the action.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.item_popupwindows_Photo:
                    // A non-null, non-empty stored password picks mode 0 and anything else mode 1;
                    // both use request code 0, so a return with code 10 reloads the card.
                    String psw = SharePreferencesUtil.getInstance().readPsw();

                    if (psw != null && !psw.equals("")) {
//                       有密码
                        startActivityForResult(new Intent(MyCardsActivity.this, ConfigPayPswActivity.class).putExtra("type", 0), 0);
                    } else {
//                       没有密码
                        startActivityForResult(new Intent(MyCardsActivity.this, ConfigPayPswActivity.class).putExtra("type", 1), 0);
                    }
                    break;
                case R.id.item_popupwindows_camera:
                    // Same add-card screen as the empty entry, but in mode 1.
                    startActivityForResult(new Intent(MyCardsActivity.this, AddCardActivity.class).putExtra("type", 1), 0);
                    break;
                default:

                    break;
            }
        }

    };


}
