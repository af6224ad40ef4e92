/*
 * Wraps an app_bar_login view tree in an object whose final fields point straight at its named
 * children, so callers skip repeated lookups. Both inflate overloads end in bind. bind looks each
 * id up under the root and stops at the first one that is absent, throwing with that id's resource
 * name. Only when every lookup succeeds does it cast the root to CoordinatorLayout and build the
 * instance.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;

public final class AppBarLoginBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView bantuan;

  @NonNull
  public final LinearLayout daftar;

  @NonNull
  public final MaterialButton daftarBaru;

  @NonNull
  public final TextView gagalGmail;

  /**
   * Holds a binding object, not a View: bind passes the view with id include to
   * ActivityLoginBinding.bind and stores the result here.
   */
  @NonNull
  public final ActivityLoginBinding include;

  @NonNull
  public final MaterialButton pararelAkun;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Private so instances come only from bind, which has already null-checked every argument it
   * passes in.
   */
  private AppBarLoginBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView bantuan, @NonNull LinearLayout daftar, @NonNull MaterialButton daftarBaru,
      @NonNull TextView gagalGmail, @NonNull ActivityLoginBinding include,
      @NonNull MaterialButton pararelAkun, @NonNull Toolbar toolbar,
      @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bantuan = bantuan;
    this.daftar = daftar;
    this.daftarBaru = daftarBaru;
    this.gagalGmail = gagalGmail;
    this.include = include;
    this.pararelAkun = pararelAkun;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params for the root, while attaching is left to addView
    // below; attachToParent true with a null parent calls addView on null.
    View root = inflater.inflate(R.layout.app_bar_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set for the error message.
    int id;
    // Ids are checked in field order, so only the first absent one is reported: with bantuan and
    // toolbar both missing, id stays at bantuan and the message names it.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bantuan;
      TextView bantuan = ViewBindings.findChildViewById(rootView, id);
      if (bantuan == null) {
        break missingId;
      }

      id = R.id.daftar;
      LinearLayout daftar = ViewBindings.findChildViewById(rootView, id);
      if (daftar == null) {
        break missingId;
      }

      id = R.id.daftar_baru;
      MaterialButton daftarBaru = ViewBindings.findChildViewById(rootView, id);
      if (daftarBaru == null) {
        break missingId;
      }

      id = R.id.gagal_gmail;
      TextView gagalGmail = ViewBindings.findChildViewById(rootView, id);
      if (gagalGmail == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested bind runs here, before pararel_akun is looked up, so anything it throws
      // surfaces ahead of a later missing view.
      ActivityLoginBinding binding_include = ActivityLoginBinding.bind(include);

      id = R.id.pararel_akun;
      MaterialButton pararelAkun = ViewBindings.findChildViewById(rootView, id);
      if (pararelAkun == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The cast happens only after every lookup passes; a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new AppBarLoginBinding((CoordinatorLayout) rootView, appBar, bantuan, daftar,
          daftarBaru, gagalGmail, binding_include, pararelAkun, toolbar, toolbarLayout);
    }
    // Reached only through a break, so id holds the first absent view's id and getResourceName
    // turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
