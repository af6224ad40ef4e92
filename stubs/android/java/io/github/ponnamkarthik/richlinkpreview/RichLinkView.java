// Stand-in for richlinkpreview's RichLinkView: fetches a page's Open Graph data and shows it as a card (io.github.ponnamkarthik:richlinkpreview is not served).
package io.github.ponnamkarthik.richlinkpreview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class RichLinkView extends LinearLayout {
    protected final ImageView imageView;
    protected final TextView titleView;
    protected final TextView descriptionView;
    protected final TextView siteView;
    private String url;

    public RichLinkView(Context context) {
        this(context, null);
    }

    public RichLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
        int dp = (int) getResources().getDisplayMetrics().density;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setMaxLines(2);
        descriptionView = new TextView(context);
        descriptionView.setMaxLines(3);
        siteView = new TextView(context);
        siteView.setTextColor(Color.GRAY);
        for (TextView t : new TextView[]{titleView, descriptionView, siteView}) t.setPadding(8 * dp, 2 * dp, 8 * dp, 2 * dp);
        arrange(dp);
        setOnClickListener(v -> getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
    }

    /** The plain card: thumbnail beside title, description and site. */
    protected void arrange(int dp) {
        setOrientation(HORIZONTAL);
        addView(imageView, new LayoutParams(80 * dp, 80 * dp));
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(VERTICAL);
        texts.addView(titleView);
        texts.addView(descriptionView);
        texts.addView(siteView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /** Loads the page off the main thread, fills the card and reports to listener on the main thread. */
    public void setLink(String url, ViewListener listener) {
        this.url = url;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Document doc = Jsoup.connect(url).userAgent("Mozilla").timeout(30000).get();
                String title = meta(doc, "og:title", doc.title());
                String description = meta(doc, "og:description", meta(doc, "description", ""));
                String image = doc.select("meta[property=og:image]").attr("abs:content");
                String site = meta(doc, "og:site_name", Uri.parse(url).getHost());
                main.post(() -> {
                    titleView.setText(title);
                    descriptionView.setText(description);
                    siteView.setText(site);
                    imageView.setVisibility(image.isEmpty() ? GONE : VISIBLE);
                    if (!image.isEmpty()) Glide.with(getContext()).load(image).into(imageView);
                    setVisibility(VISIBLE);
                    listener.onSuccess(true);
                });
            } catch (Exception e) {
                main.post(() -> listener.onError(e));
            }
        }).start();
    }

    private static String meta(Document doc, String name, String fallback) {
        String value = doc.select("meta[property=" + name + "], meta[name=" + name + "]").attr("content");
        return TextUtils.isEmpty(value) ? fallback : value;
    }
}
