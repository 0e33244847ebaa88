/*
 * Robolectric checks of how MainActivity starts: with no signed-in user it launches LoginActivity,
 * and with one it shows the labels of its three tabs.
 */
package com.norrinor.sports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.norrinor.sports.activity.LoginActivity;
import com.norrinor.sports.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends ClubTestBase {

    @Test
    public void notSignedInOpensLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent MainActivity started during setup. A null here means nothing was started, and
        // the next line throws.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInShowsThreeTabs() throws Exception {
        // The user must be signed in before the build, or MainActivity would start login instead
        // of showing the tabs.
        signedInUser("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("活动", ((TextView) main.findViewById(R.id.tvTabDiscover)).getText().toString());
        assertEquals("俱乐部", ((TextView) main.findViewById(R.id.tvTabClub)).getText().toString());
        assertEquals("我的", ((TextView) main.findViewById(R.id.tvTabMine)).getText().toString());
    }
}
