// Stand-in for richlinkpreview's RichLinkViewTelegram, the card with a colored bar at its side (io.github.ponnamkarthik:richlinkpreview is not served).
package io.github.ponnamkarthik.richlinkpreview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RichLinkViewTelegram extends RichLinkView {

    public RichLinkViewTelegram(Context context) {
        super(context);
    }

    public RichLinkViewTelegram(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void arrange(int dp) {
        setOrientation(HORIZONTAL);
        View bar = new View(getContext());
        bar.setBackgroundColor(Color.parseColor("#2CA5E0"));
        addView(bar, new LayoutParams(3 * dp, LayoutParams.MATCH_PARENT));
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(VERTICAL);
        texts.addView(siteView);
        texts.addView(titleView);
        texts.addView(descriptionView);
        texts.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, 140 * dp));
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
}
