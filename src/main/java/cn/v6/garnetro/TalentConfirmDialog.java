/*
 * Shows a confirmation dialog for one song or talent item and hands the chosen item on as a socket
 * bean. show(bean) opens the dialog, resets the mystery toggle and displays the item's name and
 * price. The mystery view flips a flag that is sent with the request as "1" or "0". Confirm builds
 * a TalentSetSongSocketConvertBean from the shown item, passes it to the listener and closes the
 * dialog. Every dismissal also clears the listener.
 */
package cn.v6.garnetro;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.bean.SubLiveListBean;
import cn.v6.garnetro.bean.TalentSetSongSocketConvertBean;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;

import com.bytedance.applog.tracker.Tracker;

public class TalentConfirmDialog extends AutoDismissDialog {
	private TextView nameView;
	private TextView priceView;
	private TextView mysteryView;
	/**
	 * Flipped on each mystery tap and reset to false on every show, so each opening starts
	 * unchecked.
	 */
	private boolean mysteryChecked;
	private Activity activity;
	public TalentConfirmDialog(@NonNull Activity context) {
		super(context, R.style.Theme_dialog);
		this.activity = context;
	}
	/**
	 * Set only by show(bean); the confirm handler reads it, so confirm depends on show having been
	 * given a bean.
	 */
	private SubLiveListBean liveBean;
	@Override
	public void dismiss() {
		super.dismiss();
		// Because the listener is dropped on every dismissal, the caller must call
		// setOnDemandClickListener again before the next show, or confirm will reach no one.
		onDemandClickListener = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_talent_confirm);
		ImageView cancelView = findViewById(R.id.tv_cancel);
		TextView confirmView = findViewById(R.id.tv_confirm);
		mysteryView = findViewById(R.id.tv_mystery_man);
		priceView = findViewById(R.id.tv_price);
		nameView = findViewById(R.id.tv_name);
		mysteryView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				mysteryChecked = !mysteryChecked;
				mysteryView.setCompoundDrawablesWithIntrinsicBounds(mysteryChecked ? R.drawable.ic_talent_mystery_checked:R.drawable.ic_talent_mystery_normal,0,0,0);
			}
		});
		confirmView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				// Each null or empty field becomes "", so the socket bean always gets non-null
				// strings; the third constructor argument is always empty.
				String MscName = !TextUtils.isEmpty(liveBean.getMscName()) ? liveBean.getMscName():"";
				String MscFirst = !TextUtils.isEmpty(liveBean.getMscFirst()) ? liveBean.getMscFirst():"";
				String musicUid = !TextUtils.isEmpty(liveBean.getUid()) ? liveBean.getUid():"";
				String musicMid = !TextUtils.isEmpty(liveBean.getMid()) ? liveBean.getMid():"";
				String musicPrice = !TextUtils.isEmpty(liveBean.getCoin6()) ? liveBean.getCoin6():"";
				TalentSetSongSocketConvertBean socketBean = new TalentSetSongSocketConvertBean(MscName,MscFirst, "", musicUid,
						musicMid, musicPrice, mysteryChecked ? "1" : "0",liveBean.getYiYuanTalent() ? "1":"0");
				// The listener runs before dismiss() because dismiss() sets onDemandClickListener
				// to null.
				if (onDemandClickListener != null) {
					onDemandClickListener.onDemand(socketBean);
				}
				dismiss();

			}
		});
		cancelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.onClick(v);
				dismiss();
			}
		});
	}

	private OnDemandClickListener onDemandClickListener;

	public void setOnDemandClickListener(OnDemandClickListener onDemandClickListener) {
		this.onDemandClickListener = onDemandClickListener;
	}

	public void show(SubLiveListBean liveBean) {
		// super.show() must come first: on the first show the Dialog runs onCreate, which looks up
		// mysteryView, nameView and priceView, and those fields are null until then.
		super.show();
		mysteryChecked = false;
		mysteryView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_talent_mystery_normal,0,0,0);
		this.liveBean = liveBean;
		nameView.setText(liveBean.getMscName());
		// The raw coin6 value is shown as it is, without the separator formatting the ranking list
		// uses.
		priceView.setText(liveBean.getCoin6() + "");
	}

	public interface OnDemandClickListener {
		void onDemand(TalentSetSongSocketConvertBean bean);
	}
}
