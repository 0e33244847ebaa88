package com.norrinor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.norrinor.library.config.URLConfig;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.pulltorefresh.PullToRefreshBase;
import com.norrinor.library.pulltorefresh.PullToRefreshListView;
import com.norrinor.sports.activity.ClubActActivity;
import com.norrinor.sports.activity.ClubCameraActivity;
import com.norrinor.sports.activity.ClubCreateActivity;
import com.norrinor.sports.activity.ClubDetailActivity;
import com.norrinor.sports.activity.ClubHistoryActivity;
import com.norrinor.sports.activity.ClubHonorActivity;
import com.norrinor.sports.activity.ClubMemerActivity;
import com.norrinor.sports.activity.ReportActivity;
import com.norrinor.sports.ease.ChatActivity;
import com.norrinor.sports.activity.ClubDetailRecommendActivity;
import com.norrinor.sports.activity.ClubSelLabelActivity;
import com.norrinor.sports.activity.MainActivity;
import com.norrinor.sports.entity.ClubRecommendEntity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@SuppressWarnings("unchecked")
public class ClubTest extends ClubTestBase {

    /** The login data (u_sign, user_id) of a registered user, as another device would get it. */
    static Map<String, Object> account(String mobile) throws Exception {
        return (Map<String, Object>) post(URLConfig.URL_LOGIN, "mobile", mobile, "password", "pw123456").get("data");
    }

    /** The started activity must be the given screen; it is built and returned. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void tap(AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
        idle();
    }

    /** The texts of the rows' views with the given ids, in list order, "|" after each. */
    static String rows(AdapterView<?> list, int... ids) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int id : ids) {
                View v = row.findViewById(id);
                if (v instanceof TextView) {
                    all.append(((TextView) v).getText()).append('|');
                }
            }
        }
        return all.toString();
    }

    /** A club made on the server by the user of the sign; returns its id. */
    static String seedClub(String sign, String name, String label, String group) throws Exception {
        Map<String, Object> reply = post(URLConfig.URL_CREATE_CLUB, "u_sign", sign, "club_name", name,
                "sport_label_id", label, "introduction", "简介" + name, "easemob_id", group);
        return (String) ((Map<String, Object>) reply.get("data")).get("id");
    }

    static String sign() {
        return UserDataUtil.getUser().getU_sign();
    }

    static String otherSign() throws Exception {
        return (String) account(registerUser("pw123456")).get("u_sign");
    }

    static String unique(String name) {
        return name + System.nanoTime() % 1000000;
    }

    /** Drags the list up from its end and lets go, as a finger would. */
    static void pullUp(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        list.setSelection(list.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 60, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, 60, 0));
        idle();
    }

    static MainActivity clubTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tvTabClub);
        return main;
    }

    @Test
    public void myClubsListCreatedAndJoined() throws Exception {
        signedInUser("3");
        String own = unique("我的会"), joined = unique("别人的会");
        seedClub(sign(), own, "3", "");
        String id = seedClub(otherSign(), joined, "3", "");
        post(URLConfig.URL_JION_CLUB, "u_sign", sign(), "clubid", id);
        MainActivity main = clubTab();
        AdapterView<?> mine = main.findViewById(R.id.exlist_lol);
        assertEquals("我创建的俱乐部|" + own + "|成员:1|简介" + own + "|我加入的俱乐部|" + joined + "|成员:2|简介" + joined + "|",
                waitFor(() -> rows(mine, R.id.tvGroupName, R.id.tv_name, R.id.tvCout, R.id.tvDetail).contains(own)
                        ? rows(mine, R.id.tvGroupName, R.id.tv_name, R.id.tvCout, R.id.tvDetail) : null));
    }

    @Test
    public void recommendedClubsPageByTen() throws Exception {
        signedInUser("8");
        String other = otherSign();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            names.add(unique("骑行会" + i + "-"));
            seedClub(other, names.get(i), "8", "");
        }
        MainActivity main = clubTab();
        click(main, R.id.tvRecommendClub);
        PullToRefreshListView view = main.findViewById(R.id.lvResult);
        ListView list = view.getRefreshableView();
        BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> adapter.getCount() == 10);
        assertEquals(PullToRefreshBase.Mode.BOTH, view.getMode());
        pullUp(view);
        waitFor(() -> adapter.getCount() > 10);
        String shown = rows(list, R.id.tv_name);
        for (String name : names) {
            assertTrue(shown.contains(name));
        }
        tap(list, 1);
        ClubDetailRecommendActivity detail = next(main, ClubDetailRecommendActivity.class);
        assertEquals(((ClubRecommendEntity.DataBean) adapter.getItem(0)).getClub_name(), text(detail, R.id.tvCreateName));
    }

    @Test
    public void createClubShowsUnderCreated() throws Exception {
        signedInUser("1");
        MainActivity main = clubTab();
        click(main, R.id.ivCreateClub);
        ClubCreateActivity create = next(main, ClubCreateActivity.class);
        click(create, R.id.tvRight);
        waitForToast("请输入俱乐部名称");
        String name = "篮球会" + System.nanoTime() % 100000;
        type(create, R.id.etClubName, name);
        click(create, R.id.tvRight);
        waitForToast("请选择俱乐部类型");
        click(create, R.id.llytClubType);
        ClubSelLabelActivity labels = next(create, ClubSelLabelActivity.class);
        ListView lv = labels.findViewById(R.id.lvSport);
        waitFor(() -> lv.getAdapter().getCount() == 8);
        tap(lv, 1);
        assertEquals("足球", text(create, R.id.tvClubType));
        type(create, R.id.etIntroduction, "周末踢球");
        click(create, R.id.tvRight);
        waitForToast("创建成功");
        AdapterView<?> mine = main.findViewById(R.id.exlist_lol);
        waitFor(() -> rows(mine, R.id.tv_name).contains(name));
        List<Map<String, Object>> clubs = (List<Map<String, Object>>) post(URLConfig.URL_GET_HOME_CLUB,
                "u_sign", UserDataUtil.getUser().getU_sign()).get("myclub");
        assertEquals(name, clubs.get(0).get("club_name"));
        assertEquals("2", clubs.get(0).get("sport_label_id"));
        String group = (String) clubs.get(0).get("easemob_id");
        assertEquals(name, EMClient.getInstance().groupManager().getGroup(group).getGroupName());
    }

    @Test
    public void ownAndJoinedClubDetail() throws Exception {
        signedInUser("4");
        String own = unique("乒乓会"), joined = unique("网球会");
        seedClub(sign(), own, "4", "");
        String id = seedClub(otherSign(), joined, "5", "g-" + joined);
        post(URLConfig.URL_JION_CLUB, "u_sign", sign(), "clubid", id);
        MainActivity main = clubTab();
        AdapterView<?> mine = main.findViewById(R.id.exlist_lol);
        waitFor(() -> rows(mine, R.id.tv_name).contains(joined));
        tap(mine, 1);
        ClubDetailActivity detail = next(main, ClubDetailActivity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.tvExit).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ivRight).getVisibility());
        ImageView bg = detail.findViewById(R.id.ivBg);
        assertEquals(0xffd9534f, waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Bitmap b = ((BitmapDrawable) bg.getDrawable()).getBitmap();
            return b.getWidth() == 360 ? b.getPixel(5, 5) : null;
        }).intValue());

        tap(mine, 3);
        detail = next(main, ClubDetailActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvExit).getVisibility());
        AdapterView<?> grid = detail.findViewById(R.id.gridview);
        Class<?>[] screens = {ClubHistoryActivity.class, ClubHonorActivity.class, ClubMemerActivity.class,
                ClubActActivity.class, ChatActivity.class, ClubCameraActivity.class};
        for (int i = 0; i < 6; i++) {
            tap(grid, i);
            Intent intent = shadowOf(detail).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            Robolectric.buildActivity((Class<Activity>) screens[i], intent).setup();
            if (i == 4) {
                assertEquals("g-" + joined, intent.getStringExtra("userId"));
            }
        }
        click(detail, R.id.ivRight);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvReport).performClick();
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(id, report.getStringExtra("toId"));
        assertEquals("2", report.getStringExtra("type"));
        click(detail, R.id.tvExit);
        waitForToast("您已成功退出俱乐部");
        waitFor(() -> !rows(mine, R.id.tv_name).contains(joined));
        assertEquals(0, ((List<?>) post(URLConfig.URL_GET_HOME_CLUB, "u_sign", sign()).get("joinclub")).size());
    }
}
