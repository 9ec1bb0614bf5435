/*
 * Shows a minesweeper game panel beside a multi-seat video room's seat list and keeps it in step
 * with game messages. The public handlers onSweepStart, onSweepProgress, onSweepSelect,
 * onSweepRoundResult, updateTime and onSweepEnd each take a message bean. They parse its string
 * fields with parseIntOrZero and update the SweepManager singleton's board state. They then redraw
 * the board through MultiSweepAdapter, either in full or only for the cells the manager lists.
 * Waiting, playing and result panels are switched by visibility and driven by one-second RxJava
 * countdowns bound to ON_DESTROY. Cell taps arrive as SweepSelectEvent and go out over the TCP
 * bus, and the close icons send a game-over command once the user confirms.
 */
package cn.v6.multivideo.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.adapter.MultiSweepAdapter;
import cn.v6.multivideo.adapter.MultiSweepResultAdapter;
import cn.v6.multivideo.adapter.MultiSweepVideoAdapter;
import cn.v6.multivideo.bean.MultVideoGameCountDownBean;
import cn.v6.multivideo.bean.MultiSweepProgressBean;
import cn.v6.multivideo.bean.MultiSweepRankBean;
import cn.v6.multivideo.bean.MultiSweepRoundResultBean;
import cn.v6.multivideo.bean.MultiSweepSelecteBean;
import cn.v6.multivideo.bean.MultiSweepStartBean;
import cn.v6.multivideo.converter.RadioGameControlConverter;
import cn.v6.multivideo.event.SweepCloseEvent;
import cn.v6.multivideo.event.SweepSelectEvent;
import cn.v6.multivideo.sweep.SweepGameStatusOngoing;
import cn.v6.multivideo.sweep.SweepGameStatusSettlement;
import cn.v6.multivideo.sweep.SweepHelper;
import cn.v6.multivideo.sweep.SweepManager;
import cn.v6.multivideo.utils.MultiSweepPicViewPool;
import cn.v6.multivideo.view.GridSpacingItemDecoration;
import cn.v6.multivideo.view.MultiHMProgressBar;
import cn.v6.multivideo.view.SweepMakeFriend7LayoutManager;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.bytedance.applog.tracker.Tracker;
import com.common.bus.V6RxBus;
import com.v6.room.usecase.RoomMultiUseCase;
import com.v6.room.util.MultiRoomType;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiSweepFragment extends BaseVideoLoveFragment {
    public final String TAG = "MultiSweepFragment";

    /**
     * Board size defaults to 8x8 until a start or progress message sets it. If a message carries
     * an unparseable size, the value becomes 0.
     */
    public int mRows = 8, mCols = 8;
    public RelativeLayout waitContainer, contentContainer, endContainer;
    public TextView waitTimeView, bombNumView, playTimeView, endTimeView;
    public MultiHMProgressBar progressBar;
    public RecyclerView sweepRecyclerView, endRecyclerView;
    public MultiSweepAdapter sweepAdapter;
    public MultiSweepResultAdapter resultAdapter;
    /**
     * Seconds left on the play clock. Only updateTime sets it, and its countdown decrements it
     * once a second.
     */
    public int remainingTime;
    /**
     * Starts empty and is read by showCloseDialog when it builds the quit listener.
     */
    public String roomId2 = "";
    /**
     * Play-clock countdown shared by onSweepProgress (progress "2" and "3") and updateTime. Each
     * of them disposes the previous one before storing a new one, so only one play clock ticks at
     * a time.
     */
    public Disposable countdownDisposable;
    /**
     * Result-panel countdown started by onSweepEnd and disposed in onDestroy. Only the most recent
     * subscription is kept here.
     */
    public Disposable sweepEndDisposable;
    /**
     * Set true by onSweepStart and false by onSweepRoundResult. updateTime reads it to decide
     * whether to flash the "next" tip when a round timer restarts.
     */
    public boolean gameStarted = false;
    public TextView nextTipView;
    public RelativeLayout sweepContainer;
    public ImageView waitCloseIcon, endCloseIcon, sweepCloseIcon;

    /**
     * Stores the room type under "key_roomType", the same key that onCreate reads back and
     * onSaveInstanceState writes.
     */
    public static MultiSweepFragment instance(MultiRoomType roomType){
        Bundle args = new Bundle();
        args.putSerializable("key_roomType",roomType);
        MultiSweepFragment fragment = new MultiSweepFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_multi_sweep_fragment;
    }

    @Override
    public int getSeatCount() {
        // TypeMakeFriend7 is tested before TypeMakeFriend, so it always gets 9 seats. Every other
        // room type falls through to 3. This count also sizes the picture view pool in onCreate.
        if(mRoomType instanceof MultiRoomType.TypeMakeFriend7){
            return 9;
        }
        if(mRoomType instanceof MultiRoomType.TypeMakeFriend){
            return 4;
        }
        return 3;
    }

    @Override
    public void initSubAdapter() {

        // The seat-list adapter gets the call handler, this fragment, the shared seat beans and
        // the room type, so its layout can differ per room type.
        mAdapter = new MultiSweepVideoAdapter(mMultiCallHandler,this,mMultiCallBeans,mRoomType);
    }

    @Override
    public void initView(View view) {
        nextTipView = view.findViewById(R.id.content_container_next_tip);
        mRecyclerView = view.findViewById(R.id.recycleview);
        sweepRecyclerView = view.findViewById(R.id.sweep_recyclerview);
        // The board keeps a fixed size and does not clip children, so cell content can draw past a
        // cell's bounds.
        sweepRecyclerView.setHasFixedSize(true);
        sweepRecyclerView.setClipChildren(false);
        // The span count is taken from mCols as it is now, 8 by default. Later messages pass new
        // dimensions only to the adapter, and this layout manager keeps its span count.
        sweepRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), mCols));
        sweepRecyclerView.addItemDecoration(new GridSpacingItemDecoration(mCols,6));
        sweepAdapter = new MultiSweepAdapter(getActivity());
        sweepRecyclerView.setAdapter(sweepAdapter);

        waitContainer = view.findViewById(R.id.sweep_wait_container);
        waitTimeView = view.findViewById(R.id.tv_wait_time);
        contentContainer = view.findViewById(R.id.content_container);
        bombNumView = view.findViewById(R.id.tv_bomb_num);
        playTimeView = view.findViewById(R.id.tv_play_time);
        progressBar = view.findViewById(R.id.sweep_progress);
        endTimeView = view.findViewById(R.id.tv_end_time);
        endRecyclerView = view.findViewById(R.id.sweep_end_recyclerview);
        endContainer = view.findViewById(R.id.rl_sweep_end_container);

        endRecyclerView.setHasFixedSize(true);
        endRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        resultAdapter = new MultiSweepResultAdapter(getActivity());
        endRecyclerView.setAdapter(resultAdapter);

        sweepContainer = view.findViewById(R.id.sweep_container);
        waitCloseIcon = view.findViewById(R.id.iv_wait_close);
        endCloseIcon = view.findViewById(R.id.iv_end_close);
        sweepCloseIcon = view.findViewById(R.id.iv_sweep_close);

        // All three panels' close icons open the same confirmation dialog. Tracker.onClick records
        // each click for analytics first.
        waitCloseIcon.setOnClickListener(v -> {
            Tracker.onClick(v);
            showCloseDialog();
        });
        endCloseIcon.setOnClickListener(v -> {
            Tracker.onClick(v);
            showCloseDialog();
        });
        sweepCloseIcon.setOnClickListener(v -> {
            Tracker.onClick(v);
            showCloseDialog();
        });
        // The params object is edited in place without setLayoutParams. On a 1080 px wide screen
        // the right margin is 216 px plus dip2px(5), which keeps the board clear of one fifth of
        // the screen width.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) sweepContainer.getLayoutParams();
        lp.rightMargin = DensityUtil.getScreenWidth()/5 + DensityUtil.dip2px(5);

        if (mRoomType instanceof MultiRoomType.TypeMakeFriend7) {
            // Only the seven-seat room also moves the board down, by one fifth of the screen width
            // minus 1 dp. Its seat list spans the full width, while other room types wrap their
            // content.
            lp.topMargin = DensityUtil.getScreenWidth()/5 - DensityUtil.dip2px(1);
            mRecyclerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            mRecyclerView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        if(mRoomType instanceof MultiRoomType.TypeMakeFriend7){
            // The seven-seat room uses its own layout manager. Every other type gets a
            // single-column grid.
            return new SweepMakeFriend7LayoutManager();
        }
        return new GridLayoutManager(getContext(), 1);
    }
    @Override
    public void observeExtraData() {
        // "sweepfragment" is the value getTemplateValue returns. When the last room type equals
        // it, this fragment releases its resources through releaseByChangeRoomType.
        mRoomDataViewModel.getLastRoomType().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String roomType) {
                if ("sweepfragment".equals(roomType)) {
                    releaseByChangeRoomType();
                }
            }
        });
        //关闭显示逻辑
        if (mRoomDataViewModel.getIsRoomMangerOrOwner() != null && mRoomDataViewModel.getIsRoomMangerOrOwner().getValue()) {
            waitCloseIcon.setVisibility(View.VISIBLE);
            endCloseIcon.setVisibility(View.VISIBLE);
            sweepCloseIcon.setVisibility(View.VISIBLE);
        }else{
            waitCloseIcon.setVisibility(View.GONE);
            endCloseIcon.setVisibility(View.GONE);
            sweepCloseIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mRoomType = (MultiRoomType) savedInstanceState.getSerializable("key_roomType");
        }

        // Arguments are read after the saved state, so when both are present the argument value
        // wins.
        if (getArguments() != null) {
            mRoomType = (MultiRoomType) getArguments().getSerializable("key_roomType");
        }
        if (mRoomType instanceof MultiRoomType.TypeMakeFriend7) {
            // 七人房的麦位: 两格榜单在前, 麦位 N (主持为 1) 在第 N+1 位 (MultiSweepVideoAdapter)
            Map<String, Integer> seatIndexMap = new HashMap<>();
            // Keys are seat numbers as strings "1" to "7" and values are seat + 1. For example,
            // "3" maps to 4, so the seven seats fill indexes 2 through 8 of the nine-slot list.
            for (int seat = 1; seat <= 7; seat++) {
                seatIndexMap.put(String.valueOf(seat), seat + 1);
            }
            obtainUseCase(RoomMultiUseCase.class).setSeatIndexMap(getHolderId(), seatIndexMap);
        }
        //view 对象池
        MultiSweepPicViewPool.Companion.getInstance().init(getSeatCount(),getActivity());
        // Every SweepSelectEvent posted on the event bus is routed to sendSelect.
        toObservable(SweepSelectEvent.class, this::sendSelect);
    }

    /**
     * 点了棋盘上的一格 (flag "0" 翻开, "1" 标记为雷): 经房间的 socket 发出 (方法名 "select" 是我们取的)
     */
    private void sendSelect(SweepSelectEvent event) {
        // The converter builds the request lazily when the bus sends it. The command has type
        // "miniGame_game", and its content object carries the game name, method, cell position and
        // flag, all wrapped by generateCommand.
        TcpPipeBus.getInstance().sendTcpCmd(new TcpRequestConverter<TcpResponse>() {
            @Override
            public TcpRequest convert(Bundle data) {
                try {
                    JSONObject content = new JSONObject().put("game", "winMineGame").put("method", "select")
                            .put("position", event.getPosition()).put("flag", event.getFlag());
                    return new TcpRequest(generateCommand(new JSONObject().put("t", "miniGame_game").put("content", content)));
                } catch (JSONException e) {
                    // If building the JSON fails, a request with an empty body is sent instead of
                    // an exception being thrown.
                    return new TcpRequest("");
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).as(bindLifecycle(Lifecycle.Event.ON_DESTROY)).subscribe(response -> {
            JSONObject answer = new JSONObject(response.getContent());
            // Any flag other than "001" counts as a refusal, and the server's own "content" text
            // is shown as a toast.
            if (!"001".equals(answer.optString("flag"))) {
                ToastUtils.showToast(answer.optString("content"));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MultiSweepPicViewPool.Companion.getInstance().clear();
        if (sweepEndDisposable != null && !sweepEndDisposable.isDisposed()) {
            sweepEndDisposable.dispose();
        }
    }

    /**
     * show 关闭游戏dialog
     */
    public final void showCloseDialog() {
        // The listener captures roomId2 as it is when the dialog is built. Dialog id 11 is passed
        // through to the listener's callbacks.
        DialogUtils.DialogListener listener = new SweepQuitListener(roomId2);
        new DialogUtils(getActivity())
                .createConfirmDialog(11,
                        "提示",
                        getActivity().getResources().getString(cn.v6.garnetro.R.string.multi_close_sweep_tips),
                        "取消",
                        "确定",
                        listener)
                .show();
    }

    /**
     * 退出游戏dialog 监听
     */
    public static class SweepQuitListener implements DialogUtils.DialogListener {

        public final String roomId;

        public SweepQuitListener(String roomId) {
            this.roomId = roomId;
        }

        @Override
        public void positive(int ids) {
            // Sends the "over" control command for winMineGame in the given room. The response is
            // only logged, and nothing in the UI changes here.
            RadioGameControlConverter converter = new RadioGameControlConverter("winMineGame", "over", roomId);
            TcpPipeBus.getInstance()
                    .sendTcpCmd(converter)
                    .subscribe(
                            SweepQuitListener::logResponse
                    );
        }

        public static void logResponse(TcpResponse response) throws Exception {
            LogUtils.d("winMineGame", "response" + response);
        }

        /**
         * Cancelling does nothing, and the game continues.
         */
        @Override
        public void negative(int ids) {
        }
    }

    /**
     * Any parse failure returns 0, including null, non-numeric or out-of-range text. For example,
     * "12" gives 12 and "abc" gives 0. Every string count and duration in the handlers goes
     * through this method.
     */
    public final int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 游戏结束
     * @param results
     * @param end
     */
    public void onSweepEnd(List<MultiSweepRankBean> results, String end) {
        // The playing panel is set INVISIBLE rather than GONE, so it keeps its layout space while
        // the result panel is shown.
        waitContainer.setVisibility(View.GONE);
        contentContainer.setVisibility(View.INVISIBLE);
        endContainer.setVisibility(View.VISIBLE);

        // A null or empty result list leaves whatever the result adapter already holds.
        if (results != null && results.size() > 0) {
            resultAdapter.setData(results);
        }
        final int ms = parseIntOrZero(end);//关闭动画时间

        // interval emits 0, 1, 2 and so on, one per second, and take(ms + 2) stops after ms + 2
        // ticks. With end "3", ticks 0 to 3 show 3s, 2s, 1s and 0s, and tick 4 posts
        // SweepCloseEvent. If end cannot be parsed, ms is 0, so the panel shows "0s" and then
        // closes.
        sweepEndDisposable = Observable.interval(1, TimeUnit.SECONDS).take(ms + 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (ms - aLong >= 0) {
                            // 倒计时
                            endTimeView.setText(ms - aLong + "s");
                        } else {
                            // The close event is posted only while an activity is attached and not
                            // finishing.
                            if (getActivity() != null && !getActivity().isFinishing()){
                                V6RxBus.INSTANCE.postEvent(new SweepCloseEvent());
                            }
                        }
                    }
                });
    }

    /**
     * 中途进入扫雷
     * @param sweepProgressBean
     */
    public void onSweepProgress(MultiSweepProgressBean sweepProgressBean) {
        LogUtils.e("Sweep", "扫雷游戏中，用户中途进来 -------------------------   ");
        if (sweepProgressBean == null || sweepProgressBean.getContent() == null) {
            return;
        }
        MultiSweepProgressBean.ContentEntity.ContentEntity1 contentEntity1 = sweepProgressBean.getContent().getContent();
        if (contentEntity1 == null) {
            return;
        }
        {
            // Repeats the manager-or-owner visibility rule, so a user who joins mid-game gets the
            // current close icons.
            if (mRoomDataViewModel.getIsRoomMangerOrOwner() != null && mRoomDataViewModel.getIsRoomMangerOrOwner().getValue()) {
                waitCloseIcon.setVisibility(View.VISIBLE);
                endCloseIcon.setVisibility(View.VISIBLE);
                sweepCloseIcon.setVisibility(View.VISIBLE);
            }else{
                waitCloseIcon.setVisibility(View.GONE);
                endCloseIcon.setVisibility(View.GONE);
                sweepCloseIcon.setVisibility(View.GONE);
            }
        }

        if (contentEntity1.getMap() != null) {
            mRows = parseIntOrZero(contentEntity1.getMap().getRows());
            mCols = parseIntOrZero(contentEntity1.getMap().getCols());
            bombNumView.setText(contentEntity1.getMap().getBomb());

            // The previous board is torn down before the new one is built. The board is rebuilt
            // from the server's mapper using the status derived from the progress code, and the
            // players' current selections are then reapplied.
            SweepManager.Companion.getInstance().overSweepGame();
            SweepManager.Companion.getInstance().initSweepGame(
                    mRows,mCols,
                    SweepHelper.INSTANCE.getSweepGameStatus(contentEntity1.getProgress()),
                    contentEntity1.getMap().getMapper());
            SweepManager.Companion.getInstance().setSweepSelectBean(contentEntity1.getPlayers());
        }
        // The adapter is refreshed even when the message has no map, using whatever cells
        // SweepManager already holds.
        sweepAdapter.setSweepCells(SweepManager.Companion.getInstance().getSweepCells());
        sweepAdapter.setHorAndVerNum(mRows, mCols);
        sweepAdapter.notifyDataSetChanged();
        //倒计时三个页面展示
        int ms = parseIntOrZero(contentEntity1.getDuration().getSec());//开始时间
        // The progress bar works in milliseconds. With total "60" and sec "45", max is 60000 and
        // the value is 45000.
        progressBar.setMax(parseIntOrZero(contentEntity1.getDuration().getTotal()) * 1000);
        progressBar.setData(ms * 1000);

        if ("1".equals(contentEntity1.getProgress())) {//1为等待开始中
            // This wait countdown is not stored in a field and ends only when it completes or at
            // ON_DESTROY. aLong runs from 0 to ms, so the last tick shows "0s" and swaps the wait
            // panel for the board.
            Observable.interval(1, TimeUnit.SECONDS).take(ms + 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            long time = ms - aLong;
                            if (time >= 0) {
                                waitTimeView.setText(time + "s");
                            } else {
                                waitTimeView.setText("--");
                            }
                            if (aLong == ms) {
                                waitContainer.setVisibility(View.GONE);
                                contentContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        } else if ("2".equals(contentEntity1.getProgress())) {
            // While the game is in progress the board shows at once, and the play clock restarts
            // from sec, replacing any clock already running.
            waitContainer.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
            countdownDisposable = Observable.interval(1, TimeUnit.SECONDS).take(ms + 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            long time = ms - aLong;
                            if (time >= 0) {
                                playTimeView.setText(String.valueOf(time));
                            } else {
                                playTimeView.setText("--");
                            }
                        }
                    });
        } else if ("3".equals(contentEntity1.getProgress())) {
            // Progress "3" takes the same path as "2": the board shows and the play clock restarts
            // from sec.
            waitContainer.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
            if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                countdownDisposable.dispose();
            }
            countdownDisposable = Observable.interval(1, TimeUnit.SECONDS).take(ms + 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            long time = ms - aLong;
                            if (time >= 0) {
                                playTimeView.setText(String.valueOf(time));
                            } else {
                                playTimeView.setText("--");
                            }
                        }
                    });
        } else if ("4".equals(contentEntity1.getProgress())) {
            // For a finished game, the duration's sec field serves as the result panel's close
            // delay.
            onSweepEnd(contentEntity1.getRank(), contentEntity1.getDuration().getSec());
        }
    }

    /**
     * 小回合结束
     * @param bean
     */
    public void onSweepRoundResult(@NotNull MultiSweepRoundResultBean bean) {
        LogUtils.e("Sweep", "收到：小轮次结束消息：--------------------------------");
        // Clearing the flag lets the next full-length round timer in updateTime show the "next"
        // tip.
        gameStarted = false;
        bombNumView.setText(bean.getContent().getContent().getBomb());
        // Settlement status is set before the round result is applied. Only the cells the manager
        // reports as changed are redrawn.
        SweepManager.Companion.getInstance().setSweepGameStatus(SweepGameStatusSettlement.INSTANCE);
        SweepManager.Companion.getInstance().setSweepRoundResult(bean.getContent().getContent());
        sweepAdapter.localRefreshList(SweepManager.Companion.getInstance().getLocalRefreshList());
    }

    /**
     * 每次有占位
     * @param bean
     */
    public void onSweepSelect(@NotNull MultiSweepSelecteBean bean) {
        // Applies one player's selection to the board and redraws only the affected cells, not the
        // whole grid.
        SweepManager.Companion.getInstance().setSweepSelectBean(bean.getContent().getContent());
        sweepAdapter.localRefreshList(SweepManager.Companion.getInstance().getLocalRefreshList());
    }
    /**
     * 扫雷游戏开始
     * @param sweepStartBean
     */
    public void onSweepStart(final MultiSweepStartBean sweepStartBean) {
        LogUtils.e("Sweep", "时间更新：扫雷游戏开始 -------------------------   ");
        if (sweepStartBean == null || sweepStartBean.getContent() == null) {
            return;
        }
        MultiSweepStartBean.ContentEntity.ContentEntity1 contentEntity1 = sweepStartBean.getContent().getContent();
        if (contentEntity1 == null) {
            return;
        }
        // If the message has no map, the board keeps the previous mRows and mCols, 8x8 by default,
        // and SweepManager is not reinitialised.
        gameStarted = true;
        if (contentEntity1.getMap() != null) {
            mRows = parseIntOrZero(contentEntity1.getMap().getRows());
            mCols = parseIntOrZero(contentEntity1.getMap().getCols());
            bombNumView.setText(contentEntity1.getMap().getBomb());
            SweepManager.Companion.getInstance().initSweepGame(mRows,mCols);
        }
        sweepAdapter.setSweepCells(SweepManager.Companion.getInstance().getSweepCells());
        sweepAdapter.setHorAndVerNum(mRows, mCols);
        sweepAdapter.notifyDataSetChanged();
        // 扫雷游戏开始倒计时
        int ms = parseIntOrZero(contentEntity1.getDuration());
        waitTimeView.setText(ms + "s");
        waitContainer.setVisibility(View.VISIBLE);
        Observable.interval(1, TimeUnit.SECONDS).take(ms + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        long time = ms - aLong;
                        LogUtils.e("Sweep", "时间更新：游戏开始倒计时(Observable)：" + time);
                        if (time >= 0) {
                            waitTimeView.setText(time + "s");
                        } else {
                            waitTimeView.setText("--");
                        }
                        if (aLong == ms) {
                            waitContainer.setVisibility(View.GONE);
                            contentContainer.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 开始受服务端时间影响倒计时
     * @param contentMulti
     */
    public void updateTime(@NotNull MultVideoGameCountDownBean.MultVideoGameCountDownContentBean contentMulti) {
        LogUtils.e("Sweep", "时间更新：服务端下发时间：" + contentMulti.getSec());
        String type = contentMulti.getType();
        String total = contentMulti.getTotal();
        String sec = contentMulti.getSec();

        // Type "8" with sec equal to total marks a round timer at its full length. That switches
        // the board to ongoing, and the tip appears for one second if no start message has set
        // gameStarted since the last round result.
        if ("8".equals(type) && total.equals(sec)) {
            // 扫雷游戏进行中
            SweepManager.Companion.getInstance().setSweepGameStatus(SweepGameStatusOngoing.INSTANCE);
            if (!gameStarted) {//根据服务端下发 小回合倒计时开始第一个扫雷
                nextTipView.setVisibility(View.VISIBLE);
                nextTipView.postDelayed(this::hideNextTip, 1000);
            }
        }

        // The bar and the text are set straight from the server's values before local ticking
        // begins, so each message resyncs the clock.
        remainingTime = parseIntOrZero(sec);
        //全部时间
        progressBar.setMax(parseIntOrZero(total) * 1000);
        progressBar.setData(remainingTime * 1000);
        playTimeView.setText(sec);
        //sec 计时

        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        // This countdown has no take limit. It ticks once a second until the next updateTime or
        // onSweepProgress replaces it, or until ON_DESTROY. With sec "10", the text shows 10, then
        // 9 after one second, and "--" from the eleventh second on.
        countdownDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        remainingTime--;
                        if (remainingTime >= 0) {
                            playTimeView.setText(String.valueOf(remainingTime));
                        } else {
                            playTimeView.setText("--");
                        }
                        LogUtils.e("Sweep", "时间更新：服务端下发时间：倒计时(Observable) " + remainingTime);
                    }
                });
    }

    private void hideNextTip() {
        // Posted by updateTime with a 1000 ms delay on the tip view itself.
        nextTipView.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the room type so onCreate can restore it, although arguments read later in
        // onCreate take precedence.
        if (outState != null && mRoomType != null) {
            outState.putSerializable("key_roomType", mRoomType);
        }
    }

    @Override
    public String getTemplateValue() {
        // This template key is also the value observeExtraData compares against the last room
        // type.
        return "sweepfragment";
    }

}
