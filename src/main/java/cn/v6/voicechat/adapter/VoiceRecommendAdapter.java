/*
 * Binds recommended entries into cards through VoiceBaseHomeAdapter's convert hook. Each card is
 * either a guild chat room, which shows a room marker and hides the host details, or a host card
 * with gender, last-online time, price, skill chips, order count and a voice-sample badge. Row
 * clicks go to a RecommendItemClickListener built on this adapter once setItemClickListener has
 * stored the caller's listener. The voice badge is a looping three-frame animation that starts
 * only while the bean is marked as playing.
 */
package cn.v6.voicechat.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.SkillsBean;
import cn.v6.voicechat.bean.VoiceRecommendBean;
import cn.v6.voicechat.listener.AdapterItemClickListener;
import cn.v6.voicechat.utils.VoiceDurationShowUtils;
import cn.v6.voicechat.widget.flowlayout.TagFlowLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.recyclerview.base.ViewHolder;

import java.util.List;

public class VoiceRecommendAdapter extends VoiceBaseHomeAdapter {
    AdapterItemClickListener itemClickListener;

    public VoiceRecommendAdapter(Context context, List<VoiceRecommendBean> mDatas) {
        super(context, R.layout.item_voice_recommend, mDatas);
    }

    /**
     * Stores the caller's listener, then registers the wrapper built on this adapter.
     */
    public void setItemClickListener(AdapterItemClickListener listener) {
        itemClickListener = listener;
        setOnItemClickListener(new RecommendItemClickListener(this));

    }

    /**
     * Switches the six host-detail views together. Guild rooms pass INVISIBLE, so the views still
     * take up space and the card keeps its size.
     */
    private static void setRecommendVisibility(ViewHolder holder, int visibility) {
        holder.getView(R.id.iv_recommend_gender).setVisibility(visibility);
        holder.getView(R.id.tv_recommend_online_time).setVisibility(visibility);
        holder.getView(R.id.tv_recommend_price).setVisibility(visibility);
        holder.getView(R.id.iv_recommend_tag).setVisibility(visibility);
        holder.getView(R.id.rl_recommend_sound).setVisibility(visibility);
        holder.getView(R.id.tv_recommend_order).setVisibility(visibility);
    }

    @Override
    protected void convert(ViewHolder holder, VoiceRecommendBean t, int posi) {
        VoiceRecommendBean item = mDatas.get(posi);
        String uri = item.getAvatar();
        SimpleDraweeView avatarView = (SimpleDraweeView) holder.getView(R.id.iv_recommend_headportrait);
        avatarView.setImageURI(Uri.parse(uri));
        holder.setText(R.id.tv_recommend_nickname, item.getName());
        // Resets to the host-card state first, because the holder may be recycled from either kind
        // of card; the branch below then sets the final state.
        holder.getView(R.id.voice_chat_room).setVisibility(View.GONE);
        setRecommendVisibility(holder, View.VISIBLE);
        // Only isGuildRoom "1" marks a room; any other value, including null, takes the host path.
        if ("1".equals(item.getIsGuildRoom())) {
            holder.getView(R.id.voice_chat_room).setVisibility(View.VISIBLE);
            setRecommendVisibility(holder, View.INVISIBLE);
        } else {
            holder.getView(R.id.voice_chat_room).setVisibility(View.GONE);
            setRecommendVisibility(holder, View.VISIBLE);
            // Only sex "1" picks the male icon; any other value, including null, gets the female
            // icon.
            if ("1".equals(item.getSex())) {
                holder.setImageResource(R.id.iv_recommend_gender, R.drawable.voice_man);
            } else {
                holder.setImageResource(R.id.iv_recommend_gender, R.drawable.voice_woman);
            }
            // A null or empty last-online value clears the text so a recycled card doesn't keep
            // the old time; otherwise a non-numeric value makes parseLong throw.
            if (!TextUtils.isEmpty(item.getLastm())) {
                holder.setText(R.id.tv_recommend_online_time, TimeUtils.timeFormat(Long.parseLong(item.getLastm())));
            } else {
                holder.setText(R.id.tv_recommend_online_time, "");
            }
            SpannableString spannablePriceText = new SpannableString(CharacterUtils.formatStringWithComma(item.getPrice()) + holder.itemView.getContext().getString(R.string.price_perhour_recommend));
            // The unit starts at total length minus unit length; for "300" plus a four-character
            // unit, the length is 7 and the index 3, and only that tail gets the 10sp size.
            int priceUnitIndex = spannablePriceText.length() - holder.itemView.getContext().getString(R.string.price_perhour_recommend).length();
            spannablePriceText.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(10)), priceUnitIndex, spannablePriceText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            TextView priceView = (TextView) (holder.getView(R.id.tv_recommend_price));
            priceView.setText(spannablePriceText);
            float displayHight = mContext.getResources().getDisplayMetrics().heightPixels;
            // On screens at most 960 pixels tall, three or more skills are cut to the first two.
            // The bean keeps the sublist, so the cut carries over to later binds.
            if (displayHight <= 960 && item.getSkills().size() >= 3) {
                List<SkillsBean> subList = item.getSkills().subList(0, 2);
                item.setSkills(subList);
            }
            TagFlowLayout tagView = (TagFlowLayout) (holder.getView(R.id.iv_recommend_tag));
            // A new skill tag adapter is built on each bind, over whatever list the bean holds
            // now.
            tagView.setAdapter(new RecommendSkillTagAdapter(this, item.getSkills()));
            holder.setText(R.id.tv_recommend_order, holder.itemView.getContext().getString(R.string.voice_order_accept_times, item.getOrders()));

            // A zero width from the duration helper hides the sound block; otherwise the length is
            // shown with a trailing double quote, such as 8".
            int width = VoiceDurationShowUtils.getVoiceTextWidth(item.getAsize());
            if (width == 0) {
                holder.getView(R.id.rl_recommend_sound).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.rl_recommend_sound).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_recommend_sound, item.getAsize() + "\"");
                AnimationDrawable mSoundDrawable = new AnimationDrawable();
                mSoundDrawable.setOneShot(false);
                // Three frames named voice_home_sound_normal0 to voice_home_sound_normal2, 500 ms
                // each, loop until stopped.
                for (int i = 0; i < 3; i++) {
                    int resid =
                            holder.itemView.getResources().getIdentifier(String.format("voice_home_sound_normal%s", i)
                                    , "drawable", ContextHolder.getContext().getPackageName());
                    mSoundDrawable.addFrame(holder.itemView.getResources().getDrawable(resid), 500);
                }
                mSoundDrawable.setBounds(0, 0, mSoundDrawable.getMinimumWidth(), mSoundDrawable.getMinimumHeight());
                // A playing item gets the animated drawable and starts it; any other item shows
                // the static first frame, so a recycled row never keeps a running animation on
                // screen.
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
}
