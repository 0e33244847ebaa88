/*
 * Drives the login, register and label-choice screens under Robolectric against the club server.
 * It mixes UI steps with direct post calls that set up and check server state. Helpers such as
 * click, type, waitFor, waitForToast, newMobile, smsCode, registerUser and logIn are inherited
 * from ClubTestBase. Tests that create accounts use a fresh mobile, so they do not clash with
 * earlier runs.
 */
package com.norrinor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.norrinor.library.config.URLConfig;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.config.UserInfoEntity;
import com.norrinor.sports.activity.LoginActivity;
import com.norrinor.sports.activity.MainActivity;
import com.norrinor.sports.activity.RegisterActivity;
import com.norrinor.sports.activity.SelectSpotsActivity;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Register, log in, choose sport labels; and the checks of the register and login forms. */
public class AccountTest extends ClubTestBase {

    @Test
    public void registerWithSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tvRegister);
        // The register screen is built from the intent LoginActivity started, which checks that
        // tapping register really navigates there.
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        String mobile = newMobile();
        type(reg, R.id.etPhone, mobile);
        // The get-code button counts down from 60. Idling the main looper for ten seconds must
        // move it to 50, so the countdown runs on the main looper's clock.
        click(reg, R.id.tvGetCode);
        waitForToast("验证码已发送");
        TextView getCode = reg.findViewById(R.id.tvGetCode);
        assertEquals("60秒", getCode.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("50秒", getCode.getText().toString());

        // smsCode fetches the code sent to this mobile, so the test can type it as a user would.
        type(reg, R.id.etCode, smsCode(mobile));
        type(reg, R.id.etPassword, "pw123456");
        type(reg, R.id.etPasswordAgain, "pw123456");
        click(reg, R.id.btnRegister);
        // waitFor polls until the screen closes, which happens after the register reply arrives;
        // the success toast is then checked at once.
        waitFor(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the same password proves the account was stored with it. Code is
        // compared as 0.0 because post's map holds the number as a Double.
        assertEquals(0.0, post(URLConfig.URL_LOGIN, "mobile", mobile, "password", "pw123456").get("code"));

        // The chat account of the next user is already taken: the screen says so and stays open.
        Map<?, ?> user = (Map<?, ?>) post(URLConfig.URL_LOGIN, "mobile", mobile, "password", "pw123456").get("data");
        // This relies on the server handing out consecutive numeric user ids. Creating the chat
        // account for id + 1 first makes the next registration collide.
        String next = String.valueOf(Integer.parseInt((String) user.get("user_id")) + 1);
        EMClient.getInstance().createAccount(next, "x");
        RegisterActivity again = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String other = newMobile();
        // The code is requested by a direct post rather than the button, so no countdown starts on
        // this screen.
        post(URLConfig.URL_REGISTER_SMS, "mobile", other);
        type(again, R.id.etPhone, other);
        type(again, R.id.etCode, smsCode(other));
        type(again, R.id.etPassword, "pw123456");
        type(again, R.id.etPasswordAgain, "pw123456");
        click(again, R.id.btnRegister);
        // The chat error text includes the clashing id, and the screen must not finish after it.
        waitForToast("注册报错：user already exists: " + next);
        assertFalse(again.isFinishing());
    }

    @Test
    public void logInOpensMainWhenUserHasLabels() throws Exception {
        String mobile = registerUser("pw123456");
        // Saving label 1 for the account before login decides the branch: a user with labels goes
        // straight to MainActivity.
        post(URLConfig.URL_SAVE_LABEL, "u_sign", sign(mobile), "sport_label_ids", "1");
        Intent next = logIn(mobile, "pw123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        UserInfoEntity user = UserDataUtil.getUser();
        assertTrue(UserDataUtil.isLogin());
        assertEquals(mobile, user.getMobile());
        assertEquals(user.getUser_id(), EMClient.getInstance().getCurrentUser());
        // No log line may contain the password, so login code must not log the request body or the
        // password field.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("pw123456"));
        }
    }

    @Test
    public void newUserChoosesSportLabels() throws Exception {
        Intent next = logIn(registerUser("pw123456"), "pw123456");
        // A new user without labels is sent to SelectSpotsActivity with the extra type "1".
        assertEquals(SelectSpotsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));
        SelectSpotsActivity spots = Robolectric.buildActivity(SelectSpotsActivity.class, next).setup().get();
        ViewGroup grid = spots.findViewById(R.id.id_recyclerview);
        // Waiting for more than one row means the labels have arrived. They are then compared with
        // the same list fetched directly, for count and first name.
        waitFor(() -> grid.getChildCount() > 1);
        List<?> labels = (List<?>) post(URLConfig.URL_SPORT_LABEL).get("data");
        Map<?, ?> first = (Map<?, ?>) labels.get(0);
        assertEquals(labels.size(), grid.getChildCount());
        assertEquals(first.get("label_name"),
                ((TextView) grid.getChildAt(0).findViewById(R.id.tv_sport)).getText().toString());

        // Tapping row 0 once and row 1 twice leaves only row 0 picked. A second tap unpicks, and
        // its tick becomes INVISIBLE, not GONE.
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        grid.getChildAt(1).performClick();
        idle();
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.iv_image).getVisibility());
        assertEquals(View.INVISIBLE, grid.getChildAt(1).findViewById(R.id.iv_image).getVisibility());
        // Confirming saves the pick and opens MainActivity. The saved sport_label_ids must equal
        // the first label's id alone, so the unpicked row was not sent.
        click(spots, R.id.tvRight);
        Intent main = waitFor(() -> shadowOf(spots).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Map<?, ?> info = (Map<?, ?>) post(URLConfig.URL_GET_INFO, "u_sign", UserDataUtil.getUser().getU_sign()).get("data");
        assertEquals(first.get("id"), info.get("sport_label_ids"));
    }

    @Test
    public void registerFormChecks() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each case is phone, code, password, repeat, then the expected toast. The checks run in
        // this order, so each case fills just enough to pass the earlier checks.
        String[][] cases = {
                {"", "", "", "", "手机号不能为空"},
                {"12345", "", "", "", "请输入正确的手机号"},
                {"13900000000", "", "", "", "验证码不能为空"},
                {"13900000000", "123456", "", "", "密码不能为空"},
                {"13900000000", "123456", "pw1", "pw2", "两次输入密码不一致"}};
        for (String[] c : cases) {
            // The same screen is reused across cases, and each type call overwrites the field,
            // empty strings included.
            type(reg, R.id.etPhone, c[0]);
            type(reg, R.id.etCode, c[1]);
            type(reg, R.id.etPassword, c[2]);
            type(reg, R.id.etPasswordAgain, c[3]);
            click(reg, R.id.btnRegister);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void loginFormChecks() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String[][] cases = {
                {"", "pw", "手机号不能为空"},
                {"12345", "pw", "请输入正确的手机号"},
                {"13900000000", "", "密码不能为空"}};
        for (String[] c : cases) {
            type(login, R.id.etPhone, c[0]);
            type(login, R.id.etPassword, c[1]);
            click(login, R.id.btnLogin);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // A real account with a wrong password gets the server's error toast; waitForToast waits
        // because the reply is asynchronous.
        type(login, R.id.etPhone, registerUser("pw123456"));
        type(login, R.id.etPassword, "wrong1");
        click(login, R.id.btnLogin);
        waitForToast("手机号或密码错误");
    }

    /**
     * Logs in directly with the fixed password pw123456 and returns u_sign from the reply data. It
     * only works for accounts registered with that password.
     */
    private static String sign(String mobile) throws Exception {
        return (String) ((Map<?, ?>) post(URLConfig.URL_LOGIN, "mobile", mobile, "password", "pw123456").get("data")).get("u_sign");
    }
}
