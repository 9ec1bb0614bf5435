/*
 * Lists skills in one of two row layouts chosen for the whole adapter. Other users' skills show an
 * order count, price and star rating; the user's own skills show an hourly price. Each row shows
 * the name and an optional intro, and the divider under the last row is hidden. A tap on either
 * layout passes the tapped SkillsBean to OnClickEditListener. The list is the caller's own
 * reference.
 */
package cn.v6.voicechat.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.SkillsBean;
import cn.v6.voicechat.utils.VoiceUtils;

import java.util.List;

public class SkillsListAdapter extends RecyclerView.Adapter<SkillsListAdapter.BaseSkillViewHolder> {
    // 他人技能列表
    public static final int TYPE_USERS = 1;
    // 自己的技能列表
    public static final int TYPE_OWN = 2;

    private List<SkillsBean> skills;
    /**
     * Fixed at construction to TYPE_USERS or TYPE_OWN and used for every row.
     */
    private int viewType;

    private Context context;
    private OnClickEditListener listener;

    public interface OnClickEditListener {
        void onClickEdit(SkillsBean bean);
    }


    public SkillsListAdapter(Context context, List<SkillsBean> skills, int viewType, OnClickEditListener listener) {
        this.context = context;
        this.skills = skills;
        this.viewType = viewType;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, so the two holder classes are never mixed in one
        // pool.
        return viewType;
    }

    @Override
    public BaseSkillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The field decides, not the viewType argument; any value other than TYPE_USERS gets the
        // own-skill layout.
        if (this.viewType == TYPE_USERS) {
            return new UserSkillViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_skills_list_users, parent, false));
        } else {
            return new OwnSkillViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_skills_list_own, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseSkillViewHolder holder, int position) {
        SkillsBean bean = skills.get(position);
        // With no intro, the description is hidden and other users' skill block gets the
        // vertical-centre rule. With an intro, that rule is cleared with 0 and the params are set
        // back on the view.
        if (TextUtils.isEmpty(bean.getIntro())) {
            holder.descrView.setVisibility(View.GONE);
            if (holder instanceof UserSkillViewHolder) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.skillLayout
                        .getLayoutParams();
                params.addRule(RelativeLayout.CENTER_VERTICAL);
            }
        } else {
            holder.descrView.setVisibility(View.VISIBLE);
            holder.descrView.setText(bean.getIntro());
            if (holder instanceof UserSkillViewHolder) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.skillLayout
                        .getLayoutParams();
                params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                holder.skillLayout.setLayoutParams(params);
            }
        }
        holder.nameView.setText(bean.getName());
        if (holder instanceof UserSkillViewHolder) {
            ((UserSkillViewHolder) holder).countView.setText(String.format("%s 次接单", bean.getOrders()));
            holder.priceView.setText(CharacterUtils.formatStringWithComma(bean.getPrice()));
            // 获得好评星级
            ((UserSkillViewHolder) holder).starsContainer.removeAllViews();
            // Old stars were removed just above because a recycled row keeps the ones it drew.
            // Favorable must be a number string, since parseDouble throws otherwise. Math.round
            // rounds halves up, so "4.5" gives 5 stars and "4.4" gives 4.
            long stars = Math.round(Double.parseDouble(bean.getFavorable()));
            if (stars != 0) {
                for (int i = 0; i < stars; i++) {
                    // Each star is a new ImageView with a 3 dp right margin, added in a row.
                    ImageView img = new ImageView(context);
                    LinearLayout.LayoutParams params = VoiceUtils.paramsLinear(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, DensityUtil.dip2px(3), 0);
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star));
                    ((UserSkillViewHolder) holder).starsContainer.addView(img, params);
                }
            }
        } else {
            // Own rows add the per-hour suffix to the comma-formatted price; other users' rows
            // show the price alone.
            holder.priceView.setText(
                    String.format("%s%s",
                            CharacterUtils.formatStringWithComma(bean.getPrice()),
                            context.getResources().getString(R.string.price_perhour))
            );
        }

        // The last row's divider becomes INVISIBLE, keeping its space; with 3 skills, only
        // position 2 hides it. A recycled row gets it back, but only from INVISIBLE, so a divider
        // that is GONE stays GONE.
        if (skills.size() != 0 && skills.size() - 1 == position) {
            if (holder.divider.getVisibility() == View.VISIBLE) {
                holder.divider.setVisibility(View.INVISIBLE);
            }
        } else {
			if(holder.divider.getVisibility() == View.INVISIBLE) {
				holder.divider.setVisibility(View.VISIBLE);
			}
        }
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return skills == null ? 0 : skills.size();
    }

    /**
     * Both layouts are looked up by the same ids; in the users' layout, skillLayout must be a
     * LinearLayout whose params are RelativeLayout.LayoutParams.
     */
    class BaseSkillViewHolder extends RecyclerView.ViewHolder {
        private TextView descrView;
        private TextView priceView;
        private TextView nameView;
        private View divider;
        private LinearLayout skillLayout;

        BaseSkillViewHolder(View itemView) {
            super(itemView);
            descrView = (TextView) itemView.findViewById(R.id.descrTv);
            priceView = (TextView) itemView.findViewById(R.id.priceTv);
            nameView = (TextView) itemView.findViewById(R.id.skillsNameTv);
            divider = itemView.findViewById(R.id.divider);
            skillLayout = (LinearLayout) itemView.findViewById(R.id.ll_skill);
        }
    }

    // 自己技能布局
    private final class OwnSkillViewHolder extends BaseSkillViewHolder implements View.OnClickListener {
        OwnSkillViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            // Both holders send the tapped bean to onClickEdit; taps while the holder has no
            // position are ignored.
            if (listener != null && getLayoutPosition() != RecyclerView.NO_POSITION) {
                listener.onClickEdit(skills.get(getLayoutPosition()));
            }
        }
    }

    // 别人技能布局
    private final class UserSkillViewHolder extends BaseSkillViewHolder implements View.OnClickListener {
        private TextView countView;
        private LinearLayout starsContainer;

        UserSkillViewHolder(View itemView) {
            super(itemView);
            countView = (TextView) itemView.findViewById(R.id.countTv);
            starsContainer = (LinearLayout) itemView.findViewById(R.id.starsContainer);
            itemView.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            if (listener != null && getLayoutPosition() != RecyclerView.NO_POSITION) {
                listener.onClickEdit(skills.get(getLayoutPosition()));
            }
        }
    }

}
