/*
 * Binds the views of the activity_connect layout to typed final fields for the connect screen.
 * inflate inflates the layout and passes its root to bind; callers may also call bind on a root
 * they already hold. bind looks up fourteen child views by id, in order, and throws a
 * NullPointerException naming the first missing one. The root is taken as one of the fields
 * without any lookup. getRoot returns the root view, and the instance keeps no other state.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;

import lib.kingja.switchbutton.SwitchMultiButton;

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class ActivityConnectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView atau;

  @NonNull
  public final MaterialButton back;

  @NonNull
  public final MaterialButton connect;

  /**
   * Holds the same object as rootView, since bind assigns it from the root rather than finding it
   * among the children.
   */
  @NonNull
  public final RelativeLayout connectActivity;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final MaterialButton next;

  @NonNull
  public final LinearLayout radio;

  @NonNull
  public final LinearLayout radioSize;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView selectDevice;

  @NonNull
  public final LinearLayout statusLay;

  @NonNull
  public final SwitchMultiButton switchSize;

  @NonNull
  public final SwitchMultiButton switchType;

  @NonNull
  public final GradientRelativeLayout title;

  @NonNull
  public final TextView txtPrinterStatus;

  /**
   * Private and reached only from bind after every lookup has succeeded, so no field is ever null.
   */
  private ActivityConnectBinding(@NonNull RelativeLayout rootView, @NonNull TextView atau,
      @NonNull MaterialButton back, @NonNull MaterialButton connect,
      @NonNull RelativeLayout connectActivity, @NonNull ImageView ivBackground,
      @NonNull MaterialButton next, @NonNull LinearLayout radio, @NonNull LinearLayout radioSize,
      @NonNull TextView remark, @NonNull TextView selectDevice, @NonNull LinearLayout statusLay,
      @NonNull SwitchMultiButton switchSize, @NonNull SwitchMultiButton switchType,
      @NonNull GradientRelativeLayout title, @NonNull TextView txtPrinterStatus) {
    this.rootView = rootView;
    this.atau = atau;
    this.back = back;
    this.connect = connect;
    this.connectActivity = connectActivity;
    this.ivBackground = ivBackground;
    this.next = next;
    this.radio = radio;
    this.radioSize = radioSize;
    this.remark = remark;
    this.selectDevice = selectDevice;
    this.statusLay = statusLay;
    this.switchSize = switchSize;
    this.switchType = switchType;
    this.title = title;
    this.txtPrinterStatus = txtPrinterStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always called with attach set to false, and the root is added to parent here
   * when asked. A non-null parent is still passed so the root gets layout params built for it.
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ActivityConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, because it is cast twice below. Lookups search only the
   * root's descendants, and the first null one decides which id is reported.
   */
  @NonNull
  public static ActivityConnectBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // A break from any failed lookup leaves this block early; the return inside it runs only when
    // every view was found.
    missingId: {
      id = R.id.atau;
      TextView atau = ViewBindings.findChildViewById(rootView, id);
      if (atau == null) {
        break missingId;
      }

      id = R.id.back;
      MaterialButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.connect;
      MaterialButton connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      // The root view itself carries this field, and a child search does not check the root, so it
      // is cast directly instead. This step cannot fail a lookup, and id keeps the value from
      // connect until ivBackground is assigned.
      RelativeLayout connectActivity = (RelativeLayout) rootView;

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.next;
      MaterialButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.radio;
      LinearLayout radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.radio_size;
      LinearLayout radioSize = ViewBindings.findChildViewById(rootView, id);
      if (radioSize == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.select_device;
      TextView selectDevice = ViewBindings.findChildViewById(rootView, id);
      if (selectDevice == null) {
        break missingId;
      }

      id = R.id.status_lay;
      LinearLayout statusLay = ViewBindings.findChildViewById(rootView, id);
      if (statusLay == null) {
        break missingId;
      }

      id = R.id.switch_size;
      SwitchMultiButton switchSize = ViewBindings.findChildViewById(rootView, id);
      if (switchSize == null) {
        break missingId;
      }

      id = R.id.switch_type;
      SwitchMultiButton switchType = ViewBindings.findChildViewById(rootView, id);
      if (switchType == null) {
        break missingId;
      }

      id = R.id.title;
      GradientRelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.txtPrinterStatus;
      TextView txtPrinterStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPrinterStatus == null) {
        break missingId;
      }

      // rootView appears here as both the root and connectActivity. If it is not a RelativeLayout,
      // the earlier cast for connectActivity has already thrown ClassCastException.
      return new ActivityConnectBinding((RelativeLayout) rootView, atau, back, connect,
          connectActivity, ivBackground, next, radio, radioSize, remark, selectDevice, statusLay,
          switchSize, switchType, title, txtPrinterStatus);
    }
    // id still holds the last id tried, which is the missing one; its resource name, such as one
    // ending in id/switch_size, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
