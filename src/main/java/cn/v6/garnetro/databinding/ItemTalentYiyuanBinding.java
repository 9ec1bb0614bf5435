/*
 * Exposes the eleven views of the item_talent_yiyuan layout as final, typed fields. These are
 * three images, a ConstraintLayout Group, a LinearLayout, a plain divider View and five text
 * views. Every factory method ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.item_talent_yiyuan. The component-free overloads fill in DataBindingUtil's default
 * component, and the deprecated overloads take an explicit one. Callers read the fields after
 * obtaining the binding; the class itself holds no other state.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

public abstract class ItemTalentYiyuanBinding extends ViewDataBinding {
    @NonNull
    public final ImageView bg;
    @NonNull
    public final Group groupUsed;
    @NonNull
    public final ImageView ivEdit;
    @NonNull
    public final ImageView ivHotTag;
    @NonNull
    public final LinearLayout llBuy;
    @NonNull
    public final View musicLineBottom;
    @NonNull
    public final TextView tvDays;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPriceRmb;
    @NonNull
    public final TextView tvYiyuanUsed;
    @NonNull
    public final TextView tvYiyuanUsedTips;

    /**
     * The parameters arrive in a fixed order that any subclass must match when it passes views in.
     * _localFieldCount is forwarded to ViewDataBinding as is.
     */
    public ItemTalentYiyuanBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView bg, Group groupUsed, ImageView ivEdit, ImageView ivHotTag, LinearLayout llBuy,
        View musicLineBottom, TextView tvDays, TextView tvName, TextView tvPriceRmb,
        TextView tvYiyuanUsed, TextView tvYiyuanUsedTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bg = bg;
        // groupUsed is a ConstraintLayout Group, so changing its visibility affects every view the
        // layout lists in that group.
        this.groupUsed = groupUsed;
        this.ivEdit = ivEdit;
        this.ivHotTag = ivHotTag;
        this.llBuy = llBuy;
        this.musicLineBottom = musicLineBottom;
        this.tvDays = tvDays;
        this.tvName = tvName;
        this.tvPriceRmb = tvPriceRmb;
        this.tvYiyuanUsed = tvYiyuanUsed;
        this.tvYiyuanUsedTips = tvYiyuanUsedTips;
    }

    @NonNull
    public static ItemTalentYiyuanBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component. root may be null, in
        // which case attachToRoot has no parent to attach to.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemTalentYiyuanBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTalentYiyuanBinding bind(@NonNull View view) {
        // Binds a view tree that is already inflated instead of creating a new one, using the
        // default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemTalentYiyuanBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates item_talent_yiyuan and returns the binding for it, typed to this class.
        return ViewDataBinding.<ItemTalentYiyuanBinding>inflateInternal(inflater, R.layout.item_talent_yiyuan, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ItemTalentYiyuanBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.<ItemTalentYiyuanBinding>inflateInternal(inflater, R.layout.item_talent_yiyuan, null, false, component);
    }

    @Deprecated
    public static ItemTalentYiyuanBinding bind(@NonNull View view, @Nullable Object component) {
        // ViewDataBinding.bind returns the base type, so the result is cast to
        // ItemTalentYiyuanBinding.
        return (ItemTalentYiyuanBinding)bind(component, view, R.layout.item_talent_yiyuan);
    }
}
