/*
 * Static view helpers shared across the process: a soft-reference bitmap cache, a lookup of the
 * external storage path and a single alert dialog. readBitMap checks the cache first; on a miss it
 * decodes the raw resource at reduced size and color depth, caches the result and reads it back
 * through the cache. showAlertDialog closes any dialog still held in the static field, then builds
 * and shows a new one. That dialog's buttons call the given MyDialogInterface and then dismiss it.
 */
package com.gardalix.market.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.PopupWindow;

import com.gardalix.market.alertdialog.MyDialogInterface;
import com.gardalix.market.alertdialog.SweetAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 与View相关的工具类 <br/>
 */

public class ViewUtil {


    // 缓存Bitmap
    private static Map<String, SoftReference<Bitmap>> imageCache = new HashMap<>();


    private static PopupWindow popupWindow;


    // 读取图片
    public static Bitmap readBitMap(Context context, int resId) {
        // The resource id in decimal text is the cache key; for example, id 42 is stored under
        // "42".
        Bitmap bmp = getBitmapByPath(resId + "");
        if (bmp == null) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888 and has no alpha
            // channel. With inSampleSize 2, each side is halved, so a 400x300 image decodes to
            // 200x150, about 60 KB instead of 480 KB.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inJustDecodeBounds = false;
            opt.inSampleSize = 2;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            // 获取资源图片
            InputStream is = context.getResources().openRawResource(resId);
            // 加入缓存
            addBitmapToCache(resId + "", BitmapFactory.decodeStream(is, null, opt));
            // Runs whether or not decoding succeeded; a close error is only printed.
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reads back through the cache, so the result is null if decodeStream returned null or the
        // soft reference was already cleared.
        return getBitmapByPath(resId + "");
    }

    /**
     * Replaces any existing entry for the key. The SoftReference lets the garbage collector
     * reclaim the bitmap under memory pressure, while the map entry itself stays.
     */
    static public void addBitmapToCache(String path, Bitmap bmp) {
        // 软引用的Bitmap对象
        SoftReference<Bitmap> softBitmap = new SoftReference<>(bmp);
        imageCache.put(path, softBitmap);

    }

    /**
     * Returns null both for a key that was never cached and for one whose bitmap has been
     * reclaimed.
     */
    static public Bitmap getBitmapByPath(String path) {
        SoftReference<Bitmap> softBitmap = imageCache.get(path);
        return softBitmap == null ? null : softBitmap.get();
    }


    /**
     * Returns "" when external storage is not mounted, otherwise the storage root as a path
     * string.
     */
    public static String getSDPath() {
        String path = "";
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {

            sdDir = Environment.getExternalStorageDirectory();

        }
        if (sdDir != null) {

            path = sdDir.toString();
        }
        return path;
    }



    /**
     * 隐藏加载动画
     */
    public static void hideLoading() {
        // Clears the field after dismissing, so a second call does nothing.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
    }

    public static SweetAlertDialog dialog;

    /**
     * @param context
     * @param icon             对话框标题旁边加的图标
     * @param title            对话框标题
     * @param mess             对话框内容
     * @param negativeText
     * @param positiveText
     * @param dialogInterface
     */
    public static void showAlertDialog(Context context, int icon,
                                       String title, String mess, String negativeText,
                                       String positiveText, final MyDialogInterface dialogInterface) {
        // Only one dialog is kept in the static field; closing the previous one first stops it
        // from staying on screen once the field points to the new one.
        closeAlertDialog();
        // An icon of 0 selects the default dialog type; any other value is shown as a custom
        // image.
        if (icon == 0) {
            dialog = new SweetAlertDialog(context);
        } else {
            dialog = new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
            dialog.setCustomImage(icon);
        }

        dialog.setCancelable(true);
        dialog.showCancelButton(false);
        dialog.setTitleText(title);
        dialog.setContentText(mess);
        dialog.setCancelable(false);
        dialog.setCancelText(negativeText);
        dialog.setConfirmText(positiveText);
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                // The callback runs before the dismiss; with a null dialogInterface the button
                // only dismisses the dialog.
                if (dialogInterface != null) {
                    dialogInterface.onNegativeButtonClick();
                }
                dialog.dismiss();
            }
        });
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                if (dialogInterface != null) {
                    dialogInterface.onPositiveButtonClick();
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Dismisses the dialog but keeps the reference, so the field stays non-null after closing.
     */
    public static void closeAlertDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


}
