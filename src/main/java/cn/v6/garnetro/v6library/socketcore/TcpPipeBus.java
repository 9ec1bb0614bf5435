/*
 * Process-wide hub between the socket layer and its subscribers. Incoming typed JSON is parsed
 * with the class a subscriber registered for its type id and posted on V6RxBus. It may also be
 * forwarded raw to filter subscribers through an internal subject. The same subject carries TCP
 * responses and askId markers, which sendTcpCmd uses to match one reply to one request. Messages
 * can also be buffered per class name and read back later, and stopping a pipe clears those
 * buffers.
 */
package cn.v6.garnetro.v6library.socketcore;

import android.os.Bundle;

import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.socketcore.common.RemoteMsgReceiver;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import cn.v6.garnetro.v6library.socketcore.common.TcpResponse;
import cn.v6.garnetro.v6library.utils.IdPropertyUtil;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.bus.BaseEvent;
import com.common.bus.BaseMsg;
import com.common.bus.V6RxBus;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("rawtypes")
public class TcpPipeBus {

    private static final String TAG = "TcpPipeBus";

    /**
     * Created lazily by getInstance with double-checked locking; volatile makes the fully built
     * object visible to threads that skip the lock.
     */
    private static volatile TcpPipeBus instance;

    private static volatile H5PipeBus h5PipeBus;

    /**
     * Maps a type id to the classes subscribed through toObservable(int, Class); postMsg parses
     * with the first class in the list, and an id loses its entry once its last subscriber ends.
     */
    private ConcurrentMap<Integer, List<Class<?>>> typeClassMap = new ConcurrentHashMap<>();

    /**
     * Untyped stream carrying three kinds of items: TcpResponse, RemoteMsgReceiver and plain askId
     * strings, each consumer filtering for its own kind.
     */
    private Subject msgSubject = PublishSubject.create();

    private Gson gson = new Gson();

    /**
     * 传递参数
     */
    private Bundle publicCache = new Bundle();

    /**
     * 消息缓存
     */
    public Map<String, List<BaseMsg>> msgBuffs = new ConcurrentHashMap<>();

    /**
     * 消息过滤器
     */
    private List<Integer> filterTypeIds = Collections.synchronizedList(new LinkedList<>());

    public static H5PipeBus getH5PipeBus() {
        if (h5PipeBus != null)
            return h5PipeBus;
        // Same double-checked pattern as getInstance, but it locks on the implementation class.
        synchronized (H5PipeBusImpl.class) {
            if (h5PipeBus != null)
                return h5PipeBus;
            h5PipeBus = new H5PipeBusImpl();
        }
        return h5PipeBus;
    }

    public static TcpPipeBus getInstance() {
        if (instance != null)
            return instance;
        synchronized (TcpPipeBus.class) {
            if (instance != null)
                return instance;
            instance = new TcpPipeBus();
        }
        return instance;
    }


    /**
     * SOCKET层收到数据--添加通知的数据
     */

    @SuppressWarnings({"unchecked", "SynchronizationOnLocalVariableOrMethodParameter"})
    public void addBffMsg(BaseMsg baseMsg) {
        try {
            // putIfAbsent keeps the first list if two threads race to create it.
            msgBuffs.putIfAbsent(baseMsg.getClass().getName(), Collections.synchronizedList(new LinkedList<BaseMsg>()));

            // RoommsgBean buffers hold at most 1000 entries: messages from or to the logged-in
            // uid, or from a visitor id, go to the front and push out the last entry once past
            // 1000, while others are appended only below 1000. With 1000 buffered, an own message
            // makes 1001 and the tail is removed, back to 1000; a stranger's message is simply
            // dropped.
            if (baseMsg instanceof RoommsgBean) {
                RoommsgBean roommsgBean = (RoommsgBean) baseMsg;
                List<BaseMsg> tempList = msgBuffs.get(baseMsg.getClass().getName());
                //当是自己，主动添加到最前，最大值放大缓存队列的最前，防止缓存满被移除，访客也要例外,为访客
                if (UserInfoUtils.getLoginUID().equals(roommsgBean.getFid()) || UserInfoUtils.getLoginUID().equals(roommsgBean.getToid()) || IdPropertyUtil.isVisitor(roommsgBean.getFid())) {
                    tempList.add(0, baseMsg);
                    if (tempList.size() > 1000) {
                        tempList.remove(tempList.size() - 1);
                    }
                } else {
                    if (tempList.size() < 1000) {
                        tempList.add(baseMsg);
                    }
                }
                LogUtils.d(TAG, "add buff size ==" + tempList.size());
            } else {
                // Other message classes are appended with no size limit; any exception in this
                // method is swallowed.
                msgBuffs.get(baseMsg.getClass().getName()).add(baseMsg);
            }
        } catch (Throwable ignored) {
        }
    }

    public Bundle getPublicCache() {
        return publicCache;
    }

    /**
     * 取出缓存的消息
     *
     * @param cls 实体的类对象
     * @return 消息列表
     */
    public <T extends BaseMsg> List<T> getBuffMsg(Class<T> cls) {
        // Returns the live synchronized list, created empty if needed, so callers see later
        // additions and must hold its lock while iterating.
        msgBuffs.putIfAbsent(cls.getName(), Collections.synchronizedList(new LinkedList<BaseMsg>()));
        return (List<T>) msgBuffs.get(cls.getName());
    }

    /**
     * 添加消息事件--RxBus形式
     */
    public void postEvent(BaseEvent event) {
        V6RxBus.INSTANCE.postEvent(event);
    }

    /**
     * postMsg drops these type ids before any parsing or raw forwarding.
     */
    private List<Integer> ignoredTypeIds;
    {
        ignoredTypeIds = Collections.synchronizedList(new LinkedList<Integer>());

        ignoredTypeIds.add(101);
        ignoredTypeIds.add(123);
        ignoredTypeIds.add(102);
        ignoredTypeIds.add(201);
        ignoredTypeIds.add(1309);
        ignoredTypeIds.add(11102);
    }
    /**
     * 添加消息数据--RxBus形式
     */
    public void postMsg(int typeId, String json) {
        if (ignoredTypeIds.contains(typeId)) {
            return;
        }
        // Only the first registered class is used, even when subscribers registered different
        // classes for the same id; with no registration nothing goes to V6RxBus.
        List<Class<?>> classes = typeClassMap.get(typeId);
        if (classes != null && classes.size() > 0) {
            Class clazz = classes.get(0);
            try {
                BaseMsg xmlRootElement = (BaseMsg) JsonParseUtils.json2Obj(json, clazz);
                // A parse failure is logged and does not prevent the raw forwarding below.
                xmlRootElement.setTypeId(typeId);
                V6RxBus.INSTANCE.postEvent(xmlRootElement);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.printErrStackTrace(TAG + typeId, e);
            }
        }

        // Raw JSON reaches filterObservable subscribers only while some subscriber holds this id.
        if (filterTypeIds.contains(typeId)) {
            msgSubject.onNext(new RemoteMsgReceiver(typeId, json));
        }
    }

    /**
     * 收到响应数据
     */
    public void receiverResponse(TcpResponse response) {
        LogUtils.d(TAG, "receiverResponse = askId=: " + response.getAskId());
        // Responses go only onto the subject, where pending sendTcpCmd streams pick them out by
        // askId.
        msgSubject.onNext(response);
    }


    /**
     * Only a response whose askId matches passes. After it, the askId string is pushed into the
     * subject, and takeUntil sees it and completes. So at most one response arrives. With none
     * within 5 seconds the stream errors with TimeoutException. The answer is listened for before
     * the request leaves and kept for the subscriber, so an answer that comes back before the caller
     * subscribes is not lost.
     */
    public Observable<TcpResponse> sendTcpCmd(final TcpRequestConverter converter) {
        LogUtils.d(TAG, converter.getClass() + "sendTcpCmd = askId=: " + converter.getAskId());
        // The askId marker goes onto the shared subject, so any other pending stream waiting on
        // the same askId also completes; the timeout counts from connect, just before the request
        // is posted.
        ConnectableObservable<TcpResponse> answer = msgSubject
                .takeUntil(new Predicate() {
                    @Override
                    public boolean test(Object o) {
                        return o instanceof String && o.equals(converter.getAskId());
                    }
                })
                .filter(new Predicate() {
                    @Override
                    public boolean test(Object o) {
                        if (o instanceof TcpResponse) {
                            final TcpResponse response = (TcpResponse) o;
                            LogUtils.e(TAG, "receiver = filter:= response id= " + response.getAskId() + " cmdId=" + converter.getAskId());
                            return response.getAskId().equals(converter.getAskId());
                        }
                        return false;
                    }
                })
                .cast(TcpResponse.class)
                .doAfterNext(new Consumer<TcpResponse>() {
                    @Override
                    public void accept(TcpResponse tcpResponse) {
                        msgSubject.onNext(tcpResponse.getAskId());
                    }
                })
                .timeout(5, TimeUnit.SECONDS)
                .replay();
        answer.connect();
        // The request leaves as an event on V6RxBus, built by the converter from publicCache.
        V6RxBus.INSTANCE.postEvent(converter.convert(publicCache));
        return answer;
    }

    /**
     * RxBus 的类型订阅
     */
    public <T extends BaseMsg> Observable<T> toObservable(final int typeId, final Class<T> cls) {
        List<Class<?>> classList = typeClassMap.get(typeId);


        if (classList == null) {
            classList = Collections.synchronizedList(new LinkedList<Class<?>>());
            // putIfAbsent settles a race between two first subscribers of one id, so both add to
            // the same list.
            List<Class<?>> existing = typeClassMap.putIfAbsent(typeId, classList);
            if (existing != null) {
                classList = existing;
            }
        }
        // Registration happens when this method is called, not on subscribe, and duplicates are
        // kept; each doFinally removes one occurrence of cls.
        classList.add(cls);
        return V6RxBus.INSTANCE.toObservable("" + typeId, cls)
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        LogUtils.d(TAG, "doFinally toObservable   ");
                        final List<Class<?>> classList = typeClassMap.get(typeId);
                        if (classList != null) {
                            classList.remove(cls);
                            // Removing the empty entry makes postMsg stop parsing this id.
                            if (classList.size() < 1) {
                                typeClassMap.remove(typeId);
                            }
                        }
                    }
                });
    }

    public Observable<RemoteMsgReceiver> filterObservable(final List<Integer> typeIds) {
        // addAll keeps duplicates, so an id shared by two filter subscribers stays until both
        // finish; removeFilterTypes takes out one copy per id.
        filterTypeIds.addAll(typeIds);
        return msgSubject.filter(new Predicate() {
            @Override
            public boolean test(Object o) {
                boolean pass = false;
                if (o instanceof RemoteMsgReceiver) {
                    final int typeId = ((RemoteMsgReceiver) o).getTypeId();
                    // Matches against this call's own ids, not the shared list, so each subscriber
                    // sees only the ids it asked for.
                    for (Integer integer : typeIds) {
                        if (typeId == integer) {
                            pass = true;
                            break;
                        }
                    }
                }
                return pass;
            }
        }).cast(RemoteMsgReceiver.class)
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        LogUtils.d(TAG, "doFinally filterObservable2   ");
                        removeFilterTypes(typeIds);
                    }
                });
    }

    private void removeFilterTypes(List<Integer> typeIds) {
        for (Integer id : typeIds) {
            // id is an Integer, so this is List.remove(Object): it removes the first equal value,
            // not the element at that index.
            filterTypeIds.remove(id);
        }
    }

    /**
     * RxBus的生产订阅
     */
    public <T extends BaseEvent> Observable<T> toObservable(final Class<T> cls) {
        // Keyed by TAG rather than by a type id, so these events are told apart only by class;
        // ChatSocketService listens here for TcpRequest.
        return V6RxBus.INSTANCE.toObservable(TAG, cls);
    }

    /**
     * SOCKET层收到数据--添加通知的数据 ,id>0:添加;id=-1:不用缓存;
     */

    @SuppressWarnings({"unchecked", "SynchronizationOnLocalVariableOrMethodParameter"})
    public void addBffMsg(BaseMsg baseMsg, int id) {
        try {
            if (!msgBuffs.containsKey(baseMsg.getClass().getName())) {
                msgBuffs.put(baseMsg.getClass().getName(), Collections.synchronizedList(new LinkedList<BaseMsg>()));
            }

            // RoommsgBean messages follow the same 1000-entry priority rule whatever id is given.
            if (baseMsg instanceof RoommsgBean) {
                RoommsgBean roommsgBean = (RoommsgBean) baseMsg;
                List<BaseMsg> tempList = msgBuffs.get(baseMsg.getClass().getName());
                //当是自己，主动添加到最前，最大值放大缓存队列的最前，防止缓存满被移除，访客也要例外,为访客
                if (UserInfoUtils.getLoginUID().equals(roommsgBean.getFid()) || UserInfoUtils.getLoginUID().equals(roommsgBean.getToid()) || IdPropertyUtil.isVisitor(roommsgBean.getFid())) {
                    tempList.add(0, baseMsg);
                    if (tempList.size() > 1000) {
                        tempList.remove(tempList.size() - 1);
                    }
                } else {
                    if (tempList.size() < 1000) {
                        tempList.add(baseMsg);
                    }
                }
                LogUtils.d(TAG, "add buff size ==" + tempList.size());
            } else if (id > 0) {
                // id is a flag, not a list index: a positive id appends the message, any other id
                // leaves it unbuffered.
                msgBuffs.get(baseMsg.getClass().getName()).add(baseMsg);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 清除消息缓存
     */
    public void clearMsgBuff() {
        // Drops the buffers of every class; lists already returned by getBuffMsg leave the map and
        // stop receiving new messages.
        msgBuffs.clear();
    }

}
