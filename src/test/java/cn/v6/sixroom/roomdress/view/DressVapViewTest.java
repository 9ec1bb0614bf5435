/*
 * Serves the dress video's bytes from the stub backend and gives Robolectric's media retriever a
 * 2000 ms duration for the local path the view plays from. DressVapEnd events are gathered from
 * the bus under a holder id. The view must save the exact bytes and keep playing long past one
 * run. An update clean stops it with no event, and a reload of the same name plays again without
 * downloading. A stop clean then posts exactly one event. The holder id's subscriptions are
 * cleared at the end.
 */
package cn.v6.sixroom.roomdress.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaMetadataRetriever;

import com.common.bus.V6RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.bitmap.FileStoragePathConfig;
import cn.v6.sixroom.roomdress.event.DressVapEnd;
import stubserver.Backend;

/**
 * The room's dress animation: the vap file is downloaded by its md5, played over and over, and
 * closing the dress ends it with DressVapEnd (an update ends it silently).
 */
@RunWith(RobolectricTestRunner.class)
public class DressVapViewTest {

    @Test
    public void playsTheDownloadedDressUntilItIsClosed() throws Exception {
        Backend backend = Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        byte[] video = "dress video".getBytes(StandardCharsets.UTF_8);
        backend.state.insert("files", "path", "/dress/5d41.mp4", "bytes", video);
        String path = FileStoragePathConfig.getDressVapPath() + "/5d41.mp4";
        // The duration is keyed by the exact file path, so path is built from the dress vap
        // directory plus the name and extension that loadVap is given.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        List<DressVapEnd> ends = new ArrayList<>();
        V6RxBus.INSTANCE.toObservable("DressVapViewTest", DressVapEnd.class).subscribe(ends::add);

        BaseFragmentActivity activity = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        DressVapView view = new DressVapView(activity);
        activity.setContentView(view);
        view.setLifecycleOwner(activity);
        view.loadVap("5d41", backend.url() + "/dress/5d41.mp4");
        waitFor(view::isPlaying);
        assertArrayEquals(video, Files.readAllBytes(new File(path).toPath()));
        // Ten seconds of looper time is five times the 2000 ms duration, so still playing
        // afterwards shows the video loops.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(view.isPlaying());

        view.cleanVap(DressVapView.TYPE_VAP_UPDATE);
        waitFor(() -> !view.isPlaying());
        assertTrue(ends.isEmpty());

        // Nothing listens on port 1 of the loopback address, and the assert follows at once, so
        // playing here means the file already on disk was used.
        view.loadVap("5d41", "http://127.0.0.1:1/not-downloaded-again.mp4");
        assertTrue(view.isPlaying());
        view.cleanVap(DressVapView.TYPE_VAP_STOP);
        waitFor(() -> ends.size() == 1);
        assertFalse(view.isPlaying());
        V6RxBus.INSTANCE.clearObservableByHolderId("DressVapViewTest");
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Polls up to 500 rounds, each draining the main looper and sleeping 10 ms (about five
     * seconds), then asserts once more so a timeout fails on the condition's final value.
     */
    static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.holds());
    }
}
