/*
 * A dialog fragment that shows a user card with three tabbed pages: short videos, an album, and a
 * dynamic feed page obtained through an ARouter route. The dialog object is a
 * MultiUserInfoDialogImp, built once in onCreateDialog together with the inflated root view, the
 * pager and its title indicator; onCreateView just returns that root view. The uid arrives through
 * show as the tag, and it drives every page and the profile load that fills the album page.
 * Settings made before the dialog exists, the mic list and the other-room flag, are kept in fields
 * and handed to dialogImp when it is created. onDestroyView tears everything down and nulls
 * dialogImp, so a later onCreateDialog rebuilds from scratch.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import cn.v6.sixroom.sglistmodule.event.FanslistEvent;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.fragment.PersonalPhotoFragment;
import cn.v6.garnetro.ui.fragment.SmallVideoFragment;
import cn.v6.garnetro.v6library.bean.RadioUser;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.viewmodel.PersonalInfoViewModel;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.autodispose.AutoDisposeDialogFragment;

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

public class MultiUserInfoDialogFragment extends AutoDisposeDialogFragment {

    public static final String TAG = MultiUserInfoDialogFragment.class.getSimpleName();
    public ViewPager viewPager;
    public MagicIndicator indicator;
    public View rootView;

    /**
     * Kept so it can be applied to dialogImp when that is created later; setOnlineMIClist also
     * forwards it at once if dialogImp exists.
     */
    public List<RadioUser>         onlineMiList;
    public EventObserver           eventObserver;
    /**
     * Serves as this fragment's Dialog; it is null after destroy, which tells onCreateDialog to
     * rebuild.
     */
    public MultiUserInfoDialogImp dialogImp;
    /**
     * Set from the tag passed to show, so it must be set before onCreateDialog builds the pages.
     */
    public String uid;
    public boolean isOtherRoom;
    /**
     * 个人主页fragment
     */
    public List<Fragment> fragments = new ArrayList<>();
    /**
     * fragment的title
     */
    public List<String> titles = new ArrayList<>();
    /**
     * The same instance as the album page in fragments, kept so profile data can be pushed into
     * it.
     */
    public PersonalPhotoFragment personalPhotoFragment;


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Building only while dialogImp is null keeps the pages from being added twice if
        // onCreateDialog runs again before destroy.
        if (dialogImp == null) {
            dialogImp = new MultiUserInfoDialogImp(requireActivity(), this, this);
            dialogImp.setUid(uid);
            // Actions on the card close it through finish.
            dialogImp.setOnFinishListener(this::finish);
            rootView = View.inflate(requireActivity(), R.layout.dialog_multi_user_info, null);
            initView(rootView);
            initViewPager();
            dialogImp.setIsOtherRoom(isOtherRoom);
        }
        // Applied again on every call, since setOnlineMIClist may have run before the dialog
        // existed.
        if (onlineMiList != null) {
            dialogImp.setOnlineMIClist(onlineMiList);
        }
        return dialogImp;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView was inflated in onCreateDialog, which DialogFragment calls before onCreateView.
        adjustSoftInputMode();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Releases child pages, titles and dialogImp each time the view goes away, so the next
        // onCreateDialog starts from empty lists.
        destroy();
        super.onDestroyView();
    }

    /**
     * 卡片上的操作做完后关掉卡片
     */
    public void finish() {
        // Allows state loss so the card can still close after the host has saved its state.
        dismissAllowingStateLoss();
    }

    /**
     * 关于用户详情中提出房间
     */
    public void setIsOtherRoom(boolean isOtherRoom) {
        this.isOtherRoom = isOtherRoom;
        if (dialogImp != null) {
            dialogImp.setIsOtherRoom(isOtherRoom);
        }
    }

    /**
     * 记录在麦用户列表
     *
     * @param miClist 在麦用户id_alias列表
     */
    public void setOnlineMIClist(List<RadioUser> miClist) {
        if (dialogImp != null) {
            dialogImp.setOnlineMIClist(miClist);
        }
        this.onlineMiList = miClist;
    }

    @Override
    public void show(@NotNull FragmentManager manager, String tag) {
        // The tag doubles as the user id; the real fragment tag is TAG plus the uid, so uid 123
        // gives MultiUserInfoDialogFragment123.
        this.uid = tag;
        //防止fragment驾崩导致显示失败
        try {
            // Removing itself first lets an already added fragment be shown again; an exception
            // from either step is printed and the show is skipped.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, TAG + tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void destroy() {
        // Child fragments get onDestroy called directly, and the lists are emptied so
        // initViewPager starts again at three pages rather than six.
        if (fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                Log.d("UserInfoDialogFragment", "destroy>>" + fragment.getClass().getName());
                fragment.onDestroy();
            }
            fragments.clear();
        }
        if (titles.size() > 0) {
            titles.clear();
        }
        if (dialogImp != null) {
            // The mic list is cleared on dialogImp before it is destroyed; this fragment's own
            // onlineMiList field is kept for a rebuilt dialog.
            dialogImp.setOnlineMIClist(null);
            dialogImp.onDestroy();
            dialogImp = null;
        }
        EventManager.getDefault().detach(eventObserver, FanslistEvent.class);
        eventObserver = null;
    }

    /**
     * 获取用户信息，更新相册页
     */
    public final void loadPersonalInfo() {
        // NewInstanceFactory creates the view model with its no-argument constructor, scoped to
        // this fragment.
        PersonalInfoViewModel viewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(PersonalInfoViewModel.class);
        // Observing with this fragment as lifecycle owner stops updates once the fragment is
        // destroyed.
        viewModel.getUserBean().observe(this, userBean -> { bindUserBean(viewModel, userBean); });
        // Loads the profile for uid; the result arrives through getUserBean.
        viewModel.updatePersonalInfo(uid);
    }

    private void bindUserBean(PersonalInfoViewModel viewModel, UserBean userBean) {
        // Skips a null bean or a missing album page; otherwise passes the user's id, alias and the
        // view model's total before asking the page to fetch pictures.
        if (userBean != null && personalPhotoFragment != null) {
            personalPhotoFragment.setData(userBean.getId(), userBean.getAlias(), viewModel.getTotal());
            personalPhotoFragment.getBlogPic();
        }
    }

    public final void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // A pivot of 0.5 keeps the selected title scrolled toward the center.
        commonNavigator.setScrollPivotX(0.5f);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The count and titles read the same lists as the pager adapter, so tabs and pages
                // line up by index.
                return fragments.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 16dp line under the selected title instead of
                // matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtil.dip2px(16));
                indicator.setLineHeight(DensityUtil.dip2px(3));
                indicator.setRoundRadius(DensityUtil.dip2px(2));
                indicator.setColors(Color.parseColor("#fa3e3e"));
                indicator.setYOffset(DensityUtil.dip2px(3));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#B3444444"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF444444"));
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setPadding(DensityUtil.dip2px(21), 0, DensityUtil.dip2px(21), 0);
                // Tapping a title selects the page with the same index; ViewPagerHelper.bind below
                // makes the indicator follow swipes.
                simplePagerTitleView.setOnClickListener(v -> {
                    Tracker.onClick(v);
                    viewPager.setCurrentItem(index);
                });
                return simplePagerTitleView;
            }
        });

        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    public final void initView(View view) {
        indicator = view.findViewById(R.id.indicator);
        viewPager = view.findViewById(R.id.vp_content);
    }

    public final void initViewPager() {
        // Page order must match the title order below: videos, album, dynamic.
        Fragment fragment = SmallVideoFragment.newPersonInstance(uid);
        // The dynamic page comes from the route with the uid passed as LOGIN_UID; the cast assumes
        // the route yields a Fragment.
        Fragment dynamic = (Fragment) ARouter.getInstance()
                .build("/dynamic/userinfo")
                .withString("LOGIN_UID", uid) // 传入具体参数
                .navigation();
        personalPhotoFragment = PersonalPhotoFragment.newInstance();
        fragments.add(fragment);
        fragments.add(personalPhotoFragment);
        fragments.add(dynamic);
        titles.add(requireActivity().getString(R.string.person_video));
        titles.add(requireActivity().getString(R.string.album));
        titles.add(requireActivity().getString(R.string.person_dynamic));

        // A limit of 3 with three pages keeps every page alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        // The child fragment manager ties the pages to this dialog fragment.
        viewPager.setAdapter(new PersonPagerAdapter(getChildFragmentManager(),
                fragments, titles));
        initIndicator();
        // Runs after personalPhotoFragment is assigned, since the profile callback writes into it.
        loadPersonalInfo();
    }

    public final void adjustSoftInputMode() {
        // Hides the keyboard and stops the activity window from resizing; the dialog window, when
        // it exists, also gets adjust-nothing.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    /**
     * The pages and titles are the same list objects held by the dialog fragment, so clearing them
     * in destroy empties the adapter too.
     */
    public static class PersonPagerAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments;
        public List<String>   titles;

        public PersonPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        /**
         * Returning null means the pager saves no adapter state.
         */
        @Nullable
        @Override
        public Parcelable saveState() {
            return null;
        }
    }
}
