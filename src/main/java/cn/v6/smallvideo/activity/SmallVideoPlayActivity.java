/*
 * Full-screen vertical pager that moves one shared player view onto whichever page the user
 * settles on. Each page's view ID is its position, and the pager starts in the middle of a large
 * page range so swipes work in both directions. When a page becomes current, movePlayerTo detaches
 * the player from its old page. showPlayerOnPage then attaches it there, shows that page's cover
 * and asks WatchSmallVideoController to load the first, previous or next video, depending on
 * direction. The controller calls back through IChangePageCallback to put covers on neighbouring
 * pages or to advance the pager.
 */
package cn.v6.smallvideo.activity;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import androidx.viewpager.widget.ViewPager;
import androidx.annotation.NonNull;
import android.graphics.Bitmap;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.VideoPlayingEvent;
import cn.v6.garnetro.v6library.utils.ImageLoaderUtil;
import cn.v6.smallvideo.R;
import cn.v6.smallvideo.WatchSmallVideoController;
import cn.v6.smallvideo.adapter.SmallVideoPageAdapter;
import cn.v6.smallvideo.interfaces.IChangePageCallback;
import cn.v6.smallvideo.widget.AliyunPlayer;
import cn.v6.smallvideo.widget.VerticalViewPager;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.lang.reflect.Field;

public class SmallVideoPlayActivity extends BaseFragmentActivity implements IChangePageCallback {

    /**
     * Intent extra keys written by startSelf and read back in onCreate.
     */
    public static final String VID = "vid";
    public static final String FROM = "from";
    public static final String IMG_URL = "imageUrl";

    //推荐小视频
    private static final int FROM_RECOMMAND = 1;
    //关注小视频
    private static final int FROM_FOLLOW = 2;
    //新的小视频
    private static final int FROM_NEW = 3;
    //个人页的小视频
    private static final int FROM_PERSONAL = 4;

    private VerticalViewPager viewPager;
    private SmallVideoPageAdapter pageAdapter;
    /**
     * Position reported by onPageSelected; once scrolling goes idle it is used to find the page
     * the player moves to.
     */
    int lastPosition;
    /**
     * Single player view, inflated once and moved between pages; a view can have only one parent,
     * so it is removed before each re-add.
     */
    View playerLayout;
    WatchSmallVideoController videoController;
    AliyunPlayer aliyunPlayer;
    String videoId;
    private String imageUrl;

    private int fromType;
    /**
     * Page position currently holding the player; -1 means it has not been placed yet, which makes
     * showPlayerOnPage load videoId instead of a neighbour.
     */
    int currentPosition = -1;

    /**
     * 将播放器放到选中的页面上，并根据翻页方向加载对应的视频。
     */
    static void showPlayerOnPage(SmallVideoPlayActivity activity, ViewGroup page, int position) {
        // The page tag is the cover URL set by loadPageImage; it is null for a page that never
        // received one, and then no cover is requested.
        String url = (String) page.getTag();
        if (activity.aliyunPlayer != null) {
            ImageView frontImageView = activity.aliyunPlayer.getFrontImageView();
            ImageView backImage = (ImageView) frontImageView.getTag();
            // The player's cover is hidden and the placeholder ImageView kept in its tag is shown
            // until the new cover finishes loading.
            frontImageView.setVisibility(View.GONE);
            backImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(url)) {
                ImageLoaderUtil.showDefaultImage(activity.aliyunPlayer.getFrontImageView(), url,
                        ImageLoaderUtil.SMALL_OPTIONS, new PlayerImageCallback(activity));
            }
        }
        if (activity.videoController != null) {
            // Direction comes from comparing with the previous position: going from 10000 to 10001
            // calls loadNextPage, from 10000 to 9999 loadPreviouPage, and the same position loads
            // nothing.
            if (activity.currentPosition == -1) {
                activity.videoController.loadVidPage(activity.videoId);
            } else if (position < activity.currentPosition) {
                activity.videoController.loadPreviouPage();
            } else if (position > activity.currentPosition) {
                activity.videoController.loadNextPage();
            }
        }
        // Callers must first remove playerLayout from its former parent, since adding a view that
        // already has a parent throws IllegalStateException.
        page.addView(activity.playerLayout);
        activity.currentPosition = position;
    }

    public static void startSelf(Activity activity, String vid, String imageUrl, SmallVideoType type) {
        Intent intent = new Intent(activity, SmallVideoPlayActivity.class);
        intent.putExtra(VID, vid);
        // Any type other than NEW, FOLLOW or PERSONAL falls back to the recommend source.
        int from = FROM_RECOMMAND;
        switch (type) {
            case NEW:
                from = FROM_NEW;
                break;
            case FOLLOW:
                from = FROM_FOLLOW;
                break;
            case PERSONAL:
                from = FROM_PERSONAL;
                break;
        }
        intent.putExtra(FROM, from);
        intent.putExtra(IMG_URL, imageUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the video_ending notice that onStop sends once the activity is finishing.
        EventManager.getDefault().nodifyObservers(new VideoPlayingEvent(), "video_playing");

        Intent intent = getIntent();
        videoId = intent.getStringExtra(VID);
        fromType = intent.getIntExtra(FROM, FROM_RECOMMAND);
        imageUrl = intent.getStringExtra(IMG_URL);
        if (TextUtils.isEmpty(videoId)) {
            finish();
        }

        setContentView(R.layout.activity_smallvideo);
        playerLayout = LayoutInflater.from(this).inflate(R.layout.room_player, null);

        videoController = new WatchSmallVideoController(this);
        videoController.setFromPage(fromType);
        videoController.setCallback(this);
        aliyunPlayer = (AliyunPlayer) playerLayout.findViewById(R.id.player);
        aliyunPlayer.setDelayed(300);
        aliyunPlayer.setController(videoController);
        aliyunPlayer.setDiskCache(true);
        aliyunPlayer.setCycle(true);

        viewPager = (VerticalViewPager) findViewById(R.id.viewPager);
        pageAdapter = new SmallVideoPageAdapter();
        //添加适配器
        viewPager.setAdapter(pageAdapter);
        // 此处使用反射，目的是指定item初始位置。
        try {
            Class<?> clazz = ViewPager.class;
            // mCurItem is ViewPager's private current index. Setting it to 10000 before the
            // adapter is notified makes the first layout build pages around the middle of the
            // 20000-page range instead of around 0. On failure the exception is only printed, and
            // setCurrentItem below still moves there.
            Field field = clazz.getDeclaredField("mCurItem");
            field.setAccessible(true);
            field.setInt(viewPager, 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        pageAdapter.notifyDataSetChanged();
        // Starting at 10000 leaves about 10000 pages of room for swiping in either direction.
        viewPager.setCurrentItem(10000);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        // Both listeners funnel into movePlayerTo; the transformer also handles the first
        // placement, before any scroll has happened.
        viewPager.setPageTransformer(false, new PageTransformer(this));

        if (!TextUtils.isEmpty(imageUrl)) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl))
                    .setProgressiveRenderingEnabled(true)
                    .build();

            // CallerThreadExecutor runs the subscriber on whichever thread delivers the result,
            // which is why FetchImageSubscriber posts its view changes with runOnUiThread.
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, null);
            dataSource.subscribe(new FetchImageSubscriber(this),
                    CallerThreadExecutor.getInstance());
        } else {
            // With no cover URL the player shows its placeholder instead.
            hideFrontImage();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoController != null) {
            videoController.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoController != null) {
            videoController.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isFinishing()) {
            EventManager.getDefault().nodifyObservers(new VideoPlayingEvent(), "video_ending");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoController != null) {
            videoController.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // The controller gets the first chance at Back; returning true consumes it and keeps the
        // activity open.
        if (videoController == null || !videoController.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void updatePreviouPage(String url) {
        if (viewPager != null) {
            // Pages carry their position as view ID, so the current item minus one finds the page
            // above. findViewById returns null when that page is not instantiated, and
            // loadPageImage then does nothing.
            View page = viewPager.findViewById(viewPager.getCurrentItem() - 1);
            loadPageImage(url, page);
        }
    }

    private void loadPageImage(String url, View page) {
        if (page != null) {
            // Stored so showPlayerOnPage can show the same cover when the player lands on this
            // page.
            page.setTag(url);
            final ImageView frontImage = (ImageView) page.findViewById(R.id.page_front_image);
            ImageView backImage = (ImageView) page.findViewById(R.id.page_back_image);
            backImage.setVisibility(View.VISIBLE);
            frontImage.setVisibility(View.INVISIBLE);
            // The front image carries its placeholder as its tag so PageImageCallback can hide the
            // placeholder once the bitmap arrives.
            frontImage.setTag(backImage);
            ImageLoaderUtil.showDefaultImage(frontImage, url, ImageLoaderUtil.SMALL_OPTIONS, new PageImageCallback(this));
        }
    }

    @Override
    public void updateNextPage(String url) {
        if (viewPager != null) {
            View page = viewPager.findViewById(viewPager.getCurrentItem() + 1);
            loadPageImage(url, page);
        }
    }

    @Override
    public void loadNextPage() {
        // Advancing the pager starts a scroll whose idle state runs movePlayerTo, and through
        // showPlayerOnPage the controller's loadNextPage.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (videoController != null) {
            videoController.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Falls back to the placeholder when there is no cover: the front image is hidden and the
     * ImageView kept in its tag is shown.
     */
    final void hideFrontImage(){
        if (null != aliyunPlayer) {
            ImageView frontImageView = aliyunPlayer.getFrontImageView();
            ImageView backImage = (ImageView) frontImageView.getTag();
            frontImageView.setVisibility(View.GONE);
            backImage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 把播放器移到停下来的那一页（它还不在那一页时）
     */
    static void movePlayerTo(SmallVideoPlayActivity activity, View page) {
        // Skips views that are not ViewGroups and the page already holding the player, since the
        // transformer can report position 0 for the same page more than once.
        if (page instanceof ViewGroup && page.getId() != activity.currentPosition) {
            ViewGroup parent = (ViewGroup) activity.playerLayout.getParent();
            if (parent != null) {
                parent.removeView(activity.playerLayout);
            }
            showPlayerOnPage(activity, (ViewGroup) page, page.getId());
        }
    }

    /**
     * 翻页停下后播放器跟到新的一页
     */
    static final class PageChangeListener implements ViewPager.OnPageChangeListener {
        private final SmallVideoPlayActivity activity;

        PageChangeListener(SmallVideoPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only recorded here; the player is moved once the scroll state becomes idle.
            activity.lastPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                movePlayerTo(activity, activity.viewPager.findViewById(activity.lastPosition));
            }
        }
    }

    /**
     * 页面摆正（position 为 0）时把播放器放上去；首次显示也由这里开始
     */
    static final class PageTransformer implements ViewPager.PageTransformer {
        private final SmallVideoPlayActivity activity;

        PageTransformer(SmallVideoPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void transformPage(@NonNull View page, float position) {
            // Exactly 0 means the page sits fully in place; pages in mid-swipe report fractions
            // and are ignored.
            if (position == 0) {
                movePlayerTo(activity, page);
            }
        }
    }

    /**
     * 封面取到后盖在它的背景图上
     */
    static class PageImageCallback extends SimpleImageLoadingListener {
        final SmallVideoPlayActivity activity;

        PageImageCallback(SmallVideoPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // Skipped once the activity is finishing, so views of a closing screen are left
            // unchanged.
            if (!activity.isFinishing()) {
                // Shows the loaded cover and hides the placeholder that the caller stored as the
                // view's tag.
                view.setVisibility(View.VISIBLE);
                ((View) view.getTag()).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 播放器上的封面取到后显示，直到第一帧出来
     */
    static final class PlayerImageCallback extends PageImageCallback {

        PlayerImageCallback(SmallVideoPlayActivity activity) {
            super(activity);
        }
    }

    /**
     * 打开时带来的封面（Fresco 解码）先盖在播放器上；取不到时收起
     */
    static final class FetchImageSubscriber extends BaseBitmapDataSubscriber {
        private final SmallVideoPlayActivity activity;

        FetchImageSubscriber(SmallVideoPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onNewResultImpl(final Bitmap bitmap) {
            // A null bitmap is handled like a failed fetch, falling back to the placeholder.
            if (bitmap == null) {
                onFailureImpl(null);
                return;
            }
            // The bitmap handed to onNewResultImpl belongs to the data source and is released
            // after this callback returns, so a copy is taken before posting to the UI thread.
            final Bitmap copy = bitmap.copy(bitmap.getConfig(), false);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.aliyunPlayer != null) {
                        ImageView front = activity.aliyunPlayer.getFrontImageView();
                        front.setImageBitmap(copy);
                        front.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @Override
        protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            // The failure callback can arrive off the UI thread, so the view change is posted
            // there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.hideFrontImage();
                }
            });
        }
    }
}
