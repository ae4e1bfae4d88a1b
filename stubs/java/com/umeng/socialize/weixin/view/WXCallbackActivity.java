// Stand-in for the Umeng WeChat module's callback screen (not served by any registry): WeChat
// returns to it after a share; with no WeChat SDK here it has nothing to deliver and closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
