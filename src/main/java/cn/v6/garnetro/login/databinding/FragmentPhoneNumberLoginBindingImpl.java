/*
 * Concrete binding for fragment_phone_number_login. mapBindings walks the inflated tree once and
 * fills a 15-slot array: slot 0 holds the root RelativeLayout and slots 1 to 14 hold the views
 * listed in sViewsWithIds. The private constructor then casts each slot into the parent's fields.
 * The layout has no variables or observed fields, so the rebind cycle only sets and clears
 * mDirtyFlags. The constructor's call to invalidateAll marks a pending rebind, and executeBindings
 * clears it without touching any view.
 */
package cn.v6.garnetro.login.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.v6.garnetro.v6library.widget.GetVerificationCodeView;
import cn.v6.garnetro.v6library.widget.PhoneNumberEditText;
import com.common.base.image.V6ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.login.R;

public class FragmentPhoneNumberLoginBindingImpl extends FragmentPhoneNumberLoginBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; each view with an id has its own slot.
        sViewsWithIds = new SparseIntArray();
        // Each slot number must match the bindings index the private constructor reads. For
        // example, R.id.login maps to slot 5, so bindings[5] is cast to Button and becomes the
        // login field.
        sViewsWithIds.put(R.id.iv_gift_event, 1);
        sViewsWithIds.put(R.id.id_et_phone_number, 2);
        sViewsWithIds.put(R.id.id_et_identifying, 3);
        sViewsWithIds.put(R.id.id_view_get_verification_code, 4);
        sViewsWithIds.put(R.id.login, 5);
        sViewsWithIds.put(R.id.bottom_container, 6);
        sViewsWithIds.put(R.id.lastLoginTipsView, 7);
        sViewsWithIds.put(R.id.qq_login_button, 8);
        sViewsWithIds.put(R.id.weixin_login_button, 9);
        sViewsWithIds.put(R.id.weibo_login_button, 10);
        sViewsWithIds.put(R.id.third_login_ll, 11);
        sViewsWithIds.put(R.id.third_login_button, 12);
        sViewsWithIds.put(R.id.third_login_title, 13);
        sViewsWithIds.put(R.id.ll_agreement, 14);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public FragmentPhoneNumberLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the array: slot 0 for the root plus the 14 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentPhoneNumberLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's alphabetical order, not slot order. For
        // example, bottomContainer comes first but is read from slot 6.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[6]
            , (EditText) bindings[3]
            , (PhoneNumberEditText) bindings[2]
            , (GetVerificationCodeView) bindings[4]
            , (V6ImageView) bindings[1]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[14]
            , (Button) bindings[5]
            , (Button) bindings[8]
            , (Button) bindings[12]
            , (LinearLayout) bindings[11]
            , (TextView) bindings[13]
            , (Button) bindings[10]
            , (Button) bindings[9]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root view's tag first, then setRootTag(root) stores this binding on that same
        // view, so a later lookup from the view can find the binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because the layout has no variables, so this one flag
                // stands for "everything".
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A non-zero value means a rebind was requested and executeBindings has not yet
            // cleared it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variable id and ignores the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        return true;
    }

    /**
     * Nothing in the layout is observed, so a field change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No binding expressions exist, so this only clears the dirty flags and leaves the views as
     * inflated.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * The field initializer runs after super() and before the rest of the constructor, so
     * invalidateAll in the constructor replaces this all-ones value with 0x1L.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
