/*
 * Shows the user's follows on two pages, with a radio group of tabs choosing between them. Page 0
 * is an AllFollowFragment, and page 1 is a FollowListFragment whose arguments carry the
 * special-follow type. onCreate styles the window, inflates the layout and builds a title bar
 * whose back button finishes the activity. It then runs initUI, initData and initListener in that
 * order, because the last two use the views initUI looks up. The inner adapter reads mFragments,
 * so the order of that list has to match the tab-to-page mapping in the listener.
 */
package cn.v6.garnetro.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.fragment.AllFollowFragment;
import cn.v6.garnetro.user.fragment.FollowListFragment;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.widget.NoScrollViewPager;

import com.bytedance.applog.tracker.Tracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 *
 */
public class FollowActivity extends BaseFragmentActivity {
    public static final String GROUP_ID = "group_id";

    /**
     * Bundle key under which newFollowListFragment stores the type string; FollowViewPagerAdapter
     * stores an int under the same key.
     */
    public static final String TYPE_FOLLOW = "type_follow";
    /**
     * 特别关注参数
     */
    public static final String FOCUS_FOLLOW = "special";

    /**
     * 全部关注
     */
    public static final String ALL_FOLLOW = "ordinary";
    public RadioGroup mTabGroup;
    public RadioButton mAllFollow;
    public RadioButton mFocusFollow;
    public NoScrollViewPager mViewPager;
    public List<Fragment> mFragments;

    public FollowListFragment mFocusFollowFragment;
    public Fragment mAllFollowFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        setDarkFullScreen();
        setWhiteStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_activity_follow);
        // The back icon's click is reported to Tracker before the activity finishes.
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector), null,
                null, "关注", v -> {
                    Tracker.onClick(v);
                    finish();
                }, null);
        // initData needs mViewPager and initListener needs mTabGroup, so initUI must run before
        // both.
        initUI();
        initData();
        initListener();
    }


    /**
     * Turns tab checks into page switches: all_follow selects page 0 and focus_follow selects page
     * 1; any other checked id leaves the page unchanged.
     */
    public final void initListener() {
        mTabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            Tracker.onCheckedChanged(group, checkedId);
            if (checkedId == R.id.all_follow) {
                mViewPager.setCurrentItem(0);
            } else if (checkedId == R.id.focus_follow) {
                mViewPager.setCurrentItem(1);
            }
        });
    }

    /**
     * List order sets the page index: the all-follow fragment is added first (page 0) and the
     * special-follow list second (page 1). The adapter is attached only after both are added,
     * because it reads the list for its count and items.
     */
    public final void initData() {
        mFragments = new ArrayList<>();
        mAllFollowFragment = new AllFollowFragment();
        mFocusFollowFragment = newFollowListFragment(FOCUS_FOLLOW);
        mFragments.add(mAllFollowFragment);
        mFragments.add(mFocusFollowFragment);
        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
    }

    /**
     * Stores the given type under TYPE_FOLLOW in a new Bundle; for example, FOCUS_FOLLOW yields
     * arguments holding "special".
     */
    public final FollowListFragment newFollowListFragment(String type) {
        FollowListFragment followListFragment = FollowListFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_FOLLOW, type);
        followListFragment.setArguments(bundle);
        return followListFragment;
    }

    public final void initUI() {
        mTabGroup = findViewById(R.id.tab);
        mAllFollow = findViewById(R.id.all_follow);
        mFocusFollow = findViewById(R.id.focus_follow);
        mViewPager = findViewById(R.id.viewpager);
    }


    /**
     * Serves pages straight from the outer mFragments list, so the page count and order are
     * exactly that list's size and order.
     */
    public class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }


    }


}
