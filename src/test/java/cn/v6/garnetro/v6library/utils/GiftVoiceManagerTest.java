/*
 * Queues two temporary files on a GiftVoiceManager and starts the queue once. An empty queue
 * afterwards shows that the manager took the failing file and went on to the next one. The test
 * fills pendingFiles directly, so that field must stay visible to this package.
 */
package cn.v6.garnetro.v6library.utils;

import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

/**
 * Gift sounds play one after another; a queued sound file that cannot be opened is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftVoiceManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void skipsASoundFileThatCannotBeOpened() throws IOException {
        File broken = folder.newFile("broken.mp3");
        File good = folder.newFile("good.mp3");
        // The shadow ties the IOException to this exact absolute path, so the manager's attempt to
        // open that file fails. The good file instead gets a one-second duration.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.getAbsolutePath()), new IOException("unreadable"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(good.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        GiftVoiceManager manager = new GiftVoiceManager();
        manager.pendingFiles.add(broken);
        manager.pendingFiles.add(good);

        manager.playNextInQueue();

        assertTrue(manager.pendingFiles.isEmpty());
        manager.destory();
    }
}
