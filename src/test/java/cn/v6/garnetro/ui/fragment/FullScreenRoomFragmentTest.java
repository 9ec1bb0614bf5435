/*
 * Opens a room the way the hall does, finds its FullScreenRoomFragment, waits for its room info
 * and opens the More panel as a dialog. The dialog's views are then searched by their text. Both
 * tests close their rooms in finally blocks, and the first also restores the room row whose live
 * flag it changes, since other tests share the backend.
 */
package cn.v6.garnetro.ui.fragment;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.v6.garnetro.R;
import cn.v6.garnetro.talent.fragment.TalentSquareFragment;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.ui.phone.RoomActivityTest;
import cn.v6.garnetro.widgets.TalentSquareTitlePagerView;
import stubserver.Backend;

/**
 * The room page of the room the hall opens, through its More panel: while the anchor is live it
 * offers video and voice links (not while he is off), and 才艺 opens the talent square with its
 * kinds as titles.
 */
@RunWith(RobolectricTestRunner.class)
public class FullScreenRoomFragmentTest {

    @Test
    public void morePanelOffersLinksWhileTheAnchorIsLive() {
        Backend backend = Backend.start();
        // This stored row is the one whose live flag the second half sets to "0" and the finally
        // block sets back to "1".
        Map<String, Object> room = backend.state.find("rooms", "rid", "20002");
        ActivityController<RoomActivity> controller = RoomActivityTest.openRoom("10001", "20001");
        try {
            // The room adds its page asynchronously, so page() is polled until it stops returning
            // null.
            FullScreenRoomFragment page = await(() -> page(controller.get()));
            // More is opened only after the page has its room info.
            await(() -> page.getWrapRoomInfo());
            Dialog more = openMore(controller.get());
            assertNotNull(text(more.getWindow().getDecorView(), "连麦"));
            assertNotNull(text(more.getWindow().getDecorView(), "语音连麦"));
            more.dismiss();
            // The first room is closed before the same room is opened again with the changed flag.
            controller.pause().stop().destroy();

            room.put("live", "0");
            ActivityController<RoomActivity> offline = RoomActivityTest.openRoom("10001", "20001");
            FullScreenRoomFragment offlinePage = await(() -> page(offline.get()));
            await(() -> offlinePage.getWrapRoomInfo());
            Dialog offlineMore = openMore(offline.get());
            // With live "0" the panel is expected to drop the link entry.
            assertNull(text(offlineMore.getWindow().getDecorView(), "连麦"));
            offline.pause().stop().destroy();
        } finally {
            // Runs even when an assertion fails, so later tests see the row live again.
            room.put("live", "1");
        }
    }

    @Test
    public void talentOpensTheTalentSquare() {
        Backend.start();
        ActivityController<RoomActivity> controller = RoomActivityTest.openRoom("10001", "20001");
        try {
            FullScreenRoomFragment page = await(() -> page(controller.get()));
            await(() -> page.getWrapRoomInfo());
            text(openMore(controller.get()).getWindow().getDecorView(), "才艺").performClick();
            // The square is looked up by tag in the page's child fragment manager, and is polled
            // until it has been added and has a view.
            TalentSquareFragment square = await(() -> (TalentSquareFragment) page.getChildFragmentManager().findFragmentByTag("TalentSquareFragment"));
            View view = await(() -> square.getView());
            List<String> titles = new ArrayList<>();
            collectTitles(view, titles);
            // List.of fixes both the titles and their order.
            assertEquals(List.of("唱歌", "热舞", "特色", "精选"), titles);
        } finally {
            controller.pause().stop().destroy();
        }
    }

    private static Dialog openMore(RoomActivity room) {
        room.findViewById(R.id.iv_more).performClick();
        // The latest dialog counts only when it is showing and contains 才艺. That check is what
        // picks out the More panel from any other dialog.
        return await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "才艺") != null ? ShadowDialog.getLatestDialog() : null);
    }

    /**
     * Takes each title pager's text in depth-first order and does not look inside a pager's own
     * children.
     */
    private static void collectTitles(View view, List<String> titles) {
        if (view instanceof TalentSquareTitlePagerView) {
            titles.add(((TalentSquareTitlePagerView) view).getBinding().tvTitleText.getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTitles(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }

    /**
     * Returns the first TextView in depth-first order whose whole text equals the argument, or
     * null if none matches.
     */
    private static TextView text(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first FullScreenRoomFragment among the activity's top-level fragments. It
     * returns null while none is attached, which keeps await polling.
     */
    private static FullScreenRoomFragment page(RoomActivity room) {
        for (Fragment fragment : room.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FullScreenRoomFragment) {
                return (FullScreenRoomFragment) fragment;
            }
        }
        return null;
    }
}
