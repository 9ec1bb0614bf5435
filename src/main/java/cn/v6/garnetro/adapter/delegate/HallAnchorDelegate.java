/*
 * Renders two-anchor rows of the live hall and plays a live preview in at most one cell at a time.
 * After a reset, the first bound anchor flagged for preview claims it, and its bean, adapter
 * position and side are stored; the side goes in the list's tag, 1 for left and 2 for right.
 * bindCover then asks RoomInfoEngine for the stream address, RtmpAddressCallback waits for the
 * cell's TextureView surface, and performPlay starts a SixPlayer whose callback hides the cover
 * once frames load. playState carries this progress between the steps, and opening blocks it while
 * a tapped room is being entered. A RoomFinishEvent resets everything through setRefresh so the
 * next bind can choose again.
 */
package cn.v6.garnetro.adapter.delegate;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.avsolution.common.PlayerCallBack;
import cn.v6.garnetro.avsolution.common.SixPlayer;
import cn.v6.garnetro.engine.EngineCallBack;
import cn.v6.garnetro.engine.RoomInfoEngine;
import cn.v6.garnetro.event.RoomFinishEvent;
import cn.v6.garnetro.interfaces.HallAnchorCallback;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.PicMulti;
import cn.v6.garnetro.v6library.bean.WrapperBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.net.NetworkState;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.widgets.HallTextureView;
import cn.v6.garnetro.widgets.phone.UpRoundImageView;
import cn.v6.xiuchang.R;

import com.bytedance.applog.tracker.Tracker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class HallAnchorDelegate  implements ItemViewDelegate<WrapperBean> {
    final static String TAG = HallAnchorDelegate.class.getSimpleName();
    /**
     * Cleared before each playback, on refresh and on destroy.
     */
    CompositeDisposable disposables;
    /**
     * Supplies the tag list and opens rooms. When it is null, tags are hidden and a tap only
     * releases the player.
     */
    HallAnchorCallback<LiveItemBean> callback;
    /**
     * Set only by the three-argument constructor; while it is null, no cell is ever chosen for
     * preview.
     */
    RecyclerView recyclerView;
    /**
     * Adapter position of the row whose cell holds the preview, used to find its holder again.
     */
    int position;
    /**
     * Anchor chosen for preview. convert compares it by reference, so the same bean rebinds its
     * playing cell.
     */
    LiveItemBean currentBean;
    SixPlayer player;
    int playState = 0;
    // 0: init
    // 1: request
    // 2: cover hidden
    // 3: not played (unsupported, mobile network or no anchor)
    boolean opening = false;
    int pendingStatus = 0;
    private LayoutInflater inflater;


    /**
     * With this constructor no list is stored and no room-finish observer is attached, so rows
     * show covers only.
     */
    public HallAnchorDelegate(HallAnchorCallback<LiveItemBean> callback, Context context) {
        disposables = new CompositeDisposable();
        this.callback = callback;
        inflater = LayoutInflater.from(context);
    }

    public HallAnchorDelegate(HallAnchorCallback<LiveItemBean> callback, RecyclerView recyclerView, Context context) {
        disposables = new CompositeDisposable();
        this.callback = callback;
        inflater = LayoutInflater.from(context);
        this.recyclerView = recyclerView;
        // Loads the player's native library before any SixPlayer is created. It then registers for
        // room-finish events so preview can restart after returning from a room.
        SixPlayer.loadLibrary();
        roomFinishObserver = new RoomFinishObserver(this);
        EventManager.getDefault().attach(roomFinishObserver, RoomFinishEvent.class);
    }

    // Scales the video so that it covers the view while keeping its aspect ratio
    static void scaleTextureView(TextureView view, int videoWidth, int videoHeight) {
        // Skipped until the view has a size, because its width and height are divisors. The matrix
        // undoes the view's stretch so the video sits at its own size and is centred. It is then
        // scaled around the view centre by the larger ratio, so it fills the view and the overflow
        // is cropped. For example, a 640x360 video in a 400x300 view is shifted by (-120, -30),
        // and max(0.625, 0.833) = 0.833 makes it 533x300: the height is filled and the width
        // cropped.
        if (view.getHeight() != 0 && view.getWidth() != 0) {
            float max = Math.max((float) view.getWidth() / videoWidth, (float) view.getHeight() / videoHeight);
            Matrix matrix = new Matrix();
            matrix.preTranslate((view.getWidth() - videoWidth) / 2, (view.getHeight() - videoHeight) / 2);
            matrix.preScale((float) videoWidth / view.getWidth(), (float) videoHeight / view.getHeight());
            matrix.postScale(max, max, view.getWidth() / 2, view.getHeight() / 2);
            view.setTransform(matrix);
            view.postInvalidate();
        }
    }

    /**
     * Releases any earlier player before creating one, so only one preview plays. The callback is
     * bound to this TextureView so that size changes rescale it.
     */
    void performPlay(SurfaceTexture texture, TextureView textureView, String url) {
        LogUtils.d(TAG, "performPlay---");
        playState = 1;
        disposables.clear();
        releasePlayer();
        player = new SixPlayer(true);
        player.addCallBack(new PlayerCallback(this, textureView));
        player.play(new Surface(texture), url);
    }

    /**
     * The opening flag stays set until the next room-finish event. Setting it before the release
     * stops later callbacks from hiding the cover or playing a fetched address; the cover of the
     * playing cell is then shown again.
     */
    void openRoom(LiveItemBean bean) {
        opening = true;
        releasePlayer();
        if (callback != null) {
            callback.openAnchorRoom(bean);
        }
        setImageVisibility(View.VISIBLE);
    }

    boolean canPlay(ViewHolder holder) {
        return currentBean != null && holder != null;
    }

    /**
     * Resets opening. Its false result makes RoomFinishObserver always go on to setRefresh.
     */
    boolean clearOpening() {
        opening = false;
        return false;
    }

    /**
     * Returns null when the preview row is off screen. A tag of 2 picks the right TextureView and
     * any other value the left one. convert must already have set the tag, since it is cast to
     * Integer.
     */
    HallTextureView getPlayingTextureView() {
        ViewHolder holder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return null;
        }
        HallTextureView textureView = (HallTextureView) holder.getView(R.id.left_textureview);
        if (((Integer) recyclerView.getTag()).intValue() == 2) {
            textureView = (HallTextureView) holder.getView(R.id.right_textureview);
        }
        return textureView;
    }

    /**
     * Returns to the state in which the next bound eligible cell claims the preview.
     */
    public void setRefresh(){
        playState = 0;
        currentBean = null;
        releasePlayer();
        if(disposables !=null ){
            disposables.clear();
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_anchor;
    }

    @Override
    public boolean isForViewType(WrapperBean item, int position) {
        return item.getType() == 10;
    }

    @Override
    public void convert(ViewHolder holder, WrapperBean wrapperBean, int position) {
        View leftView = holder.getView(R.id.left_layout);
        View rightView = holder.getView(R.id.right_layout);

        LiveItemBean leftBean = wrapperBean.getLeftLiveItem();
        LiveItemBean rightBean = wrapperBean.getRightLiveItem();

        if (leftBean != null) {
            leftView.setVisibility(View.VISIBLE);

            TextView textView = holder.getView(R.id.left_label_textView);
            if (!TextUtils.isEmpty(leftBean.getRecTagName())) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(leftBean.getRecTagName());
            } else {
                textView.setVisibility(View.GONE);
            }

            TextView nameView = holder.getView(R.id.left_name_textView);
            setNameText(leftBean, nameView);

            holder.setText(R.id.left_count_textView, leftBean.getCount());

            Uri uri = getCoverUri(leftBean);
            UpRoundImageView imageView = holder.getView(R.id.left_imageView);
            // A cell claims the preview when its anchor is flagged "1" and either nobody holds it
            // yet (state 0) or it is the current anchor with a live player. bindCover then moves
            // the state off 0, so the right cell of the same row cannot claim it too.
            if ("1".equals(leftBean.getPosterflv()) && (playState == 0 || leftBean == currentBean && player != null) && recyclerView!= null) {
                currentBean = leftBean;
                LogUtils.d(TAG,"position--"+position+"========"+playState);
                this.position = position;
                recyclerView.setTag(1);
                bindCover(holder);
            }else {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageURI(uri);
            }

            leftView.setOnClickListener(new LeftLiveClickListener(this, leftBean));
            LinearLayout flowLayout = holder.getView(R.id.left_tag_layout);
            flowLayout.removeAllViews();
            addTags(flowLayout, leftBean);
        } else {
            leftView.setVisibility(View.GONE);
        }
        // The right cell is also hidden when its anchor has no uid. INVISIBLE keeps the left
        // cell's width, and clearing the listener stops the blank half from opening a room.
        if (rightBean != null && rightBean.getUid() != null) {
            rightView.setVisibility(View.VISIBLE);

            TextView textView = holder.getView(R.id.right_label_textView);
            if (!TextUtils.isEmpty(rightBean.getRecTagName())) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(rightBean.getRecTagName());
            } else {
                textView.setVisibility(View.GONE);
            }

            holder.setText(R.id.right_count_textView, rightBean.getCount());

            TextView nameView = holder.getView(R.id.right_name_textView);
            setNameText(rightBean, nameView);

            Uri uri = getCoverUri(rightBean);
            UpRoundImageView imageView = holder.getView(R.id.right_imageView);

            if ("1".equals(rightBean.getPosterflv()) && (playState == 0 || rightBean == currentBean && player != null) && recyclerView!= null) {
                currentBean = rightBean;
                LogUtils.d(TAG,"position--"+position+"========"+playState);
                this.position =position;
                recyclerView.setTag(2);
                bindCover(holder);
            }else {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageURI(uri);
            }

            rightView.setOnClickListener(new RightLiveClickListener(this, rightBean));
            LinearLayout flowLayout = holder.getView(R.id.right_tag_layout);
            flowLayout.removeAllViews();
            addTags(flowLayout, rightBean);
        } else {
            rightView.setVisibility(View.INVISIBLE);
            rightView.setOnClickListener(null);
        }
    }

    /**
     * Sets the claiming cell's cover by state. At 0 it shows the cover, moves to 1 and requests
     * the stream address; it drops to 3 when the player is unsupported, the device is on mobile
     * data or there is no anchor. States 1 and 3 keep the cover, and state 2 hides it because
     * video is already on screen.
     */
    private void bindCover(ViewHolder holder) {
        UpRoundImageView imageView = holder.getView(R.id.left_imageView);
        int tag = (int) recyclerView.getTag();

        if(tag == 2){
            imageView = holder.getView(R.id.right_imageView);
        }

        Uri uri = getCoverUri(currentBean);
        // play video
        if(playState == 0){
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageURI(uri);
            playState = 1;
            if(SixPlayer.isSupport()!=0 && !NetworkState.isMobileConnected(ContextHolder.getContext()) && currentBean != null){
                LogUtils.d(TAG,"playVideo---");
                new RoomInfoEngine(new RtmpAddressCallback(this)).getRTMPAddress(currentBean.getUid());
            }else {
                playState = 3;
            }

        }else if(playState == 1 || playState == 3){
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageURI(uri);
        }else if(playState ==2){
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when there is no list or the preview row is not on screen.
     */
    private void setImageVisibility(int visibility){
        if(recyclerView != null){
            ViewHolder holder =(ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if(holder != null){
                int tag = (int) recyclerView.getTag();
                UpRoundImageView imageView = tag == 1 ? holder.getView(R.id.left_imageView):holder.getView(R.id.right_imageView);
                imageView.setVisibility(visibility);
            }
        }
    }

    private void setNameText(LiveItemBean bean, TextView nameView) {
        String nick = bean.getUsername();
        // A null nickname becomes empty, so a recycled view does not keep an earlier name.
        if (nick == null) {
            nick = "";
        }
        nameView.setText(nick);
    }

    /**
     * Prefers the poster picture and falls back to the plain picture when the poster is empty.
     */
    private static Uri getCoverUri(LiveItemBean bean) {
        String pospic = bean.getPospic();
        return Uri.parse(TextUtils.isEmpty(pospic) ? bean.getPic() : pospic);
    }

    @Override
    public void onViewHolderCreate(ViewHolder viewHolder, View itemView) {
    }

    private void addTags(LinearLayout linearLayout, LiveItemBean bean) {
        // The row is hidden when the anchor has no tag ids or there is no callback to supply tag
        // images.
        if (bean == null || bean.tagids == null || bean.tagids.length == 0 || callback == null) {
            linearLayout.setVisibility(View.GONE);
            return;
        }
        List<HotTag> hotTaglist = callback.getTagInfoWithSp();

        // At most the first three tag ids are used, empty ids are skipped, and each id is matched
        // against every entry of the stored tag list.
        for (int i = 0; i < bean.tagids.length; i++) {
            if (i >= 3) {
                break;
            }
            String tagId = bean.tagids[i];
            if (TextUtils.isEmpty(tagId)) {
                continue;
            }

            View view = inflater.inflate(R.layout.hall_anchor_tag, linearLayout, false);
            SimpleDraweeView draweeView = (SimpleDraweeView) view.findViewById(R.id.draweeView);

            if (hotTaglist != null) {
                for (HotTag tag : hotTaglist) {
                    if (tag == null || !tag.getId().equals(tagId)) {
                        continue;
                    }

                    PicMulti picMulti = tag.getViewPicSmall();
                    String url = picMulti.getImg2x();
                    String widthStr = picMulti.getImg2xw();
                    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(widthStr)) {
                        continue;
                    }

                    draweeView.setImageURI(url);
                    // The 2x image width is halved, scaled by screen density and rounded: "60" at
                    // density 3.0 gives 60 / 2 * 3 + 0.5 = 90.5, cast to 90 pixels.
                    int width = (int) (Integer.parseInt(widthStr) / 2f * DensityUtil.getScreenDensity() + 0.5f);
                    draweeView.getLayoutParams().width = width;

                    linearLayout.addView(draweeView);
                }
            }
        }
        linearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Must be called when the host goes away. It detaches the room-finish observer, which
     * otherwise keeps this delegate registered, and frees the player.
     */
    public void onDestroy() {
        if (disposables != null) {
            disposables.clear();
        }
        EventManager.getDefault().detach(roomFinishObserver,RoomFinishEvent.class);
        releasePlayer();
    }
    final void releasePlayer(){
        // Callbacks are cleared before release so the old player cannot change state afterwards.
        // convert's player checks rely on the field being nulled.
        if(player != null){
            player.clearCallBack();
            player.releasePlayer();
            player = null;
        }
    }

    private EventObserver roomFinishObserver;

    /**
     * 预览播放的回调：出画面后藏起封面，出错或播完就释放播放器、露出封面
     */
    static class PlayerCallback implements PlayerCallBack {
        private final HallAnchorDelegate delegate;
        private final TextureView textureView;

        PlayerCallback(HallAnchorDelegate delegate, TextureView textureView) {
            this.delegate = delegate;
            this.textureView = textureView;
        }

        @Override
        public void onError(int ev) {
            // Errors take the same path as the end of the video.
            onVideoEnd();
        }

        @Override
        public void onBufferLoad() {
            // Only the first loaded buffer of a request hides the cover, moving the state from 1
            // to 2, and not while a room is being opened.
            if (delegate.playState == 1 && !delegate.opening) {
                delegate.playState = 2;
                delegate.setImageVisibility(View.GONE);
            }
        }

        @Override
        public void onBufferEmpty() {
        }

        @Override
        public void onVideoEnd() {
            // State 3 keeps this anchor from being previewed again until a refresh resets the
            // state.
            delegate.playState = 3;
            delegate.releasePlayer();
            delegate.setImageVisibility(View.VISIBLE);
        }

        @Override
        public void onVideoSizeChange(int width, int height) {
            scaleTextureView(textureView, width, height);
        }
    }

    /**
     * 取到预览主播的流地址：播放行的 TextureView 有画布就播，没有就等画布建好再播
     */
    static class RtmpAddressCallback implements EngineCallBack {
        private final HallAnchorDelegate delegate;

        RtmpAddressCallback(HallAnchorDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onPrepare() {
        }

        @Override
        public void onLoading(Object object) {
        }

        @Override
        public void onSuccess(Object object) {
            // Gives up and marks state 3 if the preview row has scrolled off, a room is opening,
            // or the state changed while the address was being fetched.
            final HallTextureView textureView = delegate.getPlayingTextureView();
            if (textureView == null || delegate.opening || delegate.playState != 1) {
                delegate.playState = 3;
                return;
            }
            final String url = (String) object;
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // By the time the surface exists, the row may have been recycled or a room
                    // tapped. In that case the listener removes itself instead of playing.
                    if (delegate.opening || delegate.getPlayingTextureView() != textureView) {
                        textureView.setSurfaceTextureListener(null);
                        return;
                    }
                    delegate.performPlay(surface, textureView, url);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Stops the player when its surface goes away; returning true lets the
                    // TextureView release the SurfaceTexture.
                    delegate.releasePlayer();
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
            // If the surface already exists, the listener will not fire for it, so playback starts
            // at once.
            if (textureView.isAvailable()) {
                delegate.performPlay(textureView.getSurfaceTexture(), textureView, url);
            }
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onFail(Object object) {
            // Any failure to get the address ends this preview attempt.
            delegate.playState = 3;
        }

        @Override
        public void onError(Object object) {
            delegate.playState = 3;
        }
    }

    /**
     * 从房间回来：可以重新挑一个主播预览
     */
    static class RoomFinishObserver implements EventObserver {
        private final HallAnchorDelegate delegate;

        RoomFinishObserver(HallAnchorDelegate delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onEventChange(Object event, String tag) {
            // On a room-finish event, opening is cleared and setRefresh then releases the player
            // and resets the state.
            if (event instanceof RoomFinishEvent && !delegate.clearOpening()) {
                delegate.setRefresh();
            }
        }
    }

    static class LeftLiveClickListener implements View.OnClickListener {
        private final HallAnchorDelegate delegate;
        private final LiveItemBean bean;

        LeftLiveClickListener(HallAnchorDelegate delegate, LiveItemBean bean) {
            this.delegate = delegate;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // Records the click through Tracker before opening the room.
            Tracker.onClick(v);
            delegate.openRoom(bean);
        }
    }

    /**
     * Behaves exactly like the left listener.
     */
    static class RightLiveClickListener extends LeftLiveClickListener {

        RightLiveClickListener(HallAnchorDelegate delegate, LiveItemBean bean) {
            super(delegate, bean);
        }
    }
}
