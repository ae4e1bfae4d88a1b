// Stand-in for the Umeng share SDK's image (not served by any registry): the plain send intent
// of the ShareAction stand-in carries no picture.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
