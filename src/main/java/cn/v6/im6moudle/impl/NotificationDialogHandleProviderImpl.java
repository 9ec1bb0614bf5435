/*
 * Registers an ARouter provider under "/notification/dialog/view", so other modules can get a
 * NotificationDialogHandle without compiling against this module. Each call to
 * createNotificationDialogdHandle returns a new NotificationDialogHandleImpl.
 */
package cn.v6.im6moudle.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.v6.room.api.NotificationDialogHandle;
import com.v6.room.api.NotificationDialogHandleProvider;

import org.jetbrains.annotations.NotNull;

@Route(path = "/notification/dialog/view")
public class NotificationDialogHandleProviderImpl implements NotificationDialogHandleProvider {

    /**
     * Nothing needs to be set up when the router initializes the provider.
     */
    @Override
    public void init(Context context) {
    }

    @NotNull
    @Override
    public NotificationDialogHandle createNotificationDialogdHandle() {
        return new NotificationDialogHandleImpl();
    }
}
