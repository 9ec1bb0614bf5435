/*
 * Typed view holder for the program list dialog layout: each final field is one view of that
 * layout, handed in by the subclass that extends this class. inflate creates the views and the
 * binding together, while bind wraps views that are already inflated. Both go through the
 * data-binding runtime with the default component. The root view must carry this layout's tag, or
 * the module's mapper throws instead of building the binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import cn.v6.program.R;
import com.common.base.image.V6ImageView;

/**
 * Binding of R.layout.dialog_fragment_program_list, the program list of ProgramListDialogFragment.
 */
public abstract class DialogFragmentProgramListBinding extends ViewDataBinding {
  /**
   * Marked non-null: the binding promises that each of these views is present in the layout.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final V6ImageView ivTopBackground;

  @NonNull
  public final V6ImageView ivProgramLogo;

  @NonNull
  public final TextView tvProgramRoomNumber;

  @NonNull
  public final FrameLayout layoutSubscribeChannel;

  @NonNull
  public final TextView tvSubscribeChannel;

  @NonNull
  public final NestedScrollView layoutScrollView;

  @NonNull
  public final V6ImageView ivListBackground;

  @NonNull
  public final RecyclerView rvProgramList;

  @NonNull
  public final FrameLayout layoutFindMore;

  @NonNull
  public final TextView tvFindMore;

  /**
   * _localFieldCount tells the base class how many observable variables the subclass tracks. The
   * views arrive already found in the layout, so this constructor only stores them.
   */
  public DialogFragmentProgramListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layoutRoot, V6ImageView ivTopBackground, V6ImageView ivProgramLogo, TextView tvProgramRoomNumber, FrameLayout layoutSubscribeChannel, TextView tvSubscribeChannel, NestedScrollView layoutScrollView, V6ImageView ivListBackground, RecyclerView rvProgramList, FrameLayout layoutFindMore, TextView tvFindMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.ivTopBackground = ivTopBackground;
    this.ivProgramLogo = ivProgramLogo;
    this.tvProgramRoomNumber = tvProgramRoomNumber;
    this.layoutSubscribeChannel = layoutSubscribeChannel;
    this.tvSubscribeChannel = tvSubscribeChannel;
    this.layoutScrollView = layoutScrollView;
    this.ivListBackground = ivListBackground;
    this.rvProgramList = rvProgramList;
    this.layoutFindMore = layoutFindMore;
    this.tvFindMore = tvFindMore;
  }

  @NonNull
  public static DialogFragmentProgramListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil.setDefaultComponent, which is null when none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogFragmentProgramListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and then asks the mappers for the binding, so a wrong
    // root tag shows up here as an exception.
    return ViewDataBinding.<DialogFragmentProgramListBinding>inflateInternal(inflater, R.layout.dialog_fragment_program_list, root, attachToRoot, component);
  }

  public static DialogFragmentProgramListBinding bind(@NonNull View view) {
    // The view must be the root of an inflated dialog_fragment_program_list. With no tag the
    // mapper throws RuntimeException, and with another layout's tag it throws
    // IllegalArgumentException.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogFragmentProgramListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because for this layout id the module's mapper returns
    // DialogFragmentProgramListBindingImpl.
    return (DialogFragmentProgramListBinding)bind(component, view, R.layout.dialog_fragment_program_list);
  }
}
