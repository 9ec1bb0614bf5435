/*
 * Stand-in for the app's backend (test class path): the share texts of a room ("stype" 1) or a voice
 * page ("stype" 2), kept in seed/share.json, and the picture that a share to the user's feed carries
 * (kept in "mblog_pics"; the feed line itself is WebOps' message-message_add.php with the picture's
 * address as "src"). The app's code names no picture operation, so this one was chosen.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShareOps {

    @Op("coop-mobile-shareContents.php")
    public Object shareContents(Call call) {
        Map<String, Object> row = call.state.find("share_contents", "stype", call.require("stype"));
        if (row == null) {
            throw new Fail("104", "没有这种分享");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("title", row.get("title"));
        content.put("contents", row.get("contents"));
        return content;
    }

    /** the logged-in user's picture ("pic") for a feed line; the answer is its address */
    @Op("message-message_uploadPic.php")
    public Object uploadPic(Call call) {
        Map<String, Object> user = call.loginUser();
        byte[] pic = call.file("pic");
        if (pic == null || pic.length == 0) {
            throw new Fail("104", "图片不能为空");
        }
        String id = call.state.newId();
        call.state.insert("mblog_pics", "id", id, "uid", user.get("uid"), "size", pic.length);
        return call.backend.url() + "/mblog/pic/" + id + ".png";
    }
}
