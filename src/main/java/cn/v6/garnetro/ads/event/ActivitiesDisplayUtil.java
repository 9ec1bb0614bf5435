/*
 * Shows activity popups as H5 dialog fragments and runs a per-page queue so that a page gets its
 * queued popups one at a time, each after a 3-second delay, with statistics uploaded for each show
 * and each load result. The machine-based showPopup either opens an event at once through
 * openPopupDialog or offers it to ActivitiesPopManager as a PopTask. executeNextPopTask takes the
 * page's task, drops it if the pop rules reject it, and otherwise opens it when the timer fires.
 * The dismiss callback of the wrapping listener then pulls the next task. All methods share
 * unsynchronized static state (dialogFragmentMap, currentPopTask, popTaskDelay, pageStopFlags),
 * which the stop, resume, cancel and AllowPop calls change.
 */
package cn.v6.garnetro.ads.event;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.v6.api.garnetro.StatusListenerSetAble;
import cn.v6.api.garnetro.V6DialogStatusListener;
import cn.v6.garnetro.ads.data.request.api.AdsStatistic;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.bean.ActivitiesBean;
import cn.v6.garnetro.ads.event.bean.GetActivitiesBean;
import cn.v6.garnetro.ads.event.bean.PopTask;
import cn.v6.garnetro.ads.event.bean.PopupActivitiesBean;
import cn.v6.garnetro.ads.event.bean.SubscribePageInfo;
import cn.v6.garnetro.ads.event.rules.ActivitiesPopRuleUtil;
import cn.v6.garnetro.ads.manager.ActivitiesPopManager;
import cn.v6.garnetro.ads.manager.AdSystem;
import cn.v6.garnetro.ads.manager.AdsConfig;
import cn.v6.garnetro.ads.utils.ActivitiesStatisticUtil;
import cn.v6.garnetro.popevent.CloseActivitiesProxy;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class ActivitiesDisplayUtil {
    public static final String TAG = ActivitiesDisplayUtil.class.getSimpleName();
    /**
     * Popup events mapped to the dialog showing them, keyed by the event object. openPopupDialog
     * adds an entry only after a successful show, the wrapping onDismiss removes it, and
     * hasPopShow scans the keys to decide whether a page is busy.
     */
    public final static HashMap<ActivitiesBean, DialogFragment> dialogFragmentMap = new HashMap();
    /**
     * Dialogs opened by the URL-based showPopup, keyed by event name joined directly to the URL:
     * event name "spring" with URL "u1" gives the key "springu1". The entry is removed in that
     * popup's onDismiss.
     */
    public final static HashMap<String, DialogFragment> dialogFragmentByKeyMap = new HashMap();
    /**
     * The pending 3-second timer of the queue; while it is non-null and not disposed,
     * executeNextPopTask will not take another task.
     */
    public static Disposable popTaskDelay;
    /**
     * The queued task waiting on popTaskDelay; it is cleared when the task is opened, rejected,
     * stopped or cancelled.
     */
    public static PopTask currentPopTask;

    /**
     * Per-page pause flag: true after stopPopTask; an absent or false value lets the queue run.
     */
    public static final HashMap<String, Boolean> pageStopFlags = new HashMap<>();

    /**
     * Dismisses the event's dialog only while it still has a live Dialog, and reports the close
     * with code "4"; the map entry itself is left in place here.
     */
    public static void cancelDialog(final ActivitiesBean bean) {
        LogUtils.eToFile(TAG, "cancelDialog : " + bean.getEventName());
        if (dialogFragmentMap.containsKey(bean)) {
            DialogFragment dialogFragment = dialogFragmentMap.get(bean);
            if (null != dialogFragment && dialogFragment.getDialog() != null) {
                dialogFragment.dismissAllowingStateLoss();
                CloseActivitiesProxy closeActivitiesProxy = new CloseActivitiesProxy();
                closeActivitiesProxy.closeEventForActivities(bean.getEventName(), "4");
            }
        }
    }

    /**
     * 执行下一个需要显示的弹窗任务
     */
    public static void executeNextPopTask(String page) {
        // The flag is read before the checks so it appears in the log line; a missing entry (null)
        // counts as not stopped.
        Boolean stopTask = pageStopFlags.get(page);
        LogUtils.eToFile(TAG, "executeNextPopTask page = " + page + " task : " + currentPopTask + "; isAllowShowPop : " +
                AdsConfig.getInstance().isAllowShowPop() + "; stopTask : " + stopTask);
        if (!AdsConfig.getInstance().isAllowShowPop()) {
            return;
        }
        if (Boolean.TRUE.equals(stopTask)) {
            return;
        }
        // Keeps a second timer from being armed while a task is already waiting, so queued popups
        // keep their 3-second spacing.
        if (currentPopTask != null && popTaskDelay != null && !popTaskDelay.isDisposed()) {
            return;
        }
        // The task stays in the manager until it is either opened by the timer or removed below as
        // rejected.
        currentPopTask = ActivitiesPopManager.getInstance().getPopTask(page);
        LogUtils.eToFile(TAG, "executeNextPopTask : 获取到执行的task = " + currentPopTask);
        if (currentPopTask != null) {
            PopupActivitiesBean popupActivitiesBean = currentPopTask.getEvent();
            if (popupActivitiesBean != null) {
                boolean oncePopHasShow = ActivitiesPopRuleUtil.oncePopHasShow(popupActivitiesBean, TAG);
                boolean showTimesEnough = ActivitiesPopRuleUtil.isShowTimesEnough(popupActivitiesBean, TAG);
                boolean groupShowTimesEnough = ActivitiesPopRuleUtil.isGroupShowTimesEnough(popupActivitiesBean, TAG);
                boolean totalShowTimesEnough = ActivitiesPopRuleUtil.isTotalShowTimesEnough(TAG);
                // Any single rule that reports true rejects the task: already shown as a once-pop,
                // or the event, group or total show limit reached.
                if (oncePopHasShow || showTimesEnough || groupShowTimesEnough || totalShowTimesEnough) {
                    LogUtils.eToFile(TAG, String.format("executeNextPopTask,%s不符合条件，从队列中移除，oncePopHasShow : %s,showTimesEnough:%s,groupShowTimesEnough:%s", popupActivitiesBean.getEventName(), oncePopHasShow, showTimesEnough, groupShowTimesEnough));
                    // Removing the task and recursing drains rejected tasks one after another,
                    // until an eligible task is found or the manager returns null.
                    ActivitiesPopManager.getInstance().removePopTask(page, currentPopTask);
                    currentPopTask = null;
                    popTaskDelay = null;
                    executeNextPopTask(page);
                    return;
                }
            }

            // The timer is observed on the main thread because the callback shows a dialog. The 3
            // seconds are counted from the moment the task is taken, not from the previous
            // dismiss.
            popTaskDelay = Observable.timer(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) {
                    // currentPopTask is read again when the timer fires; if it has been cleared in
                    // the meantime, the queue is asked for another task instead of opening
                    // anything.
                    if (currentPopTask != null) {
                        openPopupDialog(currentPopTask.getEvent(), currentPopTask.getListener());
                        ActivitiesPopManager.getInstance().removePopTask(page, currentPopTask);
                        currentPopTask = null;
                        popTaskDelay = null;
                    } else {
                        executeNextPopTask(page);
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // A timer failure does not stop the queue: it logs and moves on to the page's
                    // next task.
                    throwable.printStackTrace();
                    LogUtils.eToFile(TAG, "执行队列的延迟任务，出现异常，继续查找下一个任务");
                    executeNextPopTask(page);
                }
            });
        }
    }

    /**
     * Linear scan of the open dialogs. Only PopupActivitiesBean keys with a non-null page equal to
     * the argument count, so a null page never matches.
     */
    public static boolean hasPopShow(String page) {
        Set<ActivitiesBean> keySet = dialogFragmentMap.keySet();
        for (ActivitiesBean activitiesBean : keySet) {
            if (activitiesBean instanceof PopupActivitiesBean) {
                PopupActivitiesBean popupActivitiesBean = (PopupActivitiesBean) activitiesBean;
                if (popupActivitiesBean.getPage() != null && popupActivitiesBean.getPage().equals(page)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Picks the host for the dialog: the child manager of the subscribed fragment if its activity
     * is alive, otherwise the support manager of the subscribed activity. If a fragment is found
     * but its activity is finishing, the activity path is not tried, nothing is shown and no
     * statistic is sent.
     */
    public static void openPopupDialog(final PopupActivitiesBean event, final V6DialogStatusListener listener) {
        LogUtils.d(TAG, "openEventPopByPosition==showDialog");
        LogUtils.wToFile(TAG + " : event : " + event);

        Fragment subscribeFragment = AdSystem.getInstance().getSubscribeFragment(event.getPageClass(), event.getPageHashcode());
        LogUtils.wToFile(TAG + " : subscribeFragment ： " + subscribeFragment);
        FragmentManager fragmentManager = null;
        if (subscribeFragment != null) {
            if (subscribeFragment.getActivity() != null && !subscribeFragment.getActivity().isFinishing()) {
                fragmentManager = subscribeFragment.getChildFragmentManager();
            }
        } else {
            FragmentActivity subscribeActivity = AdSystem.getInstance().getSubscribeActivity(event.getPageClass(), event.getPageHashcode());
            LogUtils.wToFile(TAG + " : subscribeActivity ： " + subscribeActivity);
            if (subscribeActivity != null && !subscribeActivity.isFinishing()) {
                fragmentManager = subscribeActivity.getSupportFragmentManager();
            }
        }

        if (fragmentManager != null) {
            //配置弹窗次数
            final SubscribePageInfo pageInfo = AdSystem.getInstance().getSubscribePageInfo(event.getPageClass(), event.getPageHashcode());
            long stepTime = event.getStepTime();
            // Only events with a step time of 0 are recorded on the page as a shown once-pop, and
            // only if page info is found.
            if (pageInfo != null && stepTime == 0) {
                pageInfo.addHasShowOncePop(event.getEventName());
            }
            final String dataSource;
            // getDataSource must be non-null, because a switch on a null String throws. "http" and
            // any unknown source both report "getEventPop", while "320" and "322" pass through
            // unchanged.
            switch (event.getDataSource()) {
                case "http":
                default:
                    dataSource = "getEventPop";
                    break;
                case "322":
                    dataSource = "322";
                    break;
                case "320":
                    dataSource = "320";
                    break;
            }

            // Forwards show, dismiss and load-finished to the caller's listener and adds the queue
            // bookkeeping; load errors only upload a statistic and are not forwarded.
            V6DialogStatusListener wrapListener = new V6DialogStatusListener() {

                // Makes the success statistic fire once per show: onShow resets it, the first
                // onLoadUrlFinished uploads, and later finishes (such as page reloads) are
                // skipped.
                private boolean hasShown;

                @Override
                public void onDismiss() {
                    hasShown = false;
                    LogUtils.wToFile(TAG + " : onDismiss : ");
                    listener.onDismiss();
                    // The page's entry is freed before the next task is requested, and the chain
                    // continues with a task for the same page.
                    dialogFragmentMap.remove(event);
                    executeNextPopTask(event.getPage());
                }

                @Override
                public void onLoadUrlFinished() {
                    LogUtils.wToFile(TAG + " : onLoadUrlFinished : ");
                    listener.onLoadUrlFinished();
                    if (!hasShown) {
                        uploadShowStatistic(event.getEventName(), pageInfo, dataSource, "web_view_show_pop_success");
                    }
                    hasShown = true;

                }

                @Override
                public void onLoadUrlError() {
                    LogUtils.wToFile(TAG + " : onLoadUrlError : ");
                    uploadStatistic(event.getEventName(), pageInfo, dataSource, "web_view_show_pop_error", event.getUrl());

                }

                @Override
                public void onShow() {
                    hasShown = false;
                    LogUtils.wToFile(TAG + " : onShow : ");
                    listener.onShow();
                }

                @Override
                public void onWebLoadSuccess() {
                    LogUtils.wToFile(TAG + " : onWebLoadSuccess : ");
                }
            };

            // The popType is passed as the dialog's "position" argument, with no auto-dismiss (0)
            // and a fixed status type of 2.
            DialogFragment fragment = createAndShowH5Dialog(fragmentManager, event.getUrl(), event.getPopType(), 0, event.getEventName(), wrapListener, 2);
            if (fragment != null) {
                // The dialog is only tracked, and the show only counted, when a fragment was
                // actually shown; a null result is reported as an error together with the URL.
                dialogFragmentMap.put(event, fragment);
                uploadShowStatistic(event.getEventName(), pageInfo, dataSource, "web_view_show_pop");
            } else {
                uploadStatistic(event.getEventName(), pageInfo, dataSource, "web_view_show_pop_error", event.getUrl());
            }
        } else {
            LogUtils.wToFile(TAG + " : fragmentManager is null, don't need to show !!!");
        }
    }

    /**
     * Shows a popup outside the queue. An empty pop type defaults to "align", "newtag" and "room"
     * start activities instead of a dialog, and any other value opens an H5 dialog.
     */
    public static void showPopup(String url, String eventName, String strPopType, long delayDismiss, SubscribePageInfo pageInfo, String position) {
        String popType = TextUtils.isEmpty(strPopType) ? "align" : strPopType;
        if ("newtag".equals(popType)) {
            IntentUtils.startEventActivity(url);
        } else if ("room".equals(popType)) {
            IntentUtils.startRoomActivity(url);
        } else {
            V6DialogStatusListener listener = new V6DialogStatusListener() {

                private boolean hasShown;


                @Override
                public void onDismiss() {
                    hasShown = false;
                    LogUtils.wToFile(TAG + " : onDismiss : ");
                    dialogFragmentByKeyMap.remove(eventName + url);
                }

                @Override
                public void onLoadUrlFinished() {
                    LogUtils.wToFile(TAG + " : onLoadUrlFinished");
                    if (!hasShown) {
                        uploadShowStatistic(eventName, pageInfo, position, "web_view_show_pop_success");
                    }
                    hasShown = true;
                }

                @Override
                public void onLoadUrlError() {
                    LogUtils.wToFile(TAG + " : onLoadUrlError");
                    uploadStatistic(eventName, pageInfo, position, "web_view_show_pop_error", url);
                }

                @Override
                public void onShow() {
                    hasShown = false;
                    LogUtils.wToFile(TAG + " : onShow");
                }

                @Override
                public void onWebLoadSuccess() {
                    LogUtils.wToFile(TAG + " : onWebLoadSuccess");
                }
            };
            // The manager stays null when pageInfo is null or the host is gone;
            // createAndShowH5Dialog then falls back to the top activity.
            FragmentManager fragmentManager = null;
            if (pageInfo != null) {
                Fragment subscribeFragment = AdSystem.getInstance().getSubscribeFragment(pageInfo.getPageClass(), pageInfo.getPageHashcode());
                LogUtils.wToFile(TAG + " : subscribeFragment ： " + subscribeFragment);
                if (subscribeFragment != null) {
                    if (subscribeFragment.getActivity() != null && !subscribeFragment.getActivity().isFinishing()) {
                        fragmentManager = subscribeFragment.getChildFragmentManager();
                    }
                } else {
                    FragmentActivity subscribeActivity = AdSystem.getInstance().getSubscribeActivity(pageInfo.getPageClass(), pageInfo.getPageHashcode());
                    LogUtils.wToFile(TAG + " : subscribeActivity ： " + subscribeActivity);
                    if (subscribeActivity != null && !subscribeActivity.isFinishing()) {
                        fragmentManager = subscribeActivity.getSupportFragmentManager();
                    }
                }
            }
            // Status type 2 is used below API level 26 and 1 from API level 26 on.
            int statusType = Build.VERSION.SDK_INT < 26 ? 2 : 1;
            DialogFragment fragment = createAndShowH5Dialog(fragmentManager, url, popType, delayDismiss, eventName, listener, statusType);
            if (fragment != null) {
                dialogFragmentByKeyMap.put(eventName + url, fragment);
                uploadShowStatistic(eventName, pageInfo, position, "web_view_show_pop");
            }
        }
    }

    /**
     * Resolves the H5 dialog through ARouter and returns it only if it is a DialogFragment that
     * was actually shown. The given manager is used first, then the top activity if it is a
     * FragmentActivity that is not finishing; otherwise the result is null.
     */
    public static DialogFragment createAndShowH5Dialog(FragmentManager fragmentManager,
                                                       String mUrl,
                                                       String position,
                                                       long delayDismiss,
                                                       String dialogTag,
                                                       V6DialogStatusListener statusListener,
                                                       int statusType

    ) {
        Object navigation = ARouter.getInstance()
                .build("/garnetro/v6_h5_dialog_fragment")
                .navigation();

        LogUtils.wToFile(TAG + " : dialog fragment ： " + navigation + "; fragmentManager : " + fragmentManager);

        if (navigation instanceof DialogFragment) {
            Bundle args = new Bundle();
            args.putString("mUrl", mUrl);
            args.putString("position", position);
            args.putLong("delay_dismiss", delayDismiss);
            args.putInt("type", statusType);
            // The time unit is sent together with delay_dismiss, so the caller's delay values here
            // are in seconds.
            args.putSerializable("timeUnit", TimeUnit.SECONDS);

            // The status listener is attached only if the resolved object supports it; otherwise
            // no show or dismiss callbacks reach the caller.
            if (navigation instanceof StatusListenerSetAble) {
                ((StatusListenerSetAble) navigation).setV6DialogStatusListener(statusListener);
            }

            DialogFragment navigationFragment = (DialogFragment) navigation;

            // Arguments must be set before show(), because a fragment's arguments cannot be
            // replaced once it is attached.
            navigationFragment.setArguments(args);
            if (fragmentManager != null) {
                navigationFragment.show(fragmentManager, dialogTag);
                return navigationFragment;
            } else {
                Activity activity = AdSystem.getInstance().getTopActivity();

                LogUtils.wToFile(TAG + " : showH5DialogFragment topActivity = " + activity);
                if (activity != null && !activity.isFinishing() && activity instanceof FragmentActivity) {
                    LogUtils.wToFile(TAG + " : showH5DialogFragment last step");
                    navigationFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), dialogTag);
                    return navigationFragment;
                }
            }
        }

        return null;
    }

    public static void uploadShowStatistic(String eventName,
                                           SubscribePageInfo pageInfo,
                                           String position,
                                           String statusText) {
        // Show statistics carry an empty URL; only error reports pass the URL.
        uploadStatistic(eventName, pageInfo, position, statusText, "");
    }

    /**
     * Nothing is uploaded when pageInfo is null, for example when the URL-based showPopup is
     * called without page info. The log always uses the "webview" source and "0".
     */
    public static void uploadStatistic(String eventName,
                                       SubscribePageInfo pageInfo,
                                       String position,
                                       String statusText,
                                       String url) {
        GetActivitiesBean.PopupItem mItemEntity = new GetActivitiesBean.PopupItem();
        mItemEntity.setEventname(eventName);
        HashMap<String, String> extra = new HashMap<>();
        if (pageInfo != null) {
            ActivitiesStatisticUtil.addExtra(pageInfo, extra, url);
            AdsStatistic.uploadStatisticLog(mItemEntity,
                    position,
                    "webview",
                    "0",
                    statusText,
                    extra);
        }

    }

    /**
     * Handles only POPUP events. A missing pop type or URL is logged and dropped, and "newtag"
     * starts the event activity without going through the queue.
     */
    public static void showPopup(@NonNull final IActivitiesMachine machine, @NonNull final V6DialogStatusListener statusListener) {
        if (machine.getEvent().getType() == ActivitiesElementType.POPUP) {
            final PopupActivitiesBean event = (PopupActivitiesBean) machine.getEvent();
            if (event == null || event.getPopType() == null || event.getUrl() == null) {
                LogUtils.e(TAG, "show popup error! " + event);
            } else if ("newtag".equals(event.getPopType())) {
                IntentUtils.startEventActivity(event.getUrl());
            } else {
                boolean hasShowPop = hasPopShow(event.getPage());
                LogUtils.eToFile(TAG, "hasPopShow : " + hasShowPop + "; executeTask = " + currentPopTask + "; isAllowShowPop = " + AdsConfig.getInstance().isAllowShowPop());
                // showDirect is true when the page already has a popup, a queued task is pending,
                // or popups are disallowed. With isVerB off the event always opens at once; with
                // it on, an event opens at once only when showDirect is false. For example: verB
                // on, nothing open, no current task and pops allowed gives false, so the dialog
                // opens now.
                boolean showDirect = hasShowPop || currentPopTask != null || !AdsConfig.getInstance().isAllowShowPop();
                if (!AdsConfig.getInstance().isVerB() || !showDirect) {
                    LogUtils.eToFile(TAG, "当前页面没有弹窗打开，也没有在执行的弹窗任务,page = " + event.getPage() + ", eventName : " + event.getEventName() + "; source : " + event.getDataSource());
                    openPopupDialog(event, statusListener);
                } else {
                    LogUtils.eToFile(TAG, "hasPopShow : " + hasShowPop + ", page = " + event.getPage() + ", eventName : " + event.getEventName() + "; source : " + event.getDataSource());
                    ActivitiesPopManager.getInstance().offerPopTask(event.getPage(), new PopTask(event, statusListener));
                }

            }

        }
    }

    /**
     * Only with isVerB on and a positive delay is the show deferred, by that many seconds on the
     * main thread. The Disposable is not kept, so stopPopTask and cancelPopTask do not affect this
     * timer.
     */
    public static void showPopup(long delay, final String url, final String eventName, final String strPopType,
                                 final long delayDismiss, final SubscribePageInfo pageInfo, final String position) {
        if (AdsConfig.getInstance().isVerB() && delay > 0) {
            Observable.timer(delay, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) {
                    showPopup(url, eventName, strPopType, delayDismiss, pageInfo, position);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        } else {
            ActivitiesDisplayUtil.showPopup(url, eventName, strPopType, delayDismiss, pageInfo, position);
        }
    }

    public static void showChartlet(ActivitiesBean event) {
    }

    /**
     * Clears the pause flag and restarts the queue only if none of the page's popups is open; an
     * open one restarts the queue itself when it is dismissed.
     */
    public static void resumePopTask(ActivitiesPageType pageType) {
        String page = pageType.value;
        pageStopFlags.put(page, false);
        boolean hasPopShow = hasPopShow(page);
        LogUtils.eToFile(TAG, "恢复弹窗任务 ： pageType = " + pageType + ", hasPopShow = " + hasPopShow);
        if (!hasPopShow) {
            executeNextPopTask(page);
        }
    }

    /**
     * Disposes the timer but keeps the disposed reference, which lets executeNextPopTask run again
     * later. The interrupted task was never removed from the manager, so it is still queued when
     * the page resumes.
     */
    public static void stopPopTask(ActivitiesPageType pageType) {
        LogUtils.eToFile(TAG, "停止弹窗任务 ： pageType = " + pageType);
        if (popTaskDelay != null) {
            popTaskDelay.dispose();
        }
        currentPopTask = null;
        String page = pageType.value;
        pageStopFlags.put(page, true);
    }

    /**
     * Unlike stopPopTask, drops the page's whole queue and leaves the page unpaused, so new popups
     * can be queued and run right away.
     */
    public static void cancelPopTask(ActivitiesPageType pageType) {
        LogUtils.eToFile(TAG, "取消弹窗任务 ： pageType = " + pageType);
        if (popTaskDelay != null) {
            popTaskDelay.dispose();
            popTaskDelay = null;
        }
        currentPopTask = null;
        String page = pageType.value;
        ActivitiesPopManager.getInstance().clearPopTask(page);
        pageStopFlags.put(page, false);
    }

    /**
     * Disallowing only disposes the timer: currentPopTask keeps its value and nothing is written
     * to AdsConfig, whose isAllowShowPop is checked separately in executeNextPopTask.
     */
    public static void AllowPop(boolean isAllow, ActivitiesPageType pageType) {
        if (!isAllow) {
            if (popTaskDelay != null) {
                popTaskDelay.dispose();
            }
        } else {
            // resume only when no delayed pop task is still pending
            if ((currentPopTask == null || popTaskDelay == null || popTaskDelay.isDisposed())) {
                resumePopTask(pageType);
            }
        }
    }
}
