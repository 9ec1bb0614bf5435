/*
 * Stand-in for the app's backend (test class path): the talent square (TalentUseCase) — its
 * explanation and banner, the talent labels, and the anchors performing a kind of talent, seeded in
 * seed/talent.json (the anchors' names and rooms come from the users table).
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Op;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TalentOps {

    /** the kind "4" (精选) holds every talent */
    private static final String CAT_ALL = "4";

    @Op("coop-mobile-getTalentSquareInit.php")
    public Object init(Call call) {
        List<Map<String, Object>> rows = call.state.table("talent_square");
        return rows.isEmpty() ? new LinkedHashMap<String, Object>() : new LinkedHashMap<>(rows.get(0));
    }

    @Op("coop-mobile-getTalentLabelList.php")
    public Object labels(Call call) {
        return new ArrayList<>(call.state.table("talent_labels"));
    }

    /**
     * the anchors performing talents of kind "id" (all for 精选), hottest first, one page
     * ("page" from 1, "pageSize")
     */
    @Op("coop-mobile-getTalentSquareList.php")
    public Object list(Call call) {
        String cat = call.require("id");
        int page = Math.max(1, Integer.parseInt(call.param("page", "1")));
        int pageSize = Math.max(1, Integer.parseInt(call.param("pageSize", "20")));
        List<Map<String, Object>> talents = new ArrayList<>();
        for (Map<String, Object> row : call.state.table("talents")) {
            if (CAT_ALL.equals(cat) || cat.equals(RoomOps.text(row.get("cat")))) {
                talents.add(row);
            }
        }
        talents.sort(Comparator.comparingLong((Map<String, Object> row) -> Long.parseLong(RoomOps.text(row.get("value")))).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * pageSize; i < talents.size() && i < page * pageSize; i++) {
            Map<String, Object> talent = talents.get(i);
            Map<String, Object> user = call.state.user(RoomOps.text(talent.get("uid")));
            Map<String, Object> item = new LinkedHashMap<>(talent);
            item.remove("cat");
            item.put("rid", user == null ? "" : user.get("rid"));
            item.put("alias", user == null ? "" : user.get("alias"));
            item.put("picuser", user == null ? "" : user.get("picuser"));
            list.add(item);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("list", list);
        content.put("banner", init(call));
        return content;
    }
}
