/*
 * Binds each anchor card straight from the wrapper's LiveItemBean and resets each view it fills,
 * so a reused holder carries nothing over. There are two click paths: the whole card uses the
 * constructor's shared listener with the bean as its tag, and the preview button calls the
 * optional OnViewCoverListener. tagText is static and depends only on the bean and the clock.
 */
package cn.v6.garnetro.adapter.delegate.hall;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.PosterTag;
import cn.v6.garnetro.v6library.bean.PosterTagItem;
import cn.v6.garnetro.v6library.bean.WrapperRoom;

import com.facebook.drawee.view.SimpleDraweeView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 * 热门列表的主播卡片（条目类型 140）：封面、昵称、在线人数、推荐标签和角标（到期的倒计时角标不再显示）。
 * 点卡片时把 LiveItemBean 放在 tag 上交给 clickListener；带封面视频的卡片点 "预览" 交给 OnViewCoverListener
 */
public class HotAnchorDelegate implements ItemViewDelegate<WrapperRoom> {

    public interface OnViewCoverListener {
        void onViewCover(View view, WrapperRoom room, int position);
    }

    private final Lifecycle lifecycle;
    private final Context context;
    private final View.OnClickListener clickListener;
    /**
     * Not final: it can be set or replaced after construction. The preview tap reads it at tap
     * time, and a null listener ignores the tap.
     */
    private OnViewCoverListener coverListener;

    public HotAnchorDelegate(Lifecycle lifecycle, Context context, View.OnClickListener clickListener) {
        this.lifecycle = lifecycle;
        this.context = context;
        this.clickListener = clickListener;
    }

    public void setOnViewCoverListener(OnViewCoverListener coverListener) {
        this.coverListener = coverListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_item_anchor;
    }

    @Override
    public boolean isForViewType(WrapperRoom item, int position) {
        return item.getType() == 140;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {
    }

    @Override
    public void convert(ViewHolder holder, WrapperRoom room, int position) {
        LiveItemBean bean = room.getLiveItem();
        // INITIALIZED is the lowest state above DESTROYED, so this check skips binding only after
        // the lifecycle is destroyed. Wrappers without a live item are skipped too.
        if (bean == null || !lifecycle.getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
            return;
        }
        SimpleDraweeView cover = holder.getView(R.id.iv_anchor_cover);
        if (!TextUtils.isEmpty(bean.getPic())) {
            cover.setImageURI(bean.getPic());
        } else {
            // An empty picture URL clears the image instead of leaving a recycled card's old
            // cover.
            cover.setImageURI((String) null);
        }
        holder.setText(R.id.tv_anchor_name, bean.getUsername());
        holder.setText(R.id.tv_anchor_count, context.getString(R.string.hall_anchor_count, bean.getCount()));
        TextView tag = holder.getView(R.id.tv_anchor_tag);
        String tagText = tagText(bean);
        // An empty tag line hides the view entirely, so an untagged card leaves no gap.
        tag.setVisibility(TextUtils.isEmpty(tagText) ? View.GONE : View.VISIBLE);
        tag.setText(tagText);
        TextView preview = holder.getView(R.id.tv_anchor_preview);
        preview.setVisibility(TextUtils.isEmpty(bean.getPosterflv()) ? View.GONE : View.VISIBLE);
        preview.setOnClickListener(v -> {
            if (coverListener != null) {
                // This is the position captured when the card was bound, not one re-read at tap
                // time.
                coverListener.onViewCover(v, room, position);
            }
        });
        View itemView = holder.getConvertView();
        // The bean, not the wrapper, is the tag that the shared listener receives.
        itemView.setTag(bean);
        itemView.setOnClickListener(clickListener);
    }

    /**
     * 推荐标签在前，其后是还没到期的角标
     */
    static String tagText(LiveItemBean bean) {
        StringBuilder text = new StringBuilder(bean.getRecTagName() == null ? "" : bean.getRecTagName());
        PosterTagItem tags = bean.getPosLableAry();
        // With no label array or no pos_2 list, the result is just the recommendation name, or an
        // empty string.
        if (tags != null && tags.getPos_2() != null) {
            long now = System.currentTimeMillis();
            for (PosterTag posterTag : tags.getPos_2()) {
                // A tag is kept when its tm is 0 or still later than the current epoch
                // milliseconds, and only if its text is non-empty. E.g. rec name "Hot" with tags
                // {0,"New"}, {past,"Sale"} and {future,"Star"} gives "Hot New Star"; with no rec
                // name, the first kept tag starts without a leading space.
                if ((posterTag.getTm() == 0 || posterTag.getTm() > now) && !TextUtils.isEmpty(posterTag.getText())) {
                    text.append(text.length() > 0 ? " " : "").append(posterTag.getText());
                }
            }
        }
        return text.toString();
    }
}
