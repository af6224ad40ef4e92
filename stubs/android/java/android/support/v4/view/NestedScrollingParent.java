// Stand-in for the Android Support Library (com.android.support is not served; SmartRefreshLayout 2.x is built against it): its androidx successor.
package android.support.v4.view;

public interface NestedScrollingParent extends androidx.core.view.NestedScrollingParent {
}
