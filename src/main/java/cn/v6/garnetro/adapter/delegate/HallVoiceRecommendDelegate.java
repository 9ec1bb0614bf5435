/*
 * Fills the recommended voice anchors row (type 12) with one inflated entry per VoiceBean, showing
 * the avatar and alias. Tapping an entry passes that anchor to the callback, and tapping "more"
 * calls showMore. The callback is used without a null check, so one must be supplied.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.interfaces.HallVoiceRecommendCallback;
import cn.v6.garnetro.v6library.bean.VoiceBean;
import cn.v6.garnetro.v6library.bean.WrapperBean;
import cn.v6.xiuchang.R;

import com.bytedance.applog.tracker.Tracker;
import com.facebook.drawee.view.SimpleDraweeView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 * 推荐的语音主播（类型 12）：一行主播，点主播进他的语音房，点 "更多" 切换到语音页
 */
public class HallVoiceRecommendDelegate implements ItemViewDelegate<WrapperBean> {

    private final HallVoiceRecommendCallback<VoiceBean> callback;

    public HallVoiceRecommendDelegate(HallVoiceRecommendCallback<VoiceBean> callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_voice_recommend;
    }

    @Override
    public boolean isForViewType(WrapperBean item, int position) {
        return item.getType() == 12;
    }

    @Override
    public void convert(ViewHolder holder, WrapperBean wrapperBean, int position) {
        LinearLayout anchors = holder.getView(R.id.ll_voice_anchors);
        // The row is rebuilt on each bind because a recycled holder still holds the previous
        // anchors.
        anchors.removeAllViews();
        // With no voice list the row is left empty.
        if (wrapperBean.getVoiceList() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(anchors.getContext());
        for (VoiceBean voice : wrapperBean.getVoiceList()) {
            View item = inflater.inflate(R.layout.hall_voice_recommend_item, anchors, false);
            ((SimpleDraweeView) item.findViewById(R.id.iv_voice_anchor)).setImageURI(voice.getPicuser());
            ((TextView) item.findViewById(R.id.tv_voice_anchor)).setText(voice.getAlias());
            // Each entry keeps its own VoiceBean through the lambda.
            item.setOnClickListener(v -> {
                Tracker.onClick(v);
                callback.showVoiceAnchor(voice);
            });
            anchors.addView(item);
        }
    }

    @Override
    public void onViewHolderCreate(ViewHolder viewHolder, View itemView) {
        // Set once when the holder is created, because the "more" action does not depend on the
        // row's data.
        viewHolder.getView(R.id.tv_voice_more).setOnClickListener(v -> {
            Tracker.onClick(v);
            callback.showMore();
        });
    }
}
