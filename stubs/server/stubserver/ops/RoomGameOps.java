/*
 * Stand-in for the app's backend (test class path): the in-room mini games (RoomGameViewModel,
 * interaction-sud-game.php). The games that rooms run are seeded in seed/roomgame.json (the game
 * engine itself is not rebuilt): watchers get the game page, players get it back on restore (the
 * room socket opens it for them, typeID 610); the room info tells the players of the room's game.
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
        // the game of room rid, or of the room whose anchor's uid the voice room sends as rid
        Map<String, Object> game = call.state.find("room_games", "rid", call.require("rid"));
        if (game == null) {
            game = call.state.find("room_games", "uid", call.require("rid"));
        }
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

    /**
     * The game running in room rid as the room info's liveinfo.zegoMinigame (MiniGameBean): its title
     * and its players' uids, comma-separated; null when the room runs none.
     */
    static Map<String, Object> miniGame(stubserver.State state, String rid) {
        Map<String, Object> game = state.find("room_games", "rid", rid);
        if (game == null) {
            return null;
        }
        Map<String, Object> miniGame = new LinkedHashMap<>();
        miniGame.put("game_config", java.util.Collections.singletonMap("title", game.get("title")));
        List<String> players = new ArrayList<>();
        for (Object uid : (List<?>) game.getOrDefault("players", new ArrayList<>())) {
            players.add(String.valueOf(uid));
        }
        miniGame.put("players", String.join(",", players));
        return miniGame;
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
