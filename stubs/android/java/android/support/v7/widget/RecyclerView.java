// Stand-in for the Android Support Library (com.android.support is not served; SmartRefreshLayout 2.x is built against it): its androidx successor.
package android.support.v7.widget;

import android.content.Context;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }
}
