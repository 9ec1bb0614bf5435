/*
 * Shows the privacy consent dialog and blocks both the back key and outside taps, so the user must
 * agree or disagree. The body text from resources gets two clickable, coloured spans that open the
 * user agreement and the privacy policy. Agreeing stores a local flag, closes the dialog, calls
 * the listener and posts a privacy-agreed event. Disagreeing only closes the dialog and calls the
 * listener. An optional data bean replaces the title, shows extra update text and hides the
 * background layout.
 */
package cn.v6.garnetro.dialog.hall;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.PrivacyDataBean;
import cn.v6.garnetro.v6library.event.PrivacyAgreedEvent;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LocalKVDataStore;
import cn.v6.garnetro.v6library.utils.StatusUtils;

import com.bytedance.applog.tracker.Tracker;
import com.common.bus.V6RxBus;

public class PrivacyPolicyDialog extends AutoDismissDialog {

    public OnOperateListener listener;
    public PrivacyDataBean privacyData;

    /**
     * Used when there is no update data. It takes a fully transparent style, and privacyData stays
     * null, so onCreate keeps the default title and hides the update text.
     */
    public PrivacyPolicyDialog(Activity context, OnOperateListener listener) {
        super(context, R.style.dialog_full_Transparent);
        this.listener = listener;
        setCanceledOnTouchOutside(false);
    }
    /**
     * Used for a policy update. A non-null privacyData makes onCreate apply its title and text and
     * hide layout_bg.
     */
    public PrivacyPolicyDialog(Activity context, OnOperateListener listener,PrivacyDataBean privacyData) {
        super(context, R.style.Theme_dialog);
        this.listener = listener;
        this.privacyData = privacyData;
        setCanceledOnTouchOutside(false);
    }

    /**
     * Left empty so the back key cannot close the dialog without an answer.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getWindow() != null){
            StatusUtils.setTransparentBar(getWindow());
        }

        setContentView(R.layout.dialog_privacy_policy);
        TextView tvContent = findViewById(R.id.tv_content);
        String content = getContext().getResources().getString(R.string.privacy_policy_content);
        // Each marker phrase is located in the resource text. indexOf returns -1 when a phrase is
        // absent, and the checks below then skip that span.
        int userStart = content.indexOf("\u300a\u7528\u6237\u534f\u8bae\u300b");
        int privacyStart = content.indexOf("\u300a\u9690\u79c1\u653f\u7b56\u300b");

        int titleColor = Color.parseColor("#FF4D78");


        SpannableString spannableString = new SpannableString(content);
        ClickableSpan userProtocolSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Tracker.onClick(widget);
                Context context = getContext();
                // The dialog's context is unwrapped only one level. The link opens only if that
                // base context is an Activity, and otherwise the tap does nothing.
                if (context instanceof ContextWrapper){
                    ContextWrapper aContext = (ContextWrapper)context;
                    if (aContext.getBaseContext() instanceof Activity) {
                        IntentUtils.openUserAgreement((Activity) aContext.getBaseContext());
                    }
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Paints the link in the shared accent colour without the default underline.
                ds.setColor(titleColor);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Tracker.onClick(widget);
                Context context = getContext();
                if (context instanceof ContextWrapper){
                    ContextWrapper aContext = (ContextWrapper)context;
                    if (aContext.getBaseContext() instanceof Activity) {

                        IntentUtils.openPrivacyPolicy((Activity) aContext.getBaseContext());
                    }
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(titleColor);
                ds.setUnderlineText(false);
            }
        };
        if (userStart >= 0) {
            // The span covers the six characters starting at the found index. This assumes the
            // marker phrase is exactly six characters long.
            spannableString.setSpan(userProtocolSpan, userStart, userStart + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (privacyStart >= 0) {
            spannableString.setSpan(privacySpan, privacyStart, privacyStart + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvContent.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.tv_disagree).setOnClickListener(this::onDisagreeClick);
        findViewById(R.id.tv_agree).setOnClickListener(this::onAgreeClick);
        TextView updateContent = findViewById(R.id.tv_update_content);
        // The update text starts hidden and is shown only if privacyData carries non-empty text.
        updateContent.setVisibility(View.GONE);
        if(privacyData != null){
            if(!TextUtils.isEmpty(privacyData.getTitle())){
                ((TextView)findViewById(R.id.tv_title)).setText(privacyData.getTitle());
            }
            if(!TextUtils.isEmpty(privacyData.getText())){
                updateContent.setText(privacyData.getText());
                updateContent.setVisibility(View.VISIBLE);
            }
            findViewById(R.id.layout_bg).setVisibility(View.GONE);
        }


    }


    private void onAgreeClick(View v){
        Tracker.onClick(v);
        // Stores false under "show_privacy_policy" before dismissing. Disagreeing never writes
        // this key.
        LocalKVDataStore.put("show_privacy_policy", false);
        dismiss();
        if (listener != null){
            listener.onAgree();
        }
        // Only agreement posts PrivacyAgreedEvent. The disagree path below notifies the listener
        // alone.
        V6RxBus.INSTANCE.postEvent(new PrivacyAgreedEvent());
    }
    private void onDisagreeClick(View v){
        Tracker.onClick(v);
        dismiss();
        if (listener != null){
            listener.onDisagree();
        }
    }

    /**
     * Callbacks run after the dialog has already been dismissed. onAgree fires only after the
     * stored flag has been written.
     */
    public interface OnOperateListener{
        void onAgree();
        void onDisagree();
    }
}
