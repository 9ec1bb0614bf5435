package cn.v6.garnetro.dialog.im;

import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.await;
import static cn.v6.im6moudle.fragment.IM6MsgFragmentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.im6moudle.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.v6.giftbox.adapter.GiftBoxPageAdapter2;
import cn.v6.garnetro.utils.ConfigUpdataDispatcher;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.FreshTapGuard;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.activity.ConversationActivity;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import stubserver.Backend;

/**
 * A gift sent from the gift box of a private chat: ten of the chosen gift reach the server, which
 * takes their price from the sender's balance; the box shows the new balance. A gift beyond the
 * balance is refused and the recharge page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class IMGiftBoxDialogTest {

    private static Backend backend;
    /** 10001's six coins before the tests, given back after each (the backend is shared by the tests) */
    private static Object coin6;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
        coin6 = backend.state.user("10001").get("coin6");
    }

    @After
    public void logout() {
        HandleErrorUtils.logout();
        backend.state.user("10001").put("coin6", coin6);
    }

    @Test
    public void aGiftSentInTheChatIsPaidFromTheBalance() {
        IMGiftBoxDialog box = sendGift2("1000", "10");

        await(() -> "900".equals(backend.state.user("10001").get("coin6")) ? true : null);
        // the gift counts for the partner (taken out again: the backend is shared by the tests)
        assertTrue(backend.state.table("im_gift_records").removeIf(r -> "10001".equals(r.get("uid"))
                && "10002".equals(r.get("tuid")) && "2".equals(r.get("propid")) && "10".equals(r.get("num"))));
        await(() -> texts(box.mPayLayout).contains("900") ? true : null);
    }

    @Test
    public void aGiftBeyondTheBalanceOpensTheRecharge() {
        IMGiftBoxDialog box = sendGift2("5", "1");

        Intent recharge = await(() -> shadowOf(box.requireActivity()).getNextStartedActivity());
        assertEquals(Routers.Action.ACTION_RECHARGE_ACTIVITY, recharge.getAction());
        assertEquals("5", backend.state.user("10001").get("coin6"));
    }

    /**
     * As user 10001 with balance coin6: opens the chat with 10002 and its gift box from the gift
     * icon, picks gift 2 (棒棒糖, 10 coins: the second gift of the first page) and sends num of it.
     */
    private static IMGiftBoxDialog sendGift2(String coin6, String num) {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        backend.state.user("10001").put("coin6", coin6);
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), "seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj(
                "{\"id\":\"10001\",\"rid\":\"20001\",\"alias\":\"甲\",\"coin6\":\"" + coin6 + "\"}", UserBean.class));
        ConfigUpdataDispatcher.updateGiftConfig();
        await(() -> GiftJsonParser.getInstance().getGiftBeanById("2"));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        IM6IntentUtils.startIM6Conversation(host, true, "10002", "乙", null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, intent).setup().get();
        FreshTapGuard.reset(); // the icon drops a tap within 500 ms of the last one (another test's)
        chat.findViewById(R.id.iv_gift_icon).performClick();

        IMGiftBoxDialog box = await(() -> (IMGiftBoxDialog) chat.getSupportFragmentManager().findFragmentByTag("IMGiftBoxDialog"));
        RecyclerView gifts = await(() -> {
            RecyclerView pages = (RecyclerView) box.mViewPager.getChildAt(0);
            GiftBoxPageAdapter2.GiftViewHolder page = pages == null ? null
                    : (GiftBoxPageAdapter2.GiftViewHolder) pages.findViewHolderForAdapterPosition(0);
            return page == null || page.getMRecycleView().findViewHolderForAdapterPosition(1) == null ? null : page.getMRecycleView();
        });
        gifts.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> box.viewModel.selectGiftInfo);
        box.giftCountView.setNum(num);
        box.binding.giftSend.performClick();
        return box;
    }
}
