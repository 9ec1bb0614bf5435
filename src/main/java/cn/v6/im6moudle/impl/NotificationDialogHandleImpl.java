/*
 * Shows the prompt that asks the user to open notifications, as this module's implementation of
 * the room API's NotificationDialogHandle.
 */
package cn.v6.im6moudle.impl;

import android.app.Activity;

import cn.v6.im6moudle.dialog.OpenNotificationDialog;

import com.v6.room.api.NotificationDialogHandle;

public class NotificationDialogHandleImpl extends NotificationDialogHandle {
    @Override
    public void showNotificationDialog(Activity activity) {
        OpenNotificationDialog openNotificationDialog = new OpenNotificationDialog(activity);
        // The dialog does not close when the user taps outside it.
        openNotificationDialog.setCanceledOnTouchOutside(false);
        openNotificationDialog.show();
    }
}
