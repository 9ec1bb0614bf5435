package cn.v6.multivideo.viewmodel;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import cn.v6.garnetro.bean.MoreRadioGameItemBean;
import cn.v6.garnetro.v6library.provider.Provider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.Backend;

/**
 * The "more" panel lists the mini-games that the server lets the room open, in their order: only those its page
 * shows (the four-seat room 20005 has the team fight's strip; the blind-date page of 20002 shows no game).
 */
@RunWith(RobolectricTestRunner.class)
public class MultiMoreViewModelTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void listsTheRoomsGames() throws Exception {
        Provider.writeEncpass("seed-token-10002");
        assertEquals(List.of("团战"), games("20005"));
        assertEquals(List.of(), games("20002"));
    }

    private static List<String> games(String rid) throws Exception {
        MultiMoreViewModel viewModel = new MultiMoreViewModel();
        viewModel.getGameData(rid);
        waitFor(() -> viewModel.getMoreRadioGameItemBeanList().getValue() != null);
        List<String> names = new ArrayList<>();
        for (MoreRadioGameItemBean item : viewModel.getMoreRadioGameItemBeanList().getValue()) {
            names.add(item.getName());
        }
        return names;
    }
}
