// Stand-in for richlinkpreview's RichLinkViewFacebook, the card with a large image on top (io.github.ponnamkarthik:richlinkpreview is not served).
package io.github.ponnamkarthik.richlinkpreview;

import android.content.Context;
import android.util.AttributeSet;

public class RichLinkViewFacebook extends RichLinkView {

    public RichLinkViewFacebook(Context context) {
        super(context);
    }

    public RichLinkViewFacebook(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void arrange(int dp) {
        setOrientation(VERTICAL);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, 160 * dp));
        addView(titleView);
        addView(descriptionView);
        addView(siteView);
    }
}
