/*
 * Binds an outgoing Cs text message, showing its delivery status and adding link previews for web
 * addresses in its text. onBind moves the holder's observation from the previously shown message's
 * entry to the new message's entry, then calls onChanged once to set the status drawable. After
 * that, the entry's updates reach onChanged directly. The rest of onBind routes each URL found by
 * extractLinks through containsKeyword to one of three preview views and hides the container when
 * previews are off, absent or fail for the still-bound message.
 */
package com.zalsato.adapter;

import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.preference.PreferenceManager;

import com.zalsato.R;
import com.zalsato.base.MyMessage;
import com.talvorio.xmppsdk.models.MessageEntry;
import com.talvorio.xmppsdk.utils.AppLog;
import com.stfalcon.chatkit.messages.MessageHolders;

import io.github.ponnamkarthik.richlinkpreview.RichLinkView;
import io.github.ponnamkarthik.richlinkpreview.RichLinkViewFacebook;
import io.github.ponnamkarthik.richlinkpreview.RichLinkViewTelegram;
import io.github.ponnamkarthik.richlinkpreview.ViewListener;

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;

public class CustomOutcomingTextCs extends MessageHolders.OutcomingTextMessageViewHolder<MyMessage>
        implements Observer<MessageEntry> {

    private final View statusIndicator;
    private final RichLinkView linkView;
    private final RichLinkViewFacebook linkViewFb;
    private final RichLinkViewTelegram linkViewTele;
    private final LinearLayout linkViewlay;
    /**
     * The message currently shown. Preview error callbacks compare against it so a failure for an
     * older message does not touch the current one.
     */
    private MyMessage boundMessage;
    /**
     * The entry this holder is registered with. Keeping it lets the next bind unregister from
     * exactly that entry, so one holder follows one message's status at a time.
     */
    private MessageEntry observedEntry;

    public CustomOutcomingTextCs(View itemView, Object payload) {
        super(itemView, payload);
        statusIndicator = itemView.findViewById(R.id.messageStatus);
        linkViewFb=itemView.findViewById(R.id.linkViewFb);
        linkView=itemView.findViewById(R.id.linkView);
        linkViewTele=itemView.findViewById(R.id.linkViewTele);
        linkViewlay=itemView.findViewById(R.id.linkView_lay);
    }
    @Override
    public void onBind(MyMessage message) {
        super.onBind(message);
        // The entry of the message this recycled holder showed before stops updating it. If the
        // message has no entry, requireNonNull throws here. The exception is only logged, and the
        // link preview below still runs.
        if (observedEntry != null) observedEntry.removeObserver(this);
        observedEntry = null;
        try{
            MessageEntry entry= Objects.requireNonNull(message.getMessageEntry());
            entry.addObserver(this);
            observedEntry = entry;
            // Called once directly so the status drawable matches the entry's current receipt
            // immediately, instead of keeping the previous message's icon until the next update.
            onChanged(message.getMessageEntry());
            time.setText(time.getText());
        }catch (Exception e){
            AppLog.d(e.toString());
        }
        String messageText = message.getText();
        linkViewlay.setVisibility(View.VISIBLE);
        // Set outside the try block, so preview callbacks are guarded even when the message has no
        // entry.
        boundMessage = message;
        // The container is shown and all three preview views hidden at the start of every bind,
        // resetting whatever a recycled holder displayed.
        linkView.setVisibility(View.GONE);
        linkViewFb.setVisibility(View.GONE);
        linkViewTele.setVisibility(View.GONE);
        ArrayList<String> uris = extractLinks(messageText);
        ArrayList<String> facebookKeys = new ArrayList<String>();
        ArrayList<String> telegramKeys = new ArrayList<String>();
        // "youtube" and "facebook" route to the Facebook-style view, "telegram" and "t.me" to the
        // Telegram-style view, and the rest to the generic view.
        facebookKeys.add("youtube");facebookKeys.add("facebook");telegramKeys.add("telegram");telegramKeys.add("t.me");
                     // Previews need at least one URL from extractLinks and the "showLinkCs"
                     // preference, shared with the incoming Cs holder. An unset value counts as
                     // true.
                     if (uris.size() > 0 &&
                        PreferenceManager.getDefaultSharedPreferences(itemView.getContext()).getBoolean("showLinkCs", true)) {
                        for (String uri : uris) {
                            if(!uri.startsWith("http"))
                                uri="https://"+uri;
                            // The Facebook keywords are checked first, so a URL matching both
                            // lists uses the Facebook-style view. With several URLs, each goes to
                            // its view in turn.
                            if (containsKeyword(uri,facebookKeys)) {
                                linkViewFb.setLink(uri, new ViewListener() {
                                    @Override
                                    public void onSuccess(boolean status) {
                                    }
                                    @Override
                                    public void onError(Exception e) {
                                        // The hide is posted to the main looper so the view
                                        // changes on the UI thread. It is skipped if the holder
                                        // has been rebound since this request.
                                        Handler uiHandler = new Handler(Looper.getMainLooper());
                                        uiHandler.post(() -> { if (boundMessage == message) linkViewlay.setVisibility(View.GONE); });
                                    }});
                            } else if(containsKeyword(uri,telegramKeys)) {
                                linkViewTele.setLink(uri, new ViewListener() {
                                    @Override
                                    public void onSuccess(boolean status) {
                                    }
                                    @Override
                                    public void onError(Exception e) {
                                        Handler uiHandler = new Handler(Looper.getMainLooper());
                                        uiHandler.post(() -> { if (boundMessage == message) linkViewlay.setVisibility(View.GONE); });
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
                                        uiHandler.post(() -> { if (boundMessage == message) linkViewlay.setVisibility(View.GONE); });
                                    }});
                            }
                        }
                     } else{
                         // No URL, or previews turned off: the container is collapsed.
                         linkViewlay.setVisibility(View.GONE);
                     }

    }
    @Override
    public void onChanged(MessageEntry entry) {
        // Maps the receipt text to a drawable. Only "Sent", "Sending" and "Read" change the
        // background. Any other text leaves the icon that was set before, which on a recycled
        // holder may belong to an earlier message.
        switch(entry.getReceiptText()){
            case "Sent":
                statusIndicator.setBackgroundResource(R.drawable.sent);
                break;
            case "Sending":
                statusIndicator.setBackgroundResource(R.drawable.sending);
                break;
            case "Read":
                statusIndicator.setBackgroundResource(R.drawable.read);
                break;
        }
    }
    private ArrayList<String> extractLinks(String text) {
        ArrayList<String> links = new ArrayList<String>();
        Matcher m = Patterns.WEB_URL.matcher(text);
        while (m.find()) {
            String url = m.group();
            if(url.length()>8)
                links.add(url);
        }
        return links;
    }
    private boolean containsKeyword(String line, ArrayList<String> keys) {
        for (String keyword : keys) {
            if (keyword != null && !keyword.isEmpty() && line.toLowerCase().contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
