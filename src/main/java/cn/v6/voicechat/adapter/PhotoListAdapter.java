/*
 * Shows album photos in a list, loading each item's small-image URL into the photo view and
 * showing a selection mark when the item is selected. getView inflates or reuses a row, keeps its
 * ViewHolder in the row's tag and hands it to getItemView to bind. updateView reads that same tag
 * to flip the mark on a row already on screen without rebinding the list.
 */
package cn.v6.voicechat.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.v6.garnetro.v6library.base.SimpleBaseAdapter;
import cn.v6.garnetro.v6library.base.ViewHolder;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.VoiceAlbumBean;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoListAdapter extends SimpleBaseAdapter<VoiceAlbumBean> {
	public PhotoListAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getItemViewLayoutRes() {
		return R.layout.item_photo_list;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewHolder holder) {
		VoiceAlbumBean item = getItem(position);

		if (holder != null) {
			SimpleDraweeView photo = (SimpleDraweeView) holder.getView(R.id.iv_photo0);
			ImageView iv_select = (ImageView) holder.getView(R.id.iv_photo_select0);
			if (item != null) {

				String smallUrl = item.getUrl_s();
				// An empty URL leaves whatever image a reused row showed last.
				if (!TextUtils.isEmpty(smallUrl)) {
					photo.setImageURI(Uri.parse(smallUrl));
				}
				if (item.isSelect()) {
					iv_select.setVisibility(View.VISIBLE);
				} else {
					iv_select.setVisibility(View.GONE);
				}
			}
		}

		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(getItemViewLayoutRes(), parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			if (convertView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				// A reused row whose tag is not a ViewHolder is returned as it is, without binding
				// this position.
				return convertView;
			}
		}
		return getItemView(position, convertView, holder);
	}

	/**
	 * 更新某一项的选中标记
	 */
	public void updateView(View v, int position, boolean opreate) {

		ViewHolder holder = null;
		if (v != null) {
			// The tag is the ViewHolder set in getView, so v must be a row this adapter built.
			holder = (ViewHolder) v.getTag();

			if (holder != null) {

				ImageView iv_select = (ImageView) holder.getView(R.id.iv_photo_select0);

				if (opreate) {
					iv_select.setVisibility(View.VISIBLE);
				} else {
					iv_select.setVisibility(View.GONE);
				}

			}
		}

	}
}
