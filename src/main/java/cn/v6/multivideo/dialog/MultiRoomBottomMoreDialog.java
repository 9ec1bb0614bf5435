/*
 * Builds a bottom panel that lists games in a four-column grid. The list comes from
 * MultiMoreViewModel, which is scoped to the activity and outlives the dialog, and each open asks
 * it to load this room's games. gameType remembers the room's current game until onCreate creates
 * the adapter, so updateVideoGameUI works before or after the panel is shown.
 */
package cn.v6.multivideo.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.MoreRadioGameAdapter;
import cn.v6.garnetro.bean.MoreRadioGameType;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.multivideo.viewmodel.MultiMoreViewModel;

/**
 * 相亲视频房底部的"更多"面板: 房间可开的玩法 (videoLove-minigame-gameList.php), 正在进行的玩法标为开启中,
 * 点玩法开启或结束它
 */
public class MultiRoomBottomMoreDialog extends AutoDismissDialog {

    private final FragmentActivity activity;
    private final String rid;
    private MoreRadioGameAdapter gameAdapter;
    /**
     * Starts at TYPE_NONE, so a panel shown before any update marks no game as running.
     */
    @MoreRadioGameType
    private int gameType = MoreRadioGameType.TYPE_NONE;

    public MultiRoomBottomMoreDialog(@NonNull FragmentActivity activity, @NonNull String rid) {
        super(activity, R.style.BottomDialogStyle);
        this.activity = activity;
        this.rid = rid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_dialog_room_bottom_more);
        setCanceledOnTouchOutside(true);
        // 面板在底部, 和屏幕一样宽
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(DensityUtil.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        RecyclerView gameList = findViewById(R.id.rv_more_games);
        gameList.setLayoutManager(new GridLayoutManager(activity, 4));
        // Passing dismiss lets the adapter close this panel itself.
        gameAdapter = new MoreRadioGameAdapter(activity, this::dismiss);
        gameAdapter.setRid(rid);
        // Applies a type set earlier through updateVideoGameUI, since the adapter did not exist at
        // that time.
        gameAdapter.updateSelectUI(gameType);
        gameList.setAdapter(gameAdapter);
        // The ViewModel belongs to the activity, so every panel opened in it shares one instance
        // and one LiveData.
        MultiMoreViewModel viewModel = new ViewModelProvider(activity).get(MultiMoreViewModel.class);
        // 列表只交给一个观察者一次: 先前关掉的面板不再接收, 好让这个面板拿到
        viewModel.getMoreRadioGameItemBeanList().removeObservers(activity);
        // Observed with the activity as owner, so this observer stays until the activity is
        // destroyed or the next panel removes it.
        viewModel.getMoreRadioGameItemBeanList().observe(activity, list -> gameAdapter.updataDataList(list));
        // Starts the load; the list arrives through the observer registered above.
        viewModel.getGameData(rid);
    }

    /**
     * 房间的玩法变了 (开始或结束): 面板按新玩法显示
     */
    public void updateVideoGameUI(@MoreRadioGameType int type) {
        gameType = type;
        // Null before the first onCreate; in that case the stored gameType is applied when the
        // adapter is built.
        if (gameAdapter != null) {
            gameAdapter.updateSelectUI(type);
        }
    }
}
