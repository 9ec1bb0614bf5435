/*
 * Gives typed access to the six views of view_talent_blent: a top HFCommonWebView, a V6ImageView
 * background, a MagicIndicator title strip, two plain images and a ViewPager2. Callers obtain the
 * binding by inflating view_talent_blent or by binding a view tree that already exists. The
 * component-free methods fill in DataBindingUtil's default component before reaching the
 * deprecated overloads, which pass the layout id to ViewDataBinding. The fields are final, so they
 * keep pointing at the same views for the life of the binding.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.v6.garnetro.R;
import cn.v6.garnetro.widgets.phone.HFCommonWebView;

import com.common.base.image.V6ImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ViewTalentBlentBinding extends ViewDataBinding {
    @NonNull
    public final V6ImageView ivBg;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final ImageView ivMoreRed;
    @NonNull
    public final ViewPager2 pagerTalentFragment;
    @NonNull
    public final MagicIndicator titleIndicator;
    @NonNull
    public final HFCommonWebView webTop;

    /**
     * Views come in alphabetical field order, whatever their position in the layout.
     * _localFieldCount is forwarded to ViewDataBinding unchanged.
     */
    public ViewTalentBlentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        V6ImageView ivBg, ImageView ivMore, ImageView ivMoreRed, ViewPager2 pagerTalentFragment,
        MagicIndicator titleIndicator, HFCommonWebView webTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBg = ivBg;
        this.ivMore = ivMore;
        this.ivMoreRed = ivMoreRed;
        this.pagerTalentFragment = pagerTalentFragment;
        this.titleIndicator = titleIndicator;
        this.webTop = webTop;
    }

    @NonNull
    public static ViewTalentBlentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. When attachToRoot is true, the inflated view is added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewTalentBlentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller must place the returned view in
        // a container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewTalentBlentBinding bind(@NonNull View view) {
        // Binds an existing view tree instead of inflating one, with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewTalentBlentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every path that inflates view_talent_blent ends here, with either the caller's component
        // or the default one.
        return ViewDataBinding.<ViewTalentBlentBinding>inflateInternal(inflater, R.layout.view_talent_blent, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ViewTalentBlentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Equivalent to the four-argument overload with root null and attachToRoot false.
        return ViewDataBinding.<ViewTalentBlentBinding>inflateInternal(inflater, R.layout.view_talent_blent, null, false, component);
    }

    @Deprecated
    public static ViewTalentBlentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast narrows the base ViewDataBinding result to this class.
        return (ViewTalentBlentBinding)bind(component, view, R.layout.view_talent_blent);
    }
}
