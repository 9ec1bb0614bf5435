/*
 * Builds its layout in code and fetches the lover info each time show() runs. The reply fills the
 * avatar and text; an error shows a toast and closes the dialog. The request's observer is kept in
 * a field so that dismiss() can cancel it.
 */
package cn.v6.multivideo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.multivideo.bean.MultiLoverInfoBean;
import cn.v6.multivideo.request.MultiLoverDialogRequest;

/**
 * 恋人证书: 用户 uid 的恋人(头像、昵称)和关系的到期时间, 打开时从服务端读取.
 */
public class MultiCertificateLoversDialog extends Dialog {

    private final String uid;
    private final V6ImageView avatar;
    private final TextView text;
    /**
     * Non-null only between show() and dismiss(); each show() creates a new one.
     */
    private ObserverCancelableImpl<MultiLoverInfoBean> observer;

    public MultiCertificateLoversDialog(Activity activity, String uid) {
        super(activity);
        this.uid = uid;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setBackgroundColor(Color.WHITE);
        int padding = DensityUtil.dip2px(16);
        layout.setPadding(padding, padding, padding, padding);
        avatar = new V6ImageView(activity);
        layout.addView(avatar, new LinearLayout.LayoutParams(DensityUtil.dip2px(64), DensityUtil.dip2px(64)));
        text = new TextView(activity);
        text.setTextColor(activity.getResources().getColor(R.color.usercard2_text));
        layout.addView(text);
        setContentView(layout);
    }

    @Override
    public void show() {
        // super.show() comes first, so the dialog appears with an empty avatar and text while the
        // request runs.
        super.show();
        observer = new ObserverCancelableImpl<>(new RetrofitCallBack<MultiLoverInfoBean>() {
            @Override
            public void onSucceed(MultiLoverInfoBean bean) {
                // A null bean or an empty uid means the user has no lover: the text shows the
                // "none" string and the avatar is left unset.
                if (bean == null || TextUtils.isEmpty(bean.getUid())) {
                    text.setText(R.string.usercard2_lover_none);
                    return;
                }
                V6ImageLoader.getInstance().displayFromUrl(avatar, bean.getPicuser());
                // The format string takes the alias and the end time as its two arguments, in that
                // order.
                text.setText(getContext().getString(R.string.usercard2_lover, bean.getAlias(), bean.getEndTime()));
            }

            @Override
            public void error(Throwable throwable) {
                // Transport failures show a fixed message and close the dialog, which also cancels
                // and clears the observer.
                ToastUtils.showToast("网络异常，请稍后重试");
                dismiss();
            }

            @Override
            public void handleErrorInfo(String flag, String content) {
                ToastUtils.showToast(content);
                dismiss();
            }
        });
        // The observer is stored before the request starts, so a dismiss at any later point finds
        // it to cancel.
        new MultiLoverDialogRequest().getLoverInfo(uid, observer);
    }

    @Override
    public void dismiss() {
        // The null check covers a dismiss before any show(). Clearing the field keeps a second
        // dismiss from cancelling again.
        if (observer != null) {
            observer.cancel();
            observer = null;
        }
        super.dismiss();
    }
}
