/*
 * Puts a minimal BaseRoomFragment subclass into an opened room and checks that a begun lottery
 * makes the page's lottery box visible. The room must have its chat socket before the page
 * registers its lottery listener and the room sends the begin request. The test then closes the
 * room and deletes the lottery game it created from the shared backend.
 */
package cn.v6.garnetro.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cn.v6.garnetro.ui.phone.RoomActivityTest;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import stubserver.Backend;

/**
 * The legacy room page's lottery: a page on BaseRoomFragment in the anchor's room listens to the
 * room's lottery messages; when the anchor begins a lottery the server tells the room, and the
 * page shows its lottery box.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRoomFragmentTest {

    @Test
    public void aBegunLotteryShowsTheLotteryBox() {
        Backend backend = Backend.start();
        ActivityController<RoomActivity> controller = RoomActivityTest.openRoom("10002", "20002");
        RoomActivity room = controller.get();
        // The page's lottery listener is registered only after the room has its chat socket.
        waitFor(() -> room.getChatSocket() != null);

        Page page = new Page();
        // The page needs its room before it is added, because adding it runs its lifecycle.
        page.setRoomBusiness(room);
        // The page is added with a tag and no container, so its view is created but is not placed
        // in the room's layout.
        room.getSupportFragmentManager().beginTransaction().add(page, "legacy").commitNow();
        page.setLotteryGameListener();
        // Lottery messages are handled on the main looper, so the wait below keeps idling it until
        // the box becomes visible.
        room.sendBeginLotteryGame("1", "3", "0");
        waitFor(() -> page.iv_lottery.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.iv_lottery.getVisibility());
        controller.pause().stop().destroy();
        // the room's other tests find no lottery begun
        synchronized (backend.state) {
            backend.state.table("lottery_games").removeIf(game -> "20002".equals(game.get("rid")));
        }
    }

    /** a legacy room page: the lottery box is its view */
    public static class Page extends BaseRoomFragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            iv_lottery = new ImageView(inflater.getContext());
            iv_lottery.setVisibility(View.GONE);
            // rootView is set as well as returned, so base-class code that reads it sees the same
            // single view.
            rootView = iv_lottery;
            return rootView;
        }

        @Override
        public void clearGiftList() {
            clearGiftDialogSet();
        }

        @Override
        public void openGiftBox(String caid) {
            throw new UnsupportedOperationException("no gift box on this page");
        }

        @Override
        public void onCreateSocket() {
            // If the room creates a socket later, the lottery listener is registered on it again.
            setLotteryGameListener();
        }

        @Override
        public void onBackPressed() {
            requireActivity().finish();
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Returning false leaves every key event unconsumed.
            return false;
        }

        @Override
        public void showChatLengthy() {
            throw new UnsupportedOperationException();
        }

        @Override
        public void refreshChat() {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<UserInfoBean> initChatListData() {
            return new ArrayList<>();
        }

        @Override
        public void showOpenGuardPage() {
            throw new UnsupportedOperationException();
        }

        @Override
        public void showSpeakOverquick() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Tries at most 500 rounds, each running 10 ms of looper time plus 10 ms of real sleep, about
     * 5 s of wall time. On timeout it returns without failing, so the caller's own assertion
     * reports the problem.
     */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of a checked exception.
                throw new AssertionError(e);
            }
        }
    }
}
