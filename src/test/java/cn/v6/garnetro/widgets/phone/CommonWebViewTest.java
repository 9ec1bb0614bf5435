package cn.v6.garnetro.widgets.phone;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.v6.garnetro.v6library.utils.LocalKVDataStore;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renbetix.usecase.AppConfigDownUseCase;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;

/**
 * The server's setting webView_x5_support_version, in the app's config that the backend serves,
 * puts a page on the X5 engine (at or above that system version); without it the page is on the
 * system WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewTest {
    static Backend backend;
    private Map<String, Object> config;
    private byte[] served;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @After
    public void clearSetting() {
        if (config != null) {
            synchronized (backend.state) {
                config.put("bytes", served);
            }
        }
        LocalKVDataStore.put("webView_x5_support_version", "");
    }

    @Test
    public void theServerSettingChoosesTheEngine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        synchronized (backend.state) {
            config = backend.state.find("files", "path", "/app-config-bucket/v6AppConfig/config");
            served = (byte[]) config.get("bytes");
        }
        // the app's start has downloaded the served config (it has no setting) once it is saved
        File saved = new File(activity.getFilesDir(), "v6AppConfig");
        await(() -> Arrays.equals(served, read(saved)));
        assertTrue(new CommonWebView(activity).getSixRoomWebView() instanceof SixSystemWebView);

        JsonObject withX5 = JsonParser.parseString(new String(served, StandardCharsets.UTF_8)).getAsJsonObject();
        withX5.addProperty("webView_x5_support_version", "21");
        byte[] x5Config = withX5.toString().getBytes(StandardCharsets.UTF_8);
        synchronized (backend.state) {
            config.put("bytes", x5Config);
        }
        // the app's download of its config, as its start (PhoneApplication.onCreate) runs it
        new AppConfigDownUseCase().synchronouslyDownFile(activity.getFilesDir().getPath(), "v6AppConfig");
        await(() -> Arrays.equals(x5Config, read(saved)));
        CommonWebView x5 = new CommonWebView(activity);
        assertTrue(x5.getSixRoomWebView() instanceof SixX5WebView);
        x5.showUrl("https://h5.example/x5.html");
        ShadowLooper.idleMainLooper();
        assertEquals("https://h5.example/x5.html", x5.getSixRoomWebView().getUrl());
    }

    private static byte[] read(File file) {
        try {
            return file.exists() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
