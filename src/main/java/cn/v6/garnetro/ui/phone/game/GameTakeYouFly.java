/*
 * A full-screen betting-game view for the GameRoomActivity that hosts it. It inflates the layout,
 * sizes its parts from TYFGameValues and ViewUtil, and creates a time engine and a user engine
 * that report back through callback objects. A WeakHandler drives each round in message order: a
 * waiting countdown, GAME_START with a betting countdown, GAME_OPEN_RESULT with the result
 * animation, then SETTLEMENT_RESULT, which the animation triggers through onGameOver. Clicks, the
 * ticket dialog, the socket listener and the handler all share gameId, game_state, selectedTicket,
 * count_down and endBean.
 */
package cn.v6.garnetro.ui.phone.game;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.bean.GamePlaneEndBean;
import cn.v6.garnetro.bean.GamePlaneEndBean.GamePlaneUser;
import cn.v6.garnetro.bean.GamePlaneStartBean;
import cn.v6.garnetro.engine.GamePlaneTimeEngine;
import cn.v6.garnetro.engine.GamePlaneUserEngine;
import cn.v6.garnetro.game.takeyoufly.TYFGameCallBack;
import cn.v6.garnetro.game.takeyoufly.TYFGameValues;
import cn.v6.garnetro.ui.dialogfragment.TYFChoiceTicketDialogFragment;
import cn.v6.garnetro.ui.fragment.FragmentTYFGameBall;
import cn.v6.garnetro.ui.fragment.FragmentUtil;
import cn.v6.garnetro.user.activity.ExchangeBean6ToCoin6Activity;
import cn.v6.garnetro.ui.phone.GameRoomActivity;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DialogFragmentUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.ViewUtil;
import cn.v6.xiuchang.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 放我去飞视图
public class GameTakeYouFly extends RelativeLayout implements
        DialogInterface.OnDismissListener, View.OnClickListener, TYFGameCallBack, GameListener, GameControlView {
    
    protected static final String TAG = "GameWhereIsTheEggView";
    
    private TextView rechargeText, exchangeText, greenToneText;// 充值面值 、兑换面值
    private RelativeLayout helpLayout;// 帮助view
    
    View countDownView;// 最外层倒计时
    TextView countDownText;// 显示时间的文字
    TextView timeShowText;// 显示时间文字
    View countDownContent;
    View promptView;// 提示信息
    SimpleDraweeView promptImage;// 提示信息图片
    /**
     * Eight drawables, indexed by the round's outer value like countNames, so the two arrays must
     * keep the same length and order.
     */
    int[] resultImageIds;// 开奖结果图片数组
    /**
     * Slot 0 is the image shown before any choice; ticket index i from the dialog is shown in slot
     * i + 1, which is why there is one more slot than there are ticketValues.
     */
    SimpleDraweeView[] ticketImages;// 门票图片
    View resultGroup;// 所有开奖结果数据
    SimpleDraweeView resultBgImage;// 结果背景
    SimpleDraweeView resultImage;// 输赢结果图
    
    GameRoomActivity gameRoomActivity;
    SurfaceViewTakeYouFly gameView;
    
    /**
     * Prices indexed by selectedTicket; index 2, for example, sends the price "1000" in
     * requestBet.
     */
    final int[] ticketValues = { 10000, 5000, 1000, 100, 10 };// 可选门票面值
    
    /**
     * Empty until GAME_START stores the server's id, so isCurrentGame and requestBet fail before
     * the first round starts.
     */
    private String gameId = "";// 游戏ID
    /**
     * Milliseconds left on whichever timer is running; the handler lowers it by 1000 per tick.
     */
    long count_down = 0;// 倒计时时间
    
    private GamePlaneTimeEngine timeEngine = null;
    private GamePlaneUserEngine userEngine = null;
    /**
     * Only GAME_STATE_PLAYING lets the ticket dialog open and bets be sent; the handler moves it
     * to CLOSED when the betting timer ends and to OVER when the current round settles.
     */
    int game_state = GAME_STATE_PENDING;
    private View frameBall;
    
    /**
     * The last result received in GAME_OPEN_RESULT; onGameOver and SETTLEMENT_RESULT both read it.
     */
    GamePlaneEndBean endBean = null;// 游戏结果
    int frameCount = 33;
    /**
     * Default betting time in milliseconds, used when GAME_START carries no positive time in arg1.
     */
    private long countDown = 20000L;
    
    View ticketView = null;
    TYFChoiceTicketDialogFragment ticketDialog = null;
    /**
     * -1 means no ticket chosen; otherwise an index into ticketValues, set when the ticket dialog
     * is dismissed.
     */
    int selectedTicket = -1;// 选中门票索引
    View balloonView = null;// 热气球
    
    boolean canBet = true;
    View resultContent = null;
    SimpleDraweeView resultPromptImage = null;
    TextView resultText = null;
    /**
     * Latest count from UPDATE_GREEN_TONE, kept so that SETTLEMENT_RESULT can show it after a
     * delayed display.
     */
    String greenToneNum = "";// 绿松石数
    /**
     * Cleared at GAME_START; while it is set and the round is CLOSED, green tone updates are held
     * back, and settlement shows the win/lose panel only when it is set.
     */
    boolean resultPending = false;
    boolean settled = false;
    
    /**
     * Destination names indexed by the round's outer value in onGameOver; an outer of 3, for
     * example, gives "本次目的地:西湖".
     */
    final String[] countNames = { "迪拜", "兵马俑", "爱琴海", "西湖", "自由女神", "布达拉宫", "埃菲尔铁塔", "长城" };
    FragmentTYFGameBall ballFragment = null;
    
    /**
     * Every constructor runs initView, so the context passed in must be a GameRoomActivity.
     */
    public GameTakeYouFly(Context context) {
        super(context);
        initView(context);
    }
    
    public GameTakeYouFly(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    public GameTakeYouFly(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    
    /**
     * Called when the result animation ends. It posts the round's destination and one line for
     * each winner that has a key 7333 entry to the activity's public message list, then always
     * queues SETTLEMENT_RESULT, even when endBean is null.
     */
    @Override public void onGameOver() {
        if (endBean != null) {
            Map<String, GamePlaneUser> users = endBean.getUsers();
            List<RoommsgBean> msgBeans = new ArrayList<RoommsgBean>();
            // outer must be a number from 0 to 7; a non-numeric value throws here, and a larger
            // one overruns countNames.
            int outer = Integer.parseInt(endBean.getOuter());
            
            RoommsgBean destinationBean = new RoommsgBean();
            destinationBean.setTypeID("1521");
            destinationBean.setContent("本次目的地:" + countNames[outer]);
            msgBeans.add(destinationBean);
            
            if (users != null) {
                // Each user in the result map is checked, and only those with a key 7333 entry in
                // their win map get a message; the message reads the same for each of them.
                for (GamePlaneUser gamePlaneUser : users.values()) {
                    Map<String, String> win = gamePlaneUser.getWin();
                    if (win != null) {
                        if (win.containsKey("7333")) {
                            RoommsgBean bean = new RoommsgBean();
                            bean.setTypeID("1521");
                            bean.setContent(gamePlaneUser.getName() + " 赢得 绿宝石 *");
                            msgBeans.add(bean);
                        }
                    }
                }
            }
            gameRoomActivity.notifyPublicDataSetChanged(msgBeans, false);
        }
        // Settlement runs on the handler's thread after the room messages are posted, and it
        // checks by itself whether endBean belongs to the current game.
        handler.sendEmptyMessage(SETTLEMENT_RESULT);
    }
    
    
    /**
     * Wires every child view, fits sizes to the screen, attaches the ball fragment and creates
     * both engines. The engines come last, so their callbacks start after the views they update
     * exist.
     */
    private void initView(Context context) {
        // A cast that throws ClassCastException if the view is inflated with any other context.
        gameRoomActivity = (GameRoomActivity)context;
        LayoutInflater.from(context).inflate(R.layout.game_take_you_fly, this, true);
        resultImageIds = new int[] { R.drawable.game_dnf_result0, R.drawable.game_dnf_result1, R.drawable.game_dnf_result2,
                R.drawable.game_dnf_result3, R.drawable.game_dnf_result4, R.drawable.game_dnf_result5, R.drawable.game_dnf_result6,
                R.drawable.game_dnf_result7 };
        gameView = (SurfaceViewTakeYouFly)findViewById(R.id.gameView);
        frameBall = findViewById(R.id.frame_ball);
        
        gameView.setGameInterface(this);
        //开奖图片区域
        resultContent = findViewById(R.id.rela_result_content);
        resultGroup = findViewById(R.id.rela_result_group);
        resultGroup.setOnTouchListener(new ResultGroupTouchListener(this));
        
        resultText = (TextView)findViewById(R.id.tv_result);
        resultPromptImage = (SimpleDraweeView)findViewById(R.id.img_result_promt);
        resultImage = (SimpleDraweeView)findViewById(R.id.img_result);
        resultBgImage = (SimpleDraweeView)findViewById(R.id.img_result_bg);
        
        balloonView = findViewById(R.id.balloon);
        // 门票相关
        ticketView = findViewById(R.id.rela_ticket);
        // Six ticket slots are each wired to onClick below and sized by the first six rows of pa.
        ticketImages = new SimpleDraweeView[6];
        ticketImages[0] = (SimpleDraweeView)findViewById(R.id.img_ticket_choice_0);
        ticketImages[1] = (SimpleDraweeView)findViewById(R.id.img_ticket_choice_1);
        ticketImages[2] = (SimpleDraweeView)findViewById(R.id.img_ticket_choice_2);
        ticketImages[3] = (SimpleDraweeView)findViewById(R.id.img_ticket_choice_3);
        ticketImages[4] = (SimpleDraweeView)findViewById(R.id.img_ticket_choice_4);
        ticketImages[5] = (SimpleDraweeView)findViewById(R.id.img_ticket_choice_5);
        // 提示
        promptView = findViewById(R.id.rela_promt);
        promptImage = (SimpleDraweeView)findViewById(R.id.img_promt);
        
        gameView.setBitmapAssertPath(TYFGameValues.getDnfGameAssertPath(gameRoomActivity));
        
        TextView tView = (TextView)findViewById(R.id.tv_back);
        greenToneText = (TextView)findViewById(R.id.tv_green_tone_num);
        tView.setOnClickListener(this);
        for (int i = 0; i < ticketImages.length; i++) {
            ticketImages[i].setOnClickListener(this);
        }
        ticketView.setOnClickListener(this);
        
        rechargeText = (TextView)findViewById(R.id.tv_recharge);
        timeShowText = (TextView)findViewById(R.id.tv_time_show);
        
        countDownView = findViewById(R.id.rela_count_down);
        countDownView.setOnTouchListener(new CountDownTouchListener(this));
        
        
        countDownText = (TextView)findViewById(R.id.tv_countdown_time);
        countDownContent = findViewById(R.id.rela_count_down_content);
        
        // 添加监听事件
        rechargeText.setOnClickListener(this);
        balloonView.setOnClickListener(this);
        exchangeText = (TextView)findViewById(R.id.tv_exchange);
        exchangeText.setOnClickListener(this);
        
        ((TextView)findViewById(R.id.tv_help)).setOnClickListener(this);
        
        helpLayout = (RelativeLayout)findViewById(R.id.rl_help);
        helpLayout.setOnClickListener(this);
        // 设置币、财富值
        UserBean userBean = UserInfoUtils.getUserBean();
        // Without a logged-in user the activity is told to finish, but the rest of this setup
        // still runs.
        if (userBean != null) {
            if (!TextUtils.isEmpty(userBean.getWealth())) {
                exchangeText.setText(userBean.getWealth());
            }
            if (!TextUtils.isEmpty(userBean.getCoin6())) {
                rechargeText.setText(userBean.getCoin6());
            }
        } else {
            // 用户未登录
            gameRoomActivity.finish();
        }
        
        // From the uses below, index 0 is a width, 1 a height, 2 a left margin and 3 a top margin;
        // the countdown and prompt areas get the same box.
        int circleInfo[] = TYFGameValues.getCircleInfo(gameRoomActivity);
        MarginLayoutParams edParams = (MarginLayoutParams)countDownContent.getLayoutParams();
        edParams.leftMargin = circleInfo[2];
        edParams.topMargin = circleInfo[3];
        edParams.height = circleInfo[1];
        edParams.width = circleInfo[0];
        countDownContent.setLayoutParams(edParams);
        
        MarginLayoutParams eParam = (MarginLayoutParams)promptView.getLayoutParams();
        eParam.leftMargin = circleInfo[2];
        
        eParam.topMargin = circleInfo[3];
        eParam.height = circleInfo[1];
        eParam.width = circleInfo[0];
        promptView.setLayoutParams(eParam);
        
        MarginLayoutParams tParams = (MarginLayoutParams)timeShowText.getLayoutParams();
        int hb = circleInfo[1] / 2;
        float density = gameRoomActivity.getResources().getDisplayMetrics().density;
        // Puts the time text 15 dp below the box's vertical centre, rounded to the nearest pixel:
        // with top 100, height 200 and density 2, that is 100 + 100 + 30 + 0.5, which gives 230
        // px.
        tParams.topMargin = (int)(circleInfo[3] + hb + 15 * density + 0.5f);
        timeShowText.setLayoutParams(tParams);
        
        View[] vi = { ticketImages[0], ticketImages[1], ticketImages[2], ticketImages[3], ticketImages[4], ticketImages[5],
                resultContent, resultBgImage, resultPromptImage, resultImage, resultText, ticketView };
        // Each row goes to the view at the same position in vi, so both arrays must keep the same
        // length and order when a view is added.
        int[][] pa = { { 121, 50, -1, -1, -1 }, { 121, 50, -1, -1, -1 }, { 121, 50, -1, -1, -1 }, { 121, 50, -1, -1, -1 },
                { 121, 50, -1, -1, -1 }, { 121, 50, -1, -1, -1 }, { 352, 246, -1, -1, -1 }, { 352, 246, -1, -1, -1 },
                { 258, 48, -1, 30, -1 }, { 100, 36, -1, 105, -1 }, { -1, -1, -1, 155, -1 }, { 138, 68, -1, -1, -1 } };
        
        ViewUtil.resetViewSize(gameRoomActivity, vi, pa);
        
        resultPromptImage.getHierarchy().setPlaceholderImage(resultImageIds[0]);
        
        // The fragment receives its own container id, frame_ball, which the balloon click later
        // makes visible.
        ballFragment = new FragmentTYFGameBall();
        Bundle bundle = new Bundle();
        bundle.putInt("groupId", R.id.frame_ball);
        ballFragment.setArguments(bundle);
        FragmentUtil.showFragment(gameRoomActivity, ballFragment, R.id.frame_ball);
        
        // Each callback is given this view, so engine replies reach this instance.
        timeEngine = new GamePlaneTimeEngine(new PlaneTimeCallback(this));
        userEngine = new GamePlaneUserEngine(new PlaneUserCallback(this));
    }
    
    /**
     * Returning to PENDING blocks ticket selection and bets until the state is set to PLAYING
     * again.
     */
    public void onStop() {
        game_state = GAME_STATE_PENDING;
    }
    
    /**
     * True only for a non-empty id equal to the stored gameId; it keeps a late result from an
     * earlier round from settling the current one.
     */
    private boolean isCurrentGame(String gid) {
        return !TextUtils.isEmpty(gid) && gameId != null && gid.equals(gameId);
    }
    
    private String getEncpass() {
        return Provider.readEncpass(PhoneApplication.mContext);
    }
    
    /**
     * Needs the stored encpass to ask the time engine for the round time; with none, the activity
     * is closed instead.
     */
    public void requestInit() {
        String encpass = getEncpass();
        if (TextUtils.isEmpty(encpass)) {
            gameRoomActivity.finish();
        } else {
            timeEngine.getPlaneTime(encpass);
        }
    }
    
    /**
     * Returns true once a bet request is sent, not when the server accepts it. It returns false
     * with a toast if betting is not open or no ticket is chosen, and it returns false without a
     * toast if the encpass or gameId is missing.
     */
    @Override public boolean requestBet(int i) {
        if (game_state != GAME_STATE_PLAYING) {
            Toast.makeText(getContext(), "游戏开始请等待~", Toast.LENGTH_SHORT).show();
            return false;
        } else if (selectedTicket == -1) {
            Toast.makeText(getContext(), "请选择机票", Toast.LENGTH_SHORT).show();
            return false;
        } else if (game_state == GAME_STATE_PLAYING) {
            String encpass = getEncpass();
            if (TextUtils.isEmpty(encpass)) {
                gameRoomActivity.finish();
            } else {
                if (selectedTicket != -1) {
                    if (!TextUtils.isEmpty(gameId)) {
                        String price = ticketValues[selectedTicket] + "";
                        // Area index i and the chosen ticket's price are sent as strings for the
                        // current gameId.
                        userEngine.sendPlaneUser(encpass, gameId, String.valueOf(i), price);
                        
                        return true;
                    }
                }
            }
        }
        
        return false;
    }
    
    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    
    /**
     * Turns clicks on the ticket area and all six slots on or off together; GAME_START turns them
     * on and GAME_OPEN_RESULT turns them off.
     */
    private void setTicketClickable(boolean clickable) {
        ticketView.setClickable(clickable);
        for (int i = 0; i < ticketImages.length; i++) {
            ticketImages[i].setClickable(clickable);
        }
    }
    
    /**
     * 点击事件监听处理
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
        
            case R.id.tv_recharge:
                StatisticValue.getInstance().setRechargePageModule(GameTakeYouFly.class.getSimpleName(),
                        GameTakeYouFly.class.getCanonicalName());
                gameRoomActivity.toRechargeActivity();
                break;
            case R.id.tv_back:
                gameRoomActivity.finish();
                break;
            case R.id.balloon:
                frameBall.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_exchange:
                gameRoomActivity.startActivity(new Intent(gameRoomActivity, ExchangeBean6ToCoin6Activity.class));
                break;
            case R.id.tv_help:
                showHelp();
                break;
            case R.id.rl_help:
                hideHelp();
                break;
            case R.id.rela_ticket:
            case R.id.img_ticket_choice_0:
            case R.id.img_ticket_choice_1:
            case R.id.img_ticket_choice_2:
            case R.id.img_ticket_choice_3:
            case R.id.img_ticket_choice_4:
            case R.id.img_ticket_choice_5:
                // The dialog opens only while betting is open. It is always placed relative to
                // slot 0, whichever slot was tapped.
                if (game_state == GAME_STATE_PLAYING) {
                    // 投注
                    
                    View targetView = ticketImages[0];
                    
                    ticketDialog = new TYFChoiceTicketDialogFragment();
                    Bundle bundle = new Bundle();
                    int l[] = new int[2];
                    
                    targetView.getLocationInWindow(l);
                    // Distance from the screen's right edge to the slot's right edge: a 1080 px
                    // screen, a 121 px slot and x = 900 give 59.
                    bundle.putInt("leftMargin", getResources().getDisplayMetrics().widthPixels - targetView.getWidth() - l[0]);
                    // Distance from the slot's top to the bottom of the player area, from
                    // DisPlayUtil, so the dialog sits just above the ticket.
                    bundle.putInt("bottomMargin", DisPlayUtil.getPlayerHeight(gameRoomActivity) - l[1]);
                    
                    // The dialog also gets the game view's bet flag and the current choice, so it
                    // can show the existing selection.
                    bundle.putBoolean("isBet", gameView.isBet());
                    bundle.putInt("selectTicketIndex", selectedTicket);
                    ticketDialog.setArguments(bundle);
                    DialogFragmentUtil.showDialog(gameRoomActivity, ticketDialog);
                }
                
                break;
        }
    }
    
    @Override public void onSocketStart() {
        
        // socket链接创建成功放我飞监听
        gameRoomActivity.setGamePlaneListener(new TakeYouFlySocketListener(this));
        
    }
    
    /**
     * 更新币、财富值
     */
    public void updateCoinAndWealth(String coin6, String wealth) {
        rechargeText.setText(coin6);
        exchangeText.setText(wealth);
    }
    
    /**
     * An empty value leaves the last shown count in place.
     */
    final void updateGreenTone(String greenTone) {
        if (!TextUtils.isEmpty(greenTone)) {
            greenToneText.setText(greenTone);
        }
    }
    
    private void showHelp() {
        helpLayout.setVisibility(View.VISIBLE);
    }
    
    public void hideHelp() {
        helpLayout.setVisibility(View.GONE);
    }
    
    @Override public boolean isHelpShown() {
        // isShown is also false when an ancestor is hidden, not only when helpLayout is GONE.
        return helpLayout.isShown();
    }
    
    @Override public void showHelpPart() {
        showHelp();
    }
    
    @Override public void hideHelpPart() {
        hideHelp();
    }
    
    /**
     * A null token removes every pending message, so no countdown tick or settlement runs after
     * release.
     */
    @Override public void release() {
        handler.removeCallbacksAndMessages(null);
        gameView.release();
        
    }
    
    /**
     * Reads the dialog's choice back. A valid choice hides all slots and shows only slot choice +
     * 1, while -1 keeps the earlier choice and display.
     */
    @Override public void onDismiss(DialogInterface dialog) {
        if (ticketDialog != null) {
            selectedTicket = ticketDialog.getSelectIndex();
            if (selectedTicket != -1) {
                for (int i = 0; i < ticketImages.length; i++) {
                    ticketImages[i].setVisibility(View.GONE);
                }
                ticketImages[selectedTicket + 1].setVisibility(View.VISIBLE);
            }
        }
    }
    
    @Override public int getSelectTicket() {
        return selectedTicket;
    }
    
    /**
     * Static, with a weak reference, so delayed timer messages do not keep a detached view in
     * memory; once the view is collected, messages are dropped.
     */
    public static class WeakHandler extends Handler {
        private final WeakReference<GameTakeYouFly> gameRef;
        
        WeakHandler(GameTakeYouFly gameWhereIsTheEggController) {
            this.gameRef = new WeakReference<GameTakeYouFly>(gameWhereIsTheEggController);
        }
        
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GameTakeYouFly game = gameRef.get();
            if (game == null)
                return;
            
            switch (msg.what) {
            
                // 倒计时
                case COUNT_DOWN:
                    
                    // The value is lowered before it is shown: 5000 displays "(4)", and the chain
                    // stops after "(0)" is shown, because the next tick finds 0.
                    if (game.count_down > 0) {
                        game.count_down = (game.count_down - 1000);
                        
                        game.countDownView.setVisibility(View.VISIBLE);
                        game.countDownText.setText("等待开始" + " (" + game.count_down / 1000 + ")");
                        game.handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
                    }
                    break;
                // 游戏计时
                case GAME_SINCE_START_TIME:
                    
                    // Starting the betting timer also cancels the waiting countdown. From 20000
                    // the text goes from 19秒 down to 0秒, and the next tick closes betting about 21
                    // seconds after GAME_START.
                    if (game.count_down > 0) {
                        game.count_down = (game.count_down - 1000);
                        
                        game.countDownView.setVisibility(View.GONE);
                        game.handler.removeMessages(COUNT_DOWN);
                        
                        game.timeShowText.setVisibility(View.VISIBLE);
                        game.timeShowText.setText(game.count_down / 1000 + "秒");
                        game.handler.sendEmptyMessageDelayed(GAME_SINCE_START_TIME, 1000);
                    } else {
                        // Betting closes locally once the timer runs out, whether or not the
                        // server's result has arrived.
                        game.game_state = GAME_STATE_CLOSED;
                        
                        game.promptView.setVisibility(View.VISIBLE);
                        game.promptImage.getHierarchy().setPlaceholderImage(R.drawable.game_dnf_promt2);
                    }
                    break;
                // 游戏开始
                case GAME_START:
                    
                    game.setTicketClickable(true);
                    
                    game.resultPending = false;
                    game.resultContent.setVisibility(View.GONE);
                    
                    game.promptView.setVisibility(View.VISIBLE);
                    game.promptImage.getHierarchy().setPlaceholderImage(R.drawable.game_dnf_promt1);
                    GamePlaneStartBean startBean = (GamePlaneStartBean)msg.obj;
                    // msg.obj must be a GamePlaneStartBean; its id becomes the round that bets and
                    // settlement are checked against.
                    game.gameId = startBean.getGameid();
                    
                    game.countDownView.setVisibility(View.GONE);
                    game.handler.removeMessages(COUNT_DOWN);
                    game.timeShowText.setVisibility(View.VISIBLE);
                    // count_down is shared by the waiting and betting timers. Here it is reset to
                    // countDown, or to the time left that PlaneTimeCallback passes in arg1, so
                    // 20000 ms shows "20秒" and then ticks down to 0 at one step per second.
                    game.count_down = msg.arg1 > 0 ? msg.arg1 : game.countDown;
                    game.timeShowText.setText(game.count_down / 1000 + "秒");
                    game.handler.sendEmptyMessageDelayed(GAME_SINCE_START_TIME, 1000);
                    // The game view is reset at the start of each round, after the timer is
                    // restarted.
                    game.gameView.reset();
                    break;
                // 开奖
                case GAME_OPEN_RESULT:
                    // A wrong obj type or a non-numeric outer is caught, and the steps after it in
                    // this block are then skipped.
                    try {
                        // 禁用选择
                        game.setTicketClickable(false);
                        // The state-loss variant lets the dialog close even when the activity's
                        // state has already been saved.
                        if (game.ticketDialog != null) {
                            game.ticketDialog.dismissAllowingStateLoss();
                        }
                        game.handler.removeMessages(GAME_SINCE_START_TIME);
                        game.timeShowText.setVisibility(View.GONE);
                        
                        game.endBean = (GamePlaneEndBean)msg.obj;
                        game.promptView.setVisibility(View.GONE);
                        
                        if (!TextUtils.isEmpty(game.endBean.getOuter())) {
                            int index = Integer.parseInt(game.endBean.getOuter());
                            // The animation gets the destination index, this view as the callback
                            // whose onGameOver fires afterwards, and the player's current choice
                            // from the game view.
                            game.gameView.getGameDirector().start(game.gameRoomActivity, index, game, game.gameView.getSelect());
                        }
                        
                    } catch (Exception e) {
                    
                        e.printStackTrace();
                    }
                    
                    break;
                // 开奖结果
                case SETTLEMENT_RESULT:
                    
                    // Only a result whose gid matches the current gameId marks the round as
                    // settled.
                    if (game.endBean != null && game.isCurrentGame(game.endBean.getGid())) {
                        game.game_state = GAME_STATE_OVER;
                    }
                    
                    game.updateGreenTone(game.greenToneNum);
                    UserBean userBean = UserInfoUtils.getUserBean();
                    if (userBean != null) {
                        // The panel needs a logged-in user, a current-round result and
                        // resultPending set; otherwise only the green tone count is refreshed.
                        if (game.endBean != null && game.resultPending && game.isCurrentGame(game.endBean.getGid())) {
                            Map<String, GamePlaneUser> users = game.endBean.getUsers();
                            int index = Integer.parseInt(game.endBean.getOuter());
                            // Outer values of 8 or more skip the panel, because they have no
                            // result image.
                            if (index < game.resultImageIds.length) {
                                game.resultPromptImage.getHierarchy().setPlaceholderImage(game.resultImageIds[index]);
                                // The users map is keyed by user id, so the local user won if
                                // their id is present; the value of their key 7333 entry is shown
                                // as the amount won.
                                if (users != null && users.containsKey(userBean.getId())) {
                                    // 当前用户赢
                                    game.resultImage.getHierarchy().setPlaceholderImage(R.drawable.game_dnf_result_success);
                                    GamePlaneUser user = users.get(userBean.getId());
                                    Map<String, String> wins = user.getWin();
                                    if (wins.containsKey("7333")) {
                                        String win = wins.get("7333");
                                        game.resultText.setText("获得" + win + "绿宝石");
                                    }
                                } else {
                                    // 当前用户没赢
                                    game.resultImage.getHierarchy().setPlaceholderImage(R.drawable.game_dnf_result_fail);
                                    game.resultText.setText("您没有猜中");
                                }
                                game.resultContent.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        game.gameRoomActivity.finish();
                    }
                    
                    break;
                case UPDATE_GREEN_TONE:
                    game.greenToneNum = (String)msg.obj;
                    // The count is always cached, but it is shown right away unless betting is
                    // CLOSED with resultPending set; SETTLEMENT_RESULT then shows the held value.
                    if (game.game_state != GAME_STATE_CLOSED || !game.resultPending) {
                        
                        game.updateGreenTone(game.greenToneNum);
                    }
                    break;
                default:
                    break;
            }
            
        }
    }
    
    /** 等待游戏开始 */
    final static int GAME_STATE_PENDING = 0;
    /** 游戏进行中，可投注 */
    final static int GAME_STATE_PLAYING = 1;
    /** 游戏关闭 */
    final static int GAME_STATE_CLOSED = 2;
    /** 本局已结算 */
    final static int GAME_STATE_OVER = 3;
    
    /** 倒计时 */
    final static int COUNT_DOWN = 1;
    /** 游戏计时 */
    final static int GAME_SINCE_START_TIME = 2;
    /** 游戏开始 */
    final static int GAME_START = 3;
    /** 开奖 */
    final static int GAME_OPEN_RESULT = 4;
    /** 开奖结果 */
    final static int SETTLEMENT_RESULT = 6;
    /** 更新绿松石数 */
    final static int UPDATE_GREEN_TONE = 7;
    
    /**
     * Field initializers run before the constructor body, so the handler exists before initView
     * runs and before any engine callback can post to it.
     */
    WeakHandler handler = new WeakHandler(this);
    
}
