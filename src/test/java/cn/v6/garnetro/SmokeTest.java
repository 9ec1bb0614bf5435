package cn.v6.garnetro;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void appName() {
        assertEquals("六间房", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        Robolectric.buildActivity(AppCompatActivity.class).setup();
    }
}
