package cn.v6.garnetro.v6recharge.impl;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.api.recharge.RechargeParams;
import cn.v6.frameworks.recharge.ui.activity.BaseRechargeActivity;
import cn.v6.frameworks.recharge.ui.activity.MultiRechargeActivity;
import cn.v6.garnetro.R;
import cn.v6.garnetro.dialog.baseroom.RoomGiftBoxDialog;
import cn.v6.garnetro.dialog.baseroom.giftbox_v2.BaseGiftBoxDialogV2;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.multivideo.activity.MultiDailyTaskNewActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Backend;

/**
 * The recharge the gift boxes and daily tasks open through OpenRechargeService: the video-date
 * task "充值一次" opens the video-date recharge page, the room gift box's 充值 the app's six-coin
 * recharge page, each with the caller's module and reason.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenRechargeServiceImplTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    private static Application login() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        Provider.writeEncpass(app, "seed-token-10001");
        backend.state.user("10001").put("coin6", "1000"); // the gift box fetches the user anew
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\",\"coin6\":\"1000\",\"zuan6\":\"30\"}", UserBean.class));
        return app;
    }

    @Test
    public void theDailyRechargeTaskOpensTheVideoDateRecharge() throws Exception {
        Application app = login();
        ARouter.getInstance().build("/garnetro/daily_task").navigation(app);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null); // past ARouter's interceptors
        MultiDailyTaskNewActivity activity = Robolectric.buildActivity(MultiDailyTaskNewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView daily = activity.findViewById(R.id.rv_normal_task);
        waitFor(() -> daily.getAdapter() != null && daily.getAdapter().getItemCount() > 1);
        daily.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        daily.layout(0, 0, 1080, 1920);
        daily.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_task_commit).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiRechargeActivity.class.getName(), intent.getComponent().getClassName());
        MultiRechargeActivity recharge = Robolectric.buildActivity(MultiRechargeActivity.class, intent).setup().get();
        assertEquals("30", ((TextView) recharge.findViewById(cn.v6.frameworks.recharge.R.id.banlanceTv)).getText().toString());
    }

    @Test
    public void theRoomGiftBoxOpensTheSixCoinRecharge() throws Exception {
        login();
        HandleErrorUtils.RUID = "10002";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomGiftBoxDialog dialog = RoomGiftBoxDialog.getInstance();
        dialog.show(activity.getSupportFragmentManager(), BaseGiftBoxDialogV2.FRAGMENT_TAG);
        ShadowLooper.idleMainLooper();
        dialog.getView().findViewById(R.id.tv_gift_recharge).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Routers.Action.ACTION_RECHARGE_ACTIVITY, intent.getAction());
        assertEquals("1000", intent.getStringExtra("coinNum"));
        RechargeParams params = intent.getParcelableExtra(BaseRechargeActivity.KEY_RECHARGE_PARAMS);
        assertEquals("礼物宝箱", params.module);
        assertEquals("主动点击", params.source);
    }
}
