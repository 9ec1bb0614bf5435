/*
 * Offers up to three ready-made greetings to a target user and sends the one that is tapped.
 * onAttach takes the host as callback when it implements SayHelloFragmentCallback and, for
 * ConversationActivity, reads targetUid and fromModule from the intent. onCreate builds the
 * request and its two observers, and onCreateView binds three slots. onActivityCreated loads the
 * list only when fromModule is FROM_MODULE_FIND_VIDEO. The list result fills the slots and
 * sayHelloIds in matching order, and a tap on slot i sends sayHelloIds.get(i). A successful send
 * hides the view, reports success to the host and posts a SayHelloEvent for targetUid.
 */
package cn.v6.im6moudle.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.v6.im6moudle.activity.ConversationActivity;
import cn.v6.im6moudle.bean.SayHelloBean;
import cn.v6.im6moudle.event.SayHelloEvent;
import cn.v6.im6moudle.request.SayHelloRequest;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.CallbacksManager;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;

import com.bytedance.applog.tracker.Tracker;
import com.example.im6moudle.R;

import java.util.ArrayList;
import java.util.List;

public class SayHelloFragment extends Fragment implements View.OnClickListener {
    /**
     * Key read both from the fragment arguments and from the host intent's extras.
     */
    public static final String KEY_FROM_MODULE = "from_module";
    /**
     * The only fromModule value that turns greeting on; any other value, "" or null, leaves it
     * off.
     */
    public static final String FROM_MODULE_FIND_VIDEO = "from_module_find_video";

    public SayHelloRequest request;
    public SayHelloFragmentCallback callback;

    public View wrapOne;
    public View wrapTwo;
    public View wrapThree;

    public List<TextView> contentViews;
    public List<View> wrapViews;

    /**
     * Position i holds the id of the greeting shown in slot i, so it must be rebuilt whenever the
     * slots are refilled.
     */
    public List<String> sayHelloIds = new ArrayList<>();

    public String targetUid;

    /**
     * 因为打招呼应该只在从根据 视频 来找到用户时候出现
     * 可以通过参数配置
     */
    public String fromModule = "";

    /**
     * Owns both observers so onDestroy can cancel them together; it must exist before
     * initObservers registers them.
     */
    public CallbacksManager callbacksManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbacksManager = new CallbacksManager();
        initObservers();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // onAttach runs before this, so arguments, when present, overwrite what was read from the
        // intent; a missing key gives null.
        if (getArguments() != null) {
            fromModule = getArguments().getString(KEY_FROM_MODULE);
            targetUid = getArguments().getString("uid");
        }
        View view = inflater.inflate(R.layout.fragment_say_hello, container, false);

        TextView tv_no_one = view.findViewById(R.id.tv_no_one);
        TextView tv_no_two = view.findViewById(R.id.tv_no_two);
        TextView tv_no_three = view.findViewById(R.id.tv_no_three);

        wrapOne = view.findViewById(R.id.tv_no_one_wrap);
        wrapTwo = view.findViewById(R.id.tv_no_two_wrap);
        wrapThree = view.findViewById(R.id.tv_no_three_wrap);

        TextView tv_no_one_click = view.findViewById(R.id.tv_no_one_click);
        TextView tv_no_two_click = view.findViewById(R.id.tv_no_two_click);
        TextView tv_no_three_click = view.findViewById(R.id.tv_no_three_click);

        tv_no_one_click.setOnClickListener(this);
        tv_no_two_click.setOnClickListener(this);
        tv_no_three_click.setOnClickListener(this);

        // The order is slot one, two, three; showSayHelloList and onClick both rely on this order.
        contentViews = new ArrayList<>();

        contentViews.add(tv_no_one);
        contentViews.add(tv_no_two);
        contentViews.add(tv_no_three);

        wrapViews = new ArrayList<>();

        wrapViews.add(wrapOne);
        wrapViews.add(wrapTwo);
        wrapViews.add(wrapThree);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Example: fromModule "" gives isOpen false, so no list request is made and the callback
        // is told false.
        boolean isOpen = FROM_MODULE_FIND_VIDEO.equals(fromModule);

        if (isOpen) {
            initData();
        }
        if (callback != null) {
            callback.setSayHelloOpen(isOpen);
        }
    }

    /**
     * Each of the request and the two observers is created only while still null, so repeated
     * calls reuse them. The observers are rebound to the request on every call.
     */
    public final void initObservers() {
        if (request == null) {
            request = new SayHelloRequest();
        }
        if (sayHelloListObserver == null) {
            sayHelloListObserver = new ObserverCancelableImpl<>(new RetrofitCallBack<List<SayHelloBean>>() {
                @Override
                public void onSucceed(List<SayHelloBean> sayHelloBeans) {
                    showSayHelloList(sayHelloBeans);
                    if (callback!=null && sayHelloBeans != null && !sayHelloBeans.isEmpty()){
                        callback.show();
                    }
                }

                // List load failures are ignored and leave the current slots as they are.
                @Override
                public void error(Throwable e) {

                }

                @Override
                public void handleErrorInfo(String code, String msg) {

                }
            });
            callbacksManager.addCallback(sayHelloListObserver);
        }
        request.setGetSayHelloCallback(sayHelloListObserver);
        if (sendMsgObserver == null) {
            sendMsgObserver = new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
                @Override
                public void onSucceed(String s) {
                    if (callback!=null){
                        callback.hide();
                        callback.setSayHelloSuccess();
                    }
                    // The event carries targetUid under an empty topic.
                    EventManager.getDefault().nodifyObservers(new SayHelloEvent(targetUid), "");
                }

                @Override
                public void error(Throwable e) {
                    HandleErrorUtils.showSystemErrorMsgToast(e, "SayHelloFragment");
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    // Send errors with a server code go to HandleErrorUtils with the host
                    // activity; thrown errors show a system error toast.
                    HandleErrorUtils.handleErrorResult(code, msg, getActivity());
                }
            });
            callbacksManager.addCallback(sendMsgObserver);
        }
        request.setSendSayHelloMsgCallback(sendMsgObserver);
    }

    /**
     * index is 0, 1 or 2 from onClick and selects the id stored for that slot.
     */
    public final void sendSayHello(int index) {
        if (request == null) {
            return;
        }
        request.sendSayHelloMsg(targetUid, sayHelloIds.get(index));
    }

    public final void showSayHelloList(List<SayHelloBean> sayHelloBeans) {

        // A null or empty list only hides the view and keeps the previous ids and slots.
        if (sayHelloBeans == null || sayHelloBeans.isEmpty()) {
            if (callback != null) {
                callback.hide();
            }
            return;
        }

        // Everything is cleared and hidden before refilling. Example: after a list of three, a
        // list of two shows two slots, leaves the third hidden and stores two ids.
        sayHelloIds.clear();

        wrapOne.setVisibility(View.GONE);
        wrapTwo.setVisibility(View.GONE);
        wrapThree.setVisibility(View.GONE);

        int count = sayHelloBeans.size();

        for (int i = 0; i < count; i++) {
            SayHelloBean sayHelloBean = sayHelloBeans.get(i);
            sayHelloIds.add(sayHelloBean.getId());
            contentViews.get(i).setText(sayHelloBean.getContent());
            wrapViews.get(i).setVisibility(View.VISIBLE);
        }

        if (callback != null) {
            callback.show();
        }
    }

    public final void initData() {
        if (request == null) {
            return;
        }
        // The answer arrives in sayHelloListObserver, which calls showSayHelloList.
        request.getSayHelloList(targetUid);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, callback stays null and every callback
        // call is skipped.
        if (context instanceof SayHelloFragmentCallback) {
            this.callback = (SayHelloFragmentCallback) context;
        }

        if (context instanceof ConversationActivity) {
            Intent intent = ((ConversationActivity) context).getIntent();
            if (intent != null && intent.getExtras() != null) {
                if (intent.getData() != null) {
                    // The target uid is the "targetId" query parameter of the intent's data URI.
                    targetUid = intent.getData().getQueryParameter("targetId");
                }
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }
                fromModule = bundle.getString(KEY_FROM_MODULE);
            }
        }
    }

    public interface SayHelloFragmentCallback {
        /**
         * 显示打招呼View
         */
        void show();

        /**
         * 隐藏打招呼View
         */
        void hide();


        /**
         * 打招呼成功
         */
        void setSayHelloSuccess();


        /**
         * 判断是否是从根据 视频进来
         *
         * @param isOpen 是否开启
         */
        void setSayHelloOpen(boolean isOpen);
    }

    public ObserverCancelableImpl<String> sendMsgObserver;
    public ObserverCancelableImpl<List<SayHelloBean>> sayHelloListObserver;

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Clicks from any other view keep index -1 and send nothing.
        int index = -1;
        if (R.id.tv_no_one_click == v.getId()) {
            index = 0;
        } else if (R.id.tv_no_two_click == v.getId()) {
            index = 1;
        } else if (R.id.tv_no_three_click == v.getId()) {
            index = 2;
        }

        if (index > -1) {
            sendSayHello(index);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callbacksManager != null) {
            // Cancels both observers registered in initObservers.
            callbacksManager.cancelAll();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each lifecycle override reports to Tracker before calling super.
        Tracker.onHiddenChanged(this, hidden);
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        Tracker.onPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        Tracker.onResume(this);
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Tracker.setUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }
}
