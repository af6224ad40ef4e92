// Stand-in for the Android Support Library (com.android.support is not served; SmartRefreshLayout 2.x is built against it): its androidx successor.
package android.support.v4.content;

public class ContextCompat extends androidx.core.content.ContextCompat {
    protected ContextCompat() {
    }
}
