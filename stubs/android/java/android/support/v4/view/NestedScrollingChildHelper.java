// Stand-in for the Android Support Library (com.android.support is not served; SmartRefreshLayout 2.x is built against it): its androidx successor.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
