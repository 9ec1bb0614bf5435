/*
 * Stand-in for the app's backend (test class path): the poster album of a voice room's host.
 * act "list" answers the caller's posters (radio_posters rows with his uid) as [{id, pic}].
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RadioPosterOps {

    @Op("voice-room-poster.php")
    public Object posters(Call call) {
        if (!"list".equals(call.param("act"))) {
            throw new Fail("105", "不支持的操作");
        }
        String uid = RadioVmOps.text(call.loginUser().get("uid"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : call.state.table("radio_posters")) {
            if (uid.equals(RadioVmOps.text(row.get("uid")))) {
                Map<String, Object> poster = new LinkedHashMap<>();
                poster.put("id", RadioVmOps.text(row.get("id")));
                poster.put("pic", RadioVmOps.text(row.get("pic")));
                list.add(poster);
            }
        }
        return list;
    }
}
