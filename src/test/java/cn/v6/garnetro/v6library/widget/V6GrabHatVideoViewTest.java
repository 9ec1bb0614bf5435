package cn.v6.garnetro.v6library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/**
 * The play-once video view: tearing the view down frees its player.
 */
@RunWith(RobolectricTestRunner.class)
public class V6GrabHatVideoViewTest {

    private static Set<Thread> playbackThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("ExoPlayer:Playback")) {
                threads.add(thread);
            }
        }
        return threads;
    }

    @Test
    public void destoryReleasesThePlayer() throws Exception {
        Set<Thread> before = playbackThreads();
        V6GrabHatVideoView view = new V6GrabHatVideoView(RuntimeEnvironment.getApplication());
        Set<Thread> started = playbackThreads();
        started.removeAll(before);
        assertEquals(1, started.size());
        Thread playback = started.iterator().next();

        view.destory();

        playback.join(5000);
        assertFalse(playback.isAlive());
    }
}
