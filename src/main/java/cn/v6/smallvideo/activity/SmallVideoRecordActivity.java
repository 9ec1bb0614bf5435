/*
 * Screen for recording a short video. It builds a StreamRecorderHandler on the layout's
 * GLSurfaceView, hands it to a RecordFragment that runs the recording UI, and listens for
 * PublishCompleteEvent until it is destroyed. Back presses and dialog dismissals are forwarded to
 * that fragment, and the recorder is stopped and released in onDestroy.
 */
package cn.v6.smallvideo.activity;

import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.WindowManager;

import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6streamer.StreamRecorderHandler;
import cn.v6.smallvideo.R;
import cn.v6.smallvideo.event.PublishCompleteEvent;
import cn.v6.smallvideo.fragment.RecordFragment;

import java.util.HashMap;

public class SmallVideoRecordActivity extends BaseFragmentActivity implements DialogInterface.OnDismissListener{

    static final String TAG = SmallVideoRecordActivity.class.getSimpleName();
    RecordFragment recordFragment;
    StreamRecorderHandler recorderHandler;
    private HashMap<String, Integer> settingsMap = new HashMap<>();
    private EventObserver eventObserver;

    /**
     * 提示信息后关闭页面。
     */
    static void showToastAndFinish(SmallVideoRecordActivity activity, int messageId) {
        ToastUtils.showToast(messageId);
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_small_video_record);
        // The screen stays on while recording; the flag is cleared again in onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        GLSurfaceView s = (GLSurfaceView) findViewById(R.id.record_glsurface_view);
        s.getHolder().addCallback(new SurfaceCallback(this));
        // Defaults placed in the map before it is passed to SharedPreferencesUtils.get, and then
        // handed to the recorder as parm.hashMap.
        settingsMap.put("1", 0);
        settingsMap.put("3", 40);
        settingsMap.put("4", 40);
        settingsMap.put("5", 0);
        settingsMap.put("6", 0);
        SharedPreferencesUtils.get(settingsMap);
        StreamRecorderHandler.StreamVideoParm parm = new StreamRecorderHandler.StreamVideoParm();
        parm.hashMap = settingsMap;
        parm.activity = mActivity;
        parm.glSurfaceView = s;
        parm.isSmallVideo = true;
        recorderHandler = new StreamRecorderHandler(new RecorderEventListener(this), new RecorderErrorListener(this),  parm);

        recordFragment = RecordFragment.newInstance();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.record_content_layout, recordFragment);
        // commitAllowingStateLoss does not throw if the activity state was already saved. The
        // commit itself runs later, so setRecorder below acts on the fragment instance, which may
        // not be attached yet.
        transaction.commitAllowingStateLoss();

        recordFragment.setRecorder(recorderHandler);

        eventObserver = new PublishCompleteObserver(this);
        // Detached in onDestroy with the same observer and event class.
        EventManager.getDefault().attach(eventObserver, PublishCompleteEvent.class);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so whether Back closes the screen is left to the fragment.
        recordFragment.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.getDefault().detach(eventObserver, PublishCompleteEvent.class);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        recorderHandler.stop();
        recorderHandler.release();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Forwards dismissals of dialogs that use this activity as their listener to the fragment.
        if (recordFragment != null) {
            recordFragment.onDiaglogDismiss();
        }
    }
}
