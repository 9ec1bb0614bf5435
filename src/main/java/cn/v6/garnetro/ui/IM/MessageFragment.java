/*
 * Lists recent IM conversations in a swipe-menu list inside IMHomeActivity, and registers itself
 * as the socket's IMListener. Socket callbacks become handler messages: what 0 refreshes the
 * adapter, 1 updates the unread count and tip, 2 chooses between the blank view and the list, and
 * 3 routes error content to the host. The host must implement LoadingDialogListener (checked in
 * onAttach) and must be an IMHomeActivity (cast in onActivityCreated). A missing user or password
 * is handled as error "203", which logs out. onActivityCreated posts a delayed load, and a weakly
 * held set-top listener asks for refreshes.
 */
package cn.v6.garnetro.ui.IM;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.adapter.IM.ContactMessageAdapter;
import cn.v6.garnetro.manager.IM.IMMessageLastManager;
import cn.v6.garnetro.socket.IM.IMListener;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.base.WeakHandler;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.xiuchang.R;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 聊天消息界面
 * 
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener, IMListener {
	/**
	 * The what code for JSON content passed from onContentReceive; the handler's other cases use
	 * the literal codes 0, 1 and 2.
	 */
	protected static final int ON_CONTENT_RECEIVE = 3;
	public static final int MAX_NUM = 99;
	private IMHomeActivity homeActivity;
	SwipeMenuListView listView;
	private View rootView;
	/**
	 * Set by markPendingRefresh and used up in onResume, which then sends one refresh.
	 */
	boolean hasPendingRefresh = false;
	private ContactMessageAdapter adapter;
	private LoadingDialogListener dialogListener;
	private RelativeLayout blankLayout;

	// 侧滑菜单项宽度，70dp 转为像素
	int getMenuItemWidth() {
		// For example, at density 2.0 this is 140 pixels, and at density 3.0 it is 210.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70.0F, getResources().getDisplayMetrics());
	}

	// 标记在 onResume 时刷新列表
	boolean markPendingRefresh() {
		// Always returns true after setting the flag.
		hasPendingRefresh = true;
		return true;
	}

	public static MessageFragment newInstance() {
		return new MessageFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.phone_fragment_im_message, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The cast throws ClassCastException if the host is not an IMHomeActivity.
		homeActivity = (IMHomeActivity) getActivity();
		Drawable leftDrawable = getResources().getDrawable(R.drawable.default_titlebar_back_selector);
		Drawable rightDrawable = getResources().getDrawable(R.drawable.rooms_fourth_im_fragment_friend_setting_selector);
		initDefaultTitleBar(null, leftDrawable, null, rightDrawable, "聊天", new MessageBackClickListener(this), new MessageSettingClickListener(this));
		blankLayout = (RelativeLayout) rootView.findViewById(R.id.rl_blank);
		// This queues an unread-count update (what 1). That case reads only the manager and the
		// host activity, not listView.
		handler.sendEmptyMessage(1);
		listView = (SwipeMenuListView) rootView.findViewById(R.id.listView);
		MessageMenuCreator menuCreator = new MessageMenuCreator(this);
		// set creator
		listView.setMenuCreator(menuCreator);
		UserBean userBean = UserInfoUtils.getUserBean();
		String encpass = Provider.readEncpass(PhoneApplication.mContext);
		// Lets handleSessionExpired run at most once here, even though the session is checked
		// twice.
		boolean sessionExpiredHandled = false;
		if (userBean != null && !TextUtils.isEmpty(encpass)) {
			try {
				IMMsgSocket.createInstance(userBean.getId(), encpass).setImListener(this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				HandleErrorUtils.showLogoutDialog(getActivity());
			}
		} else {
			handleSessionExpired();
			sessionExpiredHandled = true;
		}
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		MessageMenuItemClickListener menuItemClickListener = new MessageMenuItemClickListener(this);
		listView.setOnMenuItemClickListener(menuItemClickListener);
		adapter = new ContactMessageAdapter(getActivity());
		listView.setAdapter(adapter);
		// The user and password are read again before the delayed load. If they are valid, the
		// set-top listener is registered and MessageLoadRunnable runs 400 ms later; otherwise the
		// session expires, unless the earlier check already handled it.
		userBean = UserInfoUtils.getUserBean();
		encpass = Provider.readEncpass(PhoneApplication.mContext);
		if (userBean != null && !TextUtils.isEmpty(encpass)) {
			IMMessageLastManager.getInstance().setOnSetTopListener(setTopListener);
			handler.postDelayed(new MessageLoadRunnable(this, userBean, encpass), 400L);
		} else if (!sessionExpiredHandled) {
			handleSessionExpired();
		}
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * "203" with empty content makes the host log out and show its confirm dialog. homeActivity
	 * must already be set, which onActivityCreated does.
	 */
	final void handleSessionExpired() {
		homeActivity.handleIMErrorResult("203", "", homeActivity);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Any failure of the cast is rethrown as a ClassCastException, with the host's
			// toString in the message.
			dialogListener = (LoadingDialogListener) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString() + " must implement OnLoginOutListener");
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The flag is cleared before sending, so a later resume without a new mark does not
		// refresh again.
		if (hasPendingRefresh) {
			hasPendingRefresh = false;
			handler.sendEmptyMessage(0);
		}
	}
	/**
	 * Not a Fragment lifecycle callback; callers use it to register this fragment on the socket
	 * again.
	 */
	public void onRestart() {
		try {
			IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(), Provider.readEncpass(PhoneApplication.mContext)).setImListener(this);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			HandleErrorUtils.showLogoutDialog(getActivity());
		}
	}
	public interface LoadingDialogListener {
		public void onDismissDialog();
	}
	@Override
	public void onActionReceive(int typeId, long time, String t) {
		// Each action first dismisses the host's loading dialog. Types 102, 115, 205 and 1051
		// refresh both the list and the count, while 104, 105, 110, 113 and 1131 refresh only the
		// list.
		dialogListener.onDismissDialog();
		switch (typeId) {
		case 102:
			handler.sendEmptyMessage(0);
			handler.sendEmptyMessage(1);
			LogUtils.d("MessageFragment", "alex_最近联系人列表刷新了");
			break;
		case 104:
			handler.sendEmptyMessage(0);
			break;
		case 105:
			handler.sendEmptyMessage(0);
			break;
		case 110:
			handler.sendEmptyMessage(0);
			break;
		case 113:
			handler.sendEmptyMessage(0);
			break;
		case 115:
			handler.sendEmptyMessage(0);
			handler.sendEmptyMessage(1);
			break;
		case 205:
			handler.sendEmptyMessage(0);
			handler.sendEmptyMessage(1);
			break;
		case 212:
			// 212 refreshes only when the manager reports that the message data changed.
			if (IMMessageLastManager.getInstance().isMessageDataChange()) {
				handler.sendEmptyMessage(0);
				handler.sendEmptyMessage(1);
			}
			break;
		case 701:
			if ("msg_readmsgonce".equals(t)) {
				handler.sendEmptyMessage(0);
			} else if ("msg_readhistorymsg".equals(t)) {
				handler.sendEmptyMessage(0);
			} else if ("login_lastuser".equals(t)) {
				// After the last-user load, what 2 decides whether the blank view or the list is
				// shown.
				handler.sendEmptyMessage(2);
			} else if ("login_login".equals(t)) {
				// 刷新适配器
				handler.sendEmptyMessage(0);
				// After a login, the recent-contact list is requested again, but only with a valid
				// user and password.
				UserBean userBean = UserInfoUtils.getUserBean();
				String cachedSecret = Provider.readEncpass(PhoneApplication.mContext);
				if (userBean != null && !TextUtils.isEmpty(cachedSecret)) {
					try {
						IMMsgSocket.createInstance(userBean.getId(), cachedSecret).imGetLastUsers();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						HandleErrorUtils.showLogoutDialog(getActivity());
					}
				} else {
					handleSessionExpired();
				}
			}
			break;
		case 1051:
			handler.sendEmptyMessage(0);
			handler.sendEmptyMessage(1);
			break;
		case 1131:
			handler.sendEmptyMessage(0);
			break;
		default:
			break;
		}
	}
	final void refreshAdapter() {
		// Skipped while the fragment is detached or before the adapter exists, since socket
		// callbacks can arrive at either time.
		if (getActivity() != null && adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	public void onDestroy() {
		// The listener is taken off the socket only when a session exists; otherwise the
		// session-expired path runs instead.
		UserBean userBean = UserInfoUtils.getUserBean();
		String encpass = Provider.readEncpass(PhoneApplication.mContext);
		if (userBean != null && !TextUtils.isEmpty(encpass)) {
			try {
				IMMsgSocket.createInstance(userBean.getId(), encpass).removeImListener(this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				HandleErrorUtils.showLogoutDialog(getActivity());
			}
		} else {
			handleSessionExpired();
		}
		super.onDestroy();
	}
	@Override
	public void onContentReceive(int typeId, long time, String t, JSONObject jsonObject) {
		// The JSON and its type data are passed through a Message, so FragmentHandler handles them
		// instead of this callback.
		Message obtainMessage = handler.obtainMessage();
		obtainMessage.what = ON_CONTENT_RECEIVE;
		obtainMessage.obj = jsonObject;
		Bundle bundle = new Bundle();
		bundle.putInt("typeId", typeId);
		bundle.putString("t", t);
		obtainMessage.setData(bundle);
		handler.sendMessage(obtainMessage);
	}
	/**
	 * Content that arrives as a plain String is ignored.
	 */
	@Override
	public void onContentReceive(int typeId, long time, String t, String content) {
	}
	/**
	 * FragmentHandler extends WeakHandler and is constructed with this fragment; each message
	 * receives the fragment as owner.
	 */
	static final class FragmentHandler extends WeakHandler {
		public FragmentHandler(MessageFragment fragment) {
			super(fragment);
		}
		@Override
		public final void onHandleMessage(Object owner, Message msg) {
			MessageFragment fragment = (MessageFragment) owner;
			switch (msg.what) {
			case ON_CONTENT_RECEIVE:
				fragment.dialogListener.onDismissDialog();
				JSONObject jsonObject = (JSONObject) msg.obj;
				String typeID = JsonParseUtils.getString(jsonObject, "typeID");
				String content = JsonParseUtils.getString(jsonObject, "content");
				int typeId = msg.getData().getInt("typeId");
				String t = msg.getData().getString("t");
				// A typeID of "001" is ignored, and every other value goes to the host's
				// handleIMSocketErrorResult. getString must not return null here.
				if (!typeID.equals("001")) {
					fragment.homeActivity.handleIMSocketErrorResult(typeId, t, typeID, content);
				}
				break;
			case 0:
				fragment.refreshAdapter();
				break;
			case 1:
				// The count's return value is dropped, and the host's tip is updated only while it
				// is attached and not finishing.
				IMMessageLastManager.getInstance().getNewMsgCount();
				if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
					((IMHomeActivity) fragment.getActivity()).tipMessage();
				}
				break;
			case 2:// 当DB中为空时，提示语
				if (IMMessageLastManager.getInstance().hasContact()) {
					fragment.blankLayout.setVisibility(View.GONE);
					fragment.listView.setVisibility(View.VISIBLE);
					fragment.refreshAdapter();
				} else {
					fragment.blankLayout.setVisibility(View.VISIBLE);
					fragment.listView.setVisibility(View.GONE);
				}
				break;
			}
		}
	}

	/**
	 * Created with the fragment object itself, so it already exists before onActivityCreated sends
	 * its first message.
	 */
	FragmentHandler handler = new FragmentHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * Holds the fragment only through a WeakReference, so registering with the manager does not
	 * keep it reachable; once the fragment is collected, onSetTop does nothing.
	 */
	private static final class WeakSetTopListener implements IMMessageLastManager.OnSetTopListener {
		private WeakReference<MessageFragment> fragmentRef;
		private WeakSetTopListener(MessageFragment fragment) {
			this.fragmentRef = new WeakReference<MessageFragment>(fragment);
		}
		@Override
		public final void onSetTop() {
			MessageFragment fragment = this.fragmentRef.get();
			if (fragment != null)
				fragment.handler.sendEmptyMessage(0);
		}
	}

	private IMMessageLastManager.OnSetTopListener setTopListener = new WeakSetTopListener(this);
}
