/*
 * Plays a live stream through a native AV solution and a PlayerManager that draws onto a GL YUV
 * surface, and does so only on a CPU that passes the compatibility check. onAttach opens the
 * solution, the first onResume starts the URL from the arguments, onPause saves the raw URL and
 * releases the player, a later onResume plays that URL again, and onDestroy closes the solution.
 * Native events arrive as messages on a Handler: code 5 marks playback as running and schedules a
 * message one second later that tells a RoomActivity host. Recording methods and the snapshot
 * return empty defaults.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.v6.garnetro.avsolution.common.AVSolution;
import cn.v6.garnetro.avsolution.common.IAVSolution;
import cn.v6.garnetro.avsolution.common.IPlayer;
import cn.v6.garnetro.avsolution.player.GLESYUVRenderer;
import cn.v6.garnetro.avsolution.player.IPlayerManager;
import cn.v6.garnetro.avsolution.player.PlayerManager;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.utils.CheckIsCompatibleCPU;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.PhoneUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.xiuchang.R;

public class PlayerFragment extends BaseFragment implements IPlayer {
    String tag = "PlayerFragment";
    /**
     * Set once in onAttach; when it is false no solution is opened and play does nothing.
     */
    private boolean mCompatible = false;

    private AVSolution mSolution;
    private GLESYUVRenderer mSurfaceView;
    // 播放器封装类的实例
    private PlayerManager mPlayerManager = null;
    /**
     * Decorated URL that is handed to the player; getVideoPath returns this form.
     */
    String url = null;
    boolean isPlaying = false;
    /**
     * True until the first onResume, the only call that reads the url argument.
     */
    private boolean isPlay = true;
    // play() 传入的原始地址, 以及 onPause 时需要在 onResume 恢复的地址
    private String sourceUrl = null;
    private String resumeUrl = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mCompatible = CheckIsCompatibleCPU.hasCompatibleCPU();
        if(!mCompatible){
            ToastUtils.showToast(R.string.str_arm_error);
        }else{
            mSolution = new AVSolution(mSolutionListener);
            try {
                mSolution.openAVSolution();
            } catch (Exception e) {
                LogUtils.e(tag,e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mSurfaceView = new GLESYUVRenderer(getActivity());
        return mSurfaceView;
    }

    @Override
    public void play(String url) {
        if (mCompatible) {
            // Example: play("A") stores "A live=1 swfUrl=… pageUrl=…" here while sourceUrl keeps
            // "A", so a replay from resumeUrl adds the parameters once rather than twice.
            String sb = url + " live=1" + " swfUrl=http://video.example"
                    + " pageUrl=" + "http://video.example";
            this.url = sb;
            sourceUrl = url;
            // 关闭之前的视频
            release();
            // 新建播放器对象
            try {
                // If construction throws, mPlayerManager stays null, so isPlaying stays false and
                // the next onPause saves no resume address.
                mPlayerManager = new PlayerManager(mPlayerManagerListener, mSurfaceView,
                        this.url);
                // Applies the mute state set by setVolume, so a mute chosen before play carries
                // over to the new player.
                mPlayerManager.setMute(mute);

            } catch (Exception e) {
                // 创建失败时不播放
            }
        }
    }

    /**
     * Defaults to false, so a new player starts unmuted until setVolume says otherwise.
     */
    private boolean mute;

    @Override
    public void stop() {
        release();
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public void setVolume(Boolean mute) {
        // A null argument is treated as not muted.
        this.mute = Boolean.TRUE.equals(mute);
        if (mPlayerManager != null) {
            mPlayerManager.setMute(this.mute);
        }
    }

    /**
     * 软解的画面直接画在 SurfaceView 上, 不经过视图绘制, 截不到
     */
    @Override
    public Bitmap getShortcut() {
        return null;
    }

    @Override
    public String getVideoPath() {
        return url;
    }

    @Override
    public boolean getMuteStatus() {
        return mute;
    }

    @Override
    public void setPlayerParameter(String key, String value) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // 只在第一次显示时开始播放
        if (isPlay) {
            // The flag is cleared before playing; later resumes restart what onPause released.
            isPlay = false;
            Bundle bundle = getArguments();
            if (bundle != null) {
                String playUrl = bundle.getString("url");
                if(playUrl != null){
                    play(playUrl);
                }

            }
        } else if (resumeUrl != null) {
            // Later resumes replay only what onPause saved; the field is cleared first so one
            // pause leads to at most one replay.
            String playUrl = resumeUrl;
            resumeUrl = null;
            play(playUrl);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saves the raw address only when a player exists, so a stopped player, or one that failed
        // to build, is not restarted on resume.
        resumeUrl = mPlayerManager != null ? sourceUrl : null;
        release();

    }


    @Override
    public void onStop() {
        super.onStop();
        // Releases when the activity is finishing; release skips a player already closed in
        // onPause.
        if (getActivity().isFinishing()) {
            release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the native solution opened in onAttach; it is null when the CPU check failed.
        if(mSolution != null){
            mSolution.closeAVSolution();
            mSolution = null;
        }
    }

    /**
     * 标记为正在播放，并在一秒后发送消息31
     */
    private void markPlaying() {
        isPlaying = true;
        // Message 31 is handled by this fragment's own handler one second later; if release runs
        // first, isPlaying is false and that message does nothing.
        handler.sendEmptyMessageDelayed(31, 1000L);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, and
     * each native event is turned into a message handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    // Sets the flag without scheduling the one-second notice that code 5 sends.
                    isPlaying = true;
                    break;
                case 4:
                    Bundle data = msg.getData();
                    // Shows strMsg1 from the native event, which postEventFromNative stores under
                    // the message key.
                    Toast.makeText(getActivity(), data.getString("message"),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 5:
                    // 本界面播放成功
                    markPlaying();
                    break;
                case 31:
                    // 播放一秒后告诉房间在播放了 (收起加载的菊花)
                    if (isPlaying && getActivity() instanceof RoomActivity) {
                        ((RoomActivity) getActivity()).playerviewPlaying();
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };
    private IAVSolution mSolutionListener = new IAVSolution() {

        @Override
        public void postEventFromNative(int msg, int arg1, int arg2, int arg3, String strMsg1, String strMsg2, String strMsg3, String strMsg4,
                                        Object obj) {
            // Only the message code and the first string are forwarded; the other arguments are dropped.
            Message message = handler.obtainMessage(msg);
            Bundle data = new Bundle();
            data.putString("message", strMsg1);
            message.setData(data);
            handler.sendMessage(message);

        }

        // 设置Solution库的加载模式。
        @Override
        public void setUDP(String udp) {
            try {
                // Passes the fixed value "Y" whatever the argument holds.
                mSolution.setUDP("Y");
            } catch (Exception e) {
                LogUtils.e(tag,e.getMessage());
                e.printStackTrace();
            }


        }

        @Override
        public void setDebugDate(String date) {

        }

        @Override
        public void setDebug(String s) {
            try {
                // Passes the fixed value "N" whatever the argument holds.
                mSolution.setDebug("N");
            } catch (Exception e) {
                LogUtils.e(tag,e.getMessage());
                e.printStackTrace();
            }

        }

        @Override
        public void setDeviceId(String deviceId) {
            try {
                // Uses PhoneUtils.getDeviceId() instead of the argument.
                mSolution.setDeviceId(PhoneUtils.getDeviceId());
            } catch (Exception e) {
                LogUtils.e(tag,e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void closeAVSolutionComplete() {
        }
    };
    private IPlayerManager mPlayerManagerListener = new IPlayerManager() {
        @Override
        public void showNetSpeed(String netSpeed) {
        }

        @Override
        public void onPlayOver(String message) {
        }
    };
    //录屏
    @Override
    public long recCreate(String videoDirName, String videoName) {
        // Recording calls return defaults here: create returns 0, the other calls do nothing, and
        // getRecInitStatu reports false.
        return 0;
    }

    @Override
    public void recStart() {

    }
    @Override
    public void recDestory(boolean finish) {

    }
    @Override
    public void recStop() {

    }

    @Override
    public boolean getRecInitStatu() {
        return false;
    }

    @Override
    public void release() {
        // Cleared first so a pending message 31 finds playback stopped; the null check makes
        // repeated calls do nothing more.
        isPlaying = false;
        if (mPlayerManager != null) {
            mPlayerManager.closePlayer();
            mPlayerManager = null;
        }

    }
}
