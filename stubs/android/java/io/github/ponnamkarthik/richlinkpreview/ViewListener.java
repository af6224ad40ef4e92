// Stand-in for richlinkpreview's ViewListener (io.github.ponnamkarthik:richlinkpreview is not served).
package io.github.ponnamkarthik.richlinkpreview;

public interface ViewListener {
    void onSuccess(boolean status);

    void onError(Exception e);
}
