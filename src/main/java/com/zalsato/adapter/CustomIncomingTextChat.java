/*
 * Binds an incoming chat text message and adds link previews for any web addresses in its text.
 * onBind sets the avatar visibility and resets the preview views. It then pulls URLs out with
 * extractLinks and uses containsKeyword to route each URL to a Facebook-style, Telegram-style or
 * generic preview view. The whole preview container is hidden when there is no URL, when the
 * "showLinkChat" preference is off, or when a preview load reports an error. boundMessage is
 * shared between onBind and the error callbacks, so a late failure cannot hide the container of a
 * message bound later. format gives a short time for today and a full stamp for older dates.
 */
package com.zalsato.adapter;

import android.os.Handler;
import android.os.Looper;
import android.util.Patterns;
import android.view.View;
import android.widget.LinearLayout;

import androidx.preference.PreferenceManager;

import com.zalsato.R;
import com.zalsato.base.Author;
import com.zalsato.base.MyMessage;
import com.talvorio.xmppsdk.utils.AppLog;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.utils.DateFormatter;

import io.github.ponnamkarthik.richlinkpreview.RichLinkView;
import io.github.ponnamkarthik.richlinkpreview.RichLinkViewFacebook;
import io.github.ponnamkarthik.richlinkpreview.RichLinkViewTelegram;
import io.github.ponnamkarthik.richlinkpreview.ViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;

public class CustomIncomingTextChat extends MessageHolders.IncomingTextMessageViewHolder<MyMessage>
        implements DateFormatter.Formatter {
    public SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yy HH:mm");
    public SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    private final View onlineIndicator;
    private final RichLinkView linkView;
    private final RichLinkViewFacebook linkViewFb;
    private final RichLinkViewTelegram linkViewTele;
    private final LinearLayout linkViewlay;
    /**
     * The message most recently passed to onBind. Error callbacks compare their own message with
     * it by reference, because a recycled holder may show a different message by the time a load
     * fails.
     */
    private MyMessage boundMessage;

    public CustomIncomingTextChat(View itemView, Object payload) {
        super(itemView, payload);
        onlineIndicator = itemView.findViewById(R.id.onlineIndicator);
        linkViewFb=itemView.findViewById(R.id.linkViewFb);
        linkView=itemView.findViewById(R.id.linkView);
        linkViewTele=itemView.findViewById(R.id.linkViewTele);
        linkViewlay=itemView.findViewById(R.id.linkView_lay);
    }

    @Override
    public void onBind(MyMessage message) {
        super.onBind(message);
        Author user = message.getUser();
        // The background follows the author's online state, but the indicator is set to GONE a few
        // lines below on every bind, so this holder never displays it.
        if (user.isOnline()){
            onlineIndicator.setBackgroundResource(R.drawable.shape_bubble_online);
        }else{
            onlineIndicator.setBackgroundResource(R.drawable.shape_bubble_offline);
        }
        // INVISIBLE keeps the avatar's space in the layout, so a continuous message still lines up
        // with the first one of its run, which shows the avatar.
        if (this.isContinuous()) {
            userAvatar.setVisibility(View.INVISIBLE);
        }else{
            userAvatar.setVisibility(View.VISIBLE);
        }
        onlineIndicator.setVisibility(View.GONE);
        String messageText = message.getText();
        // Each bind starts from a known state: container shown and all three preview views hidden.
        // A recycled holder can still carry the previous message's preview state.
        linkViewlay.setVisibility(View.VISIBLE);
        boundMessage = message;
        linkView.setVisibility(View.GONE);
        linkViewFb.setVisibility(View.GONE);
        linkViewTele.setVisibility(View.GONE);
        ArrayList<String> uris = extractLinks(messageText);
        ArrayList<String> facebookKeys = new ArrayList<String>();
        ArrayList<String> telegramKeys = new ArrayList<String>();
        // A URL containing "youtube" or "facebook" goes to the Facebook-style view. One containing
        // "telegram" or "t.me" goes to the Telegram-style view. Any other URL goes to the generic
        // view.
        facebookKeys.add("youtube");facebookKeys.add("facebook");telegramKeys.add("telegram");telegramKeys.add("t.me");
                     // Previews are built only if extractLinks kept at least one URL and the
                     // "showLinkChat" preference is true. A preference that was never set counts
                     // as true.
                     if (uris.size() > 0 &&
                        PreferenceManager.getDefaultSharedPreferences(itemView.getContext()).getBoolean("showLinkChat", true)) {
                        for (String uri : uris) {
                            if(!uri.startsWith("http"))
                                uri="https://"+uri;
                            // The Facebook keywords are tested first, so a URL matching both lists
                            // uses the Facebook-style view. Every URL is handled in turn, so two
                            // URLs of the same kind are both passed to the same view.
                            if (containsKeyword(uri,facebookKeys)) {
                                linkViewFb.setLink(uri, new ViewListener() {
                                    @Override
                                    public void onSuccess(boolean status) {

                                    }
                                    @Override
                                    public void onError(Exception e) {
                                        // Hiding the container is posted to the main looper, so
                                        // the view is changed on the UI thread whichever thread
                                        // reports the error. The identity check skips the change
                                        // if the holder now shows another message.
                                        Handler uiHandler = new Handler(Looper.getMainLooper());
                                        uiHandler.post(() -> { if (boundMessage == message) linkViewlay.setVisibility(View.GONE); });
                                    }
                                });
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
                         // With no usable URL or with previews switched off, the whole container
                         // collapses.
                         linkViewlay.setVisibility(View.GONE);
                     }
    }
    @Override
    public String format(Date date) {
        // A date from today gives only a 24-hour hour and minute, such as 14:05. Older dates put
        // day, month and two-digit year in front of the time.
        if(DateFormatter.isToday(date) ) {
            return sdf.format(date);
        } else {
            return sdf1.format(date);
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
    private boolean containsKeyword(String line, ArrayList<String> keys) {
        for (String keyword : keys) {
            if (keyword != null && !keyword.isEmpty() && line.toLowerCase().contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
