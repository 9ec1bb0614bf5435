/*
 * Calls the bridge methods directly on a plain activity, reads each intent it starts through the
 * Robolectric shadow, and resolves that intent against the manifest to check the target activity
 * and its extras.
 */
package cn.v6.garnetro.v6library.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An H5 page's bridge opens the room (its ROOM action) with the room and anchor it names, and a
 * user's personal page (PERSONAL).
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultWebviewJavascriptTest {

    @Test
    public void opensTheRoomAndTheUsersPage() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultWebviewJavascript bridge = new DefaultWebviewJavascript(page, () -> "https://h5.example/event.html");

        // The arguments go in as uid, then rid: 10002 must come out as ruid and 20002 as rid.
        bridge.appEnterRoom("10002", "20002");
        Intent room = shadowOf(page).getNextStartedActivity();
        // The intent is resolved through the package manager, so the check holds whether it names
        // its target by component or by action.
        assertEquals("cn.v6.garnetro.ui.phone.RoomActivity", page.getPackageManager().resolveActivity(room, 0).activityInfo.name);
        assertEquals("20002", room.getStringExtra("rid"));
        assertEquals("10002", room.getStringExtra("ruid"));

        bridge.appEnterUserInfo("10002");
        Intent personal = shadowOf(page).getNextStartedActivity();
        assertEquals("cn.v6.garnetro.ui.phone.PersonalActivity", page.getPackageManager().resolveActivity(personal, 0).activityInfo.name);
        assertEquals("10002", personal.getStringExtra("uid"));
    }
}
