package cn.v6.voicechat.activity;

import static cn.v6.voicechat.activity.VoicePlaceAnOrderActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.VoiceFilterShowBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Backend;

@RunWith(RobolectricTestRunner.class)
public class AudioFilterActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** The filter lists the server's skills and tags after "全部"; a chosen sex goes back as its code. */
    @Test
    public void chosenSexGoesBackAsItsCode() {
        AudioFilterActivity screen = Robolectric.buildActivity(AudioFilterActivity.class).setup().get();
        RecyclerView skills = screen.findViewById(R.id.skillsRv);
        await(() -> skills.getAdapter().getItemCount() == 4 ? true : null);
        RecyclerView sex = screen.findViewById(R.id.sexRv);
        VoicePlaceAnOrderActivityTest.layout(sex);
        TextView male = sex.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.skillsNameTv);
        assertEquals("男", male.getText().toString());
        male.performClick();

        VoicePlaceAnOrderActivityTest.clickText(screen.findViewById(R.id.titleBar), "确定");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        VoiceFilterShowBean filter = (VoiceFilterShowBean) shadowOf(screen).getResultIntent()
                .getSerializableExtra(AudioFilterActivity.AUDIO_FILTER_DATA);
        assertEquals("m", filter.getGender());
    }
}
