/*
 * Binds a two-card row of short videos for a follow feed. The left card is always filled from the
 * wrapper's main video, and the right card only when a second video is present. Each card shows a
 * cover, avatar, title, nickname, a play count shortened above ten thousand and a formatted
 * duration. A tap on either card goes through startPlayActivity to open the player.
 */
package cn.v6.garnetro.adapter.delegate;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.bean.WrapAttentionBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.smallvideo.activity.SmallVideoPlayActivity;
import cn.v6.smallvideo.util.SmallVideoUtils;
import cn.v6.xiuchang.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;

public class AttentionSmallVideoDelegate implements ItemViewDelegate<WrapAttentionBean> {
    /**
     * Shared by both cards for the shortened count; the "0.0" pattern keeps one decimal, so 2.53
     * becomes "2.5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");

    /**
     * The context is cast to Activity, so a card must sit in an Activity context. A recommended
     * video opens the player with the recommend type, and any other video with the follow type.
     */
    static void startPlayActivity(Context context, SmallVideoBean bean) {
        SmallVideoPlayActivity.startSelf((Activity) context, bean.getVid(), bean.getBigpicurl(),
                bean.isRecommand() ? SmallVideoType.RECOMMEND : SmallVideoType.FOLLOW);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.small_video_recycler_item_double;
    }

    @Override
    public boolean isForViewType(WrapAttentionBean smallVideoBean, int position) {
        // Null items also match this delegate, so convert must handle them by hiding the row.
        return smallVideoBean == null || smallVideoBean.getType() == 1;
    }

    @Override
    public void convert(ViewHolder holder, WrapAttentionBean wrapAttentionBean, int position) {
        // A null wrapper collapses the whole row. A later bind with data makes the row visible
        // again, which matters because holders are recycled.
        if (wrapAttentionBean == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        SmallVideoBean bean = wrapAttentionBean.getSmallVideoBean();
        SmallVideoBean rightSmallVideoBean = wrapAttentionBean.getRightSmallVideoBean();
        if (rightSmallVideoBean == null) {
            // INVISIBLE rather than GONE keeps the right card's space in the layout. Clearing the
            // listener stops a recycled card from opening the video it showed before.
            holder.getView(R.id.right_card).setVisibility(View.INVISIBLE);
            holder.setOnClickListener(R.id.right_card, null);
        } else {

            holder.getView(R.id.right_card).setVisibility(View.VISIBLE);
            // Each text and image step below is skipped for an empty value, so that view keeps
            // whatever it showed before.
            if (!TextUtils.isEmpty(rightSmallVideoBean.getPicurl())) {
                ((SimpleDraweeView) holder.getView(R.id.iv_cover_right)).setImageURI(Uri.parse(rightSmallVideoBean.getPicurl()));
            }
            if (!TextUtils.isEmpty(rightSmallVideoBean.getPicuser())) {
                ((SimpleDraweeView) holder.getView(R.id.iv_avatar_right)).setImageURI(Uri.parse(rightSmallVideoBean.getPicuser()));
            }
            if (!TextUtils.isEmpty(rightSmallVideoBean.getTitle())) {
                holder.setText(R.id.tv_small_video_title_right, rightSmallVideoBean.getTitle());
            }
            if (!TextUtils.isEmpty(rightSmallVideoBean.getAlias())) {
                holder.setText(R.id.tv_nickname_right, rightSmallVideoBean.getAlias());
            }
            if (CharacterUtils.isNumeric(rightSmallVideoBean.getVnum())) {
                // 记录次数
                float playCount = 0;
                try {
                    // Counts under ten thousand give a value below 1 and are shown as the raw
                    // string: "9999" stays "9999", while "25300" gives 2.53 and is shown as
                    // "2.5万". If parsing fails, playCount stays 0 and the raw string is shown.
                    playCount = ((float) Integer.parseInt(rightSmallVideoBean.getVnum()) / 10000);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                holder.setText(R.id.tv_play_amount_right, playCount < 1 ? rightSmallVideoBean.getVnum() : decimalFormat.format(playCount) + "万");
            } else {
                holder.setText(R.id.tv_play_amount_right, "0");
            }
            String duration = rightSmallVideoBean.getSec();
            long longDuration = 0;
            if (!TextUtils.isEmpty(duration)) {
                try {
                    // Seconds may come as a decimal string, and the cast drops the fraction, so
                    // "12.7" becomes 12. An empty or unparsable value leaves 0.
                    longDuration = (long) Double.parseDouble(duration);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // The seconds are multiplied by 1000 before formatting, so 12 is passed as 12000.
            holder.setText(R.id.tv_duration_right, SmallVideoUtils.formatTime(longDuration * 1000));
            holder.setOnClickListener(R.id.right_card, new RightCardClickListener(this, rightSmallVideoBean));
        }

        // The left card repeats the right card's steps on the main video, with the same count and
        // duration rules.
        if (!TextUtils.isEmpty(bean.getPicurl())) {
            ((SimpleDraweeView) holder.getView(R.id.iv_cover)).setImageURI(Uri.parse(bean.getPicurl()));
        }
        if (!TextUtils.isEmpty(bean.getPicuser())) {
            ((SimpleDraweeView) holder.getView(R.id.iv_avatar)).setImageURI(Uri.parse(bean.getPicuser()));
        }
        if (!TextUtils.isEmpty(bean.getTitle())) {
            holder.setText(R.id.tv_small_video_title, bean.getTitle());
        }
        if (!TextUtils.isEmpty(bean.getAlias())) {
            holder.setText(R.id.tv_nickname, bean.getAlias());
        }
        if (CharacterUtils.isNumeric(bean.getVnum())) {
            // 记录次数
            float playCount = 0;
            try {
                playCount = ((float) Integer.parseInt(bean.getVnum()) / 10000);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            holder.setText(R.id.tv_play_amount, playCount < 1 ? bean.getVnum() : decimalFormat.format(playCount) + "万");
        } else {
            holder.setText(R.id.tv_play_amount, "0");
        }
        String duration = bean.getSec();
        long longDuration = 0;
        if (!TextUtils.isEmpty(duration)) {
            try {
                longDuration = (long) Double.parseDouble(duration);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        holder.setText(R.id.tv_duration, SmallVideoUtils.formatTime(longDuration * 1000));

        // The left card gets a fresh listener on every bind, so it never opens a video from an
        // earlier bind.
        holder.setOnClickListener(R.id.left_card, new LeftCardClickListener(this, bean));
    }

    @Override
    public void onViewHolderCreate(ViewHolder viewHolder, View itemView) {

    }

    /**
     * 点左边的卡片：打开它的小视频
     */
    static final class LeftCardClickListener implements View.OnClickListener {
        /**
         * The video this card opens, fixed when the row is bound.
         */
        private final SmallVideoBean bean;

        LeftCardClickListener(AttentionSmallVideoDelegate delegate, SmallVideoBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            startPlayActivity(v.getContext(), bean);
        }
    }

    /**
     * 点右边的卡片：打开它的小视频
     */
    static final class RightCardClickListener implements View.OnClickListener {
        private final SmallVideoBean bean;

        RightCardClickListener(AttentionSmallVideoDelegate delegate, SmallVideoBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            startPlayActivity(v.getContext(), bean);
        }
    }
}
