package com.gardalix.market.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.gardalix.market.R;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the picked or taken picture ("path"); the top-right save writes it, scaled down to at most
 * MAX_SIDE pixels a side, as SavePath/head.JPEG and returns with the file in the result's extras,
 * which SettingActivity then uploads. A picture that cannot be read ends the screen with no extras.
 */
public class ImageActivity extends BaseActivity {
    /** The folder of the head photo to upload; no separator at the end. */
    public static String SavePath = Environment.getExternalStorageDirectory() + File.separator + "market" + File.separator + "head";
    private static final int MAX_SIDE = 640;

    private Bitmap bitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        initTopView(getString(R.string.image_title), 6, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        String path = getIntent().getStringExtra("path");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        bitmap = path == null || options.outWidth <= 0 ? null : BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            ToastUtils.show(this, getString(R.string.cant_find_pictures));
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_image)).setImageBitmap(bitmap);
    }

    private void save() {
        File file = new File(SavePath, "head.JPEG");
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            ToastUtils.show(this, getString(R.string.cant_find_pictures));
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("path", file.getPath()));
        finish();
    }
}
