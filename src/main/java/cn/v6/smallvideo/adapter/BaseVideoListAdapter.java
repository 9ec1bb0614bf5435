/*
 * Base RecyclerView adapter for a feed of SmallVideoBean items, with shared cover-image handling
 * for video rows. It keeps the item list and the screen size read at construction. For video rows,
 * binding loads the cover with Glide and sizes it once the image arrives: on an expanded foldable
 * it fills its parent, otherwise it scales to screen width and is centred vertically in the
 * parent. Subclasses create the holders, and BaseHolder gives them empty playback and banner hooks
 * to override.
 */
package cn.v6.smallvideo.adapter;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.smallvideo.widget.ImgDynamicBannerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.common.base.util.DeviceFilterUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * VH is bounded by BaseHolder so binding can call getCoverView on any holder a subclass creates.
 */
public abstract class BaseVideoListAdapter<VH extends BaseVideoListAdapter.BaseHolder> extends RecyclerView.Adapter<VH> {
    public final static int TYPE_VIDEO = 0;
    public final static int TYPE_IMG = 1;
    protected List<SmallVideoBean> list;
    /**
     * Filled once in the constructor from display metrics; nothing here refreshes it after a
     * configuration change.
     */
    public Point screenSize = new Point();

    public BaseVideoListAdapter(Context context) {
        // Starts from a mutable ArrayList so addMoreData can append to it.
        this(context, new ArrayList<>());
    }

    public BaseVideoListAdapter(Context context, List<SmallVideoBean> list) {
        this.context = context;
        this.list = list;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenSize.x = dm.widthPixels;
        screenSize.y = dm.heightPixels;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        LogUtils.d("BaseVideoListAdapter", "onBindViewHolder position:" + position);
        // getItemViewType is not overridden here, and RecyclerView's default returns 0, which
        // equals TYPE_VIDEO, so unless a subclass overrides it every row takes the cover path.
        if (getItemViewType(position) == TYPE_VIDEO) {
            SmallVideoBean item = list.get(position);
            String coverUrl = item.getBigpicurl();
            // Only a null big-picture URL falls back to getPicurl; an empty one does not, and the
            // isEmpty check below then skips loading.
            if (null == coverUrl) {
                coverUrl = item.getPicurl();
            }
            if (!TextUtils.isEmpty(coverUrl)) {
                LogUtils.d("BaseVideoListAdapter", "startPlayInternal,coverPath = " + coverUrl);
                // The default getCoverView returns null, so holders used for video rows must
                // override it before getParent is called.
                ImageView coverImage = holder.getCoverView();
                ViewGroup container = (ViewGroup) coverImage.getParent();
                // SIZE_ORIGINAL keeps the image's own pixel size, so the intrinsic width and
                // height below give its true aspect ratio.
                Glide.with(coverImage).load(coverUrl).override(Target.SIZE_ORIGINAL).into(new CustomViewTarget<ImageView, Drawable>(coverImage) { // 获取图片宽高,动态适配大小
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The fold state is read when the image arrives, not when the row was
                        // bound.
                        if (isFoldableDeviceExpand()) {
                            ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
                            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            coverImage.setTranslationY(0);
                            coverImage.setLayoutParams(lp);
                            coverImage.setImageDrawable(resource);
                        } else {
                            int screenWidth = DensityUtil.getScreenWidth();
                            int parentHeight = container.getHeight();
                            int realWidth = resource.getIntrinsicWidth();
                            int realHeight = resource.getIntrinsicHeight();
                            // A zero or negative intrinsic width leaves the cover unset and avoids
                            // dividing by zero.
                            if (realWidth > 0) {
                                // Example: screen width 1080 and a 720x1280 image give 1080 ×
                                // 1.7778 ≈ 1920.
                                int targetHeight = (int) (screenWidth * ((float) realHeight / realWidth));
                                LogUtils.d("onResourceReady", "---targetHeight:" + DensityUtil.px2dip(targetHeight) + " screenHeight:" + DensityUtil.px2dip(DensityUtil.getScreenHeight()));
                                coverImage.getLayoutParams().height = targetHeight;
                                // With parent height 2200 and target 1920, y = 140. A taller image
                                // gives a negative y, cropping top and bottom equally. A parent
                                // not yet laid out reports height 0.
                                coverImage.setY((int) ((parentHeight - targetHeight) / 2f));
                                coverImage.setImageDrawable(resource);
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                        // Runs when Glide clears the request, for example when the view is
                        // recycled, so the released bitmap is not left on screen.
                        coverImage.setImageDrawable(placeholder);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return list != null ? list.size() : 0;
    }

    public List<SmallVideoBean> getDataList() {
        return list;
    }

    public interface BannerDoubleClickCallBack {
        void onBannerDoubleClick(String imgUrl);
    }

    public void addMoreData(List<SmallVideoBean> moreList) {
        list.addAll(moreList);
        // The insert starts at the old size: 10 items plus 5 more notifies positions 10 to 14.
        notifyItemRangeInserted(list.size() - moreList.size(), moreList.size());
    }

    protected Context context;


    /**
     * Every hook defaults to doing nothing or returning null/false, so subclasses override only
     * what their row type needs.
     */
    public abstract static class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void pausePlay() {

        }

        // 配置变更或折叠屏设备状态发生变化
        public void onConfigurationOrFoldStateChanged() {

        }

        // 重新开始播放
        public void resumePlay() {

        }

        public void pauseToStart() {

        }

        public void stopPlay() {

        }

        public void releasePlay() {

        }

        // 准备开始预播
        public void prePlay() {

        }

        // 开始播放
        public void startPlay() {

        }

        // 静音开关
        public void mute(boolean doMute) {

        }

        // 拿属性
        public boolean isVideoType() {
            return false;
        }

        public ViewGroup getVideoInfoContainer() {
            return null;
        }

        public View getBannerPager() {
            return null;
        }

        public void bannerPause() {

        }

        public void bannerResume() {

        }

        public void bannerDestroy() {
        }

        public ImgDynamicBannerLayout bannerLayout() {
            return null;
        }

        public boolean dealSingleClick() {
            return false;
        }

        public ImageView getCoverView() {
            return null;
        }
    }

    protected BannerDoubleClickCallBack bannerDoubleClickCallBack;

    public void setBannerDoubleClickCallBack(BannerDoubleClickCallBack bannerDoubleClickCallBack) {
        this.bannerDoubleClickCallBack = bannerDoubleClickCallBack;
    }

    protected boolean isFoldableExpandState; // 折叠屏是否展开
    // 是否是折叠屏展开状态
    public boolean isFoldableDeviceExpand() {
        // Both the device-wide foldable flag and the last reported fold state must be true.
        return DeviceFilterUtils.isFoldableDevice && isFoldableExpandState;
    }

    // 屏幕状态变化 isExpand true:展开. false:折叠
    public void onFoldStateChange(boolean isExpand) {
        // Only stores the flag; covers already shown keep their layout until their rows are bound
        // again.
        this.isFoldableExpandState = isExpand;
    }
}
