/*
 * Binds message items to list rows. Each row shows the title, introduction and creation time, plus
 * a type tag whose text and background depend on the message type and on whether the message id is
 * in the read-id list in shared preferences. Clicking a row passes the message's source id, type
 * and id to the hosting MessageActivity. It also appends the id to that comma-separated list, so a
 * later bind of the row shows it as read.
 */
package com.gardalix.market.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardalix.market.R;
import com.gardalix.market.adapter.ActRecycleAdapterHolder;
import com.gardalix.market.bean.MessageDataBean;
import com.gardalix.market.util.SharePreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/*消息展示列表适配器*/
public class Messageadapter extends RecyclerView.Adapter<ActRecycleAdapterHolder> {
    /**
     * Must be a MessageActivity, because the row click casts it to one; it is also the inflation
     * context.
     */
    private Activity mContext;
    private List<MessageDataBean> prodata = new ArrayList<>();

    public Messageadapter(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the given list itself rather than a copy and rebinds every row; a null list would make
     * getItemCount throw.
     */
    public void setProDate(List<MessageDataBean> entities) {
        prodata = entities;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return prodata.size();
    }

    @Override
    public void onBindViewHolder(final ActRecycleAdapterHolder holder, final int position) {
        // Final copy of the bind-time position, captured by the click listener below.
        final int index = position;
        holder.tv_title.setText(prodata.get(position).getTitle());
        holder.tv_info.setText(prodata.get(position).getIntroduction());
        holder.tv_time.setText(prodata.get(position).getCreateTime());
        int msgType = prodata.get(position).getMsgType();//消息的类型

        // 是否已读
        boolean isRead = false;
        // The read list is stored as ids joined by commas, for example "3,7,12", and an empty
        // string means nothing has been read; each entry is parsed as an int and compared with
        // this message id, so id 7 sets isRead.
        if (!SharePreferencesUtil.getInstance().readMessageRead().equals("")) {
            String[] messageRead = SharePreferencesUtil.getInstance().readMessageRead().split(",");
            for (int i = 0; i < messageRead.length; i++) {
                if (prodata.get(position).getId() == Integer.parseInt(messageRead[i])) {
                    isRead = true;// 已阅读过
                }
            }
        }
        // 不同的类型显示的样式不同
        if (isRead) {
            holder.tv_tip.setBackgroundResource(R.drawable.message_tip_bg_gray);//设置矩形圆角：灰色背景
            if (msgType == 1 || msgType == 2 || msgType == 3 || msgType == 5) {//判断是否是订单类的消息
                holder.tv_tip.setText("订单信息");
                //订单信息
            } else if (msgType == 4) {
                holder.tv_tip.setText("版本升级");
                //版本升级
            } else if (msgType == 6) {
                holder.tv_tip.setText("促销活动");
                //促销活动
            } else {
                holder.tv_tip.setText("优惠礼包");
                //优惠礼包
            }
        } else {
            if (msgType == 1 || msgType == 2 || msgType == 3 || msgType == 5) {
                holder.tv_tip.setBackgroundResource(R.drawable.message_tip_bg1);
                holder.tv_tip.setText("订单信息");
            } else if (msgType == 4) {
                holder.tv_tip.setBackgroundResource(R.drawable.message_tip_bg);
                holder.tv_tip.setText("版本升级");
            } else if (msgType == 6) {
                holder.tv_tip.setBackgroundResource(R.drawable.message_tip_bg);
                holder.tv_tip.setText("促销活动");
            } else {

                holder.tv_tip.setBackgroundResource(R.drawable.message_tip_bg);
                holder.tv_tip.setText("优惠礼包");
            }
        }

        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int type = prodata.get(index).getMsgType();
                ((MessageActivity) mContext).checkMessage("" + prodata.get(index).getSourceid(), type, "" + prodata.get(index).getId());

                // 已读处理：已读ID以逗号分隔保存
                if (SharePreferencesUtil.getInstance().readMessageRead().equals("")) {
                    // An empty list gets the bare id, otherwise ", id" is appended; clicking again
                    // appends the same id again, and the read check still matches it.
                    SharePreferencesUtil.getInstance().saveMessageRead(prodata.get(index).getId() + "");
                } else {
                    SharePreferencesUtil.getInstance().saveMessageRead(SharePreferencesUtil.getInstance().readMessageRead() + "," + prodata.get(index).getId());
                }
            }
        });

    }

    @Override
    public ActRecycleAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches rows itself; viewType is handed on to the holder.
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_message_item, parent, false);
        return new ActRecycleAdapterHolder(v, viewType);
    }

}
