/*
 * Binds each recommended short video to a cover image and, on tap, passes that video to the owning
 * HallVideoDelegate's callback. The callback is read at tap time, so one set after binding still
 * receives the tap, and a null callback ignores it.
 */
package cn.v6.garnetro.adapter.delegate;

import android.content.Context;
import android.view.View;

import cn.v6.garnetro.v6library.bean.HallVideo;
import cn.v6.xiuchang.R;

import com.bytedance.applog.tracker.Tracker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.recyclerview.SimpleItemTypeAdapter;
import com.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐小视频的封面，点封面交给回调播放
 */
class VideoItemAdapter extends SimpleItemTypeAdapter<HallVideo> {

    private final HallVideoDelegate delegate;

    VideoItemAdapter(HallVideoDelegate delegate, Context context, List<HallVideo> videos) {
        // A null video list becomes an empty list, so the adapter shows no cells rather than
        // holding null.
        super(context, R.layout.hall_video_item, videos == null ? new ArrayList<>() : videos);
        this.delegate = delegate;
    }

    @Override
    protected void convert(ViewHolder holder, HallVideo video, int position) {
        SimpleDraweeView cover = holder.getView(R.id.iv_video_cover);
        cover.setImageURI(video.getPospic());
        cover.setOnClickListener((View v) -> {
            Tracker.onClick(v);
            if (delegate.callback != null) {
                delegate.callback.showVideoAnchor(video);
            }
        });
    }
}
