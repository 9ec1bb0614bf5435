/*
 * Creates the app's default notification channel on API 26 and later. createDefaultChannel checks
 * the API level and then hands the work to ThreadUtil.execute. The task reads ChannelState first
 * and returns if the default channel is already marked as created. Otherwise it takes the channel
 * name from a string resource, falling back to a constant when that is empty. It creates the
 * channel through the static invokeCreateChannel, which forwards to the private createChannel, and
 * stores the result in ChannelState.
 */
package com.heytap.mcssdk.notification;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.mcssdk.R;
import com.heytap.mcssdk.utils.ChannelState;
import com.heytap.mcssdk.utils.ThreadUtil;

public class NotificationChannelCreator
{
    public static final String CHANNEL_ID = "Heytap PUSH";
    
    private static final String DEFAULT_CHANNEL_NAME = "System Default Channel";
    
    /**
     * 3 equals NotificationManager.IMPORTANCE_DEFAULT.
     */
    private static final int IMPORTANCE = 3;
    
    @TargetApi(26)
    private boolean createChannel(Context context, String channelId, String channelName, int importance)
    {
        // A false result only means the context or the notification manager was missing; otherwise
        // the method returns true.
        if (context == null)
        {
            return false;
        }
        // "notification" is the value of Context.NOTIFICATION_SERVICE.
        NotificationManager mNotificationManager = (NotificationManager)context.getSystemService("notification");
        if (mNotificationManager == null)
        {
            return false;
        }
        NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
        mNotificationManager.createNotificationChannel(mChannel);
        return true;
    }
    
    public void createDefaultChannel(Context context)
    {
        if (Build.VERSION.SDK_INT < 26)
        {
            return;
        }
        // A final copy lets the anonymous Runnable capture the parameter under Java 7 rules.
        final Context finalContext = context;
        ThreadUtil.execute(new Runnable()
        {
            @Override
            public void run()
            {
                if (ChannelState.getInstance().isDefaultChannelCreated())
                {
                    return;
                }
                String channelName = finalContext.getString(R.string.system_default_channel);
                if (TextUtils.isEmpty(channelName))
                {
                    channelName = DEFAULT_CHANNEL_NAME;
                }
                boolean success =
                    NotificationChannelCreator.invokeCreateChannel(NotificationChannelCreator.this,
                    finalContext,
                    NotificationChannelCreator.CHANNEL_ID,
                    channelName,
                    IMPORTANCE);
                // Stores the outcome in the same ChannelState flag that the start of run checks.
                ChannelState.getInstance().setDefaultChannelCreated(success);
            }
        });
    }
    
    /**
     * A static bridge that lets the anonymous Runnable reach the private createChannel through the
     * given instance.
     */
    public static boolean invokeCreateChannel(NotificationChannelCreator creator, Context context, String channelId, String channelName,
        int importance)
    {
        return creator.createChannel(context, channelId, channelName, importance);
    }
}
