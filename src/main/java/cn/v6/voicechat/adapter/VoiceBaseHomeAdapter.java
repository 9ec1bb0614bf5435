/*
 * Adds single-track audio playback to a home list adapter: at most one item keeps its playing flag
 * set, and the shared VoicePlayer singleton is started or stopped to match.
 */
package cn.v6.voicechat.adapter;

import android.content.Context;

import cn.v6.voicechat.bean.VoiceRecommendBean;
import cn.v6.voicechat.utils.VoicePlayer;

import com.recyclerview.SimpleItemTypeAdapter;

import java.util.List;

public abstract class VoiceBaseHomeAdapter extends SimpleItemTypeAdapter<VoiceRecommendBean> {


    public VoiceBaseHomeAdapter(Context context, int layoutId, List<VoiceRecommendBean> mDatas) {
        super(context,layoutId,mDatas);
    }

    /**
     * With isStop true, clears every playing flag and stops the player before the full refresh, so
     * no row still shows as playing.
     */
    public void notifyDataSetChanged(boolean isStop){
        if(isStop){
            for(VoiceRecommendBean bean:mDatas){
                bean.setPlaying(false);
            }
            VoicePlayer.getInstance().stopPlay();
        }
        super.notifyDataSetChanged();
    }

    /**
     * Expects bean to be the item at position. Tapping row 5 while row 3 plays resets and redraws
     * row 3, then starts row 5; tapping row 5 again stops it.
     */
    public void play(final VoiceRecommendBean bean, final int position) {
        for(int i = 0;i < mDatas.size(); i++){
            VoiceRecommendBean holder = mDatas.get(i);
            if(holder.isPlaying() && (i != position)){
                holder.setPlaying(false);
                notifyItemChanged(i);
            }
        }

        bean.setPlaying(!bean.isPlaying());
        if (bean.isPlaying()) {
            VoicePlayer.getInstance().playVoice(mContext, bean.getAudio(), new VoicePlayCallback(this,bean,position));
        } else {
            VoicePlayer.getInstance().stopPlay();
        }
        notifyItemChanged(position);
    }

}
