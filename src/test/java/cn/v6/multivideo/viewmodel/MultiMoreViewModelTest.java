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

/** The "more" panel lists the mini-games that the server lets the room open, in their order. */
@RunWith(RobolectricTestRunner.class)
public class MultiMoreViewModelTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Test
    public void listsTheRoomsGames() throws Exception {
        Provider.writeEncpass("seed-token-10002");
        MultiMoreViewModel viewModel = new MultiMoreViewModel();
        viewModel.getGameData("20002");
        waitFor(() -> viewModel.getMoreRadioGameItemBeanList().getValue() != null);
        List<String> names = new ArrayList<>();
        for (MoreRadioGameItemBean item : viewModel.getMoreRadioGameItemBeanList().getValue()) {
            names.add(item.getName());
        }
        assertEquals(List.of("团战", "相亲"), names);
    }
}
