/*
 * One test checks that the Application named in the manifest has become both PhoneApplication's
 * instance and ContextHolder's context, and that ARouter resolves a registered route.
 */
package cn.v6.garnetro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.v6.garnetro.v6library.ContextHolder;

@RunWith(RobolectricTestRunner.class)
public class PhoneApplicationTest {

    /** The manifest's Application sets up the global context and hands ARouter the route tables. */
    @Test
    public void startSetsUpContextAndRoutes() {
        assertSame(RuntimeEnvironment.getApplication(), PhoneApplication.getInstance());
        assertSame(RuntimeEnvironment.getApplication(), ContextHolder.getContext());
        // A non-null result from navigation() shows that the route table holding this path reached
        // ARouter.
        assertNotNull(ARouter.getInstance().build("/appconvert/app_convert_service").navigation());
    }
}
