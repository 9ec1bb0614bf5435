/*
 * Shows a sticky-header list of games and keeps it in step with app installs. onCreate sets up the
 * title bar, finds the views, slides the layout in from the right, starts a network request, and
 * registers a package receiver. The request result is copied into gameItems, the list the adapter
 * was built over, and the adapter is then told to redraw. The request callback is kept in
 * callbacksManager so onDestroy can cancel it, and the receiver is unregistered there as well.
 * initView must run before playEntranceAnimation and initData, because both read the fields it
 * sets.
 */
package cn.v6.garnetro.ui.phone;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.GameCenterAdapter;
import cn.v6.garnetro.bean.GameCenterBean;
import cn.v6.garnetro.bean.GetGameListForRoomBean;
import cn.v6.garnetro.bean.RoomMoreGameBean;
import cn.v6.garnetro.request.GetGameListForRoomRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.constants.CommonStrs;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.CallbacksManager;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.AppSclickManager;

import com.bytedance.applog.tracker.Tracker;
import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;

/**
 * 游戏中心activity
 *
 */

public class GameCenterActivity extends BaseFragmentActivity {

    public StickyListHeadersListView stickyListView;
    public RelativeLayout gameCenterLayout;
    public int screenWidth = 0;
    public AppReceiver appReceiver;
    public Dialog dialog;
    public GameCenterAdapter gameCenterAdapter;
    public ArrayList<GameCenterBean> gameItems;
    public CallbacksManager callbacksManager = new CallbacksManager();

    /**
     * Listens for package added or removed broadcasts and has the adapter refresh its app info and
     * redraw. It relies on gameCenterAdapter, which initData creates before onCreate registers
     * this receiver.
     */
    public class AppReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                gameCenterAdapter.updateAppInfo();
                gameCenterAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉activity类型头标
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Android requires window features such as no-title to be requested before content is set,
        // so this call must follow requestWindowFeature.
        setContentView(R.layout.phone_activity_game_center);
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null, null,
                getResources().getString(R.string.game_center), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        finish();
                    }
                }, null);

        // initView sets screenWidth, gameCenterLayout and stickyListView, which the next two calls
        // use. initData runs before registerAppReceiver, so the adapter exists when the first
        // broadcast arrives.
        initView();
        playEntranceAnimation();
        initData();
        registerAppReceiver();
        AppSclickManager.getInstance().send(AppSclickManager.Page.INDEX, AppSclickManager.Area.U_PANEL, AppSclickManager.Mod.GAME);

    }

    @Override
    public void onDestroy() {
        // A dialog still showing is dismissed here so its window does not outlive the activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        // Pairs with the registration done in registerAppReceiver during onCreate.
        unregisterReceiver(appReceiver);
        appReceiver = null;
        // The request callback that initData added is cancelled through the manager before the
        // field is cleared.
        callbacksManager.cancelAll();
        callbacksManager = null;
        super.onDestroy();
    }

    public final void initView() {
        // The width is in pixels and becomes the starting x offset of the entrance animation.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        gameCenterLayout = (RelativeLayout) findViewById(R.id.rl_game_center);
        stickyListView = (StickyListHeadersListView) findViewById(R.id.lv_sticky_game_center);
    }

    public final void initData() {
        gameItems = new ArrayList<GameCenterBean>();
        gameCenterAdapter = new GameCenterAdapter(this, gameItems);
        stickyListView.setAdapter(gameCenterAdapter);
        ObserverCancelableImpl<GetGameListForRoomBean> callback = new ObserverCancelableImpl(new ShowRetrofitCallBack<GetGameListForRoomBean>() {
            @Override
            public void onSucceed(GetGameListForRoomBean bean) {
                GameCenterBean gameCenterBean;
                // The list is cleared first, so a repeated success replaces the entries instead of
                // appending a second copy.
                gameItems.clear();
                // Items from getGame are tagged "A" and come first. They carry type, url, uid,
                // title and rank.
                for (RoomMoreGameBean rmBean : bean.getGame()) {
                    gameCenterBean = new GameCenterBean();
                    gameCenterBean.setGameType("A");// 第一组数据
                    gameCenterBean.setType(rmBean.getType());
                    gameCenterBean.setUrl(rmBean.getUrl());
                    gameCenterBean.setUid(rmBean.getUid());
                    gameCenterBean.setTitle(rmBean.getTitle());
                    gameCenterBean.setName(rmBean.getName());
                    gameCenterBean.setRank(rmBean.getRank());
                    gameCenterBean.setDesc(rmBean.getDesc());
                    gameCenterBean.setPicurl(rmBean.getPicurl());
                    gameItems.add(gameCenterBean);
                }
                // Items from getYunying are tagged "B" and follow the first group in server order.
                // They carry gid, apkurl, and the package and class names instead.
                for (GetGameListForRoomBean.YunYingBean yyBean : bean.getYunying()) {
                    gameCenterBean = new GameCenterBean();
                    gameCenterBean.setGameType("B");// 第二组数据
                    gameCenterBean.setGid(yyBean.getGid());
                    gameCenterBean.setApkurl(yyBean.getApkurl());
                    gameCenterBean.setName(yyBean.getGameName());
                    gameCenterBean.setDesc(yyBean.getDesc());
                    gameCenterBean.setPackagename(yyBean.getPackageName());
                    gameCenterBean.setClassname(yyBean.getClassname());
                    gameCenterBean.setPicurl(yyBean.getPicurl());
                    gameItems.add(gameCenterBean);
                }
                gameCenterAdapter.notifyDataSetChanged();
            }

            @Override
            public Activity getShowActivity() {
                return GameCenterActivity.this;
            }

            // Failures are ignored, so after an error the list keeps whatever it held before,
            // which is empty on a first load.
            @Override
            public void error(Throwable throwable) {

            }

            @Override
            public void handleErrorInfo(String code, String msg) {

            }
        });
        GetGameListForRoomRequest gameListForRoomRequest = new GetGameListForRoomRequest(callback);
        gameListForRoomRequest.getGameListForRoom("0", "0");
        // The callback is registered here so onDestroy can cancel it through callbacksManager.
        callbacksManager.addCallback(callback);
    }

    /**
     * 游戏中心界面进场动画
     */
    public final void playEntranceAnimation() {
        // The layout starts one screen width to the right and moves to its place. For example, on
        // a 1080-pixel screen it starts at x offset 1080 and moves to 0 over 250 ms, speeding up
        // as it goes.
        TranslateAnimation show = new TranslateAnimation(screenWidth, 0, 0, 0);
        show.setDuration(250);
        show.setInterpolator(new AccelerateInterpolator());
        gameCenterLayout.startAnimation(show);
    }

    @SuppressLint("WrongConstant")
    public final void registerAppReceiver() {
        IntentFilter filter = null;
        appReceiver = new AppReceiver();
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // not match them.
        filter.addDataScheme("package");
        // The permission argument limits delivery to senders holding
        // CommonStrs.SIXRROOMS_PERMISSION. The null handler makes onReceive run on the main
        // thread, where touching the adapter is allowed.
        registerReceiver(appReceiver, filter, CommonStrs.SIXRROOMS_PERMISSION, null);
    }
}
