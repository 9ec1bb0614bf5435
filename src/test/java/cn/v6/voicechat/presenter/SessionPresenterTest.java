/*
 * Runs SessionPresenter's room-info load against the stub backend, using a recording view. The
 * view logs each callback in the order it arrives. One test checks the sequence and the parsed
 * fields for a known guild room. The other checks the sequence for a room id the server does not
 * know.
 */
package cn.v6.voicechat.presenter;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import cn.v6.voicechat.bean.VoiceRoomBean;
import cn.v6.voicechat.mvp.interfaces.SessionViewable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class SessionPresenterTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** What the room screen hears: the room's info, or an error. */
    static class Room implements SessionViewable {
        /**
         * Callback names in arrival order; the tests compare the whole list as a string.
         */
        final List<String> events = new ArrayList<>();
        VoiceRoomBean bean;

        @Override
        public void handleVoiceRoom(VoiceRoomBean bean) {
            this.bean = bean;
            events.add("room");
        }

        @Override
        public void error() {
            events.add("error");
        }

        @Override
        public void showLoding() {
            events.add("loading");
        }

        @Override
        public void dismissLoding() {
            events.add("loaded");
        }
    }

    /**
     * The presenter gets the view through attachView before the load, and the call is given a
     * fresh activity together with the room id.
     */
    private Room load(String rid) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Room room = new Room();
        SessionPresenter presenter = new SessionPresenter();
        presenter.attachView(room);
        presenter.getVocieRoomInfo(activity, rid);
        // Waits until more than the first event has been recorded.
        await(() -> room.events.size() > 1 ? true : null);
        return room;
    }

    /** The guild room's info arrives with its name, stream and the contribution rank. */
    @Test
    public void loadsTheGuildRoom() {
        Room room = load("40001");
        // Success is exactly loading, loaded, room, in that order.
        assertEquals("[loading, loaded, room]", room.events.toString());
        assertEquals("六间房公会", room.bean.getGuildInfo().getMemo().getAlias());
        assertEquals("v40001", room.bean.getLiveInfo().getFlvtitle());
        // The first entry of the contribution rank has rid 20001.
        assertEquals("20001", room.bean.getRank7Info().get(0).getRid());
    }

    /** A room the server does not know ends in an error, and the loading stays for the screen to close. */
    @Test
    public void unknownRoomIsAnError() {
        Room room = load("49999");
        // On error there is no "loaded" event after "loading".
        assertEquals("[loading, error]", room.events.toString());
    }
}
