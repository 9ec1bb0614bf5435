/*
 * ARouter interceptor that throttles navigation to two room paths, interrupting any request that
 * comes within 600 ms of the previous one to either path. All other routes always continue, and
 * lastProcessTime carries the timing between calls.
 */
package cn.v6.multivideo;

import android.content.Context;

import cn.v6.garnetro.v6library.utils.LogUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

/**
 * @ClassName MultiInterceptor
 * @Description 拦截器
 */
@Interceptor(priority = 1)
public class MultiInterceptor implements IInterceptor {

    /**
     * Starts at zero, so the first guarded request sees a huge interval and continues.
     */
    public long lastProcessTime = 0L;
    public Context mContext;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if ("/garnetro/room_control_activity".equals(postcard.getPath()) ||
                "/garnetro/live_activity".equals(postcard.getPath())) {
            long curTime = System.currentTimeMillis();
            long interval = curTime - lastProcessTime;

            // Updated even when the request is interrupted, so requests at 0, 500 and 1000 ms
            // block both later ones.
            lastProcessTime = curTime;
            LogUtils.e("MultiInterceptor", "process()---- time : " + interval);
            // A zero or negative interval (same millisecond or clock moved back) is allowed
            // through.
            if (interval > 0L && interval < 600L) {
                callback.onInterrupt(null); // 中断路由
            }else {
                callback.onContinue(postcard); // 继续路由
            }
        } else {
            callback.onContinue(postcard); // 继续路由
        }
    }

    @Override
    public void init(Context context) {
        mContext = context;
        LogUtils.e("MultiInterceptor", "init()--- ");
    }
}
