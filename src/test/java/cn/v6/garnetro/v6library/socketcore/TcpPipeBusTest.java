/*
 * Puts two GiftMsg objects into a new TcpPipeBus with ids 1 and 5 and checks that getBuffMsg
 * returns both in insertion order, even though id 5 is larger than the two-entry list.
 */
package cn.v6.garnetro.v6library.socketcore;

import static org.junit.Assert.assertEquals;

import com.common.bus.BaseMsg;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The bus's message buffer: a message handed over with a positive id is kept, whatever the id.
 */
@RunWith(RobolectricTestRunner.class)
public class TcpPipeBusTest {

    /**
     * An empty BaseMsg subclass that serves only as the class key passed to getBuffMsg.
     */
    public static class GiftMsg extends BaseMsg {
    }

    @Test
    public void aMessageWithAPositiveIdIsBufferedEvenAboveTheListSize() {
        TcpPipeBus bus = new TcpPipeBus();
        GiftMsg first = new GiftMsg();
        GiftMsg second = new GiftMsg();

        bus.addBffMsg(first, 1);
        bus.addBffMsg(second, 5);

        List<GiftMsg> buffered = bus.getBuffMsg(GiftMsg.class);
        assertEquals(2, buffered.size());
        assertEquals(first, buffered.get(0));
        assertEquals(second, buffered.get(1));
    }
}
