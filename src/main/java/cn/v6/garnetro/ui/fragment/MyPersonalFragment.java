/*
 * Renders the signed-in user's profile screen and routes its rows to other screens. The screen
 * shows the avatar, name, room id, follow and fan counts, currency balances, level and title
 * progress, badges and the top three fan-rank avatars. The loggedIn flag records whether the
 * signed-in user's data has been rendered, and most click handlers check it, sending the user to
 * login when it is false. The observer built in onCreate is attached in onStart for LoginEvent and
 * ChangeUserInfoEvent and detached in onDestroy. Login refreshes the view and opens the IM socket,
 * while logout clears the view and stops the socket. refreshUserInfo runs on resume, on becoming
 * visible and on being unhidden, and an IM listener drives the chat red dot through imDotVisible.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.engine.GetUserAnchorEngine;
import cn.v6.garnetro.event.ChangeUserInfoEvent;
import cn.v6.garnetro.socket.IM.IMListener;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.flutter.ServiceCenterFragmentActivity;
import cn.v6.garnetro.ui.IM.IMHomeActivity;
import cn.v6.im6moudle.activity.IM6AddFriendAndGroupActivity;
import cn.v6.garnetro.ui.phone.FansRankingActivity;
import cn.v6.garnetro.ui.phone.MBlogPicActivity;
import cn.v6.garnetro.ui.phone.MyVideoActivity;
import cn.v6.garnetro.ui.phone.PersonMsgActivity;
import cn.v6.garnetro.ui.phone.PersonalEditActivity;
import cn.v6.garnetro.ui.phone.ReceiveGiftsActivity;
import cn.v6.garnetro.ui.phone.RemindActivity;
import cn.v6.garnetro.ui.phone.VisitedRoomActivity;
import cn.v6.garnetro.ui.view.TagsView;
import cn.v6.garnetro.ui.view.UserInfoProgressBar;
import cn.v6.garnetro.user.activity.AnchorCenterActivity;
import cn.v6.garnetro.user.activity.FollowActivity;
import cn.v6.garnetro.user.activity.MyControlRoomListActivity;
import cn.v6.garnetro.user.activity.SettingActivity;
import cn.v6.garnetro.v6library.utils.StarLevelImageUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.PropParseUtil;
import cn.v6.garnetro.utils.ShareAlertUtil;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.ImageUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.WealthRankImageUtils;
import cn.v6.garnetro.v6library.widget.DraweeSpan;
import cn.v6.garnetro.v6library.widget.DraweeTextView;
import cn.v6.xiuchang.R;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Acts as the shared click handler for the title buttons, the fan-rank icon, the user-info row,
 * the video, photo and dynamic rows and the customer-service row, all dispatched by view id in
 * onClick; the other rows get their own anonymous listeners.
 */
public class MyPersonalFragment  extends BaseFragment implements View.OnClickListener{
    private RelativeLayout userInfoLayout;//用户信息布局
    private TextView noLoginText;
    private RelativeLayout followLayout;//关注
    private RelativeLayout fansLayout;//粉丝
    private RelativeLayout chatLayout;//聊天
    private RelativeLayout roomAdminLayout;//房管

    /**
     * Red dot on the chat row, shown by updateImDot whenever imDotVisible is true and hidden on
     * logout.
     */
    private ImageView imDot;

    /**
     * 等级进度条
     */
    private UserInfoProgressBar levelProgressBar;
    /**
     * 头衔进度条
     */
    private UserInfoProgressBar starProgressBar;
    /**
     * 当前等级升级差额
     */
    private TextView levelText;
    /**
     * 当前头衔升级差额
     */
    private TextView currentStarText;
    /**
     * 当前头衔图标
     */
    private ImageView starImage;
    /**
     * 下一头衔图标
     */
    private ImageView nextStarImage;
    /**
     * 当前等级图标
     */
    private ImageView levelImage;
    /**
     * 下一等级图标
     */
    private ImageView nextLevelImage;
    /**
     * 粉丝贡献说明
     */
    private TextView fansText;
    /**
     * Container for the badge row; made visible by updateBadge for a user and INVISIBLE, which
     * keeps its space, when there is none.
     */
    private View badgeLayout;
    /**
     * Receives the image-span text that updateBadge builds from the badge URLs.
     */
    private DraweeTextView honorBadgeText;
    /**
     * Filled with the user's approve tags in loadLoginUser.
     */
    private TagsView tagsView;

    /**
     * 访问记录
     */
    private RelativeLayout historyLayout;
    /**
     * 在线主播
     */
    private RelativeLayout receiveGiftsLayout;
    /**
     * 我的秀币
     */
    private RelativeLayout coin6Layout;
    /**
     * Receives the grouped coin6 balance from updateWealth, and is cleared when no user is shown.
     */
    private TextView coin6Text;
    /**
     * 我的秀点
     */
    private RelativeLayout bean6Layout;
    /**
     * Receives the grouped value of getWealth from updateWealth, not a separate bean field.
     */
    private TextView bean6Text;
    /**
     * 我的提现
     */
    private RelativeLayout withdrawalsLayout;
    /**
     * 主播管理
     */
    private RelativeLayout manageLayout;
    /**
     * 我的背包
     */
    RelativeLayout backpackLayout;
    /**
     * Shows the coupon count from updateBackpack.
     */
    TextView backpackNumText;
    /**
     * New-content dot whose state persists under the "isShowBackpackDot" preference, so it stays
     * hidden across view recreation after the first backpack tap.
     */
    ImageView backpackDot;
    /**
     * 交易明细
     */
    private RelativeLayout billLayout;
    /**
     * 头像
     */
    SimpleDraweeView profilePhoto;
    /**
     * 用户名
     */
    TextView nameText;
    /**
     * 房间ID
     */
    private TextView roomIdText;

    /**
     * 头衔和等级的信息
     */
    private View personalLevelLayout;
    /**
     * 粉丝贡献信息
     */
    private View fansRankingLayout;
    /**
     * 我的货币信息
     */
    private View currencyLayout;


    /**
     * Tapping it opens the fan ranking for the logged-in user; its listener is set in onCreateView
     * rather than onActivityCreated.
     */
    private ImageView fansRankingImage;
    /**
     * The three rank avatars are filled by showRankImages from list positions 2, 1 and 0
     * respectively.
     */
    private SimpleDraweeView thirdRankImage;
    private SimpleDraweeView secondRankImage;
    private SimpleDraweeView firstRankImage;

    /**
     * 关注数
     */
    TextView followNumText;
    /**
     * 粉丝数
     */
    TextView fansNumText;
    // 我的视频
    private View videoLayout;
    // 我的相册
    private View photoLayout;
    // 我的留言、说说
    private View dynamicLayout;
    /**
     * 当前视频数量
     */
    TextView currentVideoText;
    /**
     * 当前相册数量
     */
    TextView currentPhotoText;
    /**
     * 当前留言数量
     */
    TextView currentDynamicText;

    /**
     * Host activity captured once in onCreate; it is used for every intent, route and transition
     * in this class.
     */
    Activity activity;

    /**
     * Created lazily on the first refresh after the user is already rendered, then reused for
     * every later fetch.
     */
    private UserInfoEngine userInfoEngine;

    /**
     * Scrolled back to the top when the settings screen returns a result.
     */
    private ScrollView scrollView;

    /**
     * Non-null only after onCreateView, which lets setUserVisibleHint skip refreshes that arrive
     * before the views exist.
     */
    private View rootView;
    /**
     * Reminder row; opening it clears the reminder badge flags.
     */
    private RelativeLayout remindLayout;//提醒

    // 是否已显示登录用户的信息
    boolean loggedIn;
    
    // 是否启动过im
    boolean imStarted = false;

    /**
     * Built in onCreate so the same instance can be attached in onStart and detached in onDestroy.
     */
    private EventObserver eventObserver;
    
    /**
     * Created in onActivityCreated with the pattern "###,###", which groups thousands, for example
     * 1234567 becomes "1,234,567"; updateWealth depends on it being set first.
     */
    private DecimalFormat amountFormat;

    /**
     * Plain factory; the fragment takes no arguments.
     */
    public static MyPersonalFragment newInstance() {
        return new MyPersonalFragment();
    }

    /**
     * 关闭聊天的红点
     */
    private void hideImDot() {
        // Shared by updateImDot, logout handling and showNotLoggedIn.
        imDot.setVisibility(View.GONE);
    }
    
    /**
     * Captures the host activity and builds the login and user-info observer; the observer is not
     * attached until onStart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Events arrive here while attached; only LoginEvent and ChangeUserInfoEvent are handled,
        // and any other type is ignored.
        eventObserver = new EventObserver() {
            @Override
            public void onEventChange(Object event, String tag) {
                // 登录状态
                if (event instanceof LoginEvent) {
                    //登录成功
                    LoginEvent loginEvent = (LoginEvent) event;
                    // On login, the user is rendered or re-fetched first, then the IM socket is
                    // created with the new credentials.
                    if (loginEvent.isLogin) {
                        refreshUserInfo();
                        initImSocket();
                    } else {
                        // Resetting loggedIn makes the next refreshUserInfo after a login take the
                        // full loadLoginUser path again, and resetting imDotVisible stops an old
                        // unread state from showing for the next user.
                        loggedIn = false;
                        imStarted = false;
                        imDotVisible = false;
                        hideImDot();
                        showNotLoggedIn();
                        // The socket is stopped only when an instance exists; repealIMSocket runs
                        // before overInstance.
                        if (IMMsgSocket.getInstanceForStop() != null) {
                            IMMsgSocket.getInstanceForStop().repealIMSocket();
                            IMMsgSocket.overInstance();
                        }
                    }
                }else if(event instanceof ChangeUserInfoEvent){
                    // Profile edits re-render from the stored login bean without a network fetch.
                    loadLoginUser();
                }
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        rootView = inflater.inflate(R.layout.fragment_mysetting, container, false);
        // The title-bar buttons are fields declared further down; their listeners are set in
        // onActivityCreated.
        left_button = ((ImageView) rootView.findViewById(R.id.left_button));
        right_button = ((ImageView) rootView.findViewById(R.id.right_button));
        profilePhoto = (SimpleDraweeView) rootView.findViewById(R.id.iv_profile_photo_personal);
        noLoginText = (TextView) rootView.findViewById(R.id.id_tv_mysetting_nologin);
        nameText = (TextView) rootView.findViewById(R.id.id_mysetting_name);
        roomIdText = (TextView) rootView.findViewById(R.id.id_mysetting_roomid);
        badgeLayout = rootView.findViewById(R.id.layout_badge);
        followNumText = (TextView) rootView.findViewById(R.id.tv_fx_attentionNum);
        fansNumText = ((TextView) rootView.findViewById(R.id.tv_fx_personal));
        followLayout = (RelativeLayout) rootView.findViewById(R.id.id_follow_layout);
        fansLayout = (RelativeLayout) rootView.findViewById(R.id.id_fans_layout);
        chatLayout = (RelativeLayout) rootView.findViewById(R.id.id_chat_layout);
        imDot = (ImageView) rootView.findViewById(R.id.dot_im_mypersonal);
        userInfoLayout = ((RelativeLayout) rootView.findViewById(R.id.id_user_info_layout));
        currentStarText = (TextView) rootView.findViewById(R.id.current_star);
        starImage = (ImageView) rootView.findViewById(R.id.iv_star);
        nextStarImage = (ImageView) rootView.findViewById(R.id.iv_star_next);
        levelImage = (ImageView) rootView.findViewById(R.id.iv_level);
        nextLevelImage = (ImageView) rootView.findViewById(R.id.iv_level_next);
        levelText = (TextView) rootView.findViewById(R.id.tv_level);
        levelProgressBar = (UserInfoProgressBar) rootView.findViewById(R.id.user_level_progressBar);
        starProgressBar = (UserInfoProgressBar) rootView.findViewById(R.id.user_star_progressBar);
        fansText = (TextView) rootView.findViewById(R.id.tv_fans);

        fansRankingImage = (ImageView) rootView.findViewById(R.id.iv_fans_ranking);
        fansRankingImage.setOnClickListener(this);
        thirdRankImage = (SimpleDraweeView) rootView.findViewById(R.id.iv_rank_three);
        secondRankImage = (SimpleDraweeView) rootView.findViewById(R.id.iv_rank_second);
        firstRankImage = (SimpleDraweeView) rootView.findViewById(R.id.iv_rank_first);
        //等级和头衔信息的layout
        personalLevelLayout = rootView.findViewById(R.id.ll_personal_level);
        //粉丝贡献信息的layout
        fansRankingLayout = rootView.findViewById(R.id.rl_fans_ranking);
        //货币资产信息的layout
        currencyLayout = rootView.findViewById(R.id.ll_currency);

        honorBadgeText = (DraweeTextView) rootView.findViewById(R.id.honor_badge_personal);
        tagsView = (TagsView) rootView.findViewById(R.id.tag);
        videoLayout = rootView.findViewById(R.id.ll_video);
        photoLayout = rootView.findViewById(R.id.ll_photo);
        dynamicLayout = rootView.findViewById(R.id.ll_dynamic);

        currentVideoText = (TextView) rootView.findViewById(R.id.current_video);
        currentPhotoText = (TextView) rootView.findViewById(R.id.current_photo);
        currentDynamicText = (TextView) rootView.findViewById(R.id.current_dynamic);

        remindLayout = (RelativeLayout) rootView.findViewById(R.id.id_remind_layout);

        historyLayout = (RelativeLayout) rootView.findViewById(R.id.ll_historical_view);
        receiveGiftsLayout = (RelativeLayout) rootView.findViewById(R.id.ll_receive_gifts);
        coin6Layout = (RelativeLayout) rootView.findViewById(R.id.ll_coin6);
        coin6Text = (TextView) rootView.findViewById(R.id.current_coin6);

        bean6Layout = (RelativeLayout) rootView.findViewById(R.id.ll_bean6);
        bean6Text = (TextView) rootView.findViewById(R.id.current_bean6);

        withdrawalsLayout = (RelativeLayout) rootView.findViewById(R.id.ll_withdrawals);

        manageLayout = (RelativeLayout) rootView.findViewById(R.id.ll_manage);
        backpackLayout = (RelativeLayout) rootView.findViewById(R.id.ll_beibao);
        backpackNumText = (TextView) rootView.findViewById(R.id.tv_beibao_content_num);
        backpackDot = (ImageView) rootView.findViewById(R.id.iv_dot_beibao_content_num);
        billLayout = (RelativeLayout) rootView.findViewById(R.id.ll_bill);

        scrollView = (ScrollView) rootView.findViewById(R.id.id_mysetting_scrollview);

        roomAdminLayout = (RelativeLayout) rootView.findViewById(R.id.ll_roomadmin);

        // The preference read returns an Object that is cast to Boolean; the default of true shows
        // the dot until the backpack row has been tapped once.
        Boolean isShowBackpackDot = (Boolean) SharedPreferencesUtils.get("isShowBackpackDot", true);
        if (isShowBackpackDot != null && isShowBackpackDot) {
            backpackDot.setVisibility(View.VISIBLE);
        } else {
            backpackDot.setVisibility(View.GONE);
        }
        // All views are looked up before this return, so every later method that touches them must
        // run after onCreateView.
        return rootView;
    }

    /**
     * Wires the row listeners and builds amountFormat; the rows fall into three groups: those that
     * always open their screen, those that check loggedIn and otherwise jump to login, and those
     * handled by onClick.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        left_button.setOnClickListener(this);
        right_button.setOnClickListener(this);
        //提醒
        remindLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the application-wide badge and notice flags and the reminder dot before
                // leaving, so the dot is gone when the user comes back.
                StatiscProxy.meReminderClick();
                //跳转过去后不显示小红点
                PhoneApplication.getInstance().isShowBadge = false;
                PhoneApplication.getInstance().isShowNotice = false;
                ShareAlertUtil.getInstance().hideReminderDot();

                Intent intent = new Intent();
                intent.setClass(activity, RemindActivity.class);
                startActivity(intent);
                // Applies the slide-in enter animation with no exit animation.
                activity.overridePendingTransition(R.anim.activity_in, 0);
            }
        });
        //访问记录
        historyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visit history is opened without any login check.
                openActivity(VisitedRoomActivity.class, false);
            }
        });
        //在线主播
        receiveGiftsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens only when loggedIn is true; otherwise it goes to login.
                openActivityAfterLogin(ReceiveGiftsActivity.class, false);
            }
        });

        coin6Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Currency screens are reached through router actions rather than explicit
                // activity classes.
                if (loggedIn) {
                    Routers.routeActivity(activity, Routers.Action.ACTION_COIN_CATEGORY_ACTIVITY, null);
                } else {
                    jumpToLogin();
                }
            }
        });
        bean6Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loggedIn) {
                    Routers.routeActivity(activity, Routers.Action.ACTION_BEAN_CATEGORY_ACTIVITY, null);
                } else {
                    jumpToLogin();
                }
            }
        });
        withdrawalsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loggedIn) {
                    Routers.routeActivity(activity,Routers.Action.ACTION_BEAN_WITHDRAWAL_ACTIVITY, null);
                } else {
                    jumpToLogin();
                }
            }
        });
        manageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loggedIn) {
                    openActivity(AnchorCenterActivity.class, false);
                } else {
                    jumpToLogin();
                }
            }
        });
        backpackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loggedIn) {
                    // After routing, the dot state is cleared in three places: the persisted
                    // preference, this view and the shared ShareAlertUtil flag, whose
                    // refreshWdigetDot call updates its own dot.
                    StatiscProxy.itemInfoClick();
                    Routers.routeActivity(activity, Routers.Action.ACTION_BACKPACK_ACTIVITY, null);
                    //背包 不显示红点
                    SharedPreferencesUtils.put("isShowBackpackDot", false);
                    backpackDot.setVisibility(View.GONE);
                    ShareAlertUtil.getInstance().BackPackDotVisible = false;
                    ShareAlertUtil.getInstance().refreshWdigetDot();
                } else {
                    jumpToLogin();
                }

            }
        });
        billLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loggedIn) {
                    Routers.routeActivity(activity, Routers.Action.ACTION_BILL_ACTIVITY, null);
                } else {
                    jumpToLogin();
                }
            }
        });

        roomAdminLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loggedIn) {
                    openActivity(MyControlRoomListActivity.class, false);
                } else {
                    jumpToLogin();
                }
            }
        });
        //个人信息
        userInfoLayout.setOnClickListener(this);
        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivityAfterLogin(FollowActivity.class, false);
            }
        });
        fansLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fans open the user's own personal page, keyed by the login uid, with -1 as the
                // first argument.
                if (loggedIn) {
                    // 粉丝应该直接跳转到主页
                    IntentUtils.gotoPersonalActivity(activity, -1, UserInfoUtils.getLoginUID(), null, false, null);
                } else {
                    jumpToLogin();
                }
            }
        });
        chatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivityAfterLogin(IMHomeActivity.class, false);
            }
        });

        // These three rows are handled in onClick, each behind the fast double-click guard.
        videoLayout.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        dynamicLayout.setOnClickListener(this);

        // The customer-service row is looked up here only to attach the listener and is never
        // stored.
        rootView.findViewById(R.id.ll_customer_service).setOnClickListener(this);

        // Built after all listeners are set.
        amountFormat = new DecimalFormat("###,###");
    }

    /**
     * Observers are attached from onStart on, so events sent while the fragment is not started are
     * not received.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 注册 登录状态 变化的监听
        EventManager.getDefault().attach(eventObserver, LoginEvent.class);
        EventManager.getDefault().attach(eventObserver,ChangeUserInfoEvent.class);
    }

    /**
     * Removes the IM listener only if a socket instance still exists, then detaches both event
     * types.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (IMMsgSocket.getInstanceForStop() != null) {
            IMMsgSocket.getInstanceForStop().removeImListener(imListener);
        }
        EventManager.getDefault().detach(eventObserver, LoginEvent.class);
        EventManager.getDefault().detach(eventObserver, ChangeUserInfoEvent.class);
    }

    /**
     * Creates the socket only when the user is logged in and both uid and encpass are non-empty;
     * an IllegalArgumentException from createInstance is printed and leaves no listener attached.
     */
    final void initImSocket() {
        if (UserInfoUtils.isLogin()) {
            String uid = UserInfoUtils.getLoginUID();
            String encpass = Provider.readEncpass(PhoneApplication.mContext);
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(encpass)) {
                try {
                    IMMsgSocket.createInstance(uid, encpass).
                            setImListener(imListener);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Every resume re-checks login, refreshes the view and makes sure the IM socket exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
        initImSocket();
    }

    /**
     * Paged containers may call this before onCreateView, so the refresh runs only once rootView
     * exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null) {
            refreshUserInfo();
        }
    }

    /**
     * Refreshes when a hidden fragment is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            refreshUserInfo();
        }
    }

    /**
     * 刷新登录状态下的用户信息
     */
    final void refreshUserInfo() {
        // The first call after login sets loggedIn and renders from the login bean; later calls,
        // when loggedIn is already true, fetch fresh data over the network and update only wealth,
        // backpack, rank images and anchor state.
        if (UserInfoUtils.isLogin()) {
            if (!loggedIn) {
                loggedIn = true;
                loadLoginUser();
            } else {
                // The engine and its callback are created once and reused by later refreshes.
                if (userInfoEngine == null) {
                    userInfoEngine = new UserInfoEngine(new UserInfoEngine.UserInfoCallback() {

                        @Override
                        public void handleInfo(UserBean userBean) {
                            // Name, counts, avatar and badges are not updated here; they change
                            // only through loadLoginUser.
                            updateWealth(userBean);
                            updateBackpack(userBean);
                            showRankImages(userBean.getRanklist());
                            getAnchorState();
                        }

                        @Override
                        public void msgOnError(ErrorBean errorBean) {

                        }

                        @Override
                        public void msgOnException(Throwable e) {

                        }
                    });
                }
                // The fetch is keyed by the stored encpass and the login uid, and its errors and
                // exceptions are dropped by the empty callbacks above.
                userInfoEngine.getUserInfo(Provider.readEncpass(), UserInfoUtils.getLoginUID());
            }
        } else {
            // Logged out: loggedIn is reset and the placeholder view is shown.
            loggedIn = false;
            showNotLoggedIn();
        }
    }
    /**
     * Created lazily in getAnchorState and reused afterwards.
     */
    GetUserAnchorEngine anchorEngine;

    /**
     * 查询主播状态
     */
    private void getAnchorState(){
        // The cast assumes the host is a BaseFragmentActivity; the reference is kept so the
        // callback can tell whether the activity is finishing.
        final BaseFragmentActivity baseActivity = (BaseFragmentActivity) activity;
        if(anchorEngine == null){
            anchorEngine = new GetUserAnchorEngine(new GetUserAnchorEngine.GetUserAnchorCallback() {
                @Override
                public void sendMessage(String id, String belong) {
                    // Results that arrive after the host has started finishing are ignored.
                    if (baseActivity.isFinishing()) {
                        return;
                    }
                    String idol = UserInfoUtils.getLoginUserBean().getIdol();

                    // Both checks require idol to be "1" and split on whether id is empty: a
                    // non-empty id with a non-empty belong shows the belong badge, an empty id
                    // shows the room badge, and a non-empty id with an empty belong shows neither.
                    if(!TextUtils.isEmpty(id) && idol.equals("1") && !TextUtils.isEmpty(belong)){
                        ShareAlertUtil.getInstance().showBelongBadge(belong);
                    }if(TextUtils.isEmpty(id) && idol.equals("1")){
                        ShareAlertUtil.getInstance().showRoomBadge();
                    }


                }

                @Override
                public void msgOnError(ErrorBean errorBean) {

                }

                @Override
                public void msgOnException(Throwable e) {

                }
            });
        }
        // Runs after every successful user-info fetch, since handleInfo calls getAnchorState.
        anchorEngine.getAnchorState(Provider.readEncpass(PhoneApplication.mContext));
    }

    /**
     * 更新用户在线 秀币，秀豆和等级头衔
     *
     * @param userinfo 用户信息
     */
    private void updateWealth(UserBean userinfo) {
        // A null user clears both balances and, below, hides the level, fan-ranking and currency
        // layouts.
        if (null != userinfo) {
            String coinValue =  userinfo.getCoin6();
            // The numeric string is parsed, grouped and placed into the exchange_number format;
            // for example "1234567" is shown through that format as "1,234,567".
            coinValue = String.format(getString(R.string.exchange_number), amountFormat.format(Long.parseLong(coinValue)));
            coin6Text.setText(coinValue);
            String beanValue = userinfo.getWealth();
            // The second balance shown comes from getWealth.
            beanValue = String.format(getString(R.string.exchange_number), amountFormat.format(Long.parseLong(beanValue)));
            bean6Text.setText(beanValue);

        } else {
            // Cleared to empty text, not zero.
            coin6Text.setText("");
            bean6Text.setText("");
        }

        //设置粉丝贡献展示
        if(userinfo!=null){

            // The three info sections are shown only while a user is rendered.
            personalLevelLayout.setVisibility(View.VISIBLE);
            fansRankingLayout.setVisibility(View.VISIBLE);
            currencyLayout.setVisibility(View.VISIBLE);


            // 0.当前秀币等级
            WealthRankImageUtils.setWealthImageView(Integer.valueOf(userinfo.getCoin6rank()), levelImage);
            // 1.次级秀币等级
            WealthRankImageUtils.setNextWealthImageView(Integer.valueOf(userinfo.getCoin6rank()), nextLevelImage);
            //升级标识
            levelText.setText(getString(R.string.coin_upgrade_gap, amountFormat.format(Long.valueOf(userinfo.getCoin6late()))));
            // 2.秀币等级升级进度
            long coinstep = Long.valueOf(userinfo.getCoinstep());
            // Parsed from the remaining-to-next-level value, which is also shown above as the
            // upgrade gap.
            long coin6late = Long.valueOf(userinfo.getCoin6late());


            // Progress is the share of the step already covered: with coinstep 1000, coin6late 250
            // and a max of 100 it becomes (1000-250)*100/1000 = 75. The product is taken in long
            // arithmetic before the cast to int.
            if (0 != coinstep){
                levelProgressBar.setProgress((int) ((coinstep - coin6late) * levelProgressBar.getMax() / coinstep));
            }else{
                // A step of zero would divide by zero, so the bar is drawn full instead.
                levelProgressBar.setProgress(levelProgressBar.getMax());
            }

            // 0.当前头衔升级差额
            currentStarText.setText(getString(R.string.star_upgrade_gap, amountFormat.format(Long.valueOf(userinfo.getWealtlate()))));
            // The title rank is taken as an Integer so rank + 1 can select the next title's icon.
            Integer wealthrank = Integer.valueOf(userinfo.getWealthrank());
            //1 当前头衔 wealthrank
            int curLevelImageSrc = StarLevelImageUtils.getStarLevelImageResource(wealthrank);
            //2 次级头衔
            int nextLevelImageSrc = StarLevelImageUtils.getStarLevelImageResource(wealthrank + 1);
            //3 设置头衔图标，次级头衔置灰
            starImage.setImageResource(curLevelImageSrc);
            // The next title icon is set and then grayed, marking it as not yet reached.
            nextStarImage.setImageResource(nextLevelImageSrc);
            ImageUtils.grayImage(nextStarImage);
            // 4.头衔升级进度
            long wealthstep =  Long.valueOf(userinfo.getWealthstep());
            // Same formula as the level bar, using the wealth step and the remaining gap; a zero
            // step again shows a full bar.
            if (0 != wealthstep){
                int progress = (int) ((wealthstep - Long.valueOf(userinfo.getWealtlate())) * starProgressBar.getMax() / wealthstep);
                starProgressBar.setProgress(progress);
            }else{
                starProgressBar.setProgress(starProgressBar.getMax());
            }

        }else{
            // Without a user, the sections are removed from layout (GONE) rather than left blank.
            personalLevelLayout.setVisibility(View.GONE);
            fansRankingLayout.setVisibility(View.GONE);
            currencyLayout.setVisibility(View.GONE);
        }

    }

    /**
     * 更新勋章和成就
     *
     * @param userbean 用户信息
     */
    private void updateBadge(UserBean userbean) {
        // A null user makes the badge container INVISIBLE, so it keeps its space in the layout.
        if (null != userbean) {

            // 1.尝试获得勋章成就
            badgeLayout.setVisibility(View.VISIBLE);
            // Only a non-empty badge list is parsed; an empty or missing list hides the badge
            // text.
            if (null != userbean.getBadge()&&userbean.getBadge().size()>0) {
                // The parser turns the badge list into image URLs; a null or empty result also
                // hides the text.
                List<String> vipAndBadgeUrlList = PropParseUtil.parseVipAndBadge(userbean.getBadge());
                if (vipAndBadgeUrlList != null && vipAndBadgeUrlList.size() > 0) {

                    SpannableStringBuilder ssBuilder = new SpannableStringBuilder("");
                    //配置ssBuilder
                    for (String url : vipAndBadgeUrlList) {
                        // 1.图片
                        ssBuilder.insert(0, "* ");
                        // Each URL inserts "* " at index 0 and covers the new first character with
                        // a 17dp image span carrying a placeholder drawable. Exclusive spans do
                        // not grow over text inserted at their start, so earlier spans move right:
                        // for URLs [a, b] the text is "* * " with b at position 0 and a at
                        // position 2, which is the list in reverse.
                        ssBuilder.setSpan(new DraweeSpan.Builder(url)
                                .setLayout(DensityUtil.dip2px(17), DensityUtil.dip2px(17)).
                                        setPlaceHolderImage(PhoneApplication.mContext.getResources().getDrawable(R.drawable.badge_default))
                                .build(), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }

                    // Text is set only after the loop has built all spans.
                    honorBadgeText.setVisibility(View.VISIBLE);
                    honorBadgeText.setText(ssBuilder);
                } else {
                    // The text is hidden while the container stays visible.
                    honorBadgeText.setVisibility(View.GONE);
                }
            } else {
                honorBadgeText.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE keeps the row's height, so the layout does not shift between logged-in and
            // logged-out states.
            badgeLayout.setVisibility(View.INVISIBLE);
        }

    }

    /* 显示登录后信息 */
    final void loadLoginUser() {
        // Renders from the stored login bean only; a null bean falls back to the logged-out view.
        UserBean userBean = UserInfoUtils.getLoginUserBean();
        if (null != userBean) {
            // Applies any unread state that arrived while the user was not yet rendered.
            updateImDot();
            // 0.隐藏立即登录
            noLoginText.setVisibility(View.GONE);
            // 3.更新秀币头衔进度条等
            updateWealth(userBean);
            // 4.更新 关注数，粉丝数
            followNumText.setText(userBean.getFollownum());
            // The fan count appears twice, once in the fan-contribution text and once as the plain
            // counter.
            fansText.setText(PhoneApplication.mContext.getString(R.string.fans_num ,userBean.getFansnum()));
            fansNumText.setText(userBean.getFansnum());
            // 5.更新 用户名
            nameText.setText(userBean.getAlias());
            // 6.更新 房间号
            roomIdText.setText(PhoneApplication.mContext.getString(R.string.roomid_num, userBean.getRid()));
            // 7.更新 用户头像
            profilePhoto.setImageURI(userBean.getPicuser());
            // 8.更新 当前视频,相册,留言数
            if (!TextUtils.isEmpty(userBean.getVideoall())) {
                // Empty counts are skipped, so each counter keeps its previous text, such as the
                // "0" set by showNotLoggedIn.
                currentVideoText.setText(PhoneApplication.mContext.getString(R.string.content_num, userBean.getVideoall()));
            }
            if (!TextUtils.isEmpty(userBean.getPhotoall())) {
                currentPhotoText.setText(PhoneApplication.mContext.getString(R.string.content_num, userBean.getPhotoall()));
            }
            if (!TextUtils.isEmpty(userBean.getWeiboall())) {
                currentDynamicText.setText(PhoneApplication.mContext.getString(R.string.content_num, userBean.getWeiboall()));
            }
            //10.显示个人标签
            tagsView.setData(userBean.getApproveTag());

            // 11.更新勋章成就
            updateBadge(userBean);

            // Rank images are updated here and again after each network refresh.
            showRankImages(userBean.getRanklist());
        } else {
            // Reached when UserInfoUtils has no login bean.
            showNotLoggedIn();
        }
    }

    /**
     * Unread state last reported by the IM listener, kept so it can be applied once a user is
     * rendered.
     */
    boolean imDotVisible;
    /**
     * 聊天IM消息监听类
     */
    private IMListener imListener = new IMListener() {
        // The state is always stored, but the dot changes only while loggedIn is true; otherwise
        // loadLoginUser applies it later.
        @Override
        public void onIMMessageArrived(boolean hasNewMsg) {
            imDotVisible = hasNewMsg;
            if (loggedIn) {
                updateImDot();
            }
        }
    };

    /**
     * Called from the IM listener and from loadLoginUser.
     */
    final void updateImDot() {
        if (imDotVisible) {
            imDot.setVisibility(View.VISIBLE);
        } else {
            hideImDot();
        }
    }

    /* 显示未登录信息 */
    private void showNotLoggedIn() {
        // Resets every user-specific view to a placeholder: empty name and room id, dashes for
        // follow and fan counts, the default avatar and "0" for content counts.
        noLoginText.setVisibility(View.VISIBLE);
        nameText.setText("");
        roomIdText.setText("");

        // 2.账户信息清空
        coin6Text.setText("");
        bean6Text.setText("");
        // 3.关注数粉丝数显示为-
        followNumText.setText("-");
        fansNumText.setText("-");
        // Replaces any avatar loaded for the previous user.
        profilePhoto.setImageResource(R.drawable.default_avatar);
        //设置视频. 相册，动态数量
        currentVideoText.setText(PhoneApplication.mContext.getString(R.string.content_num, "0"));
        currentPhotoText.setText(PhoneApplication.mContext.getString(R.string.content_num, "0"));
        // Last of the three content counters reset to "0".
        currentDynamicText.setText(PhoneApplication.mContext.getString(R.string.content_num, "0"));
        //隐藏新消息的小红点
        hideImDot();
        //隐藏秀币，秀点，等级，头衔等
        updateWealth(null);
        //设置我的成就和荣耀
        updateBadge(null);
        //不显示我的荣耀
        badgeLayout.setVisibility(View.INVISIBLE);

    }

    /**
     * 按背包中的券数量和缓存配置显示我的背包
     */
    private void updateBackpack(UserBean userBean) {
        // The "backpack" preference defaults to "1"; the row is hidden only when the coupon count
        // is non-empty, parses to at most zero and the preference is "0". For example count "0"
        // with preference "0" hides it, while count "0" with preference "1" shows "0".
        String backpack = (String) SharedPreferencesUtils.get("backpack", "1");
        if (!TextUtils.isEmpty(userBean.getTcouponCount()) && Integer.valueOf(userBean.getTcouponCount()).intValue() <= 0
                && "0".equals(backpack)) {
            backpackLayout.setVisibility(View.GONE);
        } else {
            backpackLayout.setVisibility(View.VISIBLE);
            // Visible case: the raw coupon count string is placed into the content_num format.
            backpackNumText.setText(String.format(getString(R.string.content_num), userBean.getTcouponCount()));
        }
    }


    /**
     * Results without data are ignored; request code 1 comes from the settings screen opened by
     * the right title button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            // Returns before the switch, so the scroll reset needs a result with data.
            return;
        }
        switch (requestCode) {
            case 1:
                // Request 1 scrolls the page back to the top.
                scrollView.scrollTo(0, 0);
                break;
        }
    }

    /**
     * 我的界面标题栏 左按钮图标
     */
    private ImageView left_button;
    /**
     * 我的界面标题栏 右按钮图标
     */
    private ImageView right_button;
    
    /**
     * The parameter named activity shadows the field, so this.activity is the host and activity is
     * the class to open; a null class does nothing.
     */
    final void openActivity(Class<? extends Activity> activity, boolean withAnim) {
        if (null == activity) {
            return;
        }
        // Explicit intent from the host to the given class.
        Intent intent = new Intent(this.activity, activity);
        startActivity(intent);
        if (withAnim) {
            this.activity.overridePendingTransition(R.anim.activity_in, 0);
        }
    }

    /**
     * 已登录时打开页面，否则跳转登录
     */
    private void openActivityAfterLogin(Class<? extends Activity> activityClass, boolean withAnim) {
        // Gates on the loggedIn flag, not on UserInfoUtils, so screens stay closed until the user
        // has been rendered here.
        if (!loggedIn) {
            jumpToLogin();
        } else {
            openActivity(activityClass, withAnim);
        }
    }

    /**
     * Routes to the login screen with the slide-in animation; every login gate in this class ends
     * here.
     */
    @SuppressWarnings("deprecation")
	final void jumpToLogin() {
    	// Login is reached through a router action rather than an explicit class.
    	Routers.routeActivity(activity, Routers.Action.ACTION_LOGIN_ACTIVITY,null);
        activity.overridePendingTransition(R.anim.activity_in, 0);
    }

    /**
     * Shared handler; every branch first passes the fast double-click guard.
     */
    @Override
    public void onClick(View view) {
        // A tap too soon after the previous one is dropped entirely.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // The video, photo and dynamic rows require loggedIn and return straight after jumping
            // to login, so the statistics calls below run only for logged-in taps.
            case R.id.ll_video:
                if (!loggedIn) {
                    jumpToLogin();
                    return;
                }
                // The video screen is keyed by the login bean's id; nothing opens when the bean is
                // null.
                UserBean userinfo = UserInfoUtils.getLoginUserBean();
                if (userinfo != null) {
                    MyVideoActivity.startActivity(getContext(), userinfo.getId());
                }
                StatiscProxy.meVideoClick();
                break;
            case R.id.ll_photo:
                if (!loggedIn) {
                    jumpToLogin();
                    return;
                }
                UserBean userBeanPhoto = UserInfoUtils.getUserBean();
                if (userBeanPhoto != null) {
                    Intent intent = new Intent(getContext(), MBlogPicActivity.class);
                    // Passes the user id as "rid" together with the alias and the total photo
                    // count.
                    intent.putExtra("rid", userBeanPhoto.getId());
                    intent.putExtra("alias", userBeanPhoto.getAlias());
                    intent.putExtra("total", userBeanPhoto.getPhotoall());
                    startActivity(intent);
                } else {
                    // When the user bean is missing, a toast is shown instead of opening the
                    // screen.
                    ToastUtils.showToast(getString(R.string.cantFindUser));
                }
                StatiscProxy.mePhotoClick();
                break;
            case R.id.ll_dynamic:
                if (!loggedIn) {
                    jumpToLogin();
                    return;
                }
                UserBean userBean = UserInfoUtils.getUserBean();
                if (userBean != null) {
                    Intent intentPerson = new Intent(getContext(), PersonMsgActivity.class);
                    intentPerson.putExtra("tuid", userBean.getId());
                    // The alias is trimmed before being passed as the nickname.
                    intentPerson.putExtra("nickname", userBean.getAlias().trim());
                    startActivity(intentPerson);
                } else {
                    ToastUtils.showToast(getString(R.string.cantFindUser));
                }
                break;

            // Opens the add-friend-and-group screen with the slide-in animation after recording
            // the search click.
            case R.id.left_button:
                StatiscProxy.meSearchClick();
                openActivity(IM6AddFriendAndGroupActivity.class, true);
                break;
            case R.id.iv_fans_ranking://粉丝排行
                // Checks UserInfoUtils.isLogin instead of loggedIn, and does nothing when logged
                // out instead of jumping to login.
                if(UserInfoUtils.isLogin()){
                    UserBean loginUserBean = UserInfoUtils.getUserBean();
                    FansRankingActivity.startActivity(activity, loginUserBean.getId(), null);
                }
                break;
            case R.id.right_button:
                // Settings is started with request code 1 so onActivityResult can reset the scroll
                // position.
                startActivityForResult(new Intent(activity, SettingActivity.class), 1);
                activity.overridePendingTransition(R.anim.activity_in, 0);
                break;
            case R.id.ll_customer_service:
                // Customer service opens without a login check and receives whatever login uid is
                // available.
                ServiceCenterFragmentActivity.start(activity, null, null, UserInfoUtils.getLoginUID());
                break;
            case R.id.id_user_info_layout:
                // A logged-in user goes to profile editing; the statistics event is recorded
                // either way.
                if (loggedIn) {
                    startActivity(new Intent(activity, PersonalEditActivity.class));
                } else {
                    jumpToLogin();
                }
                StatiscProxy.myProFilePhoneClick();
                break;
            default:
                break;
        }
    }

    /**
     * 显示粉丝贡献榜
     * 第一，二，三名显示的图片
     * @param ranklist 贡献榜列表
     */
    private void showRankImages(List<FansBean> ranklist){
        // A null or empty list leaves the previous avatars in place, and a list shorter than three
        // updates only the leading positions.
        if(ranklist!=null&&ranklist.size()>0){

            // Position 0 is the top contributor and fills the first-rank view.
            firstRankImage.setImageURI(Uri.parse(ranklist.get(0).getPicuser()));

            if(ranklist.size() > 1){
                // Filled only when the list has a second entry.
                secondRankImage.setImageURI(Uri.parse(ranklist.get(1).getPicuser()));
            }

            if(ranklist.size() > 2){
                // Filled only when the list has a third entry.
                thirdRankImage.setImageURI(Uri.parse(ranklist.get(2).getPicuser()));
            }

        }
    }

}
