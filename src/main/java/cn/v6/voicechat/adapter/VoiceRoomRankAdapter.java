/*
 * Shows a room's ranked users in a RecyclerView, one row each with rank, picture, alias and
 * amount. The first three positions show a medal image instead of a number, and every later
 * position shows its one-based rank as text.
 */
package cn.v6.voicechat.adapter;

import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.VoiceRoomRankUserBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class VoiceRoomRankAdapter extends RecyclerView.Adapter<VoiceRoomRankAdapter.RankViewHolder> {

    /**
     * Kept by reference; a null list is allowed and shows no rows.
     */
    private List<VoiceRoomRankUserBean> rankUsers;

    public VoiceRoomRankAdapter(List<VoiceRoomRankUserBean> rankUsers) {
        this.rankUsers = rankUsers;
    }

    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context, so the adapter needs no context of its own.
        return new RankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_session_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(RankViewHolder holder, int position) {
        VoiceRoomRankUserBean rankUser = rankUsers.get(position);
        // Each case sets both the image visibility and the text, because a recycled row may come
        // from either kind of position.
        switch (position) {
            case 0:
                holder.rankImageView.setImageResource(R.drawable.voice_room_rank_0);
                holder.rankImageView.setVisibility(View.VISIBLE);
                holder.rankView.setText("");
                break;
            case 1:
                holder.rankImageView.setImageResource(R.drawable.voice_room_rank_1);
                holder.rankImageView.setVisibility(View.VISIBLE);
                holder.rankView.setText("");
                break;
            case 2:
                holder.rankImageView.setImageResource(R.drawable.voice_room_rank_2);
                holder.rankImageView.setVisibility(View.VISIBLE);
                holder.rankView.setText("");
                break;
            default:
                holder.rankImageView.setVisibility(View.GONE);
                // Ranks are one-based, so position 3 shows "4".
                holder.rankView.setText("" + (position + 1));
                break;
        }
        // The picture string is parsed straight into a URI for the drawee view.
        holder.identityView.setImageURI(Uri.parse(rankUser.getUserpic()));
        holder.nameView.setText(rankUser.getAlias());
        holder.leafView.setText(rankUser.getMoney());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return rankUsers != null ? rankUsers.size() : 0;
    }

    final class RankViewHolder extends RecyclerView.ViewHolder {

        private RankViewHolder(View itemView) {
            super(itemView);
            rankView = (TextView) itemView.findViewById(R.id.tv_rank);
            rankImageView = (ImageView) itemView.findViewById(R.id.iv_rank);
            identityView = (SimpleDraweeView) itemView.findViewById(R.id.iv_identity);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            leafView = (TextView) itemView.findViewById(R.id.tv_leaf);
        }

        public TextView rankView;
        public ImageView rankImageView;
        public SimpleDraweeView identityView;
        public TextView nameView;
        public TextView leafView;
    }
}
