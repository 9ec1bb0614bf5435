/*
 * Lists skills in a popup RecyclerView and keeps exactly one selected after any tap. Each row
 * shows the skill name, an optional explanation, a comma-formatted price and a select mark driven
 * by the bean's select flag. A tap clears every flag, sets the tapped one, redraws all rows and
 * then tells the optional listener which skill and position were picked.
 */
package cn.v6.voicechat.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.SkillsBean;

import java.util.List;

public class VoiceSkillPopAdapter extends RecyclerView.Adapter<VoiceSkillPopAdapter.SkillViewHolder> {

    private final Context context;
    private final List<SkillsBean> skills;
    private final VoiceSkillPopAdapter.OnClickListener onClickListener;

    public VoiceSkillPopAdapter(Context context, List<SkillsBean> skills, VoiceSkillPopAdapter.OnClickListener onClickListener) {
        this.context = context;
        this.skills = skills;
        this.onClickListener = onClickListener;
    }

    @Override
    public VoiceSkillPopAdapter.SkillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VoiceSkillPopAdapter.SkillViewHolder(LayoutInflater.from(context).inflate(R.layout.voice_skill_pop_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SkillViewHolder holder, int position) {
        SkillsBean bean = skills.get(position);
        // The mark is INVISIBLE rather than GONE, so the row layout doesn't shift when the
        // selection changes.
        if (bean.isSelect()){
            holder.selectView.setVisibility(View.VISIBLE);
        }else{
            holder.selectView.setVisibility(View.INVISIBLE);
        }
        holder.skillView.setText(bean.getName());
        // Without an intro, the explanation is hidden and the name is centered vertically. With
        // one, the rule is removed by passing 0, so the name sits in its laid-out position. Both
        // branches set the rule because rows are recycled.
        if (TextUtils.isEmpty(bean.getIntro())){
            holder.explainView.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) holder.skillView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
        }else{
            holder.explainView.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) holder.skillView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);
            holder.explainView.setText(bean.getIntro());
        }
        // The price is shown with comma grouping and no unit.
        holder.timeOrCoinView.setText(CharacterUtils.formatStringWithComma(bean.getPrice()));

    }

    @Override
    public int getItemCount() {
        // Not null-guarded, so the skills list must be non-null.
        return skills.size();
    }

    final class SkillViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView skillView;
        private final TextView explainView;
        private final ImageView selectView;
        private final TextView timeOrCoinView;

        public SkillViewHolder(View itemView) {
            super(itemView);
            // The holder itself is the row's click listener, set once at creation.
            itemView.setOnClickListener(SkillViewHolder.this);
            skillView = (TextView) itemView.findViewById(R.id.voice_skill);
            explainView = (TextView) itemView.findViewById(R.id.vocie_skill_explain);
            selectView = (ImageView) itemView.findViewById(R.id.voice_skill_select);
            timeOrCoinView = (TextView) itemView.findViewById(R.id.voice_time_or_coin_content);
        }

        @Override
        public final void onClick(View v) {
            // Ignores taps while the row has no layout position, for example during a layout
            // change.
            if (getLayoutPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // Clearing every flag before setting one keeps the selection single even when a tapped
            // row was already selected.
            for (SkillsBean skill : skills) {
                skill.setSelect(false);
            }
            skills.get(getLayoutPosition()).setSelect(true);
            // A full refresh redraws every row's select mark, including the one that lost its
            // selection.
            notifyDataSetChanged();
            // The listener is optional; it gets the newly selected bean and its position.
            if (onClickListener!=null){
                onClickListener.onClick(skills.get(getLayoutPosition()),getLayoutPosition());
            }
        }
    }

    public interface OnClickListener{

        void onClick(SkillsBean skill, int layoutPosition);
    }
}
