/*
 * Asks the user to confirm turning a group into a fans group and reports the outcome. The
 * constructor takes the conversion view model from the hosting activity and registers one result
 * observer. Confirming dismisses the dialog and starts the conversion for the stored group id. On
 * a normal status the dialog posts IM6ConvertFansGroupSuccessEvent, opens the group chat, finishes
 * the current activity and shows a toast. Otherwise it shows the server's error message, if there
 * is one.
 */
package cn.v6.im6moudle.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.im6moudle.bean.HttpResultBean;
import cn.v6.im6moudle.event.IM6ConvertFansGroupSuccessEvent;
import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.im6moudle.viewmodel.IMConertToFansGroupViewModel;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.bytedance.applog.tracker.Tracker;
import com.common.bus.V6RxBus;
import com.example.im6moudle.R;

public class IM6ConvertFansGroupDialog extends GroupAskDialog {

    public IMConertToFansGroupViewModel convertViewModel;

    public String groupId;

    public IM6ConvertFansGroupDialog(@NonNull Context context, @NonNull String groupId, @NonNull String groupName) {
        super(context,
                context.getResources().getString(R.string.are_you_sure_to_convert),
                context.getResources().getString(R.string.be_sure),
                context.getResources().getString(R.string.you_can_only_have_one_group));

        this.groupId = groupId;
        // The context must be an Activity that is also a ViewModelStoreOwner and a LifecycleOwner,
        // since it is cast to all three here and in onConvertResult. The view model is scoped to
        // that activity, so every dialog created there shares it.
        convertViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(IMConertToFansGroupViewModel.class);

        // Removes the observers left by earlier dialogs on the same activity. Otherwise each of
        // them would also handle the result and open the group chat again.
        convertViewModel.liveData.removeObservers((LifecycleOwner) context);
        convertViewModel.liveData.observe((LifecycleOwner) context, result -> onConvertResult(context, groupName, result));
    }

    private void onConvertResult(Context context, String groupName, HttpResultBean result) {
        // Success is judged only by the view model's normal status. A failure with an empty error
        // message shows nothing.
        if (result.viewStatus == convertViewModel.getVIEW_STATUS_NOMAL()) {
            V6RxBus.INSTANCE.postEvent(new IM6ConvertFansGroupSuccessEvent());

            IM6IntentUtils.startIM6GroupChat((Activity) context, groupId, groupName);
            ((Activity) context).finish();
            ToastUtils.showToast(context.getResources().getString(R.string.this_group_has_converted_to_fans_group));
        } else if (!TextUtils.isEmpty(result.errorMsg)) {
            ToastUtils.showToast(result.errorMsg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so that the parent's right button is available, which makes
        // this confirm action its listener.
        mRightButton.setOnClickListener(v -> onConfirmClick(v));
    }

    private void onConfirmClick(View view) {
        Tracker.onClick(view);
        // The dialog closes first. The outcome arrives later through the LiveData observer, not
        // here.
        dismiss();

        if (convertViewModel != null) {
            convertViewModel.convertToFansGroup(groupId);
        }
    }

}
