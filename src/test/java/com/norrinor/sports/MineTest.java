/*
 * Drives the mine tab of the main screen, the profile editor, settings, the account page and the
 * change-password form through Robolectric, against the club server that the base class starts.
 * Every test first makes a fresh user and logs in through the login screen, using signedInUser or
 * registerUser followed by logIn. Server-side effects are checked by posting forms straight to the
 * server, or by collecting its log lines with serverLog. Replies arrive on okhttp threads, so any
 * check that depends on one goes through waitFor or waitForToast, which keep running the main
 * looper until the expected state shows.
 */
package com.norrinor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.norrinor.library.config.URLConfig;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.utils.StorageUtil;
import com.norrinor.sports.activity.LoginActivity;
import com.norrinor.sports.activity.MainActivity;
import com.norrinor.sports.activity.MyAccountActivity;
import com.norrinor.sports.activity.MyAlterNameActivity;
import com.norrinor.sports.activity.MyAlterPasswordActivity;
import com.norrinor.sports.activity.MyChallengeActivity;
import com.norrinor.sports.activity.MyCreateActivity;
import com.norrinor.sports.activity.MyDynamicActivity;
import com.norrinor.sports.activity.MyGathersActivity;
import com.norrinor.sports.activity.MyInformationActivity;
import com.norrinor.sports.activity.MyJoinActivity;
import com.norrinor.sports.activity.MySettingActivity;
import com.norrinor.sports.activity.ReportActivity;
import com.norrinor.sports.activity.SelectSpotsActivity;
import com.norrinor.sports.ease.NeeFriendsMsgActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mine page, profile, settings and my account; and the change-password checks. */
public class MineTest extends ClubTestBase {

    @Test
    public void minePageShowsNameAndOpensEachEntry() throws Exception {
        // The argument "1" is saved as the new user's sport_label_ids before login, so the mine
        // page opens for a user who already has a label.
        signedInUser("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tvTabMine);
        assertEquals(UserDataUtil.getUser().getUsername(), text(main, R.id.tvMyName));
        // Each row pairs a view id on the mine page with the activity class its click must start.
        Object[][] entries = {
                {R.id.ivEditInfo, MyInformationActivity.class},
                {R.id.llytMySport, SelectSpotsActivity.class},
                {R.id.llytMyDynamic, MyDynamicActivity.class},
                {R.id.MyCreate, MyCreateActivity.class},
                {R.id.llytMyJion, MyJoinActivity.class},
                {R.id.llytMyChallege, MyChallengeActivity.class},
                {R.id.llytMyGather, MyGathersActivity.class},
                {R.id.llyMyAccout, MyAccountActivity.class},
                {R.id.llytMessage, NeeFriendsMsgActivity.class},
                {R.id.llytMySetting, MySettingActivity.class}};
        for (Object[] entry : entries) {
            click(main, (Integer) entry[0]);
            // getNextStartedActivity removes the intent it returns, so each entry checks only the
            // intent queued by its own click, not one left by an earlier row.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void minePageTakesAvatarFromServer() throws Exception {
        // The user is registered and signed in through direct posts, so the old avatar can be
        // stored on the server before the device logs in.
        String mobile = registerUser("pw123456");
        String sign = sign(mobile, "pw123456");
        post(URLConfig.URL_SAVA_INFO, "u_sign", sign, "avatar_url", "/Uploads/old.jpg");
        logIn(mobile, "pw123456");
        // changed on another device after this one logged in
        post(URLConfig.URL_SAVA_INFO, "u_sign", sign, "avatar_url", "/Uploads/new.jpg");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tvTabMine);
        // The click is repeated inside waitFor because the avatar reply arrives asynchronously,
        // and clicks made before it lands may still carry the old URL in the "url" extra.
        waitFor(() -> {
            click(main, R.id.ivEditInfo);
            Intent next = shadowOf(main).getNextStartedActivity();
            return "/Uploads/new.jpg".equals(next.getStringExtra("url"));
        });

        // left before the reply comes
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        left.get().findViewById(R.id.tvTabMine).performClick();
        // Running pending transactions attaches the mine fragment at once, so its request is
        // already under way when the activity is torn down.
        left.get().getFragmentManager().executePendingTransactions();
        left.pause().stop().destroy();
        // settle waits until the dispatcher has no running calls and then idles the looper, so the
        // late callback runs against the destroyed screen inside this test.
        settle();
    }

    @Test
    public void profileAvatarNameAndSex() throws Exception {
        signedInUser("1");
        MyInformationActivity info = Robolectric.buildActivity(MyInformationActivity.class,
                new Intent().putExtra("url", "")).setup().get();

        click(info, R.id.llytHead);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPhotoAlbum).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        // The album request code is checked by value, so changing it in the activity breaks this
        // assertion.
        assertEquals(256, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A real 64 by 64 red JPEG is written so the URI handed back in the result points at a
        // decodable file.
        File image = new File(StorageUtil.IMAGE_DIR, "head.jpg");
        image.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        waitForToast("头像修改成功");

        click(info, R.id.llytHead);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCmaera).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(info).getNextStartedActivityForResult();
        // The first camera result comes back before anything exists at the EXTRA_OUTPUT path, so
        // the failure toast is expected; the same intent is answered again after the photo is
        // written there.
        shadowOf(info).receiveResult(shot.intent, Activity.RESULT_OK, null);
        waitForToast("获取图片失败");
        Uri photo = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(info).receiveResult(shot.intent, Activity.RESULT_OK, null);
        waitForToast("头像修改成功");

        click(info, R.id.llytName);
        MyAlterNameActivity alter = Robolectric.buildActivity(MyAlterNameActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        type(alter, R.id.edtTxtUserName, "晨跑者");
        click(alter, R.id.tvRight);
        waitFor(alter::isFinishing);
        // The name shown on the profile screen is read only after the rename screen has finished.
        assertEquals("晨跑者", text(info, R.id.tvName));

        click(info, R.id.llytSex);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_nv).performClick();
        // Waits for the sex dialog to close before reading tvSex.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("女", text(info, R.id.tvSex));

        // Reads the profile back from the server, so the three edits are proved stored and not
        // only shown on screen.
        Map<?, ?> held = (Map<?, ?>) post(URLConfig.URL_GET_INFO, "u_sign", UserDataUtil.getUser().getU_sign()).get("data");
        assertEquals("晨跑者", held.get("username"));
        assertEquals("女", held.get("sex"));
        String avatar = (String) held.get("avatar_url");
        assertTrue(avatar.startsWith("/Uploads/"));
        assertEquals(avatar, UserDataUtil.getUser().getAvatar_url());
        // Fetching REQUEST_PHOTO plus the stored relative path proves the uploaded avatar is
        // actually served, not just recorded.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(URLConfig.REQUEST_PHOTO + avatar).build()).execute()) {
            assertTrue(served.isSuccessful() && served.body().bytes().length > 0);
        }
    }

    @Test
    public void settingsChangePasswordFeedbackAndLogOut() throws Exception {
        String mobile = signedInUser("1");
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();

        click(settings, R.id.llytAlterPassword);
        MyAlterPasswordActivity pwd = Robolectric.buildActivity(MyAlterPasswordActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        type(pwd, R.id.edtTxtPassword, "pw123456");
        type(pwd, R.id.edtTxtNewPassword, "pw654321");
        type(pwd, R.id.edtTxtNewAgain, "pw654321");
        click(pwd, R.id.tvRight);
        waitFor(pwd::isFinishing);
        // Gson parses JSON numbers as Double, hence 1.0 and 0.0: the old password must now be
        // refused and the new one accepted.
        assertEquals(1.0, post(URLConfig.URL_LOGIN, "mobile", mobile, "password", "pw123456").get("code"));
        assertEquals(0.0, post(URLConfig.URL_LOGIN, "mobile", mobile, "password", "pw654321").get("code"));

        // The listener is attached before the feedback is sent, so it captures only report lines
        // logged from this point on.
        List<String> reports = serverLog("report: ");
        click(settings, R.id.llytFeedback);
        Intent feedback = shadowOf(settings).getNextStartedActivity();
        // The settings screen opens ReportActivity with type "4", which the report screen titles
        // 用户反馈.
        assertEquals("4", feedback.getStringExtra("type"));
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, feedback).setup().get();
        assertEquals("用户反馈", text(report, R.id.tvTitle));
        type(report, R.id.et_des, "希望多办夜跑");
        click(report, R.id.tvRight);
        waitFor(report::isFinishing);
        // Exactly one report line is expected, and it must carry both the type and the typed text.
        assertEquals(1, reports.size());
        assertTrue(reports.get(0).contains("\"type\":\"4\""));
        assertTrue(reports.get(0).contains("希望多办夜跑"));

        click(settings, R.id.tvLogout);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logging out must clear both the app's stored login and the chat client's current user.
        assertFalse(UserDataUtil.isLogin());
        assertNull(EMClient.getInstance().getCurrentUser());
    }

    @Test
    public void myAccountShowsMobileAndName() throws Exception {
        String mobile = signedInUser("1");
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        assertEquals(mobile, text(account, R.id.tvMobile));
        assertEquals(UserDataUtil.getUser().getUsername(), text(account, R.id.tvName));
    }

    @Test
    public void changePasswordChecks() throws Exception {
        signedInUser("1");
        MyAlterPasswordActivity pwd = Robolectric.buildActivity(MyAlterPasswordActivity.class).setup().get();
        // Each row holds old password, new password, repeat and expected toast; from the second
        // row on, the first input that is empty or, in the last row, mismatched is the one whose
        // message is expected.
        String[][] cases = {
                {"", "a1", "a1", "旧密码不能为空"},
                {"pw123456", "", "a1", "新密码不能为空"},
                {"pw123456", "a1", "", "再次输入密码不能为空"},
                {"pw123456", "a1", "a2", "两次密码不一致"}};
        for (String[] c : cases) {
            type(pwd, R.id.edtTxtPassword, c[0]);
            type(pwd, R.id.edtTxtNewPassword, c[1]);
            type(pwd, R.id.edtTxtNewAgain, c[2]);
            // The toast is read right after the click, with no waiting, so each message has to
            // come from a check that runs on the main looper during the click.
            click(pwd, R.id.tvRight);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Assumes the view with that id is a TextView; another view type throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Logs in through the server API and returns the u_sign token from the reply's data object.
     */
    private static String sign(String mobile, String password) throws Exception {
        return (String) ((Map<?, ?>) post(URLConfig.URL_LOGIN, "mobile", mobile, "password", password).get("data")).get("u_sign");
    }

    /** The server's log lines that start with the prefix, from now on. */
    private static List<String> serverLog(String prefix) {
        // The list is synchronized because publish may run on the server's request threads while
        // the test thread reads it.
        List<String> lines = Collections.synchronizedList(new ArrayList<String>());
        // The handler is never removed, so it stays on the logger for the rest of the JVM, and
        // each call adds one more.
        Logger.getLogger("com.norrinor.server.ClubServer").addHandler(new Handler() {
            public void publish(LogRecord record) {
                if (String.valueOf(record.getMessage()).startsWith(prefix)) {
                    lines.add(record.getMessage());
                }
            }

            public void flush() {
            }

            public void close() {
            }
        });
        return lines;
    }
}
