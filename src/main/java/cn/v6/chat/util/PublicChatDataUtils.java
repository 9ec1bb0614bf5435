/*
 * List helper that trims a range out of a list in place.
 */
package cn.v6.chat.util;

import java.util.List;

/**
 * 公聊列表数据的处理
 */
public class PublicChatDataUtils {

    /**
     * 删去 [fromIndex, toIndex) 的消息; 超出列表的部分不删
     */
    public static <T> void removeItemRange(List<T> list, int fromIndex, int toIndex) {
        if (list == null) {
            return;
        }
        // Example: a list of size 5 with range (3, 10) removes indices 3 and 4. A fromIndex at or
        // past the end removes nothing. fromIndex must not be negative.
        int end = Math.min(toIndex, list.size());
        if (fromIndex < end) {
            list.subList(fromIndex, end).clear();
        }
    }
}
