/*
 * Keeps the online uids of friends and of followed users in memory, polls for them on a timer and
 * broadcasts change events through EventManager. getOnlineUids starts an interval whose ticks call
 * startOnlineUids to send the request. refreshUidsList compares an OnlineUidsBean with the stored
 * lists, replaces whichever differs and posts per-list events plus an "All" event. clearData
 * empties both lists and stops the polling. The shared instance holds this state for all callers.
 */
package cn.v6.im6moudle.manager;

import cn.v6.im6moudle.bean.OnlineUidsBean;
import cn.v6.im6moudle.event.ContactOnlineStatusChangedEvent;
import cn.v6.im6moudle.request.GetOnlineUidsRequest;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserOnlineUidsManager
{

    //关注在线的
    public List<String> focusOnlineUids = new ArrayList<>();
    //好友在线
    public List<String> friendsOnlineUids = new ArrayList<>();

    /**
     * Created eagerly when the class loads; the public constructor still allows other instances
     * with their own lists and timer.
     */
    public static final UserOnlineUidsManager instance = new UserOnlineUidsManager();

    public Disposable pollingDisposable;

    public GetOnlineUidsRequest onlineUidsRequest;

    public UserOnlineUidsManager()
    {
        // The field is still null while the constructor runs, so each new instance gets its own
        // request object.
        if (onlineUidsRequest == null)
        {
            onlineUidsRequest = new GetOnlineUidsRequest();
        }
    }


    public static UserOnlineUidsManager getInstance()
    {
        return instance;
    }

    /**
     * 指定刷新关注的uids
     */
    public final void notifyFocusUidsChanged()
    {
        // Posting through the UI task means observers get the "Focus" event on the UI thread
        // whichever thread called this.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Message>()
        {
            @Override
            public void doOnUIThread()
            {
                EventManager.getDefault().nodifyObservers(new ContactOnlineStatusChangedEvent(), "Focus");
            }
        });
    }

    /**
     * 指定刷新好友的uids
     */
    public final void notifyFriendsUidsChanged()
    {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Message>()
        {
            @Override
            public void doOnUIThread()
            {
                EventManager.getDefault().nodifyObservers(new ContactOnlineStatusChangedEvent(), "Friend");
            }
        });

    }


    /**
     * The disposable is disposed but kept, so the tick guard stops requests; getOnlineUids can
     * start polling again afterwards.
     */
    public void clearData()
    {
        if (friendsOnlineUids != null)
        {
            friendsOnlineUids.clear();
        }
        if (focusOnlineUids != null)
        {
            focusOnlineUids.clear();
        }
        if (pollingDisposable != null && !pollingDisposable.isDisposed())
        {
            pollingDisposable.dispose();
        }
    }

    /**
     * Returns the live list, not a copy; refreshUidsList may swap in a new list, so a reference
     * held by a caller can go stale.
     */
    public List<String> getFocusOnlineUids()
    {
        return focusOnlineUids;
    }

    public List<String> getFriendsOnlineUids()
    {
        return friendsOnlineUids;
    }

    /**
     * 开始轮询在线状态
     */
    public void getOnlineUids()
    {
        LogUtils.e(RongYunManager.TAG, "获取在线uids");
        // Disposing the earlier timer first keeps only one polling chain started by this method.
        if (pollingDisposable != null && !pollingDisposable.isDisposed())
        {
            pollingDisposable.dispose();
        }
        // The first tick comes 5 seconds after subscribing, then one every 600 seconds (10
        // minutes), delivered on the main thread.
        pollingDisposable = Observable.interval(5, 600, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>()
                {
                    @Override
                    public void accept(Long aLong) throws Exception
                    {
                        LogUtils.e(RongYunManager.TAG, "startPollingUploadConnectStatus--timer");
                        // Skips the request if the disposable field is null or has been disposed,
                        // for example by clearData.
                        if (pollingDisposable == null)
                        {
                            return;
                        }
                        if (!pollingDisposable.isDisposed())
                        {
                            startOnlineUids();
                        }
                    }
                });
    }


    public List<String> getOnlineUidsForConversation()
    {
        // Friends come first, then followed users; a uid present in both lists appears twice.
        List<String> list = new ArrayList<>();
        list.addAll(friendsOnlineUids);
        list.addAll(focusOnlineUids);
        return list;
    }


    public void refreshUidsList(@NonNull OnlineUidsBean onlineUidsBean)
    {
        boolean isFriendsChanged = true;
        boolean isFocusChanged = true;
        //判断好友列表的uids是否有变化
        if (friendsOnlineUids.containsAll(onlineUidsBean.getFriendList())
                && onlineUidsBean.getFriendList().containsAll(friendsOnlineUids))
        {
            //表示好友列表的uids没有变化
            isFriendsChanged = false;
        } else
        {
            //好友列表有变化
            friendsOnlineUids = onlineUidsBean.getFriendList();
            notifyFriendsUidsChanged();
        }


        if (focusOnlineUids.containsAll(onlineUidsBean.getFollowList())
                && onlineUidsBean.getFollowList().containsAll(focusOnlineUids))
        {
            //表示关注列表没有变化
            isFocusChanged = false;
        } else
        {
            //关注列表有变化
            focusOnlineUids = onlineUidsBean.getFollowList();
            notifyFocusUidsChanged();
        }

        // Unlike the per-list events, "All" is posted on the calling thread. If only friends
        // changed, the UI thread gets "Friend" and the caller's thread gets "All".
        if (isFriendsChanged || isFocusChanged)
        {
            //说明关注的或者好友的列表有变化就需要刷新聊天页面
            EventManager.getDefault().nodifyObservers(new ContactOnlineStatusChangedEvent(), "All");
        }
    }

    /**
     * Runs on the main thread for each polling tick and sends one online-uids request per call.
     */
    public void startOnlineUids()
    {
        if (onlineUidsRequest == null)
        {
            return;
        }
        LogUtils.e(RongYunManager.TAG, "request online uids");
        onlineUidsRequest.getOnlineUids(new ObserverCancelableImpl<>(new RetrofitCallBack<String>()
        {
            @Override
            public void onSucceed(String s)
            {

            }

            @Override
            public void error(Throwable throwable)
            {

            }

            @Override
            public void handleErrorInfo(String code, String msg)
            {

            }
        }));


    }
}
