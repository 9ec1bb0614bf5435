/*
 * Shows the signed-in user's black list in a pull-to-refresh list, with a loading overlay and an
 * empty-state view. onCreate builds the adapter and the request engine, onCreateView wires the
 * views and listeners and shows the overlay, and onActivityCreated then asks the engine for the
 * first page. The socket listener is set on the shared IMMsgSocket when the view is created and on
 * every start, and removed on destroy. A handler holding the fragment weakly hides the overlay on
 * each message and, for a removal message, updates the list, the empty view and the manager's
 * count.
 */
package cn.v6.garnetro.ui.IM;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.adapter.IM.IMBlackListAdapter;
import cn.v6.garnetro.bean.im.ImMessageRequestBean;
import cn.v6.garnetro.engine.IM.ImUndisposedFriendRequestionsEngine;
import cn.v6.garnetro.manager.IM.IMBlackListManager;
import cn.v6.garnetro.socket.IM.IMListener;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.widgets.phone.ReplyWeiBoListView;
import cn.v6.xiuchang.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class IMBlackListFragment extends Fragment{
    ReplyWeiBoListView refreshView;

    RelativeLayout blankLayout;
    private ListView listView;
    IMBlackListAdapter adapter;
    /**
     * Holds the fragment through a weak reference, so pending messages do not keep a destroyed
     * fragment alive.
     */
    final FragmentHandler handler = new FragmentHandler(this);
    RelativeLayout progressLayout;
    private TextView loadingHint;
    ImUndisposedFriendRequestionsEngine engine;
    List<ImMessageRequestBean> requests;
    final int pageSize = 20;
    int offset = 0;
    int page = 1;
    private final IMListener socketListener = new SocketListener(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requests = new ArrayList<>();
        adapter = new IMBlackListAdapter(getContext(), this);
        engine = new ImUndisposedFriendRequestionsEngine(new BlackListEngineCallback(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_im_black_list, container, false);
        refreshView = (ReplyWeiBoListView) view.findViewById(R.id.pullToRefresh);
        refreshView.isBanPullUpRefresh(false);
        listView = (ListView) view.findViewById(R.id.request_list);
        blankLayout = (RelativeLayout) view.findViewById(R.id.rl_blank);
        TextView tvBlank = (TextView) view.findViewById(R.id.tv_blank);
        tvBlank.setText(getResources().getString(R.string.im_blacklistactivity_nodata));
        progressLayout = (RelativeLayout) view.findViewById(R.id.rl_progressBar);
        loadingHint = (TextView) view.findViewById(R.id.tv_loadingHint);
        // The handler hides this overlay again when it handles a message.
        loadVisible(View.VISIBLE, getResources().getString(R.string.tip_loading));

        listView.setAdapter(adapter);
        //防止点击事件穿透
        progressLayout.setOnClickListener(null);
        listView.setOnItemClickListener(new ItemClickListener(this));
        // 连接IMMsgSocket
        connectSocket();
        refreshView.setOnHeaderRefreshListener(new HeaderRefreshListener(this));
        refreshView.setOnFooterRefreshListener(new FooterRefreshListener(this));

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests page 1 with a page size of 20; results go to the callback given to the engine
        // in onCreate.
        engine.getBlackListInfo(UserInfoUtils.getUserBean().getId(),
                Provider.readEncpass(PhoneApplication.mContext), pageSize, 1);
    }

    /**
     * The handler calls this with GONE and null, which hides the overlay and leaves the hint text
     * unchanged.
     */
    public void loadVisible(int visible, String msg) {
        progressLayout.setVisibility(visible);
        //msg为空时保留原提示语，否则显示msg
        if (!TextUtils.isEmpty(msg)) {
            loadingHint.setText(msg);
        }
    }
    /**
     * 连接IMMsgSocket并注册监听
     */
    private void connectSocket() {
        // Without a signed-in user nothing is registered; an IllegalArgumentException from
        // creating the socket instance is logged and the logout dialog is shown instead.
        if(UserInfoUtils.getUserBean()!=null) {
            try {
                IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(),
                        Provider.readEncpass(PhoneApplication.mContext)).setImListener(socketListener);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                HandleErrorUtils.showLogoutDialog(getContext());
            }
        }
    }

    public static IMBlackListFragment newInstance() {
        return new IMBlackListFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs again on each start, in addition to the call from onCreateView, setting the
        // listener on the socket instance once more.
        connectSocket();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is detached only if a socket instance exists; otherwise there is nothing to
        // remove.
        if (IMMsgSocket.getInstanceForStop() != null) {
            IMMsgSocket.getInstanceForStop().removeImListener(socketListener);
        }
    }

    static final class FragmentHandler extends Handler {

        final WeakReference<IMBlackListFragment> fragmentRef;

        FragmentHandler(IMBlackListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }
        @Override
        public final void handleMessage(Message msg) {
            IMBlackListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
             // Every message hides the loading overlay, whatever its what value.
             fragment.loadVisible(View.GONE, null);
            // A what of 0 triggers the adapter's removeData; the blank view then shows only when
            // the adapter has no rows left, so removing the single remaining entry shows it.
            if (msg.what == 0) {
                fragment.adapter.removeData();
                if (fragment.adapter.getCount() == 0) {
                    fragment.blankLayout.setVisibility(View.VISIBLE);
                } else {
                    fragment.blankLayout.setVisibility(View.GONE);
                }
                // 减1 个
                IMBlackListManager.getInstance().minus();
            }
        }

    }
}
