package cn.v6.garnetro.v6library.utils;

/**
 * 青少年模式。状态：0 未开启，1 已开启，2 未成年，3 担保未成年，4 验证后关闭。
 * 状态保存在本地；页面在前台时状态变化立即通知监听者，不在前台时回到前台再通知。
 */
public class YoungerModeHelp {

    public static final String TAG = "YoungerModeHelp";

    private static final String KEY_STATE = "younger_mode_state";

    /**
     * 状态变化的监听
     */
    public interface YoungerModeChangedListener {
        void onModeChanged(int status);
    }

    private static final YoungerModeHelp INSTANCE = new YoungerModeHelp();

    private YoungerModeChangedListener listener;
    private boolean resumed;
    private int notifiedState = -1;

    private YoungerModeHelp() {
    }

    public static YoungerModeHelp getInstance() {
        return INSTANCE;
    }

    public int getYoungerModeState() {
        return (int) LocalKVDataStore.get(KEY_STATE, 0);
    }

    public boolean isOpen() {
        int state = getYoungerModeState();
        return state == 1 || state == 2 || state == 3;
    }

    /**
     * 青少年模式页面开启或关闭后设置
     */
    public void setYoungerModeState(int state) {
        LocalKVDataStore.put(KEY_STATE, state);
        if (resumed) {
            notifyIfChanged();
        }
    }

    public void setModeChangedListener(YoungerModeChangedListener listener) {
        this.listener = listener;
        notifiedState = getYoungerModeState();
        // the app's first foreground event may have come before the listener: it is in front now if a page shows
        resumed = ActivityManagerUtils.isAppForeground();
    }

    public void onResume() {
        resumed = true;
        notifyIfChanged();
    }

    public void onPause() {
        resumed = false;
    }

    public void destroy() {
        listener = null;
        resumed = false;
        notifiedState = -1;
    }

    private void notifyIfChanged() {
        int state = getYoungerModeState();
        if (listener != null && state != notifiedState) {
            notifiedState = state;
            listener.onModeChanged(state);
        }
    }
}
