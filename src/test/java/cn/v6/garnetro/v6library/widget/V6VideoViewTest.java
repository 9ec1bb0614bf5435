/*
 * The same two checks as for the play-once view, run against the looping view. The first test
 * reads the header a local HTTP server receives for the stream request. The second finds the
 * playback thread the view's constructor started and expects it to stop after destory.
 * playbackThreads is the shared helper that picks those threads out by name.
 */
package cn.v6.garnetro.v6library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The looping video view: the request for the stream carries the caller's headers, and tearing the
 * view down frees its player.
 */
@RunWith(RobolectricTestRunner.class)
public class V6VideoViewTest {

    /**
     * Returns the live threads named ExoPlayer:Playback. Taking a snapshot before and after lets
     * the test ignore threads that earlier tests left behind.
     */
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
    public void setUrlSendsTheHeadersWithTheStreamRequest() throws Exception {
        BlockingQueue<String> tokens = new LinkedBlockingQueue<>();
        // Binding to port 0 gets any free local port, and the URL below reads the actual port back
        // from the server.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Stores the received header, or "null" if it is missing, and replies 404 without a body.
        // Playback is not needed, only the request itself.
        server.createContext("/", exchange -> {
            tokens.add(String.valueOf(exchange.getRequestHeaders().getFirst("X-Play-Token")));
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        V6VideoView view = new V6VideoView(RuntimeEnvironment.getApplication());
        try {
            view.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/intro.mp4",
                    Collections.singletonMap("X-Play-Token", "t-1"));

            // The request arrives from the player's own thread, hence the ten-second poll. A null
            // from a timeout fails the assertion.
            assertEquals("t-1", tokens.poll(10, TimeUnit.SECONDS));
        } finally {
            // Runs even when the assertion fails, so neither the player nor the server outlives
            // the test.
            view.releasePlayer();
            server.stop(0);
        }
    }

    @Test
    public void destoryReleasesThePlayer() throws Exception {
        Set<Thread> before = playbackThreads();
        V6VideoView view = new V6VideoView(RuntimeEnvironment.getApplication());
        Set<Thread> started = playbackThreads();
        started.removeAll(before);
        // Constructing the view alone must start exactly one new playback thread.
        assertEquals(1, started.size());
        Thread playback = started.iterator().next();

        view.destory();

        // Gives the thread up to five seconds to end after destory, then checks that it did.
        playback.join(5000);
        assertFalse(playback.isAlive());
    }
}
