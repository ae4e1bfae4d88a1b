/*
 * Shows the signed-in user's profile settings (nickname, sex, birthday, avatar, cache size and a
 * push-message switch) from SharePreferencesUtil, and sends each tap to an edit screen, a dialog
 * or an avatar picker. Changing the avatar is a chain of activity results: camera (request 1) or
 * gallery (request 0) leads to ImageActivity (request 4), which is expected to leave head.JPEG
 * under ImageActivity.SavePath. That file is uploaded through PersonalPresenter.pullData,
 * onSuccess saves the returned path with presenter.save, and onSaveSuccess stores it as the icon
 * and calls refresh. Edit screens that finish with result code 2 also trigger refresh.
 */
package com.gardalix.market.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardalix.market.R;
import com.gardalix.market.Utils;
import com.gardalix.market.base.BaseActivity;
import com.gardalix.market.bean.BaseBean;
import com.gardalix.market.bean.PersonalImageBean;
import com.gardalix.market.presenter.PersonalPresenter;
import com.gardalix.market.util.DataCleanManager;
import com.gardalix.market.util.FileUtils;
import com.gardalix.market.util.SharePreferencesUtil;
import com.gardalix.market.util.ToastUtils;
import com.gardalix.market.view.ClearDialog;
import com.gardalix.market.view.LogoutDialog;
import com.gardalix.market.view.SelectPicPopupWindow;
import com.gardalix.market.viewinterface.PersonalImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SettingActivity extends BaseActivity implements View.OnClickListener, PersonalImageView {

    private Button btn_logout;
    private SimpleDraweeView iv_icon;
    private RelativeLayout rl_head_icon;
    private RelativeLayout rl_edit_nickname;
    private RelativeLayout rl_sex;
    private RelativeLayout rl_born;
    private RelativeLayout rl_clear_cache;
    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_born;
    private TextView tv_cache;
    private CheckBox iv_right4;
    private LogoutDialog logoutDialog;
    private ClearDialog clearDialog;
    private PersonalPresenter presenter;
    private SharePreferencesUtil sharePreferencesUtil;

    /**
     * Static, so the last gallery path is shared by every instance of this activity; it is written
     * only in sendPicByUri before ImageActivity is launched.
     */
    private static String picPath = "";
    private LinearLayout ll_main;
    private SelectPicPopupWindow menuWindow;
    /**
     * Set by photo() before the camera starts and read in onActivityResult case 1, because the
     * camera result carries no path of its own.
     */
    private File _photoFile;
    private String photoFilePath;
    /**
     * Server-side image path from onSuccess, kept here so that onSaveSuccess can store the same
     * value once the save call returns.
     */
    private String path;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initTopView("设置", 3);
        initView();
    }

    private void initView() {
        // Both dialogs are built from the same layout and the same sure/cancel button ids.
        logoutDialog = new LogoutDialog(this, R.layout.logout_tip_layout, new int[]{R.id.dialog_sure, R.id.dialog_cancel});
        clearDialog = new ClearDialog(this, R.layout.logout_tip_layout, new int[]{R.id.dialog_sure, R.id.dialog_cancel});
        presenter = new PersonalPresenter(this);
        sharePreferencesUtil = new SharePreferencesUtil();
        btn_logout = findViewById(R.id.btn_logout);
        iv_icon = findViewById(R.id.iv_icon);
        tv_name = findViewById(R.id.tv_name);
        tv_sex = findViewById(R.id.tv_sex);
        tv_born = findViewById(R.id.tv_born);
        rl_head_icon = findViewById(R.id.rl_head_icon);
        rl_edit_nickname = findViewById(R.id.rl_edit_nickname);
        rl_sex = findViewById(R.id.rl_sex);
        rl_born = findViewById(R.id.rl_born);
        ll_main = findViewById(R.id.ll_main);
        iv_right4 = findViewById(R.id.iv_right4);
        tv_cache = findViewById(R.id.tv_cache);
        rl_clear_cache = findViewById(R.id.rl_clear_cache);
        btn_logout.setOnClickListener(this);
        rl_head_icon.setOnClickListener(this);
        rl_edit_nickname.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        rl_born.setOnClickListener(this);
        rl_clear_cache.setOnClickListener(this);
        // Must run after all the findViewById calls above, because refresh writes into every one
        // of these views.
        refresh();
    }

    /**
     * Sets result code 2 on each call, so whichever screen started this one receives 2 when it
     * finishes. If reading the cache size throws, the trace is printed and tv_cache keeps its old
     * text. The check state is set before the listener is attached, so on the first call it does
     * not start or stop push. On later calls the earlier listener is still attached, but a
     * listener fires only if the stored flag differs from the current check state.
     */
    public void refresh() {
        setResult(2);
        tv_name.setText(sharePreferencesUtil.readNickName());
        tv_sex.setText(sharePreferencesUtil.readSexCode());
        tv_born.setText(sharePreferencesUtil.readBirthday());
        try {
            tv_cache.setText(DataCleanManager.getTotalCacheSize(SettingActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri uri = Uri.parse(sharePreferencesUtil.readIcon());
        iv_icon.setImageURI(uri);
        // A stored 0 means off; any other value shows the box checked.
        if (sharePreferencesUtil.readIsMsgPush() == 0) {
            iv_right4.setChecked(false);
        } else iv_right4.setChecked(true);
        iv_right4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked stores 1 and starts push with the value that Utils.getMetaValue returns
                // for "api_key"; unchecked stores 0 and stops push.
                if (b) {
                    sharePreferencesUtil.saveIsMsgPush(1);
                    PushManager.startWork(getApplicationContext(), 0,
                            Utils.getMetaValue(SettingActivity.this, "api_key"));
                } else {
                    sharePreferencesUtil.saveIsMsgPush(0);
                    PushManager.stopWork(SettingActivity.this);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // The three edit screens use request code 0, the same code as the gallery picker, so
        // onActivityResult tells them apart only by whether the returned Intent carries a data
        // Uri.
        switch (view.getId()) {
            case R.id.btn_logout:
                logoutDialog.show();
                break;
            case R.id.rl_head_icon:
                // A new popup is made on each tap and kept in menuWindow, so itemsOnClick can
                // dismiss the window that is currently showing.
                menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
                menuWindow.showAtLocation(ll_main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_edit_nickname:
                startActivityForResult(new Intent(this, EditNameActivity.class), 0);
                break;
            case R.id.rl_sex:
                startActivityForResult(new Intent(this, EditSexActivity.class), 0);
                break;
            case R.id.rl_born:
                startActivityForResult(new Intent(this, EditAgeActivity.class), 0);
                break;
            case R.id.rl_clear_cache:
                clearDialog.show();
                break;
        }
    }

    //为弹出窗口popupwindow实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            // The popup is dismissed before the switch, so it closes for every item, including ids
            // that fall to default.
            menuWindow.dismiss();
            switch (v.getId()) {
                //拍照
                case R.id.item_popupwindows_camera:
                    goCamera();
                    break;
                case R.id.item_popupwindows_Photo:
                    getImageFromGallery();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check runs separately from the requestCode switch below, so a result of 2 refreshes
        // the view and the request code is still handled. Example: an edit screen returns 2 with a
        // null Intent, refresh runs, then case 0 sees data == null and does nothing else.
        switch (resultCode) {
            case 2:
                refresh();
                break;
        }
        switch (requestCode) {
            case 0:
                // Only an Intent with a non-null data Uri, as the gallery picker returns, goes on
                // to sendPicByUri.
                if (data != null) {
                    Uri selectedImage = data.getData();
                    if (selectedImage != null) {
                        sendPicByUri(selectedImage);
                    }
                }
                break;
            // The camera writes to EXTRA_OUTPUT and returns no data, so the path comes from the
            // field that photo() set. A cancelled camera opens nothing.
            case 1://拍照
                if (resultCode != RESULT_OK) {
                    break;
                }
                Intent intent = new Intent(this, ImageActivity.class);
                intent.putExtra("path", photoFilePath);
                startActivityForResult(intent, 4);
                break;
            case 4:
                // Only logs whether external storage can be read and written; the outcome does not
                // change the flow.
                File sd = Environment.getExternalStorageDirectory();
                Log.i("TAG", "canWrite======" + sd.canWrite() + ";canRead====" + sd.canRead());
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        try {
                            // Opening and then closing the stream only checks that head.JPEG
                            // exists and can be read. A FileNotFoundException, which is an
                            // IOException, skips the upload, so nothing is sent when ImageActivity
                            // did not write the file.
                            new FileInputStream(ImageActivity.SavePath + File.separator + "head.JPEG").close();
                            upload("head.JPEG", ImageActivity.SavePath + File.separator + "head.JPEG");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    /**
     * The presenter reports back through showProgress, hideProgress, onSuccess and onFailed on
     * this activity.
     */
    private void upload(String fName, String picPath) {
        presenter.pullData(sharePreferencesUtil.readUid(), fName, picPath);
    }

    private void sendPicByUri(Uri selectedImage) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        String notFoundText = getResources().getString(R.string.cant_find_pictures);
        if (cursor != null) {
            int column_index = cursor.getColumnIndex(filePathColumn[0]);
            cursor.moveToFirst();
            String picturePath = cursor.getString(column_index);
            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                cursor.close();
            }
            // Checks for the literal text "null" as well as a real null.
            if (picturePath == null || picturePath.equals("null")) {
                Toast toast = Toast.makeText(this, notFoundText, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            picPath = picturePath;
            Intent intent = new Intent(this, ImageActivity.class);
            intent.putExtra("path", picPath);
            startActivityForResult(intent, 4);
        } else {
            File file = new File(selectedImage.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(this, notFoundText, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            picPath = file.getAbsolutePath();
            Intent intent = new Intent(this, ImageActivity.class);
            intent.putExtra("path", picPath);
            startActivityForResult(intent, 4);
        }
    }

    /**
     * 打开摄像头
     */
    public void goCamera() {
        photo();
    }

    /**
     * The file name is the current time in milliseconds plus ".JPEG"; for example, 12345 gives
     * FileUtils.SDPATH + "12345.JPEG". The file and its parent folders are created before launch
     * so the camera has a target at EXTRA_OUTPUT. photoFilePath is updated even when no camera app
     * exists.
     */
    public void photo() {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "请检查手机是否有SD卡", Toast.LENGTH_SHORT).show();
            return;
        }
        String Timestamp = String.valueOf(System.currentTimeMillis());
        photoFilePath = FileUtils.SDPATH + Timestamp
                + ".JPEG";
        _photoFile = new File(photoFilePath);
        try {
            if (!_photoFile.exists()) {
                _photoFile.getParentFile().mkdirs();
                _photoFile.createNewFile();
            }
        } catch (IOException e) {
        }

        Intent intent = new Intent(
                android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera is launched only if some app handles ACTION_IMAGE_CAPTURE; otherwise the tap
        // does nothing more.
        if (intent.resolveActivity(getPackageManager()) != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(photoFilePath)));
            startActivityForResult(intent, 1);
        }
    }

    public void getImageFromGallery() {
        Intent intent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            // 4.4以上系统使用这个方法处理照片
            intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 0);
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    /**
     * First step after the upload: keeps the returned path, then asks the presenter to save it for
     * this uid under the value "3". Its reply comes to onSaveSuccess.
     */
    @Override
    public void onSuccess(PersonalImageBean body) {
        path = body.getPath();
        presenter.save(sharePreferencesUtil.readUid(), "3", path);
    }

    @Override
    public void onFailed(String message) {
        ToastUtils.show(SettingActivity.this, message);
    }

    @Override
    public void onSaveSuccess(BaseBean body) {
        ToastUtils.show(SettingActivity.this, "修改成功");
        // Saves the icon before refresh, because refresh reloads iv_icon from the stored value.
        sharePreferencesUtil.saveIcon(path);
        setResult(2);
        refresh();
    }
}
