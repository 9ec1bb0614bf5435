/*
 * Shows a notice whose title and content come from string resources. Each time the notice is
 * shown, it asks IMFansGroupCleanTipsViewModel for the stored group id's clean tips. Instances
 * come from Builder, whose activity, owner and lifecycleOwner must all be set before build(). The
 * constructor uses them at once to load the texts and register the LiveData observer, and results
 * arrive through that observer into onCleanTipsResult.
 */
package cn.v6.im6moudle.dialog;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.im6moudle.bean.HttpResultBean;
import cn.v6.im6moudle.viewmodel.IMFansGroupCleanTipsViewModel;

import com.example.im6moudle.R;

public final class IM6FansGroup200RemindDialog extends GroupNoticeTipsDialog {
    public IMFansGroupCleanTipsViewModel cleanTipsViewModel;

    public final String groupId;

    public final ViewModelStoreOwner storeOwner;

    public final LifecycleOwner lifecycleOwner;

    public IM6FansGroup200RemindDialog(Builder builder) {
        super(builder.activity,
                builder.activity.getResources().getString(R.string.fans_group_member_count_200),
                builder.activity.getResources().getString(R.string.close_auto_invite_function));

        storeOwner = builder.storeOwner;
        lifecycleOwner = builder.lifecycleOwner;
        groupId = builder.groupId;

        observeViewModel();
    }

    public final void observeViewModel() {
        // The view model is scoped to storeOwner, while lifecycleOwner decides when this observer
        // receives updates and when LiveData drops it.
        cleanTipsViewModel = new ViewModelProvider(storeOwner).get(IMFansGroupCleanTipsViewModel.class);
        cleanTipsViewModel.liveData.observe(lifecycleOwner, result -> {
            onCleanTipsResult(result);
        });
    }

    public static void onCleanTipsResult(HttpResultBean result) {

    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show() on every show, not just the first one. An empty gid sends no
        // request.
        if (!TextUtils.isEmpty(groupId)) {
            cleanTipsViewModel.fansGroupCleanTips(groupId);
        }
    }

    /**
     * Each setter returns the builder for chaining. A field left unset stays null and reaches the
     * dialog constructor as null.
     */
    public static class Builder {
        public FragmentActivity activity;

        public ViewModelStoreOwner storeOwner;

        public LifecycleOwner lifecycleOwner;

        public String groupId;

        public Builder activity(FragmentActivity context) {
            activity = context;
            return this;
        }

        public Builder owner(ViewModelStoreOwner vmo) {
            storeOwner = vmo;
            return this;
        }

        public Builder lifecycleOwner(LifecycleOwner lo) {
            lifecycleOwner = lo;
            return this;
        }

        public Builder gid(String gid) {
            groupId = gid;
            return this;
        }

        public IM6FansGroup200RemindDialog build() {
            return new IM6FansGroup200RemindDialog(this);
        }
    }
}
