/*
 * Robolectric tests that open each personal list screen from the mine tab of MainActivity and
 * check its title, its empty-state tip, the rows loaded from the server and the screen that a tap
 * starts. Each test first creates its data through server calls (post, joinClub and the
 * ActivityTest helpers) and then opens the screen. Because the list fills asynchronously, the test
 * waits with waitFor until the expected row count appears. The main field is the state that
 * fromMine shares. The first call in a test builds MainActivity and switches to the mine tab, and
 * later calls in that test reuse it.
 */
package com.norrinor.sports;

import static com.norrinor.sports.ActivityTest.pull;
import static com.norrinor.sports.ActivityTest.rows;
import static com.norrinor.sports.ActivityTest.text;
import static com.norrinor.sports.ActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinor.library.config.URLConfig;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.pulltorefresh.PullToRefreshListView;
import com.norrinor.sports.activity.MainActivity;
import com.norrinor.sports.activity.ReportActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MyListsTest extends ClubTestBase {

    /**
     * Built lazily by fromMine. JUnit creates a new test instance for each test method, so every
     * test starts with null here and builds its own MainActivity.
     */
    private MainActivity main;

    @Test
    public void myPostsListAndReportOne() throws Exception {
        // Sign in before any MainActivity is built: StartTest shows that without a user it starts
        // LoginActivity instead.
        signedInUser("1");
        String me = UserDataUtil.getUser().getU_sign();
        String club = ActivityTest.club(me);
        // Both posts are created before the screen opens, so its first load already contains them.
        post(URLConfig.URL_ADD_SPORT_CIRCLE, "u_sign", me, "club_id", club, "circle_desc", "第一条");
        post(URLConfig.URL_ADD_SPORT_CIRCLE, "u_sign", me, "club_id", club, "circle_desc", "第二条");
        Activity posts = fromMine(R.id.llytMyDynamic);
        assertEquals("我的动态", text(posts, R.id.tvTitle));
        PullToRefreshListView lv = posts.findViewById(R.id.lvResult);
        waitFor(() -> rows(lv).size() == 2);
        assertEquals(View.GONE, posts.findViewById(R.id.tvTips).getVisibility());
        idle();
        // Child 1 shows the second post, and the report made from it carries the id of
        // rows(lv).get(0). So the newest post is listed first, and child 1 is the first data row
        // after a leading child.
        View row = lv.getRefreshableView().getChildAt(1);
        assertEquals("第二条", ((TextView) row.findViewById(R.id.tvDes)).getText().toString());
        // The author has no avatar: a recycled row that showed another one shows the default.
        ImageView head = row.findViewById(R.id.ivHead);
        // Puts a foreign bitmap in the avatar to imitate a recycled row. Rebinding with this row
        // as the convert view must replace it, and assertNotSame checks that by drawable identity.
        head.setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        Drawable other = head.getDrawable();
        // Adapter position 1 matches child index 1 here, because the list is scrolled to the top.
        lv.getRefreshableView().getAdapter().getView(1, row, lv.getRefreshableView());
        assertNotSame(other, head.getDrawable());

        // The report button opens a dialog, and its report option is what starts ReportActivity.
        row.findViewById(R.id.tvJubao).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvReport).performClick();
        Intent report = shadowOf(posts).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("3", report.getStringExtra("type"));
        // The extras must carry the signed-in user's id as id and the post's id as toId.
        assertEquals(UserDataUtil.getUser().getUser_id(), report.getStringExtra("id"));
        // Rows come back as plain Objects, so the post id is read reflectively through getId.
        Object post = rows(lv).get(0);
        assertEquals(post.getClass().getMethod("getId").invoke(post), report.getStringExtra("toId"));
    }

    @Test
    public void myCreatedActivitiesOrTheTip() throws Exception {
        signedInUser("1");
        // With no activities created yet, the screen must settle on its empty tip.
        Activity none = fromMine(R.id.MyCreate);
        waitFor(() -> none.findViewById(R.id.tvTips).getVisibility() == View.VISIBLE);
        assertEquals("您还没有创建活动", text(none, R.id.tvTips));

        String me = UserDataUtil.getUser().getU_sign();
        String club = ActivityTest.club(me);
        String id = ActivityTest.act(me, club, "我建的活动", 86400);
        // fromMine again reuses the same MainActivity but builds a fresh screen, which loads again
        // and now finds the one activity.
        Activity mine = fromMine(R.id.MyCreate);
        assertEquals("我的活动", text(mine, R.id.tvTitle));
        PullToRefreshListView lv = mine.findViewById(R.id.lvResult);
        waitFor(() -> rows(lv).size() == 1);
        assertEquals("我建的活动", title(rows(lv).get(0)));
        assertEquals(View.GONE, mine.findViewById(R.id.tvTips).getVisibility());
        // Position 1 is the first data row after the leading child, as in the posts test.
        lv.getRefreshableView().performItemClick(null, 1, 1);
        assertEquals(id, shadowOf(mine).getNextStartedActivity().getStringExtra("id"));

        // Eleven more activities make 12 in all. The first load stops at 10, and pull(all, false)
        // must bring the remaining 2 as a second page.
        for (int i = 2; i <= 12; i++) {
            ActivityTest.act(me, club, "我建的活动" + i, 86400);
        }
        // A new screen is opened rather than refreshing the previous one, so the count starts from
        // a clean first load.
        PullToRefreshListView all = fromMine(R.id.MyCreate).findViewById(R.id.lvResult);
        waitFor(() -> rows(all).size() == 10);
        pull(all, false);
        waitFor(() -> rows(all).size() == 12);
        ActivityTest.assertCoverCleared(all);
    }

    @Test
    public void myJoinedActivities() throws Exception {
        // The activities belong to another registered user. The signed-in user joins the club and
        // then only the first activity, so the list must show exactly that one and not the second.
        String owner = ActivityTest.sign(registerUser("pw123456"));
        String club = ActivityTest.club(owner);
        String id = ActivityTest.act(owner, club, "参加的活动", 86400);
        ActivityTest.act(owner, club, "没参加的活动", 86400);
        signedInUser("1");
        String me = UserDataUtil.getUser().getU_sign();
        joinClub(me, owner, club);
        post(URLConfig.URL_JION_ACTIVITY, "u_sign", me, "activity_id", id);
        Activity joined = fromMine(R.id.llytMyJion);
        assertEquals("我参加的活动", text(joined, R.id.tvTitle));
        PullToRefreshListView lv = joined.findViewById(R.id.lvResult);
        waitFor(() -> rows(lv).size() == 1);
        assertEquals("参加的活动", title(rows(lv).get(0)));
        lv.getRefreshableView().performItemClick(null, 1, 1);
        assertEquals(id, shadowOf(joined).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void myChallengeAndGathersShowTheirTip() throws Exception {
        signedInUser("1");
        Activity challenge = fromMine(R.id.llytMyChallege);
        assertEquals("我的挑战", text(challenge, R.id.tvTitle));
        assertEquals("暂无挑战", text(challenge, R.id.tvTips));
        // The back arrow must finish the screen. The same check repeats for the gathers screen,
        // which is opened from the same MainActivity.
        click(challenge, R.id.ivLeft);
        assertTrue(challenge.isFinishing());

        Activity gathers = fromMine(R.id.llytMyGather);
        assertEquals("我的群聚", text(gathers, R.id.tvTitle));
        assertEquals("暂无群聚", text(gathers, R.id.tvTips));
        click(gathers, R.id.ivLeft);
        assertTrue(gathers.isFinishing());
    }

    /** Taps the entry on the mine tab and returns the screen it opens. */
    @SuppressWarnings("unchecked")
    private Activity fromMine(int entry) throws Exception {
        // Only the first call in a test builds MainActivity and switches to the mine tab. Later
        // calls just tap the entry on the tab already shown.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            click(main, R.id.tvTabMine);
        }
        click(main, entry);
        // The tap's started intent names the target screen. That screen is built with the same
        // intent, so it receives whatever extras MainActivity put in.
        Intent next = shadowOf(main).getNextStartedActivity();
        // The class name is resolved reflectively, which is why the unchecked cast is suppressed.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }
}
