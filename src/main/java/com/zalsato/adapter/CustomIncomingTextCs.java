/*
 * Binds an incoming text message for the Cs list, showing an online dot instead of an avatar and
 * adding link previews for web addresses in the text. onBind records the message in boundMessage,
 * sets the indicator from the author's state and run position, and resets the preview views. It
 * then routes each URL found by extractLinks through containsKeyword to a Facebook-style,
 * Telegram-style or generic preview. The container is hidden when there is no URL, when the
 * "showLinkCs" preference is off, or when an asynchronous load fails for the still-bound message.
 * format returns a short time for today and a dated stamp otherwise.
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

public class CustomIncomingTextCs extends MessageHolders.IncomingTextMessageViewHolder<MyMessage>
        implements DateFormatter.Formatter {
    public SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yy HH:mm");
    public SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    private final View onlineIndicator;
    private final RichLinkView linkView;
    private final RichLinkViewFacebook linkViewFb;
    private final RichLinkViewTelegram linkViewTele;
    private final LinearLayout linkViewlay;
    /**
     * Identity of the message currently shown. The error callbacks from every bind check it before
     * touching the shared container, since the holder is reused for other messages.
     */
    private MyMessage boundMessage;

    public CustomIncomingTextCs(View itemView, Object payload) {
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
        // Set before any preview request starts, so every error callback created in this bind
        // compares against this message.
        boundMessage = message;
        Author user = message.getUser();
        // Green-or-grey style background chosen from the author's online state; whether the dot is
        // visible at all is decided just below.
        if (user.isOnline()){
            onlineIndicator.setBackgroundResource(R.drawable.shape_bubble_online);
        }else{
            onlineIndicator.setBackgroundResource(R.drawable.shape_bubble_offline);
        }
        // The avatar is GONE in both branches, so it takes no space in this layout. Only the
        // online indicator varies: it shows on a message that is not continuous and is removed on
        // continuous ones.
        if (this.isContinuous()) {
            userAvatar.setVisibility(View.GONE);
            onlineIndicator.setVisibility(View.GONE);
        }else{
            userAvatar.setVisibility(View.GONE);
            onlineIndicator.setVisibility(View.VISIBLE);
        }
        String messageText = message.getText();
        // Reset to a known state on every bind: container visible, all three preview views hidden.
        // Otherwise a recycled holder could keep the previous message's preview.
        linkViewlay.setVisibility(View.VISIBLE);
        linkView.setVisibility(View.GONE);
        linkViewFb.setVisibility(View.GONE);
        linkViewTele.setVisibility(View.GONE);
        ArrayList<String> uris = extractLinks(messageText);
        ArrayList<String> facebookKeys = new ArrayList<String>();
        ArrayList<String> telegramKeys = new ArrayList<String>();
        // URLs containing "youtube" or "facebook" use the Facebook-style view. URLs containing
        // "telegram" or "t.me" use the Telegram-style view. The rest use the generic view.
        facebookKeys.add("youtube");facebookKeys.add("facebook");telegramKeys.add("telegram");telegramKeys.add("t.me");
                     // Previews need at least one URL kept by extractLinks and the "showLinkCs"
                     // preference, which is separate from the chat holders' key. An unset
                     // preference counts as true.
                     if (uris.size() > 0 &&
                        PreferenceManager.getDefaultSharedPreferences(itemView.getContext()).getBoolean("showLinkCs", true)) {
                        for (String uri : uris) {
                            if(!uri.startsWith("http"))
                                uri="https://"+uri;
                            // The Facebook list wins when a URL matches both lists. With several
                            // URLs, each is passed in turn, so URLs of the same kind all go to one
                            // view.
                            if (containsKeyword(uri,facebookKeys)) {
                                linkViewFb.setLink(uri, new ViewListener() {
                                    @Override
                                    public void onSuccess(boolean status) {

                                    }
                                    @Override
                                    public void onError(Exception e) {
                                        // The hide is posted to the main looper so the container
                                        // is changed on the UI thread. The reference check drops
                                        // it when the holder has been rebound to another message
                                        // since this request.
                                        Handler uiHandler = new Handler(Looper.getMainLooper());
                                        uiHandler.post(() -> {
                                            if (boundMessage == message)
                                                linkViewlay.setVisibility(View.GONE);
                                        });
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
                         // No URL or previews disabled: the container is collapsed so no empty
                         // preview area remains.
                         linkViewlay.setVisibility(View.GONE);
                     }
    }
    @Override
    public String format(Date date) {
        // Today's timestamps show only a 24-hour hour and minute. Other days show
        // day/month/two-digit year before the time.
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
