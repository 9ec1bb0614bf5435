/*
 * Tests ImUploadVoiceEngine.sendByteVoice against the stub backend. In one test an existing file
 * is uploaded and the result callback carries the stored address, the flag, the tag and the
 * receiver. In the other a missing file goes straight to the error callback. The recorder turns
 * each callback into one string in a thread-safe list, so a test compares whole strings and
 * counts.
 */
package cn.v6.garnetro.engine.IM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class ImUploadVoiceEngineTest {

    /**
     * Shared by both tests and started once in startBackend.
     */
    static Backend backend;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    /** A recorded voice goes up and its address comes back with the tag and the receiver. */
    @Test
    public void aVoiceFileGoesUp() throws Exception {
        // The three bytes only make the file exist and be non-empty; their values are not checked.
        File voice = folder.newFile("v.flv");
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        // A CopyOnWriteArrayList, because the callback can fire off the test thread while the loop
        // below reads the list.
        List<String> results = new CopyOnWriteArrayList<>();
        new ImUploadVoiceEngine(recorder(results)).sendByteVoice(voice.getPath(), "t1", "seed-token-10001", "10001", "10002");
        // Polls up to 500 times, running the main looper and sleeping 10 ms each round, until a
        // callback arrives.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(1, results.size());
        // Expects a single result whose address contains /voices/ and ends in .flv, with flag 001,
        // tag t1 and receiver 10002. The string is passed as the assert message so a failure shows
        // it.
        assertTrue(results.get(0), results.get(0).matches("result .*/voices/.*\\.flv 001 t1 10002"));
        // Deletes the stored voice row whose id appears in the returned address, so the shared
        // backend holds no upload afterwards.
        backend.state.table("oldim_voices").removeIf(row -> results.get(0).contains("/voices/" + row.get("id") + ".flv"));
    }

    /** A voice file that is gone is reported to the callback with its path; nothing goes up. */
    @Test
    public void aMissingVoiceFileIsReported() {
        String path = new File(folder.getRoot(), "gone.flv").getPath();
        List<String> results = new CopyOnWriteArrayList<>();
        new ImUploadVoiceEngine(recorder(results)).sendByteVoice(path, "t2", "seed-token-10001", "10001", "10002");
        // Checked with no waiting: the error for a missing file, code 1025 with the path as its
        // extra, is recorded before sendByteVoice returns.
        assertEquals(List.of("error 1025 " + path + " t2"), results);
    }

    /**
     * Each callback appends one space-joined line starting with its own name, so results from
     * different callbacks cannot be mistaken for each other.
     */
    private static ImUploadVoiceEngine.CallBack recorder(List<String> results) {
        return new ImUploadVoiceEngine.CallBack() {
            public void resultInfo(String voiceMessage, String flag, String tag, String targetUid) {
                results.add("result " + voiceMessage + " " + flag + " " + tag + " " + targetUid);
            }

            public void error(int error, String extra, String tag) {
                results.add("error " + error + " " + extra + " " + tag);
            }

            public void errorString(String errortype, String result, String extra, String tag) {
                results.add("errorString " + errortype + " " + result + " " + extra + " " + tag);
            }
        };
    }
}
