/*
 * Runs group settings actions against the server and mirrors their results locally: dissolve,
 * quit, member list, mute-all and reminder. Dissolve and quit finish the activity, remove the
 * RongIM conversation with its unread state and messages, and post a GroupInfoEvent tagged "2" or
 * "1". Mute and reminder store the requested value in a field right before sending, and their
 * shared callbacks read that field on success. onDestroy cancels every registered callback through
 * callbacksManager and then drops the view.
 */
package cn.v6.im6moudle.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.im6moudle.bean.GroupMemberBean;
import cn.v6.im6moudle.event.GroupInfoEvent;
import cn.v6.im6moudle.manager.UnreadCountManager;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupInfoIView;
import cn.v6.im6moudle.request.IMGroupDelRequest;
import cn.v6.im6moudle.request.IMGroupMemberRequest;
import cn.v6.im6moudle.request.IMGroupMuteRequest;
import cn.v6.im6moudle.request.IMGroupSetReminderRequest;
import cn.v6.im6moudle.request.IMGroupUserActRequest;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.CallbacksManager;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.presenter.SettingManager;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Handles group settings actions. Each response callback is built once, registered with
 * callbacksManager and reused, so onDestroy can cancel them all. The activity and arguments they
 * capture come from the first call, except the mute status and reminder setting, which are taken
 * from the latest call.
 */
public class IM6GroupInfoPresenter {
	private IM6GroupInfoIView view;
	private CallbacksManager callbacksManager;
	private ObserverCancelableImpl<String> quitCallback;
	private ObserverCancelableImpl<String> dissolveCallback;
	private ObserverCancelableImpl<String> reminderCallback;
	private ObserverCancelableImpl<String> muteCallback;
	private ObserverCancelableImpl<GroupMemberBean> memberCallback;
	/**
	 * Mute status of the latest groupMute call; the reused mute callback reports this to the view
	 * on success.
	 */
	private String pendingMuteStatus;
	/**
	 * isRemind of the latest setReminder call; read by the reused reminder callback to choose the
	 * RongIM notification status.
	 */
	private boolean pendingRemind;

	public IM6GroupInfoPresenter(IM6GroupInfoIView view) {
		this.view = view;
		initCallbacks();
	}

	private void initCallbacks() {
		// The null check keeps a repeat call from replacing a manager that already holds
		// callbacks.
		if (callbacksManager == null) {
			callbacksManager = new CallbacksManager();
		}
	}

	/**
	 * 解散群
	 *
	 * @param groupId
	 */
	public void dissolveGroup(final Activity activity, final String groupId) {
		// Empty ids return before the callback exists, so no callback is created or registered for
		// them.
		if (TextUtils.isEmpty(groupId)) {
			return;
		}
		if (dissolveCallback == null) {
			dissolveCallback = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
				@Override
				public Activity getShowActivity() {
					return activity;
				}

				@Override
				public void onSucceed(String data) {
					ToastUtils.showToast("解散成功！");
					// Finishing comes first; the RongIM clean-up and event below use only groupId
					// and do not need the activity.
					activity.finish();
					//移除会话列表
					removeConversation(groupId);
					GroupInfoEvent event = new GroupInfoEvent();
					// Tag "2" marks a dissolve for observers; quitGroup posts "1" for the same
					// event type.
					EventManager.getDefault().nodifyObservers(event, String.valueOf("2"));
				}

				@Override
				public void handleErrorInfo(String code, String msg) {

				}

				@Override
				public void error(Throwable e) {

				}

			});
			callbacksManager.addCallback(dissolveCallback);
		}
		new IMGroupDelRequest().delGroup(groupId, dissolveCallback);

	}

	/**
	 * 移除会话列表，并清除未读状态和消息
	 *
	 * @param groupId
	 */
	private void removeConversation(final String groupId) {
		// Unread status and messages are cleared and the unread count refreshed only after removal
		// succeeds; on error nothing else happens.
		RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<Boolean>() {
			@Override
			public void onSuccess(Boolean aBoolean) {
				// Both clears pass null callbacks, so their results are not checked.
				RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.GROUP, groupId, null);
				RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, groupId, null);
				UnreadCountManager.getInstance().refreshUnReadCount();
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {

			}
		});
	}

	/**
	 * 设置群通知
	 *
	 * @param targetId
	 * @param isEnabled
	 */
	private void setConversationNotification(String targetId, boolean isEnabled) {
		// true maps to NOTIFY and false to DO_NOT_DISTURB; the outcome is only logged, either way.
		Conversation.ConversationNotificationStatus notificationStatus = !isEnabled ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY;
		RongIMClient.getInstance().setConversationNotificationStatus(Conversation.ConversationType.GROUP, targetId, notificationStatus, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
			@Override
			public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
				LogUtils.i("setConversationNotificationStatus", "onSuccess");
			}

			@Override
			public void onError(RongIMClient.ErrorCode e) {
				LogUtils.i("setConversationNotificationStatus", "onError errorCode==" + e);
			}
		});
	}

	/**
	 * 获取群信息成员
	 */
	public void getGroupInfoMemberData(String groupId) {
		if (TextUtils.isEmpty(groupId)) {
			return;
		}
		if (memberCallback == null) {
			memberCallback = new ObserverCancelableImpl<>(new RetrofitCallBack<GroupMemberBean>() {
				@Override
				public void onSucceed(GroupMemberBean data) {
					if (view != null) {
						view.setMemberData(data);
					}
				}

				@Override
				public void handleErrorInfo(String code, String msg) {

				}

				@Override
				public void error(Throwable e) {

				}

			});
			callbacksManager.addCallback(memberCallback);
		}
		new IMGroupMemberRequest().getGroupMemberList(groupId, memberCallback);
	}

	/**
	 * 设置全员禁言
	 *
	 * @param groupId    群ID
	 * @param muteStatus 禁言状态
	 */
	public void groupMute(final Activity activity, final String groupId, final String muteStatus) {
		if (TextUtils.isEmpty(groupId)) {
			return;
		}
		if (muteCallback == null) {
			muteCallback = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
				@Override
				public Activity getShowActivity() {
					return activity;
				}

				@Override
				public void onSucceed(String data) {
					if (view != null) {
						// Reads the field rather than the captured argument, because the callback
						// is shared by every mute call.
						view.setGroupMuteStatus(pendingMuteStatus);
					}
				}

				@Override
				public void handleErrorInfo(String code, String msg) {

				}

				@Override
				public void error(Throwable e) {

				}

			});
			callbacksManager.addCallback(muteCallback);
		}
		// Stored before sending so the success callback reports this call's status; if two calls
		// overlap, both successes report the second value.
		pendingMuteStatus = muteStatus;
		new IMGroupMuteRequest().toMute(groupId, muteStatus, muteCallback);
	}


	public void onDestroy() {
		// Only callbacks already created are registered, so actions never started have nothing to
		// cancel.
		callbacksManager.cancelAll();
		view = null;
	}

	/**
	 * 退出群组
	 *
	 * @param groupId
	 */
	public void quitGroup(final Activity activity, final String groupId) {
		if (TextUtils.isEmpty(groupId)) {
			return;
		}
		if (quitCallback == null) {
			quitCallback = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
				@Override
				public Activity getShowActivity() {
					return activity;
				}

				@Override
				public void onSucceed(String data) {
					ToastUtils.showToast("退出成功！");
					activity.finish();
					//移除会话列表
					removeConversation(groupId);
					GroupInfoEvent event = new GroupInfoEvent();
					// Tag "1" marks a quit; otherwise the flow matches dissolveGroup.
					EventManager.getDefault().nodifyObservers(event, String.valueOf("1"));

				}

				@Override
				public void handleErrorInfo(String code, String msg) {

				}

				@Override
				public void error(Throwable e) {

				}

			});
			callbacksManager.addCallback(quitCallback);
		}
		new IMGroupUserActRequest().quitGroup(groupId, quitCallback);

	}

	/**
	 * 设置群消息提醒
	 *
	 * @param groupId
	 * @param isRemind 当前消息提醒设置
	 */
	public void setReminder(final Activity activity, final String groupId, final boolean isRemind) {
		// No empty-id check here, unlike the other actions, so an empty id still reaches the
		// server.
		if (reminderCallback == null) {
			reminderCallback = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
				@Override
				public Activity getShowActivity() {
					return activity;
				}

				@Override
				public void onSucceed(String data) {
					ToastUtils.showToast("设置成功！");
					SettingManager.getInstance().updateGroupReminderSetting(groupId);
					// Worked case: isRemind true sends "2" and then sets DO_NOT_DISTURB via
					// !pendingRemind; isRemind false sends "1" and sets NOTIFY.
					setConversationNotification(groupId, !pendingRemind);
				}

				@Override
				public void handleErrorInfo(String code, String msg) {

				}

				@Override
				public void error(Throwable e) {

				}

			});
			callbacksManager.addCallback(reminderCallback);
		}
		pendingRemind = isRemind;
		new IMGroupSetReminderRequest().setGroupRemind(groupId, isRemind ? "2" : "1", reminderCallback);
	}
}
