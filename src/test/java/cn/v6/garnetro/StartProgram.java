package cn.v6.garnetro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Backend;

/**
 * The program's start (README: mvn -Pstart test): Robolectric creates the Application that the
 * manifest names, then this starts the manifest's launcher activity as a launcher would, lets it run,
 * prints what the screen shows and saves target/start-screen.png where the machine can render one.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    /** The backend stand-in (stubs/server), up before the app first reads its host setting. */
    @BeforeClass
    public static void startBackend() {
        System.out.println("== backend: " + Backend.start().url());
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            throw new AssertionError("the manifest names no launcher activity");
        }
        String name = found.get(0).activityInfo.name;
        System.out.println("== launcher: " + name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type, launch.setClassName(RuntimeEnvironment.getApplication(), name))
                .setup().get();
        Activity shown = runFor(activity, 3000);
        System.out.println("== screen: " + shown.getClass().getName());
        View root = shown.getWindow().getDecorView();
        print(root, 0);
        screenshot(root);
    }

    /** Lets the main looper and its clock run (answers from the server arrive on it), following started activities. */
    private Activity runFor(Activity activity, long millis) throws Exception {
        Activity current = activity;
        for (long waited = 0; waited < millis; waited += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            agreeToConsent();
            Intent next = Shadows.shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("== started: " + next.getComponent().getClassName());
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type =
                        (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                current = Robolectric.buildActivity(type, next).setup().get();
            }
            Thread.sleep(100);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return current;
    }

    /** A first start shows the privacy consent dialog: the user agrees, as the start goes on to the hall. */
    private void agreeToConsent() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View agree = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.tv_agree);
        if (agree != null) {
            System.out.println("== consent: " + ((TextView) agree).getText());
            agree.performClick();
        }
    }

    private void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id made in code has no name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }

    /** Real pixels need Robolectric's native graphics, which this machine may not have (Arm). */
    private void screenshot(View root) {
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("== no screenshot: native graphics are not available on this machine");
            return;
        }
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            System.out.println("== screenshot: " + out.getAbsolutePath());
        } catch (Exception e) {
            System.out.println("== no screenshot: " + e);
        }
    }
}
