/*
 * Binds the view_sofa_head_switch layout, which is inflated straight into a caller's parent
 * instead of producing a root of its own. inflate adds the layout's views to parent and then binds
 * parent itself. As a result, rootView is that parent, and the five children are looked up beneath
 * it. bind throws for the first child it cannot find.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.v6.garnetro.R;

import com.common.base.image.V6ImageView;

public final class ViewSofaHeadSwitchBinding implements ViewBinding {
  /**
   * Kept as a plain View with no cast, because it is whatever view bind received; after inflate
   * that is the caller's parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivSofaDefault;

  @NonNull
  public final V6ImageView ivSwitchTwo;

  @NonNull
  public final TextView tv1Num;

  @NonNull
  public final TextView tvDownTime;

  @NonNull
  public final TextView tvStickyPop;

  public ViewSofaHeadSwitchBinding(@NonNull View rootView, @NonNull ImageView ivSofaDefault,
      @NonNull V6ImageView ivSwitchTwo, @NonNull TextView tv1Num, @NonNull TextView tvDownTime,
      @NonNull TextView tvStickyPop) {
    this.rootView = rootView;
    this.ivSofaDefault = ivSofaDefault;
    this.ivSwitchTwo = ivSwitchTwo;
    this.tv1Num = tv1Num;
    this.tvDownTime = tvDownTime;
    this.tvStickyPop = tvStickyPop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSofaHeadSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check despite the annotation. A null parent throws NullPointerException with the
    // message parent before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind is given
    // parent rather than a separate root.
    inflater.inflate(R.layout.view_sofa_head_switch, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSofaHeadSwitchBinding bind(@NonNull View rootView) {
    int id;
    // Same pattern as the other bindings: id tracks the current lookup, so a break reports the
    // first missing child.
    missingId: {
      id = R.id.iv_sofa_default;
      ImageView ivSofaDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivSofaDefault == null) {
        break missingId;
      }

      id = R.id.iv_switch_two;
      V6ImageView ivSwitchTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchTwo == null) {
        break missingId;
      }

      // The resource name tv1_num maps to the field tv1Num. Renaming the ID in the layout requires
      // changing this lookup.
      id = R.id.tv1_num;
      TextView tv1Num = ViewBindings.findChildViewById(rootView, id);
      if (tv1Num == null) {
        break missingId;
      }

      id = R.id.tv_downTime;
      TextView tvDownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDownTime == null) {
        break missingId;
      }

      id = R.id.tv_sticky_pop;
      TextView tvStickyPop = ViewBindings.findChildViewById(rootView, id);
      if (tvStickyPop == null) {
        break missingId;
      }

      return new ViewSofaHeadSwitchBinding(rootView, ivSofaDefault, ivSwitchTwo, tv1Num,
          tvDownTime, tvStickyPop);
    }
    // The local String may share its name with the label because Java keeps labels and variables
    // in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
