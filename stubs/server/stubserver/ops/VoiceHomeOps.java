/*
 * Stand-in for the app's backend (test class path): the voice-chat home's operations — its banners
 * ("voice_banners", seeded by seed/voicehome.json), the recommended actors with the home's filter,
 * the actors' rank by the orders they finished in a day, week or month, and the refund and appeal
 * steps of an order ("voice_appeals": type 0 refund, 1 appeal), shown only to the order's parties.
 */
package stubserver.ops;

import static stubserver.ops.VoiceOps.FINISHED;
import static stubserver.ops.VoiceOps.FLAG_REFUSED;
import static stubserver.ops.VoiceOps.actorCard;
import static stubserver.ops.VoiceOps.number;
import static stubserver.ops.VoiceOps.text;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class VoiceHomeOps {

    @Op("yl-banner_list.php")
    public Object bannerList(Call call) {
        return call.state.table("voice_banners");
    }

    /** an actor's card with the lowest price of their skills, as the recommend list shows it */
    static Map<String, Object> recommendCard(Call call, Map<String, Object> voice) {
        Map<String, Object> card = actorCard(call.state, voice);
        int lowest = 0;
        for (Map<String, Object> skill : call.state.findAll("voice_skills", "sid", voice.get("sid"))) {
            int price = number(skill.get("price"));
            lowest = lowest == 0 ? price : Math.min(lowest, price);
        }
        card.put("price", String.valueOf(lowest));
        card.put("lastm", text(voice.get("lastm")));
        card.put("isGuildRoom", "0");
        return card;
    }

    /**
     * actors of the filter (sex "m" or "f", the profile's "1" or "0"; skill id, tag id, city; an empty one
     * takes all), a page ("p") of 20 at a time
     */
    @Op("yl-recommend.php")
    public Object recommend(Call call) {
        String filterSex = call.param("sex", ""), skill = call.param("skill", ""), tag = call.param("tag", ""),
                city = call.param("city", "");
        String sex = "m".equals(filterSex) ? "1" : "f".equals(filterSex) ? "0" : filterSex;
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> voice : call.state.findAll("voice_users", "ga", "1")) {
            boolean hasSkill = skill.isEmpty() || call.state.findAll("voice_skills", "sid", voice.get("sid")).stream()
                    .anyMatch(row -> skill.equals(text(row.get("skill"))));
            List<?> tags = voice.get("tags") instanceof List ? (List<?>) voice.get("tags") : new ArrayList<>();
            boolean hasTag = tag.isEmpty() || tags.stream().anyMatch(tid -> tag.equals(text(tid)));
            if ((sex.isEmpty() || sex.equals(text(voice.get("sex")))) && hasSkill && hasTag
                    && (city.isEmpty() || city.equals(text(voice.get("city"))))) {
                found.add(recommendCard(call, voice));
            }
        }
        int page = Math.max(1, number(call.param("p", "1")));
        return found.subList(Math.min(found.size(), (page - 1) * 20), Math.min(found.size(), page * 20));
    }

    /** all actors, the most orders finished in the period ("type": day, week or month) first */
    @Op("yl-hot.php")
    public Object hot(Call call) {
        String type = call.param("type", "day");
        long days = "month".equals(type) ? 30 : "week".equals(type) ? 7 : 1;
        long since = System.currentTimeMillis() / 1000 - days * 24 * 3600;
        List<Map<String, Object>> cards = new ArrayList<>();
        Map<Map<String, Object>, Long> finished = new IdentityHashMap<>();
        for (Map<String, Object> voice : call.state.findAll("voice_users", "ga", "1")) {
            Map<String, Object> card = recommendCard(call, voice);
            finished.put(card, call.state.findAll("voice_orders", "tsid", voice.get("sid")).stream()
                    .filter(order -> FINISHED.equals(text(order.get("status"))) && number(order.get("tm")) >= since).count());
            cards.add(card);
        }
        cards.sort(Comparator.comparing((Map<String, Object> card) -> finished.get(card)).reversed());
        return cards;
    }

    /** the steps of an order's refund ("type" 0) or appeal (1), oldest first; only its customer or actor sees them */
    @Op("yl-profile-appeal_detail.php")
    public Object appealDetail(Call call) {
        String me = text(VoiceOps.voiceUser(call).get("sid"));
        Map<String, Object> order = call.state.find("voice_orders", "oid", call.require("oid"));
        if (order == null || !(me.equals(text(order.get("sid"))) || me.equals(text(order.get("tsid"))))) {
            throw new Fail(FLAG_REFUSED, "订单不存在");
        }
        List<Map<String, Object>> steps = new ArrayList<>();
        for (Map<String, Object> step : call.state.findAll("voice_appeals", "oid", order.get("oid"))) {
            if (text(step.get("type")).equals(call.param("type", "0"))) {
                steps.add(step);
            }
        }
        steps.sort(Comparator.comparing(step -> number(step.get("step"))));
        return steps;
    }
}
