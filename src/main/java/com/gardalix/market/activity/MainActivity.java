/*
 * Holds the home, discover, goods and personal fragments in one container. All four are added once
 * in onCreate and then shown or hidden by switchTab; the order list is added on first use.
 * fragments and currentIndex are the shared state, and every page change goes through switchTab.
 * Callers that change pages also call ViewIndicator.setIndicator so the bottom bar matches. The
 * personal page's click handlers open other screens, mostly with request code 0, and
 * onActivityResult turns their result codes into page switches or refreshes.
 */
package com.gardalix.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.base.Const;
import com.gardalix.market.bean.GifDataBean;
import com.gardalix.market.fragment.FragmentAdd;
import com.gardalix.market.fragment.FragmentFind;
import com.gardalix.market.fragment.FragmentHome;
import com.gardalix.market.fragment.FragmentOrder;
import com.gardalix.market.fragment.FragmentPerson;
import com.gardalix.market.view.LoginCouponDialog;
import com.gardalix.market.view.ViewIndicator;

/**
 * 主页：底部 ViewIndicator 切换 首页、发现、商品、个人中心
 */
public class MainActivity extends BaseActivity {
    private FragmentHome fragmentHome;
    private FragmentAdd fragmentAdd;
    private FragmentPerson fragmentPerson;
    private FragmentFind fragmentFind;
    private FragmentOrder fragmentOrder;
    /**
     * One slot per ViewIndicator tab, and slot 4 for the order list, which lights no tab.
     */
    private Fragment[] fragments;
    /**
     * Index into fragments of the page now shown; switchTab hides this one before showing the
     * next.
     */
    private int currentIndex;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragmentPerson = new FragmentPerson();
        fragmentFind = new FragmentFind();
        fragmentHome = new FragmentHome();
        fragmentAdd = new FragmentAdd();
        fragments = new Fragment[]{fragmentHome, fragmentFind, fragmentAdd, fragmentPerson, null};
        // The "index" extra picks the starting page; it defaults to home.
        currentIndex = getIntent().getIntExtra("index", 0);
        // 所有页面一次加入，切换时只显示/隐藏
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Null slots are skipped; at start that is the order slot.
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null) {
                transaction.add(R.id.fl_content, fragments[i]);
                if (i != currentIndex) {
                    transaction.hide(fragments[i]);
                }
            }
        }
        transaction.commit();
        ViewIndicator indicator = findViewById(R.id.indicator);
        indicator.setOnIndicateListener(new ViewIndicator.OnIndicateListener() {
            @Override
            public void onIndicate(View v, int which) {
                switchTab(which);
            }
        });
        // Lights the starting tab; the page itself was already chosen by the hide calls above.
        ViewIndicator.setIndicator(currentIndex);
        // 登录送的优惠券：每份礼包弹一次
        if (Const.tipsCouponData != null) {
            for (GifDataBean gif : Const.tipsCouponData) {
                new LoginCouponDialog(this, R.layout.login_coupon_dialog, new int[]{}, null, gif.getGifsdata(), gif.getGifsname()).show();
            }
            // Cleared after showing, so the dialogs appear only once and not on a later creation
            // of this screen.
            Const.tipsCouponData = null;
        }
    }

    /**
     * 首页分类入口：去商品页并选中第 index 个分类
     */
    public void toAdd(int index) {
        // The page is switched first, then the category is chosen on the goods fragment.
        toAdd();
        fragmentAdd.setIndex(index);
    }

    /**
     * 去商品页（优惠券"去使用"）
     */
    public void toAdd() {
        switchTab(2);
        // switchTab changes only the pages, so the bar is set separately to match.
        ViewIndicator.setIndicator(2);
    }

    /**
     * 个人中心"我的优惠券"
     */
    public void toMyYouhui(View view) {
        // Request code 0 brings this screen's result codes back to onActivityResult.
        startActivityForResult(new Intent(this, MyYouhuiActivity.class), 0);
    }

    /**
     * 个人中心"我的钱包"
     */
    public void toWallet(View view) {
        startActivityForResult(new Intent(this, WalletActivity.class), 0);
    }

    /**
     * 个人中心"我的银行卡"
     */
    public void toMyCards(View view) {
        startActivity(new Intent(this, MyCardsActivity.class));
    }

    /**
     * 个人中心"收货地址"
     */
    public void toAddress(View view) {
        startActivity(new Intent(this, AddressManagerActivity.class));
    }

    /**
     * 个人中心"我的订单"：在本页显示订单列表，不点亮任何底部标签
     */
    public void toOrder(View view) {
        if (fragmentOrder == null) {
            // Added when first opened: its onResume reloads the list each time this page resumes.
            fragmentOrder = new FragmentOrder();
            fragments[4] = fragmentOrder;
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragmentOrder).commit();
        } else {
            // Already added, so the list is reloaded before it is shown again.
            fragmentOrder.refresh();
        }
        switchTab(4);
        ViewIndicator.setIndicator(4);
    }

    /**
     * 个人中心"消息中心"
     */
    public void toMessage(View view) {
        startActivityForResult(new Intent(this, MessageActivity.class), 0);
    }

    /**
     * 个人中心"我的积分"
     */
    public void toJifen(View view) {
        startActivity(new Intent(this, JifenActivity.class));
    }

    /**
     * 个人中心"我的收藏"
     */
    public void toCollect(View view) {
        startActivityForResult(new Intent(this, MyCollectActivity.class), 0);
    }

    /**
     * 个人中心"邀请有礼"
     */
    public void toShare(View view) {
        startActivity(new Intent(this, ShareActivity.class));
    }

    /**
     * 个人中心"设置"
     */
    public void toSetting(View view) {
        startActivityForResult(new Intent(this, SettingActivity.class), 0);
    }

    /**
     * 个人中心掌静脉"去绑定"
     */
    public void toBind(View view) {
        startActivity(new Intent(this, UnbindAccountActivity.class).putExtra("index", 3));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each code comes from a screen opened with startActivityForResult; any other code changes
        // nothing.
        if (resultCode == 100) {
            // 换了门店（购物车已清空）：首页、商品页、发现页按新门店重新加载
            fragmentHome.showStoreName();
            fragmentHome.showDefault();
            fragmentAdd.showDefault();
            fragmentFind.refresh();
        } else if (resultCode == 700) {
            // Result 700 opens the goods page through toAdd, which also lights its tab.
            toAdd();
        } else if (resultCode == 20) {
            // 去逛逛：回首页
            switchTab(0);
            ViewIndicator.setIndicator(0);
        } else if (resultCode == 2) {
            // 设置里改了昵称或头像
            fragmentPerson.setInfo();
        } else if (resultCode == 30) {
            // 我的优惠券为空：去领券中心
            startActivityForResult(new Intent(this, YouhuiActivity.class), 0);
        }
    }

    /**
     * Example: going from personal (3) to goods (2) hides fragments[3], shows fragments[2], sets
     * currentIndex to 2, then calls fragmentAdd.onUpdate.
     */
    private void switchTab(int which) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The null checks cover the order slot before toOrder has created it.
        if (fragments[currentIndex] != null) {
            transaction.hide(fragments[currentIndex]);
        }
        if (fragments[which] != null) {
            transaction.show(fragments[which]);
        }
        transaction.commit();
        // Updated only after the transaction, so the next switch hides the page shown now.
        currentIndex = which;
        // 两个商品页共用购物车：切过去时按购物车刷新数量
        if (which == 0) {
            fragmentHome.onUpdate();
        } else if (which == 2) {
            fragmentAdd.onUpdate();
        }
    }
}
