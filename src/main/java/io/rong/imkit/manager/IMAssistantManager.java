package io.rong.imkit.manager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.bean.IMAssistantBottmSecondMenuBean;
import cn.v6.garnetro.v6library.bean.IMAssistantBottomMenuBean;
import cn.v6.garnetro.v6library.bean.MenuParam;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;

import io.rong.imkit.R;
import io.rong.imkit.request.IMAssistantBottomMenuRequest;
import io.rong.imkit.widget.adapter.AssistantTitleAdapter;

import java.util.List;

public class IMAssistantManager implements AssistantTitleAdapter.SecondMenuClickListener {

    private RecyclerView mLeftRecyclerView;
    private RecyclerView mMiddleRecyclerView;
    private RecyclerView mRightRecyclerView;

    public IMAssistantManager(RecyclerView mLeft, RecyclerView mMiddle, RecyclerView mRight, View vgLiuLiuAssistant, List<IMAssistantBottomMenuBean> mMenuList) {
        initView(mLeft, mMiddle, mRight, vgLiuLiuAssistant, mMenuList);
    }

    private Context mContext;

    private void initLeftAdapter(List<IMAssistantBottmSecondMenuBean> list){
        AssistantTitleAdapter assistantTitleAdapter = new AssistantTitleAdapter(mLeftRecyclerView.getContext(), list, this);
        mLeftRecyclerView.setLayoutManager(new LinearLayoutManager(mLeftRecyclerView.getContext()));
        mLeftRecyclerView.setAdapter(assistantTitleAdapter);
    }

    private void initMiddleAdapter(RecyclerView mMiddle, List<IMAssistantBottmSecondMenuBean> list){
        AssistantTitleAdapter assistantTitleAdapter = new AssistantTitleAdapter(mMiddle.getContext(), list, this);
        mMiddle.setLayoutManager(new LinearLayoutManager(mMiddle.getContext()));
        mMiddle.setAdapter(assistantTitleAdapter);
    }

    private void initRightAdapter(RecyclerView mRight, List<IMAssistantBottmSecondMenuBean> list){
        AssistantTitleAdapter assistantTitleAdapter = new AssistantTitleAdapter(mRight.getContext(), list, this);
        mRight.setLayoutManager(new LinearLayoutManager(mRight.getContext()));
        mRight.setAdapter(assistantTitleAdapter);
    }

    /**
     * 是否存在二级菜单
     */
    private boolean isExistSecondMenu(IMAssistantBottomMenuBean iw){
        if(iw.getSecondMenu() != null && iw.getSecondMenu().size() > 0){
            return true;
        }
        return false;
    }

    private void initLeftMenu(IMAssistantBottomMenuBean imWorkbenchs, View view){
        ConstraintLayout viewMenuItem = view.findViewById(R.id.v_1);
        if(imWorkbenchs == null){
            viewMenuItem.setVisibility(View.GONE);
            return;
        }
        imWorkbenchs.setMenuPosition(1);
        View iv_more = view.findViewById(R.id.iv_left_more);
        iv_more.setVisibility(isExistSecondMenu(imWorkbenchs) ? View.VISIBLE : View.GONE);
        TextView tv = view.findViewById(R.id.tv_liuliu_assistant_title_left);
        tv.setText(imWorkbenchs.getTitle());
        viewMenuItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                handleMenuClick(imWorkbenchs.getType(), false, imWorkbenchs, null);
            }
        });
        if(isExistSecondMenu(imWorkbenchs)){
            initLeftAdapter(imWorkbenchs.getSecondMenu());
        }
    }

    private void initMiddleMenu(IMAssistantBottomMenuBean imWorkbenchs, View view){
        ConstraintLayout viewMenuItem = view.findViewById(R.id.v_2);
        if(imWorkbenchs != null){
            imWorkbenchs.setMenuPosition(2);
            View iv_more = view.findViewById(R.id.iv_middle_more);
            iv_more.setVisibility(isExistSecondMenu(imWorkbenchs) ? View.VISIBLE : View.GONE);
            TextView tv = view.findViewById(R.id.tv_liuliu_assistant_title_middle);
            tv.setText(imWorkbenchs.getTitle());
            viewMenuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    handleMenuClick(imWorkbenchs.getType(), false, imWorkbenchs, null);
                }
            });
            if(isExistSecondMenu(imWorkbenchs)){
                initMiddleAdapter(mMiddleRecyclerView, imWorkbenchs.getSecondMenu());
            }
        }else {
            viewMenuItem.setVisibility(View.GONE);
        }
    }

    private void initRightMenu(IMAssistantBottomMenuBean imWorkbenchs, View view){
        ConstraintLayout viewMenuItem = view.findViewById(R.id.v_3);
        if(imWorkbenchs != null){
            imWorkbenchs.setMenuPosition(3);
            View iv_more = view.findViewById(R.id.iv_right_more);
            iv_more.setVisibility(isExistSecondMenu(imWorkbenchs) ? View.VISIBLE : View.GONE);
            TextView tv = view.findViewById(R.id.tv_liuliu_assistant_title_right);
            tv.setText(imWorkbenchs.getTitle());
            viewMenuItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    handleMenuClick(imWorkbenchs.getType(), false, imWorkbenchs, null);
                }
            });
            if(isExistSecondMenu(imWorkbenchs)){
                initRightAdapter(mRightRecyclerView, imWorkbenchs.getSecondMenu());
            }
        }else {
            viewMenuItem.setVisibility(View.GONE);
        }
    }

    /**
     * 视图初始化
     */
    private void initView(RecyclerView left, RecyclerView middle, RecyclerView right, View vgLiuLiuAssistant, List<IMAssistantBottomMenuBean> mMenuList){
        mLeftRecyclerView = left;
        mMiddleRecyclerView = middle;
        mRightRecyclerView = right;
        vgLiuLiuAssistant.setVisibility(View.VISIBLE);
        mContext = vgLiuLiuAssistant.getContext();
        IMAssistantBottomMenuBean imWorkbenchsLeftMenu = null, imWorkbenchsMiddleMenu = null, imWorkbenchsRightMenu = null;
        if(mMenuList.size() == 1){
            imWorkbenchsLeftMenu = mMenuList.get(0);
            vgLiuLiuAssistant.findViewById(R.id.v_left_divider).setVisibility(View.GONE);
        }else if(mMenuList.size() == 2){
            imWorkbenchsLeftMenu = mMenuList.get(0);
            imWorkbenchsRightMenu = mMenuList.get(1);
        }else if(mMenuList.size() == 3){
            imWorkbenchsLeftMenu = mMenuList.get(0);
            imWorkbenchsMiddleMenu = mMenuList.get(1);
            imWorkbenchsRightMenu = mMenuList.get(2);
        }
        initLeftMenu(imWorkbenchsLeftMenu, vgLiuLiuAssistant);
        initMiddleMenu(imWorkbenchsMiddleMenu, vgLiuLiuAssistant);
        initRightMenu(imWorkbenchsRightMenu, vgLiuLiuAssistant);
    }

    /**
     * 隐藏所有二级列表
     */
    public void hideSecondMenuList() {
        mLeftRecyclerView.setVisibility(View.GONE);
        mMiddleRecyclerView.setVisibility(View.GONE);
        mRightRecyclerView.setVisibility(View.GONE);
    }

    private void handleMenuClick(String type, boolean isSecond, IMAssistantBottomMenuBean imWorkbenchs, IMAssistantBottmSecondMenuBean imWorkbenchsSecond) {
        hideSecondMenuList();
        switch (type) {
            case "1"://有二级菜单
                if (!isSecond) {//二级就不做处理
                    popUpSecondMenu(imWorkbenchs);
                }
                break;
            case "2"://打开H5
                if (isSecond) {
                    openH5(imWorkbenchsSecond.getAndriodUrl(), imWorkbenchsSecond.getTitle());
                } else {
                    openH5(imWorkbenchs.getAndriodUrl(), imWorkbenchs.getTitle());
                }
                break;
            case "3"://本地跳转
                if (isSecond) {
                    routeToLocalActivity(imWorkbenchsSecond.getAndriodUrl());
                } else {
                    routeToLocalActivity(imWorkbenchs.getAndriodUrl());
                }
                break;
            case "4"://接口请求
                if (isSecond) {
                    requestInterface(imWorkbenchsSecond.getPadapi(), imWorkbenchsSecond.getParam());
                } else {
                    requestInterface(imWorkbenchs.getPadapi(), imWorkbenchs.getParam());
                }
                break;
        }
    }

    private void openH5(String url, String title) {
        IntentUtils.gotoEventWithTitle(mContext, url, title);
    }

    private void routeToLocalActivity(String url) {
        ARouter.getInstance().build(url).navigation(mContext);
    }

    private void popUpSecondMenu(IMAssistantBottomMenuBean imWorkbenchs) {
        switch (imWorkbenchs.getMenuPosition()) {
            case 1://左边
                if(isExistSecondMenu(imWorkbenchs)){
                    mLeftRecyclerView.setVisibility(mLeftRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                break;
            case 2://中间
                if(isExistSecondMenu(imWorkbenchs)) {
                    mMiddleRecyclerView.setVisibility(mMiddleRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                break;
            case 3://右边
                if(isExistSecondMenu(imWorkbenchs)) {
                    mRightRecyclerView.setVisibility(mRightRecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
                break;
        }
    }

    private void requestInterface(String type, List<MenuParam> list) {
        IMAssistantBottomMenuRequest iw = new IMAssistantBottomMenuRequest();
        ObserverCancelableImpl observer = new ObserverCancelableImpl<String>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String data) {

            }

            @Override
            public void handleErrorInfo(String errCode, String errMsg) {
                ToastUtils.showToast(errMsg);
            }

            @Override
            public void error(Throwable e) {
                ToastUtils.showToast(e.getMessage());
            }
        });
        iw.menuClickRequest(observer, type, list);
    }

    @Override
    public void onSecondMenuClick(IMAssistantBottmSecondMenuBean imAssistantBottmSecondMenuBean) {
        handleMenuClick(imAssistantBottmSecondMenuBean.getType(), true, null, imAssistantBottmSecondMenuBean);
    }
}
