/*
 * Plays gift Lottie animations on two overlapping views, queueing incoming gifts and handing the
 * next one to whichever view is free. addGift converts a Gift into a GiftInfo and appends it to
 * pendingGifts; dispatchNextGift offers the head of the queue to each idle slot (gift1 and gift2
 * mark a slot as busy), and scheduleGift loads the animation URL after a 100 ms delay.
 * Composition-loaded listeners start playback, while animation-end and load-failure listeners free
 * the slot and dispatch again, so the queue drains through chained callbacks. Below API 23,
 * addGift, clearAllGift, onDestroy and inflateViews return early.
 */
package cn.v6.garnetro.widgets;

import android.animation.Animator;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;

import cn.v6.giftanim.bean.GiftInfo;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.airbnb.lottie.RenderMode;
import com.v6lottie.LottieUtlis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultilayerLottieView {

    /**
     * When the queue is full, addGift drops the oldest entry: a sixth waiting gift removes index 0
     * before it is appended.
     */
    private static final int MAX_PENDING_COUNT = 5; // 最多队列中缓存五个待播放动画
    /**
     * A getNum() of 25 is capped to 10, which scheduleGift turns into a Lottie repeat count of 9,
     * so the animation plays 10 times in total.
     */
    private static final int MAX_REPEAT_COUNT = 10;//动画重复次数

    public LottieAnimationView lottieView1;
    public LottieAnimationView lottieView2;

    /**
     * Slot state: non-null means the slot holds a gift being scheduled or played. hideView and the
     * failure paths reset it to null so playGift can refill the slot.
     */
    public GiftInfo gift1;
    public GiftInfo gift2;

    /**
     * Read and changed from addGift and from animation and load-failure callbacks.
     */
    public List<GiftInfo> pendingGifts = Collections.synchronizedList(new ArrayList(MAX_PENDING_COUNT));

    /**
     * Set in inflateViews according to whether LottieUtlis accepted a failure listener for each
     * view; scheduleGift loads a URL only when both are true.
     */
    public boolean view1Ready;
    public boolean view2Ready;

    public Animator.AnimatorListener listener1;
    public Animator.AnimatorListener listener2;

    public MultilayerLottieView(@NonNull Context context, ViewStub viewStub) {
        inflateViews(viewStub);
    }

    public void addGift(Gift gift) {
        if (isLowApiLevel()) {
            return;
        }
        if (gift == null) {
            return;
        }
        GiftInfo giftInfo = new GiftInfo(gift.getId());
        giftInfo.setLottieJson(gift.getLottieJsonPath());
        giftInfo.setLottieImages(gift.getLottieImagesPath());
        //礼物重复播放次数
        int repeat = gift.getNum();
        if (repeat > MAX_REPEAT_COUNT) {
            repeat = MAX_REPEAT_COUNT;
        }
        giftInfo.setRepeat(repeat);
        giftInfo.setBgPic(gift.getBgPic());
        giftInfo.setPropMsg(gift.getPropMsg());
        giftInfo.setPropType(gift.getPropType());
        giftInfo.setToName(gift.getToName());
        giftInfo.setByName(gift.getByName());
        giftInfo.setLottieUrl(gift.getLottieUrl());
        if (pendingGifts.size() >= MAX_PENDING_COUNT) {
            pendingGifts.remove(0);
        }
        pendingGifts.add(giftInfo);
        // Dispatching at once lets an idle slot take the gift; if both slots are busy, the gift
        // waits for an end or failure callback.
        dispatchNextGift();
    }

    /**
     * 停止所有动画，并清空队列
     */
    public void clearAllGift() {
        // The queue is emptied before the API check, so it is cleared even where no view was
        // inflated.
        pendingGifts.clear();
        if (isLowApiLevel()) {
            return;
        }
        if (null != lottieView1) {
            lottieView1.cancelAnimation();
        }
        if (null != lottieView2) {
            lottieView2.cancelAnimation();
        }
        // hideView also resets gift1 and gift2, so both slots accept the next gift that is added.
        hideView(lottieView1);
        hideView(lottieView2);
    }

    /**
     * Tries slot 1 and then slot 2; playGift removes from the queue only for an empty slot, so at
     * most two gifts leave the queue per call.
     */
    public final void dispatchNextGift() {
        if (pendingGifts == null || pendingGifts.isEmpty()) {
            return;
        }
        playGift(lottieView1);
        playGift(lottieView2);
    }

    /**
     * A true result means the gift is skipped rather than played: scheduleGift then frees the slot
     * and moves on. In portrait, a slot is skipped only when its view is missing or its gift has
     * already been cleared, and an index other than 1 or 2 is always skipped.
     */
    public final boolean canPlay(int index) {
        if (!isPortrait()) {
            return true;//横屏时不播放
        }

        switch (index) {
            case 1:
                return lottieView1 == null || gift1 == null;
            case 2:
                return lottieView2 == null || gift2 == null;
            default:
                return true;
        }
    }

    public final boolean isLowApiLevel() {
        return Build.VERSION.SDK_INT < 23;
    }

    /**
     * Hides the view by alpha, so it keeps its place in the layout, and frees the slot that
     * matches the view; any other view leaves both slots untouched.
     */
    public final void hideView(LottieAnimationView lottieView) {
        if (null != lottieView) {
            lottieView.setAlpha(0f);
        }
        if (lottieView == lottieView1) {
            gift1 = null;
        } else if (lottieView == lottieView2) {
            gift2 = null;
        }
    }

    /**
     * Only detaches the listeners, and only when they were created; running animations are not
     * cancelled here.
     */
    public void onDestroy() {
        if (isLowApiLevel()) {
            return;
        }
        if (null != lottieView1) {
            if (null != listener1) {
                lottieView1.removeAnimatorListener(listener1);
                lottieView1.removeAllLottieOnCompositionLoadedListener();
            }
        }
        if (null != lottieView2) {
            if (null != listener2) {
                lottieView2.removeAnimatorListener(listener2);
                lottieView2.removeAllLottieOnCompositionLoadedListener();
            }
        }
    }

    public final void inflateViews(ViewStub viewStub) {
        if (isLowApiLevel()) {
            return;
        }
        // Makes a second call a no-op, so the stub is inflated at most once.
        if (null != lottieView1) {
            return;
        }
        View view = viewStub.inflate();
        lottieView1 = view.findViewById(R.id.lottie_gift_view1);
        lottieView1.setRenderMode(RenderMode.AUTOMATIC);
        lottieView2 = view.findViewById(R.id.lottie_gift_view2);
        lottieView2.setRenderMode(RenderMode.AUTOMATIC);
        // Start makes view 1 opaque; end hides it, frees slot 1 and pulls the next gift, which is
        // what keeps the queue moving.
        listener1 = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                showView(lottieView1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideView(lottieView1);
                dispatchNextGift();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
        listener2 = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                showView(lottieView2);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hideView(lottieView2);
                dispatchNextGift();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        };
        lottieView1.addAnimatorListener(listener1);
        lottieView2.addAnimatorListener(listener2);
        // A failed load frees slot 1 and dispatches again, so one bad gift does not stall the
        // queue; the gift id is logged on the UI thread only when GiftJsonParser knows that id.
        // Playback starts from the composition-loaded listener, not from scheduleGift.
        if (LottieUtlis.setLottieFailListener(lottieView1, new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable throwable) {
                if (gift1 != null) {
                    String giftId = gift1.getGiftId();
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            if (GiftJsonParser.getInstance().getGiftBeanById(giftId) != null) {
                                LogUtils.eToFile("giftStatic", String.format("MultilayerLottieView load failed giftId:%s", giftId));
                            }
                        }
                    });
                }
                gift1 = null;
                dispatchNextGift();
            }
        })) {
            view1Ready = true;
            lottieView1.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    lottieView1.playAnimation();
                }
            });
        } else {
            // If the failure listener cannot be set, scheduleGift never loads any URL, for either
            // slot, because it requires both ready flags.
            view1Ready = false;
        }
        // Same failure wiring and playback start for slot 2.
        if (LottieUtlis.setLottieFailListener(lottieView2, new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable throwable) {
                if (gift2 != null) {
                    String giftId = gift2.getGiftId();
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                        @Override
                        public void doOnUIThread() {
                            if (GiftJsonParser.getInstance().getGiftBeanById(giftId) != null) {
                                LogUtils.eToFile("giftStatic", String.format("MultilayerLottieView lottieFailListener load failed giftId:%s", giftId));
                            }
                        }
                    });
                }
                gift2 = null;
                dispatchNextGift();
            }
        })) {
            view2Ready = true;
            lottieView2.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    lottieView2.playAnimation();
                }
            });
        } else {
            view2Ready = false;
        }
    }

    public final boolean isPortrait() {
        // Portrait means width smaller than height, so a square screen counts as landscape.
        return DensityUtil.getScreenWidth() < DensityUtil.getScreenHeight();
    }

    /**
     * Fills only the slot that belongs to the given view and only when it is empty: with gift1
     * busy, a call for lottieView1 does nothing.
     */
    public final void playGift(LottieAnimationView lottieAnimationView) {
        if (!pendingGifts.isEmpty()) {
            if (gift1 == null && lottieAnimationView == lottieView1) {
                gift1 = pendingGifts.remove(0);
                scheduleGift(1);
            } else if (gift2 == null && lottieAnimationView == lottieView2) {
                gift2 = pendingGifts.remove(0);
                scheduleGift(2);
            }
        }
    }

    public final void showView(LottieAnimationView lottieView) {
        if (null != lottieView) {
            lottieView.setAlpha(1f);
        }
    }

    /**
     * A gift skipped by canPlay frees its slot and dispatches again at once, so a run of skipped
     * gifts drains the queue through nested calls. Otherwise the load is posted 100 ms later
     * through lottieView1 for both slots.
     */
    public final void scheduleGift(final int giftSlot) {
        if (canPlay(giftSlot)) {
            if (giftSlot == 1) {
                gift1 = null;
            } else {
                gift2 = null;
            }
            dispatchNextGift();
            return;
        }
        lottieView1.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    GiftInfo info = null;
                    LottieAnimationView lottieView = null;
                    // The slot is read again when the runnable runs, so a gift cleared in the
                    // meantime leaves info null and ends in the catch below.
                    switch (giftSlot) {
                        case 1:
                            info = gift1;
                            lottieView = lottieView1;
                            break;
                        case 2:
                            info = gift2;
                            lottieView = lottieView2;
                            break;
                    }
                    lottieView.setColorFilter(null);
                    // Lottie's repeat count does not include the first play: repeat 3 gives a
                    // count of 2, and 0 or a negative value gives 0, a single play.
                    int repeat = info.getRepeat() - 1;
                    if (repeat <= 0) {
                        repeat = 0;
                    }
                    lottieView.setRepeatCount(repeat);
                    if (view1Ready && view2Ready) {
                        // A false return frees the slot and tries the next gift; on success,
                        // playback waits for the composition-loaded listener.
                        if (!LottieUtlis.loadUrl(lottieView, info.getLottieUrl())) {
                            if (giftSlot == 1) {
                                gift1 = null;
                            } else {
                                gift2 = null;
                            }
                            dispatchNextGift();
                        }
                    }
                } catch (Exception e) {
                    // The slot is not reset here, so a gift that fails with a non-null slot keeps
                    // that slot busy.
                    e.printStackTrace();
                    dispatchNextGift();
                }
            }
        }, 100);
    }
}
