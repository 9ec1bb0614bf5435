/*
 * Runs the sweep game inside a multi-user video room. init stores the host fragment, the room data
 * view model and two caller-owned lists, then subscribes to seven socket message streams and one
 * event bus stream, all delivered on the main thread. Most handlers forward their bean to the
 * MultiSweepFragment only when it is the child currently shown. A start message switches the room
 * container to the sweep function and a close switches it back to normal, clearing the scores in
 * both cases. Score-bearing messages refill the shared sweepScores list, copy each player's
 * integral onto the call bean with the same uid, and push getResetCallBean() into the view model.
 */
package cn.v6.multivideo.iprovider.impl;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.multivideo.bean.MultiSweepCloseBean;
import cn.v6.multivideo.bean.MultiSweepProgressBean;
import cn.v6.multivideo.bean.MultiSweepResultBean;
import cn.v6.multivideo.bean.MultiSweepRoundResultBean;
import cn.v6.multivideo.bean.MultiSweepScoreBean;
import cn.v6.multivideo.bean.MultiSweepSelecteBean;
import cn.v6.multivideo.bean.MultiSweepStartBean;
import cn.v6.multivideo.event.SweepCloseEvent;
import cn.v6.multivideo.fragment.MultiSweepFragment;
import cn.v6.multivideo.fragment.MultiVideoFragment;
import cn.v6.multivideo.iprovider.MultiSweepHandle;
import cn.v6.multivideo.sweep.SweepManager;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.autodispose.CommonObserver;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.BaseEvent;
import com.common.bus.V6RxBus;
import com.v6.room.bean.MultiCallBean;
import com.v6.room.bean.SweepUserScoreBean;
import com.v6.room.util.MultiRoomType;
import com.v6.room.util.MultiTypeFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MultiSweepHandleImpl implements MultiSweepHandle {

    public final String logTag = "MultiSweepHandleImpl";
    /**
     * Host fragment set by init; every handler reads it, and destory sets it to null.
     */
    public MultiVideoFragment videoFragment;

    /**
     * Obtained with the activity as owner, so it is the same instance other fragments of that
     * activity get; its call-bean list receives the refreshed list after each score update.
     */
    public MultiRoomDataViewModel roomDataModel;

    /**
     * The caller's list reference is kept, so integrals written by syncScoresToCallBeans are
     * visible through the caller's own list.
     */
    public List<MultiCallBean> callBeans;
    /**
     * Cleared and refilled in place rather than replaced, so anyone holding the same reference
     * sees every score update.
     */
    public List<SweepUserScoreBean> sweepScores;

    /**
     * Clears the shared score list in place and drops the fragment reference, after which the
     * handlers must not run.
     */
    @Override
    public void destory() {
        videoFragment = null;
        if (sweepScores != null) {
            sweepScores.clear();
        }
    }

    /**
     * Must run before any handler. requireActivity throws if the fragment is not attached, and
     * each call adds another full set of subscriptions. Returns this so it can be chained after
     * getHandleImpl.
     */
    @Override
    public MultiSweepHandle init(MultiVideoFragment videoFragment,
                                 List<MultiCallBean> callBeans,
                                 List<SweepUserScoreBean> sweepScores) {
        this.videoFragment = videoFragment;
        this.roomDataModel = new ViewModelProvider(videoFragment.requireActivity()).get(MultiRoomDataViewModel.class);
        this.callBeans = callBeans;
        this.sweepScores = sweepScores;
        // 注册socket回调监听
        TcpPipeBus.getInstance().toObservable(3352,
                        MultiSweepStartBean.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(videoFragment))
                .subscribe(this::onSweepStart);

        // Like the start stream above, each stream is subscribed on the computation scheduler,
        // observed on the main thread and tied to videoFragment through bindLifecycle; the number
        // selects the message type and the class it arrives as.
        TcpPipeBus.getInstance().toObservable(3353,
                        MultiSweepProgressBean.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(videoFragment))
                .subscribe(this::onSweepProgressUpdate);

        TcpPipeBus.getInstance().toObservable(3354,
                        MultiSweepSelecteBean.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(videoFragment))
                .subscribe(this::onSweepSelect);

        TcpPipeBus.getInstance().toObservable(3355,
                        MultiSweepResultBean.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(videoFragment))
                .subscribe(this::onSweepResult);

        // Close messages end the game through the same endSweepGame path as the bus event below,
        // then show the message text.
        TcpPipeBus.getInstance().toObservable(3356,
                        MultiSweepCloseBean.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(videoFragment))
                .subscribe(this::onSweepClosed);

        TcpPipeBus.getInstance().toObservable(3357,
                        MultiSweepRoundResultBean.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(videoFragment))
                .subscribe(this::onSweepRoundResult);

        // Score messages are applied even when the sweep page is not showing.
        TcpPipeBus.getInstance().toObservable(3358,
                        MultiSweepScoreBean.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(videoFragment))
                .subscribe(this::onSweepScoreUpdate);
        
        // 接收扫码游戏关闭事件
        if (videoFragment != null && videoFragment.mCurVideoFragment != null) {
            // Keyed by the current child fragment's holder id and bound to that child's ON_DESTROY
            // rather than to videoFragment. It is registered only if a child exists when init
            // runs.
            V6RxBus.INSTANCE.toObservable(videoFragment.mCurVideoFragment.getHolderId(), SweepCloseEvent.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(RxLifecycleUtilsKt.bindLifecycle(videoFragment.mCurVideoFragment, Lifecycle.Event.ON_DESTROY))
                    .subscribe(new CommonObserver<BaseEvent>() {
                        @Override
                        public void onNext(BaseEvent baseEvent) {
                            super.onNext(baseEvent);
                            // Every SweepCloseEvent calls endSweepGame, which does nothing unless
                            // sweep mode is active.
                            endSweepGame();
                        }
                    });
        }
        return this;
    }

    /**
     * Switches the container to the same room type with the sweep function. Room types other than
     * the three checked keep their container, but they still get the delayed forward and the
     * cleared scores.
     */
    public final void onSweepStart(MultiSweepStartBean bean) {
        Log.e(logTag, "registerSocketMessage: " + bean.toString());
        if (videoFragment.getCurRoomType() instanceof MultiRoomType.TypeBlindData) {
            videoFragment.changeVideoContainer(new MultiRoomType.TypeBlindData(
                    MultiTypeFunction.TypeSweep.INSTANCE));
        } else if (videoFragment.getCurRoomType() instanceof MultiRoomType.TypeMakeFriend) {
            videoFragment.changeVideoContainer(new MultiRoomType.TypeMakeFriend(
                    MultiTypeFunction.TypeSweep.INSTANCE));
        } else if (videoFragment.getCurRoomType() instanceof MultiRoomType.TypeMakeFriend7) {
            videoFragment.changeVideoContainer(new MultiRoomType.TypeMakeFriend7(
                    MultiTypeFunction.TypeSweep.INSTANCE));
        }
        //延迟等待界面切换完成后再通知扫码页面
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.<Long>bindLifecycle(videoFragment.mCurVideoFragment, Lifecycle.Event.ON_DESTROY))
                .subscribe(aLong -> onSweepStartDelayed(bean, aLong));

        // Scores are cleared at once, before the delayed forward, so the new game starts from an
        // empty list.
        if (sweepScores != null) {
            sweepScores.clear();
        }
    }

    /**
     * Runs 300 ms after onSweepStart. It forwards only if the child shown at that moment is the
     * sweep page; otherwise the start bean is dropped.
     */
    private void onSweepStartDelayed(MultiSweepStartBean bean, Long aLong) throws Exception {
        //当前显示的页面是扫码页面 更新页面
        if (videoFragment.mCurVideoFragment instanceof MultiSweepFragment) {
            ((MultiSweepFragment) videoFragment.mCurVideoFragment).onSweepStart(bean);
        }
    }

    /**
     * 扫码游戏选择的麦位的消息
     */
    public final void onSweepSelect(MultiSweepSelecteBean bean) {
        //当前显示的页面是扫码页面 更新页面
        if (videoFragment.mCurVideoFragment instanceof MultiSweepFragment) {
            ((MultiSweepFragment) videoFragment.mCurVideoFragment).onSweepSelect(bean);
        }
    }

    /**
     * 扫码游戏进度的消息
     */
    public final void onSweepProgressUpdate(MultiSweepProgressBean bean) {
        // Progress goes to the sweep page first. Scores are applied only while that page is
        // showing and only for a non-empty players list, so an empty list keeps the previous
        // scores.
        if (videoFragment.mCurVideoFragment instanceof MultiSweepFragment) {
            ((MultiSweepFragment) videoFragment.mCurVideoFragment).onSweepProgress(bean);
            //更新麦位的积分信息
            if (bean.getContent().getContent() != null
                    && bean.getContent().getContent().getPlayers() != null
                    && bean.getContent().getContent().getPlayers().size() > 0) {
                if (sweepScores != null) {
                    sweepScores.clear();
                    sweepScores.addAll(bean.getContent().getContent().getPlayers());
                }
                // Syncing must follow the refill, so the call beans hold the new integrals before
                // getResetCallBean is published to the view model.
                syncScoresToCallBeans();
                roomDataModel.getCallBeanList().setValue(videoFragment.getResetCallBean());
            }
        }
    }

    /**
     * 扫码游戏小局完成的消息
     */
    public final void onSweepRoundResult(MultiSweepRoundResultBean bean) {
        //小局结束，重置积分动画
        SweepManager.Companion.getInstance().resetScoreAnimInternal();
        // The score animation is reset before this check, even when the sweep page is not showing;
        // forwarding and the score update happen only when it is.
        if (videoFragment.mCurVideoFragment instanceof MultiSweepFragment) {
            ((MultiSweepFragment) videoFragment.mCurVideoFragment).onSweepRoundResult(bean);

            if (bean != null && bean.getContent() != null && bean.getContent().getContent() != null) {
                if (bean.getContent().getContent().getPlayers() != null
                        && bean.getContent().getContent().getPlayers().size() > 0) {//小局结束，跟新麦位的积分
                    if (sweepScores != null) {
                        sweepScores.clear();
                        sweepScores.addAll(bean.getContent().getContent().getPlayers());
                    }
                    syncScoresToCallBeans();
                    roomDataModel.getCallBeanList().setValue(videoFragment.getResetCallBean());
                }
            }
        }
    }

    /**
     * 扫码游戏全部结束的消息
     */
    public final void onSweepResult(MultiSweepResultBean bean) {
        // Rank and duration reach the page only when the nested content is present; a null bean or
        // content is ignored.
        if (videoFragment.mCurVideoFragment instanceof MultiSweepFragment) {
            if (bean != null && bean.getContent() != null && bean.getContent().getContent() != null) {
                ((MultiSweepFragment) videoFragment.mCurVideoFragment)
                        .onSweepEnd(bean.getContent().getContent().getRank(),
                                bean.getContent().getContent().getDuration());
            }
        }
    }

    /**
     * 结束扫码游戏
     */
    public final void endSweepGame() {
        // Acts only when the current room type's getF() is a TypeSweep, so a close signal that
        // arrives outside sweep mode changes nothing and leaves the scores as they are.
        if (this.videoFragment.getCurRoomType().getF() instanceof MultiTypeFunction.TypeSweep) {
            //重置扫码游戏数据
            SweepManager.Companion.getInstance().overSweepGame();
            // 切换成正常模式
            if (videoFragment.getCurRoomType() instanceof MultiRoomType.TypeBlindData) {
                videoFragment.changeVideoContainer(new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE));
            } else if (videoFragment.getCurRoomType() instanceof MultiRoomType.TypeMakeFriend) {
                videoFragment.changeVideoContainer(new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypeNormal.INSTANCE));
            } else if (videoFragment.getCurRoomType() instanceof MultiRoomType.TypeMakeFriend7) {
                videoFragment.changeVideoContainer(new MultiRoomType.TypeMakeFriend7(MultiTypeFunction.TypeNormal.INSTANCE));
            }
            //每次扫码游戏结束或切到正常模式， 需清空积分数据
            if (sweepScores != null) sweepScores.clear();
        }
    }

    //扫码游戏关闭的消息
    private void onSweepClosed(MultiSweepCloseBean bean) throws Exception {
        // Ends the game first, then toasts the message only when it is non-empty.
        endSweepGame();
        if (bean != null && bean.getContent() != null && bean.getContent().getContent() != null && !TextUtils.isEmpty(
                bean.getContent().getContent().getMsg())) {
            ToastUtils.showToast(bean.getContent().getContent().getMsg());
        }
    }

    /**
     * Unlike progress and round results, this updates the shared list and the call beans whether
     * or not the sweep page is showing.
     */
    public final void onSweepScoreUpdate(MultiSweepScoreBean bean) {
        if (bean != null && bean.getContent() != null && bean.getContent().getContent() != null) {
            //更新麦位的积分
            if (bean.getContent().getContent().getPlayers() != null
                    && bean.getContent().getContent().getPlayers().size() > 0) {
                if (sweepScores != null) {
                    sweepScores.clear();
                    sweepScores.addAll(bean.getContent().getContent().getPlayers());
                }
                syncScoresToCallBeans();
                roomDataModel.getCallBeanList().setValue(videoFragment.getResetCallBean());
            }
        }
    }

    /**
     * 把扫码积分数据同步到callBeans
     */
    public final void syncScoresToCallBeans() {
        // Does nothing if either list is null or empty. Example: call beans with uids A and B,
        // scored with [B:30, C:5], give B integral 30 and leave A's previous integral unchanged.
        if (callBeans != null && callBeans.size() > 0
                && sweepScores != null && sweepScores.size() > 0) {
            for (MultiCallBean bean : callBeans) {
                // Each call bean scans the score list, so the work grows with the product of both
                // list sizes; call beans with no user or an empty uid never match.
                for (SweepUserScoreBean sweepScore : sweepScores) {
                    if (bean.getMultiUserBean() != null
                            && !TextUtils.isEmpty(bean.getMultiUserBean().getUid())
                            && bean.getMultiUserBean().getUid().equals(sweepScore.getUid())) {
                        bean.getMultiUserBean().setIntegral(sweepScore.getIntegral());
                        // Stops at the first score with a matching uid, so if a uid appears twice
                        // in the scores, only its first entry is used.
                        break;
                    }
                }
            }
        }
    }
    
}
