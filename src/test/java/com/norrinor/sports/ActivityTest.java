/*
 * Checks the activity screens end to end under Robolectric: the discover list with ten-row paging,
 * keyword search, the detail screen's join states, reporting with photos, and a club's activity
 * list with creating a new activity. Helpers at the bottom create users, clubs and activities by
 * direct posts to the server, and drive pull-to-refresh and the date picker as a user would.
 * failRequests, restoreNetwork, holdRequests, waitFor and idle are inherited from ClubTestBase;
 * failure cases turn failures on before a step and restore the network afterwards. signedInUser is
 * called before any screen is built, after which UserDataUtil.getUser() gives the account the
 * screens act for.
 */
package com.norrinor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norrinor.library.adapter.BaseListAdapter;
import com.norrinor.library.config.URLConfig;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.pulltorefresh.PullToRefreshBase;
import com.norrinor.library.pulltorefresh.PullToRefreshListView;
import com.norrinor.sports.activity.ActivityDetailActivity;
import com.norrinor.sports.activity.ClubActActivity;
import com.norrinor.sports.activity.ClubActCreateActivity;
import com.norrinor.sports.activity.ClubSearchActivity;
import com.norrinor.sports.activity.MainActivity;
import com.norrinor.sports.activity.ReportActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Server data persists across runs, so each test builds its own club and activities, and uses
 * System.nanoTime where a club name or keyword must be unique.
 */
public class ActivityTest extends ClubTestBase {

    @Test
    public void discoverPagesByTenAndOpensDetail() throws Exception {
        String owner = sign(registerUser("pw123456"));
        String club = club(owner);
        List<String> ids = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // Activities are created oldest first and each id is put at the front, so ids ends
            // newest first like the list: ids.get(1) is the id of "发现11".
            ids.add(0, act(owner, club, "发现" + i, 86400));
        }
        signedInUser("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PullToRefreshListView lv = main.findViewById(R.id.lvDiscover);
        // The first page holds ten rows, newest first: 发现12 down to 发现3.
        waitFor(() -> rows(lv).size() == 10);
        assertEquals("发现12", title(rows(lv).get(0)));
        assertEquals("发现3", title(rows(lv).get(9)));
        // Mode BOTH turns on both pull-down refresh and pull-up for the next page.
        assertEquals(PullToRefreshBase.Mode.BOTH, lv.getMode());

        // Pulling up appends the next page, where 发现2 and 发现1 land at rows 10 and 11.
        pull(lv, false);
        waitFor(() -> rows(lv).size() > 10);
        assertEquals("发现2", title(rows(lv).get(10)));
        assertEquals("发现1", title(rows(lv).get(11)));

        // Pulling down replaces the list with the first page, so the size falls back to 10 instead
        // of growing.
        pull(lv, true);
        waitFor(() -> rows(lv).size() == 10);
        assertEquals("发现12", title(rows(lv).get(0)));

        ListView list = lv.getRefreshableView();
        // Position 2 counts the refresh header at position 0, so it maps to data row 1, whose id
        // is ids.get(1).
        list.performItemClick(null, 2, 2);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ids.get(1), detail.getStringExtra("id"));
        // Rebinding a recycled row must clear the cover image it showed before.
        assertCoverCleared(lv);

        // Position 0 of the header-wrapped adapter is the refresh header. Its first child is the
        // loading indicator, which must hide once a failed refresh ends.
        View spinner = ((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0);
        // With discoverActivity requests failing, a pull-down must still end the refresh instead
        // of leaving the indicator showing.
        failRequests("discoverActivity");
        pull(lv, true);
        waitFor(() -> spinner.getVisibility() == View.GONE);

        // the list reply comes after the screen is gone
        CountDownLatch slow = holdRequests();
        // The held reply is released only after destroy, and settle lets it run. The test fails if
        // handling it on the destroyed screen throws.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        slow.countDown();
        settle();
    }


    @Test
    public void searchFindsByKeywordAndRefusesEmpty() throws Exception {
        String owner = sign(registerUser("pw123456"));
        // nanoTime makes the keyword unique, so exactly one activity matches despite data from
        // earlier runs.
        String key = "搜" + System.nanoTime();
        String id = act(owner, club(owner), "周末" + key + "骑行", 86400);
        signedInUser("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) main.findViewById(R.id.lvDiscover).getParent()).findViewById(R.id.ivRight).performClick();
        ClubSearchActivity search = Robolectric.buildActivity(ClubSearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("搜索活动", text(search, R.id.tvTitle));
        // An empty keyword is refused with a toast before any request.
        click(search, R.id.tvSearch);
        assertEquals("请输入关键字搜索", ShadowToast.getTextOfLatestToast());

        type(search, R.id.etKeyword, key);
        click(search, R.id.tvSearch);
        ListView lv = search.findViewById(R.id.lvResult);
        // The keyword sits in the middle of the title, so the search matches on part of a title.
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("周末" + key + "骑行", title(lv.getAdapter().getItem(0)));
        // After idle the row is drawn, and its date must follow yyyy-MM-dd HH:mm, the pattern
        // DateUtil.timesOne produces.
        idle();
        String date = ((TextView) lv.getChildAt(0).findViewById(R.id.tvDate)).getText().toString();
        assertTrue(date, date.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // The search list has no header, so position 0 is the first result.
        lv.performItemClick(null, 0, 0);
        assertEquals(id, shadowOf(search).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void detailShowsJoinStatesAndJoins() throws Exception {
        String owner = sign(registerUser("pw123456"));
        String club = club(owner);
        String open = act(owner, club, "开放活动", 86400);
        // expireIn -60 puts the sign-up end one minute in the past, for the closed case.
        String past = act(owner, club, "截止活动", -60);
        signedInUser("1");
        // Before joining the club, the join button is disabled and tells the user to join the club
        // first.
        ActivityDetailActivity detail = detail(open);
        assertEquals("开放活动", text(detail, R.id.tvTitle));
        assertEquals("申请成为俱乐部会员后可加入活动", text(detail, R.id.tvJion));
        assertFalse(detail.findViewById(R.id.tvJion).isEnabled());

        // After joining the club, a newly built detail screen must offer joining, so the state
        // comes from a fresh load.
        joinClub(UserDataUtil.getUser().getU_sign(), owner, club);
        detail = detail(open);
        assertEquals("加入活动", text(detail, R.id.tvJion));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvUsNumber).getVisibility());
        // Joining changes the button text in place to 已报名 after the success toast.
        click(detail, R.id.tvJion);
        waitForToast("报名成功");
        assertEquals("已报名", text(detail, R.id.tvJion));

        // Reloading shows the joined state from the server: a disabled button and one head in the
        // member grid.
        detail = detail(open);
        assertEquals("已报名", text(detail, R.id.tvJion));
        assertFalse(detail.findViewById(R.id.tvJion).isEnabled());
        GridView heads = detail.findViewById(R.id.gv_userhead);
        assertEquals(View.VISIBLE, heads.getVisibility());
        assertEquals(1, heads.getAdapter().getCount());

        // Even for a club member, a past sign-up end shows the deadline-passed text.
        assertEquals("报名时间已截止", text(detail(past), R.id.tvJion));

        // For the unknown id "0", the loading dialog must still close.
        Robolectric.buildActivity(ActivityDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityDetailActivity.class).putExtra("id", "0")).setup();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void reportActivityWithPhotos() throws Exception {
        String owner = sign(registerUser("pw123456"));
        String id = act(owner, club(owner), "被举报活动", 86400);
        signedInUser("1");
        ActivityDetailActivity detail = detail(id);
        // ivRight opens a menu dialog, and its report entry starts ReportActivity.
        click(detail, R.id.ivRight);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvReport).performClick();
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("举报", text(report, R.id.tvTitle));
        // Sending without a description is refused before any upload.
        click(report, R.id.tvRight);
        assertEquals("请输入荣誉介绍", ShadowToast.getTextOfLatestToast());

        GridView grid = report.findViewById(R.id.mgv_addphoto);
        // Grid position 0 is the add-photo cell, and choosing the album starts a picker for a
        // result.
        grid.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPhotoAlbum).performClick();
        Intent picker = shadowOf(report).getNextStartedActivityForResult().intent;
        // The picker result carries paths under select_result. Ten is over the limit of nine, so
        // nothing is added and a toast shows.
        shadowOf(report).receiveResult(picker, Activity.RESULT_OK, picked(10));
        assertEquals("当前图片数大于9张", ShadowToast.getTextOfLatestToast());
        shadowOf(report).receiveResult(picker, Activity.RESULT_OK, picked(2));
        // Two photos plus the add cell make three grid items, which also shows the ten-photo pick
        // added none.
        assertEquals(3, grid.getAdapter().getCount());
        type(report, R.id.et_des, "虚假活动");
        // With uploadReportImg failing, the whole report fails; restoreNetwork lets the retry
        // below go through.
        failRequests("uploadReportImg");
        click(report, R.id.tvRight);
        waitForToast("举报失败");
        restoreNetwork();

        List<String> logged = new ArrayList<>();
        // Captures the server logger's messages, so the report the server received can be read
        // back from its "report: " line.
        Handler log = new Handler() {
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        };
        Logger.getLogger("com.norrinor.server.ClubServer").addHandler(log);
        try {
            type(report, R.id.et_des, "虚假活动");
            click(report, R.id.tvRight);
            waitForToast("举报成功");
        } finally {
            Logger.getLogger("com.norrinor.server.ClubServer").removeHandler(log);
        }
        assertTrue(report.isFinishing());
        String json = null;
        // Keeps the JSON of the last "report: " line by skipping its 8-character prefix.
        for (String line : logged) {
            json = line.startsWith("report: ") ? line.substring(8) : json;
        }
        Map<?, ?> held = new Gson().fromJson(json, Map.class);
        // The server got type "1", the activity id as reportedid, this user as reportid, and the
        // typed detail.
        assertEquals("1", held.get("type"));
        assertEquals(id, held.get("reportedid"));
        assertEquals(UserDataUtil.getUser().getUser_id(), held.get("reportid"));
        assertEquals("虚假活动", held.get("detail"));
        // photo is a comma-separated list of the two uploaded paths. Fetching one under
        // REQUEST_PHOTO must give 200, which shows the upload stored it.
        String[] photos = ((String) held.get("photo")).split(",");
        assertEquals(2, photos.length);
        try (Response image = new OkHttpClient().newCall(
                new Request.Builder().url(URLConfig.REQUEST_PHOTO + photos[1]).build()).execute()) {
            assertEquals(200, image.code());
        }
    }

    @Test
    public void clubActivitiesPageAndCreateRefreshesList() throws Exception {
        signedInUser("1");
        String club = club(UserDataUtil.getUser().getU_sign());
        // Eleven activities fill one page of ten and leave one for the second page.
        for (int i = 1; i <= 11; i++) {
            act(UserDataUtil.getUser().getU_sign(), club, "俱乐部活动" + i, 86400);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubActActivity.class)
                .putExtra("type", "1").putExtra("id", club);
        ClubActActivity list = Robolectric.buildActivity(ClubActActivity.class, intent).setup().get();
        PullToRefreshListView lv = list.findViewById(R.id.lvResult);
        waitFor(() -> rows(lv).size() == 10);
        assertEquals(PullToRefreshBase.Mode.BOTH, lv.getMode());
        // A failed next-page request must not lose the first page. After the network is restored,
        // the pull-up is retried inside waitFor until the eleventh row arrives.
        failRequests("clubActivity");
        pull(lv, false);
        restoreNetwork();
        waitFor(() -> {
            pull(lv, false);
            return rows(lv).size() == 11;
        });

        // ivRight starts the create screen with the club id passed on.
        click(list, R.id.ivRight);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(club, next.getStringExtra("id"));
        ClubActCreateActivity create = Robolectric.buildActivity(ClubActCreateActivity.class, next).setup().get();
        type(create, R.id.etActTitle, "新建活动");
        // Begin, end and sign-up end are picked 10, 11 and 5 days ahead, so end follows begin and
        // sign-up ends before begin.
        String begin = pickDate(create, R.id.llytBeginTime, 10);
        String end = pickDate(create, R.id.llytEndTime, 11);
        String expire = pickDate(create, R.id.llytExpireTime, 5);
        type(create, R.id.etProvince, "浙江");
        type(create, R.id.etCity, "杭州");
        type(create, R.id.etCountry, "西湖区");
        type(create, R.id.etAddress, "黄龙体育中心");
        type(create, R.id.etPayType, "AA");
        type(create, R.id.etPrice, "30");
        type(create, R.id.etPaymentType, "线上");
        type(create, R.id.etDetail, "带好球拍");
        click(create, R.id.tvRight);
        // After the success toast the create screen finishes, and the list behind it must reload
        // on its own.
        waitForToast("发布成功");
        assertTrue(create.isFinishing());

        // Ten rows with 新建活动 first means page one was reloaded rather than the row being added.
        waitFor(() -> rows(lv).size() == 10 && "新建活动".equals(title(rows(lv).get(0))));
        pull(lv, false);
        // Twelve activities now exist, so page two holds 俱乐部活动2 and 俱乐部活动1, the oldest at index
        // 11.
        waitFor(() -> rows(lv).size() == 12);
        assertEquals("俱乐部活动1", title(rows(lv).get(11)));

        // Position 1 skips the refresh header and opens the new activity at data row 0.
        lv.getRefreshableView().performItemClick(null, 1, 1);
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        waitFor(() -> text(detail, R.id.tvName).length() > 0);
        assertEquals("新建活动", text(detail, R.id.tvTitle));
        // The detail joins province, city and country, then a dash and the address.
        assertEquals("浙江杭州西湖区-黄龙体育中心", text(detail, R.id.tvAddress));
        // Picked days show as whole-day spans: begin at 00:00, end and sign-up end at 23:59.
        assertEquals(begin + " 00:00至" + end + " 23:59", text(detail, R.id.tvCreateTime));
        assertEquals(expire + " 23:59", text(detail, R.id.tvBaoTime));
        // Pay type, price and payment type are joined with two spaces between each.
        assertEquals("AA  30  线上", text(detail, R.id.tvPayType));
        assertEquals("带好球拍", text(detail, R.id.tvDetail));

        // This activity is posted with a 37-pixel-wide uploaded cover, so its image can be told
        // apart by width.
        post(URLConfig.URL_CLUB_CREATE_ACTIVITY, "u_sign", UserDataUtil.getUser().getU_sign(), "club_id", club,
                "title", "有封面", "activity_cover_url", uploaded(UserDataUtil.getUser().getU_sign(), 37));
        pull(lv, true);
        waitFor(() -> "有封面".equals(title(rows(lv).get(0))));
        ListView rowsView = lv.getRefreshableView();
        // getView(1) on the header-wrapped adapter binds data row 0, the one with the cover;
        // loaded waits until a 37-wide bitmap shows.
        View row = rowsView.getAdapter().getView(1, null, rowsView);
        Drawable cover = loaded(row.findViewById(R.id.ivPrint), 37);
        // Rebinding that same view to position 2 must replace the cover, so a recycled row does
        // not keep the previous activity's image.
        rowsView.getAdapter().getView(2, row, rowsView);
        assertNotSame(cover, ((ImageView) row.findViewById(R.id.ivPrint)).getDrawable());
    }

    @Test
    public void createActivityChecksItsFields() throws Exception {
        signedInUser("1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClubActCreateActivity.class)
                .putExtra("id", "1");
        ClubActCreateActivity create = Robolectric.buildActivity(ClubActCreateActivity.class, intent).setup().get();
        // Each press reports the first failing check in order: title, begin, end, end not before
        // begin, sign-up end, sign-up end not after begin, address, then detail.
        assertEquals("请输入活动标题", publish(create));
        type(create, R.id.etActTitle, "标题");
        assertEquals("请选择开始时间", publish(create));
        pickDate(create, R.id.llytBeginTime, 10);
        assertEquals("请选择结束时间", publish(create));
        // An end on day 9 before a begin on day 10 trips the order check; day 11 then passes it.
        pickDate(create, R.id.llytEndTime, 9);
        assertEquals("结束时间不能早于开始时间", publish(create));
        pickDate(create, R.id.llytEndTime, 11);
        assertEquals("请选择报名截止时间", publish(create));
        // A sign-up end on day 12 falls after the day-10 begin and is refused; day 5 passes.
        pickDate(create, R.id.llytExpireTime, 12);
        assertEquals("报名截止时间不能晚于开始时间", publish(create));
        pickDate(create, R.id.llytExpireTime, 5);
        assertEquals("请输入活动地址", publish(create));
        type(create, R.id.etAddress, "地址");
        assertEquals("请输入活动详情", publish(create));
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in on the server as another device would and returns the u_sign. */
    @SuppressWarnings("unchecked")
    static String sign(String mobile) throws Exception {
        // Assumes the password pw123456, which every registerUser call in these tests uses.
        Map<String, Object> login = post(URLConfig.URL_LOGIN, "mobile", mobile, "password", "pw123456");
        return (String) ((Map<String, Object>) login.get("data")).get("u_sign");
    }

    @SuppressWarnings("unchecked")
    static String club(String sign) throws Exception {
        // The club name and easemob_id carry nanoTime so repeated runs do not reuse them. Every
        // club gets sport label 1.
        Map<String, Object> reply = post(URLConfig.URL_CREATE_CLUB, "u_sign", sign, "sport_label_id", "1",
                "club_name", "俱乐部" + System.nanoTime(), "introduction", "介绍", "easemob_id", "g" + System.nanoTime());
        return (String) ((Map<String, Object>) reply.get("data")).get("id");
    }

    /** An activity starting in two days, whose sign-up ends expireIn seconds from now. */
    @SuppressWarnings("unchecked")
    static String act(String sign, String club, String title, long expireIn) throws Exception {
        // Server times are in seconds, so milliseconds are divided by 1000. Begin is now + 172800
        // and end now + 259200; expireIn 86400 gives a sign-up end one day out.
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> reply = post(URLConfig.URL_CLUB_CREATE_ACTIVITY, "u_sign", sign, "club_id", club,
                "title", title, "begintime", "" + (now + 2 * 86400), "endtime", "" + (now + 3 * 86400),
                "expiretime", "" + (now + expireIn), "province", "浙江", "city", "杭州", "country", "西湖区",
                "address", "体育场路1号", "pay_type", "AA", "price", "20", "payment_type", "现场", "detail", "详情");
        return (String) ((Map<String, Object>) reply.get("data")).get("id");
    }

    private ActivityDetailActivity detail(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailActivity.class)
                .putExtra("id", id);
        ActivityDetailActivity detail = Robolectric.buildActivity(ActivityDetailActivity.class, intent).setup().get();
        // A filled tvName marks the detail load as finished before any assertion reads the screen.
        waitFor(() -> text(detail, R.id.tvName).length() > 0);
        return detail;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String publish(Activity create) {
        click(create, R.id.tvRight);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Picks the day that is days from today in the date picker the row opens; returns it as shown. */
    private static String pickDate(Activity activity, int row, int days) {
        // The row opens a DatePickerDialog. The day is set from Calendar fields, with MONTH
        // zero-based as Calendar keeps it, and then confirmed.
        click(activity, row);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Returns the date as yyyy-MM-dd in the default time zone, the form the detail screen
        // prints before its times.
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /** The image picker's answer: the paths of count small images. */
    private static Intent picked(int count) throws Exception {
        // Files go in the app's external pictures dir as 40 x 30 PNGs named pick0.png and up. They
        // are overwritten on each call.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(dir, "pick" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getAbsolutePath());
        }
        // The paths go under select_result, as the picker's result is read in the report test.
        return new Intent().putStringArrayListExtra("select_result", paths);
    }

    /** A w x w picture the user uploads; returns the path the server keeps it under. */
    static String uploaded(String sign, int w) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The PNG is sent base64-encoded in the file field, and the reply's data is the stored
        // path.
        return (String) post(URLConfig.URL_UPLOAD_PHOTO, "u_sign", sign, "file",
                Base64.getEncoder().encodeToString(png.toByteArray())).get("data");
    }

    /** Waits until the view shows a loaded w-wide picture, and returns it. */
    static Drawable loaded(ImageView view, int w) throws Exception {
        // Each try idles the main looper 250 ms so the loader can deliver. It returns null, which
        // keeps waitFor polling, until a bitmap of width w shows, so an older or placeholder image
        // is not taken.
        return waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Drawable d = view.getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == w ? d : null;
        });
    }

    @SuppressWarnings("unchecked")
    static List<Object> rows(PullToRefreshListView lv) {
        // Unwraps the header adapter to read its own data list, so sizes and indexes exclude the
        // refresh header.
        return ((BaseListAdapter<Object>) ((HeaderViewListAdapter) lv.getRefreshableView().getAdapter())
                .getWrappedAdapter()).getList();
    }

    /** Binds the first row, which has no cover, into a row that showed another image. */
    static void assertCoverCleared(PullToRefreshListView lv) {
        ListView list = lv.getRefreshableView();
        Adapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        View row = adapter.getView(0, null, list);
        ImageView cover = row.findViewById(R.id.ivPrint);
        // A 4 x 4 bitmap plays the previous row's image; rebinding row 0, which has no cover, must
        // replace it.
        cover.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        Drawable old = cover.getDrawable();
        adapter.getView(0, row, list);
        assertNotSame(old, cover.getDrawable());
    }

    static String title(Object row) throws Exception {
        // Reads getTitle by reflection because rows from different lists are different bean types.
        return (String) row.getClass().getMethod("getTitle").invoke(row);
    }

    /** Scrolls to the top (or end) as a user would, then drags down (or up) past the refresh threshold. */
    static void pull(PullToRefreshListView lv, boolean down) {
        ListView list = lv.getRefreshableView();
        // Scrolls one list height per item, more than enough to reach the top or end, so the drag
        // starts at the edge where a pull begins.
        for (int i = 0; i < list.getCount(); i++) {
            list.scrollListBy(down ? -list.getHeight() : list.getHeight());
        }
        // The drag starts 10 px inside the top or bottom and moves 400 px; pulling down goes from
        // y 10 to 410 through 210.
        float from = down ? 10 : lv.getHeight() - 10;
        float to = down ? from + 400 : from - 400;
        long t = SystemClock.uptimeMillis();
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, (from + to) / 2, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, to, 0));
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, to, 0));
        // idle runs the refresh work that the release started.
        idle();
    }
}
