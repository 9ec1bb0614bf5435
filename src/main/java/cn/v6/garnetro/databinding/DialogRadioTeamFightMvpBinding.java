/*
 * Exposes six views of the dialog_radio_team_fight_mvp layout as final fields: one ImageView,
 * three V6ImageView fields and two TextView fields. Instances come from the static inflate and
 * bind methods. The overloads without a component add DataBindingUtil's default one and call the
 * deprecated overloads, which pass R.layout.dialog_radio_team_fight_mvp to ViewDataBinding.
 * DialogRadioTeamFightMvpBindingImpl supplies all six views through the constructor.
 */
package cn.v6.garnetro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.R;

/**
 * Binding of R.layout.dialog_radio_team_fight_mvp: the team fight's MVP card.
 */
public abstract class DialogRadioTeamFightMvpBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTeamFightClose;

  /**
   * Declared as V6ImageView, so the view at this id must be that class or the subclass's cast
   * fails.
   */
  @NonNull
  public final com.common.base.image.V6ImageView ivTeamFightMvpBg;

  @NonNull
  public final com.common.base.image.V6ImageView ivTeamFightMvpIcon;

  @NonNull
  public final com.common.base.image.V6ImageView ivTeamFightMvpIconBorder;

  @NonNull
  public final TextView tvTeamFightConsume;

  @NonNull
  public final TextView tvTeamFightMvpAlias;

  /**
   * View arguments come in alphabetical order of the fields, not layout order. The subclass picks
   * each one from its slot, so bindings[6] becomes ivTeamFightClose.
   */
  public DialogRadioTeamFightMvpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTeamFightClose,
      com.common.base.image.V6ImageView ivTeamFightMvpBg,
      com.common.base.image.V6ImageView ivTeamFightMvpIcon,
      com.common.base.image.V6ImageView ivTeamFightMvpIconBorder,
      TextView tvTeamFightConsume,
      TextView tvTeamFightMvpAlias) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTeamFightClose = ivTeamFightClose;
    this.ivTeamFightMvpBg = ivTeamFightMvpBg;
    this.ivTeamFightMvpIcon = ivTeamFightMvpIcon;
    this.ivTeamFightMvpIconBorder = ivTeamFightMvpIconBorder;
    this.tvTeamFightConsume = tvTeamFightConsume;
    this.tvTeamFightMvpAlias = tvTeamFightMvpAlias;
  }

  @NonNull
  public static DialogRadioTeamFightMvpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRadioTeamFightMvpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogRadioTeamFightMvpBinding>inflateInternal(inflater, R.layout.dialog_radio_team_fight_mvp, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRadioTeamFightMvpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRadioTeamFightMvpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: returns the tree detached, to be added by the caller.
    return ViewDataBinding.<DialogRadioTeamFightMvpBinding>inflateInternal(inflater, R.layout.dialog_radio_team_fight_mvp, null, false, component);
  }

  public static DialogRadioTeamFightMvpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRadioTeamFightMvpBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's result for this layout id to this type.
    return (DialogRadioTeamFightMvpBinding)bind(component, view, R.layout.dialog_radio_team_fight_mvp);
  }
}
