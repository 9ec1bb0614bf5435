/*
 * Shows a radio room's title and play introduction, either as an editable form when the auth bean
 * reports the user as compere, or as a read-only notice with optional tips. On submit, both fields
 * must be non-empty. Changed text is not saved here: it is posted as a RadioIntroChangedEvent with
 * status 0 on V6RxBus, and unchanged text simply goes back. The screen closes itself when a
 * RadioIntroChangedEvent with status 1 arrives for its holder id.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;

import cn.v6.garnetro.R;
import cn.v6.garnetro.event.RadioIntroChangedEvent;
import cn.v6.garnetro.v6library.bean.BaseAuthKeyBean;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bytedance.applog.tracker.Tracker;
import com.common.base.ui.BaseBindingActivity;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.RadioRoomInfoBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 电台 设置，公告，id
 */
@Route(path = "/garnetro/radio_setting_activity")
public class RadioSettingActivity extends BaseBindingActivity<ViewDataBinding> implements View.OnClickListener {

    public EditText contentEditText;
    public EditText titleEditText;
    public View submitButton;
    public View backButton;
    public RadioRoomInfoBean roomInfoBean;

    /**
     * Extra keys written by startSelf and read in onCreate.
     */
    public static final String RADIO_UID = "radio_uid";
    public static final String RADIO_AUTH_KEY_BEAN = "radio_auth_key_bean";
    public static final String RADIO_ROOM_INFO_BEAN = "radio_room_info_bean";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_setting);
        roomInfoBean = (RadioRoomInfoBean) getIntent().getSerializableExtra(RADIO_ROOM_INFO_BEAN);
        // A missing auth bean, or one that is not compere, leads to the read-only branch.
        BaseAuthKeyBean baseAuthKeyBean = (AuthKeyBean) getIntent().getSerializableExtra(RADIO_AUTH_KEY_BEAN);
        getIntent().getStringExtra(RADIO_UID);

        // Only an event with status 1 closes the screen; the subscription ends at ON_DESTROY.
        V6RxBus.INSTANCE.toObservable(getHolderId(), RadioIntroChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLifecycleUtilsKt.bindLifecycle(this, Lifecycle.Event.ON_DESTROY))
                .subscribe(this::onIntroChanged);

        findViewById(R.id.root_ll).setOnClickListener(this);
        titleEditText = findViewById(R.id.titleEt);
        submitButton = findViewById(R.id.btnSubmit);
        TextView contentTextView = findViewById(R.id.contentTv);
        TextView titleTextView = findViewById(R.id.titleTv);
        TextView tipsTextView = findViewById(R.id.tipsTv);
        TextView headTitleTextView = findViewById(R.id.title);

        backButton = findViewById(R.id.backIv);

        contentEditText = findViewById(R.id.contentEt);


        if (baseAuthKeyBean != null && baseAuthKeyBean.isRadioCompere()) {
            titleTextView.setVisibility(View.GONE);
            contentTextView.setVisibility(View.GONE);
            tipsTextView.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setOnClickListener(this);

            if(roomInfoBean != null){
                titleEditText.setText(roomInfoBean.getTitle());
                contentEditText.setText(roomInfoBean.getPlayIntro());
                // Puts the cursor at the end of the intro, or at 0 when it is null or empty, so
                // the index never exceeds the text length.
                contentEditText.setSelection(!TextUtils.isEmpty(roomInfoBean.getPlayIntro()) ? roomInfoBean.getPlayIntro().length() : 0);
            }
            headTitleTextView.setText(getResources().getString(R.string.radio_room_setting));
        } else {
            titleEditText.setVisibility(View.GONE);
            contentEditText.setVisibility(View.GONE);
            submitButton.setVisibility(View.GONE);

            if(roomInfoBean != null){
                // A null title or intro is shown as an empty string, because String.format would
                // otherwise print "null".
                titleTextView.setText(String.format("【房间标题】 %s", roomInfoBean.getTitle() == null ? "" : roomInfoBean.getTitle()));
                contentTextView.setText(String.format("【房间玩法介绍】 %s", roomInfoBean.getPlayIntro() == null ? "" : roomInfoBean.getPlayIntro()));
                String tips = roomInfoBean.getTips();
                // The tips line is hidden when tips are null or empty.
                if (TextUtils.isEmpty(tips)) {
                    tipsTextView.setVisibility(View.GONE);
                } else {
                    tipsTextView.setVisibility(View.VISIBLE);
                    tipsTextView.setText(String.format("【提示】 %s", tips));
                }
            }
            headTitleTextView.setText(getResources().getString(R.string.radio_room_notice));

        }

        backButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void onIntroChanged(RadioIntroChangedEvent e) throws Exception {
        if (e.getCurrentStatus() == 1) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        // Views are matched by identity; submit only gets this listener in compere mode.
        if (submitButton == view) {
            if (validateInput()) {
                if (isIntroChanged()) {
                    // Posts the trimmed text with status 0 and keeps the screen open until a
                    // status 1 event comes back.
                    RadioIntroChangedEvent e = new RadioIntroChangedEvent(0);
                    e.setTitle(titleEditText.getText().toString().trim());
                    e.setIntro(contentEditText.getText().toString().trim());
                    V6RxBus.INSTANCE.postEvent(e);
                } else {
                    onBackPressed();
                }
            }
        } else if (backButton == view) {
            onBackPressed();
        }
    }

    /**
     * True when there is no room info, or when either trimmed field differs from the stored value;
     * a null stored value always counts as changed. For example, a stored title "Night" and a
     * field " Night " compare equal after trimming.
     */
    public final boolean isIntroChanged() {

        return roomInfoBean == null ||
                !titleEditText.getText().toString().trim().equals(roomInfoBean.getTitle()) ||
                !contentEditText.getText().toString().trim().equals(roomInfoBean.getPlayIntro());
    }

    /**
     * The title is checked first, so at most one toast shows; text that is only whitespace counts
     * as empty.
     */
    public final boolean validateInput() {
        if (TextUtils.isEmpty(titleEditText.getText().toString().trim())) {
            ToastUtils.showToast(getResources().getString(R.string.radio_setting_title_nonnull));
            return false;
        }
        if (TextUtils.isEmpty(contentEditText.getText().toString().trim())) {
            ToastUtils.showToast(getResources().getString(R.string.radio_setting_content_nonnull));
            return false;
        }
        return true;
    }

    /**
     * Packs the three values under the keys onCreate reads back.
     */
    public static void startSelf(Context context, RadioRoomInfoBean radioRoomInfoBean, AuthKeyBean authKeyBean, String uid) {
        Intent intent = new Intent(context, RadioSettingActivity.class);
        intent.putExtra(RADIO_ROOM_INFO_BEAN, radioRoomInfoBean);
        intent.putExtra(RADIO_AUTH_KEY_BEAN, authKeyBean);
        intent.putExtra(RADIO_UID, uid);
        context.startActivity(intent);
    }
}
