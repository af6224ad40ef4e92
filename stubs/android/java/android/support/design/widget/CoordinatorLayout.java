// Stand-in for the Android Support Library (com.android.support is not served; SmartRefreshLayout 2.x is built against it): its androidx successor.
package android.support.design.widget;

import android.content.Context;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
