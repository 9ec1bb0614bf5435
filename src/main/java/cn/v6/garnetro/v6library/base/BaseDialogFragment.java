package cn.v6.garnetro.v6library.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.v6library.dialogfragment.SafeDialogFragment;

/**
 * Base of the dialog fragments that build their own views rather than a data-bound layout: a
 * window without a title, shown and closed safely (showSafe, dismissSafe) like the others.
 */
public class BaseDialogFragment extends SafeDialogFragment<ViewDataBinding> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, getTheme());
    }
}
