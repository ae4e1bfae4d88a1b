/*
 * App-wide setup. onCreate initialises the analytics, share, map and image-pipeline SDKs, and
 * builds one shared LocationService and Vibrator held in public fields. The static getInstance
 * returns this object once onCreate has run.
 */
package com.gardalix.market.base;

import android.app.Application;
import android.content.Context;
import android.os.Vibrator;
import android.support.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.gardalix.market.service.LocationService;

public class BaseApplication extends Application {
    public static BaseApplication getInstance() {
        // Returns null until onCreate has set me.
        return me;
    }

    private static BaseApplication me;
    public LocationService locationService;
    public Vibrator mVibrator;
    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY","umeng",UMConfigure.DEVICE_TYPE_PHONE,"");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        SDKInitializer.initialize(this);
        locationService = new LocationService(getApplicationContext());
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        SDKInitializer.initialize(getApplicationContext());
        // me is assigned only after the SDK setup and the LocationService constructor, so
        // getInstance still returns null while those run.
        me=this;
        // SoLoader is off in the manifest, so the image pipeline runs without its native code.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex in attachBaseContext makes classes in secondary dex files loadable
        // before onCreate starts.
        MultiDex.install(this);
    }

}
