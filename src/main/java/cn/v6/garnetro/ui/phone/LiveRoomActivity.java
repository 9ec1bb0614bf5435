/*
 * Runs the broadcaster's room. The content is a FrameLayout into which PublishViewHandle attaches
 * the camera preview, with a "tools" label overlaid at the top end. onCreate starts the live-time
 * counter and asks RioLiveUseCase for an upload address for a stream named after ruid; publishing
 * starts when that address arrives on the main thread. The tools dialog reports choices through
 * the OnClickLiveRoomSettingListener callbacks, which update the flags below and the publish
 * handle. Those flags are passed into the next dialog. The preview follows onResume and onPause,
 * and onDestroy cancels a pending address request and clears the handle.
 */
package cn.v6.garnetro.ui.phone;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import cn.v6.garnetro.R;
import cn.v6.garnetro.fragment.PublishHoldAllDialogFragment;
import cn.v6.garnetro.publish.PublishViewHandle;
import cn.v6.garnetro.v6library.roomplayerdata.RioLiveUseCase;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.RecorderConfig;
import cn.v6.garnetro.v6streamer.ui.BeautyDialogFragment;
import cn.v6.garnetro.v6streamer.ui.StickerDialog;
import cn.v6.garnetro.viewmodel.LiveRoomTimeViewModel;
import cn.v6.garnetro.widgets.LiveRoomSettingView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 主播开播的直播间: 相机预览铺满页面, 预览随页面暂停和恢复; 开播时向 RIO 取上行地址并推流
 * (主播的流以其 uid 为名, 同视频相亲的开播), 页面结束时停止推流.
 * 右上角的"工具"打开主播的工具面板 (美颜、贴纸、镜像、翻转、转为观众、静音、离开)
 */
public class LiveRoomActivity extends BaseRoomActivity implements LiveRoomSettingView.OnClickLiveRoomSettingListener {

    /**
     * Owns the preview, camera and stream; every lifecycle and tool callback below goes through
     * it.
     */
    public final PublishViewHandle publishViewHandle = new PublishViewHandle();

    /**
     * The activity keeps these settings because a fresh dialog is built on each open and must be
     * given the current values.
     */
    private boolean isMuteSound;
    private boolean isMirror;
    private boolean isLargeFont;
    private boolean isLeave;
    /**
     * Holds the pending address request so onDestroy can dispose it and stop a late reply from
     * starting publishing after the activity is gone.
     */
    private Disposable uploadAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout publishLayout = new FrameLayout(this);
        setContentView(publishLayout);
        publishViewHandle.attachPublishView(this, publishLayout);

        TextView toolsView = new TextView(this);
        toolsView.setId(R.id.iv_live_tools);
        toolsView.setText(R.string.live_room_tools);
        toolsView.setTextColor(Color.WHITE);
        toolsView.setBackgroundResource(R.drawable.shape_d9000000_radius_11_left);
        int padding = DensityUtil.dip2px(10);
        toolsView.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        params.topMargin = DensityUtil.dip2px(40);
        publishLayout.addView(toolsView, params);
        // The dialog's top offset is the label's top margin plus its height at click time; for
        // example at density 3, 40 dp is 120 px, plus a 90 px label gives 210.
        toolsView.setOnClickListener(v -> showHoldAllDialog(params.topMargin + v.getHeight()));

        new ViewModelProvider(this).get(LiveRoomTimeViewModel.class).startLiveTime();
        startLive();
    }

    private void startLive() {
        // The stream name is the room owner's uid, and the same string goes to both RecorderConfig
        // and startPublish.
        String flv = ruid;
        uploadAddress = new RioLiveUseCase().getUploadRtmp(flv)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ip -> publishViewHandle.startPublish(new RecorderConfig(flv), ip, flv),
                        e -> LogUtils.e("LiveRoomActivity", "no upload address: " + e));
    }

    private void showHoldAllDialog(int marginTop) {
        // Takes a snapshot of the current settings; camera facing is read live from the handle,
        // not from a field.
        PublishHoldAllDialogFragment fragment = PublishHoldAllDialogFragment.Companion.newInstance(marginTop,
                isMuteSound, publishViewHandle.isFrontCamera(), isMirror, isLargeFont, isLeave);
        fragment.setOnClickLiveRoomSettingListener(this);
        fragment.showSafe(getSupportFragmentManager(), "PublishHoldAllDialogFragment");
    }

    @Override
    public void onClickBeauty() {
        BeautyDialogFragment fragment = BeautyDialogFragment.newInstance(R.color.black_85);
        fragment.setCancelable(true);
        fragment.show(getSupportFragmentManager(), "BeautyDialogFragment");
    }

    @Override
    public void onClickStickyNote() {
        new StickerDialog(this, publishViewHandle).show();
    }

    @Override
    public void onClickHoldAllLargeFont() {
        // Only recorded here, so the next dialog opens with large font marked on.
        isLargeFont = true;
    }

    @Override
    public void onClickHoldAllCloseLargeFont() {
        isLargeFont = false;
    }

    @Override
    public void onClickMirrorImage() {
        isMirror = !isMirror;
        // The mirror flag is applied together with the current camera facing.
        publishViewHandle.setMirror(publishViewHandle.isFrontCamera(), isMirror);
    }

    @Override
    public void onClickCameraSwitch() {
        publishViewHandle.changeCamera();
        // After the switch, the mirror setting is applied again for the new facing, so it carries
        // over between cameras.
        publishViewHandle.setMirror(publishViewHandle.isFrontCamera(), isMirror);
    }

    /**
     * 转为观众: 停止推流, 以观众身份进入自己的房间
     */
    @Override
    public void onClickTransferAudience() {
        // Publishing stops before the audience view of the same room (rid, ruid) is opened.
        publishViewHandle.stopPublish();
        IntentUtils.gotoRoomWithTip(this, rid, ruid, null);
        finish();
    }

    @Override
    public void onClickSound(boolean isMuteSound) {
        this.isMuteSound = isMuteSound;
        // Audio is muted while either flag is set; for example with sound on and leave on it stays
        // muted, and turning leave off restores sound.
        publishViewHandle.setMute(isMuteSound || isLeave);
    }

    /**
     * 离开时观众听不到声音, 回来后恢复离开前的静音设置
     */
    @Override
    public void onClickLeave(boolean isLeave) {
        this.isLeave = isLeave;
        publishViewHandle.setMute(isMuteSound || isLeave);
    }

    @Override
    protected void onResume() {
        super.onResume();
        publishViewHandle.resumePreview();
    }

    @Override
    protected void onPause() {
        // The preview pauses before the superclass onPause and resumes after the superclass
        // onResume.
        publishViewHandle.pausePreview();
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        publishViewHandle.onConfigurationChanged();
    }

    @Override
    protected void onDestroy() {
        if (uploadAddress != null) {
            uploadAddress.dispose();
        }
        // The pending request is disposed first, so no publish can start on a handle that has
        // already been cleared.
        publishViewHandle.onCleared();
        super.onDestroy();
    }
}
