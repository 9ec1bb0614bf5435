/*
 * Binds sticker beans to grid cells and keeps one selected index for the highlight. getItemView
 * rebinds a whole cell from its bean. The two updateView overloads repaint parts of a cell already
 * on screen through the ViewHolder in its tag. getItemView and the first updateView apply the same
 * progress and download-badge rules, so a change to one must go to the other.
 */
package cn.v6.garnetro.v6streamer.ui;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.v6.garnetro.v6library.base.SimpleBaseAdapter;
import cn.v6.garnetro.v6library.base.ViewHolder;
import cn.v6.garnetro.v6streamer.R;
import cn.v6.garnetro.v6streamer.bean.StickerBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class StickerGridViewAdapter extends SimpleBaseAdapter<StickerBean> {

    /**
     * Index of the highlighted cell, starting at 0; only updateView with isSelect true changes it.
     */
    private int selectItem = 0;

    public StickerGridViewAdapter(Context context, List<StickerBean> data) {
        super(context, data);
    }

    public int getSelectItem() {
        return this.selectItem;
    }

    @Override
    protected int getItemViewLayoutRes() {
        return R.layout.item_sticker_gridview;
    }

    @Override
    protected View getItemView(int position, View view, ViewHolder holder) {
        // Rebinds icon, highlight, download badge, progress bar and icon background from the bean.
        StickerBean bean = getItem(position);
        // A null bean or holder returns the view unchanged.
        if (bean != null && holder != null) {
            SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.iv_sticker_item_icon);
            ImageView selectView = (ImageView) holder.getView(R.id.iv_sticker_select);
            ImageView loadView = (ImageView) holder.getView(R.id.iv_sticker_download);
            ProgressBar loadingView = (ProgressBar) holder.getView(R.id.pb_sticker_loading);
            if (bean.isShowProgress()) {
                loadingView.setVisibility(View.VISIBLE);
                // #33000000 is black at alpha 0x33, a light tint behind the icon while the
                // progress bar shows; 0 clears it to transparent.
                imageView.setBackgroundColor(Color.parseColor("#33000000"));
            } else {
                loadingView.setVisibility(View.GONE);
                imageView.setBackgroundColor(0);
            }

            String resourceUrl = bean.getUrl();
            // An empty URL skips setImageURI, so a recycled cell keeps the image it last showed.
            if (!TextUtils.isEmpty(resourceUrl)) {
                resourceUrl.startsWith("asset:///");
                imageView.setImageURI(Uri.parse(resourceUrl));
            }
            // The highlight comes from selectItem, not from the bean, so a cell scrolled back into
            // view shows the current selection.
            if (position == selectItem) {
                selectView.setBackgroundResource(R.drawable.sticker_select);
            } else {
                selectView.setBackgroundResource(0);
            }
            if (bean.isLoaded()) {
                loadView.setVisibility(View.GONE);
            } else {
                loadView.setVisibility(View.VISIBLE);
            }

        }
        return view;
    }

    //更新加载状态View
    public void updateView(View view, int itemIndex, boolean needLoading, boolean isLoaded) {
        // Repaints only and leaves the bean alone, so callers must update the bean too or the next
        // full bind undoes this. A null view or one with no ViewHolder tag is skipped.
        if (view != null) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            if (viewHolder != null) {
                ImageView image = (ImageView) viewHolder.getView(R.id.iv_sticker_item_icon);
                ProgressBar loadingView = (ProgressBar) viewHolder.getView(R.id.pb_sticker_loading);
                ImageView loadView = (ImageView) viewHolder.getView(R.id.iv_sticker_download);
                if (needLoading) {
                    loadingView.setVisibility(View.VISIBLE);
                    image.setBackgroundColor(Color.parseColor("#33000000"));
                } else {
                    loadingView.setVisibility(View.GONE);
                    image.setBackgroundColor(0);
                }
                if (isLoaded) {
                    loadView.setVisibility(View.GONE);
                } else {
                    loadView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void updateView(View view, boolean isSelect, int index) {
        // The index is stored even when the view is null, so an off-screen cell is highlighted
        // once bound. Deselecting does not reset selectItem; callers deselect the old cell and
        // then select the new one, as StickerDialog.updateSelection does.
        if (isSelect) {
            selectItem = index;
        }
        if (view != null) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            if (viewHolder != null) {
                ImageView image = (ImageView) viewHolder.getView(R.id.iv_sticker_select);
                if (isSelect) {
                    image.setBackgroundResource(R.drawable.sticker_select);
                } else {
                    image.setBackgroundResource(0);
                }
            }
        }
    }
}
