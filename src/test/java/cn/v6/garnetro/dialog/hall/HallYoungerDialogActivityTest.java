/*
 * The test starts the hall's prompt activity with Type 2 and a Gson-built PrivacyDataBean, then
 * taps agree in the dialog the activity shows. It checks that LocalKVDataStore now holds the
 * policy version and that the activity is finishing.
 */
package cn.v6.garnetro.dialog.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.PrivacyDataBean;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HallYoungerDialogActivityTest {

    /** The hall's privacy-update prompt (Type 2): agreeing remembers the server's policy version. */
    @Test
    public void agreeingToAnUpdatedPolicyStoresItsVersion() {
        // The version arrives as the string 3 in JSON, and the store is later expected to return
        // it as the int 3.
        PrivacyDataBean update = new Gson().fromJson("{\"ver\":\"3\",\"title\":\"隐私政策更新\"}", PrivacyDataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HallYoungerDialogActivity.class)
                .putExtra("Type", 2).putExtra("PrivacyDataBean", update);
        ActivityController<HallYoungerDialogActivity> controller = Robolectric.buildActivity(HallYoungerDialogActivity.class, intent).setup();
        HallYoungerDialogActivity activity = controller.get();

        // Setting up the activity alone shows the dialog, so the latest dialog is the prompt.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("隐私政策更新", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_agree).performClick();
        ShadowLooper.idleMainLooper();

        // The default value of 0 passed to get would come back if agreeing had stored nothing.
        assertEquals(3, LocalKVDataStore.get("Privacy_Policy_Version", 0));
        assertTrue(activity.isFinishing());
        // Destroying the controller ends the finished activity's lifecycle before the test
        // returns.
        controller.destroy();
    }
}
