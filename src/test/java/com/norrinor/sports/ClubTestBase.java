package com.norrinor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.norrinor.library.config.URLConfig;
import com.norrinor.server.ClubServer;
import com.norrinor.sports.activity.LoginActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the club server stand-in once per JVM on the port that surefire's club.api.url names, and
 * drives the screens against it: the test waits while okhttp answers on its own threads and the
 * main looper runs the callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ClubTestBase {

    private static final Map<String, String> SMS = new HashMap<>();
    /**
     * Seeded from the clock so runs in a row are unlikely to reuse numbers; the seed stays below
     * 10^7, so newMobile's 8 digits never wrap on the first call.
     */
    private static final AtomicInteger MOBILE = new AtomicInteger((int) (System.nanoTime() % 10000000));

    @BeforeClass
    public static void startServer() throws IOException {
        Logger log = Logger.getLogger("com.norrinor.server.ClubServer");
        // Adds the handler only once per JVM; each later test class would otherwise add another
        // copy that records every code again.
        if (log.getHandlers().length == 0) {
            log.addHandler(new Handler() {
                private final Pattern code = Pattern.compile("SMS code for (\\d+): (\\d+)");

                public void publish(LogRecord record) {
                    // The server logs from its own threads, so the map is locked on both write and
                    // read. A new code for the same mobile replaces the old one.
                    Matcher m = code.matcher(String.valueOf(record.getMessage()));
                    if (m.find()) {
                        synchronized (SMS) {
                            SMS.put(m.group(1), m.group(2));
                        }
                    }
                }

                public void flush() {
                }

                public void close() {
                }
            });
        }
        try {
            // Throws if surefire did not set club.server.port.
            ClubServer.start(Integer.parseInt(System.getProperty("club.server.port")));
        } catch (BindException alreadyRunning) {
            // started by an earlier test class of this JVM
        }
    }

    /** Makes the app's requests whose address holds the given part fail, as a dropped network does, until the test ends. */
    protected static void failRequests(final String urlPart) throws Exception {
        // Only matching URLs throw; okhttp hands the IOException to the app's failure callback,
        // and all other requests go through.
        setClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            if (chain.request().url().toString().contains(urlPart)) {
                throw new IOException("network down");
            }
            return chain.proceed(chain.request());
        }).build());
    }

    @After
    public void restoreNetwork() throws Exception {
        // Runs after every test, so a failing or held client never reaches the next test.
        setClient(new OkHttpClient());
    }

    /** Holds the app's requests, as a slow network does, until the latch is opened. */
    protected static CountDownLatch holdRequests() throws Exception {
        CountDownLatch open = new CountDownLatch(1);
        setClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            try {
                // The timeout result is ignored, so a latch never opened still lets the request
                // through after 10 s.
                open.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        }).build());
        return open;
    }

    /** Waits until the app's requests are done and their callbacks have run. */
    protected static void settle() throws Exception {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // Counts only calls already running on the current client; the idle after it runs the
        // callbacks they posted to the main looper.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        idle();
    }

    protected static void setClient(OkHttpClient client) throws Exception {
        // Reflection on the private client field, so it breaks if that field is renamed. Calls
        // already made keep the client they started on.
        Field field = OkHttpUtils.class.getDeclaredField("mOkHttpClient");
        field.setAccessible(true);
        field.set(OkHttpUtils.getInstance(), client);
    }

    /** A mobile number no other test has used. */
    protected static String newMobile() {
        // The counter is taken mod 10^8 and padded to 8 digits, e.g. 1234568 gives "13901234568".
        return "139" + String.format("%08d", MOBILE.incrementAndGet() % 100000000);
    }

    protected static String smsCode(String mobile) {
        synchronized (SMS) {
            return SMS.get(mobile);
        }
    }

    /** Posts a form straight to the server, as another user's device would, and returns the reply. */
    @SuppressWarnings("unchecked")
    protected static Map<String, Object> post(String url, String... keyValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments are key/value pairs; an odd count throws on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        // A fresh client, so failRequests and holdRequests never touch these direct posts.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            // Gson turns JSON numbers into Double, so callers compare codes with 0.0 and 1.0.
            return new Gson().fromJson(response.body().string(), Map.class);
        }
    }

    /** Applies to the club as the member, and its creator agrees, as on 新朋友. */
    @SuppressWarnings("unchecked")
    protected static void joinClub(String member, String creator, String club) throws IOException {
        post(URLConfig.URL_JION_CLUB, "u_sign", member, "clubid", club);
        String group = null;
        for (Map<String, Object> c : (List<Map<String, Object>>) post(URLConfig.URL_GET_HOME_CLUB, "u_sign", creator).get("myclub")) {
            // Stays null if the creator's list has no such club; when ids repeat, the last match
            // wins.
            group = club.equals(c.get("id")) ? (String) c.get("easemob_id") : group;
        }
        // The cast needs the id as a JSON string; a number would come back as a Double.
        Object applicant = ((Map<String, Object>) post(URLConfig.URL_GET_INFO, "u_sign", member).get("data")).get("id");
        assertEquals(0.0, post(URLConfig.URL_MENBER_BYSELEF, "u_sign", creator, "easemob_id", group,
                "user_id", (String) applicant, "agree", "1").get("code"));
    }

    /** Registers a user on the server with the SMS code it logged, and returns the mobile. */
    protected static String registerUser(String password) throws IOException {
        String mobile = newMobile();
        post(URLConfig.URL_REGISTER_SMS, "mobile", mobile);
        // The code is read right after the SMS request returns, so the server must have logged it
        // by then or null is sent.
        Map<String, Object> reply = post(URLConfig.URL_REGISTER, "mobile", mobile, "password", password,
                "password_c", password, "sms_code", smsCode(mobile));
        assertEquals(0.0, reply.get("code"));
        return mobile;
    }

    /** Logs in through the login screen and returns the screen it opened next. */
    protected Intent logIn(String mobile, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.etPhone, mobile);
        type(login, R.id.etPassword, password);
        click(login, R.id.btnLogin);
        return waitFor(() -> shadowOf(login).getNextStartedActivity());
    }

    /** A new user with the given sport labels, signed in through the login screen. */
    protected String signedInUser(String labelIds) throws Exception {
        String mobile = registerUser("pw123456");
        Map<String, Object> login = post(URLConfig.URL_LOGIN, "mobile", mobile, "password", "pw123456");
        String sign = (String) ((Map<String, Object>) login.get("data")).get("u_sign");
        // Labels are saved before the screen login, so the app sees them when it logs in; null
        // skips this.
        if (labelIds != null) {
            post(URLConfig.URL_SAVE_LABEL, "u_sign", sign, "sport_label_ids", labelIds);
        }
        logIn(mobile, "pw123456");
        return mobile;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Idles so that work posted by the click runs before the caller checks anything.
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition gives a non-null, non-false value (10 s at most). */
    protected static <T> T waitFor(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            T value = condition.call();
            // Boolean.FALSE counts as not yet; any other non-null value ends the wait and is
            // returned.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            // The condition is checked once more before failing, so a value that comes just at the
            // deadline still counts.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    protected static String waitForToast(String text) throws Exception {
        // Only the latest toast counts, so an earlier toast with the same text is missed once
        // another has replaced it.
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()) ? text : null);
    }
}
