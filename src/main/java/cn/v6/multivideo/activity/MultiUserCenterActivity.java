/*
 * Shows a user's profile page for the uid passed in the launching intent. The page has a photo
 * wall or a single avatar, basic details, and two pages under a tab indicator: a dynamic feed
 * fragment obtained through ARouter and an info fragment. onCreate reads the uid, then builds
 * views, then wires the ViewModels. onResume asks the user-center ViewModel for fresh data, and
 * its observer passes the result to bindUserInfo, which stores userBean and drives most button
 * state. Buttons carry their action in view tags that onClick reads back, and the page returns
 * whether a greeting was sent.
 */
package cn.v6.multivideo.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cn.v6.dynamic.bean.DynamicDeletedEvent;
import cn.v6.dynamic.bean.DynamicEmptyEvent;
import cn.v6.dynamic.bean.DynamicOnRefreshEvent;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.multivideo.bean.MultiSayHelloUserBean;
import cn.v6.multivideo.bean.SayHelloContentBean;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.dialog.MultiSayHelloNextPayDialogFragment;
import cn.v6.multivideo.fragment.MultiDataInfoFragment;
import cn.v6.multivideo.listener.OnPaySayHelloListener;
import cn.v6.multivideo.request.MultiCommonRequest;
import cn.v6.multivideo.viewmodel.MultiPhotoWallViewModel;
import cn.v6.multivideo.viewmodel.MultiUserCenterViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.follow.FollowResultEvent;
import cn.v6.garnetro.follow.FollowViewModelV2;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.FollowEvent;
import cn.v6.garnetro.v6library.event.UnFollowEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.MultiPhotoWallLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.common.bus.V6RxBus;
import com.facebook.drawee.drawable.ScalingUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.yalantis.ucrop.util.SelectPhotoUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.jetbrains.annotations.NotNull;

/**
 * Description：相亲个人主页
 */
@Route(path = "/garnetro/user_center_activity")
public class MultiUserCenterActivity extends BaseFragmentActivity implements View.OnClickListener, MultiPhotoWallLayout.ClickItemListener, OnPaySayHelloListener {
    public ImageView backButton; //返回按钮
    public V6ImageView userIcon; //用户照片
    public MultiPhotoWallLayout photoWall; //照片墙
    public TextView userNameView; //用户昵称
    public TextView locationView; //用户地址
    public TextView attentionButton;//关注按钮
    public TextView livingButton; //正在直播按钮
    public TextView bottomButton;//底部按钮
    public TextView completeInfoTip; //你信息未完善提示按钮
    public TextView ageView;
    public RelativeLayout progressBar; //加载进度条

    public MagicIndicator indicator;
    public ViewPager viewPager;
    /**
     * Page fragments in tab order: index 0 holds the dynamic feed and index 1 the info page, which
     * onDynamicEmpty relies on. titleList must stay parallel, because the indicator's title views
     * read it by the same index.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    public List<String> titleList = new ArrayList<>();

    public ImageView addButton;

    /**
     * Profile owner's uid from the intent. It is compared with the logged-in uid throughout to
     * decide whether the page is the user's own, which hides following and enables photo upload
     * and editing.
     */
    public String uid;
    /**
     * Created on the first photo pick and kept, so onActivityResult can hand later results back to
     * it.
     */
    public SelectPhotoUtils photoSelector;
    /**
     * Null until the first user bean is bound; onClick ignores every click while it is null.
     */
    public MultiUserBean userBean;
    public MultiPhotoWallViewModel photoWallViewModel;
    public MultiUserCenterViewModel userCenterViewModel;
    public FollowViewModelV2 followViewModel;

    /**
     * Set from the server's greeting flag in bindUserInfo, or after a successful greeting request,
     * and returned to the caller by finishWithResult.
     */
    public boolean sayHelloSent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView; requesting it after content
        // has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusUtils.setTransparentBar(this);
        StatusUtils.setStatusLightBarMode(this);

        setContentView(R.layout.multi_activity_user_center_new);
        ARouter.getInstance().inject(this);
        // Reads the uid and registers the photo-upload observer and bus subscriptions before any
        // view is looked up, so the event callbacks null-check what they touch.
        initData();
        if (TextUtils.isEmpty(uid)) {
            // 没有 uid 时页面已关闭，不再初始化
            return;
        }
        initView();
        initViewModel();
    }

    /**
     * Without a uid it shows a toast and finishes before creating anything, so callers must check
     * uid afterwards.
     */
    public final void initData() {
        if (getIntent() != null) {
            uid = getIntent().getStringExtra("uid");
        }

        if (TextUtils.isEmpty(uid)) {
            ToastUtils.showToast("数据有问题~");
            finish();
            return;
        }

        photoWallViewModel = new ViewModelProvider(this).get(MultiPhotoWallViewModel.class);
        // Each uploaded path is inserted at the front of the cached album list, and the whole wall
        // is rebuilt from that list, switching from the avatar view to the wall. The success toast
        // shows for every emitted value, even an empty one.
        photoWallViewModel.getAddPhotoWallPath().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String url) {
                ToastUtils.showToast("上传成功!");
                if (!TextUtils.isEmpty(url) && userBean != null) {
                    MultiUserBean.Covers cover = new MultiUserBean.Covers();
                    cover.setUrl(url);
                    ArrayList<String> albums = new ArrayList<>();
                    if (userBean.getAlbum_list() != null) {
                        // Mutates userBean's own list so the new photo stays at the front. For
                        // example, albums [a, b] plus upload c gives [c, a, b].
                        userBean.getAlbum_list().add(0, cover);
                        for (MultiUserBean.Covers album : userBean.getAlbum_list()) {
                            albums.add(album.getUrl());
                        }
                    } else {
                        // With no album list, the wall shows only the new photo and userBean is
                        // left unchanged, so the next bindUserInfo from onResume replaces it with
                        // server data.
                        albums.add(url);
                    }
                    // Skips the view updates when the upload finishes after the activity has begun
                    // finishing.
                    if (!isFinishing()) {
                        photoWall.initBannerView(albums, null, uid.equals(UserInfoUtils.getLoginUID()));
                        photoWall.setImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                        userIcon.setVisibility(View.GONE);
                        addButton.setVisibility(View.GONE);
                        photoWall.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        // Subscriptions through the base activity: a deleted dynamic triggers a profile reload,
        // and an empty dynamic list switches to the info tab.
        toObservable(DynamicDeletedEvent.class, event -> onDynamicDeleted(event));
        toObservable(DynamicEmptyEvent.class, event -> onDynamicEmpty(event));
    }

    private void onDynamicDeleted(DynamicDeletedEvent event) throws Exception {
        // Null-checked because the event can arrive before initViewModel has run.
        if (userCenterViewModel != null) {
            userCenterViewModel.requestUserBean(uid);
        }
    }

    private void onDynamicEmpty(DynamicEmptyEvent event) throws Exception {
        if (viewPager != null) {
            // Index 1 is the info page in fragmentList.
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Binds the views, sets up the two pages with their indicator, and sets the bottom button's
     * first action tag according to whether the profile is the user's own.
     */
    public final void initView() {
        userNameView = findViewById(R.id.tv_user_name);
        ageView = findViewById(R.id.tv_user_age);
        locationView = findViewById(R.id.tv_user_location);
        completeInfoTip = findViewById(R.id.tv_complete_info_tip);
        livingButton = findViewById(R.id.tv_living);
        progressBar = findViewById(R.id.rl_progressBar);

        backButton = findViewById(R.id.iv_back);
        userIcon = findViewById(R.id.iv_user_icon);
        photoWall = findViewById(R.id.rv_photo_wall);
        bottomButton = findViewById(R.id.tv_bottom_button);
        attentionButton = findViewById(R.id.tv_attention);
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.vp_content);
        addButton = findViewById(R.id.iv_add);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the owner's button changes with the page: the feed page gives publish (tag
                // 4) and the info page gives edit (tag 1). On another user's page, paging leaves
                // the greeting or message button as it is.
                if (uid.equals(UserInfoUtils.getLoginUID())) {
                    if (position == 0) {
                        bottomButton.setText("发布动态");
                        bottomButton.setTag(4);
                    } else if (position == 1) {
                        bottomButton.setText("编辑资料");
                        bottomButton.setTag(1);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The feed fragment comes from ARouter with the profile uid, and the navigation result is
        // cast to Fragment.
        Fragment fragment = (Fragment) ARouter.getInstance().build("/dynamic/userinfo").withString("LOGIN_UID", uid).navigation();
        MultiDataInfoFragment infoFragment = new MultiDataInfoFragment();
        fragmentList.add(fragment);
        fragmentList.add(infoFragment);
        titleList.add("  动态  ");
        titleList.add("相遇资料");

        initIndicator();

        // With two pages, a limit of 1 keeps both alive, so switching tabs rebuilds neither.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new FragmentTabPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        if (uid.equals(UserInfoUtils.getLoginUID())) {
            bottomButton.setText("发布动态");
            bottomButton.setTag(4);
            attentionButton.setVisibility(View.GONE);
        } else {
            bottomButton.setText("加好友");
            // Tag 2 maps to the greeting action in onClick; bindUserInfo may switch it to 3, the
            // message action, once data arrives.
            bottomButton.setTag(2);
            attentionButton.setVisibility(View.VISIBLE);
            // Initial not-followed state. onClick casts this tag to boolean, and bindUserInfo
            // resets it from the server flag.
            attentionButton.setTag(false);
        }
        bottomButton.setTextColor(getAppResources().getColor(R.color.white));
        bottomButton.setBackgroundResource(R.drawable.multi_bg_user_info_btn);


        // The transparent status bar lets content draw underneath it, so the back button is pushed
        // down by the status bar height.
        if (StatusUtils.isStatusBarEnabled()) {
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) backButton.getLayoutParams();
            lp.topMargin = DensityUtil.getStatusBarHeight();
        }
        bottomButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        completeInfoTip.setOnClickListener(this);
        livingButton.setOnClickListener(this);
        photoWall.setClickListener(this);
        attentionButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // Registers the photo wall as a lifecycle observer so it receives this activity's
        // lifecycle events.
        getLifecycle().addObserver(photoWall);
    }

    /**
     * Creates the user-center and follow ViewModels and observes their results. Profile data,
     * errors and follow changes all arrive through these LiveData observers on the main thread.
     */
    public final void initViewModel() {
        userCenterViewModel = new ViewModelProvider(this).get(MultiUserCenterViewModel.class);
        userCenterViewModel.getUserBean().observe(this, new Observer<MultiUserBean>() {
            @Override
            public void onChanged(MultiUserBean multiUserBean) {
                // The loading overlay is hidden on the first data delivery and stays hidden on
                // later reloads.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                bindUserInfo(multiUserBean);
            }
        });

        // Server error flags and transport failures come through separate LiveData and go to the
        // matching shared error handlers.
        userCenterViewModel.getErrorResult().observe(this, new Observer<WrapErrorBean>() {
            @Override
            public void onChanged(WrapErrorBean wrapErrorBean) {
                if (wrapErrorBean != null)
                    HandleErrorUtils.handleErrorResult(wrapErrorBean.getFlag(), wrapErrorBean.getMsg(), MultiUserCenterActivity.this);
            }
        });

        userCenterViewModel.getThrowableResult().observe(this, new Observer<Throwable>() {
            @Override
            public void onChanged(Throwable throwable) {
                if (throwable != null)
                    HandleErrorUtils.showSystemErrorByRetrofit(throwable, MultiUserCenterActivity.this, "MultiUserCenterActivity");
            }
        });

        followViewModel = new ViewModelProvider(this).get(FollowViewModelV2.class);
        followViewModel.subscribeFollowStatus().observe(this, new Observer<FollowResultEvent>() {
            @Override
            public void onChanged(FollowResultEvent event) {
                // Only events for this profile's uid update the button.
                if (event != null && attentionButton != null && TextUtils.equals(uid, event.getUid())) {
                    // Operate 2 sets the followed state and 3 the not-followed state. Each one
                    // also notifies EventManager observers with the profile uid, provided a user
                    // bean is cached.
                    if (event.getOperate() == 2) {
                        attentionButton.setText("已关注");
                        attentionButton.setTag(true);
                        if (userBean != null && !TextUtils.isEmpty(userBean.getUid())) {
                            EventManager.getDefault().nodifyObservers(new FollowEvent(), userBean.getUid());
                        }
                    } else if (event.getOperate() == 3) {
                        attentionButton.setText("+ 关注");
                        attentionButton.setTag(false);
                        if (userBean != null && !TextUtils.isEmpty(userBean.getUid())) {
                            EventManager.getDefault().nodifyObservers(new UnFollowEvent(), userBean.getUid());
                        }
                    }
                }
            }
        });
        // Follow status is fetched only for another user's page, since the attention button is
        // hidden on one's own.
        if (!uid.equals(UserInfoUtils.getLoginUID())) {
            followViewModel.getFollow(uid);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no intent data stop here, so neither the refresh event nor the photo
        // selector sees them.
        if (data == null) {
            return;
        }
        // 1110 is the request code used when opening the publish screen in onClick. A successful
        // publish posts a DynamicOnRefreshEvent on V6RxBus.
        if (requestCode == 1110 && resultCode == RESULT_OK) {
            DynamicOnRefreshEvent dynamicOnRefreshEvent = new DynamicOnRefreshEvent();
            V6RxBus.INSTANCE.postEvent(dynamicOnRefreshEvent);
        } else if (photoSelector != null) {
            // Any other result goes to the photo selector, if one has been created.
            photoSelector.onActicityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes through finishWithResult, so the caller always gets the greeting flag and
        // the uid.
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // No action runs until bindUserInfo has stored a user, which also guarantees that the
        // attention button's tag has been set to a Boolean.
        if (userBean == null)
            return;
        if (v.getId() == R.id.tv_bottom_button) {
            //发动态，编辑资料，加好友，关注，打招呼
            int type = (int) v.getTag();
            if (type == 4) {
                //发布动态
                if (UserInfoUtils.isLoginWithTips()) {
                    ARouter.getInstance().build("/dynamic/send_dynamic_activity").navigation(this, 1110);
                }
            } else if (type == 2) {
                //打招呼
                sayHelloOrShowPayDialog(uid);
            } else if (type == 3) {
                //发消息
                if (UserInfoUtils.isLoginWithTips(this)) {
                    if (userBean != null) {
                        IM6IntentUtils.startIM6Conversation(this, true, uid, userBean.getAlias(), null);
                    }
                }
            } else if (type == 1) {
                // Owner's edit action; the same screen opens from the incomplete-info tip.
                IntentUtils.gotoMultiEditUserInfoActivity(this, 101, userBean);
            }

        } else if (v.getId() == R.id.iv_back) {
            finishWithResult();
        } else if (v.getId() == R.id.tv_complete_info_tip) {
            IntentUtils.gotoMultiEditUserInfoActivity(this, 101, userBean);
        } else if (v.getId() == R.id.tv_living) {
            // The live button only shows when the room has a non-empty uid, and this check repeats
            // that guard for the click.
            if (userBean != null && userBean.getOnRoom() != null && !TextUtils.isEmpty(userBean.getOnRoom().getUid())) {
                IntentUtils.startVideoLoveActivity(userBean.getOnRoom().getRid(),
                        userBean.getOnRoom().getUid(), false, false);
            }
        } else if (v.getId() == R.id.tv_attention) {
            // Tag true means already following, so unfollowing asks for confirmation first, while
            // following is sent at once. The button text changes only when the follow ViewModel
            // reports the result.
            boolean isFollow = (boolean) attentionButton.getTag();
            if (isFollow) {
                DialogUtils dialogUtils = new DialogUtils(MultiUserCenterActivity.this);
                dialogUtils.createConfirmDialog(11, "提示",
                        getResources().getString(R.string.cancle_attention_tips, userBean.getAlias()), "再看看", "确认", new DialogUtils.DialogListener() {
                            @Override
                            public void negative(int id) {
                            }

                            @Override
                            public void positive(int id) {
                                followViewModel.cancelFollow(userBean.getUid());
                            }
                        }).show();
            } else {
                followViewModel.addFollow(userBean.getUid(), "fup_follow");
            }
        } else if (v.getId() == R.id.iv_add) {
            openPhotoSelector();
        }
    }

    @Override
    public void onClickAdd() {
        // Called by the photo wall's add item; it shares the picker with the add button.
        openPhotoSelector();
    }

    /**
     * Starts the picker and uploads the chosen file through the photo-wall ViewModel. The uploaded
     * path then arrives in the observer registered in initData.
     */
    public final void openPhotoSelector() {
        if (photoSelector == null) {
            photoSelector = new SelectPhotoUtils();
        }
        photoSelector.startSelectPhoto(this, 1024, new SelectPhotoUtils.SelectPhotoListener() {
            @Override
            public void resultFilePath(String filePath) {
                // An empty path means nothing was picked, so nothing is uploaded.
                if (TextUtils.isEmpty(filePath)) {
                    ToastUtils.showToast("请选择图片");
                    return;
                }
                try {
                    if (photoWallViewModel != null) {
                        photoWallViewModel.uploadPhotoWall(filePath);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    ToastUtils.showToast("上传失败，请重试~");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the profile each time the page returns to the foreground, so edits made in
        // screens opened from here show up on return.
        userCenterViewModel.requestUserBean(uid);
    }

    /**
     * Caches the bean, fills the header, chooses between avatar and photo wall, and sets the
     * bottom and attention buttons from the server flags. A null bean leaves everything as it was.
     */
    public final void bindUserInfo(MultiUserBean multiBean) {
        if (multiBean == null) {
            return;
        }
        userBean = multiBean;
        //设置个人资料
        userNameView.setText(getAppResources().getString(R.string.multi_user_center_user_name, multiBean.getAlias(), multiBean.getRid()));
        Drawable drawable;
        // Sex "2" gets the girl icon and its badge background; any other value, null included,
        // gets the boy pair.
        if ("2".equals(multiBean.getSex())) {
            drawable = getAppResources().getDrawable(cn.v6.R.drawable.multi_love_girl);
            ageView.setBackground(getAppResources().getDrawable(cn.v6.R.drawable.multi_shape_ff68bb_5dp));
        } else {
            drawable = getAppResources().getDrawable(cn.v6.R.drawable.multi_love_boy);
            ageView.setBackground(getAppResources().getDrawable(cn.v6.R.drawable.multi_shape_648df7_5dp));
        }
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
        // size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ageView.setCompoundDrawables(drawable, null, null, null);
        ageView.setText(multiBean.getAge());
        locationView.setText(TextUtils.isEmpty(multiBean.getCityName())?"未知":multiBean.getCityName());

        // The incomplete-info tip appears only on one's own page and only when showPerfect is "1".
        if ("1".equals(multiBean.getShowPerfect()) && uid.equals(UserInfoUtils.getLoginUID())) { //1 需要展示 0不需要
            completeInfoTip.setVisibility(View.VISIBLE);
        } else {
            completeInfoTip.setVisibility(View.GONE);
        }

        //当前直播间隔按钮
        if (multiBean.getOnRoom() != null && !"-1".equals(multiBean.getOnRoom().getVideoTemplate())
                && !TextUtils.isEmpty(multiBean.getOnRoom().getUid()) && !"0".equals(multiBean.getOnRoom().getUid()) && !uid.equals(UserInfoUtils.getLoginUID())) {
            // Reached only when the room exists, its template is not "-1", its uid is neither
            // empty nor "0", and the page belongs to someone else.
            livingButton.setVisibility(View.VISIBLE);
            livingButton.setText(multiBean.getOnRoom().getTemplateAlias());
            // The animated dot is started by hand after being attached; a null drawable skips the
            // start.
            AnimationDrawable animationDrawable = (AnimationDrawable) ContextCompat.getDrawable(this, R.drawable.anim_personal_dot);
            livingButton.setCompoundDrawablesWithIntrinsicBounds(animationDrawable, null, null, null);
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        } else {
            livingButton.setVisibility(View.GONE);
        }

        //设置照片墙
        if (multiBean.getAlbum_list() == null || multiBean.getAlbum_list().size() == 0) {
            // An empty or missing album falls back to the single avatar, and only the owner gets
            // the add button.
            userIcon.setVisibility(View.VISIBLE);
            if (uid.equals(UserInfoUtils.getLoginUID())) {
                //登录用户,显示添加按钮
                addButton.setVisibility(View.VISIBLE);
            } else {
                //非登录用户不能增加照片
                addButton.setVisibility(View.GONE);
            }

            photoWall.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(multiBean.getPicuser())) {
                userIcon.setImageURI(multiBean.getPicuser());
            } else {
                // Without an avatar URL, a default image from the static path is shown.
                String url = UrlUtils.getStaticDrawablePath("love_default_icon.png");
                userIcon.setImageURI(url);
            }
        } else {
            userIcon.setVisibility(View.GONE);
            addButton.setVisibility(View.GONE);
            photoWall.setVisibility(View.VISIBLE);
            ArrayList<String> albums = new ArrayList<>();
            for (MultiUserBean.Covers cover : multiBean.getAlbum_list()) {
                albums.add(cover.getUrl());
            }
            // The wall is rebuilt from the current album list on every bind.
            photoWall.initBannerView(albums, null, uid.equals(UserInfoUtils.getLoginUID()));
            photoWall.setImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }

        //设置底部按钮
        if (!uid.equals(UserInfoUtils.getLoginUID())) { //只有他人主页才切换打招呼/发消息按钮
            // IsHello "1" means a greeting was already sent, so the button becomes the outlined
            // message action (tag 3). Otherwise it is the filled greeting action (tag 2). The same
            // message style is applied after a successful greeting request.
            if ("1".equals(multiBean.getIsHello())) {
                sayHelloSent = true;
                bottomButton.setText("发消息");
                bottomButton.setTag(3);
                bottomButton.setTextColor(getAppResources().getColor(R.color.multi_fe426c));
                bottomButton.setBackgroundResource(R.drawable.multi_frame_user_info_btn);
            } else {
                sayHelloSent = false;
                bottomButton.setText("打招呼");
                bottomButton.setTag(2);
                bottomButton.setTextColor(getAppResources().getColor(R.color.white));
                bottomButton.setBackgroundResource(R.drawable.multi_bg_user_info_btn);
            }
        }
        // The attention tag is reset on every bind, even on one's own page, where the button is
        // hidden.
        if ("1".equals(multiBean.getIsFav())) {
            attentionButton.setText("已关注");
            attentionButton.setTag(true);
        } else {
            attentionButton.setText("+ 关注");
            attentionButton.setTag(false);
        }
    }

    /**
     * Always reports RESULT_OK with the greeting flag and the uid, whether the page is left with
     * the back key or the back button.
     */
    public final void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("isSayHello", sayHelloSent);
        intent.putExtra("uid", uid);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Resources come from the context held by ContextHolder rather than from this activity.
     */
    public final Resources getAppResources() {
        return ContextHolder.getContext().getResources();
    }

    /**
     * Shows the pay dialog once when the need-pay flag is set and the shown flag is not; otherwise
     * it sends the greeting. Trace: a success with useMoneyNext "1" saves the need flag. The next
     * call finds that flag set and the shown flag unset, so it shows the dialog and marks it
     * shown. When the dialog calls onPaySayHello, this method runs again, finds the shown flag
     * set, and sends the request.
     */
    public final void sayHelloOrShowPayDialog(String uid) {
        //付费打招呼
        if (isNeedShowPayDialog() && !isPayDialogShown()) {
            MultiSayHelloNextPayDialogFragment.newInstance(uid, buildSayHelloUser(), -1).setPaySayHelloListener(this).show(getSupportFragmentManager(), "");
            // Marked right after showing, so the dialog's callback into this method goes straight
            // to the request.
            markPayDialogShown();
        } else {
            new MultiCommonRequest().sayHello(uid, new ObserverCancelableImpl<>(new RetrofitCallBack<SayHelloContentBean>() {
                @Override
                public void onSucceed(SayHelloContentBean bean) {
                    // A useMoneyNext of "1" stores the need-pay flag, so the next greeting goes
                    // through the pay dialog first.
                    if (bean.getUseMoneyNext().equals("1")) {
                        saveNeedShowPayDialog();
                    }
                    // On success the button turns into the message action, and the flag returned
                    // on exit is set.
                    sayHelloSent = true;
                    bottomButton.setText("发消息");
                    bottomButton.setTag(3);
                    bottomButton.setTextColor(getAppResources().getColor(R.color.multi_fe426c));
                    bottomButton.setBackgroundResource(R.drawable.multi_frame_user_info_btn);
                }

                @Override
                public void error(Throwable e) {

                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    // mActivity comes from the base activity.
                    HandleErrorUtils.handleErrorResult(code, msg, mActivity);
                }
            }));
        }
    }

    /**
     * Reads the need-pay flag from the local store. The key joins a fixed prefix, the value of
     * TimeUtils.getCurentTimeDT() and the logged-in multi user's uid. With no such user it returns
     * false.
     */
    public final boolean isNeedShowPayDialog() {
        if (UserInfoUtils.getMultiUserBean() != null && !TextUtils.isEmpty(UserInfoUtils.getMultiUserBean().getUid())) {
            return (boolean) LocalKVDataStore.get("key_sayhello_need_show_pay_dialog_" + TimeUtils.getCurentTimeDT() + UserInfoUtils.getMultiUserBean().getUid(), false);
        }
        return false;
    }

    /**
     * Writes to the same key that isNeedShowPayDialog reads; nothing is stored without a logged-in
     * multi user.
     */
    public final void saveNeedShowPayDialog() {
        if (UserInfoUtils.getMultiUserBean() != null && !TextUtils.isEmpty(UserInfoUtils.getMultiUserBean().getUid())) {
            LocalKVDataStore.put("key_sayhello_need_show_pay_dialog_" + TimeUtils.getCurentTimeDT() + UserInfoUtils.getMultiUserBean().getUid(), true);
        }
    }

    /**
     * Uses a prefix separate from the need-pay flag, so needing the dialog and having shown it are
     * tracked apart.
     */
    public final void markPayDialogShown() {
        if (UserInfoUtils.getMultiUserBean() != null && !TextUtils.isEmpty(UserInfoUtils.getMultiUserBean().getUid())) {
            LocalKVDataStore.put("key_sayhello_showed_pay_dialog_" + TimeUtils.getCurentTimeDT() + UserInfoUtils.getMultiUserBean().getUid(), true);
        }
    }

    /**
     * Reads the key that markPayDialogShown writes.
     */
    public final boolean isPayDialogShown() {
        if (UserInfoUtils.getMultiUserBean() != null && !TextUtils.isEmpty(UserInfoUtils.getMultiUserBean().getUid())) {
            return (boolean) LocalKVDataStore.get("key_sayhello_showed_pay_dialog_" + TimeUtils.getCurentTimeDT() + UserInfoUtils.getMultiUserBean().getUid(), false);
        }
        // With no logged-in multi user this reports the dialog as already shown, so sayHelloOrShowPayDialog goes
        // straight to the request.
        return true;
    }

    /**
     * Copies avatar, alias, sex and age from the cached profile for the pay dialog.
     */
    public final MultiSayHelloUserBean buildSayHelloUser() {
        MultiSayHelloUserBean bean = new MultiSayHelloUserBean();
        if (userBean != null) {
            bean.setPicuser(userBean.getPicuser());
        }
        bean.setAlias(userBean.getAlias());
        bean.setSex(userBean.getSex());
        bean.setAge(userBean.getAge());
        return bean;
    }

    @Override
    public void onPaySayHello(String uid, int requestCode) {
        // The dialog's confirm callback. Re-entering sayHelloOrShowPayDialog sends the request,
        // because the dialog was already marked shown.
        sayHelloOrShowPayDialog(uid);
    }

    /**
     * Builds a non-adjusting, scrollable tab strip with one bold title per entry in titleList and
     * a fixed 36dp line indicator. It then binds the strip to the ViewPager so swipes and tab taps
     * stay in sync.
     */
    public final void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from fragmentList while the titles come from titleList, so the
                // two lists must have the same length.
                return fragmentList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtil.dip2px(36));
                indicator.setLineHeight(DensityUtil.dip2px(3));
                indicator.setRoundRadius(DensityUtil.dip2px(2));
                indicator.setColors(Color.parseColor("#ff3333"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#191919"));
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Tapping a title selects the page at the same index.
                simplePagerTitleView.setOnClickListener(v -> selectTab(index, v));
                return simplePagerTitleView;
            }

            private void selectTab(int index, View v) {
                Tracker.onClick(v);
                viewPager.setCurrentItem(index);
            }
        });
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * Serves pages from the lists it is given. It keeps the activity's own list references, so
     * later changes to those lists show up here.
     */
    public static class FragmentTabPagerAdapter extends FragmentStatePagerAdapter {
        public List<Fragment> fragments;
        public List<String> titles;

        public FragmentTabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        @NonNull
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment instead of creating a new one per position.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Both overrides only delegate to the base class.
            return super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }
    }

    /**
     * Swaps the back icon between white and black as the app bar scrolls.
     */
    public static class ImageViewBehavior extends CoordinatorLayout.Behavior<View> {
        public float scrollRange;

        public ImageViewBehavior() {
        }

        public ImageViewBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean layoutDependsOn(@NotNull CoordinatorLayout parent, @NotNull View child, @NotNull View dependency) {
            if (dependency instanceof AppBarLayout) {
                // The scroll range is 360dp minus the child's height. For example, at density 3
                // with a 96px child it is 1080 - 96 = 984px.
                scrollRange = DensityUtil.dip2px(360) - child.getHeight();
                return true;
            }
            return false;
        }

        @Override
        public boolean onDependentViewChanged(@NotNull CoordinatorLayout parent, @NotNull View child, View dependency) {
            // Progress is the distance the app bar has moved, divided by that range and capped at
            // 1. In the example, a bar at y = -492 gives 0.5, which already switches to the black
            // icon.
            float progress = Math.abs(dependency.getY()) / scrollRange;
            if (progress > 1.0f) {
                progress = 1;
            }
            if (progress >= 0.5) {
                //黑色
                if (child instanceof ImageView) {
                    // Only the view with the back-button id changes; other ImageViews using this
                    // behavior are left alone.
                    if (child.getId() == R.id.iv_back) {
                        ImageView imageView = (ImageView) child;
                        imageView.setImageResource(R.drawable.icon_back_black);
                    }
                }
            } else {
                if (child instanceof ImageView) {
                    if (child.getId() == R.id.iv_back) {
                        ImageView imageView = (ImageView) child;
                        imageView.setImageResource(R.drawable.icon_back_white);
                    }
                }
            }
            return true;
        }
    }

    /**
     * Fades the attached view in as the app bar scrolls away, using the same range rule as
     * ImageViewBehavior.
     */
    public static class ConstraintBehavior extends CoordinatorLayout.Behavior<View> {
        public float scrollRange;

        public ConstraintBehavior() {
        }

        public ConstraintBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean layoutDependsOn(@NotNull CoordinatorLayout parent, @NotNull View child, @NotNull View dependency) {
            if (dependency instanceof AppBarLayout) {
                scrollRange = DensityUtil.dip2px(360) - child.getHeight();
                return true;
            }
            return false;
        }

        @Override
        public boolean onDependentViewChanged(@NotNull CoordinatorLayout parent, View child, View dependency) {
            float progress = Math.abs(dependency.getY()) / scrollRange;
            if (progress > 1.0f) {
                progress = 1;
            }
            // Alpha runs from 0 with the bar at rest to 1 once it has moved the full range. For
            // example, with a 984px range, a bar at y = -246 gives 0.25.
            child.setAlpha(progress);
            return true;
        }
    }
}
