/*
 * Shows the user's profile page: name, masked phone, head image, binding state, a wallet tip, and
 * a red dot for unread messages. onResume asks PersonPresenter for the profile and the message
 * list using the uid from SharePreferencesUtil. The presenter answers through onSuccess,
 * onMessageSuccess or onFailed. onSuccess saves the profile into preferences and then reads the
 * binding flag back from there, so the saved data drives that part of the view.
 */
package com.gardalix.market.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardalix.market.R;
import com.gardalix.market.base.BaseFragment;
import com.gardalix.market.bean.MessageBean;
import com.gardalix.market.bean.PersonBean;
import com.gardalix.market.presenter.PersonPresenter;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.util.Util;
import com.gardalix.market.viewinterface.PersonView;

/**
 * 个人中心
 */
public class FragmentPerson extends BaseFragment implements PersonView {
    private SimpleDraweeView iv_head;
    private TextView tv_name, tv_phone, tv_bind, tv_bind_go;
    private LinearLayout ll_is_bind, ll_wallet_tip;
    private SharePreferencesUtil sharePreferencesUtil;
    private PersonPresenter presenter;
    private View v_red;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person, container, false);
        // The preferences helper and the presenter are created here, before initView and before
        // onResume, which uses both.
        sharePreferencesUtil = new SharePreferencesUtil();
        presenter = new PersonPresenter(this);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each return, so the wallet tip follows a pay password set meanwhile.
        presenter.getData(sharePreferencesUtil.readUid());
        presenter.getMessageData(sharePreferencesUtil.readUid());
    }

    /**
     * Fills the name and head image from the values stored in preferences rather than from a
     * server response.
     */
    public void setInfo() {
        tv_name.setText(sharePreferencesUtil.readNickName());
        Uri uri = Uri.parse(sharePreferencesUtil.readIcon());
        iv_head.setImageURI(uri);
    }

    private void initView(View view) {
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        ll_is_bind = (LinearLayout) view.findViewById(R.id.ll_is_bind);
        iv_head = (SimpleDraweeView) view.findViewById(R.id.iv_head);
        tv_bind = (TextView) view.findViewById(R.id.tv_bind);
        tv_bind_go = (TextView) view.findViewById(R.id.tv_bind_go);
        v_red = view.findViewById(R.id.v_red);
        ll_wallet_tip = (LinearLayout) view.findViewById(R.id.ll_wallet_tip);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
    public void onSuccess(PersonBean body) {
        // A response without data changes nothing on screen.
        if (body.getData() != null) {
            // A getIcon() value of 0 hides the wallet tip; any other value shows it.
            if (body.getIcon() == 0) {
                ll_wallet_tip.setVisibility(View.GONE);
            } else {
                ll_wallet_tip.setVisibility(View.VISIBLE);
            }
            if (body.getData().getName() != null) {
                tv_name.setText(body.getData().getName());
            }
            tv_phone.setText(Util.transPhoneNumber(body.getData().getAccount()));
            if (body.getData().getHeadImg() != null) {
                Uri uri = Uri.parse(body.getData().getHeadImg());
                iv_head.setImageURI(uri);
            }
            // The profile is saved first, so readBind below reflects this response. Only the value
            // "1" changes the bind text and hides the bind link; otherwise these views keep what
            // they showed before.
            sharePreferencesUtil.savePerson(body.getData());
            if (sharePreferencesUtil.readBind().equals("1")) {
                tv_bind.setText("已绑定掌静脉");
                tv_bind_go.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onMessageSuccess(MessageBean body) {
        // 有未读消息时显示红点
        boolean isRead = true;
        if (!SharePreferencesUtil.getInstance().readMessageRead().equals("")) {
            String[] messageRead = SharePreferencesUtil.getInstance().readMessageRead().split(",");
            for (int i = 0; i < body.getData().size(); i++) {
                if (isRead) {
                    for (int j = 0; j < messageRead.length; j++) {
                        if (body.getData().get(i).getId() == Integer.parseInt(messageRead[j])) {
                            isRead = true;
                            break;
                        } else {
                            isRead = false;
                        }
                    }
                }
            }
        }else {
            // With nothing stored, any message at all counts as unread. An empty message list
            // leaves the dot hidden in both branches.
            if (body.getData().size()>0) {
                isRead=false;
            }
        }
        if (isRead) {
            v_red.setVisibility(View.GONE);
        } else {
            v_red.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailed(String message) {
        ToastUtils.show(getActivity(), message);
    }
}
