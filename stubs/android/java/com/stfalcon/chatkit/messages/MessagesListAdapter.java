// Stand-in for chatkit's MessagesListAdapter: newest-first messages with day headers (com.stfalcon:chatkit is not served).
package com.stfalcon.chatkit.messages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String senderId;
    private final MessageHolders holders;
    private final ImageLoader imageLoader;
    private final List<Wrapper> items = new ArrayList<>();
    private RecyclerView.LayoutManager layoutManager;
    private DateFormatter.Formatter dateHeadersFormatter;
    private SelectionListener selectionListener;
    private OnMessageViewLongClickListener<MESSAGE> onMessageViewLongClickListener;
    private boolean selectionMode;
    private int selectedCount;

    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position).item;
        if (item instanceof Date) return MessageHolders.VIEW_TYPE_DATE_HEADER;
        return Objects.equals(senderId, authorId(item)) ? MessageHolders.VIEW_TYPE_OUTCOMING : MessageHolders.VIEW_TYPE_INCOMING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holders.create(parent, viewType, null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Wrapper w = items.get(position);
        if (w.item instanceof Date) {
            Date date = (Date) w.item;
            String text = dateHeadersFormatter == null ? null : dateHeadersFormatter.format(date);
            ((TextView) holder.itemView).setText(text != null ? text : DateFormatter.format(date, DateFormatter.Template.STRING_DAY_MONTH_YEAR));
            return;
        }
        MESSAGE message = (MESSAGE) w.item;
        MessageHolders.BaseMessageViewHolder<MESSAGE> h = (MessageHolders.BaseMessageViewHolder<MESSAGE>) holder;
        h.selected = w.selected;
        h.imageLoader = imageLoader;
        h.continuous = position + 1 < items.size() && !(items.get(position + 1).item instanceof Date)
                && Objects.equals(authorId(message), authorId(items.get(position + 1).item));
        holder.itemView.setSelected(w.selected);
        holder.itemView.setOnClickListener(v -> {
            if (selectionListener == null || !selectionMode) return;
            w.selected = !w.selected;
            selectedCount += w.selected ? 1 : -1;
            if (selectedCount == 0) selectionMode = false;
            notifyItemChanged(items.indexOf(w));
            selectionListener.onSelectionChanged(selectedCount);
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (selectionListener == null) {
                if (onMessageViewLongClickListener != null) onMessageViewLongClickListener.onMessageViewLongClick(v, message);
            } else {
                selectionMode = true;
                v.performClick();
            }
            return true;
        });
        h.onBind(message);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Adds the newest message at position 0, with a day header when it starts a new day. */
    public void addToStart(MESSAGE message, boolean scroll) {
        boolean newDay = items.isEmpty() || !(items.get(0).item instanceof IMessage)
                || !DateFormatter.isSameDay(((IMessage) items.get(0).item).getCreatedAt(), message.getCreatedAt());
        if (newDay) items.add(0, new Wrapper(message.getCreatedAt()));
        items.add(0, new Wrapper(message));
        notifyItemRangeInserted(0, newDay ? 2 : 1);
        if (layoutManager != null && scroll) layoutManager.scrollToPosition(0);
    }

    /** Appends older messages; with reverse the list is given oldest-first and is reversed in place. */
    public void addToEnd(List<MESSAGE> messages, boolean reverse) {
        if (messages.isEmpty()) return;
        if (reverse) Collections.reverse(messages);
        if (!items.isEmpty()) {
            int last = items.size() - 1;
            if (DateFormatter.isSameDay(messages.get(0).getCreatedAt(), (Date) items.get(last).item)) {
                items.remove(last);
                notifyItemRemoved(last);
            }
        }
        int oldSize = items.size();
        for (int i = 0; i < messages.size(); i++) {
            MESSAGE m = messages.get(i);
            items.add(new Wrapper(m));
            if (i + 1 == messages.size() || !DateFormatter.isSameDay(m.getCreatedAt(), messages.get(i + 1).getCreatedAt())) {
                items.add(new Wrapper(m.getCreatedAt()));
            }
        }
        notifyItemRangeInserted(oldSize, items.size() - oldSize);
    }

    public void clear(boolean notifyDataSetChanged) {
        items.clear();
        selectedCount = 0;
        selectionMode = false;
        if (notifyDataSetChanged) notifyDataSetChanged();
    }

    public int getMessagePositionById(String id) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i).item;
            if (item instanceof IMessage && ((IMessage) item).getId().equals(id)) return i;
        }
        return -1;
    }

    public void setDateHeadersFormatter(DateFormatter.Formatter formatter) {
        dateHeadersFormatter = formatter;
    }

    public void enableSelectionMode(SelectionListener listener) {
        selectionListener = listener;
    }

    public void setOnMessageViewLongClickListener(OnMessageViewLongClickListener<MESSAGE> listener) {
        onMessageViewLongClickListener = listener;
    }

    void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    private static String authorId(Object item) {
        IMessage m = (IMessage) item;
        return m.getUser() == null ? null : m.getUser().getId();
    }

    private static class Wrapper {
        final Object item;
        boolean selected;

        Wrapper(Object item) {
            this.item = item;
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(int count);
    }

    public interface OnMessageViewLongClickListener<MESSAGE extends IMessage> {
        void onMessageViewLongClick(View view, MESSAGE message);
    }
}
