/*
 * Countdown dialog for a group welfare. It shows the welfare's alias, gift title and count, the
 * sender's picture, the gift image, and a button labelled with the remaining time. A HandlerThread
 * started in the constructor runs a one-second loop that decrements ltm in the shared welfareInfo,
 * pushes the new label to the UI thread, and closes the dialog when ltm reaches zero. Tapping the
 * button sends a join request unless isPlay is "1". dismiss quits the thread, which stops the
 * loop.
 */
package cn.v6.im6moudle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.bean.GroupWelfareInfoBean;
import cn.v6.im6moudle.request.IMGroupJoinWelfareRequest;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.bytedance.applog.tracker.Tracker;
import com.common.base.image.V6ImageView;
import com.example.im6moudle.R;

/**
 * description: 等待倒计时弹窗
 */
public class IM6WelfareWaitDialog extends Dialog {
    public String welfareId;
    public TextView countdownView;
    /**
     * Changed in place: the countdown writes ltm back into this bean, so the caller's object sees
     * the decreasing value.
     */
    public GroupWelfareInfoBean welfareInfo;
    /**
     * Becomes null after dismiss, so a second dismiss does not quit it again.
     */
    public HandlerThread countdownThread;
    public Handler countdownHandler;

    public IM6WelfareWaitDialog(@NonNull Context context, String welfareId, GroupWelfareInfoBean welfareInfo) {
        super(context, R.style.Theme_dialog);
        this.welfareId = welfareId;
        this.welfareInfo = welfareInfo;
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.drawable.bg_transparent);
        }

        // A dedicated thread keeps the one-second waits off the main thread; getLooper waits until
        // the started thread's looper is ready.
        countdownThread = new HandlerThread("welfare_cuntdown");
        countdownThread.start();
        countdownHandler = new Handler(countdownThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // ltm holds the remaining seconds as a string and is parsed on every tick, so a
                // non-numeric value throws here.
                int countdown = Integer.parseInt(welfareInfo.getLtm());
                // Trace from ltm "2": the first tick stores "1" and shows 00:01, the next stores
                // "0" and shows 00:00, and the third sees 0 and dismisses.
                if (countdown < 1) {
                    dismiss();
                } else {
                    welfareInfo.setLtm(String.valueOf(countdown - 1));
                    //更新 UI
                    updateCountdownText();
                    // 因为是倒计时秒，所以每隔 1 秒发送一次
                    countdownHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            countdownHandler.obtainMessage().sendToTarget();
                        }
                    }, 1000);
                }
            }
        };
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (countdownThread != null) {
            // Quitting the looper drops any pending delayed tick, so the loop stops once the
            // dialog is dismissed.
            countdownThread.quit();
            countdownThread = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_group_welfare_wait);
        V6ImageView siv_group_more = findViewById(R.id.siv_group_more);
        TextView tv_group_welfare_wait_title = findViewById(R.id.tv_group_welfare_wait_title);
        // The countdown label and the join button are the same view.
        countdownView = findViewById(R.id.btn_group_message_cancel);
        TextView tv_group_welfare_wait_num = findViewById(R.id.tv_group_welfare_wait_num);
        V6ImageView sdv_group_welfare_gift = findViewById(R.id.sdv_group_welfare_gift);

        // 设置 UI
        tv_group_welfare_wait_title.setText(welfareInfo.getAlias());
        // For example, title "Rose" with nums "5" shows "Rose x 5".
        tv_group_welfare_wait_num.setText(welfareInfo.getTitle() + " x " + welfareInfo.getNums());
        siv_group_more.setImageURI(welfareInfo.getPicuser());
        
        // The gift image is set only when the gift is found and has an spic with a non-empty img;
        // otherwise the view keeps its default.
        Gift gift = GiftJsonParser.getInstance().getGiftBeanById(welfareInfo.getItemId());
        if (gift != null && gift.getSpic() != null){
            String img = gift.getSpic().getImg();
            if (!TextUtils.isEmpty(img)){
                sdv_group_welfare_gift.setImageURI(gift.getSpic().getImg());
            }
        }

        // 开始倒计时
        countdownHandler.obtainMessage().sendToTarget();
        // 设置点击事件
        findViewById(R.id.btn_group_message_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // When isPlay is "1", the button shows the waiting label and taps send nothing;
                // otherwise each tap sends a join request.
                if (!"1".equals(welfareInfo.getIsPlay())) {
                    requestCreateWelfare();
                }
            }
        });
    }

    /**
     * 请求参与，正式创建福利
     */
    public final void requestCreateWelfare() {
        IMGroupJoinWelfareRequest request = new IMGroupJoinWelfareRequest();
        // Success toasts the server message and closes. A thrown error toasts the network error
        // text, and a server error toasts only a non-empty message. On failure the dialog stays open.
        request.toCreateWelfare(welfareId, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void error(Throwable e) {
                HandleErrorUtils.showSystemErrorMsgToast(e, "IM6WelfareWaitDialog");
            }

            @Override
            public void onSucceed(String message) {
                ToastUtils.showToast(message);
                dismiss();
            }

            @Override
            public void handleErrorInfo(String code, String errorMessage) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtils.showToast(errorMessage);
                }
            }
        }));
    }

    /**
     * 更新 UI
     */
    public final void updateCountdownText() {
        // Called from the countdown thread, so the view update is handed to the UI thread.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                if (countdownView != null) {
                    // Seconds become milliseconds and are formatted as mm:ss; for example, ltm
                    // "75" becomes 75000 ms, shown as "01:15".
                    String timeStr = TimeUtils.calculateTimeWithLong(Integer.parseInt(welfareInfo.getLtm()) * 1000L, "mm:ss");
                    boolean isWelfarePlay = "1".equals(welfareInfo.getIsPlay());
                    countdownView.setText(isWelfarePlay ? timeStr + " 等待开福利" : timeStr + " 立即参与");
                    // The isPlay state picks both the label suffix and which gradient background
                    // the button uses.
                    countdownView.setBackgroundResource(isWelfarePlay ? R.drawable.shape_99_ffb855_to_ffe78b_24dp_radius
                            : R.drawable.shape_ffb855_to_ffe78b_24dp_radius);
                }
            }
        });
    }
}
