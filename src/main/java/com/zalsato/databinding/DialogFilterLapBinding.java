/*
 * Binds the views of the dialog_filter_lap layout to typed fields, so callers reach them without
 * their own findViewById calls. Either inflate overload creates the layout and hands its root to
 * bind, or a caller passes an already inflated root straight to bind. bind looks up fourteen child
 * views in a fixed order and throws with the resource name of the first one that is absent.
 * Otherwise it builds the binding through the private constructor, so every instance holds
 * fourteen non-null child references plus the root, none of which can be reassigned.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Instances exist only through bind, because the constructor is private; the layout's top view
 * must be a MaterialCardView or the cast in bind fails.
 */
public final class DialogFilterLapBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows ViewBinding's View return type to
   * MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView dateEnd;

  @NonNull
  public final TextView dateStart;

  @NonNull
  public final LinearLayout pilihLl;

  /**
   * radio1 to radio7 and radioGroup are found by separate lookups from the root; bind does not
   * check that the buttons sit inside the group.
   */
  @NonNull
  public final RadioButton radio1;

  @NonNull
  public final RadioButton radio2;

  @NonNull
  public final RadioButton radio3;

  @NonNull
  public final RadioButton radio4;

  @NonNull
  public final RadioButton radio5;

  @NonNull
  public final RadioButton radio6;

  @NonNull
  public final RadioButton radio7;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView reset;

  @NonNull
  public final MaterialButton terapkan;

  /**
   * Stores the references exactly as bind found them and checks nothing itself, so the non-null
   * annotations rest on bind's null checks.
   */
  private DialogFilterLapBinding(@NonNull MaterialCardView rootView, @NonNull ImageView close,
      @NonNull TextView dateEnd, @NonNull TextView dateStart, @NonNull LinearLayout pilihLl,
      @NonNull RadioButton radio1, @NonNull RadioButton radio2, @NonNull RadioButton radio3,
      @NonNull RadioButton radio4, @NonNull RadioButton radio5, @NonNull RadioButton radio6,
      @NonNull RadioButton radio7, @NonNull RadioGroup radioGroup, @NonNull TextView reset,
      @NonNull MaterialButton terapkan) {
    this.rootView = rootView;
    this.close = close;
    this.dateEnd = dateEnd;
    this.dateStart = dateStart;
    this.pilihLl = pilihLl;
    this.radio1 = radio1;
    this.radio2 = radio2;
    this.radio3 = radio3;
    this.radio4 = radio4;
    this.radio5 = radio5;
    this.radio6 = radio6;
    this.radio7 = radio7;
    this.radioGroup = radioGroup;
    this.reset = reset;
    this.terapkan = terapkan;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root gets no layout params from a
   * parent and is not attached anywhere.
   */
  @NonNull
  public static DialogFilterLapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since the root is then
   * added to it directly.
   */
  @NonNull
  public static DialogFilterLapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent, while still returning the layout's own root rather than parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.dialog_filter_lap, parent, false);
    // Attaching here, after inflation, keeps the view handed to bind the layout root in both
    // cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterLapBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block to the error path below, leaving id set
    // to the view that was not found; the only normal return is the constructor call at the
    // block's end.
    missingId: {
      id = R.id.close;
      // findChildViewById searches below the root, never the root itself; assigning to ImageView
      // casts the result, so a view of another class under this id throws ClassCastException
      // rather than yielding null.
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.date_end;
      TextView dateEnd = ViewBindings.findChildViewById(rootView, id);
      if (dateEnd == null) {
        break missingId;
      }

      id = R.id.date_start;
      TextView dateStart = ViewBindings.findChildViewById(rootView, id);
      if (dateStart == null) {
        break missingId;
      }

      id = R.id.pilih_ll;
      LinearLayout pilihLl = ViewBindings.findChildViewById(rootView, id);
      if (pilihLl == null) {
        break missingId;
      }

      id = R.id.radio1;
      RadioButton radio1 = ViewBindings.findChildViewById(rootView, id);
      if (radio1 == null) {
        break missingId;
      }

      id = R.id.radio2;
      RadioButton radio2 = ViewBindings.findChildViewById(rootView, id);
      if (radio2 == null) {
        break missingId;
      }

      id = R.id.radio3;
      RadioButton radio3 = ViewBindings.findChildViewById(rootView, id);
      if (radio3 == null) {
        break missingId;
      }

      id = R.id.radio4;
      RadioButton radio4 = ViewBindings.findChildViewById(rootView, id);
      if (radio4 == null) {
        break missingId;
      }

      id = R.id.radio5;
      RadioButton radio5 = ViewBindings.findChildViewById(rootView, id);
      if (radio5 == null) {
        break missingId;
      }

      id = R.id.radio6;
      RadioButton radio6 = ViewBindings.findChildViewById(rootView, id);
      if (radio6 == null) {
        break missingId;
      }

      id = R.id.radio7;
      RadioButton radio7 = ViewBindings.findChildViewById(rootView, id);
      if (radio7 == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.terapkan;
      MaterialButton terapkan = ViewBindings.findChildViewById(rootView, id);
      if (terapkan == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a MaterialCardView; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new DialogFilterLapBinding((MaterialCardView) rootView, close, dateEnd, dateStart,
          pilihLl, radio1, radio2, radio3, radio4, radio5, radio6, radio7, radioGroup, reset,
          terapkan);
    }
    // Example: if close is found but date_end is absent, id still holds R.id.date_end, so the
    // message names it in package:id/date_end form; when several views are absent, only the first
    // in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
