/*
 * Classifies a uid string by numeric range as visitor or mystery man, and as legion room through
 * CheckRoomTypeUtils. Each numeric check parses the uid with toLong first, so null or non-numeric
 * input becomes -1 and falls outside every range.
 */
package cn.v6.garnetro.v6library.utils;

/**
 * 按 uid 的号段判断用户身份：神秘人、军团（家族）号、游客
 */
public class IdPropertyUtil {

    /** 游客 id 从这里开始（13 位） */
    public static final long VISITOR_ID_MIN = 9000000000000L;
    /** 神秘人号段 */
    public static final long MYSTERY_MAN_MIN = 2000000000L;
    public static final long MYSTERY_MAN_MAX = 2099999999L;

    private IdPropertyUtil() {
    }

    private static long toLong(String uid) {
        try {
            // Surrounding spaces are trimmed first, so " 2000000001 " counts as a mystery man;
            // numbers beyond the long range also throw and give -1.
            return uid == null ? -1 : Long.parseLong(uid.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static boolean isVisitor(String uid) {
        // There is no upper bound: any id of 9000000000000 or more is a visitor.
        return toLong(uid) >= VISITOR_ID_MIN;
    }

    public static boolean isMysteryMan(String uid) {
        long id = toLong(uid);
        return id >= MYSTERY_MAN_MIN && id <= MYSTERY_MAN_MAX;
    }

    /**
     * 军团房间号与家族房间同一号段
     */
    public static boolean isLegionRoomType(String uid) {
        return CheckRoomTypeUtils.isFamilyRoomType(uid);
    }

    /**
     * 特殊身份（神秘人、军团）不能查看资料
     */
    public static boolean isNotClickableWithShowWealth(String uid) {
        // True if either check holds; the legion part is decided by CheckRoomTypeUtils.
        return isMysteryMan(uid) || isLegionRoomType(uid);
    }
}
