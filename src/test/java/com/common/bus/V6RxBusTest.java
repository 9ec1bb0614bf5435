/*
 * Checks V6RxBus delivery. A posted event reaches each subscription for its class, and a
 * subscription to BaseMsg also receives a RoomMsg. Clearing a holder id disposes every
 * subscription made under it, while other holders keep receiving. A KeepEvent posted before anyone
 * subscribes is handed to a later subscriber, and only the most recent one.
 */
package com.common.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class V6RxBusTest {

    public static class LoginDone extends BaseEvent {
    }

    public static class RoomMsg extends BaseMsg {
    }

    /**
     * A KeepEvent subclass whose version tells apart the two instances the second test posts.
     */
    public static class GiftConfig extends KeepEvent {
        final String version;

        GiftConfig(String version) {
            this.version = version;
        }
    }

    @Test
    public void eventReachesSubscribersOfItsTypeUntilTheirHolderIsCleared() {
        List<Object> pageA = new ArrayList<>();
        List<Object> pageB = new ArrayList<>();
        List<Object> msgs = new ArrayList<>();
        Disposable a = V6RxBus.INSTANCE.toObservable("pageA", LoginDone.class).subscribe(pageA::add);
        Disposable b = V6RxBus.INSTANCE.toObservable("pageB", LoginDone.class).subscribe(pageB::add);
        // Also under holder pageB, so clearing pageB must dispose both b and m.
        Disposable m = V6RxBus.INSTANCE.toObservable("pageB", BaseMsg.class).subscribe(msgs::add);

        LoginDone first = new LoginDone();
        V6RxBus.INSTANCE.postEvent(first);
        RoomMsg msg = new RoomMsg();
        V6RxBus.INSTANCE.postEvent(msg);
        assertEquals(List.of(first), pageA);
        assertEquals(List.of(first), pageB);
        // msgs holds only the RoomMsg, so the LoginDone post did not reach the BaseMsg
        // subscription.
        assertEquals(List.of(msg), msgs);

        V6RxBus.INSTANCE.clearObservableByHolderId("pageB");
        LoginDone second = new LoginDone();
        V6RxBus.INSTANCE.postEvent(second);
        assertEquals(List.of(first, second), pageA);
        assertEquals(List.of(first), pageB);
        assertTrue(b.isDisposed() && m.isDisposed());
        // pageA is never cleared, so its subscription is disposed here by hand.
        a.dispose();
    }

    @Test
    public void keptEventReachesLaterSubscribers() {
        V6RxBus.INSTANCE.postEvent(new GiftConfig("1"));
        GiftConfig latest = new GiftConfig("2");
        V6RxBus.INSTANCE.postEvent(latest);
        List<GiftConfig> received = new ArrayList<>();
        Disposable d = V6RxBus.INSTANCE.toObservable("late", GiftConfig.class).subscribe(received::add);
        // Of versions "1" and "2", only the later one is received, and it arrives during subscribe
        // without any new post.
        assertEquals(List.of(latest), received);
        d.dispose();
    }
}
