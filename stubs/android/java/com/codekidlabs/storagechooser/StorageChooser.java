// Stand-in for storage-chooser's StorageChooser: storage overview, then a folder browser to pick a directory (com.github.codekidX:storage-chooser is not served).
package com.codekidlabs.storagechooser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StorageChooser {
    public static final String DIRECTORY_CHOOSER = "dir";
    static Builder config;
    static OnSelectListener onSelectListener;

    private StorageChooser(Builder builder) {
        config = builder;
    }

    public void show() {
        new ChooserDialog().show(config.fragmentManager, "storagechooser_dialog");
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public interface OnSelectListener {
        void onSelect(String path);
    }

    public static class Builder {
        Activity activity;
        FragmentManager fragmentManager;
        boolean memoryBar, customPath, addFolder;
        String type = "none";
        Content content = new Content();
        int[] scheme;

        public Builder withActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder withFragmentManager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
            return this;
        }

        public Builder withMemoryBar(boolean show) {
            memoryBar = show;
            return this;
        }

        public Builder allowCustomPath(boolean allow) {
            customPath = allow;
            return this;
        }

        public Builder allowAddFolder(boolean allow) {
            addFolder = allow;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setTheme(Theme theme) {
            scheme = theme.getScheme();
            return this;
        }

        public Builder withContent(Content content) {
            this.content = content;
            return this;
        }

        public StorageChooser build() {
            if (scheme == null) scheme = new Theme(activity).getDefaultScheme();
            return new StorageChooser(this);
        }
    }

    public static class Theme {
        public static final int OVERVIEW_HEADER_INDEX = 0;
        public static final int OVERVIEW_TEXT_INDEX = 1;
        public static final int OVERVIEW_BG_INDEX = 2;
        public static final int OVERVIEW_STORAGE_TEXT_INDEX = 3;
        public static final int OVERVIEW_INDICATOR_INDEX = 4;
        public static final int OVERVIEW_MEMORYBAR_INDEX = 5;
        public static final int SEC_FOLDER_TINT_INDEX = 6;
        public static final int SEC_BG_INDEX = 7;
        public static final int SEC_TEXT_INDEX = 8;
        public static final int SEC_ADDRESS_TINT_INDEX = 9;
        public static final int SEC_HINT_TINT_INDEX = 10;
        public static final int SEC_SELECT_LABEL_INDEX = 11;
        public static final int SEC_FOLDER_CREATION_BG_INDEX = 12;
        public static final int SEC_DONE_FAB_INDEX = 13;
        public static final int SEC_ADDRESS_BAR_BG = 14;
        private int[] scheme;

        /**
         * The context is ignored here and getDefaultScheme returns fixed colors, while the
         * library's Theme keeps the context to read its default colors from its own resources.
         */
        public Theme(Context context) {
        }

        public int[] getDefaultScheme() {
            return new int[]{0xFF1976D2, Color.WHITE, Color.WHITE, 0xFF212121, 0xFF1976D2, 0xFF1976D2,
                    0xFF1976D2, Color.WHITE, 0xFF212121, 0xFF757575, 0xFF9E9E9E, 0xFF1976D2, Color.WHITE, 0xFF1976D2, 0xFFEEEEEE};
        }

        public int[] getScheme() {
            return scheme;
        }

        public void setScheme(int[] scheme) {
            this.scheme = scheme;
        }
    }

    /** The chooser window: storages first, then (with a custom path) the folders of the picked storage. */
    public static class ChooserDialog extends DialogFragment {
        private File dir;
        private final List<File> entries = new ArrayList<>();
        private TextView heading;
        private ArrayAdapter<File> adapter;
        private Button create, select;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Context ctx = requireContext();
            int[] s = config.scheme;
            LinearLayout root = new LinearLayout(ctx);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(s[Theme.OVERVIEW_BG_INDEX]);
            heading = new TextView(ctx);
            heading.setTextSize(18);
            heading.setPadding(32, 32, 32, 32);
            heading.setBackgroundColor(s[Theme.OVERVIEW_HEADER_INDEX]);
            heading.setTextColor(s[Theme.OVERVIEW_TEXT_INDEX]);
            root.addView(heading);
            ListView list = new ListView(ctx);
            adapter = new ArrayAdapter<File>(ctx, android.R.layout.simple_list_item_1, entries) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    return dir == null ? storageRow(getItem(position)) : folderRow(getItem(position));
                }
            };
            list.setAdapter(adapter);
            list.setOnItemClickListener((p, v, position, id) -> open(entries.get(position)));
            root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            LinearLayout buttons = new LinearLayout(ctx);
            create = button(buttons, config.content.getCreateLabel(), v -> createFolder());
            button(buttons, config.content.getCancelLabel(), v -> dismiss());
            select = button(buttons, config.content.getSelectLabel(), v -> choose(dir));
            select.setTextColor(s[Theme.SEC_SELECT_LABEL_INDEX]);
            root.addView(buttons);
            showStorages();
            Dialog dialog = new Dialog(ctx);
            dialog.setContentView(root);
            return dialog;
        }

        private Button button(LinearLayout row, String label, View.OnClickListener click) {
            Button b = new Button(requireContext());
            b.setText(label);
            b.setBackgroundColor(Color.TRANSPARENT);
            b.setOnClickListener(click);
            row.addView(b);
            return b;
        }

        private void showStorages() {
            dir = null;
            entries.clear();
            entries.add(Environment.getExternalStorageDirectory());
            File[] appDirs = requireContext().getExternalFilesDirs(null);
            for (int i = 1; i < appDirs.length; i++) {
                if (appDirs[i] == null) continue;
                String path = appDirs[i].getAbsolutePath();
                int cut = path.indexOf("/Android/data");
                entries.add(new File(cut > 0 ? path.substring(0, cut) : path));
            }
            heading.setText(config.content.getOverviewHeading());
            create.setVisibility(View.GONE);
            select.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }

        private void open(File target) {
            if (dir == null && !config.customPath) {
                choose(target);
                return;
            }
            dir = target;
            entries.clear();
            File parent = target.getParentFile();
            if (parent != null && parent.canRead()) entries.add(parent);
            File[] children = target.listFiles(f -> f.isDirectory() && !f.isHidden());
            if (children != null) {
                Arrays.sort(children);
                entries.addAll(Arrays.asList(children));
            }
            heading.setText(target.getAbsolutePath());
            create.setVisibility(config.addFolder ? View.VISIBLE : View.GONE);
            select.setVisibility(StorageChooser.DIRECTORY_CHOOSER.equals(config.type) ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }

        private View storageRow(File root) {
            Context ctx = requireContext();
            int[] s = config.scheme;
            LinearLayout row = new LinearLayout(ctx);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(32, 24, 32, 24);
            TextView name = new TextView(ctx);
            name.setTextColor(s[Theme.OVERVIEW_STORAGE_TEXT_INDEX]);
            name.setText(entries.indexOf(root) == 0 ? config.content.getInternalStorageText() : root.getName());
            row.addView(name);
            StatFs stat = new StatFs(root.getAbsolutePath());
            long total = stat.getTotalBytes(), free = stat.getAvailableBytes();
            TextView memory = new TextView(ctx);
            memory.setText(Formatter.formatFileSize(ctx, free) + " / " + Formatter.formatFileSize(ctx, total));
            memory.setTextColor(s[Theme.OVERVIEW_INDICATOR_INDEX]);
            row.addView(memory);
            if (config.memoryBar) {
                ProgressBar bar = new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal);
                bar.setMax(100);
                bar.setProgress(total == 0 ? 0 : (int) (100 * (total - free) / total));
                bar.setProgressTintList(ColorStateList.valueOf(s[Theme.OVERVIEW_MEMORYBAR_INDEX]));
                row.addView(bar);
            }
            return row;
        }

        private View folderRow(File folder) {
            TextView row = new TextView(requireContext());
            row.setPadding(32, 24, 32, 24);
            row.setText(folder.equals(dir.getParentFile()) ? ".." : folder.getName());
            row.setTextColor(config.scheme[Theme.SEC_TEXT_INDEX]);
            row.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_agenda, 0, 0, 0);
            row.setCompoundDrawableTintList(ColorStateList.valueOf(config.scheme[Theme.SEC_FOLDER_TINT_INDEX]));
            row.setCompoundDrawablePadding(24);
            return row;
        }

        private void createFolder() {
            EditText name = new EditText(requireContext());
            new AlertDialog.Builder(requireContext())
                    .setTitle(config.content.getCreateLabel())
                    .setView(name)
                    .setPositiveButton(android.R.string.ok, (d, w) -> {
                        if (name.getText().length() > 0 && new File(dir, name.getText().toString()).mkdirs()) open(dir);
                    })
                    .setNegativeButton(config.content.getCancelLabel(), null)
                    .show();
        }

        private void choose(File target) {
            if (onSelectListener != null) onSelectListener.onSelect(target.getAbsolutePath());
            dismiss();
        }
    }
}
