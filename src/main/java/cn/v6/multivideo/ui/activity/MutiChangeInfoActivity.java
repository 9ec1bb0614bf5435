/*
 * Hosts MutiInfoView, the form for the logged-in user's multi info, inside a title-bar screen
 * reachable by route. onCreate binds the view first, then loads the user's info into it, then
 * separately caches that info in UserInfoUtils when none is cached yet. The right title button
 * asks the view to submit, and the view's upload-success callback closes the screen; destruction
 * and activity results are forwarded to the view.
 */
package cn.v6.multivideo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import cn.v6.R;
import cn.v6.multivideo.view.MutiInfoView;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.applog.tracker.Tracker;

/**
 * ARouter opens this screen by this path string, so navigation that uses the path depends on it
 * staying unchanged.
 */
@Route(path = "/multi/chang_info")
public class MutiChangeInfoActivity extends BaseFragmentActivity {
    public MutiInfoView infoView;

    @Override
    @NonNull
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDarkFullScreen();
        setContentView(R.layout.multi_activity_change_info);
        // initView must run before initData, because initData's success callback calls
        // infoView.notifyView.
        initView();
        initData();
        fetchUserInfoIfAbsent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (infoView != null) {
            infoView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 已登录且本地没有缓存时拉取多人用户信息
     */
    public final void fetchUserInfoIfAbsent() {
        // The request is skipped when logged out or when a bean is already cached, so it adds at
        // most one extra fetch per screen, and only when nothing is cached.
        if(!UserInfoUtils.isLogin()){
            return;
        }
        if(UserInfoUtils.getMultiUserBean() != null){
            return;
        }
        MultiUserInfoRequest request = new MultiUserInfoRequest();
        request.getMutilInfo(UserInfoUtils.getLoginUID(), new ObserverCancelableImpl<>(new RetrofitCallBack<MultiUserBean>() {
            @Override
            public void onSucceed(MultiUserBean data) {
                // Only a non-null response is cached; failures are ignored, leaving the cache
                // empty.
                if (data != null) {
                    UserInfoUtils.setMultiUserBean(data);
                }
            }

            @Override
            public void error(Throwable e) {
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
            }
        }));
    }

    public final void initData() {
        MultiUserInfoRequest request = new MultiUserInfoRequest();
        request.getMutilInfo(UserInfoUtils.getLoginUID(), new ObserverCancelableImpl<>(new RetrofitCallBack<MultiUserBean>() {
            @Override
            public void onSucceed(MultiUserBean data) {
                // The response goes to the view as received, null included, with no check here.
                infoView.notifyView(data);
            }

            @Override
            public void error(Throwable e) {
                HandleErrorUtils.showSystemErrorByRetrofit(e, MutiChangeInfoActivity.this, "MultiUserInfoRequest");
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                HandleErrorUtils.handleErrorResult(code, msg, MutiChangeInfoActivity.this);
            }
        }));
    }

    public final void initView() {
        // The left button closes the screen; the right "确定" button submits through infoView, with
        // rapid repeat taps dropped by FastDoubleClickUtil.
        initDefaultTitleBar(null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                "确定",
                null,
                getResources().getString(R.string.multi_info),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        MutiChangeInfoActivity.this.finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        if (FastDoubleClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        if (infoView != null) {
                            infoView.requestNet();
                        }

                    }
                });
        getTitleBarRight().setTextColor(getResources().getColor(R.color.color_ff4c3f));
        infoView = findViewById(R.id.muti_info_view);
        infoView.setActivity(this);
        // A successful upload closes the screen; changes to the form need no handling here.
        infoView.setListener(new MutiInfoView.OnMutiInfoViewListener() {
            @Override
            public void infoUploadSuccess() {
                finish();
            }

            @Override
            public void infoChannged() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens started for this activity are forwarded so MutiInfoView can process
        // them.
        if (infoView != null) {
            infoView.onActicityResutl(requestCode, resultCode, data);
        }
    }
}
