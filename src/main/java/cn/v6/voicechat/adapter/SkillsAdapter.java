/*
 * Shows selectable option chips (skills, prices, tags or other SkillsParentBean entries) in a
 * RecyclerView. Each chip is coloured from its bean's isSelect flag and sized as a fraction of the
 * screen width. Taps go through the view holder to an OnSkillsSelectedListener. The two
 * sub-interfaces turn onSelect into a typed per-item callback, and only the filter variant also
 * makes the tapped item the sole selection and redraws the list.
 */
package cn.v6.voicechat.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.SkillsBean;
import cn.v6.voicechat.bean.SkillsParentBean;
import cn.v6.voicechat.bean.SkillsPriceBean;
import cn.v6.voicechat.bean.Tag;

import java.util.List;

public class SkillsAdapter<T extends SkillsParentBean> extends RecyclerView.Adapter<SkillsAdapter<T>.SkillsViewHolder> {
	private List<T> skills;
	private boolean singleSelect;

	private Context context;
	private OnSkillsSelectedListener listener;

	public SkillsAdapter(Context context, List<T> skills, OnSkillsSelectedListener listener) {
		// Defaults to single-select mode, the only mode in which taps reach the listener.
		this(context, skills, true, listener);
	}

	public SkillsAdapter(Context context, List<T> skills, boolean singleSelect, OnSkillsSelectedListener listener) {
		this.context = context;
		this.skills = skills;
		this.singleSelect = singleSelect;
		this.listener = listener;
	}

	@Override
	public SkillsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_skills, parent, false);
		return new SkillsViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(SkillsViewHolder holder, int position) {
		SkillsParentBean bean = skills.get(position);
		holder.nameView.setSelected(bean.isSelect());
		// Selected chips get the red-stroke background and the first color, others the
		// black-stroke one. Both are set on every bind, so a recycled holder never keeps a stale
		// look.
		holder.nameView.setTextColor(bean.isSelect() ? 0xFFDD0812 : 0xFF333333);
		holder.nameView.setBackgroundDrawable(
				bean.isSelect() ?
						context.getResources().getDrawable(R.drawable.shape_red_storke) :
						context.getResources().getDrawable(R.drawable.shape_black_storke)
		);
		if (bean instanceof SkillsBean) {
			holder.nameView.setText(((SkillsBean) bean).getName());
			// Skill chips fit four per row. For example, on a 1080 px screen where dip2px(22)
			// gives 66 and dip2px(8) gives 24, the width is (1080 - 66) / 4 - 24 = 253 - 24 = 229
			// px, with integer division dropping the remainder.
			holder.nameView.getLayoutParams().width = ((DensityUtil.getScreenWidth() - DensityUtil.dip2px(22)) / 4 - DensityUtil.dip2px(8));
		} else {
			if(bean instanceof SkillsPriceBean) {
				holder.nameView.setText(((SkillsPriceBean) bean).getPrice());
				// Price chips use five columns instead of four, with 15 dp taken off both the
				// total and each chip.
				holder.nameView.getLayoutParams().width = ((DensityUtil.getScreenWidth() - DensityUtil.dip2px(15)) / 5 - DensityUtil.dip2px(15));
			}else if(bean instanceof Tag){
				holder.nameView.setText(((Tag) bean).getName());
				holder.nameView.getLayoutParams().width = ((DensityUtil.getScreenWidth() - DensityUtil.dip2px(15)) / 4 - DensityUtil.dip2px(15));
			}else{
				// Any other bean type shows its extra text at the tag width.
				holder.nameView.setText(bean.getExtra());
				holder.nameView.getLayoutParams().width = ((DensityUtil.getScreenWidth() - DensityUtil.dip2px(15)) / 4 - DensityUtil.dip2px(15));
			}


		}
	}
	@Override
	public int getItemCount() {
		return skills == null ? 0 : skills.size();
	}

	final class SkillsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private TextView nameView;

		SkillsViewHolder(View itemView) {
			super(itemView);
			nameView = (TextView) itemView.findViewById(R.id.skillsNameTv);
			nameView.setOnClickListener(this);
		}

		@Override
		public final void onClick(View v) {
			if (v.getId() == R.id.skillsNameTv && listener != null) {
				// In multi-select mode clicks never reach the listener; only a hint toast is
				// shown. Only a filter option (SkillSelectListener) changes the selection here;
				// otherwise the next bind shows each bean's isSelect.
				if (singleSelect) {
					if (getLayoutPosition() == RecyclerView.NO_POSITION) {
						return;
					}
					// The tapped bean is fetched once so the loop below can compare by identity.
					T clicked = skills.get(getLayoutPosition());
					if (listener instanceof SkillSelectListener) {
						// 筛选项：被点的一项设为唯一选中并刷新
						for (T one : skills) {
							// Comparing by reference leaves exactly one bean selected, even if two
							// beans hold the same values.
							one.setSelect(one == clicked);
						}
						notifyDataSetChanged();
					}
					listener.onSelect(clicked, getLayoutPosition());
				} else {
					ToastUtils.showToast(context.getResources().getString(R.string.voice_modify_skills_hint));
				}
			}
		}
	}

	public interface OnSkillsSelectedListener {
		void onSelect(SkillsParentBean skill, int position);
	}

	/**
	 * 只关心被点的那一项
	 */
	public interface ItemClickListener<T extends SkillsParentBean> extends OnSkillsSelectedListener {
		void onItemClick(T bean);

		@SuppressWarnings("unchecked")
		@Override
		default void onSelect(SkillsParentBean skill, int position) {
			// The cast is unchecked, so the adapter's list must hold only beans of the listener's
			// T.
			onItemClick((T) skill);
		}
	}

	/**
	 * 筛选项：被点的一项设为唯一选中并刷新，再交给监听
	 */
	public interface SkillSelectListener<T extends SkillsParentBean> extends OnSkillsSelectedListener {
		void slectListener(T bean);

		@SuppressWarnings("unchecked")
		@Override
		default void onSelect(SkillsParentBean skill, int position) {
			slectListener((T) skill);
		}
	}
}
