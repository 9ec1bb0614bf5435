/*
 * Shows a full-screen page titled 新人主播 whose body is one MultiVideoList1Fragment placed in the
 * layout_new_anchor container. The title bar's back button finishes the activity.
 */
package cn.v6.multivideo.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.v6.multivideo.fragment.MultiVideoList1Fragment;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.applog.tracker.Tracker;

/**
 * @ClassName: MultiNewAnchorActivity
 * @Description: 新人主播页面
 */
@Route(path = "/garnetro/new_anchor")
public class MultiNewAnchorActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDarkFullScreen();
        setContentView(R.layout.multi_new_anchor_list);
        // initViews has to run after setContentView, because the fragment container it fills comes
        // from that layout.
        initViews();
    }

    /**
     * 设置标题栏
     */
    public final void setupTitleBar() {

        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                null,
                null, "新人主播", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is reported to the applog tracker before the activity
                        // finishes.
                        Tracker.onClick(v);
                        finish();
                    }
                }, null);
    }

    public final void initViews() {

        setupTitleBar();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace swaps out any fragment already in the container instead of stacking a second one
        // on top.
        ft.replace(R.id.layout_new_anchor, MultiVideoList1Fragment.getInstance(5));
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved, at the risk of it being dropped on restore.
        ft.commitAllowingStateLoss();
    }

}
