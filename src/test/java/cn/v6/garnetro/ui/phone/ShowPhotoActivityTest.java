/*
 * Checks that ShowPhotoActivity, once set up, asks for an image capture with an output extra, and
 * that a RESULT_OK answer followed by a tap on the confirm view finishes it with RESULT_OK and
 * photoFile's absolute path under "picPath". The second test recreates the activity between the
 * capture request and its answer. It expects no second request and the path read before recreation
 * to come back.
 */
package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import cn.v6.garnetro.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Taking a photo: the camera is asked to write the photo file, and "use" hands its path back.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowPhotoActivityTest {

    @Test
    public void takenPhotoPathIsReturned() throws Exception {
        // setup() runs create, start and resume, so the capture request must already be queued
        // when get() returns.
        ShowPhotoActivity activity = Robolectric.buildActivity(ShowPhotoActivity.class).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertNotNull(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // No camera app runs under Robolectric, so the test creates an empty file at photoFile
        // itself before the result arrives; mkdirs covers a parent folder that may not exist yet.
        activity.photoFile.getParentFile().mkdirs();
        new FileOutputStream(activity.photoFile).close();
        // receiveResult pairs the answer with the recorded request intent and passes no data
        // intent, so the activity has to rely on the file it asked the camera to write.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        activity.findViewById(R.id.iv_showphoto_ok).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(activity.photoFile.getAbsolutePath(), result.getStringExtra("picPath"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aPhotoTakenWhileThePageIsRecreatedIsReturned() throws Exception {
        ActivityController<ShowPhotoActivity> controller = Robolectric.buildActivity(ShowPhotoActivity.class).setup();
        ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        // The path is read before recreate(), so the final assertion shows the new instance kept
        // the same photoFile instead of choosing another.
        String path = controller.get().photoFile.getAbsolutePath();

        // the screen turns while the camera is open: the page comes back without opening it again
        ShowPhotoActivity activity = controller.recreate().get();
        // Null means the recreated page did not fire a second capture request.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        activity.photoFile.getParentFile().mkdirs();
        new FileOutputStream(activity.photoFile).close();
        // The answer is delivered with the intent taken from the first instance, and the new
        // instance must still accept it.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        activity.findViewById(R.id.iv_showphoto_ok).performClick();

        assertEquals(path, shadowOf(activity).getResultIntent().getStringExtra("picPath"));
        activity.photoFile.delete();
    }
}
