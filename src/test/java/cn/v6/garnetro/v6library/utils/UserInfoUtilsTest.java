package cn.v6.garnetro.v6library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.provider.Provider;

/**
 * What login stores and logout clears: the token and the user data that every request and screen
 * read through Provider and UserInfoUtils.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoUtilsTest {

    /**
     * A login survives the loss of the process's memory (the preferences keep it); logout clears it,
     * tells the screens, and the user goes on as a visitor with a stable visitor id.
     */
    @Test
    public void loginIsKeptUntilLogout() {
        Context context = RuntimeEnvironment.getApplication();
        Provider.writeEncpass(context, "ticket-1");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"1001\",\"rid\":\"2002\",\"coin6\":\"88\"}", UserBean.class));
        assertTrue(UserInfoUtils.isLogin());
        assertEquals("1001", UserInfoUtils.getLoginUID());
        assertEquals("1001", UserInfoUtils.getUidWithVisitorId());
        assertEquals(88L, UserInfoUtils.getLoginUserCoin6());

        UserInfoUtils.clearUserBean();
        assertTrue(UserInfoUtils.isLogin());
        assertEquals("2002", UserInfoUtils.getLoginRid());

        final List<Object> received = new ArrayList<>();
        EventObserver observer = (data, action) -> received.add(data);
        EventManager.getDefault().attach(observer, LogoutEvent.class);
        HandleErrorUtils.logout();
        EventManager.getDefault().detach(observer, LogoutEvent.class);

        assertEquals(1, received.size());
        assertFalse(UserInfoUtils.isLogin());
        assertEquals("", Provider.readEncpass());
        assertEquals("", Provider.readId(context));
        assertEquals("", UserInfoUtils.getLoginUID());
        assertNull(UserInfoUtils.getUserBean());
        String visitorId = UserInfoUtils.getUidWithVisitorId();
        assertTrue(IdPropertyUtil.isVisitor(visitorId));
        assertEquals(visitorId, UserInfoUtils.getUidWithVisitorId());
    }

    /**
     * A token alone, before the user's data has been stored, is not a login.
     */
    @Test
    public void tokenWithoutUserIsNotLogin() {
        Provider.writeEncpass(RuntimeEnvironment.getApplication(), "ticket-2");
        UserInfoUtils.setUserBean(null);
        UserInfoUtils.clearUserBean();
        assertFalse(UserInfoUtils.isLogin());
        assertEquals("", UserInfoUtils.getLoginUID());
    }
}
