/*
 * Hosts a ball-picking award game inside GameRoomActivity. A touch on the ball grid is matched to
 * a ball by findBallIndex, sendAward sends that pick with the mode chosen by the two mode buttons,
 * and startBallAnimation animates given balls and award info. The canAward flag is cleared by
 * sendAward and set again by resetCanAward. The touch and award-engine listeners built in
 * onCreateView receive the fragment itself, which gives them access to its package-private
 * helpers, and onStop cancels the latest ball animation.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.adapter.GameBallAdapter;
import cn.v6.garnetro.bean.BallAnimationBean;
import cn.v6.garnetro.engine.GameSapphireAwardEngine;
import cn.v6.garnetro.ui.phone.GameRoomActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.xiuchang.R;

import com.facebook.drawee.view.SimpleDraweeView;
import android.animation.ObjectAnimator;

/**
 * 幸运钻石－帝王卡玩法
 */
public class FragmentTYFGameBall extends FragmentBase implements View.OnClickListener {
    private View rootView;
    private View promptLayout;
    GameRoomActivity gameActivity;
    /**
     * Five buttons filled in onCreateView: index 0 closes the game, indices 1 to 4 are mode
     * controls, and only indices 3 and 4 carry the selected state that sendAward reads.
     */
    Button[] buttons = null;
    private SimpleDraweeView[] bgImages = null;
    private View gameContent = null;
    private FrameLayout ballGridLayout = null;
    GameBallAdapter ballAdapter = null;
    GameSapphireAwardEngine awardEngine = null;
    /**
     * Cleared by sendAward and set back only by resetCanAward, so it marks the span between
     * sending a pick and reopening awarding.
     */
    boolean canAward = true;
    /**
     * Created on the first startBallAnimation and reused after that, so every animation drives the
     * same bean.
     */
    BallAnimationBean ballAnimationBean = null;
    LinearInterpolator interpolator = new LinearInterpolator();
    /**
     * Holds only the most recent animator, which is the one onStop cancels.
     */
    ObjectAnimator ballAnimator = null;
    /**
     * Id of the view the close button hides, read from the arguments in onCreateView.
     */
    private int groupId = 0;

    /**
     * Returns the index of the ball whose area contains the given point, or -1 if none.
     */
    int findBallIndex(float x, float y) {
        int i;
        // Each ballPosition row is used as width, height, left, top, each value passed through
        // DisPlayUtil.getPix before comparing; for a row {50, 60, 10, 20} a hit needs x between
        // getPix(10) and getPix(60) and y between getPix(20) and getPix(80), edges included.
        for (i = 0; i < GameBallAdapter.ballPosition.length; i++) {
            if (x >= DisPlayUtil.getPix(gameActivity, GameBallAdapter.ballPosition[i][2])
                    && x <= DisPlayUtil.getPix(gameActivity,
                    GameBallAdapter.ballPosition[i][2] + GameBallAdapter.ballPosition[i][0])
                    && y >= DisPlayUtil.getPix(gameActivity, GameBallAdapter.ballPosition[i][3])
                    && y <= DisPlayUtil.getPix(gameActivity,
                    GameBallAdapter.ballPosition[i][3] + GameBallAdapter.ballPosition[i][1])) {
                // The first matching row wins when two areas overlap.
                return i;
            }
        }
        return -1;
    }

    /**
     * Sends the award request for the chosen ball; closes the room when the user is not logged in.
     */
    void sendAward(int ballIndex) {
        // Cleared before the login check, so the flag stays false even when the room is closed
        // instead.
        canAward = false;
        UserBean userBean = UserInfoUtils.getUserBean();
        String encpass = Provider.readEncpass(PhoneApplication.mContext);
        // Both a user and a non-empty encpass are needed; missing either finishes the activity.
        if (userBean != null && !TextUtils.isEmpty(encpass)) {
            String awardType;
            // buttons[4] selected means type 99; otherwise, including when neither mode button was
            // picked yet, type 1 is sent.
            if (buttons[4].isSelected()) {
                awardType = "99";
            } else {
                awardType = "1";
            }
            // Type 99 sends the picked ball followed by 0, so ball 3 gives {3, 0}; type 1 sends
            // just {3}.
            int[] balls = awardType.equals("99") ? new int[]{ballIndex, 0} : new int[]{ballIndex};
            awardEngine.sendSapphireAward(encpass, awardType, balls,
                    gameActivity.getWrapRoomInfo().getRoominfoBean().getId());
        } else {
            gameActivity.finish();
        }
    }

    /**
     * Animates the bean's percent property from 1 to 9 linearly over 500 ms, which ObjectAnimator
     * applies through the bean's setPercent(int) setter; nothing happens when the fragment has no
     * activity.
     */
    void startBallAnimation(int[] balls, String awardInfo) {
        if (gameActivity != null) {
            if (ballAnimationBean == null) {
                ballAnimationBean = new BallAnimationBean();
            }
            // Refreshed before each new animator starts, so the reused bean carries the current
            // balls and award info.
            ballAnimationBean.setAnimationInfo(gameActivity, ballAdapter, balls, awardInfo);
            ballAnimator = ObjectAnimator.ofInt(ballAnimationBean, "percent", 1, 9);
            ballAnimator.setInterpolator(interpolator);
            ballAnimator.setDuration(500L);
            ballAnimator.start();
        }
    }

    /**
     * Always returns true after reopening awarding.
     */
    boolean resetCanAward() {
        canAward = true;
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        gameActivity = (GameRoomActivity) getActivity();
        rootView = gameActivity.getLayoutInflater().inflate(R.layout.dialog_game_tyf_ball, null);

        rootView.setOnTouchListener(new RootTouchListener(this));
        buttons = new Button[5];
        ballGridLayout = (FrameLayout) rootView.findViewById(R.id.grid_ball);
        promptLayout = rootView.findViewById(R.id.rela_promt);
        gameContent = rootView.findViewById(R.id.game_content);
        buttons[0] = (Button) rootView.findViewById(R.id.bt_close);
        buttons[1] = (Button) rootView.findViewById(R.id.bt_1);
        buttons[2] = (Button) rootView.findViewById(R.id.bt_2);
        buttons[3] = (Button) rootView.findViewById(R.id.bt_3);
        buttons[4] = (Button) rootView.findViewById(R.id.bt_4);
        bgImages = new SimpleDraweeView[2];
        bgImages[0] = (SimpleDraweeView) rootView.findViewById(R.id.img_bg);
        bgImages[1] = (SimpleDraweeView) rootView.findViewById(R.id.img_promt_bg);
        ballAdapter = new GameBallAdapter(gameActivity, ballGridLayout,
                BallAnimationBean.drawableBallId);
        // All five buttons share this fragment as click handler, and onClick tells them apart by
        // view id.
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setOnClickListener(this);
        }

        ballGridLayout.setOnTouchListener(new BallGridTouchListener(this));

        // Each view in the first array is paired with the int row at the same index.
        resetViewSize(new View[] {bgImages[0], bgImages[1], gameContent, buttons[3], buttons[4]},
                new int[][] {
                        {426, 448, FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT},
                        {400, 279, FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT},
                        {426, 448, FrameLayout.LayoutParams.MATCH_PARENT, 52,
                                FrameLayout.LayoutParams.MATCH_PARENT},
                        {111, 38, 64, FrameLayout.LayoutParams.MATCH_PARENT, 18},
                        {111, 38, 248, FrameLayout.LayoutParams.MATCH_PARENT, 18}});
        awardEngine = new GameSapphireAwardEngine(new AwardEngineListener(this));

        // getArguments must be non-null here; a missing groupId key reads as 0.
        groupId = getArguments().getInt("groupId");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DisPlayUtil.setPlayerHeight(getActivity(), rootView);
        DisPlayUtil.setPlayerHeight(getActivity(), gameContent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_close:
                // Hides the container whose id came in as groupId instead of removing this
                // fragment.
                gameActivity.findViewById(groupId).setVisibility(View.GONE);
                break;
            // bt_1 and bt_3 both pick the mode held by buttons[3], bt_2 and bt_4 the one held by
            // buttons[4]; the two stay mutually exclusive and any pick hides the prompt.
            case R.id.bt_1:
            case R.id.bt_3:
                promptLayout.setVisibility(View.GONE);
                buttons[3].setSelected(true);
                buttons[4].setSelected(false);
                break;
            case R.id.bt_2:
            case R.id.bt_4:
                promptLayout.setVisibility(View.GONE);
                buttons[4].setSelected(true);
                buttons[3].setSelected(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (ballAnimator != null)
            ballAnimator.cancel();
    }
}
