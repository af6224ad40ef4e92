/*
 * Binds the back icon, the drag-drop-swipe list, the remark text and the gradient title container
 * of the fragment_menu layout to typed fields. The inflate overloads inflate the layout, attach it
 * to a parent if asked, and pass the root to bind. bind resolves the four ids in order and either
 * builds the binding or throws, naming the first id it cannot find.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;
import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeRecyclerView;

import net.colindodd.gradientlayout.GradientRelativeLayout;

public final class FragmentMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * This field's type comes from the ernestoyaquello dragdropswiperecyclerview library. A plain
   * RecyclerView under the menu_rv id would fail the cast in bind.
   */
  @NonNull
  public final DragDropSwipeRecyclerView menuRv;

  @NonNull
  public final TextView remark;

  @NonNull
  public final GradientRelativeLayout title;

  private FragmentMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull DragDropSwipeRecyclerView menuRv, @NonNull TextView remark,
      @NonNull GradientRelativeLayout title) {
    this.rootView = rootView;
    this.back = back;
    this.menuRv = menuRv;
    this.remark = remark;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflater returns the layout root. The addView below does the
    // attaching, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    missingId: {
      // For example, if back is missing, the block exits at the first check with id equal to
      // R.id.back, and the other three lookups never run.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.menu_rv;
      DragDropSwipeRecyclerView menuRv = ViewBindings.findChildViewById(rootView, id);
      if (menuRv == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.title;
      GradientRelativeLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentMenuBinding((RelativeLayout) rootView, back, menuRv, remark, title);
    }
    // This line runs only after a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
