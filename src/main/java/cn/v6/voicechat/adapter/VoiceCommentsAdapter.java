/*
 * Binds user comment records into RecyclerView rows with an avatar, name, time, text, an optional
 * skill label, a row of tag chips and a row of star icons. Tag chips and stars are built as new
 * views on every bind, so each bind first empties their containers. Without that, a recycled row
 * would keep the previous record's chips and stars in front of its own.
 */
package cn.v6.voicechat.adapter;

import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class VoiceCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<VoiceCommentsBean> comments;
	private Context context;

	public VoiceCommentsAdapter(Context context, List<VoiceCommentsBean> comments) {
		this.context = context;
		this.comments = comments;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new CommentHolder(
				LayoutInflater.from(context).inflate(R.layout.adapter_evaluation, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VoiceCommentsBean commentsBean = comments.get(position);
		((CommentHolder) holder).contentView.setText(commentsBean.getContent());
		((CommentHolder) holder).nameView.setText(commentsBean.getName());
		try{
			// tm is in seconds, e.g. "1500000000" becomes 1500000000000 ms. A non-numeric value is
			// logged, and the time text is cleared.
			long tm = Long.parseLong(commentsBean.getTm());
			((CommentHolder) holder).timeView.setText(TimeUtils.timestamp2Date(tm * 1000));
		}catch (NumberFormatException e){
			((CommentHolder) holder).timeView.setText("");
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(commentsBean.getAvatar())) {
			((CommentHolder) holder).avatarView.setImageURI(Uri.parse(commentsBean.getAvatar()));
		}

		// The skill label is shown only when the comment's order has a non-empty skill name, and
		// hidden otherwise so a recycled row does not keep an old label.
		if(TextUtils.isEmpty(commentsBean.getOrder().getSkill_name())){
			((CommentHolder)holder).skillView.setVisibility(View.GONE);
		}else{
			((CommentHolder)holder).skillView.setVisibility(View.VISIBLE);
			((CommentHolder)holder).skillView.setText(commentsBean.getOrder().getSkill_name());
		}

		((CommentHolder) holder).tagLayout.removeAllViews();
		// Each tag becomes a white 12sp chip on the blue shape background, 18dp high, with 5dp
		// side padding and a 6dp gap after it. A null or empty list hides the container.
		List<String> tags = commentsBean.getTags();
		if (tags != null && tags.size() > 0) {
			((CommentHolder) holder).tagLayout.setVisibility(View.VISIBLE);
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
				((CommentHolder) holder).tagLayout.addView(txtView, linearparams);
			}
		} else {
			((CommentHolder) holder).tagLayout.setVisibility(View.GONE);
		}

		((CommentHolder) holder).starLayout.removeAllViews();
		// The score string is rounded to a whole number of stars: "4.5" gives 5 and "4.4" gives 4.
		// A zero or negative result adds no stars, and a non-numeric score throws
		// NumberFormatException, which is not caught here.
		long starNumber = Math.round(Double.parseDouble(commentsBean.getScore()));
		if (starNumber != 0) {
			// Each star is a wrap-content ic_star image with a 3dp gap to its right.
			for (long i = 0; i < starNumber; i++) {
				ImageView imgView = new ImageView(context);
				LinearLayout.LayoutParams linearparams =
						VoiceUtils.paramsLinear(LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
				linearparams.setMargins(0, 0, DensityUtil.dip2px(3), 0);
				imgView.setImageDrawable(
						context.getResources().getDrawable(R.drawable.ic_star));
				((CommentHolder) holder).starLayout.addView(imgView, linearparams);
			}
		}
	}

	@Override
	public int getItemCount() {
		return comments == null ? 0 : comments.size();
	}

	/**
	 * Caches the child views of one inflated adapter_evaluation row, so a bind does not search the
	 * layout again.
	 */
	private final class CommentHolder extends RecyclerView.ViewHolder {
		private SimpleDraweeView avatarView;
		private TextView nameView;
		private TextView timeView;
		private TextView contentView;
		private TextView skillView;
		private LinearLayout tagLayout;
		private LinearLayout starLayout;

		CommentHolder(View itemView) {
			super(itemView);
			avatarView = (SimpleDraweeView) itemView.findViewById(R.id.portraitIv);
			nameView = (TextView) itemView.findViewById(R.id.nickTv);
			timeView = (TextView) itemView.findViewById(R.id.timeTv);
			contentView = (TextView) itemView.findViewById(R.id.descrTv);
			skillView = (TextView) itemView.findViewById(R.id.tv_comment_skill);
			tagLayout = (LinearLayout) itemView.findViewById(R.id.tagsContainer);
			starLayout = (LinearLayout) itemView.findViewById(R.id.starsContainer);
		}
	}

}
