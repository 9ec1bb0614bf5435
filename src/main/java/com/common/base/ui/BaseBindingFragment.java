/*
 * Fragment base whose bindingContentView inflates a data-binding layout with no parent and returns
 * its root, for onCreateView to return.
 */
package com.common.base.ui;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * 数据绑定的 Fragment: onCreateView 中 return bindingContentView(layoutId), 之后用 binding 访问视图
 */
public class BaseBindingFragment<B extends ViewDataBinding> extends BaseEventFragment {

    protected B binding;

    /**
     * 视图是否已绑定 (bindingContentView 之后)
     */
    public boolean checkBindingInit() {
        return binding != null;
    }

    public View bindingContentView(int layoutId) {
        binding = DataBindingUtil.inflate(getLayoutInflater(), layoutId, null, false);
        // Fragment provides the view lifecycle owner only from onCreateView on. Called earlier,
        // getViewLifecycleOwner throws.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }
}
