/*
 * Builds RoomBannerLayout the way the room page does: inside a RoomActivity opened through
 * RoomActivityTest.openRoom for user 10001, tied to room 20002's socket. Each test then drives the
 * banner through its views and its JavaScript bridge. Every test first waits for room info, the
 * chat socket and the backend's room membership. It then sets the socket listener, live status and
 * event list, adds the JS callback and resumes the banner, in that order. The first test covers
 * the H5 page URL, the expanded and sign-up activities, the vote dialog with its captcha step, and
 * a socket message to the page. The second covers a second event opening its own dialog and vote.
 * The third covers a message reaching the visible page when a lone H5 event fills three pager
 * pages. The second test removes the rows it adds in its finally block.
 */
package cn.v6.garnetro.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.v6.garnetro.bean.RoomEventFloatBean;
import cn.v6.garnetro.ui.phone.RoomActivityTest;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.ui.phone.RoomBannerExpandH5Activity;
import cn.v6.garnetro.ui.view.ActiveWebView;
import cn.v6.garnetro.ui.view.ActiveWebviewJavascript;
import cn.v6.garnetro.ui.view.BannnerCallBack;
import cn.v6.xiuchang.R;
import stubserver.Backend;

/**
 * The legacy room's event banner, made as its room page makes it: the room's events from the server
 * show as an H5 page (its expanded form opening in RoomBannerExpandH5Activity, its sign-up page while the room has not
 * signed up) and an image; the image opens the event's vote dialog, the first vote asks for the
 * captcha, the next one reaches the server, and the room's vote message reaches the page that
 * registered its typeID.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomBannerLayoutTest {

    @Test
    public void showsTheRoomsEventsAndVotes() {
        Backend backend = Backend.start();
        ActivityController<RoomActivity> controller = RoomActivityTest.openRoom("10001", "20001");
        RoomActivity room = controller.get();
        // Room info carries the event floats and the socket carries vote messages; the backend
        // listing a member in chat room 20002 shows the room's socket has joined the room the
        // banner listens to.
        waitFor(() -> room.getWrapRoomInfo() != null && room.getChatSocket() != null && !backend.chat.inRoom("20002").isEmpty());

        // Adding the banner under the activity's content view attaches it to a window, so its
        // pager lays out its pages.
        RoomBannerLayout banner = new RoomBannerLayout(room);
        ((ViewGroup) room.findViewById(android.R.id.content)).addView(banner);
        banner.setSocketListener(room, "20002");
        banner.setLiveStatus(true);
        // The events come from the room info loaded from the server; the assertions below expect
        // event 301 as the H5 page and 302 as the image.
        banner.initBannerView(room.getWrapRoomInfo().getEventFloats());
        String[] eid = new String[1];
        // setEid records which event the vote dialog opens for; appOpenChest is not part of these
        // flows, so any call to it fails the test.
        banner.setBannerJsCallBack(new BannnerCallBack() {
            public void setEid(String id) {
                eid[0] = id;
            }

            public void appOpenChest(String json) {
                throw new AssertionError(json);
            }
        });
        // Resuming and then idling the looper lets the pager build and load its pages before they
        // are inspected.
        banner.onResume();
        ShadowLooper.idleMainLooper();

        ViewPager pager = banner.findViewById(R.id.banner_viewpager);
        ActiveWebView page = null;
        SimpleDraweeView image = null;
        // Every child that is not a web view is taken as a wrapper whose first child is the event
        // image; the last child of each kind wins.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child instanceof ActiveWebView) {
                page = (ActiveWebView) child;
            } else {
                image = (SimpleDraweeView) ((ViewGroup) child).getChildAt(0);
            }
        }
        assertEquals("https://h5.example/event/301.html?isStretched=1", shadowOf(page).getLastLoadedUrl());
        // The page's bridge is registered under the name appAndroid, and calling its methods
        // directly acts as the page's own script calls.
        ActiveWebviewJavascript bridge = (ActiveWebviewJavascript) shadowOf(page).getJavascriptInterface("appAndroid");
        // Registering typeID 1631 makes this page a receiver of the room's socket messages of that
        // type, which the end of the test checks.
        bridge.appRegisterSocketMessage("1631");
        // the page's expanded form opens in its own screen
        bridge.appOpenURL("https://h5.example/event/301/full.html");
        // appOpenURL does not load the URL in the banner; it starts RoomBannerExpandH5Activity
        // with the URL in its eventurl extra.
        Intent expanded = shadowOf(room).getNextStartedActivity();
        assertEquals(RoomBannerExpandH5Activity.class.getName(), expanded.getComponent().getClassName());
        assertEquals("https://h5.example/event/301/full.html", expanded.getStringExtra("eventurl"));
        // the room has not signed up for this event: its sign-up page opens instead of the vote
        bridge.appOpenEventOverlay("301");
        // Idling lets the sign-up check finish before the started activity is read.
        ShadowLooper.idleMainLooper();
        assertEquals("https://h5.example/event/301/sign.html", shadowOf(room).getNextStartedActivity().getStringExtra("eventurl"));

        // Clicking the image opens the vote dialog for event 302, which is reported through
        // setEid.
        image.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("302", eid[0]);
        assertEquals("本场已投0票", ((TextView) dialog.findViewById(R.id.tv_vote_msg)).getText().toString());

        // the first vote is refused until the captcha passes; the next one is counted
        dialog.findViewById(R.id.btn_vote).performClick();
        // The first vote click is refused and goes through the captcha; the backend's
        // event_verified row for 10001 shows that the captcha passed.
        waitFor(() -> backend.state.find("event_verified", "uid", "10001") != null);
        dialog.findViewById(R.id.btn_vote).performClick();
        // The free-vote text changing to 2 shows the second vote was handled; the vote row and the
        // dialog's count of 1 are checked after it.
        waitFor(() -> "免费票：2".equals(((TextView) dialog.findViewById(R.id.tv_free_vote_num)).getText().toString()));
        Map<String, Object> vote = backend.state.find("room_event_votes", "uid", "10001");
        assertNotNull(vote);
        assertEquals("302", vote.get("eid"));
        assertEquals("本场已投1票", ((TextView) dialog.findViewById(R.id.tv_vote_msg)).getText().toString());
        // page is not effectively final, so the lambda below uses this copy.
        ActiveWebView shown = page;
        // The page that registered type 1631 receives the room's vote message as a javascript: URL
        // calling socketMessageFromApp.
        waitFor(() -> shadowOf(shown).getLastLoadedUrl().startsWith("javascript:socketMessageFromApp("));
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:socketMessageFromApp("));
        controller.pause().stop().destroy();
    }

    /** After one event's vote dialog, the page opening another event shows and votes for that one. */
    @Test
    public void anotherEventOpensItsOwnDialog() {
        Backend backend = Backend.start();
        // Holds the backend's live tables and their sizes so the finally block can undo only what
        // this test appends.
        List<Map<String, Object>> events = backend.state.table("room_events");
        List<Map<String, Object>> votes = backend.state.table("room_event_votes");
        List<Map<String, Object>> verified = backend.state.table("event_verified");
        int voteCount = votes.size();
        int verifiedCount = verified.size();
        // Adds event 303 for room 20002 with an image logo and empty H5 and sign-up URLs, so the
        // room info carries a second event to vote on.
        Map<String, Object> other = backend.state.insert("room_events", "rid", "20002", "eid", "303", "h5url", "",
                "elogo", "https://img.example/event/303.png", "status", "1", "signurl", "");
        // Marking 10001 as verified up front lets the vote count without the captcha step; the row
        // is inserted only if missing, so the size-based cleanup removes it only when this test
        // added it.
        if (backend.state.find("event_verified", "uid", "10001") == null) {
            backend.state.insert("event_verified", "uid", "10001");
        }
        ActivityController<RoomActivity> controller = RoomActivityTest.openRoom("10001", "20001");
        try {
            RoomActivity room = controller.get();
            waitFor(() -> room.getWrapRoomInfo() != null && room.getChatSocket() != null && !backend.chat.inRoom("20002").isEmpty());
            RoomBannerLayout banner = new RoomBannerLayout(room);
            ((ViewGroup) room.findViewById(android.R.id.content)).addView(banner);
            banner.setSocketListener(room, "20002");
            banner.setLiveStatus(true);
            banner.initBannerView(room.getWrapRoomInfo().getEventFloats());
            String[] eid = new String[1];
            banner.setBannerJsCallBack(new BannnerCallBack() {
                public void setEid(String id) {
                    eid[0] = id;
                }

                public void appOpenChest(String json) {
                    throw new AssertionError(json);
                }
            });
            banner.onResume();
            ShadowLooper.idleMainLooper();
            ViewPager pager = banner.findViewById(R.id.banner_viewpager);
            ActiveWebView page = null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i) instanceof ActiveWebView) {
                    page = (ActiveWebView) pager.getChildAt(i);
                }
            }
            ActiveWebviewJavascript bridge = (ActiveWebviewJavascript) shadowOf(page).getJavascriptInterface("appAndroid");

            bridge.appOpenEventOverlay("302");
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog first = ShadowDialog.getLatestDialog();
            assertEquals("302", eid[0]);
            // Dismissing the first dialog lets the next wait tell the new dialog apart by
            // identity.
            first.dismiss();

            bridge.appOpenEventOverlay("303");
            // Waits for a different showing dialog; if the first one were reused, this wait would
            // time out and the eid check would fail.
            waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("303", eid[0]);
            dialog.findViewById(R.id.btn_vote).performClick();
            // A vote counts once the table grows past its starting size, and its last row has to
            // be for 303, not 302.
            waitFor(() -> votes.size() > voteCount);
            assertEquals("303", votes.get(votes.size() - 1).get("eid"));
            dialog.dismiss();
        } finally {
            controller.pause().stop().destroy();
            events.remove(other);
            // Removes rows from the end back to the recorded sizes, which relies on only this test
            // having appended to these tables.
            while (votes.size() > voteCount) {
                votes.remove(votes.size() - 1);
            }
            while (verified.size() > verifiedCount) {
                verified.remove(verified.size() - 1);
            }
        }
    }

    /** With the H5 event alone the pager also builds its neighbours as pages; the room's message reaches the one shown. */
    @Test
    public void theRoomsMessageReachesTheShownPage() throws Exception {
        Backend backend = Backend.start();
        ActivityController<RoomActivity> controller = RoomActivityTest.openRoom("10001", "20001");
        try {
            RoomActivity room = controller.get();
            waitFor(() -> room.getWrapRoomInfo() != null && room.getChatSocket() != null && !backend.chat.inRoom("20002").isEmpty());
            RoomBannerLayout banner = new RoomBannerLayout(room);
            ((ViewGroup) room.findViewById(android.R.id.content)).addView(banner);
            banner.setSocketListener(room, "20002");
            banner.setLiveStatus(true);
            // Keeps only event 301, the H5 event; with it alone the pager builds its neighbour
            // positions as pages too, so three web views exist.
            List<RoomEventFloatBean> h5 = new ArrayList<>();
            for (RoomEventFloatBean event : room.getWrapRoomInfo().getEventFloats()) {
                if ("301".equals(event.getEid())) {
                    h5.add(event);
                }
            }
            banner.initBannerView(h5);
            ShadowLooper.idleMainLooper();
            ViewPager pager = banner.findViewById(R.id.banner_viewpager);
            // the pager marks each page's layout params with its position
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            ActiveWebView shown = null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (position.getInt(pager.getChildAt(i).getLayoutParams()) == pager.getCurrentItem()) {
                    shown = (ActiveWebView) pager.getChildAt(i);
                }
            }
            // Three children: the current page and one on each side.
            assertEquals(3, pager.getChildCount());
            ActiveWebviewJavascript bridge = (ActiveWebviewJavascript) shadowOf(shown).getJavascriptInterface("appAndroid");
            bridge.appRegisterSocketMessage("1631");
            // Sends a 1631 message through the static entry point instead of the socket, so only
            // the dispatch to registered pages is tested.
            RoomBannerLayout.sendSocketMsgIfNeeded(banner, 1631, "{\"typeID\":1631}");
            ShadowLooper.idleMainLooper();
            // Only the shown page registered type 1631, so it is the one that must have loaded the
            // message.
            assertTrue(shadowOf(shown).getLastLoadedUrl().startsWith("javascript:socketMessageFromApp("));
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Runs up to 500 rounds, each idling the main looper by 10 ms of its clock and sleeping 10 ms.
     * It returns without asserting, so callers rely on their next assertion to fail on a timeout.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
