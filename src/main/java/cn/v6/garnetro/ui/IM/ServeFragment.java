/*
 * Shows the IM "serve" user list and a search button that is locked by a countdown. Views are
 * wired first, then an IM socket is created for the logged-in user with a listener attached.
 * Socket actions 307, 102 and 205 post handler message 0, which requests the online list. The
 * reply string "login_getlist" posts message 1, which reloads the list and button state from
 * IMFriendsDataManager. Clicking search opens ServeSearchDialog, sends a search request and
 * restarts the countdown from fixedTime, and "serve_userList" replies fill that dialog.
 * onDestroyView stops the timer and detaches the listener.
 */
package cn.v6.garnetro.ui.IM;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.IM.ServeAdapter;
import cn.v6.garnetro.bean.im.ImServeUser;
import cn.v6.garnetro.dialog.ServeSearchDialog;
import cn.v6.garnetro.manager.IM.IMFriendsDataManager;
import cn.v6.garnetro.socket.IM.IMListener;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.base.WeakHandler;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bytedance.applog.tracker.Tracker;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServeFragment extends BaseFragment implements ServeSearchDialog.CallBack {

	public View rootView;
	public RelativeLayout blankLayout;
	public SwipeMenuListView listView;
	public ServeAdapter adapter;

	public IMMsgSocket imSocket;
	public IMListener imListener;
	/**
	 * Each startCountdown call replaces both the task and the timer; waitTime is the number of
	 * seconds left and is only decremented on the UI thread.
	 */
	public TimerTask countdownTask;
	private Timer countdownTimer;
	public int waitTime;
	/**
	 * refreshState overwrites this with the value from IMFriendsDataManager, so 180 only applies
	 * until the first list refresh.
	 */
	public int fixedTime = 180; // 点击查找用户后，客户端进行读秒的时常
	public ServeSearchDialog searchDialog;

    /**
     * Holds the fragment weakly; processMessage handles message 0 (request the online list) and
     * message 1 (refresh the list and search state).
     */
    public FragmentHandler handler = new FragmentHandler(this);

	public TextView numText;
	public TextView searchButton;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.phone_fragment_serve_message, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Views must exist before the listener is registered, because socket callbacks post to
		// rootView and the handler touches the list views.
		initView();
		initImListener();
	}

	private void initView() {
		rootView.findViewById(R.id.tv_serve_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Tracker.onClick(view);
				// A new dialog is built on every click; registering the fragment as its callback
				// routes a picked user to onItemClick and then greetUser.
				searchDialog = new ServeSearchDialog(getActivity());
				searchDialog.setCallback(ServeFragment.this);
				searchDialog.show();
				sendServeSearch();
				// Resetting waitTime before startCountdown makes the button first show the full
				// wait, e.g. 180 shows "等待03:00".
				waitTime = fixedTime;
				startCountdown();
			}
		});
		blankLayout = (RelativeLayout) rootView.findViewById(R.id.rl_blank);
		listView = (SwipeMenuListView) rootView.findViewById(R.id.listView);
		adapter = new ServeAdapter(getActivity());

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Tracker.onItemClick(parent, view, position, id);
				
				 // Ignores a tap that follows another one too quickly.
				 if (FastDoubleClickUtil.isFastDoubleClick()) {
	                    return;
	                }
				
				ImServeUser serveBean = (ImServeUser) parent.getItemAtPosition(position);

			}
		});

		numText = (TextView) rootView.findViewById(R.id.tv_serve_num);
		searchButton = (TextView) rootView.findViewById(R.id.tv_serve_search);
		// Search stays disabled until refreshState finds butShow non-zero and no remaining wait.
		searchButton.setEnabled(false);
		listView.setAdapter(adapter);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Without these cancels, the timer thread would keep posting UI updates to views that are
		// gone; removing the listener stops socket replies from posting to rootView.
		if (countdownTask != null)
			countdownTask.cancel();
		if (countdownTimer != null)
			countdownTimer.cancel();
		if (imSocket != null && imListener != null) {
			imSocket.removeImListener(imListener);
		}
	}

	@Override
	public void onItemClick(ImServeUser serveUser) {
		greetUser(serveUser.getUid());
	}

	/**
	 * Does nothing when imSocket was never created, which happens with no user bean or when
	 * createInstance threw.
	 */
	public final void greetUser(String uid) {
		if (imSocket != null) {
			LogUtils.d("TcpLogger","greet uid："+uid);
			imSocket.greet(uid);
		}
	}

	/*
   * 请求在线列表
   */
	public final void requestOnlineList() {
		if (imSocket != null) {
			imSocket.imGetOnLineList();
		}
	}

	/*
	 * 创建与IM之间的socket并创建监听
	 */
	public final void initImListener() {
		imListener = new IMListener() {
			@Override
			public void onActionReceive(int actionCode, long messageId, String jsonStr) {
				LogUtils.d("TcpLogger", "1 typeId " + actionCode + " t:" + jsonStr);
				if (307 == actionCode) {
					handler.sendEmptyMessage(0);
				}

				if ("login_getlist".equals(jsonStr)) {
					handler.sendEmptyMessage(1);
				}

				if (102 == actionCode || 205 == actionCode) {
					handler.sendEmptyMessage(0);
				}

			}

			@Override
			public void onContentReceive(int actionCode, long messageId, String jsonStr, JSONObject data) {
				LogUtils.d("TcpLogger", "2 typeId " + actionCode + " t:" + jsonStr);
				if ("serve_userList".equals(jsonStr)) {

					// Only typeID "001" carries a content array, which is parsed into ImServeUser
					// items; any other typeID shows a null list in the dialog. Both paths post to
					// the UI thread and skip the update if the dialog has closed.
					if ("001".equals(data.optString("typeID"))) {
						JSONArray array = data.optJSONArray("content");
						Type listType = new TypeToken<List<ImServeUser>>() {
						}.getType();
						final List<ImServeUser> list = JsonParseUtils.json2List(array.toString(), listType);
						rootView.post(new Runnable() {
							@Override
							public void run() {
								if (searchDialog != null && searchDialog.isShowing())
									searchDialog.showList(list);
							}
						});
					} else {
						rootView.post(new Runnable() {
							@Override
							public void run() {
								if (searchDialog != null && searchDialog.isShowing())
									searchDialog.showList(null);
							}
						});
					}
				}
			}

			@Override
			public void onContentReceive(int actionCode, long messageId, String jsonStr, String jsonString) {
				LogUtils.d("TcpLogger", "3 typeId " + actionCode + " t:" + jsonStr);
			}
		};

		// An IllegalArgumentException from createInstance is only printed, so imSocket stays null
		// and the search, greet and list requests become no-ops.
		if (UserInfoUtils.getUserBean() != null) {
			try {
				imSocket = IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(), Provider.readEncpass());
				imSocket.setImListener(imListener);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * When butShow is 0, search is disabled. Otherwise a positive stored wait resumes the
	 * countdown, and a wait of 0 or less enables the button at once.
	 */
	private void refreshState() {
		numText.setText(IMFriendsDataManager.getInstance().getAllowServeNum());
		int butShow = IMFriendsDataManager.getInstance().getButShow();
		fixedTime = IMFriendsDataManager.getInstance().getFixedTime();
		if (butShow == 0)
			searchButton.setEnabled(false);
		else {
			waitTime = IMFriendsDataManager.getInstance().getWaitTm();
			if (waitTime > 0) {
				startCountdown();
			} else {
				searchButton.setEnabled(true);
			}
		}

	}

	/**
	 * Cancels any previous task and timer so only one countdown runs. The first tick comes after
	 * one second, then one every second. For example, waitTime 3 shows "等待00:03", then "等待00:02"
	 * and "等待00:01"; at 0 it stops and restores "查找用户". A tick is skipped while getActivity() is
	 * null.
	 */
	public final void startCountdown() {
		if (countdownTask != null)
			countdownTask.cancel();
		if (countdownTimer != null)
			countdownTimer.cancel();
		searchButton.setEnabled(false);
		searchButton.setText(formatWaitTime(waitTime));

		countdownTask = new TimerTask() {
			@Override
			public void run() {
				Activity activity = getActivity();
				if (activity != null) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The guard keeps waitTime from going negative. A countdown started at
							// 0 shows "等待00:00" and then re-enables the button on the first tick.
							if(waitTime > 0) {
								waitTime--;
							}
							if (waitTime == 0) {
								countdownTask.cancel();
								countdownTimer.cancel();
								searchButton.setText("查找用户");
								searchButton.setEnabled(true);
 							} else {
								searchButton.setText(formatWaitTime(waitTime));
							}
						}
					});

				}
			}
		};
		countdownTimer = new Timer();
		countdownTimer.schedule(countdownTask, 1000, 1000);
	}

	private void sendServeSearch() {
		if (imSocket != null) {
			imSocket.serveSearch();
		}
	}

	/**
	 * Under 60 seconds the result is "等待00:" plus two digits, e.g. 45 gives "等待00:45". Otherwise
	 * it shows minutes and seconds: 185 gives quotient 3 and remainder 5, so "等待03:05". The ':' in
	 * the "00:" pattern is printed literally.
	 */
	public final String formatWaitTime(int waitTime) {
		StringBuilder waitTimeText = new StringBuilder("等待");
		if (waitTime < 60) {
			StringBuilder sb = new StringBuilder("00:");
			waitTimeText.append(sb);
			waitTimeText.append(new DecimalFormat("00").format(waitTime));
		} else {
			int quotient = waitTime / 60;
			int redundant = waitTime % 60;
			waitTimeText.append(new DecimalFormat("00:").format(quotient));
			waitTimeText.append(new DecimalFormat("00").format(redundant));
		}
		return waitTimeText.toString();
	}

	/*
	   * 处理handler发来的消息
	   */
    public final void processMessage(Message msg) {
        switch (msg.what) {
            case 0:
                requestOnlineList();
                break;
            case 1:
                // A null list shows the blank layout without touching the adapter, so the previous
                // rows stay in it. An empty list clears the adapter and also shows the blank
                // layout.
                List<ImServeUser> userList = IMFriendsDataManager.getInstance().getServeUserList();
                refreshState();
                if (userList == null) {
                    blankLayout.setVisibility(View.VISIBLE);
                } else {
                    adapter.setData(userList);
                    adapter.notifyDataSetChanged();
                    if (userList.size() > 0) {
                        blankLayout.setVisibility(View.GONE);
                    } else {
                        blankLayout.setVisibility(View.VISIBLE);
                    }
                }

                break;
        }
    }


    /**
     * Skips a message when the fragment's activity is null or finishing, so processMessage only
     * runs while the views can still be used.
     */
    public static class FragmentHandler extends WeakHandler<ServeFragment>{
        public FragmentHandler(ServeFragment fragment) {
            super(fragment);
        }

        @Override
        public void onHandleMessage(ServeFragment owner, Message msg) {
            handleFragmentMessage(owner, msg);
        }

        public void handleFragmentMessage(ServeFragment fragment, Message msg) {
            Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            fragment.processMessage(msg);
        }
    }

    public static ServeFragment newInstance() {
		ServeFragment fragment = new ServeFragment();

		return fragment;
	}
}
