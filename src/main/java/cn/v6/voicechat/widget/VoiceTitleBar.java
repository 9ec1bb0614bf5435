/*
 * Static helpers that fill the left, center and right slots of a VLTitleBar with text, icons or
 * both, using fixed sizes and black text unless a color is given. Every set* method that adds a
 * view clears its slot first, so it replaces what was there; the add* methods append to the slot.
 * The return helpers all go through setLeftIcon. The shorter init, setRightText, setLeftText and
 * return overloads forward to their fullest form with default colors or the default icon.
 */
package cn.v6.voicechat.widget;

import android.app.Activity;
import android.graphics.Color;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.voicechat.R;

public class VoiceTitleBar {

    /**
     * Default drawable for the return overloads that take no icon.
     */
    private static final int backIconRes = R.drawable.title_goback_default;

    /**
     * Defaults to black text on a white background.
     */
    public static void init(@NonNull VLTitleBar titleBar, @Nullable String text) {
        init(titleBar, text, Color.BLACK, Color.WHITE);
    }

    public static void init(@NonNull VLTitleBar titleBar, @Nullable String text, @ColorInt int textColor, @ColorInt int bgColor) {
        init(titleBar, text, textColor, bgColor, 0, 0);
    }

    /**
     * titleBar must already have layout params, since their height is overwritten with 48dp
     * converted to pixels. width and height go to addText unchanged, and the shorter overloads
     * pass 0 for both. Only the center slot is cleared, so left and right content survives a
     * re-init.
     */
    public static void init(@NonNull VLTitleBar titleBar, String text, @ColorInt int textColor, @ColorInt int bgColor, int width, int height) {
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        params.height = DensityUtil.dip2px(48.0f);
        titleBar.setLayoutParams(params);
        titleBar.setBackgroundColor(bgColor);
        titleBar.clear(VLTitleBar.TitleBarPos.TitleBarCenter);
        titleBar.addText(VLTitleBar.TitleBarPos.TitleBarCenter, width, height, text, 16, textColor, true, null);
    }

    public static View setTitle(VLTitleBar titleBar, String text) {
        titleBar.clear(VLTitleBar.TitleBarPos.TitleBarCenter);
        // Same center text as init (size 16, black, true flag) but leaves the bar's height and
        // background untouched.
        return titleBar.addText(VLTitleBar.TitleBarPos.TitleBarCenter, 0, 0, text, 16, Color.BLACK, true, null);
    }


    public static View setLeftTextIcon(VLTitleBar titleBar, String text, int iconRes, float leftMargin, float rightMargin, View.OnClickListener clickListener) {
        titleBar.clear(VLTitleBar.TitleBarPos.TitleBarLeft);
        // The caller's float margins pass through unchanged beside the fixed 22 sizes and black
        // text.
        return titleBar.addTextIcon(VLTitleBar.TitleBarPos.TitleBarLeft, 22, 22, text, 16, Color.BLACK, 22, iconRes, leftMargin, rightMargin, clickListener);
    }


    public static View setCenterTextIcon(VLTitleBar titleBar, String text, int gender, View.OnClickListener clickListener) {
        titleBar.clear(VLTitleBar.TitleBarPos.TitleBarCenter);
        // gender takes the argument position that setLeftIconText fills with iconRes, and the
        // fixed 26, 26 and 9 take the places of 44, 44 and imageMargin.
        return titleBar.addIconText(VLTitleBar.TitleBarPos.TitleBarCenter, 0, 0, gender, 26, 26, 9, text, 16, Color.BLACK, true, clickListener);
    }


    public static View setRightIcon(VLTitleBar titleBar, int iconRes, View.OnClickListener clickListener) {
        titleBar.clear(VLTitleBar.TitleBarPos.TitleBarRight);
        return titleBar.addIcon(VLTitleBar.TitleBarPos.TitleBarRight, 22, 22, iconRes, 44, 44, clickListener);
    }

    public static View addRightIcon(VLTitleBar titleBar, int iconRes, View.OnClickListener clickListener) {
        // Unlike setRightIcon, nothing is cleared here, so repeated calls stack icons in the right
        // slot.
        return titleBar.addIcon(VLTitleBar.TitleBarPos.TitleBarRight, 22, 22, iconRes, 44, 44, clickListener);
    }

    public static View setRightText(@NonNull VLTitleBar titleBar, @Nullable String text, @Nullable View.OnClickListener clickListener) {
        return setRightText(titleBar, text, clickListener, Color.BLACK);
    }

    public static View setRightText(@NonNull VLTitleBar titleBar, @Nullable String text, @Nullable View.OnClickListener clickListener, @ColorInt int textColor) {
        titleBar.clear(VLTitleBar.TitleBarPos.TitleBarRight);
        // The 15dp values are converted to pixels here, whereas setTitle and init pass raw 0s.
        // Text size is 15 on the right but 16 on the left.
        return titleBar.addText(VLTitleBar.TitleBarPos.TitleBarRight, DensityUtil.dip2px(15.0f), DensityUtil.dip2px(15.0f), text, 15, textColor, clickListener);
    }

    public static View addRightText(VLTitleBar titleBar, String text, View.OnClickListener clickListener) {
        // Append variant of setRightText: it keeps the existing right content and always uses
        // black.
        return titleBar.addText(VLTitleBar.TitleBarPos.TitleBarRight, DensityUtil.dip2px(15.0f), DensityUtil.dip2px(15.0f), text, 15, Color.BLACK, clickListener);
    }


    public static View setLeftText(@NonNull VLTitleBar titleBar, @Nullable String text, @Nullable View.OnClickListener clickListener) {
        return setLeftText(titleBar, text, clickListener, Color.BLACK);
    }

    public static View setLeftText(@NonNull VLTitleBar titleBar, @Nullable String text, @Nullable View.OnClickListener clickListener, @ColorInt int textColor) {
        titleBar.clear(VLTitleBar.TitleBarPos.TitleBarLeft);
        return titleBar.addText(VLTitleBar.TitleBarPos.TitleBarLeft, DensityUtil.dip2px(15.0f), DensityUtil.dip2px(15.0f), text, 16, textColor, clickListener);
    }

    public static View setLeftIcon(VLTitleBar titleBar, int iconRes, View.OnClickListener clickListener) {
        titleBar.clear(VLTitleBar.TitleBarPos.TitleBarLeft);
        // Every left-icon helper in this class ends here, including both return forms, so a change
        // to these arguments affects all of them.
        return titleBar.addIcon(VLTitleBar.TitleBarPos.TitleBarLeft, 0, 0, iconRes, -2, -1, 0, clickListener);
    }


    public static void setLeftReturn(@NonNull VLTitleBar titleBar, @NonNull Activity activity) {
        setLeftReturn(titleBar, activity, backIconRes);
    }

    public static void setLeftReturn(@NonNull VLTitleBar titleBar, @NonNull Activity activity, @DrawableRes int iconRes) {
        titleBar.clear(VLTitleBar.TitleBarPos.TitleBarLeft);
        // setLeftIcon clears the left slot again itself. The click handler is a
        // ReturnClickListener built on the given activity.
        setLeftIcon(titleBar, iconRes, new ReturnClickListener(activity));
    }

    /**
     * 使用默认返回图标
     */
    public static View setLeftReturnListener(@NonNull VLTitleBar titleBar, View.OnClickListener clickListener) {
        return setLeftReturnListener(titleBar, backIconRes, clickListener);
    }

    public static View setLeftReturnListener(@NonNull VLTitleBar titleBar, @DrawableRes int iconRes, View.OnClickListener clickListener) {
        titleBar.clear(VLTitleBar.TitleBarPos.TitleBarLeft);
        return setLeftIcon(titleBar, iconRes, clickListener);
    }

    /**
     * Replaces the left slot. iconClickListener and textClickListener are both passed through to
     * VLTitleBar.
     */
    public static View setLeftIconText(VLTitleBar titleBar, String text, int iconRes, int imageMargin, View.OnClickListener iconClickListener, View.OnClickListener textClickListener) {
        // Uses a 44 by 44 icon with the caller's imageMargin, and passes false where the center
        // helpers pass true.
        titleBar.clear(VLTitleBar.TitleBarPos.TitleBarLeft);
        return titleBar.addIconText(VLTitleBar.TitleBarPos.TitleBarLeft, 0, 0, iconRes, 44, 44, imageMargin, text, 16, Color.BLACK, false, iconClickListener, textClickListener);
    }


    public static void setBottomLineVisibility(@NonNull VLTitleBar titleBar, int visibility) {
        // The caller's visibility value goes straight to VLTitleBar, and no slot is cleared.
        titleBar.setBottomLineVisibility(visibility);
    }

}
