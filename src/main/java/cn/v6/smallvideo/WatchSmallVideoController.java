/*
 * Drives the full-screen short-video watch page: it shows the video's author, title, comment and
 * praise counts and a comment list, and handles praise, follow, share, report and delete actions.
 * A page is loaded in three steps: loadVidPage, loadPreviouPage or loadNextPage resets the view
 * and asks the presenter for a play URL; onVideoUrl starts playback; the player's state callback
 * then triggers the page-info request. Every network result comes back through the nested
 * PresenterCallback, which ignores answers for a vid that is no longer current. State shared
 * across these steps lives in videoId, pageBean, messageId and the neighbour ids, and reset clears
 * most of it before each new page.
 */
package cn.v6.smallvideo;

import cn.v6.smallvideo.bean.PraiseBean;
import cn.v6.smallvideo.bean.AddCommentResultBean;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.interfaces.CommonFollowViewable;
import cn.v6.garnetro.v6library.presenter.CommonFollowPresenter;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.smallvideo.abstracts.BaseVideoPlayerController;
import cn.v6.smallvideo.adapter.CommentListAdapter;
import cn.v6.smallvideo.bean.CommentListItemBean;
import cn.v6.smallvideo.bean.MessageId;
import cn.v6.smallvideo.bean.PlayVedioPageBean;
import cn.v6.smallvideo.bean.ReportInfo;
import cn.v6.smallvideo.bean.VideoId;
import cn.v6.smallvideo.bean.VideoUploadResultBean;
import cn.v6.smallvideo.interfaces.IChangePageCallback;
import cn.v6.smallvideo.interfaces.ISmallVideoPlayer;
import cn.v6.smallvideo.util.SmallVideoUtils;
import cn.v6.smallvideo.widget.CustomizeFrameLayout;
import cn.v6.smallvideo.widget.InputTextDialog;
import cn.v6.smallvideo.widget.ShareDialog;
import cn.v6.smallvideo.widget.SmallVideoReportDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Both a player overlay and the listener for its own buttons, the comment list adapter, the input
 * and report dialogs, follow updates and pull-to-refresh, so most behaviour enters through the
 * interface methods below.
 */
public class WatchSmallVideoController extends BaseVideoPlayerController
        implements View.OnClickListener, View.OnTouchListener, CommonFollowViewable, CommentListAdapter.CommentListCallback, InputTextDialog.OnTextSendListener, SmallVideoReportDialog.ReportDialogCallback, PullToRefreshBase.OnRefreshListener2 {
    private String logTag = getClass().getSimpleName();
    /**
     * Holds the comment thread id and vid; mesId stays empty until page info arrives, and comment
     * actions are skipped while it is empty.
     */
    MessageId messageId = new MessageId();
    /**
     * Backing list shared with commentAdapter, so every change here must be followed by a notify
     * call on the adapter.
     */
    List<CommentListItemBean> commentList = new ArrayList<>();
    /**
     * Next comment page to request; onCommentList moves it past the last page that returned items.
     */
    int pageNum = 1;
    private Random random = new Random();
    /**
     * Replaced from each page-info answer and not cleared by reset, so loadNextPage and
     * loadPreviouPage read the values from the last loaded page.
     */
    VideoId nextVideoId = new VideoId();
    VideoId previousVideoId = new VideoId();
    /**
     * Set once the player has reported its duration; decides whether a later error shows the error
     * layout or just refetches page info.
     */
    private boolean isPrepared = false;

    private Context context;
    int pageType;// 1: vid page, 2: previous page, 3: next page
    /**
     * Null from reset until the matching page info arrives; the click branches that read it rely
     * on views that are only active after it is set.
     */
    PlayVedioPageBean pageBean;
    View emptyView;
    TextView emptyText;
    //    =======开始界面ui属性========
    RelativeLayout progressLayout;

    private TextView loadText;
    private LinearLayout errorLayout;

    private TextView retryText;
    private LinearLayout completedLayout;

    private TextView replayText;
    private ImageView closeView;

    //    =======end界面ui属性========
    TextView liveText;
    SimpleDraweeView avatarView;
    TextView nameText;
    ImageView levelImage;
    TextView followText;
    RelativeLayout userInfoLayout;
    TextView deleteText;
    TextView reportText;

    private TextView commentText;
    private ProgressBar timeProgressBar;
    //    =======ui属性========
    TextView titleText;
    private TextView timeText;
    TextView praiseText;
    ImageView praiseImage;
    AnimationDrawable praiseAnimation;
    //    =======评论界面属性========
    private TextView shareText;
    private TextView confirmButton;
    private TextView commentInputText;
    private LinearLayout commentLayout;
    private View commentEmptyView;
    private TextView commentNumText;
    private ImageView closeCommentView;
    PullToRefreshListView commentListView;
    CommentListAdapter commentAdapter;
    ListView listView;
    //    =======evb属性========
    private EventObserver loginObserver;
    //    =======参数传递========
    VideoId videoId;
    /**
     * Passed unchanged to every page-info request.
     */
    int fromPage;
    /**
     * Built by initShareInfo from page info; the share button does nothing while it is null.
     */
    VideoUploadResultBean shareInfo;
    /**
     * Report reasons from the last page info, shown in reportDialog.
     */
    List<ReportInfo> reportInfos;
    /**
     * The comment whose delete request is pending; only the latest one is kept, and
     * onCommentDeleted removes it from the list.
     */
    CommentListItemBean commentItem;
    private SmallVideoReportDialog reportDialog;
    private ShareDialog shareDialog;
    /**
     * Created in the constructor and again by loadVidPage if onDestroy has nulled it.
     */
    SmallVideoPresenter presenter;
    /**
     * Receives neighbour thumbnails after page info and is asked to move on after this video is
     * deleted.
     */
    IChangePageCallback pageCallback;

    /**
     * Builds the overlay by inflating the layout into this view, wires every button to onClick,
     * and registers the login observer and follow listener that onDestroy later removes.
     */
    public WatchSmallVideoController(@NonNull Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.room_palyer_controller,
                this, true);

        emptyView = LayoutInflater.from(this.context).inflate(R.layout.view_empty,
                null, false);

        emptyText = (TextView) emptyView.findViewById(R.id.tv_empty);

        loadText = (TextView) findViewById(R.id.load_text);
        progressLayout = (RelativeLayout) findViewById(R.id.rl_progressBar);
        errorLayout = (LinearLayout) findViewById(R.id.error);
        retryText = (TextView) findViewById(R.id.retry);
        completedLayout = (LinearLayout) findViewById(R.id.completed);
        replayText = (TextView) findViewById(R.id.replay);

        closeView = (ImageView) findViewById(R.id.close);
        liveText = (TextView) findViewById(R.id.liveing);
        avatarView = (SimpleDraweeView) findViewById(R.id.drawee_header);
        nameText = (TextView) findViewById(R.id.tv_username);
        levelImage = (ImageView) findViewById(R.id.iv_user_level);
        followText = (TextView) findViewById(R.id.tv_follow);
        userInfoLayout = (RelativeLayout) findViewById(R.id.layout_userInfo);
        deleteText = (TextView) findViewById(R.id.tv_del_video);
        reportText = (TextView) findViewById(R.id.tv_report_video);

        commentText = (TextView) findViewById(R.id.tv_comment);
        timeProgressBar = (ProgressBar) findViewById(R.id.time_progressbar);

        titleText = (TextView) findViewById(R.id.tv_title);
        timeText = (TextView) findViewById(R.id.tv_time);
        praiseText = (TextView) findViewById(R.id.tv_praise);
        praiseText.setSelected(false);
        praiseText.requestFocus();
        praiseImage = (ImageView) findViewById(R.id.iv_praise);
        praiseAnimation = (AnimationDrawable) praiseImage.getBackground();
        shareText = (TextView) findViewById(R.id.tv_share);
        confirmButton = (TextView) findViewById(R.id.confrim_btn);
        commentInputText = (TextView) findViewById(R.id.tv_comment_input);
        commentLayout = (LinearLayout) findViewById(R.id.layout_comment);
        commentEmptyView = findViewById(R.id.iv_comment_empty);
        commentNumText = (TextView) findViewById(R.id.tv_comment_num);
        closeCommentView = (ImageView) findViewById(R.id.iv_close_comment);
        commentListView = (PullToRefreshListView) findViewById(R.id.lv_comment);
        // BOTH lets the user pull down to reload the first page and pull up to load more, each
        // reaching the matching OnRefreshListener2 callback.
        commentListView.setMode(PullToRefreshBase.Mode.BOTH);
        commentListView.setOnRefreshListener(this);
        commentAdapter = new CommentListAdapter(this.context, this.commentList, this);
        listView = commentListView.getRefreshableView();
        listView.setDividerHeight(0);
        listView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        listView.setAdapter(commentAdapter);

        commentText.setOnClickListener(this);
        closeView.setOnClickListener(this);
        retryText.setOnClickListener(this);
        replayText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        liveText.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        commentInputText.setOnClickListener(this);
        closeCommentView.setOnClickListener(this);
        praiseText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        reportText.setOnClickListener(this);
        followText.setOnClickListener(this);

        commentEmptyView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // The observer holds this controller, so it must be detached in onDestroy to release it.
        if (loginObserver == null) loginObserver = new LoginObserver(this);
        EventManager.getDefault().attach(loginObserver, LoginEvent.class);
        CommonFollowPresenter.getInstance().register(this);

        initPresenter();
        this.setOnTouchListener(this);
        // No current video yet; the login observer and delete confirmation both check for null and
        // do nothing until a page is loaded.
        videoId = null;
        reportDialog = new SmallVideoReportDialog(this.context);
        reportDialog.setCallback(this);
    }

    // 播放点赞动画，点赞数不为"0"时延迟处理
    void showPraiseAnimation(String num) {
        praiseImage.setVisibility(VISIBLE);
        praiseAnimation.stop();
        praiseAnimation.start();
        // With a count of "0" no runnable is posted, so the praise image is not hidden here and
        // the praise text keeps its old value; otherwise the count appears after 1120 ms.
        if (!num.equals("0")) {
            postDelayed(new PraiseRunnable(this, num), 1120L);
        }
    }

    // 根据页面信息生成分享数据
    void initShareInfo(PlayVedioPageBean bean) {
        // Copies the page's title, description, share URL, share picture and vid into a fresh
        // share bean, replacing any earlier one.
        String title = bean.getTitle();
        String shareurl = bean.getShareurl();
        String desc = bean.getDesc();
        String sharepic = bean.getSharepic();
        String vid = bean.getVid();
        shareInfo = new VideoUploadResultBean();
        shareInfo.setContent(desc);
        shareInfo.setShareurl(shareurl);
        shareInfo.setPicurl(sharepic);
        shareInfo.setVid(vid);
        shareInfo.setTitle(title);
    }

    // 用页面信息刷新界面
    void updatePageView() {
        // Does nothing without page info; it is also the step that makes the controller visible
        // again after reset hides it.
        if (pageBean != null) {
            setVisibility(VISIBLE);
            if ("1".equals(pageBean.getIslive())) {
                liveText.setVisibility(VISIBLE);
            } else {
                liveText.setVisibility(GONE);
            }
            avatarView.setImageURI(pageBean.getPicuser());
            nameText.setText(pageBean.getAlias());
            if ("1".equals(pageBean.getIsanchor())) {
                try {
                    // The star-level icon is looked up by reflection with the rank as argument;
                    // any failure is only printed, leaving the level image as it was.
                    int resId = (Integer) Class.forName("cn.v6.garnetro.utils.DrawableResourceUtils")
                            .getMethod("getStarLevelImageResource", int.class).invoke(null, pageBean.getRank());
                    levelImage.setImageResource(resId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("0".equals(pageBean.getIsanchor())) {
                WealthRankImageUtils.setWealthImageView(pageBean.getRank(), levelImage);
            }
            boolean isFollow = "1".equals(pageBean.getIsfollow());
            // Selected means "not yet followed", so a followed author shows an unselected button
            // with the followed label.
            followText.setSelected(!isFollow);
            followText.setText(isFollow ? "已关注" : "关注");
            titleText.setText(pageBean.getTitle());
            updateCommentNum(pageBean.getPlnum());
            praiseText.setText(SmallVideoUtils.convertNum(pageBean.getZnum()));
            praiseText.setSelected("1".equals(pageBean.getIszan()));
            // The viewer's own video gets the delete button and no report button; anyone else's
            // gets the reverse.
            if (pageBean.getUid().equals(UserInfoUtils.getLoginUID())) {
                deleteText.setVisibility(VISIBLE);
                reportText.setVisibility(GONE);
            } else {
                deleteText.setVisibility(GONE);
                reportText.setVisibility(VISIBLE);
            }
            userInfoLayout.setOnClickListener(this);
        }
    }

    void hideLoading() {
        progressLayout.setVisibility(GONE);
    }

    private void initPresenter() {
        presenter = new SmallVideoPresenter(context, new PresenterCallback(this));
    }

    /**
     * Needs videoId to be non-null; the answer arrives in PresenterCallback.onPageInfo.
     */
    final void refreshVideoPage() {
        presenter.getVideoPageInfo(videoId.vid, fromPage, pageType);
    }

    //    结束当前界面
    final void finishActivity() {
        ((Activity) context).finish();
    }

    /**
     * Keeps pageBean's count in step with both visible counters; without page info the call is
     * ignored entirely.
     */
    private void updateCommentNum(int count) {
        if (pageBean != null) {
            pageBean.setPlnum(count);
            commentText.setText(SmallVideoUtils.convertNum(count));
            commentNumText.setText(SmallVideoUtils.convertNum(count));
        }
    }

    //设置视频地址并播放
    public void updateDataSource(String path) {
        // An empty path is ignored; otherwise any player that is not idle is released first so
        // setUp starts from a clean state.
        if (!TextUtils.isEmpty(path)) {
            if (!mVideoPlayer.isIdle()) {
                mVideoPlayer.release();
            }
            mVideoPlayer.setUp(path);
            mVideoPlayer.start();
        }
    }

    @Override
    public void setVideoPlayer(ISmallVideoPlayer videoPlayer) {
        super.setVideoPlayer(videoPlayer);
    }

    @Override
    public void setLenght(long length) {
        // The progress bar's maximum is the length scaled by 0.95 plus 0.01 per 8000 units of
        // length, capped at 0.99: 20000 gives a step of 2 and a maximum of about 19400, while
        // 60000 gives 7, capped to 4, and about 59400, so the bar fills slightly before the
        // reported end.
        long cm = length / 8000;
        int limit = (int) cm;
        if (cm > 4) {
            limit = 4;
        }
        float lengthScale = limit * 0.01F + 0.95F;
        timeProgressBar.setMax((int) (lengthScale * length));
        timeText.setText(SmallVideoUtils.formatTime(length));
    }

    /**
     * Returns the overlay to a blank, hidden state before another video loads: clears page and
     * share data, comment ids and list, stops the player and progress timer, and resets every
     * label; the neighbour ids, reportInfos and videoId are kept.
     */
    @Override
    public void reset() {
        isPrepared = false;

        // A static flag shared with other classes; it goes back to true only when new page info is
        // applied.
        SmallVideoUtils.hasData = false;
        pageBean = null;
        shareInfo = null;
        messageId.clean();
        commentList.clear();
        if (commentAdapter != null) commentAdapter.setBelongUid("");

        if (mVideoPlayer != null) mVideoPlayer.releasePlayer();
        timeProgressBar.setProgress(0);
        timeProgressBar.setSecondaryProgress(0);
        cancelUpdateProgressTimer();

        hideCommentList();
        errorLayout.setVisibility(GONE);
        completedLayout.setVisibility(GONE);
        praiseImage.setVisibility(GONE);

        liveText.setVisibility(GONE);
        deleteText.setVisibility(GONE);
        reportText.setVisibility(GONE);
        avatarView.setImageURI("");
        nameText.setText("");
        titleText.setText("");
        commentNumText.setText("");
        commentText.setText("0");
        praiseText.setText("0");
        followText.setSelected(true);
        followText.setText("关注");
        praiseText.setSelected(false);
        userInfoLayout.setOnClickListener(null);

        this.setVisibility(GONE);
    }

    @Override
    public void showFirstFrame() {
    }

    /**
     * Maps player states to overlay changes; only the listed states do anything and any other
     * state is ignored.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            // An error before the duration was ever read just refetches page info; once playback
            // has started it shows the error layout and stops the progress timer.
            case -1:
                if (isPrepared) {
                    errorLayout.setVisibility(VISIBLE);
                    cancelUpdateProgressTimer();
                } else {
                    refreshVideoPage();
                }
                break;
            case 1:
                errorLayout.setVisibility(GONE);
                completedLayout.setVisibility(GONE);
                break;
            // Reads the duration, starts the progress timer and requests page info, so the overlay
            // is filled in only after playback is ready.
            case 2:
                setLenght(mVideoPlayer.getDuration());
                startUpdateProgressTimer();
                isPrepared = true;
                presenter.getVideoPageInfo(videoId.vid, fromPage, pageType);
                break;
            case 3:
                // The timer is restarted only if it is not already counting, so a repeated state
                // change does not start a second one.
                if (!isCountDowning()) startUpdateProgressTimer();
                errorLayout.setVisibility(GONE);
                completedLayout.setVisibility(GONE);
                break;
            case 4:
                cancelUpdateProgressTimer();
                break;
            case 7:
                // Shows the replay layout and pushes one final progress update before stopping the
                // timer, so the bar shows the end position.
                completedLayout.setVisibility(VISIBLE);
                updateProgress();
                cancelUpdateProgressTimer();
                break;
        }
    }

    /**
     * Progress is the player position in the same units as the length passed to setLenght, so it
     * is compared directly against that scaled maximum.
     */
    @Override
    protected void updateProgress() {
        long position = mVideoPlayer.getCurrentPosition();
        timeProgressBar.setProgress((int) position);
    }

    /**
     * Dispatches by comparing the clicked view against the stored views; a view not listed here
     * does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == closeView) {
            finishActivity();
        } else if (v == replayText || v == retryText) {
            mVideoPlayer.restart();
        } else if (v == commentText) {
            // Comments need a signed-in user and a known thread id; the list reopens at page 1
            // every time it is shown.
            if (!UserInfoUtils.isLoginWithTips((Activity) context))
                return;
            if (!TextUtils.isEmpty(messageId.mesId)) {
                if (commentLayout.getVisibility() == View.GONE) {
                    commentLayout.setVisibility(View.VISIBLE);
                }
                showLoading();
                pageNum = 1;
                presenter.getCommentList(messageId, pageNum);
            }
        } else if (v == liveText) {
            // Opens the author's live room with the room id and author uid from the current page
            // info.
            Intent intent = new Intent();
            intent.setAction(Routers.Action.ACTION_ROOM_ACTIVITY);
            intent.putExtra("rid", pageBean.getRid());
            intent.putExtra("ruid", pageBean.getUid());
            Routers.routeActivity(context, intent);
        } else if (v == userInfoLayout) {
            Intent intent = new Intent();
            intent.setAction(Routers.Action.ACTION_PERSONAL_ACTIVITY);
            intent.putExtra("tag", -1);
            intent.putExtra("uid", pageBean.getUid());
            Routers.routeActivity(context, intent);
        } else if (v == followText) {
            // Fast repeated taps are dropped; the current follow flag is passed so the shared
            // presenter knows whether to follow or unfollow, and the result returns through
            // updateFollow.
            if (!FastDoubleClickUtil.isFastDoubleClick()) {
                boolean isLogin = UserInfoUtils.isLoginWithTips((Activity) context);
                if (isLogin) {
                    CommonFollowPresenter.getInstance().followOrCancel(pageBean.getUid(), UserInfoUtils.getLoginUID(), Provider.readEncpass(), "1".equals(pageBean.getIsfollow()));
                }
            }
        } else if (v == commentInputText || v == confirmButton) {
            // Both buttons open a top-level comment, so no reply target is passed.
            showInputDialog(null);
        } else if (v == closeCommentView || v == commentEmptyView) {
            hideCommentList();
        } else if (v == praiseText) {
            if (!FastDoubleClickUtil.isFastDoubleClick()) {
                boolean isLogin = UserInfoUtils.isLoginWithTips((Activity) context);
                if (isLogin) {
                    // The praise result comes back through onPraise, which updates the count and
                    // animation.
                    presenter.zan(videoId.vid, pageBean);
                }
            }
        } else if (v == reportText) {
            // Report reasons come only from the last page info, so without them a toast is shown
            // instead of the dialog.
            if (reportInfos == null || reportInfos.size() == 0) {
                ToastUtils.showToast("获取数据失败");
            } else {
                reportDialog.setList(reportInfos);
                reportDialog.show();
            }
        } else if (v == deleteText) {
            if (!FastDoubleClickUtil.isFastDoubleClick()) {
                boolean isLogin = UserInfoUtils.isLoginWithTips((Activity) context);
                if (isLogin) {
                    // The delete only runs if the user confirms; the confirmation calls the
                    // presenter and success moves on to the next page.
                    new DialogUtils(context).createConfirmDialog(101, "是否要删除当前小视频？", new DeleteVideoConfirmCallback(this)).show();
                }
            }
        } else if (v == shareText) {
            // Sharing is possible only after page info has built shareInfo; the dialog is created
            // once and reused so onActivityResult can reach it.
            if (shareInfo != null) {
                if (shareDialog == null) {
                    shareDialog = new ShareDialog((Activity) context);
                }
                shareDialog.setVideoUploadResultBean(shareInfo);
                shareDialog.show();
            }
        }
    }

    /**
     * Closing the list also drops the loaded comments, so the next open always starts again from
     * page 1.
     */
    private void hideCommentList() {
        commentLayout.setVisibility(GONE);
        if (commentAdapter != null) {
            commentList.clear();
            commentAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * A null item starts a top-level comment and a non-null item a reply; the dialog sends the
     * text back through one of the two send callbacks below.
     */
    private void showInputDialog(CommentListItemBean item) {
        InputTextDialog inputTextDialog = new InputTextDialog(context, R.style.InputDialog);
        inputTextDialog.setmOnTextSendListener(this);
        WindowManager windowManager = ((Activity) context).getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = inputTextDialog.getWindow().getAttributes();
        // Stretches the dialog to the full screen width reported by the display metrics.
        lp.width = dm.widthPixels;
        inputTextDialog.getWindow().setAttributes(lp);
        inputTextDialog.setCancelable(true);
        inputTextDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputTextDialog.show();
        // The thread id and reply target are passed after show, using whatever mesId is current at
        // that moment.
        inputTextDialog.setMsgInfo(messageId.mesId, item);
    }

    /**
     * Stops the progress timer and frees the player without clearing page state.
     */
    public void release() {
        cancelUpdateProgressTimer();
        if (mVideoPlayer != null)
            mVideoPlayer.release();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every touch is checked for a quick repeat, and a quick repeat sends a praise request for
        // the current video.
        if (SmallVideoUtils.isFastDoubleClick()) {
            presenter.zan(videoId.vid, pageBean);
        }
        // Returning false leaves the touch for the views below to handle as well.
        return false;
    }

    /**
     * Hides any leftover praise image and restarts playback.
     */
    public void onResume() {
        praiseImage.setVisibility(View.GONE);
        if (mVideoPlayer != null)
            mVideoPlayer.restart();
    }

    public void onPause() {
        if (mVideoPlayer != null)
            mVideoPlayer.pause();
    }

    /**
     * Frees the player and presenter and detaches both listeners; context and pageCallback are
     * nulled, so code that uses them must not run on this controller afterwards.
     */
    public void onDestroy() {
        release();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        EventManager.getDefault().detach(loginObserver, LoginEvent.class);
        CommonFollowPresenter.getInstance().unregister(this);
        context = null;
        pageCallback = null;
    }

    /**
     * 跳转页面参数相关
     */
    public void loadVidPage(String vid) {
        // A null vid still resets and hides the overlay but loads nothing.
        reset();
        if (vid != null) {
            // Scrolling between pages is blocked until onPageInfo clears this static flag.
            CustomizeFrameLayout.banScrool = true;
            videoId = new VideoId();
            videoId.vid = vid;
            if (presenter == null) {
                initPresenter();
            }
            presenter.getVideoUrl(videoId.vid);// 获取视频URL
            pageType = 1;
        }
    }

    /**
     * Sends a reply addressed to another user; loading stays visible until onCommentAdded or an
     * error callback.
     */
    @Override
    public void onSendMessageToUser(String msg, String mesId, String uid, String nick) {
        showLoading();
        presenter.addComment(msg, mesId, uid, nick);
    }

    @Override
    public void onSendMessage(String msg, String mesId) {
        showLoading();
        presenter.addComment(msg, mesId, "", "");
    }

    private void showLoading() {
        progressLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Reuses the current videoId object, so a page must have been loaded through loadVidPage
     * first; with no previous video the activity is finished instead.
     */
    public void loadPreviouPage() {
        reset();
        if (previousVideoId != null && !TextUtils.isEmpty(previousVideoId.vid)) {
            videoId.vid = previousVideoId.vid;
            videoId.pic = previousVideoId.pic;
            presenter.getVideoUrl(videoId.vid);
            pageType = 2;
        } else {
            // 回退到上个界面
            finishActivity();
        }
    }

    /**
     * Same flow as loadPreviouPage but using the next-video id; without one the activity is
     * finished.
     */
    public void loadNextPage() {
        reset();
        if (nextVideoId != null && !TextUtils.isEmpty(nextVideoId.vid)) {
            videoId.vid = nextVideoId.vid;
            videoId.pic = nextVideoId.pic;
            presenter.getVideoUrl(videoId.vid);
            pageType = 3;
        } else {
            // 回退到上个界面
            finishActivity();
        }
    }

    @Override
    public void repetComment(CommentListItemBean item) {
        showInputDialog(item);
    }

    /**
     * A fresh random number is attached to the item and sent with the delete request, and the item
     * is remembered so onCommentDeleted knows which entry to remove.
     */
    @Override
    public void delComment(String mesId, CommentListItemBean item) {
        commentItem = item;
        commentItem.randomNum = random.nextLong();
        presenter.delComment(mesId, item.getStm(), item.getUid(), String.valueOf(commentItem.randomNum));
        showLoading();
    }

    /**
     * Reloads page 1 and also refreshes the total count, since comments may have changed
     * meanwhile.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        pageNum = 1;
        presenter.getCommentList(messageId, pageNum);
        presenter.getCommentListNum(messageId.vid);
    }

    /**
     * Asks for pageNum, which only moves forward after a non-empty page: if page 1 returned items
     * the next pull asks for page 2, and an empty page 3 leaves pageNum at 3 so the next pull asks
     * for page 3 again.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        presenter.getCommentList(messageId, pageNum);
    }

    /**
     * 更新页面来源ID
     */
    public void setFromPage(int fromPage) {
        this.fromPage = fromPage;
    }

    /**
     * 关注状态更新
     */
    @Override
    public void updateFollow(String uid, boolean preIsFollow) {
        // Ignores updates for other authors, since the shared follow presenter reports changes for
        // any uid; the new state is stored in pageBean so the next click sends the right flag.
        if (pageBean != null && !TextUtils.isEmpty(uid) && uid.equals(pageBean.getUid())) {
            pageBean.setIsfollow(preIsFollow ? "1" : "0");
            followText.setSelected(!preIsFollow);
            followText.setText(preIsFollow ? "已关注" : "关注");
        }
    }

    /**
     * Only changes the button, leaving pageBean's follow flag as it is.
     */
    @Override
    public void initFollow(String uid, boolean isFollow) {
        if (!TextUtils.isEmpty(uid) && uid.equals(pageBean.getUid())) {
            // 初始化关注按钮状态
            followText.setSelected(!isFollow);
            followText.setText(isFollow ? "已关注" : "关注");
        }
    }

    /**
     * Error toasts are shown only when they concern the author on screen.
     */
    @Override
    public void updateFollowNetError(String uid, int errorType) {
        if (pageBean != null && !TextUtils.isEmpty(uid) && uid.equals(pageBean.getUid())) {
            HandleErrorUtils.showErrorToast(errorType);
        }
    }

    /**
     * 关注代码处理错误
     */
    @Override
    public void updateFollowServerError(String uid, String code, String message) {
        if (pageBean != null && !TextUtils.isEmpty(uid) && uid.equals(pageBean.getUid())) {
            HandleErrorUtils.handleErrorResult(code, message, (Activity) context);
        }
    }


    /**
     * Returns true when the back press was used to close the comment list, false when the caller
     * should handle it.
     */
    public boolean onBackPressed() {
        if (commentLayout != null && commentLayout.getVisibility() == VISIBLE) {
            hideCommentList();
            return true;
        }
        return false;
    }

    public void setCallback(IChangePageCallback callback) {
        this.pageCallback = callback;
    }

    /**
     * Forwards results to the share dialog, if one was ever opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareDialog != null) {
            shareDialog.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Called by the report dialog with the chosen reason; requires a signed-in user and sends that
     * reason's type for the current vid.
     */
    @Override
    public void select(ReportInfo reportInfo) {
        if (UserInfoUtils.isLoginWithTips((Activity) context))
            presenter.reportVideo(videoId.vid, reportInfo.getType());
    }

    /**
     * 点赞动画放完后收起，显示新的点赞数
     */
    static final class PraiseRunnable implements Runnable {
        /**
         * Posted on the controller's view, so it runs on the UI thread after the delay.
         */
        private final WatchSmallVideoController controller;
        private final String num;

        PraiseRunnable(WatchSmallVideoController controller, String num) {
            this.controller = controller;
            this.num = num;
        }

        @Override
        public void run() {
            controller.praiseImage.setVisibility(GONE);
            // The count string must parse as a decimal int, or parseInt throws here.
            controller.praiseText.setText(SmallVideoUtils.convertNum(Integer.parseInt(num)));
        }
    }

    /**
     * 登录后重新取页面信息（关注、点赞状态随登录用户变化）
     */
    static final class LoginObserver implements EventObserver {
        private final WatchSmallVideoController controller;

        LoginObserver(WatchSmallVideoController controller) {
            this.controller = controller;
        }

        @Override
        public void onEventChange(Object event, String tag) {
            // Refetches page info after any login so follow and praise flags match the new user,
            // but only once a video is loaded and the presenter still exists.
            if (event instanceof LoginEvent && controller.videoId != null && controller.presenter != null) {
                controller.refreshVideoPage();
            }
        }
    }

    /**
     * 确认删除当前小视频
     */
    static final class DeleteVideoConfirmCallback implements DialogUtils.DialogListener {
        private final WatchSmallVideoController controller;

        DeleteVideoConfirmCallback(WatchSmallVideoController controller) {
            this.controller = controller;
        }

        @Override
        public void positive(int id) {
            // Does nothing if the controller was destroyed or has no video.
            if (controller.presenter != null && controller.videoId != null) {
                controller.presenter.deleteVideo(controller.videoId.vid);
            }
        }

        @Override
        public void negative(int id) {
            // 取消：视频留着
        }
    }

    /**
     * 请求结果回到界面
     */
    static final class PresenterCallback implements SmallVideoPresenter.SmallVideoViewable {
        /**
         * Each callback reaches into the controller's fields directly, so it must run on the UI
         * thread.
         */
        private final WatchSmallVideoController controller;

        PresenterCallback(WatchSmallVideoController controller) {
            this.controller = controller;
        }

        @Override
        public void onVideoUrl(String vid, String url) {
            WatchSmallVideoController c = controller;
            // A URL for a vid that is no longer current is ignored, so a late answer cannot start
            // the wrong video.
            if (c.videoId != null && vid.equals(c.videoId.vid)) {
                c.messageId.vid = vid;
                c.updateDataSource(url);
            }
        }

        @Override
        public void onPageInfo(PlayVedioPageBean bean) {
            WatchSmallVideoController c = controller;
            // Stale page info is dropped the same way as stale URLs.
            if (c.videoId == null || !bean.getVid().equals(c.videoId.vid)) {
                return;
            }
            c.pageBean = bean;
            c.messageId.mesId = bean.getMid();
            c.messageId.vid = bean.getVid();
            c.commentAdapter.setMessageId(bean.getMid());
            c.commentAdapter.setBelongUid(bean.getUid());
            c.reportInfos = bean.getReport();
            // Missing neighbours become empty ids, so the load methods see an empty vid and finish
            // the activity instead.
            c.nextVideoId = bean.getNext() == null ? new VideoId() : bean.getNext();
            c.previousVideoId = bean.getPrev() == null ? new VideoId() : bean.getPrev();
            c.initShareInfo(bean);
            c.updatePageView();
            c.hideLoading();
            SmallVideoUtils.hasData = true;
            // Re-enables page scrolling that loadVidPage blocked.
            CustomizeFrameLayout.banScrool = false;
            if (c.pageCallback != null) {
                c.pageCallback.updatePreviouPage(c.previousVideoId.pic);
                c.pageCallback.updateNextPage(c.nextVideoId.pic);
            }
        }

        @Override
        public void onCommentList(int page, List<CommentListItemBean> list) {
            WatchSmallVideoController c = controller;
            c.hideLoading();
            c.commentListView.onRefreshComplete();
            // Page 1 replaces the list; later pages append to it.
            if (page == 1) {
                c.commentList.clear();
            }
            c.commentList.addAll(list);
            // An empty page leaves pageNum where it is, so the next pull-up asks for the same
            // page.
            if (!list.isEmpty()) {
                c.pageNum = page + 1;
            }
            c.commentAdapter.notifyDataSetChanged();
        }

        @Override
        public void onCommentNum(int num) {
            controller.updateCommentNum(num);
        }

        @Override
        public void onCommentAdded(AddCommentResultBean result) {
            WatchSmallVideoController c = controller;
            c.hideLoading();
            c.updateCommentNum(result.getNum());
            // The new comment is put at the top only while the list is open; the count updates
            // either way.
            if (c.commentLayout.getVisibility() == VISIBLE) {
                c.commentList.add(0, result.getComment());
                c.commentAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCommentDeleted(int num) {
            WatchSmallVideoController c = controller;
            c.hideLoading();
            // Removes the remembered item by equality, so a result for an earlier delete removes
            // whichever item was stored last.
            c.commentList.remove(c.commentItem);
            c.commentAdapter.notifyDataSetChanged();
            c.updateCommentNum(num);
        }

        @Override
        public void onPraise(PraiseBean bean) {
            WatchSmallVideoController c = controller;
            // Answers for another video are ignored.
            if (c.pageBean == null || !bean.getVid().equals(c.pageBean.getVid())) {
                return;
            }
            c.pageBean.setIszan(bean.isZan() ? "1" : "0");
            // starsNum must be a decimal integer string, or parseInt throws before the view is
            // updated.
            c.pageBean.setZnum(Integer.parseInt(bean.getStarsNum()));
            c.praiseText.setSelected(bean.isZan());
            if (bean.isZan()) {
                c.showPraiseAnimation(bean.getStarsNum());
            } else {
                c.praiseText.setText(SmallVideoUtils.convertNum(c.pageBean.getZnum()));
            }
        }

        @Override
        public void onReported(String msg) {
            ToastUtils.showToast(msg);
        }

        @Override
        public void onVideoDeleted(String msg) {
            ToastUtils.showToast(msg);
            // After a delete the page moves on through the callback, which is skipped if it was
            // never set.
            if (controller.pageCallback != null) {
                controller.pageCallback.loadNextPage();
            }
        }

        /**
         * Server-side failures clear the loading and refresh indicators before showing the
         * message, so the list is not left spinning.
         */
        @Override
        public void handleErrorInfo(String flag, String msg) {
            controller.hideLoading();
            controller.commentListView.onRefreshComplete();
            HandleErrorUtils.handleErrorResult(flag, msg, (Activity) controller.context);
        }

        /**
         * Network failures reset the same indicators and show a toast for the error code.
         */
        @Override
        public void error(int errorCode) {
            controller.hideLoading();
            controller.commentListView.onRefreshComplete();
            HandleErrorUtils.showErrorToast(errorCode);
        }
    }
}
