// Stand-in for chatkit's MessageHolders: text message holders and date headers (com.stfalcon:chatkit is not served).
package com.stfalcon.chatkit.messages;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.Date;

public class MessageHolders {
    static final int VIEW_TYPE_DATE_HEADER = 130;
    static final int VIEW_TYPE_INCOMING = 131;
    static final int VIEW_TYPE_OUTCOMING = 132;

    private Class<?> incomingHolder = IncomingTextMessageViewHolder.class;
    private Class<?> outcomingHolder = OutcomingTextMessageViewHolder.class;
    private int incomingLayout;
    private int outcomingLayout;

    public MessageHolders setIncomingTextConfig(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder, int layout) {
        incomingHolder = holder;
        incomingLayout = layout;
        return this;
    }

    public MessageHolders setOutcomingTextConfig(Class<? extends BaseMessageViewHolder<? extends IMessage>> holder, int layout) {
        outcomingHolder = holder;
        outcomingLayout = layout;
        return this;
    }

    public MessageHolders setIncomingTextLayout(int layout) {
        incomingLayout = layout;
        return this;
    }

    public MessageHolders setOutcomingTextLayout(int layout) {
        outcomingLayout = layout;
        return this;
    }

    RecyclerView.ViewHolder create(ViewGroup parent, int viewType, Object payload) {
        if (viewType == VIEW_TYPE_DATE_HEADER) {
            TextView header = new TextView(parent.getContext());
            int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
            header.setPadding(pad, pad, pad, pad);
            header.setGravity(Gravity.CENTER);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(header) {
            };
        }
        boolean in = viewType == VIEW_TYPE_INCOMING;
        View v = LayoutInflater.from(parent.getContext()).inflate(in ? incomingLayout : outcomingLayout, parent, false);
        try {
            return (RecyclerView.ViewHolder) (in ? incomingHolder : outcomingHolder)
                    .getDeclaredConstructor(View.class, Object.class).newInstance(v, payload);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Holder needs a (View, Object) constructor", e);
        }
    }

    public static abstract class BaseMessageViewHolder<MESSAGE extends IMessage> extends RecyclerView.ViewHolder {
        boolean selected;
        boolean continuous;
        protected Object payload;
        protected ImageLoader imageLoader;

        public BaseMessageViewHolder(View itemView, Object payload) {
            super(itemView);
            this.payload = payload;
        }

        public boolean isSelected() {
            return selected;
        }

        /** True when the message shown above (the older neighbour) has the same author. */
        public boolean isContinuous() {
            return continuous;
        }

        public ImageLoader getImageLoader() {
            return imageLoader;
        }

        public abstract void onBind(MESSAGE message);

        protected <V extends View> V view(String idName) {
            return itemView.findViewById(itemView.getResources().getIdentifier(idName, "id", itemView.getContext().getPackageName()));
        }

        protected String formatTime(Date date) {
            return this instanceof DateFormatter.Formatter ? ((DateFormatter.Formatter) this).format(date)
                    : DateFormatter.format(date, DateFormatter.Template.TIME);
        }
    }

    public static abstract class TextMessageViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
        protected ViewGroup bubble;
        protected TextView text;
        protected TextView time;

        protected TextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            bubble = view("bubble");
            text = view("messageText");
            time = view("messageTime");
        }

        @Override
        public void onBind(MESSAGE message) {
            if (bubble != null) bubble.setSelected(isSelected());
            if (text != null) text.setText(message.getText());
            if (time != null) time.setText(formatTime(message.getCreatedAt()));
        }
    }

    public static class OutcomingTextMessageViewHolder<MESSAGE extends IMessage> extends TextMessageViewHolder<MESSAGE> {
        public OutcomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
        }
    }

    public static class IncomingTextMessageViewHolder<MESSAGE extends IMessage> extends TextMessageViewHolder<MESSAGE> {
        protected ImageView userAvatar;

        public IncomingTextMessageViewHolder(View itemView, Object payload) {
            super(itemView, payload);
            userAvatar = view("messageUserAvatar");
        }

        @Override
        public void onBind(MESSAGE message) {
            super.onBind(message);
            if (userAvatar == null) return;
            IUser user = message.getUser();
            String avatar = user == null ? null : user.getAvatar();
            boolean show = imageLoader != null && avatar != null && !avatar.isEmpty();
            userAvatar.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) imageLoader.loadImage(userAvatar, avatar, null);
        }
    }
}
