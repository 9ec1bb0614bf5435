/*
 * Stand-in for the app's backend (test class path): the legacy game room (GameRoomActivity).
 * Luck indiana (flashgame-action-luckIndiana{Init,User,Result}.php): each type of game has one open
 * period (luck_indiana_games); a user buys shares for six-coins (luck_indiana_buys), the room hears
 * the shares bought (typeID 1612), and a full period (or one whose time is up, when its result is
 * asked) draws a winner among the shares, weighted by them; the result (1613) and the next period
 * (1611) go to the room, which the game room joins by its anchor's uid.
 * Breaking an egg (flashgame-action-breakEgg.php) costs the hammer's price times the multiplier
 * and gives the hammer's prizes (seed/gameroom.json: game_hammers, game_hammer_prizes) as many
 * times; a visit to a game room (coop-mobile-userVisible.php) is kept. The app's code names
 * neither operation, so both names were chosen (see README).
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
import java.util.Random;

public class GameRoomOps {

    @Op("flashgame-action-breakEgg.php")
    public Object breakEgg(Call call) {
        Map<String, Object> user = call.loginUser();
        Map<String, Object> hammer = call.state.find("game_hammers", "impr", call.require("impr"));
        if (hammer == null) {
            throw Fail.badParam("impr");
        }
        int times = Integer.parseInt(call.require("type"));
        long cost = Long.parseLong(RoomOps.text(hammer.get("price"))) * times;
        long coin6 = Long.parseLong(RoomOps.text(user.get("coin6")).isEmpty() ? "0" : RoomOps.text(user.get("coin6")));
        if (cost > coin6) {
            throw new Fail("105", "六币不足");
        }
        user.put("coin6", String.valueOf(coin6 - cost));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> prize : call.state.findAll("game_hammer_prizes", "impr", hammer.get("impr"))) {
            Map<String, Object> award = new LinkedHashMap<>();
            award.put("title", prize.get("title"));
            award.put("num", String.valueOf(Integer.parseInt(RoomOps.text(prize.get("num"))) * times));
            list.add(award);
        }
        call.state.insert("egg_breaks", "uid", user.get("uid"), "impr", hammer.get("impr"), "times", times,
                "cost", cost, "tm", System.currentTimeMillis() / 1000);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("list", list);
        content.put("coin6", user.get("coin6"));
        return content;
    }

    @Op("coop-mobile-userVisible.php")
    public Object userVisible(Call call) {
        Map<String, Object> user = call.loginUser();
        call.state.insert("game_room_visits", "uid", user.get("uid"), "tm", System.currentTimeMillis() / 1000);
        return "";
    }

    private final Random random = new Random();

    @Op("flashgame-action-luckIndianaInit.php")
    public Object luckIndianaInit(Call call) {
        String uid = RoomOps.text(call.loginUser().get("uid"));
        Map<String, Object> content = new LinkedHashMap<>();
        for (Map<String, Object> game : call.state.findAll("luck_indiana_games", "open", "1")) {
            content.put(RoomOps.text(game.get("type")), period(call, game, uid));
        }
        return content;
    }

    @Op("flashgame-action-luckIndianaUser.php")
    public Object luckIndianaUser(Call call) {
        Map<String, Object> user = call.loginUser();
        Map<String, Object> game = call.state.find("luck_indiana_games", "gid", call.require("gid"));
        if (game == null || !"1".equals(game.get("open"))) {
            throw new Fail("105", "这一期已经结束");
        }
        int num = Integer.parseInt(call.require("num"));
        long cost = Long.parseLong(RoomOps.text(game.get("price"))) * num;
        long coin6 = Long.parseLong(RoomOps.text(user.get("coin6")).isEmpty() ? "0" : RoomOps.text(user.get("coin6")));
        if (num <= 0 || cost > coin6) {
            throw new Fail("105", "六币不足");
        }
        user.put("coin6", String.valueOf(coin6 - cost));
        call.state.insert("luck_indiana_buys", "gid", game.get("gid"), "uid", user.get("uid"), "num", num);
        int atnum = Integer.parseInt(RoomOps.text(game.get("atnum"))) + num;
        game.put("atnum", String.valueOf(atnum));
        Map<String, Object> bought = new LinkedHashMap<>();
        bought.put(RoomOps.text(game.get("gid")), String.valueOf(atnum));
        call.backend.chat.toRoom(RoomOps.text(game.get("ruid")), SocketServer.message(1612, bought));
        if ("1".equals(game.get("type")) && atnum >= Integer.parseInt(RoomOps.text(game.get("total")))) {
            draw(call, game);
        }
        return period(call, game, RoomOps.text(user.get("uid")));
    }

    @Op("flashgame-action-luckIndianaResult.php")
    public Object luckIndianaResult(Call call) {
        call.loginUser();
        Map<String, Object> game = call.state.find("luck_indiana_games", "gid", call.require("id"));
        if (game == null) {
            throw Fail.badParam("id");
        }
        if ("1".equals(game.get("open"))) {
            draw(call, game);
        }
        return call.state.find("luck_indiana_results", "gid", game.get("gid")).get("content");
    }

    /** a period as GameLuckIndianaInitBean reads it; uanum is the asking user's shares */
    private static Map<String, Object> period(Call call, Map<String, Object> game, String uid) {
        int mine = 0;
        for (Map<String, Object> buy : call.state.findAll("luck_indiana_buys", "gid", game.get("gid"))) {
            mine += uid.equals(RoomOps.text(buy.get("uid"))) ? (Integer) buy.get("num") : 0;
        }
        Map<String, Object> period = new LinkedHashMap<>();
        for (String key : new String[] {"gid", "type", "typeid", "src", "title", "atnum", "btm", "etm"}) {
            period.put(key, RoomOps.text(game.get(key)));
        }
        period.put("uanum", String.valueOf(mine));
        return period;
    }

    /** closes the period, draws its winner by shares and opens the next period of its type */
    private void draw(Call call, Map<String, Object> game) {
        List<Map<String, Object>> buys = call.state.findAll("luck_indiana_buys", "gid", game.get("gid"));
        int total = 0;
        for (Map<String, Object> buy : buys) {
            total += (Integer) buy.get("num");
        }
        String winner = "";
        int ticket = total == 0 ? -1 : random.nextInt(total);
        for (Map<String, Object> buy : buys) {
            ticket -= (Integer) buy.get("num");
            if (ticket < 0 && winner.isEmpty()) {
                winner = RoomOps.text(call.state.user(RoomOps.text(buy.get("uid"))).get("alias"));
            }
        }
        game.put("open", "0");
        Map<String, Object> next = call.state.insert("luck_indiana_games", "gid",
                String.valueOf(Long.parseLong(RoomOps.text(game.get("gid"))) + 10), "open", "1", "atnum", "0");
        for (String key : new String[] {"type", "typeid", "src", "title", "price", "total", "ruid", "btm", "etm"}) {
            next.put(key, game.get(key));
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("alias", winner.isEmpty() ? "无人参与" : winner);
        result.put("title", game.get("title"));
        result.put("sendnum", winner.isEmpty() ? "0" : "1");
        result.put("ngame", period(call, next, ""));
        call.state.insert("luck_indiana_results", "gid", game.get("gid"), "content", result);
        String room = RoomOps.text(game.get("ruid"));
        call.backend.chat.toRoom(room, SocketServer.message(1613, result));
        call.backend.chat.toRoom(room, SocketServer.message(1611, result.get("ngame")));
    }
}
