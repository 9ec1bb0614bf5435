/*
 * The constructor builds three horizontal LinearLayout slots. Each add method creates views in
 * code, wraps them where needed and appends them through add to the slot that slot(pos) picks.
 * Views in a slot line up in the order they were added, and clear empties one slot. Most sizes
 * pass through size, which turns positive dp into pixels and lets negative layout constants
 * through, but some padding arguments are raw pixels, as noted on each method.
 */
package cn.v6.voicechat.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * 语聊页面的标题栏：左、中、右三个位置各放若干文字或图标（VoiceTitleBar 负责填写），底部一条分隔线。
 * 尺寸参数里大于 0 的数按 dp 计，-1、-2 为 MATCH_PARENT、WRAP_CONTENT，0 为不设。
 */
public class VLTitleBar extends RelativeLayout {

    public enum TitleBarPos {
        TitleBarLeft, TitleBarCenter, TitleBarRight
    }

    private final LinearLayout leftLayout;
    private final LinearLayout centerLayout;
    private final LinearLayout rightLayout;
    private final View bottomLine;

    public VLTitleBar(Context context) {
        this(context, null);
    }

    public VLTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The left and right slots are anchored to the edges and the center slot is centered on
        // the bar. Each slot is wrap-content wide and full height.
        leftLayout = addSlot(ALIGN_PARENT_LEFT);
        rightLayout = addSlot(ALIGN_PARENT_RIGHT);
        centerLayout = addSlot(CENTER_IN_PARENT);
        // Added last, so the line draws above the slots along the bottom edge.
        bottomLine = new View(context);
        bottomLine.setBackgroundColor(0xffe5e5e5);
        // The height of 1 is raw pixels, not dp.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomLine, lineParams);
    }

    private LinearLayout addSlot(int rule) {
        LinearLayout slot = new LinearLayout(getContext());
        slot.setOrientation(LinearLayout.HORIZONTAL);
        slot.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        addView(slot, params);
        return slot;
    }

    private LinearLayout slot(TitleBarPos pos) {
        // Any position other than left or right, including TitleBarCenter, maps to the center
        // slot.
        switch (pos) {
            case TitleBarLeft:
                return leftLayout;
            case TitleBarRight:
                return rightLayout;
            default:
                return centerLayout;
        }
    }

    private static int size(int value) {
        // For example, 24 becomes dip2px(24), while -1 and -2 stay MATCH_PARENT and WRAP_CONTENT.
        // Since 0 stays 0, callers map 0 to a default before calling.
        return value > 0 ? DensityUtil.dip2px(value) : value;
    }

    public void clear(TitleBarPos pos) {
        slot(pos).removeAllViews();
    }

    public void setBottomLineVisibility(int visibility) {
        bottomLine.setVisibility(visibility);
    }

    private TextView newText(String text, int textSize, int textColor, boolean bold) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        // The size is in sp, so it follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        // A single line keeps a long title from making the bar taller.
        textView.setSingleLine(true);
        if (bold) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return textView;
    }

    private ImageView newIcon(int iconRes, int width, int height) {
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(iconRes);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A width or height of 0 means wrap content around the drawable.
        icon.setLayoutParams(new LinearLayout.LayoutParams(width != 0 ? size(width) : ViewGroup.LayoutParams.WRAP_CONTENT,
                height != 0 ? size(height) : ViewGroup.LayoutParams.WRAP_CONTENT));
        return icon;
    }

    private View add(TitleBarPos pos, View view, OnClickListener clickListener) {
        // A null listener leaves the view without a click listener, so passing null adds a
        // display-only item.
        if (clickListener != null) {
            view.setOnClickListener(clickListener);
        }
        slot(pos).addView(view);
        return view;
    }

    /**
     * paddingLeft、paddingRight 为像素
     */
    public View addText(TitleBarPos pos, int paddingLeft, int paddingRight, String text, int textSize, int textColor,
                        OnClickListener clickListener) {
        return addText(pos, paddingLeft, paddingRight, text, textSize, textColor, false, clickListener);
    }

    public View addText(TitleBarPos pos, int paddingLeft, int paddingRight, String text, int textSize, int textColor,
                        boolean bold, OnClickListener clickListener) {
        TextView textView = newText(text, textSize, textColor, bold);
        // Padding here is in raw pixels, unlike the dp sizes elsewhere.
        textView.setPadding(paddingLeft, 0, paddingRight, 0);
        // Full slot height plus center gravity keeps the text vertically centered in the bar.
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return add(pos, textView, clickListener);
    }

    /**
     * 图标（iconWidth × iconHeight）放在 viewWidth × viewHeight 的格子中央
     */
    public View addIcon(TitleBarPos pos, int iconWidth, int iconHeight, int iconRes, int viewWidth, int viewHeight,
                        OnClickListener clickListener) {
        return addIcon(pos, iconWidth, iconHeight, iconRes, viewWidth, viewHeight, 0, clickListener);
    }

    public View addIcon(TitleBarPos pos, int iconWidth, int iconHeight, int iconRes, int viewWidth, int viewHeight,
                        int padding, OnClickListener clickListener) {
        LinearLayout box = new LinearLayout(getContext());
        box.setGravity(Gravity.CENTER);
        // padding is in dp on both sides, and 0 gives no padding.
        box.setPadding(size(padding), 0, size(padding), 0);
        // A viewWidth of 0 wraps the icon and a viewHeight of 0 fills the slot height, so the
        // click area can be larger than the icon. For example, a 20×20 icon in a 44×0 box gives a
        // target 44 dp wide and full height.
        box.setLayoutParams(new LinearLayout.LayoutParams(viewWidth != 0 ? size(viewWidth) : ViewGroup.LayoutParams.WRAP_CONTENT,
                viewHeight != 0 ? size(viewHeight) : ViewGroup.LayoutParams.MATCH_PARENT));
        box.addView(newIcon(iconRes, iconWidth, iconHeight));
        return add(pos, box, clickListener);
    }

    /**
     * 文字在前、图标在后
     */
    public View addTextIcon(TitleBarPos pos, int iconWidth, int iconHeight, String text, int textSize, int textColor,
                            int viewHeight, int iconRes, float leftMargin, float rightMargin, OnClickListener clickListener) {
        LinearLayout box = new LinearLayout(getContext());
        box.setGravity(Gravity.CENTER_VERTICAL);
        // leftMargin and rightMargin become the box's padding in dp, so they widen the click area
        // instead of adding space outside it.
        box.setPadding(DensityUtil.dip2px(leftMargin), 0, DensityUtil.dip2px(rightMargin), 0);
        box.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                viewHeight != 0 ? size(viewHeight) : ViewGroup.LayoutParams.MATCH_PARENT));
        box.addView(newText(text, textSize, textColor, false));
        box.addView(newIcon(iconRes, iconWidth, iconHeight));
        return add(pos, box, clickListener);
    }

    /**
     * 图标在前、文字在后（如性别图标加昵称），两者相隔 space dp；放在一个 FrameLayout 里
     */
    public View addIconText(TitleBarPos pos, int paddingLeft, int paddingRight, int iconRes, int iconWidth, int iconHeight,
                            int space, String text, int textSize, int textColor, boolean bold, OnClickListener clickListener) {
        LinearLayout box = new LinearLayout(getContext());
        box.setGravity(Gravity.CENTER_VERTICAL);
        // paddingLeft and paddingRight are raw pixels here too.
        box.setPadding(paddingLeft, 0, paddingRight, 0);
        // The cast on the next line holds because newIcon always sets LinearLayout.LayoutParams. A
        // space of 6 puts dip2px(6) pixels between icon and text, and a space of 0 leaves none.
        ImageView icon = newIcon(iconRes, iconWidth, iconHeight);
        ((LinearLayout.LayoutParams) icon.getLayoutParams()).rightMargin = size(space);
        box.addView(icon);
        box.addView(newText(text, textSize, textColor, bold));
        // The outer FrameLayout is what gets added to the slot and returned. The second overload
        // relies on it holding box as child 0.
        FrameLayout frame = new FrameLayout(getContext());
        frame.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return add(pos, frame, clickListener);
    }

    /**
     * 同上，图标与文字各有点击
     */
    public View addIconText(TitleBarPos pos, int paddingLeft, int paddingRight, int iconRes, int iconWidth, int iconHeight,
                            int space, String text, int textSize, int textColor, boolean bold, OnClickListener iconClickListener,
                            OnClickListener textClickListener) {
        // Passing null keeps the frame itself without a listener, so only the icon and text
        // respond to clicks.
        FrameLayout frame = (FrameLayout) addIconText(pos, paddingLeft, paddingRight, iconRes, iconWidth, iconHeight, space, text,
                textSize, textColor, bold, null);
        // Child indexes follow the add order above: 0 is the icon and 1 the text.
        LinearLayout box = (LinearLayout) frame.getChildAt(0);
        box.getChildAt(0).setOnClickListener(iconClickListener);
        box.getChildAt(1).setOnClickListener(textClickListener);
        return frame;
    }
}
