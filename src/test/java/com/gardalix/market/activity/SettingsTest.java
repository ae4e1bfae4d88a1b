/*
 * Robolectric tests drive the settings screen against the local shop server that ServerRule
 * supplies, covering renaming, a new head photo from the album or the camera, and logging out.
 * Each test first stores seed user 1 in the preferences, then clicks views and follows the intents
 * that the shadow activity recorded into the next screen. ServerRule.open builds that next screen,
 * and back hands its result to the caller. The assertions then check the server's State as well as
 * what the screen shows, and ServerRule.await covers the waits that server replies cause.
 */
package com.gardalix.market.activity;

import static com.gardalix.market.ServerRule.back;
import static com.gardalix.market.ServerRule.open;
import static com.gardalix.market.ServerRule.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.gardalix.market.R;
import com.gardalix.market.ServerRule;
import com.gardalix.market.util.SharePreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import shopserver.ShopServer;
import shopserver.State;

/** The settings screen as the personal tab's row opens it (for a result, request 0). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Gives the tests rule.server, whose state() they read to check what each screen sent.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * The uid, mobile and nickname must be in the preferences before setup() runs create, start
     * and resume, or the screen reads empty values.
     */
    private SettingActivity openSettings() {
        SharePreferencesUtil prefs = SharePreferencesUtil.getInstance();
        State.User user = rule.server.state().user(1);
        prefs.saveUid("1");
        prefs.saveMobile(user.phone);
        prefs.saveNickName(user.name);
        return Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
    }

    /** Taps a choice of the head-photo menu and returns what it started. */
    private static IntentForResult pick(SettingActivity settings, int item) {
        // Clicking the head-icon row opens a popup menu, which is the application's latest popup
        // window, and the chosen item in it is clicked.
        settings.findViewById(R.id.rl_head_icon).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        // This is null when the choice started nothing, which the camera test relies on.
        return shadowOf(settings).getNextStartedActivityForResult();
    }

    /**
     * Copies the stream in 4096-byte chunks until read returns -1 (or 0), then closes the stream,
     * so callers get every byte and need not close it.
     */
    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void aNicknameIsSavedAndShown() throws Exception {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.rl_edit_nickname).performClick();
        IntentForResult toEdit = shadowOf(settings).getNextStartedActivityForResult();
        // The name editor is built from the intent that settings started for a result, so back can
        // route its result to the right request.
        EditNameActivity edit = open(EditNameActivity.class, toEdit);
        ((EditText) edit.findViewById(R.id.ed_nickname)).setText("明明");
        edit.findViewById(R.id.tv_update).performClick();
        assertTrue(ServerRule.await(edit::isFinishing));
        back(settings, toEdit, edit);

        assertEquals("明明", rule.server.state().user(1).name);
        assertEquals("明明", text(settings, R.id.tv_name));
        // Settings reports code 2 to its own caller after the nickname changes.
        assertEquals(2, shadowOf(settings).getResultCode());
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedAndBecomesTheHeadPhoto() throws Exception {
        SettingActivity settings = openSettings();
        // The server's bundled fruit.png is copied to a temp file so the album result can carry a
        // plain file Uri.
        File picture = File.createTempFile("album", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(read(ShopServer.class.getResourceAsStream("img/fruit.png")));
        out.close();
        IntentForResult toAlbum = pick(settings, R.id.item_popupwindows_Photo);
        assertEquals(Intent.ACTION_PICK, toAlbum.intent.getAction());
        // This stands for the album returning the picked file with RESULT_OK, which makes settings
        // start ImageActivity for a result.
        shadowOf(settings).receiveResult(toAlbum.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        IntentForResult toImage = shadowOf(settings).getNextStartedActivityForResult();
        ImageActivity image = open(ImageActivity.class, toImage);
        image.findViewById(R.id.tv_update).performClick();
        back(settings, toImage, image);

        State.User user = rule.server.state().user(1);
        // The upload finishes later, and the stored icon then becomes a URL under the server's
        // img/upload path.
        assertTrue(ServerRule.await(() -> SharePreferencesUtil.getInstance().readIcon().startsWith(rule.server.baseUrl() + "img/upload")));
        assertEquals(user.headImg, SharePreferencesUtil.getInstance().readIcon());
        // The head.JPEG kept under ImageActivity.SavePath must match, byte for byte, what the
        // server now serves at the user's headImg.
        byte[] saved = read(new FileInputStream(new File(ImageActivity.SavePath, "head.JPEG")));
        assertTrue(saved.length > 0);
        assertArrayEquals(saved, read(new URL(user.headImg).openStream()));
    }

    @Test
    public void withoutACameraAppNothingStartsAndACancelledCameraOpensNothing() {
        // With storage mounted, the camera choice gets as far as starting the capture intent.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingActivity settings = openSettings();
        // As on a device, starting what nothing can take throws.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Nothing resolves ACTION_IMAGE_CAPTURE yet, so no activity was started for a result.
        assertNull(pick(settings, R.id.item_popupwindows_camera));

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        // Once a resolver is registered for the capture action, the same menu choice does start
        // it.
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        IntentForResult toCamera = pick(settings, R.id.item_popupwindows_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, toCamera.intent.getAction());
        // A cancelled capture with no data must not lead to the crop screen.
        shadowOf(settings).receiveResult(toCamera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(settings).getNextStartedActivityForResult());
    }

    @Test
    public void logOutLandsOnLoginWithNothingBehindAndTheSplashNoLongerLogsIn() throws Exception {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.btn_logout).performClick();
        // Logging out takes effect only through the confirm button of the dialog that appears.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure).performClick();

        Intent login = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The mask checks that both flags are set whatever other flags the intent has, so login
        // starts on a cleared task.
        int clear = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clear, login.getFlags() & clear);
        assertTrue(settings.isFinishing());
        assertEquals("", SharePreferencesUtil.getInstance().readUid());

        // A fresh splash screen after logout finds no login to restore and goes to the guide, as
        // for a new user.
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(ServerRule.await(() -> shadowOf(splash).peekNextStartedActivity() != null));
        assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
