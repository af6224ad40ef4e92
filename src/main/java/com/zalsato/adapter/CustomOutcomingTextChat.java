/*
 * Binds an outgoing chat text message and adds link previews for the web addresses it contains.
 * onBind records the message in boundMessage, hides all three preview views, and asks extractLinks
 * for the URLs. containsKeyword then decides which preview view loads each URL. The preview
 * container stays visible only while there are URLs, the "showLinkChat" preference allows
 * previews, and no load for the still-bound message has failed. The error callbacks run later and
 * share boundMessage with onBind.
 */
package com.zalsato.adapter;

import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;
import android.view.View;
import android.widget.LinearLayout;

import androidx.preference.PreferenceManager;

import com.zalsato.R;
import com.zalsato.base.MyMessage;
import com.talvorio.xmppsdk.utils.AppLog;
import com.stfalcon.chatkit.messages.MessageHolders;

import io.github.ponnamkarthik.richlinkpreview.RichLinkView;
import io.github.ponnamkarthik.richlinkpreview.RichLinkViewFacebook;
import io.github.ponnamkarthik.richlinkpreview.RichLinkViewTelegram;
import io.github.ponnamkarthik.richlinkpreview.ViewListener;

import java.util.ArrayList;
import java.util.regex.Matcher;

public class CustomOutcomingTextChat extends MessageHolders.OutcomingTextMessageViewHolder<MyMessage> {

    private final RichLinkView linkView;
    private final RichLinkViewFacebook linkViewFb;
    private final RichLinkViewTelegram linkViewTele;
    private final LinearLayout linkViewlay;
    /**
     * The message shown by this holder right now. Error callbacks compare against it so that a
     * failure for an earlier message does not hide the container of the current one.
     */
    private MyMessage boundMessage;

    public CustomOutcomingTextChat(View itemView, Object payload) {
        super(itemView, payload);
        linkViewFb=itemView.findViewById(R.id.linkViewFb);
        linkView=itemView.findViewById(R.id.linkView);
        linkViewTele=itemView.findViewById(R.id.linkViewTele);
        linkViewlay=itemView.findViewById(R.id.linkView_lay);
    }
    @Override
    public void onBind(MyMessage message) {
        super.onBind(message);
        // Recorded before any preview request, so every callback created below sees this message
        // as current until the holder is rebound.
        boundMessage = message;
        time.setText(time.getText());
        String messageText = message.getText();
        // Every bind resets the container to visible and the three previews to hidden, clearing
        // whatever a recycled holder showed before.
        linkViewlay.setVisibility(View.VISIBLE);
        linkView.setVisibility(View.GONE);
        linkViewFb.setVisibility(View.GONE);
        linkViewTele.setVisibility(View.GONE);
        ArrayList<String> uris = extractLinks(messageText);
        ArrayList<String> facebookKeys = new ArrayList<String>();
        ArrayList<String> telegramKeys = new ArrayList<String>();
        // Routing keys: "youtube" or "facebook" selects the Facebook-style view, "telegram" or
        // "t.me" the Telegram-style view, and anything else the generic view.
        facebookKeys.add("youtube");facebookKeys.add("facebook");telegramKeys.add("telegram");telegramKeys.add("t.me");

                     // Uses the same "showLinkChat" preference as the incoming chat holder, so one
                     // switch covers previews on both sides of a chat. An unset value counts as
                     // true.
                     if (uris.size() > 0 &&
                        PreferenceManager.getDefaultSharedPreferences(itemView.getContext()).getBoolean("showLinkChat", true)) {
                        for (String uri : uris) {
                            if(!uri.startsWith("http"))
                                uri="https://"+uri;
                            // The Facebook list is tested before the Telegram list, so a URL
                            // containing both "facebook" and "t.me" uses the Facebook-style view.
                            // Each URL in the message is sent to its view in turn.
                            if (containsKeyword(uri,facebookKeys)) {
                                linkViewFb.setLink(uri, new ViewListener() {
                                    @Override
                                    public void onSuccess(boolean status) {
                                    }
                                    @Override
                                    public void onError(Exception e) {
                                        // The hide is posted to the main looper so the view
                                        // changes on the UI thread. It applies only if this holder
                                        // still shows the message whose preview failed.
                                        Handler uiHandler = new Handler(Looper.getMainLooper());
                                        uiHandler.post(() -> {
                                            if (boundMessage == message)
                                                linkViewlay.setVisibility(View.GONE);
                                        });
                                    }});
                            } else if(containsKeyword(uri,telegramKeys)) {
                                linkViewTele.setLink(uri, new ViewListener() {
                                    @Override
                                    public void onSuccess(boolean status) {
                                    }
                                    @Override
                                    public void onError(Exception e) {
                                        Handler uiHandler = new Handler(Looper.getMainLooper());
                                        uiHandler.post(() -> {
                                            if (boundMessage == message)
                                                linkViewlay.setVisibility(View.GONE);
                                        });
                                    }
                                });
                            }else{
                                linkView.setLink(uri, new ViewListener() {
                                    @Override
                                    public void onSuccess(boolean status) {
                                    }
                                    @Override
                                    public void onError(Exception e) {
                                        Handler uiHandler = new Handler(Looper.getMainLooper());
                                        uiHandler.post(() -> {
                                            if (boundMessage == message)
                                                linkViewlay.setVisibility(View.GONE);
                                        });
                                    }});
                            }
                        }
                    } else{
                         // Without a usable URL, or with previews turned off, the container is
                         // collapsed.
                         linkViewlay.setVisibility(View.GONE);
                     }
    }
    private ArrayList<String> extractLinks(String text) {
        ArrayList<String> links = new ArrayList<String>();
        Matcher m = Patterns.WEB_URL.matcher(text);
        while (m.find()) {
            String url = m.group();
            if(url.length()>8)
                links.add(url);
            AppLog.d(url);
        }
        return links;
    }
    /**
     * Lower-cases both sides and returns true on the first key found as a substring of the line.
     * Null or empty keys are ignored, and no keys means false.
     */
    private boolean containsKeyword(String line, ArrayList<String> keys) {
        for (String keyword : keys) {
            if (keyword != null && !keyword.isEmpty() && line.toLowerCase().contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
