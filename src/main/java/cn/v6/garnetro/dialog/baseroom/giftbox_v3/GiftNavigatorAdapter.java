/*
 * Builds the category tabs of the V3 gift box from fields it reads directly on the dialog. The tab
 * count and titles come from mDisplayWrapTypeList, the marker from typeRedPointMap and
 * typeImageUrlMap, and clicks drive mViewPager, so the tabs follow whatever the dialog currently
 * holds in those fields.
 */
package cn.v6.garnetro.dialog.baseroom.giftbox_v3;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import cn.v6.garnetro.v6library.bean.WrapGiftType;
import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * 礼物盒的分区标签: 分区名称(有提醒时名称后带红点), 点击翻到该分区
 */
public class GiftNavigatorAdapter extends CommonNavigatorAdapter {

    private final BaseGiftBoxDialogV3 dialog;

    public GiftNavigatorAdapter(BaseGiftBoxDialogV3 dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        // Zero tabs until the dialog has built its display list.
        return dialog.mDisplayWrapTypeList == null ? 0 : dialog.mDisplayWrapTypeList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        WrapGiftType type = dialog.mDisplayWrapTypeList.get(index);
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        String name = type.getTagName();
        // A tab gets the " •" marker when its tag is flagged true in typeRedPointMap or has a
        // non-empty entry in typeImageUrlMap; a tab with neither shows its bare name.
        if (Boolean.TRUE.equals(dialog.typeRedPointMap.get(type.getTag()))
                || !TextUtils.isEmpty((String) dialog.typeImageUrlMap.get(type.getTag()))) {
            name = name + " •";
        }
        titleView.setText(name);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setNormalColor(Color.parseColor("#99FFFFFF"));
        titleView.setSelectedColor(Color.WHITE);
        titleView.setOnClickListener(v -> {
            if (dialog.mViewPager != null) {
                // Jumps without the scroll animation; does nothing while the pager is not set up.
                dialog.mViewPager.setCurrentItem(index, false);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The indicator line matches the title's width and is 2dp high.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        indicator.setLineHeight(DensityUtil.dip2px(2));
        return indicator;
    }
}
