/*
 * Acts as an image tab for the pager's navigator, with a fixed size given by the caller. It swaps
 * between two image URIs as the navigator reports selection and deselection.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.view.ViewGroup;

import com.common.base.image.V6ImageView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 图片做的标签: 宽高固定, 平时显示 icon, 选中时显示 selectedIcon
 */
public class V6ImagePagerTitleView extends V6ImageView implements IPagerTitleView {

    private final String icon;
    private final String selectedIcon;

    public V6ImagePagerTitleView(Context context, int width, int height, String icon, String selectedIcon) {
        super(context);
        this.icon = icon;
        this.selectedIcon = selectedIcon;
        // The size comes from the caller rather than from XML, so the tab keeps that width and
        // height whatever image is loaded.
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
        // The unselected icon shows until the navigator first calls onSelected.
        setImageURI(icon);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // index and totalCount are not read; each tab only knows its own pair of images.
        setImageURI(selectedIcon);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setImageURI(icon);
    }

    /** The icon changes at selection; a swipe leaves it as it is. */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
