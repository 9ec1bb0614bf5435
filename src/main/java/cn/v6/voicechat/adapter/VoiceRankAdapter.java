/*
 * Binds ranked host beans into the rank item layout through VoiceBaseHomeAdapter's convert hook,
 * showing avatar, name, id, gender, tags, order count and an optional voice-sample badge. Row
 * clicks reach a RankItemClickListener built on this adapter once setItemClickListener has stored
 * the caller's listener. The voice badge builds a looping three-frame animation on every bind and
 * runs it only while the bean is marked as playing.
 */
package cn.v6.voicechat.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.view.View;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.VoiceRecommendBean;
import cn.v6.voicechat.listener.AdapterItemClickListener;
import cn.v6.voicechat.utils.VoiceDurationShowUtils;
import cn.v6.voicechat.widget.flowlayout.TagFlowLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.recyclerview.base.ViewHolder;

import java.util.List;

public class VoiceRankAdapter extends VoiceBaseHomeAdapter {

    AdapterItemClickListener itemClickListener;

    public VoiceRankAdapter(Context context, List<VoiceRecommendBean> mDatas) {
        super(context, R.layout.item_voice_rank, mDatas);

    }

    /**
     * The listener is stored before the wrapper is registered, so the field is already set when
     * the wrapper is created.
     */
    public void setItemClickListener(AdapterItemClickListener listener) {
        itemClickListener = listener;
        setOnItemClickListener(new RankItemClickListener(this));


    }

    /**
     * Only swaps the list reference and sends no change notification, so the caller must refresh
     * the adapter before the new data shows.
     */
    public void updata(List<VoiceRecommendBean> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    protected void convert(ViewHolder holder, VoiceRecommendBean t, int posi) {
        // The bean is read from mDatas by position rather than taken from the t argument.
        VoiceRecommendBean item = mDatas.get(posi);
        String uri = item.getAvatar();
        SimpleDraweeView avatarView = (SimpleDraweeView) holder.getView(R.id.iv_recommend_headportrait);
        avatarView.setImageURI(Uri.parse(uri));
        holder.setText(R.id.tv_recommend_nickname, item.getName());
        holder.setText(R.id.tv_actor_id, mContext.getString(R.string.voice_actor_id, item.getSid()));
        if ("1".equals(item.getSex())) {
            holder.setImageResource(R.id.iv_recommend_gender, R.drawable.voice_man);
        } else {
            holder.setImageResource(R.id.iv_recommend_gender, R.drawable.voice_woman);
        }
        float displayHight = mContext.getResources().getDisplayMetrics().heightPixels;
        // On screens at most 960 pixels tall, three or more tags are cut to the first two. The
        // bean keeps the sublist, so later binds see only two.
        if (displayHight <= 960 && item.getTags().size() >= 3) {
            List<String> subList = item.getTags().subList(0, 2);
            item.setTags(subList);
        }
        TagFlowLayout tagView = (TagFlowLayout) (holder.getView(R.id.iv_recommend_tag));
        tagView.setAdapter(new RankTagAdapter(this, item.getTags()));
        holder.setText(R.id.tv_recommend_order, mContext.getString(R.string.voice_order_accept_times, item.getOrders()));

        // A width of zero from the duration helper hides the whole sound block. Any other value
        // shows it with the length followed by a double-quote mark, so asize 15 reads 15".
        int width = VoiceDurationShowUtils.getVoiceTextWidth(item.getAsize());
        if (width == 0) {
            holder.getView(R.id.rl_recommend_sound).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.rl_recommend_sound).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_recommend_sound, item.getAsize() + "\"");
            AnimationDrawable mSoundDrawable = new AnimationDrawable();
            mSoundDrawable.setOneShot(false);
            // Frames voice_home_sound_normal0 to voice_home_sound_normal2 are found by name and
            // shown for 500 ms each, making a 1.5-second loop. A name that doesn't resolve gives
            // id 0, and getDrawable then throws.
            for (int i = 0; i < 3; i++) {
                int resid = holder.itemView.getResources().getIdentifier(String.format("voice_home_sound_normal%s", i), "drawable", ContextHolder.getContext().getPackageName());
                mSoundDrawable.addFrame(holder.itemView.getResources().getDrawable(resid), 500);
            }
            mSoundDrawable.setBounds(0, 0, mSoundDrawable.getMinimumWidth(), mSoundDrawable.getMinimumHeight());
            // The animation is put on the image before the playing check; when not playing, it is
            // replaced below by the static first frame.
            holder.setImageDrawable(R.id.iv_recommend_sound, mSoundDrawable);
            mSoundDrawable.setBounds(0, 0, mSoundDrawable.getMinimumWidth(), mSoundDrawable.getMinimumHeight());
            if (item.isPlaying()) {

                holder.setImageDrawable(R.id.iv_recommend_sound, mSoundDrawable);
                mSoundDrawable.start();
            } else {
                mSoundDrawable.stop();
                holder.setImageResource(R.id.iv_recommend_sound, R.drawable.voice_home_sound_normal0);
            }
        }
    }
}
