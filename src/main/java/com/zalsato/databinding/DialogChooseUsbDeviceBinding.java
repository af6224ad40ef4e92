/*
 * Wraps the dialog_choose_usb_device layout's LinearLayout root together with a ListView and a
 * TextView. The inflate overloads create the layout and pass its top view to bind. bind requires
 * both children and otherwise throws a NullPointerException naming the first missing id, so a
 * returned binding has no null fields.
 */
package com.zalsato.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalsato.R;

public final class DialogChooseUsbDeviceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView lvDialogChooseUsbDevice;

    @NonNull
    public final TextView tvDialogChooseUsbDeviceEmpty;

    private DialogChooseUsbDeviceBinding(@NonNull LinearLayout rootView,
            @NonNull ListView lvDialogChooseUsbDevice,
            @NonNull TextView tvDialogChooseUsbDeviceEmpty) {
        this.rootView = rootView;
        this.lvDialogChooseUsbDevice = lvDialogChooseUsbDevice;
        this.tvDialogChooseUsbDeviceEmpty = tvDialogChooseUsbDeviceEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChooseUsbDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogChooseUsbDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout's own LinearLayout rather
        // than parent; attaching, when asked, is done by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_choose_usb_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogChooseUsbDeviceBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block with its id set for the error message.
        int id;
        missingId: {
            // The list view is checked first, so if neither child is present the message names
            // lv_dialog_choose_usb_device.
            id = R.id.lv_dialog_choose_usb_device;
            ListView lvDialogChooseUsbDevice = ViewBindings.findChildViewById(rootView, id);
            if (lvDialogChooseUsbDevice == null) {
                break missingId;
            }

            id = R.id.tv_dialog_choose_usb_device_empty;
            TextView tvDialogChooseUsbDeviceEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogChooseUsbDeviceEmpty == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if bind receives a view that is not a
            // LinearLayout.
            return new DialogChooseUsbDeviceBinding((LinearLayout) rootView,
                    lvDialogChooseUsbDevice, tvDialogChooseUsbDeviceEmpty);
        }
        // Resolves the failed id to its full resource name, e.g.
        // "com.zalsato:id/tv_dialog_choose_usb_device_empty", for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
