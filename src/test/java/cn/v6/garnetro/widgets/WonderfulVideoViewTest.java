/*
 * Checks that WonderfulVideoView.setUrl sends the caller's headers with its video request. A local
 * HttpServer records the X-Play-Token header of each request and answers 404, and the test expects
 * w-1 within ten seconds. The view's player and the server are released in finally.
 */
package cn.v6.garnetro.widgets;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The highlight video view: the request for the video carries the caller's headers.
 */
@RunWith(RobolectricTestRunner.class)
public class WonderfulVideoViewTest {

    @Test
    public void setUrlSendsTheHeadersWithTheVideoRequest() throws Exception {
        BlockingQueue<String> tokens = new LinkedBlockingQueue<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // String.valueOf turns a missing header into the text "null", because the queue cannot
            // take a null; a request without the header then fails the comparison instead of
            // throwing inside the handler.
            tokens.add(String.valueOf(exchange.getRequestHeaders().getFirst("X-Play-Token")));
            // A length of -1 sends no body; only the request's header matters here.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        WonderfulVideoView view = new WonderfulVideoView(RuntimeEnvironment.getApplication());
        try {
            view.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/best.mp4",
                    Collections.singletonMap("X-Play-Token", "w-1"));

            assertEquals("w-1", tokens.poll(10, TimeUnit.SECONDS));
        } finally {
            view.releasePlayer();
            server.stop(0);
        }
    }
}
