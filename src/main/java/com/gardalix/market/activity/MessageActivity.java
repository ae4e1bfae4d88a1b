/*
 * Shows the user's message list with pull-to-refresh and, when a message is opened, routes to a
 * screen chosen by its type. The list is fetched for the stored uid on every onResume and on each
 * pull, and onSuccess hands it to the adapter. checkMessage stores the message's target id and
 * type and sends the message id to the presenter. onMessageSuccess then reads those fields to open
 * order details, an ad page or the discounts screen, or to show a dialog. A result with code 700
 * from a started screen is passed on to this activity's caller.
 */
package com.gardalix.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.BaseBean;
import com.gardalix.market.bean.MessageBean;
import com.gardalix.market.bean.MessageDataBean;
import com.gardalix.market.presenter.MessagePresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.view.ActOutDialog;
import com.gardalix.market.view.MessageToYouhuiDialog;
import com.gardalix.market.viewinterface.MessageView;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements MessageView,BGARefreshLayout.BGARefreshLayoutDelegate {
    private ActOutDialog actOutDialog;
    private BGARefreshLayout refreshLayout;
    private RecyclerView rcv;
    private MessagePresenter presenter;
    private Messageadapter adapter;
    private MessageToYouhuiDialog messageDialog;
    private boolean isRefresh = true;
    private int page = 1;
    private int position;
    private List<MessageDataBean> data = new ArrayList<>();
    private SharePreferencesUtil sharePreferencesUtil;
    /**
     * type and id are written by checkMessage and read by onMessageSuccess.
     */
    private int type;
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_youhui);
        initTopView("消息中心",1);
        rcv = findViewById(R.id.rcv);
        presenter = new MessagePresenter(this);
        sharePreferencesUtil = new SharePreferencesUtil();
        refreshLayout = findViewById(R.id.sv_refresh);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setPullDownRefreshText("往下拉！");
        refreshViewHolder.setRefreshingText("正在刷！");
        refreshViewHolder.setReleaseRefreshText("放开我！");
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rcv.setLayoutManager(layoutManager);
        adapter = new Messageadapter(this);
        // No fetch happens here, because onResume runs right after onCreate and loads the list,
        // and it runs again each time the screen returns to the foreground.
        rcv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.getData(sharePreferencesUtil.readUid());
    }

    /**
     * id is the target that is opened afterwards and msgId is the message itself; only msgId goes
     * to the presenter.
     */
    public void checkMessage(String id,int type,String msgId){
        presenter.checkMessage(msgId);
        this.type = type;
        this.id = id;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isRefresh = true;
        page = 1;
        // The request takes only the uid, so page has no effect on what is fetched.
        presenter.getData(sharePreferencesUtil.readUid());
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout not to enter its load-more state, since requests carry
        // no page.
        return false;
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
    public void onMessageSuccess(BaseBean body) {
        // Types 1, 2, 3 and 5 open order details for id, type 4 does nothing, type 6 opens the ad
        // page for id, type 7 opens the discounts screen for a result, and type 8 shows a dialog.
        // Any other type does nothing.
        if (type == 1||type == 2||type == 3||type == 5){
            Intent mIntent = new Intent(this, OrderDetailsActivity.class);
            Bundle mBundle = new Bundle();
            mIntent.putExtras(mBundle);
            mIntent.putExtra("id",id);
            startActivity(mIntent);
            //跳转到订单详情
        }else if (type == 4){
            //啥也不干
        }else if (type == 6){
            Log.i("NotificationReceiver", "the app process is alive");
            Intent mIntent = new Intent(this, AdvDetailsNewActivity.class);
            mIntent.putExtra("id",id);
            startActivity(mIntent);
        }else if (type == 7){
            Intent mIntent = new Intent(this, YouhuiActivity.class);
            // Request code 0; the answer is handled in onActivityResult.
            startActivityForResult(mIntent,0);
            //跳转到优惠详情
        }else if (type == 8){
            messageDialog = new MessageToYouhuiDialog(this, R.layout.out_tip_layout, new int[]{R.id.dialog_sure});
            messageDialog.show();
            //弹出对话框
        }
    }

    @Override
    public void onMessageFailed() {
        // A new dialog is built on each failure, and the list is redrawn from the adapter's
        // current data.
        actOutDialog = new ActOutDialog(this, R.layout.out_tip_layout, new int[]{R.id.dialog_sure});
        actOutDialog.show();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(MessageBean body) {
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        // isRefresh starts true and is never set false, so each response replaces data.
        if (isRefresh) {
            data = body.getData();
            ToastUtils.show(this,"刷新成功");
        }
        adapter.setProDate(data);
    }

    @Override
    public void onFailed(String message) {
        refreshLayout.endRefreshing();
        refreshLayout.endLoadingMore();
        ToastUtils.show(this,message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 700 from any started activity is returned with the same code to this
        // screen's caller, and this screen closes.
        if (resultCode == 700){
            setResult(700);
            finish();
        }
    }
}
