/*
 * Renders appeal and refund records as list rows, each with a title, a time, a description, a
 * reason line, up to three images and an optional pair of action buttons. onBindViewHolder maps a
 * record's type, step and status codes to row texts in an AppealTexts holder. The holder's type
 * code decides whether the buttons show and what they say. The buttons' meaning reaches the click
 * handler only through the integer tag on the left button, so a bind must set that tag before a
 * click can be routed. Clicks go, by adapter position, to the AppealDetailClickListener that was
 * set before the holders were created.
 */
package cn.v6.voicechat.adapter;

import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.ProfileAppealDetailBean;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class VoiceAppealDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Held by reference, so callers change this list in place and then notify; getItemCount treats
	 * a null list as empty.
	 */
	public List<ProfileAppealDetailBean> mProfileAppealDetailBeanList;
	private AppealDetailClickListener clickListener;
	
	public interface AppealDetailClickListener {
		void onRefuseClick(int pos);
		void onAgreeClick(int pos);
		void onExplainClick(int pos);
	}

	public VoiceAppealDetailAdapter(List<ProfileAppealDetailBean> list) {
		mProfileAppealDetailBeanList = list;
	}

	/**
	 * Must be called before holders are created: onCreateViewHolder copies the current listener
	 * into each new holder, so a listener set later never reaches holders that already exist.
	 */
	public void setAppealDetailClickListener(AppealDetailClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.voice_item_appeal_detail, null, false);
		return new AppealDetailHolder(v, clickListener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {

		TextView titleView;
		TextView timeView;
		TextView descriptionView;
		TextView reasonView;
		SimpleDraweeView firstImage;
		SimpleDraweeView secondImage;
		SimpleDraweeView thirdImage;

		AppealDetailHolder holder = (AppealDetailHolder) viewHolder;
		ProfileAppealDetailBean data = mProfileAppealDetailBeanList.get(pos);

		String title = "";
		String reason = "";
		String description = "";
		String content = "";
		String type = "";
		AppealTexts texts= new AppealTexts();

		// Type "1" records use steps 1 to 3, and only step 1 sets an action type ("1"). At step 3,
		// status "1" picks the refused texts and any other status picks the accepted ones.
		if ("1".equals(data.getType())) {
			if ("1".equals(data.getStep())) {
				title = "订单申诉";
				reason = "申诉理由";
				content = data.getAlias() + " 向您发出了订单申诉";
				type = "1";
			} else if ("2".equals(data.getStep())) {
				title = "声优退款成功";
				reason = "退款";
				content = "声优同意了退款";
			} else if ("3".equals(data.getStep())) {
				if ("1".equals(data.getStatus())) {
					title = "申诉失败";
					reason = "管理员拒绝";
					content = "管理员拒绝";
				} else {
					title = "申诉成功";
					reason = "管理员同意";
					content = "管理员同意";
				}
			}
		} else if ("0".equals(data.getType())) {
			if ("1".equals(data.getStep())) {
				title = "退款申请";
				reason = "申请理由";
				content = data.getAlias() + " 向您发出了退款申请";
				type = "2";
			} else if ("2".equals(data.getStep())) {
				if ("1".equals(data.getStatus())) {
					title = "拒绝退款";
					reason = "拒绝理由";
					content = "您拒绝了 " + data.getAlias() + "的退款申请";
				} else {
					title = "同意退款";
					reason = "同意理由";
					content = "您同意了 " + data.getAlias() + "的退款申请";
				}
			}
		}

		// Any unmatched combination, such as type "1" with step "4", leaves every text empty. The
		// title and description are then blank, the reason line reads just ":" followed by the
		// intro, and the empty type hides the buttons.
		texts.setReason(reason);
		texts.setTitle(title);
		texts.setContent(content);
		texts.setType(type);

		description = texts.getContent();
		titleView = holder.titleView;
		titleView.setText(texts.getTitle());

		timeView = holder.timeView;
		String dateStr = data.getTm();
		// tm is in seconds: "1500000000" becomes 1500000000000 ms before it is formatted as month,
		// day, hour and minute. A non-numeric tm throws NumberFormatException out of this bind,
		// since nothing here catches it.
		long dateStamp = Long.parseLong(dateStr);
		dateStamp = dateStamp * 1000;
		dateStr = TimeUtils.calculateTimeWithLong(dateStamp, "MM月dd日 HH:mm");
		timeView.setText(dateStr);

		descriptionView = holder.descriptionView;
		descriptionView.setText(description);

		reasonView = holder.reasonView;
		reasonView.setText(texts.getReason() + ":" + data.getIntro());

		firstImage = holder.firstImage;
		secondImage = holder.secondImage;
		thirdImage = holder.thirdImage;
		List<String> images = data.getMem();
		// All three slots are hidden first so a recycled row never keeps slots from a record with
		// more images. Then the first min(count, 3) slots are shown, e.g. two URLs show the first
		// and second slots and leave the third hidden. Entries past the third are ignored.
		firstImage.setVisibility(View.GONE);
		secondImage.setVisibility(View.GONE);
		thirdImage.setVisibility(View.GONE);
		int imgCount = images.size();
		if (imgCount > 0) {
			firstImage.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(images.get(0))) {
				firstImage.setImageURI(Uri.parse(images.get(0)));
			}
		}
		if (imgCount >= 2) {
			secondImage.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(images.get(1))) {
				secondImage.setImageURI(Uri.parse(images.get(1)));
			}
		}
		if (imgCount >= 3) {
			thirdImage.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(images.get(2))) {
				thirdImage.setImageURI(Uri.parse(images.get(2)));
			}
		}

		// The left button's tag records which pair was bound. Tag 0 is for action type "1", where
		// left agrees and right submits an explanation. Tag 1 is for action type "2", where left
		// refuses and right agrees.
		if (TextUtils.isEmpty(texts.getType())) {
			holder.appealLayout.setVisibility(View.GONE);
		} else if ("1".equals(texts.getType())) {
			holder.appealLayout.setVisibility(View.VISIBLE);
			holder.leftButton.setTag(0);
			holder.leftButton.setText("同意退款");
			holder.rightButton.setText("提交说明");
		} else {
			holder.appealLayout.setVisibility(View.VISIBLE);
			holder.leftButton.setTag(1);
			holder.leftButton.setText("拒绝退款");
			holder.rightButton.setText("同意退款");
		}
	}

	@Override
	public int getItemCount() {
		return mProfileAppealDetailBeanList == null ? 0 : mProfileAppealDetailBeanList.size();
	}

	/**
	 * Caches one row's views and sends clicks from both buttons and from the row itself through a
	 * single onClick.
	 */
	static final class AppealDetailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public TextView titleView;
		public TextView timeView;
		public TextView descriptionView;
		public TextView reasonView;
		public SimpleDraweeView firstImage;
		public SimpleDraweeView secondImage;
		public SimpleDraweeView thirdImage;
		public RelativeLayout appealLayout;
		public TextView leftButton;
		public TextView rightButton;
		private AppealDetailClickListener listener;

		public AppealDetailHolder(View itemView, AppealDetailClickListener listener) {
			super(itemView);
			itemView.setOnClickListener(this);
			this.listener = listener;
			titleView = (TextView) itemView.findViewById(R.id.tv_appeal_title);
			timeView = (TextView) itemView.findViewById(R.id.tv_appeal_tm);
			descriptionView = (TextView) itemView.findViewById(R.id.tv_appeal_description);
			reasonView = (TextView) itemView.findViewById(R.id.tv_appeal_reason);
			firstImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_appeal_first);
			secondImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_appeal_second);
			thirdImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_appeal_third);
			appealLayout = (RelativeLayout) itemView.findViewById(R.id.rl_appeal);
			leftButton = (TextView) itemView.findViewById(R.id.tv_appeal_left);
			rightButton = (TextView) itemView.findViewById(R.id.tv_appeal_right);
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);
			leftButton.getPaint().setFakeBoldText(true);
			rightButton.getPaint().setFakeBoldText(true);
		}

		@Override
		public final void onClick(View v) {
			Object tag = leftButton.getTag();
			if (tag == null) {
				// no buttons were set up for this item yet
				return;
			}
			int state = (int) tag; // 0为同意退款 1为拒绝退款
			if (v.getId() == R.id.tv_appeal_left) {
				if (state != 0) {
					listener.onRefuseClick(getAdapterPosition());
					return;
				}
			} else if (v.getId() == R.id.tv_appeal_right) {
				if (state == 0) {
					listener.onExplainClick(getAdapterPosition());
					return;
				}
			} else {
				return;
			}
			// Reached only for left with tag 0 or right with tag 1, the two buttons labelled as
			// agreeing to the refund.
			listener.onAgreeClick(getAdapterPosition());
		}
	}

	/**
	 * Scratch holder filled once per bind; type stays empty unless the record needs action
	 * buttons, and that empty value is what hides them.
	 */
	private static final class AppealTexts {
		private String title;
		private String reason;
		private String content;
		private String type;

		public final String getTitle() {
			return title;
		}

		public final void setTitle(String title) {
			this.title = title;
		}

		public final String getReason() {
			return reason;
		}

		public final void setReason(String reason) {
			this.reason = reason;
		}

		public final String getContent() {
			return content;
		}

		public final void setContent(String content) {
			this.content = content;
		}

		public final String getType() {
			return type;
		}

		public final void setType(String type) {
			this.type = type;
		}
	}
}
