/*
 * Drives the club detail sub-pages (history, honors, members, sport circle and group chat) under
 * Robolectric. Each test signs in a fresh user, seeds that user's own club through ownClubDetail
 * and opens its detail screen from the club tab. It then taps a grid entry by position to reach
 * one page. Navigation goes through started and next from ClubTest, which consume the next intent
 * started by the current activity, so each action that launches a screen is read exactly once.
 * Failures are injected with failRequests, given a piece of a request path, and lifted with
 * restoreNetwork. Toasts are counted after ShadowToast.reset to tell how many messages one save
 * produced.
 */
package com.norrinor.sports;

import static com.norrinor.sports.ClubTest.*;
import static org.junit.Assert.assertEquals;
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
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroupOptions;
import com.norrinor.library.config.URLConfig;
import com.norrinor.library.config.UserDataUtil;
import com.norrinor.library.pulltorefresh.PullToRefreshBase;
import com.norrinor.library.pulltorefresh.PullToRefreshListView;
import com.norrinor.sports.activity.ClubCameraActivity;
import com.norrinor.sports.activity.ClubCameraSetActivity;
import com.norrinor.sports.activity.ClubDetailActivity;
import com.norrinor.sports.activity.ClubHistoryActivity;
import com.norrinor.sports.activity.ClubHistorySetActivity;
import com.norrinor.sports.activity.ClubHonorActivity;
import com.norrinor.sports.activity.ClubHonorSetActivity;
import com.norrinor.sports.activity.ClubMemerActivity;
import com.norrinor.sports.activity.MainActivity;
import com.norrinor.sports.activity.ReportActivity;
import com.norrinor.sports.activity.ShowPhotoActivity;
import com.norrinor.sports.dialog.UploadPhotoDialog;
import com.norrinor.sports.ease.ChatActivity;
import com.norrinor.sports.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ClubPagesTest extends ClubTestBase {

    /** A new user's own club (with an IM group if asked), opened from my clubs. */
    private ClubDetailActivity ownClubDetail(String label, boolean withGroup) throws Exception {
        signedInUser(label);
        // The unique name lets the contains check below match only this run's club.
        String name = unique("俱乐部");
        // A real IM group is created through EMClient so that the club's easemob_id points at an
        // existing group.
        String group = withGroup ? EMClient.getInstance().groupManager().createGroup(name, "", new String[0], null,
                new EMGroupOptions()).getGroupId() : "";
        seedClub(sign(), name, label, group);
        MainActivity main = clubTab();
        AdapterView<?> mine = main.findViewById(R.id.exlist_lol);
        // The list loads asynchronously, so the tap has to wait until the club's name appears.
        waitFor(() -> rows(mine, R.id.tv_name).contains(name));
        // Position 1 is chosen because row 0 is the "created clubs" group header, as the row texts
        // in ClubTest show.
        tap(mine, 1);
        return next(main, ClubDetailActivity.class);
    }

    /**
     * Grid positions follow the order used by openEntries: 0 history, 1 honors, 2 members, 3
     * activities, 4 chat, 5 circle. The screen is built from the intent the detail page started.
     */
    private static <T extends Activity> T entry(Activity detail, int position, Class<T> screen) {
        tap((AdapterView<?>) detail.findViewById(R.id.gridview), position);
        return next(detail, screen);
    }

    /**
     * The month is zero-based as in Calendar. For example, (2020, 2, 5) is shown as "2020-03-05".
     * The positive button applies the date, and idle lets the screen's handler run.
     */
    private static void pickDate(Activity set, int year, int month, int day) {
        click(set, R.id.llytSelTime);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Adds photos through the grid's "add" cell and the album picker. */
    private static void pickPhotos(Activity screen, ArrayList<String> paths) {
        AdapterView<?> grid = screen.findViewById(R.id.mgv_addphoto);
        // The add cell is always the last grid cell, so count - 1 opens the photo-source dialog.
        tap(grid, grid.getAdapter().getCount() - 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPhotoAlbum).performClick();
        // The selector's reply is delivered by hand. It is RESULT_OK with the paths under
        // "select_result", answering the intent that started() has checked.
        shadowOf(screen).receiveResult(started(screen, MultiImageSelectorActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", paths));
        idle();
    }

    /**
     * Real 40x30 PNG files are written under the app's external pictures directory, each with a
     * unique name, so screens that decode the selected paths get valid images.
     */
    private static ArrayList<String> photos(int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        for (int i = 0; i < count; i++) {
            File file = new File(dir, unique("p") + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        return paths;
    }

    @Test
    public void historyListAndAdd() throws Exception {
        ClubDetailActivity detail = ownClubDetail("2", false);
        ClubHistoryActivity history = entry(detail, 0, ClubHistoryActivity.class);
        // The page has loaded once tvTips becomes visible. Only then is the add button clicked.
        waitFor(() -> history.findViewById(R.id.tvTips).getVisibility() == View.VISIBLE);
        click(history, R.id.tvRight);
        ClubHistorySetActivity set = next(history, ClubHistorySetActivity.class);
        // Saving with no text must be refused with the prompt toast.
        click(set, R.id.tvRight);
        waitForToast("请输入要添加的历史信息");
        // January 1 of next year is always in the future, so the picker's date is rejected.
        pickDate(set, Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
        waitForToast("不能超过当前日期");
        pickDate(set, 2020, 2, 5);
        // On the edit screen, tvTips shows the picked date.
        assertEquals("2020-03-05", text(set, R.id.tvTips));
        type(set, R.id.et_des, "俱乐部成立");
        click(set, R.id.tvRight);
        waitForToast("保存成功");
        assertTrue(set.isFinishing());
        ListView list = history.findViewById(R.id.lvHistory);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The history row splits the date into month-day and year. The rows helper ends each text
        // with "|".
        assertEquals("03-05|2020|俱乐部成立|", rows(list, R.id.tvMouth, R.id.tvYear, R.id.tvHistory));
    }

    @Test
    public void honorsEditWithPhotosAndViewer() throws Exception {
        ClubDetailActivity detail = ownClubDetail("3", false);
        ClubHonorActivity honor = entry(detail, 1, ClubHonorActivity.class);
        // seedClub sets the introduction to "简介" plus the name, so the honor page must show both
        // the club name and that text.
        assertEquals(text(detail, R.id.tvCreateName), text(honor, R.id.tv_name));
        assertEquals("简介" + text(detail, R.id.tvCreateName), text(honor, R.id.tvDetail));
        click(honor, R.id.tvRight);
        ClubHonorSetActivity set = next(honor, ClubHonorSetActivity.class);
        click(set, R.id.tvRight);
        waitForToast("请输入荣誉介绍");
        pickPhotos(set, photos(2));
        // Two picked photos plus the trailing add cell make 3 grid cells.
        assertEquals(3, ((AdapterView<?>) set.findViewById(R.id.mgv_addphoto)).getAdapter().getCount());
        type(set, R.id.et_des, "市运会冠军");
        // After the reset, a failing honors photo upload must produce two toasts, the last being
        // the save-failed text.
        failRequests("uploadHonorsPhoto");
        ShadowToast.reset();
        click(set, R.id.tvRight);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        // A failing setClubHonors request adds one more toast, making three in total.
        failRequests("setClubHonors");
        click(set, R.id.tvRight);
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        restoreNetwork();
        click(set, R.id.tvRight);
        waitForToast("保存成功");
        AdapterView<?> grid = honor.findViewById(R.id.mgv_addphoto);
        // The honor page's grid holds only the two saved photos, with no add cell.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        // The description is shown behind eight leading spaces.
        assertEquals("        市运会冠军", text(honor, R.id.tvDes));
        tap(grid, 1);
        ShowPhotoActivity viewer = next(honor, ShowPhotoActivity.class);
        assertEquals("2/2", text(viewer, R.id.tv_index));
    }

    @Test
    public void membersWithCreatorAndMemberDialog() throws Exception {
        ClubDetailActivity detail = ownClubDetail("4", true);
        String other = otherSign();
        // The club id comes from the Item passed to the detail screen.
        Item club = (Item) detail.getIntent().getSerializableExtra("item");
        // Two other users join, so the count reads 2. The creator is shown separately in
        // tvCreName.
        joinClub(other, sign(), club.getiId());
        joinClub(otherSign(), sign(), club.getiId());
        // Only this member gets an avatar, a local PNG path.
        post(URLConfig.URL_SAVA_INFO, "u_sign", other, "avatar_url", photos(1).get(0));
        // The member's user id is read from the get-info reply. It is expected as the report
        // target and as the chat title.
        String member = (String) ((Map<?, ?>) post(URLConfig.URL_GET_INFO, "u_sign", other).get("data")).get("id");
        ClubMemerActivity members = entry(detail, 2, ClubMemerActivity.class);
        waitFor(() -> "成员(2)".equals(text(members, R.id.tvNumber)));
        assertEquals(UserDataUtil.getUser().getUsername(), text(members, R.id.tvCreName));
        members.findViewById(R.id.llytCraetor).performClick();
        waitForToast("您不能和自己聊天");
        ListView list = members.findViewById(R.id.lvResult);
        // Row 1 is the member with the avatar, as the report target below confirms.
        View row = list.getAdapter().getView(1, null, list);
        ImageView head = row.findViewById(R.id.ivHead);
        // Each poll advances the main looper by 250 ms so that delayed image loading can finish.
        // The poll stops when the head shows a bitmap 30 pixels wide.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return head.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 30;
        });
        // Rebinding the same view to the member without an avatar must reset it to the default
        // head and not leave the loaded image in place.
        list.getAdapter().getView(2, row, list);
        assertEquals(R.mipmap.icon_default_userhead, shadowOf(head.getDrawable()).getCreatedFromResId());
        tap(list, 1);
        // In this dialog, tvPhotoAlbum is the report option. The report is sent with type "0" and
        // the member's id.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPhotoAlbum).performClick();
        Intent report = started(members, ReportActivity.class);
        assertEquals(member, report.getStringExtra("toId"));
        assertEquals("0", report.getStringExtra("type"));
        tap(list, 1);
        // tvCmaera is the chat option. It opens a ChatActivity titled with the member's id.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCmaera).performClick();
        ChatActivity chat = next(members, ChatActivity.class);
        assertEquals(member, text(chat, R.id.tvTitle));
        type(chat, R.id.etContent, "你好");
        click(chat, R.id.btnSend);
        assertEquals("你好|", rows((AdapterView<?>) chat.findViewById(R.id.lvMessage), R.id.tvContent));
    }

    @Test
    public void circleListPostAndPhotoViewer() throws Exception {
        ClubDetailActivity detail = ownClubDetail("5", false);
        // started is used instead of next so that the circle screen is built only after the ten
        // older posts exist.
        tap((AdapterView<?>) detail.findViewById(R.id.gridview), 5);
        Intent open = started(detail, ClubCameraActivity.class);
        for (int i = 0; i < 10; i++) {
            post(URLConfig.URL_ADD_SPORT_CIRCLE, "u_sign", sign(), "club_id", open.getStringExtra("id"),
                    "circle_desc", "旧帖" + i);
        }
        ClubCameraActivity circle = Robolectric.buildActivity(ClubCameraActivity.class, open).setup().get();
        PullToRefreshListView lv = circle.findViewById(R.id.lvResult);
        // Mode BOTH means the first page was full, so pulling up for more is allowed.
        waitFor(() -> lv.getMode() == PullToRefreshBase.Mode.BOTH);
        failRequests("clubSportCircle");
        // pull with false pulls up for the next page. The first such pull fails on purpose.
        ActivityTest.pull(lv, false);
        restoreNetwork();
        // The test keeps pulling up until the mode drops to PULL_FROM_START, meaning no pages
        // remain.
        waitFor(() -> {
            ActivityTest.pull(lv, false);
            return lv.getMode() == PullToRefreshBase.Mode.PULL_FROM_START;
        });
        click(circle, R.id.ivRight);
        ClubCameraSetActivity set = next(circle, ClubCameraSetActivity.class);
        click(set, R.id.tvRight);
        waitForToast("请简单说几句");
        ArrayList<String> ten = photos(1);
        // Ten paths (one file repeated) exceed the nine-photo limit, so the whole pick is refused
        // with a toast.
        ten.addAll(Collections.nCopies(9, ten.get(0)));
        pickPhotos(set, ten);
        waitForToast("当前图片数大于9张");
        pickPhotos(set, photos(3));
        AdapterView<?> grid = set.findViewById(R.id.mgv_addphoto);
        tap(grid, grid.getAdapter().getCount() - 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCmaera).performClick();
        // With imageUriFromCamera cleared and null result data, the camera reply cannot yield an
        // image, so the failure toast follows.
        UploadPhotoDialog.imageUriFromCamera = null;
        shadowOf(set).receiveResult(shadowOf(set).getNextStartedActivity(), Activity.RESULT_OK, null);
        waitForToast("获取图片失败");
        type(set, R.id.et_des, "周末约球");
        // A failing photo upload must end with three toasts after the reset, the last one being
        // the post-failed text.
        failRequests("SportCircle/uploadPhoto");
        ShadowToast.reset();
        click(set, R.id.tvRight);
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("发表失败", ShadowToast.getTextOfLatestToast());
        failRequests("addSportCircle");
        click(set, R.id.tvRight);
        // With addSportCircle failing, the test waits until the latest dialog has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        restoreNetwork();
        click(set, R.id.tvRight);
        waitForToast("发表成功");
        ListView list = lv.getRefreshableView();
        // Row texts begin with the new post, then the newest old posts. Ten texts in all make up
        // the refreshed page.
        waitFor(() -> rows(list, R.id.tvDes).startsWith("周末约球|旧帖9|")
                && rows(list, R.id.tvDes).split("\\|").length == 10);
        // Position 0 is a header with no row text, so position 1 is the newest post. It has three
        // photos, so img3 shows and img4 is hidden.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.img3).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.img4).getVisibility());
        row.findViewById(R.id.img2).performClick();
        ShowPhotoActivity viewer = next(circle, ShowPhotoActivity.class);
        assertEquals("2/3", text(viewer, R.id.tv_index));
        ViewPager pager = viewer.findViewById(R.id.imageViewPager);
        // Tapping the second image opens the viewer at pager item 1. Paging to item 2 updates the
        // label to "3/3".
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals("3/3", text(viewer, R.id.tv_index));

        click(circle, R.id.ivRight);
        ClubCameraSetActivity plain = next(circle, ClubCameraSetActivity.class);
        type(plain, R.id.et_des, "今晚跑步");
        click(plain, R.id.tvRight);
        waitFor(() -> rows(list, R.id.tvDes).startsWith("今晚跑步|周末约球|"));
        // A text-only post must hide even its first image cell.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.img1).getVisibility());

        post(URLConfig.URL_SAVA_INFO, "u_sign", sign(), "avatar_url", ActivityTest.uploaded(sign(), 37));
        post(URLConfig.URL_ADD_SPORT_CIRCLE, "u_sign", otherSign(), "club_id", open.getStringExtra("id"),
                "circle_desc", "十张", "photos", String.join(",", Collections.nCopies(10, "a.png")));
        ActivityTest.pull(lv, true);
        waitFor(() -> rows(list, R.id.tvDes).startsWith("十张|今晚跑步|周末约球|"));
        // Row 3 is the user's own post, whose avatar was just set. Reusing that view for row 1,
        // another user's post, must replace the loaded head.
        View recycled = list.getAdapter().getView(3, null, list);
        Drawable head = ActivityTest.loaded(recycled.findViewById(R.id.ivHead), 37);
        list.getAdapter().getView(1, recycled, list);
        assertNotSame(head, ((ImageView) recycled.findViewById(R.id.ivHead)).getDrawable());
        // Ten photo names were posted, but the row's cells stop at img9 and the viewer reports
        // "9/9".
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.img9).getVisibility());
        recycled.findViewById(R.id.img9).performClick();
        assertEquals("9/9", text(next(circle, ShowPhotoActivity.class), R.id.tv_index));
    }

    @Test
    public void groupChatSendsTextAndRefusesSelf() throws Exception {
        ClubDetailActivity detail = ownClubDetail("7", true);
        ChatActivity chat = entry(detail, 4, ChatActivity.class);
        // The chat title is the club name, the same text as tvCreateName on the detail screen.
        assertEquals(text(detail, R.id.tvCreateName), text(chat, R.id.tvTitle));
        click(chat, R.id.btnSend);
        waitForToast("发送内容不能为空");
        type(chat, R.id.etContent, "周六集合");
        click(chat, R.id.btnSend);
        AdapterView<?> messages = chat.findViewById(R.id.lvMessage);
        // The sent message is listed under the current user's name.
        assertEquals(UserDataUtil.getUser().getUsername() + "|周六集合|", rows(messages, R.id.tvName, R.id.tvContent));
        // chatType 1 addressed to the user's own id must be refused, and the screen must finish
        // itself.
        Intent self = new Intent(detail, ChatActivity.class).putExtra("chatType", 1)
                .putExtra("userId", UserDataUtil.getUser().getUser_id());
        ChatActivity refused = Robolectric.buildActivity(ChatActivity.class, self).setup().get();
        waitForToast("不能和自己聊天");
        assertTrue(refused.isFinishing());
    }
}
