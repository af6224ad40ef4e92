// Stand-in for FancyGifDialog, incl. the fork's *_2 setters (FancyGifDialog-Android is not served).
package com.shashank.sony.fancygifdialoglib;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

public class FancyGifDialog {
    private final Dialog dialog;

    private FancyGifDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public static class Builder {
        private final Activity activity;
        private CharSequence title, message, positiveText, negativeText;
        private int positiveColorRes, negativeColorRes;
        private String positiveColor = "#FF4081", negativeColor = "#A9A7A8";
        private Object image;
        private boolean cancellable = true;
        private FancyGifDialogListener positiveListener, negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            return setTitle_2(title);
        }

        public Builder setTitle_2(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            return setMessage_2(message);
        }

        public Builder setMessage_2(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            return setPositiveBtnText_2(text);
        }

        /** An empty or null text hides the button. */
        public Builder setPositiveBtnText_2(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            return setNegativeBtnText_2(text);
        }

        public Builder setNegativeBtnText_2(CharSequence text) {
            negativeText = text;
            return this;
        }

        /** A color resource id. */
        public Builder setPositiveBtnBackground(int colorRes) {
            positiveColorRes = colorRes;
            return this;
        }

        /** A color string such as "#FF4081"; null keeps the current color. */
        public Builder setPositiveBtnBackground(String color) {
            if (color == null) return this;
            positiveColor = color;
            positiveColorRes = 0;
            return this;
        }

        public Builder setNegativeBtnBackground(int colorRes) {
            negativeColorRes = colorRes;
            return this;
        }

        public Builder setNegativeBtnBackground(String color) {
            if (color == null) return this;
            negativeColor = color;
            negativeColorRes = 0;
            return this;
        }

        public Builder setGifResource(int gifResource) {
            image = gifResource;
            return this;
        }

        /** A drawable name of the app or an image URL/path. */
        public Builder setImageResource(String image) {
            this.image = image;
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder onPositiveClicked(FancyGifDialogListener listener) {
            positiveListener = listener;
            return this;
        }

        public Builder onNegativeClicked(FancyGifDialogListener listener) {
            negativeListener = listener;
            return this;
        }

        /** Builds and shows the dialog. */
        public FancyGifDialog build() {
            float dp = activity.getResources().getDisplayMetrics().density;
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancellable);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);

            ImageView gif = new ImageView(activity);
            gif.setScaleType(ImageView.ScaleType.CENTER_CROP);
            root.addView(gif, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (180 * dp)));
            if (image instanceof String) {
                int id = activity.getResources().getIdentifier((String) image, "drawable", activity.getPackageName());
                Glide.with(activity).load(id != 0 ? (Object) id : image).into(gif);
            } else if (image != null) {
                Glide.with(activity).load(image).into(gif);
            }

            TextView titleView = text(root, title, 18, dp);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            text(root, message, 14, dp);

            LinearLayout buttons = new LinearLayout(activity);
            int pad = (int) (12 * dp);
            buttons.setPadding(pad, pad, pad, pad);
            root.addView(buttons);
            button(buttons, dialog, negativeText, color(negativeColorRes, negativeColor), negativeListener, dp);
            button(buttons, dialog, positiveText, color(positiveColorRes, positiveColor), positiveListener, dp);

            dialog.setContentView(root);
            dialog.show();
            return new FancyGifDialog(dialog);
        }

        private TextView text(LinearLayout root, CharSequence value, int sp, float dp) {
            TextView view = new TextView(activity);
            view.setText(value);
            view.setTextSize(sp);
            view.setTextColor(Color.BLACK);
            view.setPadding((int) (16 * dp), (int) (8 * dp), (int) (16 * dp), 0);
            view.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
            root.addView(view);
            return view;
        }

        private int color(int res, String hex) {
            return res != 0 ? ContextCompat.getColor(activity, res) : Color.parseColor(hex);
        }

        private void button(LinearLayout row, Dialog dialog, CharSequence label, int color, FancyGifDialogListener listener, float dp) {
            if (TextUtils.isEmpty(label)) return;
            Button button = new Button(activity);
            button.setText(label);
            button.setTextColor(Color.WHITE);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(4 * dp);
            bg.setColor(color);
            button.setBackground(bg);
            button.setOnClickListener(v -> {
                if (listener != null) listener.onClick();
                dialog.dismiss();
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            lp.setMargins((int) (4 * dp), 0, (int) (4 * dp), 0);
            row.addView(button, lp);
        }
    }
}
