/*
 * Lists the mic seats of a voice session in a RecyclerView, showing each seat's avatar, alias, a
 * close button and a speaking animation. Taps on a row go to MICPositionListener. The avatar
 * either opens a profile or asks to open the seat. The close button first shows a confirm dialog
 * built with CloseMicDialogListener. The adapter keeps the caller's list itself, not a copy, so
 * changes the caller makes show after a notify call.
 */
package cn.v6.voicechat.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.MICListBean;
import cn.v6.voicechat.widget.CircleView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class SessionMICListAadpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * The constructor puts the caller's list here in place of this empty default.
	 */
	List<MICListBean> micList = new ArrayList<>();
	DialogUtils dialogUtils;
	Context context;

	public SessionMICListAadpter(Context context,List<MICListBean> micList) {
		this.micList = micList;
		this.context = context;
	}

	// 关闭麦位前的确认弹窗
	private void showCloseConfirmDialog(MICPositionListener listener, MICListBean data) {
		// The dialog helper is built on the first close tap and reused for later ones.
		if (dialogUtils == null) {
			dialogUtils = new DialogUtils(context);
		}
		dialogUtils.createConfirmDialog(1011, ContextHolder.getContext().getString(R.string.tip_show_tip_title),
				ContextHolder.getContext().getString(R.string.mic_close_tip), "取消", "确定",
				new CloseMicDialogListener(this, listener, data)).show();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_miclist, parent, false);
		// The listener is read when the holder is made, so setPositionListener must run before
		// rows are created; holders made earlier keep the listener they got.
		return new MicViewHolder(itemView, positionListener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		MicViewHolder holder = (MicViewHolder) viewHolder;
        MICListBean data = micList.get(position);

		String picuser = data.getPicuser();
		if (!TextUtils.isEmpty(picuser)) {
			// The URL is kept in the view's tag, so a rebind with the same avatar skips reloading
			// it; an empty picuser leaves the recycled row's previous image.
			if (!picuser.equals(holder.headView.getTag())) {
				holder.headView.setImageURI(picuser);
				holder.headView.setTag(picuser);
			}
		}
        String uid = data.getUid();
        // An empty uid marks a free seat, drawn in the default position color.
        if(TextUtils.isEmpty(uid)) {
			holder.aliasView.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.mic_list_position_default_color));
		} else {
			holder.aliasView.setTextColor(ContextHolder.getContext().getResources().getColor(R.color.mic_list_position_color));
		}
		holder.aliasView.setText(data.getAlias());
        if(data.isCanClose()) {
        	holder.closeView.setVisibility(View.VISIBLE);
        } else {
			holder.closeView.setVisibility(View.GONE);
		}
        String locatVolume = data.getLocatVolume();
		LogUtils.d("SessionMICListAadpter","SessionMICListAadpter111---"+data.toString());

		// A non-empty local volume wins over getVolume. In either case only "1" shows and starts
		// the circle animation, and any other value hides and stops it. For example, locatVolume
		// "0" with volume "1" hides it.
		if(!TextUtils.isEmpty(locatVolume)) {
			if ("1".equals(locatVolume)) {
				holder.circleView.setVisibility(View.VISIBLE);
				holder.circleView.start();
			} else {
				holder.circleView.setVisibility(View.GONE);
				holder.circleView.stop();
			}
		}else{
			if ("1".equals(data.getVolume())) {
				holder.circleView.setVisibility(View.VISIBLE);
				holder.circleView.start();
			} else {
				holder.circleView.setVisibility(View.GONE);
				holder.circleView.stop();
			}
		}


    }

	@Override
	public int getItemCount() {
		return micList.size();
	}

	final class MicViewHolder extends RecyclerView.ViewHolder {
		private SimpleDraweeView headView;
		private TextView aliasView;
		private TextView closeView;
		private CircleView circleView;

		MicViewHolder(View itemView, MICPositionListener listener) {
			super(itemView);
			headView = (SimpleDraweeView) itemView.findViewById(R.id.iv_miclist_head);
			aliasView = (TextView) itemView.findViewById(R.id.tv_miclist_alias);
			closeView = (TextView) itemView.findViewById(R.id.tv_miclist_close);
			circleView = (CircleView)itemView.findViewById(R.id.superview);
			headView.setOnClickListener(new HeadClickListener(this, listener));
			closeView.setOnClickListener(new CloseClickListener(this, listener));
		}
	}

	/**
	 * Set through setPositionListener and passed into each new MicViewHolder.
	 */
	private MICPositionListener positionListener;

	public void setPositionListener(MICPositionListener positionListener) {
		this.positionListener = positionListener;
	}

	class HeadClickListener implements View.OnClickListener {
		MicViewHolder holder;
		MICPositionListener listener;

		HeadClickListener(MicViewHolder holder, MICPositionListener listener) {
			this.holder = holder;
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			// The position is read at tap time, so a recycled holder looks up the seat it shows
			// now; NO_POSITION means the holder has no current position.
			int position = holder.getLayoutPosition();
			if (position == RecyclerView.NO_POSITION) {
				return;
			}
			MICListBean data = micList.get(position);
			if (data == null) {
				return;
			}
			String uid = data.getUid();
			// A seat with a user (a uid) opens his profile; a free one, whose head shows the seat's
			// placeholder picture, asks to open the seat, as the reception seat does.
			if (!TextUtils.isEmpty(uid)) {
				if (listener != null) {
					listener.onViewProfilesClick(data, uid);
				}
			} else {
				if (listener != null) {
					listener.onOpenClick(data);
				}
			}
		}
	}

	class CloseClickListener implements View.OnClickListener {
		MicViewHolder holder;
		MICPositionListener listener;

		CloseClickListener(MicViewHolder holder, MICPositionListener listener) {
			this.holder = holder;
			this.listener = listener;
		}

		@Override
		public void onClick(View v) {
			int position = holder.getLayoutPosition();
			if (position == RecyclerView.NO_POSITION) {
				return;
			}
			MICListBean data = micList.get(position);
			if (data == null) {
				return;
			}
			// The listener is not called here; it is handed, with the seat, to the confirm dialog.
			showCloseConfirmDialog(listener, data);
		}
	}

	/**
	 * Callbacks for seat taps: the avatar leads to onViewProfilesClick or onOpenClick, and the
	 * close path passes this listener to the confirm dialog.
	 */
	public interface MICPositionListener {
		void onCloseClick(MICListBean data);

		void onOpenClick(MICListBean data);

		void onViewProfilesClick(MICListBean data, String uid);
	}
}
