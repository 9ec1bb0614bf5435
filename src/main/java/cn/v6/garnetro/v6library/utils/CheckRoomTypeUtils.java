/*
 * Sorts a numeric room type string into ranges: 900000000 through 920000000 is a family room, and
 * anything below 900000000 is a show room. Empty, null or non-numeric input makes both checks
 * return false.
 */
package cn.v6.garnetro.v6library.utils;

import android.text.TextUtils;

public class CheckRoomTypeUtils {

    public CheckRoomTypeUtils() {
    }

    public static boolean isFamilyRoomType(String roomType) {
        boolean isFamilyRoom = false;
        if (!TextUtils.isEmpty(roomType)) {
            try {
                long roomTypeLong = Long.parseLong(roomType);
                // Both bounds are inclusive, so 920000000 is a family room and 920000001 is not.
                if (roomTypeLong >= 900000000 && roomTypeLong <= 920000000) {
                    isFamilyRoom = true;
                } else {
                    isFamilyRoom = false;
                }
            } catch (NumberFormatException e) {
                // Text that cannot be parsed, such as letters or a number beyond the long range,
                // is only logged, and the result stays false.
                e.printStackTrace();
            }
        }

        return isFamilyRoom;
    }

    public static boolean isShowRoomTyp(String roomType) {
        boolean isShowRoom = false;
        if (!TextUtils.isEmpty(roomType)) {
            try {
                long roomTypeLong = Long.parseLong(roomType);
                // Negative numbers also pass here, and no single value makes both checks return
                // true.
                if (roomTypeLong < 900000000) {
                    isShowRoom = true;
                } else {
                    isShowRoom = false;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return isShowRoom;
    }
}
