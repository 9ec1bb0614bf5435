/*
 * Shows a grid of tags the user may pick, at most three, with picked tags drawn red and others
 * black. The picked tags live in selectedTags, which getItemView reads on every bind. checkItme
 * toggles a tag in that list and repaints only its visible cell, so off-screen cells take the new
 * state when next bound. getHasSelectTag returns the list itself, so the caller sees each change.
 */
package cn.v6.voicechat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.v6.garnetro.v6library.base.SimpleBaseAdapter;
import cn.v6.garnetro.v6library.base.ViewHolder;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.Tag;

import java.util.ArrayList;
import java.util.List;

public class TagChooseAdapter extends SimpleBaseAdapter<Tag> {
	private List<Tag> selectedTags;

	public TagChooseAdapter(Context context) {
		super(context);
	}

	public TagChooseAdapter(Context context, List<Tag> selectedTags) {
		super(context);
		this.selectedTags = selectedTags;
		// A null list becomes an empty one so checkItme can add to it.
		if (this.selectedTags == null) {
			this.selectedTags = new ArrayList<>();
		}
	}

	@Override
	protected int getItemViewLayoutRes() {
		return R.layout.adapter_tag_item;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewHolder holder) {
		Tag item = getItem(position);
		if (item != null && holder != null) {
			TextView name = (TextView) holder.getView(R.id.item_tag);
			if (selectedTags != null) {
				// Membership uses Tag's equals, so an equal tag from another list counts as
				// selected.
				if (selectedTags.contains(item)) {
					//将item背景设置为选中状态
					name.setBackgroundResource(R.drawable.shape_red_storke);
					name.setTextColor(Color.parseColor("#e52e2e"));
				} else {
					//取消选中状态
					name.setBackgroundResource(R.drawable.shape_black_storke);
					name.setTextColor(Color.parseColor("#000000"));
				}
			} else {
				name.setBackgroundResource(R.drawable.shape_black_storke);
				name.setTextColor(Color.parseColor("#000000"));
			}
			name.setText(item.getName());
		}

		return convertView;
	}

	public List<Tag> getHasSelectTag() {
		return selectedTags;
	}

	public void setHasSelectTag(List<Tag> hasSelectTag) {
		this.selectedTags = hasSelectTag;
	}

	public void checkItme(int position, GridView gridView) {
		Tag item = getItem(position);
		TextView itemNameText = null;
		// A picked tag is removed. An unpicked one is added only while fewer than three are
		// picked; otherwise a toast is shown and nothing changes.
		if (selectedTags.contains(item)) {
			selectedTags.remove(item);
			if (position >= gridView.getFirstVisiblePosition() && position <= gridView.getLastVisiblePosition()) {
				// Grid children cover only the visible positions, so the child index is offset by
				// the first visible one; for example, first visible 6 and position 8 give child 2.
				itemNameText = (TextView) gridView.getChildAt(position - gridView.getFirstVisiblePosition());
				itemNameText.setBackgroundResource(R.drawable.shape_black_storke);
				itemNameText.setTextColor(Color.parseColor("#000000"));
			}
		} else {
			if (selectedTags.size() >= 3) {
				ToastUtils.showToast(getmContext().getString(R.string.voice_tag_three));
			} else {
				selectedTags.add(item);
				if (position >= gridView.getFirstVisiblePosition() && position <= gridView.getLastVisiblePosition()) {
					itemNameText = (TextView) gridView.getChildAt(position - gridView.getFirstVisiblePosition());
					itemNameText.setBackgroundResource(R.drawable.shape_red_storke);
					itemNameText.setTextColor(Color.parseColor("#e52e2e"));
				}
			}
		}
	}
}
