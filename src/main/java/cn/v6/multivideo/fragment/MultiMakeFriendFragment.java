/*
 * Runs a four-seat video room and layers a team-fight game on it. Socket messages registered
 * through VideoTeamFightViewModel arrive as LiveData, and they update VideoTeamFightView, the
 * room's game mode and its background. Start and progress messages pass through applyGameMode,
 * which records the PK mode, shows the fight view and then dispatches to startGame or
 * handleGameResult; an over message resets the mode. roomInfo is filled from the activity-scoped
 * RoomBusinessViewModel, and applyGameMode, resetGameMode and updateBackground dereference it, so
 * room info must arrive before any game message. MVP bus events open a dialog that closes itself
 * after ten seconds.
 */
package cn.v6.multivideo.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.adapter.MultiMakeFriendAdapter;
import cn.v6.multivideo.bean.VideoGameCutDownBean;
import cn.v6.multivideo.bean.VideoLoveOverBean;
import cn.v6.multivideo.bean.VideoTeamFightResultBean;
import cn.v6.multivideo.bean.VideoTeamFightScoreBean;
import cn.v6.multivideo.bean.VideoTeamFightStartBean;
import cn.v6.multivideo.dialog.MultiRoomBottomMoreDialog;
import cn.v6.multivideo.dialog.VideoTeamFightMvpDialog;
import cn.v6.multivideo.event.MultiVideoRefreshEvent;
import cn.v6.multivideo.event.VideoGameIntroEvent;
import cn.v6.multivideo.event.VideoTeamFightMvpEvent;
import cn.v6.multivideo.util.room.RoomRadioHelper;
import cn.v6.multivideo.view.VideoGameStartView;
import cn.v6.multivideo.viewmodel.VideoTeamFightViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.view.VideoTeamFightView;
import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.bus.BaseMsg;
import com.common.bus.V6RxBus;
import com.v6.room.bean.MultiCallBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.util.MultiRoomType;
import com.v6.room.util.MultiTypeFunction;
import com.v6.room.util.RoomTypeHelper;
import com.v6.room.viewmodel.RoomBusinessViewModel;
import com.v6lottie.LottieUtlis;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MultiMakeFriendFragment extends BaseVideoLoveFragment {

    public VideoTeamFightView teamFightView;
    public VideoGameStartView gameStartView;

    /**
     * Derived from the room's voice template in updateRoomInfo and passed to each MVP dialog.
     */
    public boolean newTemplate;

    public WrapRoomInfo roomInfo;

    public VideoTeamFightViewModel teamFightViewModel;
    public MultiRoomBottomMoreDialog moreDialog;

    /**
     * The MVP dialog currently shown, or null; scheduleMvpDismiss compares against this reference
     * so it only closes the dialog it was started for.
     */
    public SafeDialogFragment mvpDialog;
    /**
     * Last win value and border-fail animation url from a result message, kept so gameStates can
     * replay the result animation when the seat list changes.
     */
    public String winResult;
    public String borderFailUrl;

    /**
     * Set by the first start or result message of a round so the start animation plays once; only
     * resetGameMode clears it.
     */
    public boolean gameStarted;

    public MultiMakeFriendFragment() {
        mRoomType = new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypeNormal.INSTANCE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.multi_makefriend_fragment;
    }

    @Override
    public void initSubAdapter() {
        // Needs initView to have run first, because observeTeamFightData dereferences
        // teamFightView.
        mAdapter = new MultiMakeFriendAdapter(mMultiCallHandler, this, mMultiCallBeans);
        observeRoomInfo();
        observeTeamFightData();
        subscribeEvents();
    }

    @Override
    public void initView(View root) {
        mRecyclerView = root.findViewById(R.id.multi_makefriend_fragment_ryview);
        teamFightView = root.findViewById(R.id.video_team_fight_view);
        gameStartView = root.findViewById(R.id.game_start_view);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    public void observeExtraData() {
        // Releases when the reported last room type is the same string that getTemplateValue
        // returns for this fragment.
        mRoomDataViewModel.getLastRoomType().observe(getViewLifecycleOwner(), s -> {
            if ("makefriend".equals(s)) {
                releaseByChangeRoomType();
            }
        });
    }

    @Override
    public String getTemplateValue() {
        return "makefriend";
    }

    @Override
    public int getSeatCount() {
        // Four seats in the two-column grid from createLayoutManager give two rows of two.
        return 4;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference makes a pending dismiss timer see a different dialog and do
        // nothing.
        mvpDialog = null;
        if (gameStartView != null) {
            gameStartView.removeVideoView();
        }

    }

    /**
     * Dispatches by runtime type; any other message type, including null, is ignored.
     */
    public final void setGameStartBean(BaseMsg bean) {
        if (bean instanceof VideoTeamFightStartBean) {
            startGame((VideoTeamFightStartBean) bean);
        } else if (bean instanceof VideoTeamFightResultBean) {
            handleGameResult((VideoTeamFightResultBean) bean);
        }
    }

    public void setMoreDialog(MultiRoomBottomMoreDialog mMoreDialog) {
        this.moreDialog = mMoreDialog;
    }

    /**
     * Dismisses with state loss allowed, so it can run after state is saved; does nothing when no
     * dialog is shown.
     */
    private void dismissMvpDialog(Long aLong) throws Exception {
        if (mvpDialog != null) {
            mvpDialog.dismissAllowingStateLoss();
            getChildFragmentManager().beginTransaction().remove(mvpDialog);
            mvpDialog = null;
        }
    }

    private void updateRoomInfo(WrapRoomInfo info) {
        // Null or detached callbacks leave the previous roomInfo and newTemplate in place.
        if (info == null || isDetached()) {
            return;
        }
        roomInfo = info;
        newTemplate = RoomTypeHelper.isNewTemplate(info.getRoomParamInfoBean().getVoiceTemplate());
    }

    private void handleStartBean(VideoTeamFightStartBean startBean) {
        // Runs before the null checks, so even a null start message switches to PK mode and shows
        // the fight view; applyGameMode only skips the dispatch for null.
        applyGameMode(startBean, RoomTypeHelper.INSTANCE.getGameModePk());

        if (startBean == null) {
            return;
        }

        if (startBean.getContent() == null) {
            return;
        }

        if (startBean.getContent().getBorderFail() != null) {
            // Preloads the failure border animation so it is ready when a later result passes the
            // same url to showLottieAnimal.
            LottieUtlis.preCacheUrlLottieRes(startBean.getContent().getBorderFail());
        }

        if (startBean.getContent().getBackground() != null) {
            updateBackground(startBean.getContent().getBackground());
        }
    }

    /**
     * Swaps in a static image, blanks the video url and alias, sets time to "0", then posts a
     * refresh event. Requires roomInfo and its voice background to be non-null.
     */
    public final void updateBackground(String background) {
        roomInfo.getVoiceBackground().setAppimg(background);
        roomInfo.getVoiceBackground().setMp4url("");
        roomInfo.getVoiceBackground().setAlias("");
        roomInfo.getVoiceBackground().setTime("0");
        V6RxBus.INSTANCE.postEvent(new MultiVideoRefreshEvent());
    }

    /**
     * Captures the dialog shown now and checks it again after ten seconds on the main thread.
     * Example: dialog A opens at 0 s and B at 4 s; A's timer fires at 10 s, sees B and skips, and
     * B's timer closes B at 14 s. The subscription is bound to the ON_DESTROY event.
     */
    public final void scheduleMvpDismiss() {
        final SafeDialogFragment dialog = mvpDialog;
        Observable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(aLong -> {
                    if (mvpDialog == dialog) {
                        dismissMvpDialog(aLong);
                    }
                });
    }

    private void handleOverBean(VideoLoveOverBean overBean) {
        // The reset runs before the null checks, so a null over message still ends the game mode.
        resetGameMode();

        if (overBean == null) {
            return;
        }

        if (overBean.getContent() == null) {
            return;
        }

        if (overBean.getContent().getBackground() != null) {
            updateBackground(overBean.getContent().getBackground());
        }
    }

    public final void observeRoomInfo() {
        // Activity scope lets this fragment share room info with other parts of the activity;
        // observation follows the view lifecycle.
        new ViewModelProvider(requireActivity())
                .get(RoomBusinessViewModel.class)
                .getWrapRoomInfo()
                .observe(getViewLifecycleOwner(), this::updateRoomInfo);
    }

    public final void observeTeamFightData() {
        teamFightView.setLifecycleOwner(this);

        // Fragment-scoped ViewModel; its observers below use the fragment as owner rather than the
        // view lifecycle owner.
        teamFightViewModel = new ViewModelProvider(this).get(VideoTeamFightViewModel.class);
        teamFightViewModel.registerSocketMessage(this);

        teamFightViewModel.getStartBean().observe(this, this::handleStartBean);
        teamFightViewModel.getOverBean().observe(this, this::handleOverBean);
        teamFightViewModel.getStartProgressBean().observe(this, this::handleStartProgress);
        teamFightViewModel.getCutDownBean().observe(this, this::handleCutDown);
        teamFightViewModel.getScoreBean().observe(this, this::handleScore);
        teamFightViewModel.getResultBean().observe(this, this::handleResultBean);
    }

    public final void subscribeEvents() {
        // Routes bus events of these classes to their handlers.
        toObservable(VideoTeamFightMvpEvent.class, this::showMvpDialog);
        toObservable(VideoGameIntroEvent.class, this::showGameIntro);
    }

    private void handleStartProgress(BaseMsg baseMsg) {
        if (baseMsg == null) {
            return;
        }
        // Unlike handleStartBean, a null progress message leaves the game mode unchanged.
        applyGameMode(baseMsg, RoomTypeHelper.INSTANCE.getGameModePk());
    }

    private void handleCutDown(VideoGameCutDownBean cutDownBean) {
        teamFightView.disposeCutdownTime(cutDownBean);
    }

    private void handleScore(VideoTeamFightScoreBean scoreBean) {
        teamFightView.updateGameScore(scoreBean);
    }

    private void handleResultBean(VideoTeamFightResultBean resultBean) {
        // A result without content still updates the score view but skips the seat update, the
        // stored values and the result animation.
        if (resultBean.getContent() != null) {
            teamFightViewModel.changeSeatGameResult(resultBean.getContent(), mMultiCallBeans);
            winResult = resultBean.getContent().getWin();
            borderFailUrl = resultBean.getContent().getBorderFail();
        }
        teamFightView.updateGameResult(resultBean);
        if (resultBean.getContent() != null) {
            teamFightView.showLottieAnimal(resultBean.getContent().getWin(), resultBean.getContent().getBorderFail(), mMultiCallBeans);
        }
    }

    private void showMvpDialog(VideoTeamFightMvpEvent event) throws Exception {
        // Events without an MVP are ignored; any open dialog is dismissed first, so at most one is
        // shown.
        if (event.getMvp() != null) {
            dismissMvpDialog(0L);
            mvpDialog = new VideoTeamFightMvpDialog(event.getWin(), event.getMvp(), newTemplate);
            mvpDialog.show(getChildFragmentManager(), "mvpdialog");
            scheduleMvpDismiss();
        }
    }

    private void showGameIntro(VideoGameIntroEvent introEvent) throws Exception {
        IntentUtils.showH5DialogFragment(getActivity(), introEvent.getUrl());
    }

    /**
     * 处理游戏结果
     */
    public final void handleGameResult(VideoTeamFightResultBean bean) {
        LogUtils.e("RadioSeatBaseFragment", "RadioTeamFightResultBean $bean");

        // The first start or result message of a round plays the start animation when it has an
        // animation url and the start view exists.
        if (!gameStarted) {
            gameStarted = true;
            if (bean.getContent() != null && bean.getContent().getAnimateUrl() != null && gameStartView != null) {
                gameStartView.setLifecycleOwner(this);
                gameStartView.playGameStartAnim(bean.getContent().getAnimateUrl());
            }
        }

        // When content is missing, the earlier winResult and borderFailUrl are reused for the
        // animation below.
        if (bean != null && bean.getContent() != null) {
            winResult = bean.getContent().getWin();
            borderFailUrl = bean.getContent().getBorderFail();
        }

        teamFightView.updateGameResult(bean);

        teamFightView.showPicUser(mMultiCallBeans);
        teamFightView.showLottieAnimal(winResult, borderFailUrl, mMultiCallBeans);
    }

    /**
     * 开始游戏
     */
    public final void startGame(VideoTeamFightStartBean bean) {
        LogUtils.e("RadioSeatBaseFragment", "startGame $bean");
        if (!gameStarted) {
            gameStarted = true;
            if (bean.getContent() != null && bean.getContent().getAnimateUrl() != null && gameStartView != null) {
                gameStartView.setLifecycleOwner(this);
                gameStartView.playGameStartAnim(bean.getContent().getAnimateUrl());
            }
        }

        teamFightView.startGame(bean);
        teamFightView.showPicUser(mMultiCallBeans);
    }

    /**
     * Every call first refreshes the more dialog's game UI, stores the mode on roomInfo and shows
     * the fight view; dispatch to setGameStartBean only happens for a non-null message.
     */
    public final void applyGameMode(BaseMsg bean, String gameMode) {
        if (moreDialog != null) {
            moreDialog.updateVideoGameUI(RoomRadioHelper.gameType(gameMode));
        }
        roomInfo.getLiveinfoBean().setVoiceGameMode(gameMode);
        teamFightView.setVisibility(View.VISIBLE);
        if (bean != null) {
            setGameStartBean(bean);
        }
    }

    /**
     * Undoes applyGameMode: empty mode, start flag cleared so the next round animates again,
     * animation stopped and fight view hidden.
     */
    public final void resetGameMode() {
        if (moreDialog != null) {
            moreDialog.updateVideoGameUI(RoomRadioHelper.gameType(""));
        }
        roomInfo.getLiveinfoBean().setVoiceGameMode("");
        gameStarted = false;
        teamFightView.stopAnimation();
        teamFightView.setVisibility(View.GONE);
    }

    @Override
    public void gameStates(List<MultiCallBean> videoOnLineBeans) {
        // Null or empty state does nothing. With "1" only the seat pictures are redrawn; with "2"
        // the stored result animation is also replayed for the new seat list.
        String gameState = teamFightViewModel.getGameStates().getValue();
        if (TextUtils.isEmpty(gameState)) {
            return;
        }
        if ("1".equals(gameState)) {
            teamFightView.showPicUser(videoOnLineBeans);
        } else if ("2".equals(gameState)) {
            teamFightView.showPicUser(videoOnLineBeans);
            teamFightView.showLottieAnimal(winResult, borderFailUrl, videoOnLineBeans);
        }
    }
}
