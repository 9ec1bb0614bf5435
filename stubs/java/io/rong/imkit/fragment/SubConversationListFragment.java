package io.rong.imkit.fragment;

/**
 * Stand-in for RongCloud IMKit's folded conversation list, written for this program: a
 * conversation list that a program's subclass narrows to one collection of conversations.
 */
public class SubConversationListFragment extends ConversationListFragment {

    /**
     * The name of the collection this list shows.
     */
    public String subFragmentType() {
        return "sub";
    }

    public boolean isShakeCoversationFragment() {
        return false;
    }
}
