package cn.v6.sixroom.lotterygame.dialog;

import static cn.v6.garnetro.user.MeTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.v6.room.bean.ShowEnterRoom;
import com.v6.room.viewmodel.RoomBusinessViewModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.LotteryGameBean;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import stubserver.Backend;

/**
 * The room's lottery list (jobs-rest 31) shows a running lottery with its prize and who began it;
 * 更多福利 opens the welfare square, which lists the rooms running a lottery on the server, and a
 * tap on one asks the room page to enter that room.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryInvolveDialogTest {

    @Test
    public void theListShowsTheLotteryAndTheSquareTheRoomsRunningOne() {
        Backend backend = Backend.start();
        ContextHolder.init(RuntimeEnvironment.getApplication());
        List<?> games = backend.state.table("lottery_games");
        backend.state.insert("lottery_games", "gid", "g1", "rid", "20002", "uid", "10002", "itemId", "3", "nums", "1",
                "type", "0", "end", System.currentTimeMillis() / 1000 + 120);
        try {
            BaseRoomActivity activity = Robolectric.buildActivity(BaseRoomActivity.class).setup().get();
            LotteryInvolveDialog dialog = new LotteryInvolveDialog(activity, activity, activity);
            dialog.setData(JsonParseUtils.json2List("[{\"gid\":\"g1\",\"gtype\":\"1\",\"ualias\":\"主播\",\"type\":\"0\","
                    + "\"typename\":\"所有观众\",\"ltm\":\"90\",\"prize\":{\"title\":\"跑车\",\"nums\":\"1\"}}]",
                    new TypeToken<List<LotteryGameBean>>() { }.getType()));
            dialog.show();
            View game = row(dialog.findViewById(R.id.lv_game));
            assertEquals("跑车", ((TextView) game.findViewById(R.id.tv_name)).getText().toString());
            assertEquals("主播 发起", ((TextView) game.findViewById(R.id.from_name)).getText().toString());

            dialog.findViewById(R.id.tv_more_num).performClick();
            RecyclerView rooms = await(() -> ShadowDialog.getLatestDialog() instanceof LotteryingDialog
                    ? ShadowDialog.getLatestDialog().findViewById(R.id.recycler) : null);
            View room = await(() -> row(rooms));
            assertEquals("跑车", ((TextView) room.findViewById(R.id.tv_lotterying_prize)).getText().toString());
            room.performClick();
            ShowEnterRoom enter = await(() -> new ViewModelProvider(activity).get(RoomBusinessViewModel.class).getShowEnterRoom().getValue());
            assertEquals("20002", enter.getRid());
        } finally {
            games.clear();
        }
    }

    private static View row(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount() > 0 ? list.getChildAt(0) : null;
    }
}
