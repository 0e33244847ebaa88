/*
 * Holds the shared navigation and list-reading helpers that ClubPagesTest imports statically, plus
 * tests for the club tab: my clubs, recommended paging, creating a club, detail screens for own,
 * joined and recommended clubs, join applications and the incoming-call receiver. Tests chain the
 * helpers in a fixed way. An action such as tap runs and idles. started takes the next intent the
 * activity launched and checks its target. next builds that activity so the test continues on it.
 * Data is seeded directly with post to the server URLs and u_sign values. sign() reads
 * UserDataUtil, so it reflects whichever user signed in last.
 */
package com.norrinor.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupOptions;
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
import com.norrinor.sports.ease.NeeFriendsMsgActivity;
import com.norrinor.sports.activity.ClubDetailRecommendActivity;
import com.norrinor.sports.activity.ClubSelLabelActivity;
import com.norrinor.sports.activity.MainActivity;
import com.norrinor.sports.activity.MySettingActivity;
import com.norrinor.sports.event.IsRefreshEvent;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The class-wide suppression covers the casts of JSON reply maps and of screen classes.
 */
@SuppressWarnings("unchecked")
public class ClubTest extends ClubTestBase {

    /**
     * getNextStartedActivity removes the intent it returns, so each launch can be read once. If
     * nothing was started, the intent is null and the call throws.
     */
    static Intent started(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * setup drives the activity through create, start and resume, so its views and first loads
     * exist when it is returned.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        return Robolectric.buildActivity(cls, started(from, cls)).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void tap(AdapterView<?> list, int position) {
        // The click passes no view and uses the position as the id. idle then runs the work the
        // click posted.
        list.performItemClick(null, position, position);
        idle();
    }

    /** The texts of the rows' views with the given ids, "|" after each. */
    static String rows(AdapterView<?> list, int... ids) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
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

    /**
     * The introduction is always "简介" plus the name, which tests compare against. The new club's
     * id is read from the reply's data.
     */
    static String seedClub(String sign, String name, String label, String group) throws Exception {
        Map<String, Object> reply = post(URLConfig.URL_CREATE_CLUB, "u_sign", sign, "club_name", name,
                "sport_label_id", label, "introduction", "简介" + name, "easemob_id", group);
        return (String) ((Map<String, Object>) reply.get("data")).get("id");
    }

    static String sign() {
        return UserDataUtil.getUser().getU_sign();
    }

    /** Another new user, signed in on his own device. */
    static String otherSign() throws Exception {
        // The new user is registered and logged in with a direct post, and the u_sign is taken
        // from the login reply's data.
        Map<String, Object> login = post(URLConfig.URL_LOGIN, "mobile", registerUser("pw123456"),
                "password", "pw123456");
        return (String) ((Map<String, Object>) login.get("data")).get("u_sign");
    }

    static String unique(String name) {
        // The suffix is the last six digits of nanoTime. For example, 123456789012 gives name +
        // "789012".
        return name + System.nanoTime() % 1000000;
    }

    /** Taps the six club entries; each opens its screen (null: none). */
    static Intent[] openEntries(Activity detail, Class<?>... screens) {
        AdapterView<?> grid = detail.findViewById(R.id.gridview);
        Intent[] opened = new Intent[6];
        for (int i = 0; i < 6; i++) {
            tap(grid, i);
            if (screens[i] != null) {
                opened[i] = started(detail, screens[i]);
                // Building each screen checks that it starts from the intent it was given.
                Robolectric.buildActivity((Class<Activity>) screens[i], opened[i]).setup();
            }
        }
        return opened;
    }

    static MainActivity clubTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tvTabClub);
        return main;
    }

    @Test
    public void myClubsListCreatedAndJoined() throws Exception {
        signedInUser("3");
        // One club is owned, and one is created by another user and then joined.
        String own = unique("我的会"), joined = unique("别人的会");
        seedClub(sign(), own, "3", "");
        String other = otherSign();
        String id = seedClub(other, joined, "3", "g-" + joined);
        joinClub(sign(), other, id);
        MainActivity main = clubTab();
        AdapterView<?> mine = main.findViewById(R.id.exlist_lol);
        waitFor(() -> rows(mine, R.id.tv_name).contains(own));
        // The expected list shows each group header followed by its club, with member counts 1 and
        // 2 (creator plus joiner).
        assertEquals("我创建的俱乐部|" + own + "|成员:1|简介" + own + "|我加入的俱乐部|" + joined + "|成员:2|简介" + joined + "|",
                rows(mine, R.id.tvGroupName, R.id.tv_name, R.id.tvCout, R.id.tvDetail));

        // a refresh while the fragment has no view, then its view made again
        Fragment clubs = main.getFragmentManager().findFragmentByTag("club_mine");
        // Detaching destroys the fragment's view. The refresh event posted next must be handled
        // without one.
        main.getFragmentManager().beginTransaction().detach(clubs).commitNow();
        EventBus.getDefault().post(new IsRefreshEvent(true));
        settle();
        // Attaching again rebuilds the view, and the joined club must reload into it.
        main.getFragmentManager().beginTransaction().attach(clubs).commitNow();
        AdapterView<?> again = main.findViewById(R.id.exlist_lol);
        waitFor(() -> rows(again, R.id.tv_name).contains(joined));
    }

    @Test
    public void recommendedClubsPageByTen() throws Exception {
        signedInUser("8");
        String other = otherSign();
        List<String> names = new ArrayList<>();
        // Eleven clubs are seeded so that the first page of ten is full and one club is left for
        // the next page.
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
        failRequests("getRecommend");
        ActivityTest.pull(view, true);
        // While requests fail, a refresh keeps the ten rows already shown, and a pull up adds
        // nothing.
        settle();
        assertEquals(10, adapter.getCount());
        ActivityTest.pull(view, false);
        settle();
        restoreNetwork();
        ActivityTest.pull(view, false);
        waitFor(() -> adapter.getCount() > 10);
        String shown = rows(list, R.id.tv_name);
        // Every seeded name must appear once the second page is in, leaving the list empty.
        names.removeIf(shown::contains);
        assertEquals("[]", names.toString());

        // left before the replies come
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // Replies are held until the latch opens. The activity is destroyed first, so the replies
        // arrive after it is gone and must not cause a failure.
        CountDownLatch slow = holdRequests();
        click(left.get(), R.id.tvTabClub);
        click(left.get(), R.id.tvRecommendClub);
        left.pause().stop().destroy();
        slow.countDown();
        settle();
    }

    @Test
    public void createClubShowsUnderCreated() throws Exception {
        signedInUser("1");
        MainActivity main = clubTab();
        click(main, R.id.ivCreateClub);
        ClubCreateActivity create = next(main, ClubCreateActivity.class);
        // Validation checks the name first and the type second.
        click(create, R.id.tvRight);
        waitForToast("请输入俱乐部名称");
        String name = unique("篮球会");
        type(create, R.id.etClubName, name);
        click(create, R.id.tvRight);
        waitForToast("请选择俱乐部类型");
        click(create, R.id.llytClubType);
        ClubSelLabelActivity labels = next(create, ClubSelLabelActivity.class);
        ListView lv = labels.findViewById(R.id.lvSport);
        // The label screen lists eight sports. Row 1 fills "足球" into the form and is saved as
        // sport_label_id "2".
        waitFor(() -> lv.getAdapter().getCount() == 8);
        tap(lv, 1);
        assertEquals("足球", text(create, R.id.tvClubType));
        type(create, R.id.etIntroduction, "周末踢球");
        click(create, R.id.tvRight);
        waitForToast("创建成功");
        AdapterView<?> mine = main.findViewById(R.id.exlist_lol);
        waitFor(() -> rows(mine, R.id.tv_name).contains(name));
        Map<String, Object> club = ((List<Map<String, Object>>) post(URLConfig.URL_GET_HOME_CLUB, "u_sign", sign())
                .get("myclub")).get(0);
        assertEquals("2", club.get("sport_label_id"));
        String group = (String) club.get("easemob_id");
        // Creating a club also creates an IM group named after it.
        assertEquals(name, EMClient.getInstance().groupManager().getGroup(group).getGroupName());
    }

    @Test
    public void ownAndJoinedClubDetail() throws Exception {
        signedInUser("4");
        String own = unique("乒乓会"), joined = unique("网球会");
        seedClub(sign(), own, "4", "");
        String other = otherSign();
        String id = seedClub(other, joined, "5", "g-" + joined);
        joinClub(sign(), other, id);
        MainActivity main = clubTab();
        AdapterView<?> mine = main.findViewById(R.id.exlist_lol);
        waitFor(() -> rows(mine, R.id.tv_name).contains(joined));
        // Row 1 is the owned club, under the created header. Its exit and more buttons are hidden.
        tap(mine, 1);
        ClubDetailActivity detail = next(main, ClubDetailActivity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.tvExit).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ivRight).getVisibility());
        ImageView bg = detail.findViewById(R.id.ivBg);
        // The lambda returns null until a 360-pixel-wide background bitmap is shown, then returns
        // one pixel of it for comparison.
        assertEquals(0xffd9534f, waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Bitmap b = ((BitmapDrawable) bg.getDrawable()).getBitmap();
            return b.getWidth() == 360 ? b.getPixel(5, 5) : null;
        }).intValue());
        // Row 3 is the joined club, after the second header.
        tap(mine, 3);
        detail = next(main, ClubDetailActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvExit).getVisibility());
        Intent[] opened = openEntries(detail, ClubHistoryActivity.class, ClubHonorActivity.class,
                ClubMemerActivity.class, ClubActActivity.class, ChatActivity.class, ClubCameraActivity.class);
        // The chat entry passes the club's group id as userId.
        assertEquals("g-" + joined, opened[4].getStringExtra("userId"));
        click(detail, R.id.ivRight);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvReport).performClick();
        Intent report = started(detail, ReportActivity.class);
        assertEquals(id, report.getStringExtra("toId"));
        // Reporting a club sends its id with type "2".
        assertEquals("2", report.getStringExtra("type"));
        click(detail, R.id.tvExit);
        waitForToast("您已成功退出俱乐部");
        waitFor(() -> !rows(mine, R.id.tv_name).contains(joined));
        // Leaving the club removes it from the list and from the server's joinclub list.
        assertEquals(0, ((List<?>) post(URLConfig.URL_GET_HOME_CLUB, "u_sign", sign()).get("joinclub")).size());
    }

    /** The detail of the named club, opened from the recommended list. */
    private static ClubDetailRecommendActivity recommendedDetail(String name) throws Exception {
        MainActivity main = clubTab();
        click(main, R.id.tvRecommendClub);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lvResult)).getRefreshableView();
        // The lambda returns null until the name appears. One is added because list position 0 is
        // the pull-to-refresh header.
        int row = waitFor(() -> {
            int i = Arrays.asList(rows(list, R.id.tv_name).split("\\|")).indexOf(name);
            return i < 0 ? null : i + 1;
        });
        tap(list, row);
        return next(main, ClubDetailRecommendActivity.class);
    }

    @Test
    public void recommendedClubEntriesForNonMembers() throws Exception {
        signedInUser("6");
        String name = unique("跑步会");
        seedClub(otherSign(), name, "6", "g-" + name);
        ClubDetailRecommendActivity detail = recommendedDetail(name);
        assertEquals("加入俱乐部", text(detail, R.id.tvExit));
        // For non-members, the members and chat entries open nothing. They show the join-first
        // toasts checked below.
        Intent[] opened = openEntries(detail, ClubHistoryActivity.class, ClubHonorActivity.class, null,
                ClubActActivity.class, null, ClubCameraActivity.class);
        // The activities and circle screens hide their add button for non-members.
        assertEquals(View.GONE, Robolectric.buildActivity(ClubActActivity.class, opened[3]).setup().get()
                .findViewById(R.id.ivRight).getVisibility());
        assertEquals(View.GONE, Robolectric.buildActivity(ClubCameraActivity.class, opened[5]).setup().get()
                .findViewById(R.id.ivRight).getVisibility());
        AdapterView<?> grid = detail.findViewById(R.id.gridview);
        tap(grid, 2);
        waitForToast("加入俱乐部才可查看成员");
        tap(grid, 4);
        waitForToast("加入俱乐部才可进入群聊");
    }

    @Test
    public void joinApplicationAgreedOrRefusedOnNewFriends() throws Exception {
        // The first signed-in user owns a club whose group is a real IM group.
        String owner = signedInUser("7");
        String name = unique("游泳会");
        EMGroup group = EMClient.getInstance().groupManager().createGroup(name, "", new String[0], null,
                new EMGroupOptions());
        String id = seedClub(sign(), name, "7", group.getGroupId());

        // A second user asks to join through the button. A repeated request is refused with the
        // failure toast.
        signedInUser("7");
        String b = UserDataUtil.getUser().getUser_id(), bSign = sign();
        ClubDetailRecommendActivity detail = recommendedDetail(name);
        click(detail, R.id.tvExit);
        waitForToast("申请已提交，请等待创建者同意");
        click(detail, R.id.tvExit);
        waitForToast("申请失败");

        logIn(registerUser("pw123456"), "pw123456");
        String c = UserDataUtil.getUser().getUser_id(), cSign = sign();
        // A third user applies twice: once through the server API and once to the IM group with a
        // reason.
        post(URLConfig.URL_JION_CLUB, "u_sign", cSign, "clubid", id);
        EMClient.getInstance().groupManager().applyJoinToGroup(group.getGroupId(), "想一起游泳");

        logIn(owner, "pw123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tvTabMine);
        click(main, R.id.llytMessage);
        NeeFriendsMsgActivity messages = next(main, NeeFriendsMsgActivity.class);
        ListView list = messages.findViewById(R.id.lvMessage);
        // The button request carries the reason "申请加入", and the IM request carries the given text.
        assertEquals(b + "|申请加入俱乐部：" + name + "|理由：申请加入|" + c + "|申请加入俱乐部：" + name + "|理由：想一起游泳|",
                rows(list, R.id.tvName, R.id.tvContent, R.id.tvReason));
        // Agreeing to the first request and refusing the second must update both statuses. Only
        // the agreed user joins the club and the group.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tvAgree).performClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.tvRefuse).performClick();
        waitFor(() -> rows(list, R.id.tvStatus).equals("已同意|已拒绝|"));
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.tvAgree).getVisibility());
        assertEquals(id, ((List<Map<String, Object>>) post(URLConfig.URL_GET_HOME_CLUB, "u_sign", bSign)
                .get("joinclub")).get(0).get("id"));
        assertEquals(0, ((List<?>) post(URLConfig.URL_GET_HOME_CLUB, "u_sign", cSign).get("joinclub")).size());
        waitFor(() -> group.getMembers().contains(b));
        assertFalse(group.getMembers().contains(c));

        // After logout, a new user must see no messages left over from the owner.
        click(Robolectric.buildActivity(MySettingActivity.class).setup().get(), R.id.tvLogout);
        logIn(registerUser("pw123456"), "pw123456");
        assertEquals(0, Robolectric.buildActivity(NeeFriendsMsgActivity.class).setup().get()
                .<ListView>findViewById(R.id.lvMessage).getAdapter().getCount());
    }

    @Test
    public void incomingCallLoggedOnlyWhenSignedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent call = new Intent(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        // Exactly one receiver handles the incoming-call broadcast.
        assertEquals(1, shadowOf(app).getReceiversForIntent(call).size());
        signedInUser("1");
        app.sendBroadcast(call);
        idle();
        assertEquals(1, ShadowLog.getLogsForTag("CallReceiver").size());
        // After logout, a further call must add no log entry, so the count stays at 1.
        EMClient.getInstance().logout(true);
        app.sendBroadcast(call);
        idle();
        assertEquals(1, ShadowLog.getLogsForTag("CallReceiver").size());
    }
}
