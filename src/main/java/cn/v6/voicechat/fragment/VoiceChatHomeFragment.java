package cn.v6.voicechat.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.bean.VoiceUseravatarBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.routers.NewInstance;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.VoiceUserInfoUtils;
import cn.v6.garnetro.v6library.widget.BannerLayout;
import cn.v6.voicechat.InitVoiceManager;
import cn.v6.voicechat.R;
import cn.v6.voicechat.VoiceChat;
import cn.v6.voicechat.activity.AudioFilterActivity;
import cn.v6.voicechat.activity.ConversationEmptyListActivity;
import cn.v6.voicechat.activity.PlayerDataActivity;
import cn.v6.voicechat.activity.VoiceActorActivity;
import cn.v6.voicechat.activity.VoiceActorSearchActivity;
import cn.v6.voicechat.activity.VoiceOrderActivity;
import cn.v6.voicechat.activity.VoiceWebActivity;
import cn.v6.voicechat.bean.VoiceBannerBean;
import cn.v6.voicechat.bean.VoiceFilterShowBean;
import cn.v6.voicechat.engine.VoiceBannerEngine;
import cn.v6.voicechat.event.UnReadMsgEvent;
import cn.v6.voicechat.presenter.PerfectDataPresenter;
import cn.v6.voicechat.rongcloud.message.ApplyPassMsg;
import cn.v6.voicechat.utils.VoicePlayer;
import cn.v6.voicechat.widget.TipDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class VoiceChatHomeFragment extends BaseFragment implements View.OnClickListener, InitVoiceManager.OnInitVoiceListener {

    /**
     * Shared by all banner loads. One default drawable covers loading, empty URI and failure, and
     * RGB_565 with power-of-two sampling keeps the bitmaps small.
     */
    public static DisplayImageOptions BANNER_OPTIONS = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .showImageOnLoading(R.drawable.voice_banner_default).showImageForEmptyUri(R.drawable.voice_banner_default)
            .showImageOnFail(R.drawable.voice_banner_default).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).bitmapConfig(Bitmap.Config.RGB_565).build();
    private ProgressDialog progressDialog;
    View rootView;
    ViewPager viewPager;

    /***
     * 导航栏左侧搜索按钮
     */
    private FrameLayout titleLeftFrame;
    BannerLayout bannerLayout;
    private TextView chatText;
    /**
     * 我的订单
     */
    private TextView indentText;
    /**
     * 未读订单数的个数显示
     */
    ImageView indentRedDot;
    /**
     * 我的消息
     */
    private TextView messageText;
    /**
     * 未读消息数的个数显示
     */

    ImageView messageRedDot;

    /**
     * 发起申请签约的图标等等
     */
    ImageView applyIcon;
    /**
     * 声音陪聊筛选按钮
     */
    ImageView screeningIcon;

    private FrameLayout titleRightFrame;

    /**
     * 推荐 排行
     */
    private TabLayout tabLayout;

    /**
     * banner数据
     */
    public List<VoiceBannerBean> mVoiceBannerBean;
    AppBarLayout appBarLayout;
    /**
     * 推荐
     */
    VoiceChatRecommendFragment recommendFragment;

    /**
     * 排行榜
     */
    private VoiceChatRankFragment rankFragment;

    /**
     * 未读消息数和申请通过的事件
     */
    private EventObserver eventObserver;

    /***
     * banner数据
     */
    VoiceBannerEngine bannerEngine;

    private Dialog tipDialog;
    /**
     * 筛选的条件
     */
    VoiceFilterShowBean filterData;

    /**
     * 引导图
     */
    View guideView;

    private View skillGuideView;

    /***
     * 推荐和排行的Fragment
     */
    private List<Fragment> fragments = new ArrayList<>();

    AdapterView.OnItemClickListener itemClickListener;

    int pageIndex = 0;

    int tabIndex = 0;

    /**
     *
     * 获取声音陪聊首页
     */
    @NewInstance
    public static VoiceChatHomeFragment newInstance() {
        return new VoiceChatHomeFragment();
    }

    /**
     * The observer is created once here, so the attach calls in onCreateView and the detach calls
     * in onDestroyView work on the same instance.
     */
    public VoiceChatHomeFragment() {
        eventObserver = new VoiceChatHomeEventObserver(this);
        itemClickListener = new ItemClickHandler(this);

    }

    /**
     * 隐藏申请声优的图标
     */
    void hideApplyIcon() {
        // applyIcon is null until onCreateView has run.
        if (applyIcon != null) {
            applyIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 用登录用户的昵称和头像保存完善资料
     */
    void savePerfectData() {
        showProgress();
        PerfectDataPresenter presenter = new PerfectDataPresenter(new PerfectDataCallBack(this));
        // Expects a logged-in user; the bean is used without a null check.
        UserBean loginUserBean = UserInfoUtils.getLoginUserBean();
        presenter.saveData(loginUserBean.getAlias(), loginUserBean.getPhotoall(), "1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.voice_fragment_home, container, false);
        bannerLayout = (BannerLayout) rootView.findViewById(R.id.voice_chat_banner);
        titleRightFrame = (FrameLayout) rootView.findViewById(R.id.titlebar_right_frame);
        messageRedDot = (ImageView)rootView.findViewById(R.id.voice_message_red);
        messageText = (TextView) rootView.findViewById(R.id.voice_message);
        indentRedDot = (ImageView)rootView.findViewById(R.id.voice_indent_red);
        indentText = (TextView)rootView.findViewById(R.id.voice_indent);
        chatText = (TextView) rootView.findViewById(R.id.voice_chat);
        chatText.getPaint().setFakeBoldText(true);  // 加粗
        chatText.setTextSize(16);
        titleLeftFrame = (FrameLayout) rootView.findViewById(R.id.titlebar_left_frame);

        viewPager = (ViewPager) rootView.findViewById(R.id.voice_home_content);

        screeningIcon = (ImageView) rootView.findViewById(R.id.iv_voice_screening);

        tabLayout = (TabLayout) rootView.findViewById(R.id.ll_voice);

        applyIcon = (ImageView) rootView.findViewById(R.id.iv_apply);

        // List order fixes tab order: 0 is recommend and 1 is rank. The titles below must be added
        // in the same order and number.
        recommendFragment = VoiceChatRecommendFragment.newInstance();
        rankFragment = VoiceChatRankFragment.newInstance();

        fragments.add(recommendFragment);
        fragments.add(rankFragment);

        final List<String> titles = new ArrayList<>();

        titles.add(getResources().getString(R.string.voice_main_recommend));
        titles.add(getResources().getString(R.string.voice_main_rank));

        viewPager.setAdapter(new TabPagerAdapter(getFragmentManager(), fragments, titles));

        // Tab labels come from the adapter's getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.AppBarLayout);

        // 滑动监听
        appBarLayout.addOnOffsetChangedListener(new OffsetChangedListener(this));

        // 主页的引导页
        if (!((Boolean) SharedPreferencesUtils.get("voice_guide", false))) {
            // The flag is saved before the guide is shown, so it appears only once even if the
            // user never closes it. Its touch and close handlers are attached only then.
            SharedPreferencesUtils.put("voice_guide", true);// 避免一直出现
            guideView = rootView.findViewById(R.id.vs_guide);
            guideView.setVisibility(View.VISIBLE);

            LinearLayout inflatedGuide = (LinearLayout) rootView.findViewById(R.id.inflated_guide);
            inflatedGuide.setOnTouchListener(new GuideTouchListener(this));
            inflatedGuide.findViewById(R.id.iv_guide_close).setOnClickListener(new GuideCloseListener(this));
        }

        titleLeftFrame.setOnClickListener(this);
        titleRightFrame.setOnClickListener(this);
       
        chatText.setOnClickListener(this);

		indentText.setOnClickListener(this);
		messageText.setOnClickListener(this);
       
        tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));

        screeningIcon.setOnClickListener(this);
        applyIcon.setOnClickListener(this);

       
        recommendFragment.setFragmentRefreshListener(new RecommendRefreshListener(this));
        rankFragment.setFragmentRefreshListener(new RankRefreshListener(this));

        recommendFragment.setFilterListener(new FilterListener(this));

        // 获取banner数据
        bannerEngine = new VoiceBannerEngine(new BannerCallBack(this));
        // Banner data is requested on every view creation with the credentials current at that
        // time.
        bannerEngine.getBannerlist(Provider.readEncpass(), UserInfoUtils.getLoginUID());

        // 订阅未读消息数更新
        EventManager.getDefault().attach(eventObserver, UnReadMsgEvent.class);
        // 订阅申请入驻信息
        EventManager.getDefault().attach(eventObserver, ApplyPassMsg.class);

        // 启动时，获取一次消息未读数
        UnReadMsgEvent unReadMsgCount = VoiceChat.getInstance().getUnReadMsgCount();
        // Sends the stored order and message counts back out with TYPE_ALL. This comes after the
        // attach calls so this fragment's observer is already in place.
        VoiceChat.getInstance().sendUnReadMsg(unReadMsgCount.getOrderCount(), unReadMsgCount.getMsgCount(), UnReadMsgEvent.TYPE_ALL);

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.d("VoiceChatHomeFragment", "onHiddenChanged---" + hidden);
        super.onHiddenChanged(hidden);
    }

    /**
     * 显示技能引导
     */
    final void showSkillGuide() {
        // Looked up once and cached. The second check covers a layout without this id, where
        // findViewById returns null.
        if (skillGuideView == null) {
            skillGuideView = rootView.findViewById(R.id.vs_guide_skill);
        }
        if (skillGuideView != null) {
            // The touch listener is set again on every call.
            skillGuideView.setVisibility(View.VISIBLE);
            ((ImageView) rootView.findViewById(R.id.inflated_guide_skill)).setOnTouchListener(new SkillGuideTouchListener(this));
        }
    }

    /**
     * 隐藏技能引导
     */
    private void hideSkillGuide() {
        // Does nothing if the skill guide was never looked up.
        if (skillGuideView != null) {
            skillGuideView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("VoiceChatHomeFragment", "onResume");
        bannerLayout.onResume();
    }

    @Override
    protected void onVisible(boolean isVisibleToUser) {
        super.onVisible(isVisibleToUser);
        // Registers each time the fragment becomes visible; the only unregister is in
        // onDestroyView.
        if (isVisibleToUser) {
            InitVoiceManager.getInstance().registerVoiceData(this);
        }
    }

    public void showProgress() {
        // On first use, the custom layout is set after show() and fills the dialog. Later calls
        // only show the same dialog again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity(), R.style.translucent_no_title);
            final View view = View.inflate(getActivity(), R.layout.phone_custom_progressbar, null);
            progressDialog.show();
            progressDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        } else {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        // Does nothing if the dialog was never created or is already dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showTipDialog() {
        // One TipDialog is reused, and it is not shown a second time while it is open.
        if (tipDialog == null) {
            tipDialog = new TipDialog(getActivity(), new TipDialogCallBack(this));
        }
        if (!(tipDialog.isShowing())) {
            tipDialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 取消订阅未读消息数更新
        EventManager.getDefault().detach(eventObserver, UnReadMsgEvent.class);
        // These detaches pair with the attaches in onCreateView, which run again for every new
        // view.
        EventManager.getDefault().detach(eventObserver, ApplyPassMsg.class);
        InitVoiceManager.getInstance().unRegisterVoiceDataListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is released here, not in onDestroyView. Any sound playing through the shared
        // VoicePlayer is stopped as well.
        bannerLayout.onDestroy();
        VoicePlayer.getInstance().stopPlay();
    }

    @Override
    public void onClick(View view) {

        int i = view.getId();
        // Search opens without login. Orders go through startTargetActivity with isLogin true,
        // which shows the login dialog instead.
        if (i == R.id.titlebar_left_frame) {
			// 启动搜索
            startTargetActivity(false, null, VoiceActorSearchActivity.class);

        } else if (i == R.id.titlebar_right_frame) {
			// The skill guide is hidden on every tap, even when the login check below fails.
			hideSkillGuide();
			// Requires login, then a complete profile, or the tip dialog is shown. Actors open
			// VoiceActorActivity with their sid; everyone else opens PlayerDataActivity.
			if (VoiceUserInfoUtils.isLoginWithTips(getActivity())) {
				if (VoiceUserInfoUtils.isPerfectInfo()) {
					if (VoiceUserInfoUtils.isActor()) {
						Bundle bundle = new Bundle();
						bundle.putString("sid", VoiceUserInfoUtils.getVoiceUserBean().getSid());
						// 声优界面
						startTargetActivity(true, bundle, VoiceActorActivity.class);
					} else {
						// 玩家界面
						Intent intent = new Intent(getContext(), PlayerDataActivity.class);
						getContext().startActivity(intent);
					}
				} else {
					showTipDialog();
				}

			}

		} else if (i == R.id.voice_indent) {
			// 订单
			startTargetActivity(true, null, VoiceOrderActivity.class);

        } else if (i == R.id.voice_message) {
			// 消息列表
			if (VoiceUserInfoUtils.isLoginWithTips(getActivity())) {
				final VoiceUseravatarBean userInfo = VoiceUserInfoUtils.getVoiceUserBean();
				// 有sid时打开会话列表，否则打开空列表页
				if (userInfo != null && !TextUtils.isEmpty(userInfo.getSid())) {
					RongIM.getInstance().startConversationList(getActivity());
				} else {
					Intent intent = new Intent(getActivity(), ConversationEmptyListActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        } else if (i == R.id.iv_voice_screening) {
            // The current filterData, null before the first filter, goes to the filter screen.
            // Request code 1001 must match onActivityResult.
            final Bundle bundle = new Bundle();
            bundle.putSerializable("AUDIO_FILTER_DATA", filterData);
            final Intent intent = new Intent(getActivity(), AudioFilterActivity.class);
            intent.putExtras(bundle);
            // 筛选界面
            startActivityForResult(intent, 1001);
        } else if (i == R.id.iv_apply) {
            if (VoiceUserInfoUtils.isLoginWithTips(getActivity())) {
                VoiceWebActivity.startVoiceWebActivity(getActivity(), "成为声优", "http://m.voicechat.example/event/cvapply");
            }

        }
    }

    // 更新筛选条件并刷新推荐列表
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for 1001 is taken. filterData is replaced even when the result holds
        // none; in that case the recommend list keeps its old filter.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            filterData = (VoiceFilterShowBean) data.getExtras().get("AUDIO_FILTER_DATA");
            if (filterData != null) {
                // 刷新推荐列表的筛选条件
                recommendFragment.updateType(filterData);
            }
        }
    }

    /**
     * 启动目标activity
     * 
     * @param isLogin
     *            是否需要登录
     * @param bundle
     * @param cls
     */
    private void startTargetActivity(boolean isLogin, Bundle bundle, Class<?> cls) {
        // Login is checked only when isLogin is true. A null bundle adds no extras.
        if (!UserInfoUtils.isLogin() && isLogin) {
            HandleErrorUtils.showLoginDialog(getActivity());
        } else {
            Intent intent = new Intent(getActivity(), cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 申请声优的显示与否
     * 
     * @param show
     */
    @Override
    public void showSignView(boolean show) {
        // Called back from InitVoiceManager; applyIcon must already exist from onCreateView.
        if (show) {
            applyIcon.setVisibility(View.VISIBLE);
        } else {
            applyIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPerfectInfoView(boolean show) {
        // false does nothing and never closes an open dialog. While the first-launch guide is
        // visible, the tip dialog is held back.
        if (show) {
            // 引导图显示时不弹提示
             if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
                 return ;
             }
            showTipDialog();
        }
    }

    @Override
    public void showPerfectSkillView(boolean show) {
        LogUtils.d("showPerfectSkillView", "perfectSkill---" + show);
        // Shows or hides the skill guide to follow the reported state.
        if (show) {
            showSkillGuide();
        } else {
            hideSkillGuide();
        }
    }

    @Override
    public void onSyncError() {
    }

    /**
     * Pages are the fixed instances in the list passed in, never new ones. Titles are indexed by
     * the same position, so both lists need the same length.
     */
    private static final class TabPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public final Fragment getItem(int pos) {
            return fragments.get(pos);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Only delegates to the base adapter.
            return super.instantiateItem(container, position);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Only delegates; the base adapter keeps the state of pages it removes.
            super.destroyItem(container, position, object);
        }
    }
}
