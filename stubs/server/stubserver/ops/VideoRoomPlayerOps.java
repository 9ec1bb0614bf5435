/*
 * Stand-in for the app's backend (test class path): the operations of the room's video player page
 * (VideoRoomPlayerFragment): a room's type and stream, the TRTC entry of a digital-human room, and
 * the upload of a captured frame.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.ops.RoomOps.text;

public class VideoRoomPlayerOps {

    /** the app id this stand-in gives for TRTC entries */
    static final String TRTC_APP_ID = "1400000001";

    /**
     * the room of the anchor uid or of rid as RoomTypeBean reads it: its template, stream name (empty
     * while not live), video type ("0" unless the room sets one), the relay anchor (the room's own
     * unless it relays another's), a digital-human room's flag, and whether it is locked for the user
     */
    @Op("coop-mobile-getRoomType.php")
    public Object roomType(Call call) {
        Map<String, Object> room = RoomOps.room(call.state, call.param("rid"), call.param("uid"));
        boolean live = "1".equals(text(room.get("live")));
        String ruid = text(room.get("ruid"));
        Map<String, Object> viewer = call.state.userByEncpass(call.param("encpass"));
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("uid", ruid);
        type.put("rid", text(room.get("rid")));
        type.put("tplType", text(room.get("tplType")));
        type.put("flvtitle", live ? text(room.get("flvtitle")) : "");
        type.put("xflvtitle", "");
        type.put("videotype", room.containsKey("videotype") ? text(room.get("videotype")) : "0");
        type.put("rioUid", room.containsKey("rioUid") ? text(room.get("rioUid")) : ruid);
        type.put("isLianMai", "0");
        type.put("isTRTCDigitalHuman", "1".equals(text(room.get("digitalHuman"))));
        type.put("isPriveRoom", RoomPasswordOps.isLocked(call.state, room, viewer == null ? "" : text(viewer.get("uid"))) ? "1" : "0");
        return type;
    }

    /** the logged-in user's entry to a digital-human room's TRTC room (the room's rid) */
    @Op("coop-mobile-getTrtcDigitalToken.php")
    public Object trtcToken(Call call) {
        Map<String, Object> user = call.loginUser();
        Map<String, Object> room = RoomOps.room(call.state, null, call.require("uid"));
        if (!"1".equals(text(room.get("digitalHuman")))) {
            throw new Fail("105", "不是数字人房间");
        }
        String rid = text(room.get("rid"));
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("sdkAppId", TRTC_APP_ID);
        token.put("roomId", rid);
        token.put("userSig", Base64.getEncoder().encodeToString(
                (text(user.get("uid")) + ":" + rid).getBytes(StandardCharsets.UTF_8)));
        return token;
    }

    /** a frame the user captured from the room's video (multipart field "file"): kept, its address given */
    @Op("coop-mobile-uploadCaptureVideo.php")
    public Object uploadCapture(Call call) {
        Map<String, Object> user = call.loginUser();
        return Collections.singletonMap("url", MeOps.keepPicture(call, text(user.get("uid"))));
    }
}
