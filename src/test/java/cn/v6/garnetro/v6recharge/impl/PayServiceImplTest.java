package cn.v6.garnetro.v6recharge.impl;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.v6.garnetro.jscommand.JsCommandDispatcher;
import cn.v6.garnetro.user.MeTestSupport;
import cn.v6.garnetro.v6library.event.AliPaySignEvent;
import cn.v6.garnetro.v6recharge.freepayment.AliFreePaymentSettingActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.bus.V6RxBus;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Backend;

/**
 * The recharge module's route table opens the Alipay password-free setting, and a page's
 * signUpAlipayAutoDebit reaches Alipay through the pay service: Alipay (no app here) does not pay,
 * and its status goes back to the page's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PayServiceImplTest {

    @Test
    public void settingIsRoutedAndAPageSignGetsAlipaysAnswer() throws Exception {
        Backend.start();
        MeTestSupport.login("10001", "20001");
        Application app = RuntimeEnvironment.getApplication();
        // ARouter keeps the Application it was first set up with; each test has a new one
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
        ARouter.getInstance().build("/v6recharge/ali_free_payment_settings").navigation();
        Intent intent = await(() -> shadowOf(app).getNextStartedActivity()); // past ARouter's interceptors
        assertEquals(AliFreePaymentSettingActivity.class.getName(), intent.getComponent().getClassName());
        AliFreePaymentSettingActivity page = Robolectric.buildActivity(AliFreePaymentSettingActivity.class, intent).setup().get();

        List<AliPaySignEvent> answers = new ArrayList<>();
        Disposable d = V6RxBus.INSTANCE.toObservable("test", AliPaySignEvent.class).subscribe(answers::add);
        JsCommandDispatcher.getInstance().executeJsEntry(page, "{\"method\":\"signUpAlipayAutoDebit\","
                + "\"param\":{\"param\":\"agreement_sign_params=x\",\"__callback\":\"onSigned\"},"
                + "\"extra\":{\"webViewId\":\"31\",\"webViewType\":\"normal\"}}");
        await(() -> !answers.isEmpty());
        d.dispose();

        assertEquals("31", answers.get(0).getWebViewId());
        assertEquals("onSigned", answers.get(0).get__callback());
        assertNotEquals("9000", answers.get(0).getResultStatus());
    }
}
