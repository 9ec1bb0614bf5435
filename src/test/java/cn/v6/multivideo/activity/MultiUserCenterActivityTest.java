/*
 * Covers two cases of the user-center page as user 10001. The first opens user 10004's page by
 * route, waits for the name from the server, taps the bottom button, and checks both the button's
 * new text and the multi_hellos row. The second opens the user's own page directly by intent,
 * writes a PNG into the cache, uploads it through the page's view model, and checks that the album
 * row's URL is the first entry of the page's album list.
 */
package cn.v6.multivideo.activity;

import static cn.v6.garnetro.login.activity.LoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Backend;

/**
 * Another user's dating profile, opened by its route: it shows the user from the server, and
 * saying hello is recorded there and turns the bottom button into "send a message". On one's own
 * profile an uploaded photo is saved to the album and shown on the wall.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiUserCenterActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start();
    }

    @Test
    public void saysHelloFromAnotherUsersProfile() throws Exception {
        Provider.writeEncpass("seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        Application app = RuntimeEnvironment.getApplication();
        // The uid extra chooses whose profile is shown; here it is another user.
        ARouter.getInstance().build("/garnetro/user_center_activity").withString("uid", "10004").navigation(app);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null); // past ARouter's interceptors
        Intent intent = shadowOf(app).getNextStartedActivity();
        MultiUserCenterActivity activity = Robolectric.buildActivity(MultiUserCenterActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_user_name);
        TextView bottom = activity.findViewById(R.id.tv_bottom_button);
        // The name is empty until the server's data is bound, so the check waits for any text.
        waitFor(() -> name.getText().length() > 0);
        // The name line combines the alias and the room id 20004.
        assertEquals("歌手阿杰（ID：20004）", name.getText().toString());
        assertEquals("打招呼", bottom.getText().toString());

        bottom.performClick();
        // The hello request is asynchronous, so the test waits for the button to switch before
        // checking the server row.
        waitFor(() -> "发消息".contentEquals(bottom.getText()));
        assertEquals("发消息", bottom.getText().toString());
        assertNotNull(backend.state.find("multi_hellos", "tuid", "10004"));
    }

    @Test
    public void addsAnUploadedPhotoToOnesOwnWall() throws Exception {
        Provider.writeEncpass("seed-token-10001");
        UserInfoUtils.setUserBean(JsonParseUtils.json2Obj("{\"id\":\"10001\",\"rid\":\"20001\"}", UserBean.class));
        // Built directly, without the router, with the logged-in user's own uid, so the page shows
        // the owner's view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiUserCenterActivity.class).putExtra("uid", "10001");
        MultiUserCenterActivity activity = Robolectric.buildActivity(MultiUserCenterActivity.class, intent).setup().get();
        // userBean and the other fields are read directly from the activity; it is set once the
        // profile has loaded.
        waitFor(() -> activity.userBean != null);
        // The add button is shown on one's own page.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_add).getVisibility());
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 600 x 600 bitmap is enough to give the upload a real image file; PNG is
            // lossless, so the quality of 100 has no effect.
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Calls the view model directly, skipping the photo picker.
        activity.photoWallViewModel.uploadPhotoWall(photo.getPath());
        waitFor(() -> activity.photoWall.getVisibility() == View.VISIBLE);
        assertEquals("上传成功!", ShadowToast.getTextOfLatestToast());
        // The URL the server stored for the album must be the first photo in the page's refreshed
        // album list.
        String url = (String) backend.state.find("multi_albums", "uid", "10001").get("url");
        assertEquals(url, activity.userBean.getAlbum_list().get(0).getUrl());
    }
}
