/*
 * Stand-in for the app's backend (test class path): the in-room mini games (RoomGameViewModel,
 * interaction-sud-game.php). The games that rooms run are seeded in seed/roomgame.json (the game
 * engine itself is not rebuilt): watchers get the game page, players get it back on restore (the
 * room socket opens it for them, typeID 610).
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;
import stubserver.SocketServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoomGameOps {

    /** the room socket's "your game starts" (RoomGameViewModel) */
    static final int TYPEID_GAME_START = 610;

    @Op("interaction-sud-game.php")
    public Object game(Call call) {
        String act = call.require("act");
        if ("watchUrl".equals(act)) {
            // the game running in the room of anchor "uid", as a watcher sees it
            Map<String, Object> game = call.state.find("room_games", "uid", call.require("uid"));
            return game == null ? new LinkedHashMap<String, Object>() : answer(game, "watchUrl");
        }
        Map<String, Object> user = call.loginUser();
        Map<String, Object> game = call.state.find("room_games", "rid", call.require("rid"));
        if (game == null) {
            throw new Fail("105", "房间没有进行中的游戏");
        }
        @SuppressWarnings("unchecked")
        List<Object> players = (List<Object>) game.computeIfAbsent("players", k -> new ArrayList<>());
        String uid = RoomOps.text(user.get("uid"));
        if ("restore".equals(act)) {
            // a player who left the game goes back into it: the room's socket opens his game (610)
            if (!players.contains(uid)) {
                players.add(uid);
            }
            call.backend.chat.toUserInRoom(RoomOps.text(game.get("rid")), uid,
                    SocketServer.message(TYPEID_GAME_START, answer(game, "playUrl")));
            return "";
        }
        if ("playUrl".equals(act)) {
            if (!players.contains(uid)) {
                throw new Fail("105", "你不是游戏玩家");
            }
            return answer(game, "playUrl");
        }
        throw Fail.badParam("act");
    }

    private static Map<String, Object> answer(Map<String, Object> game, String urlKey) {
        Map<String, Object> config = new LinkedHashMap<>();
        for (String key : new String[] {"gid", "icon", "title", "target"}) {
            config.put(key, game.get(key));
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("url", game.get(urlKey));
        content.put("game_config", config);
        return content;
    }
}
