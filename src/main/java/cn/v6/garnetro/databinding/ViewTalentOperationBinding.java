/*
 * Holds typed references to five views of the talent add or edit layout: a name text field, a back
 * image, and text views for price, submit and title.
 */
package cn.v6.garnetro.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * 添加/编辑才艺弹窗 (R.layout.view_talent_operation)
 */
public abstract class ViewTalentOperationBinding extends ViewDataBinding {
    @NonNull
    public final EditText etName;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvSubmit;
    @NonNull
    public final TextView tvTitle;

    /**
     * Protected, so only a subclass can create it; the five views must be passed in this order,
     * and each is kept in its final field for the binding's lifetime.
     */
    protected ViewTalentOperationBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText etName, ImageView ivBack, TextView tvPrice, TextView tvSubmit, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etName = etName;
        this.ivBack = ivBack;
        this.tvPrice = tvPrice;
        this.tvSubmit = tvSubmit;
        this.tvTitle = tvTitle;
    }
}
