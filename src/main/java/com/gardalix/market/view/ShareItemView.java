/*
 * Builds one row view for an invited user from a ShareDataBean. The row shows an avatar loaded
 * from a URI into a Fresco SimpleDraweeView, the name, the invitation date, the phone as returned
 * by Util.transPhoneNumber, and four status lines. getView inflates a fresh view on each call and
 * rebinds the widget fields to it, so those fields refer only to the latest row returned.
 */
package com.gardalix.market.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardalix.market.R;
import com.gardalix.market.bean.ShareDataBean;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.Util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareItemView {
    private Context context;
    private View rootView;
    private SimpleDraweeView iv_school;
    private TextView name;
    private TextView tv_time;
    private TextView phone;
    private TextView tv_isperfect;
    private TextView tv_isbinding;
    private TextView tv_isorder;
    private TextView tv_isrecharge;
    private ImageView iv_isorder;
    private ImageView iv_isrecharge;
    private ImageView iv_isbinding;
    private SharePreferencesUtil sharePreferencesUtil;

    public ShareItemView(Context context) {
        this.context = context;
    }

    public View getView(ShareDataBean bean) {
        LayoutInflater inflater = LayoutInflater.from(context);
        sharePreferencesUtil = new SharePreferencesUtil();
        // Inflated without a parent, so the caller decides where the returned view is attached.
        rootView = inflater.inflate(R.layout.item_share_layout, null, false);
        iv_school = (SimpleDraweeView) rootView.findViewById(R.id.iv_school);
        name = (TextView) rootView.findViewById(R.id.name);
        tv_time = (TextView) rootView.findViewById(R.id.tv_time);
        phone = (TextView) rootView.findViewById(R.id.phone);
        tv_isperfect = (TextView) rootView.findViewById(R.id.tv_isperfect);
        tv_isbinding = (TextView) rootView.findViewById(R.id.tv_isbinding);
        tv_isrecharge = (TextView) rootView.findViewById(R.id.tv_isrecharge);
        tv_isorder = (TextView) rootView.findViewById(R.id.tv_isorder);
        iv_isbinding = (ImageView) rootView.findViewById(R.id.iv_isbinding);
        iv_isrecharge = (ImageView)rootView.findViewById(R.id.iv_isrecharge);
        iv_isorder = (ImageView)rootView.findViewById(R.id.iv_isorder);

        Uri uri = Uri.parse(bean.getWximage());
        iv_school.setImageURI(uri);
        name.setText(bean.getWxname());
        // createtime must match yyyy-MM-dd HH:mm:ss; parse with a ParsePosition returns null
        // instead of throwing on a mismatch. Only the date part is kept, with dots in place of
        // dashes, and a fixed suffix follows it.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(bean.getCreatetime(), pos);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        String dateString = format.format(strtodate);
        tv_time.setText(dateString + "受邀");

        phone.setText(Util.transPhoneNumber(bean.getPhone()));

        // Each flag treats 0 as not done and any other value as done. isperfect only swaps the
        // background and text, while the other flags pair a "no" icon with market_orange2 text, or
        // an "is" icon with black text.
        if (bean.getIsperfect() == 0){
            tv_isperfect.setBackgroundResource(R.drawable.share_noperfect_bg);
            tv_isperfect.setText("未完善个人信息");
        }else{
            tv_isperfect.setBackgroundResource(R.drawable.share_isperfect_bg);
            tv_isperfect.setText("已完善个人信息");
        }

        if (bean.getIsbinding() == 0){
            iv_isbinding.setImageResource(R.mipmap.share_no_icon);
            tv_isbinding.setText("未绑定手掌身份");
            tv_isbinding.setTextColor(context.getResources().getColor(R.color.market_orange2));
        }else{
            iv_isbinding.setImageResource(R.mipmap.share_is_icon);
            tv_isbinding.setText("已绑定手掌身份");
            tv_isbinding.setTextColor(context.getResources().getColor(R.color.market_black));
        }

        if (bean.getRechargetype() == 0) {
            iv_isrecharge.setImageResource(R.mipmap.share_no_icon);
            tv_isrecharge.setText("未成功充值");
            tv_isrecharge.setTextColor(context.getResources().getColor(R.color.market_orange2));
        }else {
            iv_isrecharge.setImageResource(R.mipmap.share_is_icon);
            tv_isrecharge.setText("已成功充值");
            tv_isrecharge.setTextColor(context.getResources().getColor(R.color.market_black));
        }

        // ordertype has three outcomes: 0 and 1 both use the not-done style with different texts,
        // and any other value uses the done style.
        if (bean.getOrdertype() == 0) {
            iv_isorder.setImageResource(R.mipmap.share_no_icon);
            tv_isorder.setText("未成功下单");
            tv_isorder.setTextColor(context.getResources().getColor(R.color.market_orange2));
        } else if(bean.getOrdertype() == 1){
            iv_isorder.setImageResource(R.mipmap.share_no_icon);
            tv_isorder.setText("已下单未收货");
            tv_isorder.setTextColor(context.getResources().getColor(R.color.market_orange2));
        }else{
            iv_isorder.setImageResource(R.mipmap.share_is_icon);
            tv_isorder.setText("已成功下单");
            tv_isorder.setTextColor(context.getResources().getColor(R.color.market_black));
        }
        return rootView;
    }
}
