// Stand-in for the Umeng share SDK's platform settings (not served by any registry).
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }
}
