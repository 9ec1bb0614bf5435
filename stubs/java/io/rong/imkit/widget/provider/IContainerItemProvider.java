package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for RongCloud IMKit's row provider, written for this program: something that makes and
 * fills the view of one row of a list.
 */
public interface IContainerItemProvider<T> {

    View newView(Context context, ViewGroup group);

    void bindView(View v, int position, T data);

    /**
     * Draws one message content type (named by the subclass's ProviderTag) in the conversation
     * screen and gives its summary for the conversation list.
     */
    abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider<UIMessage> {

        @Override
        @SuppressWarnings("unchecked")
        public final void bindView(View v, int position, UIMessage data) {
            bindView(v, position, (K) data.getContent(), data);
        }

        public abstract void bindView(View v, int position, K content, UIMessage message);

        public abstract Spannable getContentSummary(K data);

        public Spannable getContentSummary(Context context, K data) {
            return getContentSummary(data);
        }

        /**
         * The text the conversation list shows for this message.
         */
        @SuppressWarnings("unchecked")
        public Spannable getSummary(UIMessage data) {
            return getContentSummary(RongIMClient.getInstance().getContext(), (K) data.getContent());
        }

        public abstract void onItemClick(View view, int position, K content, UIMessage message);

        /**
         * A long press on a row; rows that offer something on it override this, the others ignore
         * it.
         */
        public void onItemLongClick(View view, int position, K content, UIMessage message) {
        }
    }
}
