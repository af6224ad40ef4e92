// Stand-in for DataTable: a header row and value rows laid out by the header's column weights (com.github.salehyarahmadi:DataTable is not served).
package ir.androidexception.datatable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.androidexception.datatable.model.DataTableHeader;
import ir.androidexception.datatable.model.DataTableRow;

import java.util.ArrayList;
import java.util.List;

public class DataTable extends LinearLayout {
    private DataTableHeader header;
    private List<DataTableRow> rows = new ArrayList<>();
    private int headerBackground = Color.LTGRAY, headerText = Color.BLACK, rowBackground = Color.WHITE, rowText = Color.DKGRAY;

    public DataTable(Context context) {
        this(context, null);
    }

    /** Layout attrs: app:header_background_color, app:header_text_color, app:row_background_color, app:row_text_color. */
    public DataTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (attrs == null) return;
        headerBackground = color(attrs, "header_background_color", headerBackground);
        headerText = color(attrs, "header_text_color", headerText);
        rowBackground = color(attrs, "row_background_color", rowBackground);
        rowText = color(attrs, "row_text_color", rowText);
    }

    private int color(AttributeSet set, String name, int def) {
        Context c = getContext();
        TypedArray a = c.obtainStyledAttributes(set, new int[]{c.getResources().getIdentifier(name, "attr", c.getPackageName())});
        int v = a.getColor(0, def);
        a.recycle();
        return v;
    }

    public void setHeader(DataTableHeader header) {
        this.header = header;
    }

    public void setRows(ArrayList<DataTableRow> rows) {
        this.rows = rows;
    }

    /** Builds the table's views from the header and rows set. */
    public void inflate(Context context) {
        removeAllViews();
        addView(row(context, header.getItems(), headerBackground, headerText, true));
        for (DataTableRow r : rows) addView(row(context, r.getValues(), rowBackground, rowText, false));
    }

    private LinearLayout row(Context context, List<String> cells, int background, int textColor, boolean bold) {
        LinearLayout line = new LinearLayout(context);
        line.setBackgroundColor(background);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < header.getWeights().size(); i++) {
            TextView cell = new TextView(context);
            cell.setText(i < cells.size() ? cells.get(i) : "");
            cell.setTextColor(textColor);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(pad, pad, pad, pad);
            if (bold) cell.setTypeface(Typeface.DEFAULT_BOLD);
            line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, header.getWeights().get(i)));
        }
        return line;
    }
}
