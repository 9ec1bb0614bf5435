/*
 * Binds the same comment records and the same adapter_evaluation row layout as the RecyclerView
 * comment adapter, but as a BaseAdapter for list views. getView inflates a row only when no
 * reusable view is passed in, and it stores the row's child views in a holder kept as the view's
 * tag. It then refills every field, so a reused row shows nothing of its last record. Tag chips
 * and star icons are rebuilt from scratch on each call.
 */
package cn.v6.voicechat.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.VoiceCommentsBean;
import cn.v6.voicechat.utils.VoiceUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class VoiceCommentsListAdapter extends BaseAdapter {

	private List<VoiceCommentsBean> comments;
	private Context context;

	public VoiceCommentsListAdapter(Context context, List<VoiceCommentsBean> comments) {
		this.context = context;
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		// A null list gives a null item; with a list present, an out-of-range position throws from
		// List.get.
		return comments == null ? null : comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable identity of their own, so the position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		CommentListHolder holder;
		// A fresh row stores its holder as the view's tag, and the line after this block reads the
		// tag back for both fresh and reused rows.
		if (view == null) {
			holder = new CommentListHolder();
			view = LayoutInflater.from(context).inflate(R.layout.adapter_evaluation, viewGroup,
					false);
			holder.avatarView = (SimpleDraweeView) view.findViewById(R.id.portraitIv);
			holder.nameView = (TextView) view.findViewById(R.id.nickTv);
			holder.timeView = (TextView) view.findViewById(R.id.timeTv);
			holder.contentView = (TextView) view.findViewById(R.id.descrTv);
			holder.skillView = (TextView) view.findViewById(R.id.tv_comment_skill);
			holder.tagLayout = (LinearLayout) view.findViewById(R.id.tagsContainer);
			holder.starLayout = (LinearLayout) view.findViewById(R.id.starsContainer);
			view.setTag(holder);
		}
		holder = (CommentListHolder) view.getTag();
		VoiceCommentsBean commentsBean = comments.get(position);
		holder.contentView.setText(commentsBean.getContent());

		// Hidden when the order's skill name is empty, so a reused row does not keep an old label.
		if(TextUtils.isEmpty(commentsBean.getOrder().getSkill_name())){
			holder.skillView.setVisibility(View.GONE);
		}else{
			holder.skillView.setVisibility(View.VISIBLE);
			holder.skillView.setText(commentsBean.getOrder().getSkill_name());
		}

		holder.nameView.setText(commentsBean.getName());
		try {
			// tm is in seconds and is scaled to milliseconds. A non-numeric value is logged,
			// and the time text is cleared.
			long tm = Long.parseLong(commentsBean.getTm());
			holder.timeView.setText(TimeUtils.timestamp2Date(tm * 1000));
		}catch (NumberFormatException e){
			holder.timeView.setText("");
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(commentsBean.getAvatar())) {
			holder.avatarView.setImageURI(Uri.parse(commentsBean.getAvatar()));
		}

		// Removing the old chips first matters because views are reused; without it, each call
		// would append tags after those of the row's previous record.
		holder.tagLayout.removeAllViews();
		List<String> tags = commentsBean.getTags();
		if (tags != null && tags.size() > 0) {
			holder.tagLayout.setVisibility(View.VISIBLE);
			for (String tag : tags) {
				TextView txtView = new TextView(context);
				txtView.setText(tag);
				txtView.setTextColor(context.getResources().getColor(R.color.white));
				txtView.setTextSize(12);
				txtView.setGravity(Gravity.CENTER);
				txtView.setPadding(DensityUtil.dip2px(5), 0, DensityUtil.dip2px(5), 0);
				txtView.setBackgroundDrawable(
						context.getResources().getDrawable(R.drawable.shape_blue_bg));
				LinearLayout.LayoutParams linearparams =
						VoiceUtils.paramsLinear(LinearLayout.LayoutParams.WRAP_CONTENT,
								DensityUtil.dip2px(18));
				linearparams.setMargins(0, 0, DensityUtil.dip2px(6), 0);
				holder.tagLayout.addView(txtView, linearparams);
			}
		} else {
			holder.tagLayout.setVisibility(View.GONE);
		}

		holder.starLayout.removeAllViews();
		// Rounded to whole stars, e.g. "3.6" gives 4. A zero or negative score adds none, and a
		// non-numeric one throws NumberFormatException out of getView.
		long starNumber = Math.round(Double.parseDouble(commentsBean.getScore()));
		if (starNumber != 0) {
			for (long j = 0; j < starNumber; j++) {
				ImageView imgView = new ImageView(context);
				LinearLayout.LayoutParams linearparams =
						VoiceUtils.paramsLinear(LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
				linearparams.setMargins(0, 0, DensityUtil.dip2px(3), 0);
				imgView.setImageDrawable(
						context.getResources().getDrawable(R.drawable.ic_star));
				holder.starLayout.addView(imgView, linearparams);
			}
		}

		return view;
	}

	/**
	 * Plain holder kept in the row view's tag, one per inflated row.
	 */
	private static final class CommentListHolder {
		private SimpleDraweeView avatarView;
		private TextView nameView;
		private TextView timeView;
		private TextView contentView;
		private TextView skillView;
		private LinearLayout tagLayout;
		private LinearLayout starLayout;
	}
}
