/*
 * Supplies a two-page ViewPager for the call preview dialog, with a beauty page first and a veil
 * page second. Each page is a new view that receives the shared dialog interface. The page object
 * returned to the pager is the view itself.
 */
package cn.v6.garnetro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import cn.v6.garnetro.view.interfaces.CallPreviewDialogInterface;
import cn.v6.garnetro.widgets.CallPreviewBeautyView;
import cn.v6.garnetro.widgets.CallPreviewVeilView;

public class CallPreviewDailogAdapter extends PagerAdapter {
    public Context context;
    public String[] titles;
    public CallPreviewDialogInterface dialogInterface;


    public CallPreviewDailogAdapter(Context context, String[] titles, CallPreviewDialogInterface dialogInterface) {
        this.context = context;
        this.titles = titles;
        this.dialogInterface = dialogInterface;

    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // The titles array needs at least two entries, because getCount always reports two pages.
        return titles[position];
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view;
        // Position 0 builds the beauty page, and every other position (only 1 here) builds the
        // veil page.
        if (position == 0) {
            view = new CallPreviewBeautyView(context);
            ((CallPreviewBeautyView) view).setCallPreviewDialogInterface(dialogInterface);
        } else {
            view = new CallPreviewVeilView(context);
            ((CallPreviewVeilView) view).setCallPreviewDialogInterface(dialogInterface);
        }
        // The view is attached to the container and also returned as the page key, so
        // isViewFromObject can match it by reference.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
