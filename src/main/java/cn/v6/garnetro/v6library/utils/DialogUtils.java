/*
 * Builds the app's standard AlertDialog variants and custom-view dialogs for one context. Instance
 * methods pass each dialog through track, which keeps it in the dialogs list. When a
 * LifecycleOwner is supplied, its ON_DESTROY dismisses every tracked dialog still showing and
 * clears the list. Button clicks reach DialogListener.positive or negative with the caller's id,
 * and where a cancel listener is set, cancellation reaches onBackPressed. The static factories
 * build dialogs that are not tracked.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用对话框：提示、确认、带勾选框的确认、邀请等。按钮回调到 DialogListener，并带回创建时的 id。
 * 传入 LifecycleOwner 时，它销毁时关闭这里创建的对话框。
 */
public class DialogUtils {

    /**
     * Callbacks receive the id given at creation, so one listener can tell several dialogs apart.
     * Only onBackPressed has a default, empty body.
     */
    public interface DialogListener {
        void positive(int id);

        void negative(int id);

        /**
         * 对话框被返回键关闭
         */
        default void onBackPressed() {
        }
    }

    /**
     * 勾选框状态变化
     */
    public interface CheckedChangeListener {
        void onCheckedChanged(boolean checked);
    }

    private final Context context;
    /**
     * Every dialog made by an instance method is held here until the lifecycle owner is destroyed.
     * Without an owner, nothing empties this list.
     */
    private final List<Dialog> dialogs = new ArrayList<>();

    public DialogUtils(Context context) {
        this(context, null);
    }

    public DialogUtils(Context context, LifecycleOwner lifecycleOwner) {
        this.context = context;
        if (lifecycleOwner != null) {
            // The observer removes itself before cleaning up, so the cleanup runs once. Only
            // dialogs still showing are dismissed, and then all references are dropped.
            lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        for (Dialog dialog : dialogs) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                        dialogs.clear();
                    }
                }
            });
        }
    }

    private Dialog track(Dialog dialog) {
        dialogs.add(dialog);
        return dialog;
    }

    /**
     * A null or empty title or message is not set on the builder at all.
     */
    private static AlertDialog.Builder builder(Context context, String title, CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        return builder;
    }

    /**
     * With a null listener the button only closes the dialog, because AlertDialog buttons dismiss
     * the dialog after their click callback either way.
     */
    private static DialogInterface.OnClickListener positive(final DialogListener listener, final int id) {
        return (dialog, which) -> {
            if (listener != null) {
                listener.positive(id);
            }
        };
    }

    private static DialogInterface.OnClickListener negative(final DialogListener listener, final int id) {
        return (dialog, which) -> {
            if (listener != null) {
                listener.negative(id);
            }
        };
    }

    /**
     * Fires on cancellation, such as the back key. Dismissing through a button is not a
     * cancellation and does not reach this.
     */
    private static DialogInterface.OnCancelListener cancel(final DialogListener listener) {
        return dialog -> {
            if (listener != null) {
                listener.onBackPressed();
            }
        };
    }

    /**
     * 只有“确定”的提示框
     */
    public Dialog createDiaglog(String content) {
        // A null title and a null listener mean the OK button only closes the dialog.
        return createDiaglog(content, null, null);
    }

    public Dialog createDiaglog(String content, String title) {
        return createDiaglog(content, title, null);
    }

    /**
     * The OK button always reports id 0.
     */
    public Dialog createDiaglog(String content, String title, DialogListener listener) {
        return track(builder(context, title, content)
                .setPositiveButton(android.R.string.ok, positive(listener, 0))
                .setOnCancelListener(cancel(listener))
                .create());
    }

    /**
     * “取消”“确定”两个按钮的确认框
     */
    public Dialog createConfirmDialog(int id, String content, DialogListener listener) {
        // The button labels are the platform cancel and ok strings, resolved through this
        // context's resources.
        return createConfirmDialog(id, null, content,
                context.getString(android.R.string.cancel), context.getString(android.R.string.ok), listener);
    }

    public Dialog createConfirmDialog(int id, String title, String content, String negativeText, String positiveText,
                                      DialogListener listener) {
        return track(builder(context, title, content)
                .setNegativeButton(negativeText, negative(listener, id))
                .setPositiveButton(positiveText, positive(listener, id))
                .setOnCancelListener(cancel(listener))
                .create());
    }

    /**
     * 两个按钮的确认框, 按钮交回对话框本身: 确定 onDismiss, 取消 onCancle
     */
    public Dialog createConfirmDialog(int id, String title, String content, String negativeText, String positiveText,
                                      cn.v6.garnetro.listener.OnCustomDialogListener listener) {
        // A one-element array lets the click lambdas refer to the dialog, which is assigned only
        // after create returns. Clicks happen later, so dialog[0] is set by then. The lambdas call
        // listener directly, so it must not be null. No cancel listener is set on this variant.
        final Dialog[] dialog = new Dialog[1];
        dialog[0] = track(builder(context, title, content)
                .setNegativeButton(negativeText, (d, which) -> listener.onCancle(dialog[0]))
                .setPositiveButton(positiveText, (d, which) -> listener.onDismiss(dialog[0]))
                .create());
        return dialog[0];
    }

    /**
     * 没有标题的确认框 (提醒类), 两个按钮
     */
    public Dialog createVerticalConfirmDialogForNotify(int id, String content, String negativeText, String positiveText,
                                                       DialogListener listener) {
        return createConfirmDialog(id, null, content, negativeText, positiveText, listener);
    }

    /**
     * 语音连麦的确认框: “取消”“确定”
     */
    public Dialog createVoiceConnDiaglog(String content, DialogListener listener) {
        // Uses id 0 and no title.
        return createConfirmDialog(0, content, listener);
    }

    /**
     * 一个按钮的确认框
     */
    public Dialog createConfirmDialogs(int id, String title, String content, String positiveText, DialogListener listener) {
        // No cancel listener is set, so back closes this dialog without notifying the listener.
        return track(builder(context, title, content)
                .setPositiveButton(positiveText, positive(listener, id))
                .create());
    }

    /**
     * 内容左对齐、两个按钮、返回键不能关闭的对话框（如升级提示）
     */
    public Dialog createLeftMessageWithTwoButtonsInvalidBack(int id, String title, String content, String negativeText,
                                                             String positiveText, DialogListener listener) {
        TextView message = messageView(content);
        // START replaces the centring that messageView applies.
        message.setGravity(Gravity.START);
        AlertDialog dialog = builder(context, title, null)
                .setView(message)
                .setNegativeButton(negativeText, negative(listener, id))
                .setPositiveButton(positiveText, positive(listener, id))
                .setCancelable(false)
                .create();
        // Returning true for the back key consumes it on both key down and key up, so back never
        // reaches the dialog's own handling.
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        dialog.setCanceledOnTouchOutside(false);
        return track(dialog);
    }

    /**
     * 带“不再提示”勾选框的确认框，勾选框初始为选中
     */
    public Dialog createLeftMessageWithTwoButtonsContainCheckboxTrue(int id, String content, String negativeText,
                                                                     String positiveText, String checkText, int checkBoxBg,
                                                                     DialogListener listener,
                                                                     CheckedChangeListener checkedChangeListener) {
        return createCheckDialog(id, content, negativeText, positiveText, checkText, checkBoxBg, listener, checkedChangeListener);
    }

    /**
     * 送礼前的确认：三行说明，带勾选框
     */
    public Dialog createDialogBeforeGiftSend(int id, String line1, String line2, String line3, String negativeText,
                                             String positiveText, String checkText, int checkBoxBg,
                                             DialogListener listener, CheckedChangeListener checkedChangeListener) {
        // Joins the non-empty lines with newlines. For example, "a", null and "c" give "a" and "c"
        // on two lines, and three empty lines give an empty message.
        StringBuilder content = new StringBuilder();
        for (String line : new String[]{line1, line2, line3}) {
            if (!TextUtils.isEmpty(line)) {
                if (content.length() > 0) {
                    content.append('\n');
                }
                content.append(line);
            }
        }
        return createCheckDialog(id, content.toString(), negativeText, positiveText, checkText, checkBoxBg, listener,
                checkedChangeListener);
    }

    private Dialog createCheckDialog(int id, String content, String negativeText, String positiveText, String checkText,
                                     int checkBoxBg, DialogListener listener,
                                     final CheckedChangeListener checkedChangeListener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 20dp of padding on the left, top and right, with none at the bottom.
        int padding = DensityUtil.dip2px(20);
        layout.setPadding(padding, padding, padding, 0);
        TextView message = new TextView(context);
        message.setText(content);
        message.setTextColor(Color.parseColor("#333333"));
        layout.addView(message);
        CheckBox checkBox = new CheckBox(context);
        checkBox.setText(checkText);
        // Starts checked, and the listener is attached afterwards, so it fires only on later
        // changes. Callers must assume checked until told otherwise.
        checkBox.setChecked(true);
        if (checkBoxBg != 0) {
            // 0 keeps the platform check-box drawable.
            checkBox.setButtonDrawable(checkBoxBg);
        }
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(isChecked);
            }
        });
        layout.addView(checkBox);
        // Built with no title and no cancel listener.
        return track(new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton(negativeText, negative(listener, id))
                .setPositiveButton(positiveText, positive(listener, id))
                .create());
    }

    /**
     * 下载进度提示：两个按钮（后台下载 / 取消）
     */
    public ImprovedDownloadDialog createDownloadDialogTwoBtn(int id, String content, String positiveText, String negativeText,
                                                            DialogListener listener) {
        // Tracking the dialog means the owner's destruction closes the download dialog as well.
        ImprovedDownloadDialog dialog = new ImprovedDownloadDialog(context, id, content, positiveText, negativeText, listener);
        track(dialog);
        return dialog;
    }

    /**
     * 房间 90 秒停留邀请：留下 / 离开
     */
    public Dialog createInvite90sDialog(int id, DialogListener listener) {
        return track(builder(context, null, "主播正在热情直播中，再看一会儿吧~")
                .setNegativeButton("残忍离开", negative(listener, id))
                .setPositiveButton("再看看", positive(listener, id))
                .create());
    }

    /**
     * 离开房间前邀请关注主播（显示主播头像）
     */
    public Dialog createInviteFavDialog(int id, String picUser, DialogListener listener) {
        // The avatar sits above the text, and the dialog has no title.
        return track(new AlertDialog.Builder(context)
                .setView(pictureView("关注主播，不错过每一次直播", picUser))
                .setNegativeButton("直接离开", negative(listener, id))
                .setPositiveButton("关注并离开", positive(listener, id))
                .create());
    }

    /**
     * 缘分房间邀请：用户与主播头像、标题与说明
     */
    public Dialog createInviteFuliDialog(int id, String title, String msg, String userPic, String anchorPic,
                                         DialogListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout pics = new LinearLayout(context);
        pics.setGravity(Gravity.CENTER);
        // Both avatars sit side by side and centred, above the message.
        pics.addView(avatar(userPic));
        pics.addView(avatar(anchorPic));
        layout.addView(pics);
        layout.addView(messageView(msg));
        return track(builder(context, title, null)
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, negative(listener, id))
                .setPositiveButton("去看看", positive(listener, id))
                .create());
    }

    /**
     * 领取奖励提示：奖励图标与数量
     */
    public Dialog createInviteLingquDialog(int id, String icon, String num, DialogListener listener) {
        // num follows an x, so 5 shows as x5. There is a single button.
        return track(new AlertDialog.Builder(context)
                .setView(pictureView("恭喜获得 x" + num, icon))
                .setPositiveButton("领取", positive(listener, id))
                .create());
    }

    private LinearLayout pictureView(String text, String picUrl) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(avatar(picUrl));
        layout.addView(messageView(text));
        return layout;
    }

    private SimpleDraweeView avatar(String url) {
        SimpleDraweeView view = new SimpleDraweeView(context);
        // A 60dp square. At density 3 that is 180px, with 30px side margins and a 60px top margin.
        int size = DensityUtil.dip2px(60);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(size / 6, size / 3, size / 6, 0);
        view.setLayoutParams(params);
        // An empty URL leaves the view blank instead of parsing an empty Uri.
        if (!TextUtils.isEmpty(url)) {
            view.setImageURI(Uri.parse(url));
        }
        return view;
    }

    private TextView messageView(String content) {
        TextView message = new TextView(context);
        int padding = DensityUtil.dip2px(20);
        message.setPadding(padding, padding, padding, 0);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(Color.parseColor("#333333"));
        message.setText(content);
        // Full width, so the centred gravity applies across the whole dialog.
        message.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return message;
    }

    /**
     * 无标题的两按钮提示
     */
    public static Dialog createNotificationDialogNoTitle(Context context, String content, String negativeText,
                                                         String positiveText, DialogListener listener) {
        // Static and untracked: no lifecycle owner closes this dialog, and both buttons report id
        // 0.
        return builder(context, null, content)
                .setNegativeButton(negativeText, negative(listener, 0))
                .setPositiveButton(positiveText, positive(listener, 0))
                .create();
    }

    /**
     * 转圈的加载框
     */
    public static Dialog createProgressDialog(Context context) {
        // A plain Dialog holding only a spinner with 16dp padding. Touching outside does not close
        // it, but the back key still cancels it.
        Dialog dialog = new Dialog(context);
        ProgressBar progressBar = new ProgressBar(context);
        int padding = DensityUtil.dip2px(16);
        progressBar.setPadding(padding, padding, padding, padding);
        dialog.setContentView(progressBar);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 输入框对话框
     */
    public static EditDialog createEditDialog(Context context, EditDialog.Callback callback) {
        // Untracked, so closing this dialog is left to the caller.
        return new EditDialog(context, callback);
    }
}
