/*
 * Drives MultiInviteUserEnterRoomViewModel against the stub backend in three steps. A first invite
 * yields a toast. The invite status then reads "1". A second invite is refused with an error
 * message. Each step polls its LiveData through waitFor, because the answers arrive
 * asynchronously.
 */
package cn.v6.multivideo.viewmodel;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import cn.v6.garnetro.v6library.provider.Provider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

/** Inviting users onto one's room from the square: one invitation at a time, and its state. */
@RunWith(RobolectricTestRunner.class)
public class MultiInviteUserEnterRoomViewModelTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void invitesOnceAndShowsTheInvitationOut() throws Exception {
        Provider.writeEncpass("seed-token-10002");
        MultiInviteUserEnterRoomViewModel viewModel = new MultiInviteUserEnterRoomViewModel();
        viewModel.invite();
        waitFor(() -> viewModel.getToastResult().getValue() != null);
        assertEquals("邀请已发出", viewModel.getToastResult().getValue());

        viewModel.getInviteStatus();
        waitFor(() -> viewModel.getInviteStatusData().getValue() != null);
        assertEquals("1", viewModel.getInviteStatusData().getValue().getStatus());

        // This repeat runs after the first invitation is already recorded, so its answer lands in
        // getErrorResult instead of getToastResult.
        viewModel.invite();
        waitFor(() -> viewModel.getErrorResult().getValue() != null);
        assertEquals("邀请已发出，请稍后再试", viewModel.getErrorResult().getValue().getMsg());
    }
}
