/*
 * Thread with its own Looper that delivers messages to an IMessageManager. The constructor starts
 * the thread at once, and run() creates the handler on that thread. Messages sent before the
 * handler exists, or after destory, are dropped without notice.
 */
package cn.v6.garnetro.v6streamer.agora.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.v6library.utils.LogUtils;

import java.lang.ref.WeakReference;

public class MessageManager extends Thread {
    private final String TAG = "*******MessageManager";

    public static class MessageHandler extends Handler {
        /**
         * Weak reference, so the handler does not keep the receiver alive. Once the receiver is
         * collected, incoming messages are ignored.
         */
        public WeakReference<IMessageManager> wrIMM = null;

        public MessageHandler(IMessageManager imm) {
            wrIMM = new WeakReference<>(imm);
        }

        @Override
        public void handleMessage(Message msg) {
            IMessageManager imm = wrIMM.get();
            if (imm == null) {
                return;
            }
            imm.handleMessage(msg);
        }
    }

    private volatile MessageHandler mMessageHhandler;
    private IMessageManager mIMM;

    public MessageManager(IMessageManager imm) {
        mIMM = imm;
        start();
    }

    /**
     * Drops all pending messages, then quits the Looper so that run() returns and the thread ends.
     */
    public void destory() {
        if (mMessageHhandler != null) {
            mMessageHhandler.removeCallbacksAndMessages(null);
            mMessageHhandler.getLooper().quit();
            mMessageHhandler = null;
        }
    }

    @Override
    public void run() {
        Looper.prepare();
        mMessageHhandler = new MessageHandler(mIMM);
        // After this line only the handler's weak reference points to the receiver.
        mIMM = null;
        Looper.loop();
    }

    public void sendMessageDelayed(Message msg, long delay) {
        // Reading the volatile field once means the null check and the send see the same handler,
        // even if destory runs at the same moment.
        MessageHandler handler = mMessageHhandler;
        if (msg != null && handler != null) {
            handler.sendMessageDelayed(msg, delay);
            LogUtils.d(TAG, "sendMessage : " + msg.what);
        }
    }
}
