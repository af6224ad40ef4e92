/*
 * Holds direct references to the views of the activity_backup layout. inflate builds the view
 * tree, and bind looks up each required child by id, returning a binding whose public fields point
 * at the views it found. bind checks the children one at a time in a fixed order and stops at the
 * first one that is absent. It then throws a NullPointerException that names that view's resource
 * id. Nothing is cached, so each bind call repeats every lookup.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

public final class ActivityBackupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and assigned once from the view bind found, so a binding keeps
   * pointing at the same views for its whole life.
   */
  @NonNull
  public final SwitchCompat autoBack;

  @NonNull
  public final RelativeLayout backup;

  @NonNull
  public final LinearLayout backupLl;

  @NonNull
  public final TextView backupTv;

  @NonNull
  public final TextView folder;

  @NonNull
  public final TextView folderSum;

  @NonNull
  public final ImageView icBackup;

  @NonNull
  public final ImageView icFolder;

  @NonNull
  public final ImageView icRestore;

  @NonNull
  public final RelativeLayout restore;

  @NonNull
  public final LinearLayout restoreLl;

  @NonNull
  public final TextView restoreTv;

  @NonNull
  public final RelativeLayout selectFolder;

  private ActivityBackupBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat autoBack,
      @NonNull RelativeLayout backup, @NonNull LinearLayout backupLl, @NonNull TextView backupTv,
      @NonNull TextView folder, @NonNull TextView folderSum, @NonNull ImageView icBackup,
      @NonNull ImageView icFolder, @NonNull ImageView icRestore, @NonNull RelativeLayout restore,
      @NonNull LinearLayout restoreLl, @NonNull TextView restoreTv,
      @NonNull RelativeLayout selectFolder) {
    // Assignments copy references only; no view is configured here.
    this.rootView = rootView;
    this.autoBack = autoBack;
    this.backup = backup;
    this.backupLl = backupLl;
    this.backupTv = backupTv;
    this.folder = folder;
    this.folderSum = folderSum;
    this.icBackup = icBackup;
    this.icFolder = icFolder;
    this.icRestore = icRestore;
    this.restore = restore;
    this.restoreLl = restoreLl;
    this.restoreTv = restoreTv;
    this.selectFolder = selectFolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the parent supply layout params while
    // leaving attachment to the next step; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All id lookups happen in bind on the freshly inflated tree.
    return bind(root);
  }

  @NonNull
  public static ActivityBackupBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the view
    // that was missing.
    int id;
    // Any null lookup breaks out of this block; only when all thirteen children are found does the
    // return inside it run.
    missingId: {
      id = R.id.autoBack;
      SwitchCompat autoBack = ViewBindings.findChildViewById(rootView, id);
      if (autoBack == null) {
        break missingId;
      }

      id = R.id.backup;
      RelativeLayout backup = ViewBindings.findChildViewById(rootView, id);
      if (backup == null) {
        break missingId;
      }

      id = R.id.backup_ll;
      LinearLayout backupLl = ViewBindings.findChildViewById(rootView, id);
      if (backupLl == null) {
        break missingId;
      }

      id = R.id.backup_tv;
      TextView backupTv = ViewBindings.findChildViewById(rootView, id);
      if (backupTv == null) {
        break missingId;
      }

      id = R.id.folder;
      TextView folder = ViewBindings.findChildViewById(rootView, id);
      if (folder == null) {
        break missingId;
      }

      id = R.id.folder_sum;
      TextView folderSum = ViewBindings.findChildViewById(rootView, id);
      if (folderSum == null) {
        break missingId;
      }

      id = R.id.ic_backup;
      ImageView icBackup = ViewBindings.findChildViewById(rootView, id);
      if (icBackup == null) {
        break missingId;
      }

      id = R.id.ic_folder;
      ImageView icFolder = ViewBindings.findChildViewById(rootView, id);
      if (icFolder == null) {
        break missingId;
      }

      id = R.id.ic_restore;
      ImageView icRestore = ViewBindings.findChildViewById(rootView, id);
      if (icRestore == null) {
        break missingId;
      }

      id = R.id.restore;
      RelativeLayout restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.restore_ll;
      LinearLayout restoreLl = ViewBindings.findChildViewById(rootView, id);
      if (restoreLl == null) {
        break missingId;
      }

      id = R.id.restore_tv;
      TextView restoreTv = ViewBindings.findChildViewById(rootView, id);
      if (restoreTv == null) {
        break missingId;
      }

      id = R.id.select_folder;
      RelativeLayout selectFolder = ViewBindings.findChildViewById(rootView, id);
      if (selectFolder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityBackupBinding((LinearLayout) rootView, autoBack, backup, backupLl,
          backupTv, folder, folderSum, icBackup, icFolder, icRestore, restore, restoreLl,
          restoreTv, selectFolder);
    }
    // Reached only through a break. For example, if backup_tv is absent, id still equals
    // R.id.backup_tv and the message ends with its full resource name. Children after it, such as
    // folder, are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
