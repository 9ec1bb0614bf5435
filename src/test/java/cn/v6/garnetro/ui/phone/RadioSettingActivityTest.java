package cn.v6.garnetro.ui.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.R;
import cn.v6.garnetro.event.RadioIntroChangedEvent;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.common.bus.V6RxBus;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.RadioRoomInfoBean;

import io.reactivex.disposables.Disposable;

/**
 * The radio room's settings (jobs-garnetro 28) for its compere: an empty title is refused with a
 * prompt, a changed title and intro go to the room as a RadioIntroChangedEvent.
 */
@RunWith(RobolectricTestRunner.class)
public class RadioSettingActivityTest {

    @Test
    public void compereChangesTheTitleAndAnEmptyOneIsRefused() {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        AuthKeyBean authKey = JsonParseUtils.json2Obj("{\"utype\":9}", AuthKeyBean.class);
        authKey.analyze();
        RadioRoomInfoBean roomInfo = new RadioRoomInfoBean();
        roomInfo.setTitle("周末点歌");
        roomInfo.setPlayIntro("上麦点歌");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RadioSettingActivity.class);
        intent.putExtra(RadioSettingActivity.RADIO_ROOM_INFO_BEAN, roomInfo);
        intent.putExtra(RadioSettingActivity.RADIO_AUTH_KEY_BEAN, authKey);
        RadioSettingActivity activity = Robolectric.buildActivity(RadioSettingActivity.class, intent).setup().get();
        List<RadioIntroChangedEvent> posted = new ArrayList<>();
        Disposable subscription = V6RxBus.INSTANCE.toObservable("test", RadioIntroChangedEvent.class).subscribe(posted::add);

        EditText title = activity.findViewById(R.id.titleEt);
        assertEquals("周末点歌", title.getText().toString());
        title.setText("  ");
        activity.findViewById(R.id.btnSubmit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("房间标题不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(posted.isEmpty());

        title.setText("周末唱歌");
        activity.findViewById(R.id.btnSubmit).performClick();
        assertEquals(1, posted.size());
        assertEquals(0, posted.get(0).getCurrentStatus());
        subscription.dispose();
    }
}
