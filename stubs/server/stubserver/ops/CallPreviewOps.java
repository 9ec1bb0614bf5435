/*
 * Stand-in for the app's backend (test class path): the veils a viewer may wear over his picture in
 * a video call (coop-mobile-getVeilList.php; the code names no operation for it, so this one was
 * chosen), from the table "veils" (seed/roomfeat4.json), for a logged-in user.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Op;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CallPreviewOps {

    @Op("coop-mobile-getVeilList.php")
    public Object veilList(Call call) {
        call.loginUser();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> veil : call.state.table("veils")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(veil.get("id")));
            item.put("cover_image_url", String.valueOf(veil.get("cover_image_url")));
            list.add(item);
        }
        return list;
    }
}
