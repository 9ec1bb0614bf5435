/*
 * Holds the eight views of one program-list row as final fields that the subclass fills in its
 * constructor, and offers static factories. inflate creates a row from R.layout.item_program_list,
 * and bind wraps a row view that already exists. The short forms pass DataBindingUtil's default
 * component to the deprecated forms, which let a caller supply one.
 */
package cn.v6.program.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import cn.v6.program.R;
import com.common.base.image.V6ImageView;

/**
 * Binding of R.layout.item_program_list, one program of the program list.
 */
public abstract class ItemProgramListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final V6ImageView ivHeadPortrait;

  @NonNull
  public final V6ImageView ivLiveStatus;

  @NonNull
  public final TextView tvAnchorName;

  @NonNull
  public final TextView tvProgramInfo;

  @NonNull
  public final FrameLayout layoutTime;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvFollow;

  /**
   * _localFieldCount is the number of observed fields; the subclass passes 0 because the row
   * observes nothing.
   */
  public ItemProgramListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layoutRoot, V6ImageView ivHeadPortrait, V6ImageView ivLiveStatus, TextView tvAnchorName, TextView tvProgramInfo, FrameLayout layoutTime, TextView tvTime, TextView tvFollow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.ivHeadPortrait = ivHeadPortrait;
    this.ivLiveStatus = ivLiveStatus;
    this.tvAnchorName = tvAnchorName;
    this.tvProgramInfo = tvProgramInfo;
    this.layoutTime = layoutTime;
    this.tvTime = tvTime;
    this.tvFollow = tvFollow;
  }

  @NonNull
  public static ItemProgramListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemProgramListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the row is not added to
    // it.
    return ViewDataBinding.<ItemProgramListBinding>inflateInternal(inflater, R.layout.item_program_list, root, attachToRoot, component);
  }

  public static ItemProgramListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProgramListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding through the data-binding mapper by layout id; the cast assumes the
    // mapper returns this layout's binding class for the view.
    return (ItemProgramListBinding)bind(component, view, R.layout.item_program_list);
  }
}
