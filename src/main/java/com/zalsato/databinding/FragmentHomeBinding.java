/*
 * Gives field access to the views of the fragment_home layout, including a nested binding for an
 * included title layout. inflate builds the view tree and forwards its root to bind, while bind
 * can also be used alone on an existing root. bind resolves 25 ids one after another and
 * constructs the binding only if none is absent; otherwise it throws a NullPointerException
 * carrying the first missing id's name. The fields are final, so the references are fixed for the
 * life of the binding, and getRoot hands back the root bind received.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.av.smoothviewpager.smoolider.SmoothViewpager;
import com.zalsato.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.narayanacharya.waveview.WaveView;

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The layout's top view; it is private and reached through getRoot, and bind's cast requires it
   * to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout broadcasLl;

  @NonNull
  public final AppCompatTextView broadcast;

  @NonNull
  public final TextView downline;

  @NonNull
  public final RecyclerView hexaRcv2;

  /**
   * Stores a binding, not a view: the view found under R.id.include is passed to
   * CellTitleLayoutBinding.bind and the returned object is kept here.
   */
  @NonNull
  public final CellTitleLayoutBinding include;

  @NonNull
  public final MaterialCardView komisiLay;

  @NonNull
  public final TextView komisiTv;

  @NonNull
  public final TextView lap;

  @NonNull
  public final RelativeLayout laylogin;

  @NonNull
  public final MaterialButton login;

  @NonNull
  public final MaterialCardView menuCv;

  @NonNull
  public final View midPoin;

  @NonNull
  public final RelativeLayout midd;

  @NonNull
  public final TextView poinTv;

  @NonNull
  public final TextView qr;

  @NonNull
  public final SmoothViewpager sviewpager;

  @NonNull
  public final View tengah1;

  @NonNull
  public final View tengah2;

  @NonNull
  public final View tengah3;

  @NonNull
  public final View tengahlog;

  @NonNull
  public final GradientRelativeLayout title;

  @NonNull
  public final AppCompatImageView tittle2;

  @NonNull
  public final RelativeLayout tittle3;

  @NonNull
  public final TextView topup;

  @NonNull
  public final WaveView waveView;

  /**
   * Private, so the only way to get an instance is through bind, which calls this after checking
   * every reference is non-null.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout broadcasLl,
      @NonNull AppCompatTextView broadcast, @NonNull TextView downline,
      @NonNull RecyclerView hexaRcv2, @NonNull CellTitleLayoutBinding include,
      @NonNull MaterialCardView komisiLay, @NonNull TextView komisiTv, @NonNull TextView lap,
      @NonNull RelativeLayout laylogin, @NonNull MaterialButton login,
      @NonNull MaterialCardView menuCv, @NonNull View midPoin, @NonNull RelativeLayout midd,
      @NonNull TextView poinTv, @NonNull TextView qr, @NonNull SmoothViewpager sviewpager,
      @NonNull View tengah1, @NonNull View tengah2, @NonNull View tengah3,
      @NonNull View tengahlog, @NonNull GradientRelativeLayout title,
      @NonNull AppCompatImageView tittle2, @NonNull RelativeLayout tittle3, @NonNull TextView topup,
      @NonNull WaveView waveView) {
    this.rootView = rootView;
    this.broadcasLl = broadcasLl;
    this.broadcast = broadcast;
    this.downline = downline;
    this.hexaRcv2 = hexaRcv2;
    this.include = include;
    this.komisiLay = komisiLay;
    this.komisiTv = komisiTv;
    this.lap = lap;
    this.laylogin = laylogin;
    this.login = login;
    this.menuCv = menuCv;
    this.midPoin = midPoin;
    this.midd = midd;
    this.poinTv = poinTv;
    this.qr = qr;
    this.sviewpager = sviewpager;
    this.tengah1 = tengah1;
    this.tengah2 = tengah2;
    this.tengah3 = tengah3;
    this.tengahlog = tengahlog;
    this.title = title;
    this.tittle2 = tittle2;
    this.tittle3 = tittle3;
    this.topup = topup;
    this.waveView = waveView;
  }

  /**
   * Returns the object originally passed to bind; after inflate this is the RelativeLayout at the
   * top of fragment_home.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment, leaving the root without container
   * layout params until the caller places it.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attachToParent false lets the inflater create layout
    // params for that parent without adding the view; adding happens below only when asked.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers must supply a parent
    // whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after it is attached, so a missing id still throws even though the view is
    // already in parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated by any means as long as its subtree contains every id below;
   * ViewBindings.findChildViewById searches under rootView and yields null for an id it cannot
   * find.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each id is assigned before its lookup, so after a break it names the failing view; with
    // several missing, the first in this order, starting at R.id.broadcas_ll, is the one reported.
    missingId: {
      id = R.id.broadcas_ll;
      LinearLayout broadcasLl = ViewBindings.findChildViewById(rootView, id);
      if (broadcasLl == null) {
        break missingId;
      }

      id = R.id.broadcast;
      AppCompatTextView broadcast = ViewBindings.findChildViewById(rootView, id);
      if (broadcast == null) {
        break missingId;
      }

      id = R.id.downline;
      TextView downline = ViewBindings.findChildViewById(rootView, id);
      if (downline == null) {
        break missingId;
      }

      id = R.id.hexa_rcv2;
      RecyclerView hexaRcv2 = ViewBindings.findChildViewById(rootView, id);
      if (hexaRcv2 == null) {
        break missingId;
      }

      id = R.id.include;
      // Found as a plain View because this level only knows the include's id; the nested binding
      // on the next line resolves the views inside it.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      CellTitleLayoutBinding binding_include = CellTitleLayoutBinding.bind(include);

      id = R.id.komisiLay;
      MaterialCardView komisiLay = ViewBindings.findChildViewById(rootView, id);
      if (komisiLay == null) {
        break missingId;
      }

      id = R.id.komisi_tv;
      TextView komisiTv = ViewBindings.findChildViewById(rootView, id);
      if (komisiTv == null) {
        break missingId;
      }

      id = R.id.lap;
      TextView lap = ViewBindings.findChildViewById(rootView, id);
      if (lap == null) {
        break missingId;
      }

      id = R.id.laylogin;
      RelativeLayout laylogin = ViewBindings.findChildViewById(rootView, id);
      if (laylogin == null) {
        break missingId;
      }

      id = R.id.login;
      MaterialButton login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.menu_cv;
      MaterialCardView menuCv = ViewBindings.findChildViewById(rootView, id);
      if (menuCv == null) {
        break missingId;
      }

      id = R.id.midPoin;
      View midPoin = ViewBindings.findChildViewById(rootView, id);
      if (midPoin == null) {
        break missingId;
      }

      id = R.id.midd;
      RelativeLayout midd = ViewBindings.findChildViewById(rootView, id);
      if (midd == null) {
        break missingId;
      }

      id = R.id.poin_tv;
      TextView poinTv = ViewBindings.findChildViewById(rootView, id);
      if (poinTv == null) {
        break missingId;
      }

      id = R.id.qr;
      TextView qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      id = R.id.sviewpager;
      SmoothViewpager sviewpager = ViewBindings.findChildViewById(rootView, id);
      if (sviewpager == null) {
        break missingId;
      }

      id = R.id.tengah1;
      View tengah1 = ViewBindings.findChildViewById(rootView, id);
      if (tengah1 == null) {
        break missingId;
      }

      id = R.id.tengah2;
      View tengah2 = ViewBindings.findChildViewById(rootView, id);
      if (tengah2 == null) {
        break missingId;
      }

      id = R.id.tengah3;
      View tengah3 = ViewBindings.findChildViewById(rootView, id);
      if (tengah3 == null) {
        break missingId;
      }

      id = R.id.tengahlog;
      View tengahlog = ViewBindings.findChildViewById(rootView, id);
      if (tengahlog == null) {
        break missingId;
      }

      id = R.id.title;
      GradientRelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tittle2;
      AppCompatImageView tittle2 = ViewBindings.findChildViewById(rootView, id);
      if (tittle2 == null) {
        break missingId;
      }

      id = R.id.tittle3;
      RelativeLayout tittle3 = ViewBindings.findChildViewById(rootView, id);
      if (tittle3 == null) {
        break missingId;
      }

      id = R.id.topup;
      TextView topup = ViewBindings.findChildViewById(rootView, id);
      if (topup == null) {
        break missingId;
      }

      id = R.id.waveView;
      WaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // Reached only once all 25 lookups have succeeded; casting the root here is where a
      // non-RelativeLayout root would fail.
      return new FragmentHomeBinding((RelativeLayout) rootView, broadcasLl, broadcast, downline,
          hexaRcv2, binding_include, komisiLay, komisiTv, lap, laylogin, login, menuCv, midPoin,
          midd, poinTv, qr, sviewpager, tengah1, tengah2, tengah3, tengahlog, title, tittle2,
          tittle3, topup, waveView);
    }
    // Runs only after a break, turning the failed id into its package:type/entry resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
