/*
 * Keeps a voice room's seat layout in step with server messages and drives the audio control to
 * match. updateMICList rebuilds eight seat placeholders plus a reception seat, places the received
 * beans and finds the logged-in user's own entry. It then starts or stops publishing and runs a
 * 3-second sound-level poller while the user's sound is on. Volume messages set the volume of
 * occupied seats only. Seat actions go out over the session socket, lifecycle calls go to the
 * audio control, and audio errors come back through a weakly held handler.
 */
package cn.v6.voicechat.presenter;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.BaseAuthKeyBean;
import cn.v6.garnetro.v6library.bean.ContentMessageBean;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.voicechat.R;
import cn.v6.voicechat.bean.MICListBean;
import cn.v6.voicechat.bean.VolumeListBean;
import cn.v6.voicechat.mvp.interfaces.MICListViewable;
import cn.v6.voicechat.mvp.interfaces.MICManagerViewable;
import cn.v6.voicechat.mvp.interfaces.MICManagerable;
import cn.v6.voicechat.mvp.interfaces.SessionBussinessable;
import cn.v6.voicechat.socket.VoiceSocketHandler;

import com.zego.audioroom.session.AudioRoomControl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MICListPresenter {

	static final String TAG = MICListPresenter.class.getSimpleName();
	// 是否是管理员
	private boolean  isManager  = false;
	// 麦上位置
	List<MICListBean> micList = new ArrayList<>(8);
	// 接待位
	MICListBean receptionBean = new MICListBean();
	// 个人麦信息
	MICListBean selfBean = new MICListBean();
	/**
	 * Holds the last volume list applied; a new list with the same size and contents is skipped.
	 */
	private List<VolumeListBean> volumeList = new ArrayList<>();
	/**
	 * Reset to "0" each time a new sound-level poller starts.
	 */
	String seatFlag;
	/**
	 * Time stamp of the newest seat list applied; lists with an older stamp are dropped.
	 */
	private long lastRealTm;

	MICListViewable micView;
	SessionBussinessable sessionBussiness;

	MICManagerable micControl = new AudioRoomControl();

	/**
	 * Holds at most the one sound-level poller; clearing it stops the polling.
	 */
	private CompositeDisposable subscriptions = new CompositeDisposable();
	/**
	 * Field initialisers run before the constructor body, so this handler already exists when
	 * micControl.init receives it.
	 */
	private ZegoCallbackHandler zegoCallback = new ZegoCallbackHandler(this);

	public MICListPresenter(String roomId, SessionBussinessable sessionBussinessable, MICListViewable micView) {
		this.sessionBussiness = sessionBussinessable;
		// The control is initialised with the room and the logged-in uid before any seat is shown.
		this.micControl.init(roomId, UserInfoUtils.getLoginUID(), zegoCallback);
		this.micView = micView;
		// Seats must exist before the view first receives the list and the reception bean below.
		initSeats();
		LogUtils.d(TAG, "sessionBussinessable---" + sessionBussinessable + "====" + micView);
		this.micView.showMICListView(micList);
		this.micView.showReceptionView(receptionBean);
	}

	/**
	 * Reports the own seat as silent and stops the poller. The volume message is skipped when
	 * there is no seat or no socket, but the poller is stopped either way.
	 */
	private void releaseMIC() {
		String seat = selfBean.getSeat();
		VoiceSocketHandler socket = sessionBussiness.getSocket();
		if (!TextUtils.isEmpty(seat) && socket != null) {
			socket.sendVolume(selfBean.getSeat(), "0");
		}
		subscriptions.clear();
	}

	private void initSeats() {
		micList.clear();
		for (int i = 0; i <= 7; i++) {
			MICListBean micListBean = new MICListBean();
			if (i == 7) {
				micListBean.setAlias("嘉宾位");
				micListBean.setPicuser("res://" + ContextHolder.getContext().getPackageName() + "/" + R.drawable.voice_room_guest);
				micListBean.setSeat("8");
			} else {
				micListBean.setAlias("声优位");
				micListBean.setPicuser("res://" + ContextHolder.getContext().getPackageName() + "/" + R.drawable.voice_room_actor_location);
				micListBean.setSeat((i + 1) + "");
			}
			micList.add(i, micListBean);
		}

		receptionBean = new MICListBean();
		receptionBean.setAlias("接待位");
		receptionBean.setPicuser("res://" + ContextHolder.getContext().getPackageName() + "/" + R.drawable.voice_room_actor_location);
		receptionBean.setSeat("0");
	}

	public void updatePriv(BaseAuthKeyBean honorBean) {
		// An identity of 3 sets the flag and any other value clears it. The flag takes effect at
		// the next seat list.
		isManager = 3 == honorBean.getUserIdentity();
	}

	public void updateMICList(ContentMessageBean<List<MICListBean>> contetMessageBean) {
		List<MICListBean> micListBeans = contetMessageBean.getContent();
		long realTm = contetMessageBean.getRealTm();
		// A list with an equal stamp is still applied; only a strictly older one is dropped, so a
		// late message cannot undo newer state.
		if (micListBeans == null
				|| realTm < lastRealTm) {
			return;
		}
		lastRealTm = realTm;
		LogUtils.d(TAG, "updateMICList---" + micListBeans.toString());
		MICListBean tempBean = chooseSelfBean(micListBeans);
		// 上麦
		if (tempBean != null) {
			selfBean = tempBean;
			String streamId = selfBean.getUid();
			LogUtils.d(TAG, "startPublish : " + streamId);
			micControl.startPublish(streamId);
			boolean isSoundEnable = "1".equals(selfBean.getSound());
			//开麦
			micControl.setSoundEnabled(isSoundEnable);
			//自己展示
			micView.showSelfMICList(selfBean);
			if ("1".equals(selfBean.getSound())) {
				MICListBean bean = selfBean;
				// Only one poller runs at a time. Example: two lists with sound "1" leave a single
				// interval that ticks every 3 seconds on the io scheduler and is observed on the
				// main thread.
				if (subscriptions.size() <= 0) {
					seatFlag = "0";
					subscriptions.add(Observable.interval(3, TimeUnit.SECONDS)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.subscribeWith(new SoundLevelObserver(this, bean)));
				}
			} else {
				// With sound off, the seat is reported silent and the poller stops, but publishing
				// continues.
				releaseMIC();
			}
		} else {
			//下麦
			selfBean = new MICListBean();
			LogUtils.d(TAG, "stopPublish");
			// With no own entry, the own bean has just been reset, publishing stops and the poller
			// is stopped.
			micControl.stopPublish();
			releaseMIC();
		}
		micView.showSelfMICList(selfBean);
		// The reception data gets the real bean only while someone holds that seat; otherwise it
		// gets an empty bean.
		if (!TextUtils.isEmpty(receptionBean.getUid())) {
			micView.updateReceptionData(receptionBean);
		} else {
			micView.updateReceptionData(new MICListBean());
		}
		micView.showMICListView(micList);
		micView.showReceptionView(receptionBean);
	}

	public void updateVolumeList(ContentMessageBean<List<VolumeListBean>> msg) {
		List<VolumeListBean> changeList = msg.getContent();
		if (changeList == null) {
			return;
		}
		// The same size plus containsAll counts as no change, so a repeated message causes no
		// redraw.
		if (volumeList.size() == changeList.size() && volumeList.containsAll(changeList)) {
			LogUtils.d(TAG, "updateVolumeList相等----" + changeList + "====" + volumeList);
			return;
		}
		LogUtils.d(TAG, "updateVolumeList不相等----" + changeList + "====" + volumeList);
		volumeList = changeList;
		for (VolumeListBean volumeListBean : changeList) {
			if ("0".equals(volumeListBean.getSeat())) {
				if (!TextUtils.isEmpty(receptionBean.getUid())) {
					receptionBean.setVolume(volumeListBean.getVolume());
					micView.showReceptionView(receptionBean);
				}
			} else {
				int seat;
				try {
					seat = Integer.parseInt(volumeListBean.getSeat());
				} catch (NumberFormatException e) {
					continue;
				}
				// Seat numbers start at 1; seat "8" becomes index 7. Seats that fail to parse or
				// fall out of range are skipped.
				--seat;
				if (seat < 0 || seat >= micList.size()) {
					continue;
				}
				if (!TextUtils.isEmpty(micList.get(seat).getUid())) {
					micList.get(seat).setVolume(volumeListBean.getVolume());
					// The whole list is redrawn once for each occupied seat that changes.
					micView.showMICListView(micList);
				}
			}
		}
	}

	public void connectMIC(MICListBean bean) {
		if (bean == null || TextUtils.isEmpty(bean.getSeat())) {
			micView.showErrorMsg("", "座位错误");
			return;
		}
		String seat = bean.getSeat();
		String state;
		// The state sent depends on the kind of seat: "0" for seat "0", "2" for seat "8" and "1"
		// otherwise. Example: seat "3" sends state "1".
		if ("0".equals(seat)) {
			state = "0";
		} else if ("8".equals(seat)) {
			state = "2";
		} else {
			state = "1";
		}
		sessionBussiness.getSocket().startMIC(state, seat);
	}

	public void disConnectMIC(MICListBean bean) {
		// Closing needs an occupant uid; when the uid is empty, an error is shown and nothing is
		// sent.
		if (bean == null || TextUtils.isEmpty(bean.getUid())) {
			micView.showErrorMsg("", "权限不足");
			return;
		}
		sessionBussiness.getSocket().closeMIC(bean.getSeat(), bean.getUid());
	}

	public void openMICSound(MICListBean bean) {
		if (bean == null || TextUtils.isEmpty(bean.getSeat())) {
			micView.showErrorMsg("", "您还未上麦");
			return;
		}
		sessionBussiness.getSocket().openSound(bean.getSeat());
	}

	public void closeMICSound(MICListBean bean) {
		if (bean == null || TextUtils.isEmpty(bean.getSeat())) {
			micView.showErrorMsg("", "您还未上麦");
			return;
		}
		sessionBussiness.getSocket().closeSound(bean.getSeat());
	}

	public void startPlayer(String streamId) {
		LogUtils.d(TAG, "startPlayer : " + streamId);
		micControl.startPlayer(streamId);
	}

	public void stopPlayer() {
		LogUtils.d(TAG, "stopPlayer : ");
		micControl.stopPlayer();
	}

	public void onPause() {
		LogUtils.d(TAG, "onPause");
		micControl.pause();
		releaseMIC();
	}

	public void onResume() {
		LogUtils.d(TAG, "onResume");
		micControl.resume();
	}

	/**
	 * The seat is left first if the bean has an occupant, then the audio control is destroyed and
	 * the poller stopped.
	 */
	public void onDestroy(MICListBean bean) {
		LogUtils.d(TAG, "onDestroy : ");
		if (!TextUtils.isEmpty(bean.getUid())) {
			disConnectMIC(bean);
		}
		micControl.destroy();
		releaseMIC();
	}

	private MICListBean chooseSelfBean(List<MICListBean> micBeans) {
		MICListBean tempBean = null;
		// Starting from fresh placeholders means any seat missing from the message reverts to
		// empty.
		initSeats();
		for (MICListBean micBean : micBeans) {
			int seat;
			try {
				seat = Integer.parseInt(micBean.getSeat());
			} catch (NumberFormatException e) {
				continue;
			}
			// Seats 1 to 8 replace the entry at index seat-1. Seats above 8 are skipped, and any
			// remaining value not above zero becomes the reception bean.
			if (seat > micList.size()) {
				continue;
			}
			if (seat > 0) {
				micList.set(--seat, micBean);
			} else {
				receptionBean = micBean;
			}

			LogUtils.d(TAG, "makeAndChooseBean---" + micBean.getUid() + "====" + UserInfoUtils.getLoginUID());
			//自己处于麦列表中
			if (micBean.getUid().equals(UserInfoUtils.getLoginUID())) {
				// The entry matching the logged-in uid may always close its own seat and is
				// returned; if several entries match, the last one wins.
				tempBean = micBean;
				tempBean.setCanClose(true);
			}
		}
		// A manager may close every received seat, and may close the reception seat only while it
		// is occupied.
		if (isManager) {
			if (!TextUtils.isEmpty(receptionBean.getUid())) {
				//显示接待位关麦
				receptionBean.setCanClose(true);
			} else {
				// 显示接待位开麦
				receptionBean.setCanClose(false);
			}
			for (MICListBean micBean : micBeans) {
				micBean.setCanClose(true);
			}
		}
		return tempBean;
	}

	/**
	 * Holds the presenter weakly, so each callback does nothing once the presenter is gone.
	 */
	private static final class ZegoCallbackHandler implements MICManagerViewable {
		private WeakReference<MICListPresenter> presenterRef;
		ZegoCallbackHandler(MICListPresenter presenter) {
			presenterRef = new WeakReference<>(presenter);
		}

		@Override
		public final void onLoginCompletionSess(int stateCode) {

		}

		@Override
		public final void onZegoError(int error) {
			LogUtils.d(TAG, "sessionBussinessable---"+ error + "====" + error);
			MICListPresenter presenter = presenterRef.get();
			if (presenter != null) {
				MICListViewable micView = presenter.micView;
				micView.showNativeMsg(error);
			}
		}

		/**
		 * Serious errors use the view's message-with-exit display rather than the plain message.
		 */
		@Override
		public final void onZegoSeriousError(int error) {
			LogUtils.d(TAG, "onZegoSeriousError : " + error);
			MICListPresenter presenter = presenterRef.get();
			if (presenter != null) {
				MICListViewable micView = presenter.micView;
				micView.showNativeMsgWithExit(error);
			}
		}

		@Override
		public final void onZeogPublishError(int stateCode) {
			LogUtils.d(TAG, "onZeogPublishError : " + stateCode);
			MICListPresenter presenter = presenterRef.get();
			if (presenter != null) {
				MICListViewable micView = presenter.micView;
				micView.updatePublishError(stateCode);
			}
		}
	}
}
