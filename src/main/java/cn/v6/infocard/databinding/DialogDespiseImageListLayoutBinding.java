/*
 * Holds typed references to the views of dialog_despise_image_list_layout: a LinearLayout root, a
 * RecyclerView and a cancel TextView. The inflate methods build the view tree and pass it to bind.
 * bind looks up each child by id and builds the binding only if every child is found.
 */
package cn.v6.infocard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.v6.infocard.R;

public final class DialogDespiseImageListLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDespiseImage;

  @NonNull
  public final TextView tvDespiseCancel;

  public DialogDespiseImageListLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDespiseImage, @NonNull TextView tvDespiseCancel) {
    this.rootView = rootView;
    this.rvDespiseImage = rvDespiseImage;
    this.tvDespiseCancel = tvDespiseCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDespiseImageListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDespiseImageListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, and that step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_despise_image_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so the id in the exception is the first one missing. The root must
   * be a LinearLayout, or the cast in the return fails.
   */
  @NonNull
  public static DialogDespiseImageListLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id and report it below.
    int id;
    missingId: {
      id = R.id.rv_despise_image;
      RecyclerView rvDespiseImage = ViewBindings.findChildViewById(rootView, id);
      if (rvDespiseImage == null) {
        break missingId;
      }

      id = R.id.tv_despise_cancel;
      TextView tvDespiseCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDespiseCancel == null) {
        break missingId;
      }

      return new DialogDespiseImageListLayoutBinding((LinearLayout) rootView, rvDespiseImage,
          tvDespiseCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
