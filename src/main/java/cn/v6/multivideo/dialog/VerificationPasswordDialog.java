/*
 * Builds a non-cancelable password dialog in code. Confirm checks the trimmed input, then sends it
 * with the anchor uid and the value from Provider.readEncpass to the room-password endpoint
 * through Retrofit and RxJava; a successful reply closes the dialog and calls onSuccess. Cancel
 * closes the dialog and calls cancel. setUid must run before confirm is pressed, because uid is
 * read only when the request is built.
 */
package cn.v6.multivideo.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.common.base.util.RxLifecycleUtilsKt;

import java.util.Map;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.CommonObserverV3;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 加了密码的直播间: 输入房间的密码, 服务器核对通过后可以进房 (onSuccess), 取消则不进 (cancel)
 */
public class VerificationPasswordDialog extends Dialog {

    /**
     * onSuccess follows a verified password and cancel follows the cancel button; each is called
     * after the dialog has closed.
     */
    public interface OnDialogListener {
        void onSuccess();

        void cancel();
    }

    /**
     * Retrofit interface for one GET on index.php: padapi names the server script, ruid the
     * anchor, pwd the typed password and encpass the value from Provider.readEncpass.
     */
    interface Api {
        @GET("index.php")
        Observable<HttpContentBean<Map<String, String>>> verify(@Query("padapi") String padapi, @Query("ruid") String ruid,
                                                              @Query("pwd") String pwd, @Query("encpass") String encpass);
    }

    private final LifecycleOwner lifecycleOwner;
    private final EditText passwordEdit;
    private OnDialogListener dialogListener;
    /**
     * Null until setUid runs; it is sent as the ruid query parameter.
     */
    private String uid;

    public VerificationPasswordDialog(BaseFragmentActivity activity, LifecycleOwner lifecycleOwner, ViewModelStoreOwner viewModelStoreOwner) {
        super(activity);
        this.lifecycleOwner = lifecycleOwner;
        // Not cancelable, so back presses and outside touches do nothing and only the two buttons
        // leave the dialog.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        layout.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(activity);
        title.setText("这是加密的直播间, 请输入房间密码");
        title.setTextColor(Color.BLACK);
        layout.addView(title);
        passwordEdit = new EditText(activity);
        layout.addView(passwordEdit);
        LinearLayout buttons = new LinearLayout(activity);
        // dismiss runs before cancel, so the listener sees the dialog already closed.
        buttons.addView(button("取消", () -> {
            dismiss();
            if (dialogListener != null) {
                dialogListener.cancel();
            }
        }));
        buttons.addView(button("确定", this::verify));
        layout.addView(buttons);
        setContentView(layout);
    }

    /**
     * Makes a plain text view act as a button; the Runnable runs on every click.
     */
    private TextView button(String text, Runnable onClick) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.rgb(0xFF, 0x4D, 0x78));
        button.setPadding(32, 16, 32, 16);
        button.setOnClickListener(v -> onClick.run());
        return button;
    }

    public void setDialogListener(OnDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /** 直播间主播的 uid */
    public void setUid(String uid) {
        this.uid = uid;
    }

    private void verify() {
        // Surrounding spaces are trimmed, so "  abc " is sent as "abc" and a password of spaces
        // alone counts as empty.
        String password = passwordEdit.getText().toString().trim();
        // An empty password shows a toast and sends no request, and the dialog stays open.
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast("请输入房间密码");
            return;
        }
        // Subscribes on the IO scheduler and delivers on the main thread, since the callback
        // touches the dialog. bindLifecycle ties the subscription to the owner given in the
        // constructor.
        RetrofitUtils.getRetrofitV3(UrlStrs.URL_MOBILE).create(Api.class)
                .verify("coop-mobile-verifyRoomPassword.php", uid, password, Provider.readEncpass())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.<HttpContentBean<Map<String, String>>>bindLifecycle(lifecycleOwner))
                .subscribe(new CommonObserverV3<Map<String, String>>() {
                    @Override
                    public void onSucceed(Map<String, String> content) {
                        // Only this success path closes the dialog in this class, so the dialog
                        // otherwise stays open for another attempt.
                        dismiss();
                        if (dialogListener != null) {
                            dialogListener.onSuccess();
                        }
                    }
                });
    }
}
