/*
 * Shows four role-management fragments, switched from a popup list under the title, plus an edit
 * mode toggled by the right title button. A fresh onCreate builds the views, creates the four
 * fragment instances, wires the popup and shows the admin fragment. switchFragment hides the
 * current fragment and shows or adds the target by tag, then updates the title, currentTabIndex
 * and the edit button's visibility. toggleEditMode flips editMode and pushes it to the admin or
 * deputy fragment. The back key, a title tap while editing, and a RoomManagerEvent with flag
 * "FLAG_CANCLE_EDIT_STATE" all leave edit mode through exitEditModeIfActive. The observer is
 * attached in onCreate and detached in onDestroy.
 */
package cn.v6.garnetro.ui.phone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.RoomManagerTypeAdapter;
import cn.v6.garnetro.event.RoomManagerEvent;
import cn.v6.garnetro.ui.fragment.RoomAdminFragment;
import cn.v6.garnetro.ui.fragment.RoomDeputyFragment;
import cn.v6.garnetro.ui.fragment.RoomFollowManageFragment;
import cn.v6.garnetro.ui.fragment.RoomLoveManagerFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.widget.NoShadowListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.applog.tracker.Tracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 角色管理界面
 */
@Route(path = "/garnetro/room_manager_activity")
public class RoomManagerActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * 房间管理
     */
    public RoomAdminFragment adminFragment;
    /**
     * 房间总管
     */
    public RoomDeputyFragment deputyFragment;
    /**
     * 爱心管理
     */
    public RoomLoveManagerFragment loveManagerFragment;
    /**
     * 我管理的
     */
    public RoomFollowManageFragment followManageFragment;
    /**
     * 当前标题索引
     */
    public int currentTabIndex = 0;
    /**
     * 当前fragment编辑状态
     */
    public boolean editMode;
    /**
     * 当前显示的fragment
     */
    public Fragment currentFragment;
    /**
     * fragment管理类
     */
    public FragmentManager fragmentManager;
    /**
     * 事件监听
     */
    public EventObserver eventObserver;
    /**
     * 编辑/取消
     */
    public TextView rightTitleView;
    /**
     * 标题
     */
    public TextView titleView;

    /**
     * 点击标题弹出的条目
     */
    public NoShadowListView popupListView;
    /**
     * 点击标题弹出的popwindow
     **/
    public PopupWindow filterPopup;
    /**
     * 点击标题弹出条目的适配器
     **/
    public RoomManagerTypeAdapter typeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance is finished instead of rebuilt, so the fragment fields and their
        // tags are only ever set up from a fresh start.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        setDarkFullScreen();//暗色
        setWhiteStatusBar();//白色
        setContentView(R.layout.phone_activity_room_manager);
        // Must be set before switchFragment, which begins every transaction on it.
        fragmentManager = getSupportFragmentManager();
        //事件监听
        registerEventObserver();

        // initView must come before initListener, which needs popupListView, and initData before
        // the first switchFragment, which needs adminFragment.
        initView();
        initData();
        initListener();
        // 初始化显示
        switchFragment(adminFragment, RoomAdminFragment.TAG);
    }


    private void initView() {
        findViewById(R.id.titlebar_left).setOnClickListener(this);
        rightTitleView = (TextView) findViewById(R.id.titlebar_right);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightTitleView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        /**初始化顶部标题popwindow*/
        List<String> titleList = new ArrayList<>();
        // List positions 0–3 must match the cases in the item click listener and the
        // currentTabIndex values set in switchFragment.
        titleList.add(0, "房间管理");
        titleList.add(1, "房间总管");
        titleList.add(2, "爱心管理");
        titleList.add(3, "我管理的");
        popupListView = (NoShadowListView) View.inflate(RoomManagerActivity.this, R.layout.no_shadow_listview, null);
        popupListView.setDivider(null);
        popupListView.setVerticalScrollBarEnabled(false);
        // A focusable popup with outside touch enabled and a background drawable, so a tap outside
        // dismisses it.
        filterPopup = new PopupWindow(popupListView,
                DensityUtil.dip2px(175), DensityUtil.dip2px(180), true);
        filterPopup.setOutsideTouchable(true);
        filterPopup.setBackgroundDrawable(ContextCompat.getDrawable(RoomManagerActivity.this, R.drawable.up_pop_background));
        typeAdapter = new RoomManagerTypeAdapter(RoomManagerActivity.this, titleList);
        popupListView.setAdapter(typeAdapter);
    }

    private void initData() {
        adminFragment = new RoomAdminFragment();
        deputyFragment = new RoomDeputyFragment();
        loveManagerFragment = new RoomLoveManagerFragment();
        followManageFragment = new RoomFollowManageFragment();
    }

    private void initListener(){
        popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tracker.onItemClick(parent, view, position, id);
                // Position 3 uses the literal tag "RoomFollowManageFragment", which must equal the
                // literal compared in switchFragment.
                switch (position) {
                    case 0:
                        switchFragment(adminFragment, RoomAdminFragment.TAG);
                        break;
                    case 1:
                        switchFragment(deputyFragment, RoomDeputyFragment.TAG);
                        break;
                    case 2:
                        switchFragment(loveManagerFragment, RoomLoveManagerFragment.TAG);
                        break;
                    case 3:
                        switchFragment(followManageFragment, "RoomFollowManageFragment");
                        break;
                }

                filterPopup.dismiss();
            }
        });
    }

    /**
     * 注册事件监听
     */
    private void registerEventObserver() {
        // Ignores events that are not RoomManagerEvent or that have an empty flag.
        eventObserver = new EventObserver() {
            @Override
            public void onEventChange(Object event, String flag) {
                if (event instanceof RoomManagerEvent) {
                    if (TextUtils.isEmpty(flag))
                        return;
                    if (flag.equals("FLAG_CANCLE_EDIT_STATE"))
                        exitEditModeIfActive();
                }

            }
        };
        EventManager.getDefault().attach(eventObserver, RoomManagerEvent.class);
    }

    /**
     * 点击返回键的时候处理
     */
    @Override
    public void onBackPressed() {
        // While editing, the first back press only leaves edit mode and a second press closes the
        // screen.
        if (exitEditModeIfActive()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int id = v.getId();
        if (id == R.id.titlebar_left) {// 退出
            finish();
        } else if (id == R.id.titlebar_right) {// 编辑/取消
            toggleEditMode();
        } else if (id == R.id.tv_title) {
            // A title tap while editing leaves edit mode instead of opening the popup.
            if (editMode) {
                exitEditModeIfActive();
            } else {
                showTypePopup();
            }
        }
    }

    /**
     * 页面销毁时注销事件监听
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.getDefault().detach(eventObserver, RoomManagerEvent.class);
    }

    /**
     * 跳出编辑模式
     */
    public final boolean exitEditModeIfActive() {
        // Returns true when edit mode was active and has been turned off, so callers know the
        // action was consumed.
        if (editMode) {
            toggleEditMode();
            return true;
        }
        return false;

    }

    /**
     * 切换fragment
     */
    public final void switchFragment(Fragment target, String targetFragmentTag) {
        // Picking the fragment already shown hides and then shows it in the same transaction.
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        Fragment localFragment = fragmentManager.findFragmentByTag(targetFragmentTag);
        if (localFragment != null)
            fragmentTransaction.show(localFragment).commitAllowingStateLoss();
        else
            fragmentTransaction.add(R.id.fl_fragment_content, target, targetFragmentTag).commitAllowingStateLoss();

        // Stored as the passed instance; toggleEditMode compares it by identity with the fragment
        // fields.
        currentFragment = target;
        //编辑按钮
        rightTitleView.setVisibility(View.VISIBLE);

        //动态改变标题
        if (targetFragmentTag.equals(RoomAdminFragment.TAG)) {
            titleView.setText("房间管理");
            currentTabIndex = 0;
        } else if (targetFragmentTag.equals(RoomDeputyFragment.TAG)) {
            titleView.setText("房间总管");
            currentTabIndex = 1;
        } else if (targetFragmentTag.equals(RoomLoveManagerFragment.TAG)) {
            titleView.setText("爱心管理");
            currentTabIndex = 2;
            rightTitleView.setVisibility(View.GONE);
        } else if (targetFragmentTag.equals("RoomFollowManageFragment")) {
            titleView.setText("我管理的");
            currentTabIndex = 3;
            rightTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * 切换编辑模式
     */
    public final void toggleEditMode() {
        // Both branches invert editMode and set the button label for the new state: "编辑" when not
        // editing, "取消" when editing.
        if (editMode) {// 如果当前为编辑状态,改为false不可编辑
            editMode = !editMode;
            rightTitleView.setText("编辑");
        } else {// 如果当前为不可编辑状态,改为true可编辑
            editMode = !editMode;
            rightTitleView.setText("取消");
        }
        // Only the admin and deputy fragments receive the edit state.
        if (currentFragment == adminFragment) {
            adminFragment.refreshEditState(editMode);
        } else if (currentFragment == deputyFragment) {
            deputyFragment.refreshEditState(editMode);
        }
    }

    /**
     * 点击标题弹出type
     */
    public final void showTypePopup() {
        // The x offset centres the popup under the title: a 300px title and a 350px popup give
        // (300 - 350) / 2 = -25px. The popup is also raised by 10dp.
        filterPopup.showAsDropDown(titleView, (titleView.getWidth() - filterPopup.getWidth()) / 2, -DensityUtil.dip2px(10));
        // Highlights the row for the tab currently shown.
        typeAdapter.setSelectItem(currentTabIndex);
    }


}
