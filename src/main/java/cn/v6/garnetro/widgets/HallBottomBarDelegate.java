/*
 * Supplies StatedButtonBar with one item delegate per page of the pager's FragmentPagerAdapter.
 * The type comes from the page's fragment class, and the text comes from the config or from string
 * resources. The delegates list is rebuilt on each getBarItemDelegates call and is the state that
 * switchHot and onButtonChecked read, so hotBackEnabled is applied again after every rebuild.
 */
package cn.v6.garnetro.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import cn.v6.api.hall.HallInterface;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.TabConfigBean;
import cn.v6.garnetro.ui.fragment.hall.FindFragment;
import cn.v6.garnetro.ui.fragment.hall.HallFragment;
import cn.v6.garnetro.ui.fragment.hall.HotBackTop;
import cn.v6.garnetro.ui.fragment.hall.VideoFragment;
import cn.v6.garnetro.user.fragment.MineFragment;
import cn.v6.garnetro.user.fragment.v2.MineFragmentV2;
import cn.v6.garnetro.user.fragment.v3.MineFragmentV3;
import cn.v6.garnetro.v6library.base.PagerView;
import cn.v6.garnetro.v6library.base.StatedButtonBar;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 大厅底部（或平板横屏时左侧）按钮栏：按页面生成按钮（1001 热门、1003 消息、1004 发现/视频、1005 我的），
 * 点按钮翻到对应页面；已在热门页且列表滚离顶部时，热门按钮变成 "回顶部"，再点一次列表回到顶部。
 * 服务端配置了按钮的文字和动画时按配置显示；动画加载失败过的配置版本改用纯文字按钮
 */
public class HallBottomBarDelegate implements StatedButtonBar.StatedButtonBarDelegate {

    public static final int TYPE_HOT = 1001;
    public static final int TYPE_MESSAGE = 1003;
    public static final int TYPE_FIND = 1004;
    public static final int TYPE_MINE = 1005;

    private static final String DEFAULT_VERSION = "default";

    private final Activity activity;
    private final HallInterface hallInterface;
    private final PagerView pagerView;
    private TabConfigBean config;
    /**
     * Tells whether the hot item currently shows the back-to-top text; it is kept so that rebuilt
     * delegates can be switched again.
     */
    private boolean hotBackEnabled;
    private final List<StatedButtonBar.BarItem.BarItemDelegate> delegates = new ArrayList<>();

    public HallBottomBarDelegate(Activity activity, HallInterface hallInterface, PagerView pagerView) {
        this.activity = activity;
        this.hallInterface = hallInterface;
        this.pagerView = pagerView;
    }

    public void setConfig(TabConfigBean config) {
        this.config = config;
    }

    /**
     * 热门按钮在 "热门" 与 "回顶部" 之间切换
     */
    public void switchHot(boolean isHotEnable) {
        hotBackEnabled = isHotEnable;
        // Updates every hot delegate in the current list. normalRes and selectRes are passed as 0
        // because only the text changes.
        for (StatedButtonBar.BarItem.BarItemDelegate delegate : delegates) {
            if (delegate.getType() == TYPE_HOT) {
                delegate.update(activity.getString(isHotEnable ? R.string.hall_tab_back_top : R.string.hall_tab_hot), 0, 0);
            }
        }
    }

    @NonNull
    @Override
    public List<StatedButtonBar.BarItem.BarItemDelegate> getBarItemDelegates() {
        delegates.clear();
        // An adapter that is not a FragmentPagerAdapter yields an empty bar, because the page
        // fragments are needed to work out the types.
        if (!(pagerView.getAdapter() instanceof FragmentPagerAdapter)) {
            return delegates;
        }
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pagerView.getAdapter();
        // A missing config or an empty ver falls back to "default", so the failure check below
        // also works without a server config.
        String version = config != null && !TextUtils.isEmpty(config.getVer()) ? config.getVer() : DEFAULT_VERSION;
        // Animated items are dropped only for the exact version recorded under
        // lottie_tab_error_ver; a config with a new version tries animations again.
        boolean lottieFailed = version.equals(LocalKVDataStore.get("lottie_tab_error_ver", ""));
        for (int i = 0; i < adapter.getCount(); i++) {
            int type = typeOf(adapter.getItem(i));
            String text = textOf(type);
            TabConfigBean.TabItem item = config == null ? null : config.findItem(type);
            // A non-empty desc from the config item overrides the default text for that type.
            if (item != null && !TextUtils.isEmpty(item.getDesc())) {
                text = item.getDesc();
            }
            // A failed version gives text-only items, a config item gives lottie items built from
            // it, and no item gives lottie items made from the version alone.
            if (lottieFailed) {
                delegates.add(new TextItemDelegate(text, type, item));
            } else if (item != null) {
                delegates.add(new BarItemLottieDelegate(activity, text, item, version, type, false));
            } else {
                delegates.add(new BarItemLottieDelegate(activity, text, version, type, false));
            }
        }
        // New delegates start with the normal hot text, so the back-to-top state is put back on
        // them.
        if (hotBackEnabled) {
            switchHot(true);
        }
        return delegates;
    }

    @Override
    public void onButtonChecked(int index) {
        // A back-to-top tap needs all of these: the tapped index is the current page and lies
        // inside the delegate list, its type is hot, hotBackEnabled is set and a hallInterface
        // exists. Otherwise the pager goes to the index.
        if (index == pagerView.getCurrentItem() && index < delegates.size()
                && delegates.get(index).getType() == TYPE_HOT && hotBackEnabled && hallInterface != null) {
            // If the current fragment is not a HotBackTop, the tap is consumed with no action.
            Fragment current = hallInterface.getCurrentFragment();
            if (current instanceof HotBackTop) {
                ((HotBackTop) current).backTop();
            }
            return;
        }
        pagerView.gotoPage(index, false);
    }

    private static int typeOf(Fragment fragment) {
        if (fragment instanceof HallFragment) {
            return TYPE_HOT;
        }
        if (fragment instanceof FindFragment || fragment instanceof VideoFragment) {
            return TYPE_FIND;
        }
        if (fragment instanceof MineFragment || fragment instanceof MineFragmentV2 || fragment instanceof MineFragmentV3) {
            return TYPE_MINE;
        }
        // Any fragment not matched above is treated as the message page.
        return TYPE_MESSAGE;
    }

    private String textOf(int type) {
        switch (type) {
            case TYPE_HOT:
                return activity.getString(R.string.hall_tab_hot);
            case TYPE_FIND:
                return activity.getString(R.string.hall_tab_find);
            case TYPE_MINE:
                return activity.getString(R.string.hall_tab_mine);
            default:
                return activity.getString(R.string.message);
        }
    }

    /**
     * 纯文字按钮：选中时文字变色
     */
    static class TextItemDelegate implements StatedButtonBar.BarItem.BarItemDelegate {

        private String text;
        private final int type;
        private final TabConfigBean.TabItem item;
        /**
         * textView, msgView and redDot are found in onItemCreated, which has to run before
         * onItemChanged uses them; update checks textView for null.
         */
        private TextView textView;
        private TextView msgView;
        private android.view.View redDot;

        TextItemDelegate(String text, int type, TabConfigBean.TabItem item) {
            this.text = text;
            this.type = type;
            this.item = item;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public void onItemCreated(@NonNull StatedButtonBar.BarItem button, @NonNull LayoutInflater inflater) {
            inflater.inflate(R.layout.phone_main_bottom_bar_text, button);
            textView = button.findViewById(R.id.mainBottomBarButtonText);
            msgView = button.findViewById(R.id.hall_red_point_im);
            redDot = button.findViewById(R.id.red);
        }

        @Override
        public void onItemChanged(@NonNull StatedButtonBar.BarItem button, @NonNull StatedButtonBar.BarItem.ButtonState buttonState,
                                  @NonNull StatedButtonBar.NoteState noteState) {
            boolean checked = buttonState == StatedButtonBar.BarItem.ButtonState.StateChecked;
            textView.setText(text);
            // Checked items use the item's a_desc_color and unchecked ones use s_desc_color. With
            // no item, an empty value or an unparsable one, the checked or normal resource colour
            // is used.
            textView.setTextColor(color(checked ? (item == null ? null : item.getA_desc_color()) : (item == null ? null : item.getS_desc_color()),
                    button.getResources().getColor(checked ? R.color.live_hall_bottom_checked : R.color.common_black_textcolor)));
            // A checked item hides both the red dot and the count, whatever the note state.
            if (checked) {
                redDot.setVisibility(android.view.View.INVISIBLE);
                msgView.setVisibility(android.view.View.GONE);
                return;
            }
            // State 1 shows the dot, state 2 hides it, and any other state leaves the dot as it
            // was.
            if (noteState.getState() == 1) {
                redDot.setVisibility(android.view.View.VISIBLE);
            } else if (noteState.getState() == 2) {
                redDot.setVisibility(android.view.View.INVISIBLE);
            }
            int num = noteState.getMsgNum();
            msgView.setVisibility(num > 0 ? android.view.View.VISIBLE : android.view.View.GONE);
            // Counts above 99 are capped, so 150 shows "99+", while a count of 0 or less hides the
            // count view.
            msgView.setText(num > 99 ? "99+" : String.valueOf(num));
        }

        @Override
        public void update(@NonNull String text, int normalRes, int selectRes) {
            // The resource ids are ignored, and the new text is kept so that the next
            // onItemChanged uses it too.
            this.text = text;
            if (textView != null) {
                textView.setText(text);
            }
        }

        private static int color(String value, int fallback) {
            if (TextUtils.isEmpty(value)) {
                return fallback;
            }
            try {
                return Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                return fallback;
            }
        }
    }
}
