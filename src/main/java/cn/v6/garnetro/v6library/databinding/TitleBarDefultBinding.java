/*
 * inflate builds the layout and hands its root to bind, which looks up each child by id and
 * returns a holder whose public final fields replace findViewById calls. bind throws
 * NullPointerException naming the first id it cannot find. The root must be a RelativeLayout, or
 * the casts in bind fail with ClassCastException.
 */
package cn.v6.garnetro.v6library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.v6.garnetro.v6library.R;

/**
 * Holds references to the views of R.layout.title_bar_defult, the default title bar.
 */
public final class TitleBarDefultBinding implements ViewBinding {
  /**
   * The object returned by getRoot; it is the same instance as titlebarDefault.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titlebarClose;

  @NonNull
  public final RelativeLayout titlebarDefault;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View titlebarDivider;

  @NonNull
  public final TextView titlebarLeft;

  @NonNull
  public final FrameLayout titlebarLeftFrame;

  @NonNull
  public final TextView titlebarRight;

  @NonNull
  public final FrameLayout titlebarRightFrame;

  @NonNull
  public final ImageView titlebarRightImg;

  @NonNull
  public final TextView titlebarTitle;

  /**
   * Private, so instances come only from bind, directly or through inflate, and bind returns one
   * only when every view was found.
   */
  private TitleBarDefultBinding(@NonNull RelativeLayout rootView, @NonNull TextView titlebarClose,
      @NonNull RelativeLayout titlebarDefault, @NonNull View titlebarDivider,
      @NonNull TextView titlebarLeft, @NonNull FrameLayout titlebarLeftFrame,
      @NonNull TextView titlebarRight, @NonNull FrameLayout titlebarRightFrame,
      @NonNull ImageView titlebarRightImg, @NonNull TextView titlebarTitle) {
    this.rootView = rootView;
    this.titlebarClose = titlebarClose;
    this.titlebarDefault = titlebarDefault;
    this.titlebarDivider = titlebarDivider;
    this.titlebarLeft = titlebarLeft;
    this.titlebarLeftFrame = titlebarLeftFrame;
    this.titlebarRight = titlebarRight;
    this.titlebarRightFrame = titlebarRightFrame;
    this.titlebarRightImg = titlebarRightImg;
    this.titlebarTitle = titlebarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarDefultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to build params from, so
    // they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarDefultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and then adds the view itself, so root is the
    // inflated bar and not parent. parent must be non-null when attachToParent is true, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.title_bar_defult, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view of the title bar under rootView; the first one missing raises the error
   * below.
   */
  @NonNull
  public static TitleBarDefultBinding bind(@NonNull View rootView) {
    // id always holds the view currently being looked up, so after a break it names the one that
    // was missing.
    int id;
    // Labeled block: each break missingId leaves it and falls through to the throw, and only a
    // complete set of lookups reaches the return.
    missingId: {
      id = R.id.titlebar_close;
      // findChildViewById searches the children of rootView, not rootView itself.
      TextView titlebarClose = ViewBindings.findChildViewById(rootView, id);
      if (titlebarClose == null) {
        break missingId;
      }

      // The root is the title bar itself, under the id of the include when it has one.
      RelativeLayout titlebarDefault = (RelativeLayout) rootView;

      id = R.id.titlebar_divider;
      View titlebarDivider = ViewBindings.findChildViewById(rootView, id);
      if (titlebarDivider == null) {
        break missingId;
      }

      // The lookup order decides which id gets reported when several views are missing.
      id = R.id.titlebar_left;
      TextView titlebarLeft = ViewBindings.findChildViewById(rootView, id);
      if (titlebarLeft == null) {
        break missingId;
      }

      id = R.id.titlebar_left_frame;
      FrameLayout titlebarLeftFrame = ViewBindings.findChildViewById(rootView, id);
      if (titlebarLeftFrame == null) {
        break missingId;
      }

      id = R.id.titlebar_right;
      TextView titlebarRight = ViewBindings.findChildViewById(rootView, id);
      if (titlebarRight == null) {
        break missingId;
      }

      id = R.id.titlebar_right_frame;
      FrameLayout titlebarRightFrame = ViewBindings.findChildViewById(rootView, id);
      if (titlebarRightFrame == null) {
        break missingId;
      }

      id = R.id.titlebar_right_img;
      ImageView titlebarRightImg = ViewBindings.findChildViewById(rootView, id);
      if (titlebarRightImg == null) {
        break missingId;
      }

      id = R.id.titlebar_title;
      TextView titlebarTitle = ViewBindings.findChildViewById(rootView, id);
      if (titlebarTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups found their view.
      return new TitleBarDefultBinding((RelativeLayout) rootView, titlebarClose, titlebarDefault,
          titlebarDivider, titlebarLeft, titlebarLeftFrame, titlebarRight, titlebarRightFrame,
          titlebarRightImg, titlebarTitle);
    }
    // getResourceName gives the full name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required view therefore fails here at bind, not later when a field is
    // used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
