/*
 * Two-tab screen for adding friends and group chats, held in a ViewPager2 that cannot be swiped
 * and switched by taps on a MagicIndicator tab strip. The launch intent picks the starting tab and
 * supplies the chat type and group id to the page adapter. A silent permission check at creation
 * sets canCreateGroup. The create-group button, shown only on the group tab, then opens a popup of
 * create options, or, while the flag is false, runs a visible check that opens the contact picker
 * when creation is allowed. The popup's other items route to the fans-group creation and
 * my-group-list screens.
 */
package cn.v6.im6moudle.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import cn.v6.im6moudle.adapter.AddFriendAndGroupPagerAdapter;
import cn.v6.im6moudle.bean.IMGroupIsCanCreateGroupBean;
import cn.v6.im6moudle.request.IMGroupIsCanCreateGroupRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.ViewPagerHelper2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.widget.CustomLayoutPagerTitleView;
import com.widget.CustomSimplePagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

@Route(path = "/im6/im_add_friend_and_group_activity")
public class IM6AddFriendAndGroupActivity extends IMNewMessageDialogBaseActivity {

    /**
     * canCreateGroup is set only by a successful check of type "1" and is never reset to false
     * here.
     */
    public boolean isGroup, canCreateGroup = false;
    public String chatType;
    public String groupId;
    /**
     * Index 0 is the friends page and 1 the group page; the title, the create button and the tab
     * count all follow this order.
     */
    public final String[] tabTitles = {"好友", "群聊"};

    public MagicIndicator magicIndicator;
    public ViewPager2 viewPager;
    public TextView titleView;
    public TextView createGroupView;

    /**
     * Built on first use in showCreatePopup and reused afterwards.
     */
    public QMUIPopup createPopup = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_addfriends);
        // A type "1", mode 0 check is silent and only records the flag; its answer may arrive
        // after the views below exist.
        checkCanCreateGroup(this, "1", 0);
        // Intent data must be read before initView, which hands chatType and groupId to the
        // adapter and picks the start page from isGroup; initNavigator comes last because it binds
        // to the pager.
        initIntentData();
        initTitleBar();
        initView();
        initNavigator();
    }

    public final void initIntentData() {
        isGroup = getIntent().getBooleanExtra("group", false);
        chatType = getIntent().getStringExtra("type");
        groupId = getIntent().getStringExtra("gid");
    }

    public final void initTitleBar() {
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        titleView = findViewById(R.id.tv_title);
        createGroupView = findViewById(R.id.tv_create_group);
        createGroupView.setOnClickListener(this::onCreateGroupClick);
    }

    public final void initView() {
        magicIndicator = findViewById(R.id.friends_indicator);
        viewPager = findViewById(R.id.friends_viewpager);
        // With swiping off, pages change only through tab taps or setCurrentItem.
        viewPager.setUserInputEnabled(false);

        AddFriendAndGroupPagerAdapter adapter = new AddFriendAndGroupPagerAdapter(this, tabTitles, chatType, groupId);
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The title mirrors the tab, and the create button shows only on the group page at
                // position 1.
                titleView.setText(tabTitles[position]);
                createGroupView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }
        });
        //默认进入添加好友页面
        viewPager.setCurrentItem(isGroup ? 1 : 0);
    }

    public final void initNavigator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Tabs do not follow drag progress, and the strip keeps the selected tab centred when it
        // scrolls.
        commonNavigator.setFollowTouch(false);
        commonNavigator.setEnablePivotScroll(true);
        commonNavigator.setScrollPivotX(0.5f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CustomSimplePagerTitleView simplePagerTitleView = new CustomSimplePagerTitleView(context);
                // Selection is shown only by the selected text color and background drawable,
                // since getIndicator returns null.
                simplePagerTitleView.setNormalColor(Color.parseColor("#1E1F21"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setTextSize(12);
                simplePagerTitleView.setSelectBackgroundResource(R.drawable.shape_ffff4d78__12dp);
                simplePagerTitleView.setNormalBackgroundResource(R.drawable.transparent);
                simplePagerTitleView.setPadding(DensityUtil.dip2px(12), DensityUtil.dip2px(4), DensityUtil.dip2px(12), DensityUtil.dip2px(4));
                simplePagerTitleView.setOnClickListener(v -> onTabClick(index, v));

                // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height; the 5 dp right margin
                // spaces the tabs apart.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -1);
                lp.rightMargin = DensityUtil.dip2px(5);
                simplePagerTitleView.setLayoutParams(lp);

                // The navigator receives the wrapper, not the simple title view, as each tab.
                CustomLayoutPagerTitleView customLayoutPagerTitleView = new CustomLayoutPagerTitleView(context);
                customLayoutPagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return customLayoutPagerTitleView;
            }

            private void onTabClick(int index, View v) {
                Tracker.onClick(v);
                viewPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        // Keeps the tab strip's selection in step with the pager's page changes.
        ViewPagerHelper2.INSTANCE.bind(magicIndicator, viewPager);
    }

    private void onBackClick(View v) {
        Tracker.onClick(v);
        finish();
    }

    private void onCreateGroupClick(View v) {
        Tracker.onClick(v);
        // If the flag is false, a type "0", mode 1 check runs instead. It toasts on denial or
        // error and opens the contact picker when allowed, but it does not set the flag, so the
        // next tap checks again.
        if (canCreateGroup) {
            showCreatePopup();
        } else {
            checkCanCreateGroup(this, "0", 1);
        }
    }

    public final void showCreatePopup() {
        // Inflated and wired only once; later calls just show the same popup again.
        if (createPopup == null) {
            final View popView = LayoutInflater.from(this).inflate(R.layout.pop_create_im_group, null, true);
            popView.findViewById(R.id.tv_create_group).setOnClickListener(this::onCreatePopupItemClick);
            popView.findViewById(R.id.tv_create_fans_group).setOnClickListener(this::onCreateFansGroupClick);
            popView.findViewById(R.id.tv_convert_fans_group).setOnClickListener(this::onConvertFansGroupClick);
            // -2 gives a wrap-content width; the popup has no arrow and closes on an outside
            // touch.
            createPopup = QMUIPopups.popup(this, -2)
                    .arrow(false)
                    .preferredDirection(1)
                    .view(popView)
                    .offsetYIfBottom(DensityUtil.dip2px(9))
                    .dismissIfOutsideTouch(true)
                    .animStyle(3);

        }
        // Anchored to the create-group button in the title bar.
        createPopup.show(createGroupView);
    }

    private void onCreatePopupItemClick(View v) {
        Tracker.onClick(v);
        if (createPopup != null) {
            createPopup.dismiss();
        }
        // The plain create item always re-runs the visible check instead of trusting
        // canCreateGroup, so the picker opens only on a fresh allowed answer.
        checkCanCreateGroup(this, "0", 1);
    }

    private void onCreateFansGroupClick(View v) {
        Tracker.onClick(v);
        if (createPopup != null) {
            createPopup.dismiss();
        }
        // The fans-group items dismiss the popup first and navigate without any permission check.
        ARouter.getInstance().build("/im6/im_direct_create_fans_group_activity").navigation(this);
    }

    private void onConvertFansGroupClick(View v) {
        Tracker.onClick(v);
        if (createPopup != null) {
            createPopup.dismiss();
        }
        ARouter.getInstance().build("/im6/im_my_group_list_activity").navigation(this);
    }

    /**
     * Mode 1 opens the contact picker (select type 1) when allowed. Type "1" sets the flag and
     * never toasts on denial. A null bean and any IsCanCreate value other than "1"/"0" do nothing;
     * request errors and error codes toast only for checks not of type "1".
     */
    public final void checkCanCreateGroup(final Activity activity, final String type, final int mode) {
        // Trace: at creation, type "1" mode 0 with IsCanCreate "1" sets canCreateGroup and does
        // nothing else. On a tap while the flag is false, type "0" mode 1 with "1" opens the
        // picker but leaves the flag false, and with "0" it shows the server errmsg. The type is
        // also passed into the request itself.
        new IMGroupIsCanCreateGroupRequest().isCanCreateGroup(new ObserverCancelableImpl<>(new RetrofitCallBack<IMGroupIsCanCreateGroupBean>() {
            @Override
            public void onSucceed(IMGroupIsCanCreateGroupBean iMGroupIsCanCreateGroupBean) {
                if (null == iMGroupIsCanCreateGroupBean) {
                    return;
                }
                if ("1".equals(iMGroupIsCanCreateGroupBean.getIsCanCreate())) {
                    if ("1".equals(type)) {
                        canCreateGroup = true;
                    }
                    if (mode == 1) {
                        ARouter.getInstance()
                                .build("/im6/im_6_group_contact_activity")
                                .withInt("key_group_select_contact_type", 1)
                                .navigation(activity);
                    }
                } else if ("0".equals(iMGroupIsCanCreateGroupBean.getIsCanCreate())) {
                    if (!"1".equals(type)) {
                        ToastUtils.showToast(iMGroupIsCanCreateGroupBean.getErrmsg());
                    }
                }
            }

            @Override
            public void error(Throwable throwable) {
                if (!"1".equals(type)) {
                    ToastUtils.showToast("网络异常，请稍后重试");
                }
            }

            @Override
            public void handleErrorInfo(String code, String errorMsg) {
                if (!"1".equals(type)) {
                    ToastUtils.showToast(errorMsg);
                }
            }
        }), type);
    }

}
