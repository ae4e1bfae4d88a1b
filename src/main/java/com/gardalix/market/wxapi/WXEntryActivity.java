package com.gardalix.market.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

//,这个WXEntryActivity实现微信登录分享回调的功能。
public class WXEntryActivity extends WXCallbackActivity {
}
