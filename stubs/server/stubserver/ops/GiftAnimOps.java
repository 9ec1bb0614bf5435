/*
 * Stand-in for the app's backend (test class path): the lists of gifts that stick on a mic seat
 * (MultiGiftWhiteListManager): the radio room's white list (gift-radio-stickWhiteList.php, the gifts
 * of stick_gifts) and an anchor's black list (gift-radio-stickBlackList.php, his rows of
 * stick_gift_blacklist). Both operation names are not in the code and were chosen.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Op;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GiftAnimOps {

    /** the ids of the gifts that stick on the receiver's seat in a new-template radio room */
    @Op("gift-radio-stickWhiteList.php")
    public Object stickWhiteList(Call call) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> row : call.state.table("stick_gifts")) {
            if (call.state.find("gifts", "id", RoomOps.text(row.get("gid"))) != null) {
                ids.add(RoomOps.text(row.get("gid")));
            }
        }
        return ids;
    }

    /** the ids of the gifts that the anchor ruid keeps off the seats of his room */
    @Op("gift-radio-stickBlackList.php")
    public Object stickBlackList(Call call) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> row : call.state.findAll("stick_gift_blacklist", "uid", call.require("ruid"))) {
            ids.add(RoomOps.text(row.get("gid")));
        }
        return ids;
    }
}
