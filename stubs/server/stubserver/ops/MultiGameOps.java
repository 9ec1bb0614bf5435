/*
 * Stand-in for the app's backend (test class path): the video-date room's minesweeper game.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.ChatMessage;
import stubserver.Fail;
import stubserver.Op;
import stubserver.SocketCall;
import stubserver.SocketServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The anchor of a video-date room (multi_rooms) starts or ends the minesweeper game ("winMineGame")
 * with the mini-game command miniGame_game (method "start" or "over"). Starting puts an 8 x 8 board
 * with 10 mines on the room ("sweep") and tells the room (3352, a 3-second wait before play); ending
 * takes it off and tells the room that the game is closed (3356). Another game or method is refused.
 * The team PK between two rooms ("roomGiftPKGame"): the anchor invites the anchor of another video-date
 * room (method "invite", tuid; kept in multi_pk_invites with its inviteId), the invited anchor accepts it
 * (method "start", inviteId) and both rooms then hold the PK ("teamPk": the other room's rid, "teamPkLeft":
 * the inviting room's) until one of the anchors ends it (method "over"); see teamPk. Anyone in a room may
 * ask for its PK (method "progress").
 * The minesweeper's rounds: the seated players pick cells (method "select", anyone on a seat), see select.
 * The team fight in the room ("voiceGiftPKGame"): the odd seats against the even ones, each team's score the
 * coins given to its seated users during the fight; the higher team wins, the MVP is whoever gave it most; the
 * fight, then the losers' punishment, each end on a timer (the room row's teamFightSeconds, default 300, and
 * teamFightPunishSeconds, default 60), see teamFight; anyone in the room may ask for it ("progress").
 * The list of PKs that the PK sheet shows.
 * In a voice room (radio_rooms) its anchor starts or ends the hat game ("voiceGiftHatGame"): the mic user given the
 * fewest coins in its grab stage is punished, see voiceGame.
 */
@SuppressWarnings("unchecked")
public class MultiGameOps {

    static final int TYPEID_SWEEP_START = 3352;
    static final int TYPEID_SWEEP_CLOSE = 3356;
    static final int TYPEID_TEAM_FIGHT_START = 3361;
    static final int TYPEID_TEAM_FIGHT_OVER = 3365;
    /**
     * the team PK's start, its state when asked ("progress") and its end; their typeIDs are
     * the ones the app's MultiVideoFragment hears
     */
    static final int TYPEID_TEAM_PK_START = 3391;
    static final int TYPEID_TEAM_PK_PROGRESS = 3392;
    static final int TYPEID_TEAM_PK_OVER = 3393;
    /** the templates that have a PK page (MultiTemplateFactory.getRealTemplate): blind date and four seats */
    static final List<String> PK_TEMPLATES = List.of("0", "1");

    @ChatMessage("miniGame_game")
    public Object game(SocketCall call) {
        if (call.state.find("multi_rooms", "rid", call.session.rid) == null) {
            return voiceGame(call, RadioRoomOps.room(call));
        }
        Map<String, Object> room = MultiRoomOps.room(call);
        if ("winMineGame".equals(call.field("game")) && "select".equals(call.field("method"))) {
            return select(call, room);
        }
        if ("roomGiftPKGame".equals(call.field("game")) && "progress".equals(call.field("method"))) {
            call.server.toSession(call.session, SocketServer.message(TYPEID_TEAM_PK_PROGRESS, teamPkState(call, room)));
            return null;
        }
        if ("voiceGiftPKGame".equals(call.field("game")) && "progress".equals(call.field("method"))) {
            call.server.toSession(call.session, fightMessage(TYPEID_TEAM_FIGHT_PROGRESS, fightState((Map<String, Object>) room.get("teamFight"))));
            return null;
        }
        if (!MultiRoomOps.text(call.loginUser().get("uid")).equals(MultiRoomOps.text(room.get("uid")))) {
            throw new Fail("105", "没有权限");
        }
        if ("roomGiftPKGame".equals(call.field("game"))) {
            return teamPk(call, room);
        }
        if ("voiceGiftPKGame".equals(call.field("game"))) {
            return teamFight(call, room);
        }
        if (!"winMineGame".equals(call.field("game"))) {
            throw new Fail("104", "参数错误");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        if ("start".equals(call.field("method"))) {
            if (room.get("sweep") != null || room.get("teamFight") != null) {
                throw new Fail("105", "游戏进行中");
            }
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("rows", "8");
            map.put("cols", "8");
            map.put("bomb", "10");
            room.put("sweep", map);
            room.put("sweepMines", mines(8, 8, 10, new Random(MultiRoomOps.text(room.get("rid")).hashCode())));
            room.put("sweepPicks", new LinkedHashMap<String, Map<String, Object>>());
            room.put("sweepScores", new LinkedHashMap<String, Integer>());
            content.put("map", map);
            content.put("duration", "3");
            call.server.toRoom(call.session.rid, SocketServer.message(TYPEID_SWEEP_START, Map.of("content", Map.of("content", content))));
            // the first round once the room's 3-second wait is over
            String rid = call.session.rid;
            TIMER.schedule(() -> {
                synchronized (call.state) {
                    if (room.get("sweep") == map) {
                        call.server.toRoom(rid, roundCountdown());
                    }
                }
            }, 3, TimeUnit.SECONDS);
        } else if ("over".equals(call.field("method"))) {
            room.remove("sweepOpened");
            if (room.remove("sweep") == null) {
                throw new Fail("105", "没有进行中的游戏");
            }
            content.put("msg", "扫雷游戏已关闭");
            call.server.toRoom(call.session.rid, SocketServer.message(TYPEID_SWEEP_CLOSE, Map.of("content", Map.of("content", content))));
        } else {
            throw new Fail("104", "参数错误");
        }
        return null;
    }

    /** the game a video-date or voice room runs, as its room info's voiceGameMode names it ("" none) */
    static String gameMode(Map<String, Object> room) {
        return room.get("teamFight") != null ? "voiceGiftPKGame" : MultiRoomOps.text(room.get("voiceGame"));
    }

    /** a gift of coins from uid to tid in the caller's room counts for the game that the room runs */
    static void countGift(SocketCall call, String uid, String tid, long coins) {
        Map<String, Object> multiRoom = call.state.find("multi_rooms", "rid", call.session.rid);
        if (multiRoom != null) {
            teamFightGift(call, multiRoom, uid, tid, coins);
            teamPkGift(call, multiRoom, uid, tid, coins);
        }
        Map<String, Object> radioRoom = call.state.find("radio_rooms", "rid", call.session.rid);
        if (radioRoom != null) {
            hatGift(call, radioRoom, uid, tid, coins);
        }
    }

    static final int TYPEID_HAT_START = 3381;
    static final int TYPEID_HAT_PROGRESS = 3382;
    static final int TYPEID_HAT_PUNISH_STAGE = 3383;
    static final int TYPEID_HAT_PUNISH = 3384;
    static final int TYPEID_HAT_FINISH = 3385;
    /** the seconds of the hat game's grab and punishment stages where the room's row (radio_rooms) names none */
    static final String HAT_SECONDS = "300";
    static final String HAT_PUNISH_SECONDS = "60";

    /**
     * The voice room's anchor starts ("start") or ends ("over") its hat game, one game at a time; anyone in
     * the room may ask for its stage ("progress", answered to him alone). A game has two stages, of the room's
     * hatSeconds and hatPunishSeconds: in the grab stage (3381, then 3382 with its seconds) the coins of the
     * gifts to each mic user count (hatGift); in the punishment stage (3383) the mic user who received the
     * fewest coins (on a tie, the one on the higher seat) is punished (3384, the tips name him); its end ends
     * the game (3385).
     */
    private Object voiceGame(SocketCall call, Map<String, Object> room) {
        if ("progress".equals(call.field("method"))) {
            call.server.toSession(call.session, hatProgress((Map<String, Object>) room.get("hat")));
            return null;
        }
        if (!MultiRoomOps.text(call.loginUser().get("uid")).equals(MultiRoomOps.text(room.get("ruid")))) {
            throw new Fail("104", "没有权限");
        }
        if (!"voiceGiftHatGame".equals(call.field("game"))) {
            throw new Fail("104", "参数错误");
        }
        if ("start".equals(call.field("method"))) {
            if (room.putIfAbsent("voiceGame", call.field("game")) != null) {
                throw new Fail("104", "游戏进行中");
            }
            Map<String, Object> hat = new LinkedHashMap<>();
            hat.put("coins", new LinkedHashMap<String, Long>());
            room.put("hat", hat);
            call.server.toRoom(call.session.rid, hatMessage(TYPEID_HAT_START, Map.of("animateUrl", "", "backgroundUrl", "")));
            hatStage(call, call.session.rid, room, hat, "1");
        } else if ("over".equals(call.field("method"))) {
            if (room.get("voiceGame") == null) {
                throw new Fail("104", "没有进行中的游戏");
            }
            hatFinish(call, call.session.rid, room);
        } else {
            throw new Fail("104", "参数错误");
        }
        return null;
    }

    /** a hat game message as its beans read it: content.content.content */
    private static Map<String, Object> hatMessage(int typeID, Map<String, ?> content) {
        return SocketServer.message(typeID, Map.of("content", Map.of("content", Map.of("content", content))));
    }

    /**
     * The hat game's stage "1" (grab) or "2" (punishment, with its result) begins in room rid and ends after
     * its seconds: the grab stage with the punishment stage, that one with the game.
     */
    private static void hatStage(SocketCall call, String rid, Map<String, Object> room, Map<String, Object> hat, String stage) {
        long seconds = "1".equals(stage) ? Long.parseLong(MultiRoomOps.text(room.getOrDefault("hatSeconds", HAT_SECONDS)))
                : Long.parseLong(MultiRoomOps.text(room.getOrDefault("hatPunishSeconds", HAT_PUNISH_SECONDS)));
        hat.put("stage", stage);
        hat.put("ends", System.currentTimeMillis() + seconds * 1000);
        call.server.toRoom(rid, hatProgress(hat));
        if ("2".equals(stage)) {
            call.server.toRoom(rid, hatMessage(TYPEID_HAT_PUNISH, Map.of("tips", hatPunished(call, room, hat))));
        }
        TIMER.schedule(() -> {
            synchronized (call.state) {
                if (room.get("hat") == hat && "1".equals(stage)) {
                    hatStage(call, rid, room, hat, "2");
                } else if (room.get("hat") == hat) {
                    hatFinish(call, rid, room);
                }
            }
        }, seconds, TimeUnit.SECONDS);
    }

    /** the stage as the room reads it: the grab stage with its seconds left (3382; "0" without a game) or the punishment stage (3383) */
    private static Map<String, Object> hatProgress(Map<String, Object> hat) {
        if (hat != null && "2".equals(hat.get("stage"))) {
            return hatMessage(TYPEID_HAT_PUNISH_STAGE, Map.of("animateUrl", ""));
        }
        long left = hat == null ? 0 : Math.max(1, ((Long) hat.get("ends") - System.currentTimeMillis() + 999) / 1000);
        return hatMessage(TYPEID_HAT_PROGRESS, Map.of("duration", String.valueOf(left), "animateUrl", ""));
    }

    /** the punishment: the seated mic user with the fewest coins from gifts in the grab stage, the higher seat on a tie */
    private static String hatPunished(SocketCall call, Map<String, Object> room, Map<String, Object> hat) {
        Map<String, Long> coins = (Map<String, Long>) hat.get("coins");
        Map<String, Object> punished = null;
        long fewest = 0;
        for (Map<String, Object> mic : RadioRoomOps.mics(call.state, room)) {
            if (!RadioRoomOps.FLAG_ONLINE.equals(MultiRoomOps.text(mic.get("flag")))) {
                continue;
            }
            long got = coins.getOrDefault(MultiRoomOps.text(mic.get("uid")), 0L);
            if (punished == null || got < fewest || got == fewest
                    && Integer.parseInt(MultiRoomOps.text(mic.get("seat"))) > Integer.parseInt(MultiRoomOps.text(punished.get("seat")))) {
                punished = mic;
                fewest = got;
            }
        }
        return punished == null ? "麦上没有用户, 无人受罚"
                : MultiRoomOps.text(punished.get("alias")) + " 收礼最少 (" + fewest + " 六币), 接受惩罚";
    }

    /** the hat game ends: the room is told (3385) and its seats go back */
    private static void hatFinish(SocketCall call, String rid, Map<String, Object> room) {
        room.remove("voiceGame");
        room.remove("hat");
        call.server.toRoom(rid, hatMessage(TYPEID_HAT_FINISH, Map.of("background", "", "tips", "抢帽子已结束")));
    }

    /** a gift to a seated mic user during the hat game's grab stage counts for him */
    private static void hatGift(SocketCall call, Map<String, Object> room, String uid, String tid, long coins) {
        Map<String, Object> hat = (Map<String, Object>) room.get("hat");
        Map<String, Object> mic = RadioRoomOps.micOf(call.state, room, tid);
        if (hat != null && "1".equals(hat.get("stage")) && mic != null && RadioRoomOps.FLAG_ONLINE.equals(MultiRoomOps.text(mic.get("flag")))) {
            ((Map<String, Long>) hat.get("coins")).merge(tid, coins, Long::sum);
        }
    }

    /** typeID of a minesweeper round's countdown (the one ChatReceiverManager registers MultVideoGameCountDownManager for) */
    static final int TYPEID_SWEEP_COUNTDOWN = 3359;
    static final int TYPEID_SWEEP_SELECT = 3354;
    static final int TYPEID_SWEEP_ROUND = 3357;
    static final String ROUND_SECONDS = "15";
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "stubserver-minesweeper");
        thread.setDaemon(true);
        return thread;
    });

    /** a round of choosing cells begins (countdown type "8", all its seconds left) */
    static Map<String, Object> roundCountdown() {
        return SocketServer.message(TYPEID_SWEEP_COUNTDOWN, Map.of("content", Map.of("type", "8", "total", ROUND_SECONDS, "sec", ROUND_SECONDS)));
    }

    /** the board's mines ("row_col") */
    static List<String> mines(int rows, int cols, int count, Random random) {
        List<String> mines = new ArrayList<>();
        while (mines.size() < count) {
            String cell = random.nextInt(rows) + "_" + random.nextInt(cols);
            if (!mines.contains(cell)) {
                mines.add(cell);
            }
        }
        return mines;
    }

    /**
     * A player on a seat picks a cell of the board this round ({"position": "row_col", "flag": "0" to
     * open it, "1" to mark it as a mine}); the room sees every pick so far (3354). Once every seat has
     * picked, the round ends (3357): an opened cell shows its mine (9, one point off) or the number of
     * mines around it (a point), a mark on a mine stands (10, two points), a wrong mark opens the cell;
     * the next round begins while mines are left.
     */
    private Object select(SocketCall call, Map<String, Object> room) {
        Map<String, Object> sweep = (Map<String, Object>) room.get("sweep");
        if (sweep == null) {
            throw new Fail("105", "没有进行中的游戏");
        }
        String uid = MultiRoomOps.text(call.loginUser().get("uid"));
        List<String> seated = new ArrayList<>();
        for (Map<String, Object> seat : MultiRoomOps.seats(room)) {
            seated.add(MultiRoomOps.text(seat.get("uid")));
        }
        if (!seated.contains(uid)) {
            throw new Fail("104", "请上麦后再参与扫雷游戏");
        }
        String position = MultiRoomOps.text(call.field("position"));
        if (!position.matches("[0-7]_[0-7]")) {
            throw new Fail("104", "参数错误");
        }
        Map<String, String> opened = (Map<String, String>) room.computeIfAbsent("sweepOpened", key -> new LinkedHashMap<String, String>());
        Map<String, Map<String, Object>> picks = (Map<String, Map<String, Object>>) room.get("sweepPicks");
        if (opened.containsKey(position)) {
            throw new Fail("104", "这一格已经翻开了");
        }
        if (picks.containsKey(uid)) {
            throw new Fail("104", "这一轮已经选过了");
        }
        Map<String, Object> pick = new LinkedHashMap<>();
        pick.put("position", position);
        pick.put("mark", "1".equals(call.field("flag")));
        picks.put(uid, pick);
        call.server.toRoom(call.session.rid, SocketServer.message(TYPEID_SWEEP_SELECT, Map.of("content", Map.of("content", players(call, room, true)))));
        if (picks.keySet().containsAll(seated)) {
            endRound(call, room, opened, picks);
        }
        return null;
    }

    private void endRound(SocketCall call, Map<String, Object> room, Map<String, String> opened, Map<String, Map<String, Object>> picks) {
        List<String> mines = (List<String>) room.get("sweepMines");
        Map<String, Integer> scores = (Map<String, Integer>) room.get("sweepScores");
        List<Map<String, Object>> cells = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> pick : picks.entrySet()) {
            String position = (String) pick.getValue().get("position");
            boolean mine = mines.contains(position);
            boolean mark = (Boolean) pick.getValue().get("mark");
            String value = mine ? (mark ? "10" : "9") : String.valueOf(around(mines, position));
            int points = mine ? (mark ? 2 : -1) : (mark ? 0 : 1);
            scores.merge(pick.getKey(), points, Integer::sum);
            opened.put(position, value);
            cells.add(Map.of("position", position, "value", value));
        }
        int left = 0;
        for (String mine : mines) {
            left += opened.containsKey(mine) ? 0 : 1;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("bomb", String.valueOf(left));
        result.put("map", cells);
        result.put("players", players(call, room, true));
        picks.clear();
        call.server.toRoom(call.session.rid, SocketServer.message(TYPEID_SWEEP_ROUND, Map.of("content", Map.of("content", result))));
        if (left > 0) {
            call.server.toRoom(call.session.rid, roundCountdown());
        }
    }

    /** the mines next to the cell */
    private static int around(List<String> mines, String position) {
        int row = Integer.parseInt(position.split("_")[0]);
        int col = Integer.parseInt(position.split("_")[1]);
        int count = 0;
        for (int r = row - 1; r <= row + 1; r++) {
            for (int c = col - 1; c <= col + 1; c++) {
                count += (r != row || c != col) && mines.contains(r + "_" + c) ? 1 : 0;
            }
        }
        return count;
    }

    /** the players as SweepUserScoreBean reads them: {uid, picuser, isMark, integral, position} */
    private static List<Map<String, Object>> players(SocketCall call, Map<String, Object> room, boolean withPicks) {
        Map<String, Map<String, Object>> picks = (Map<String, Map<String, Object>>) room.get("sweepPicks");
        Map<String, Integer> scores = (Map<String, Integer>) room.get("sweepScores");
        List<Map<String, Object>> players = new ArrayList<>();
        for (Map<String, Object> seat : MultiRoomOps.seats(room)) {
            String uid = MultiRoomOps.text(seat.get("uid"));
            Map<String, Object> user = call.state.user(uid);
            Map<String, Object> pick = withPicks ? picks.get(uid) : null;
            Map<String, Object> player = new LinkedHashMap<>();
            player.put("uid", uid);
            player.put("picuser", user == null ? "" : MultiRoomOps.text(user.get("picuser")));
            player.put("isMark", pick != null && (Boolean) pick.get("mark"));
            player.put("integral", String.valueOf(scores.getOrDefault(uid, 0)));
            player.put("position", pick == null ? "" : pick.get("position"));
            players.add(player);
        }
        return players;
    }

    static final int TYPEID_TEAM_FIGHT_COUNTDOWN = 3333;
    static final int TYPEID_TEAM_FIGHT_PROGRESS = 3362;
    static final int TYPEID_TEAM_FIGHT_SCORE = 3363;
    static final int TYPEID_TEAM_FIGHT_RESULT = 3364;

    /**
     * The team fight in one room (the More panel's 团战), with the seats' users in two teams: the odd seats
     * left, the even ones right. "start" opens the fight (3361, then its countdown 3333 type 11) for the room
     * row's teamFightSeconds (300 when unset); "over" during the fight, or the fight's time running out, gives
     * the result (3364): the team that got more coins wins, else a draw, and the MVP is whoever gave the
     * winners most; then the losers' punishment counts down (type 12) for teamFightPunishSeconds (60 when
     * unset), and "over" or its end closes the game (3365). One game at a time.
     */
    private Object teamFight(SocketCall call, Map<String, Object> room) {
        Map<String, Object> fight = (Map<String, Object>) room.get("teamFight");
        if ("start".equals(call.field("method"))) {
            if (room.get("sweep") != null || fight != null) {
                throw new Fail("105", "游戏进行中");
            }
            fight = new LinkedHashMap<>();
            fight.put("roundId", String.valueOf(call.state.table("multi_team_fights").size() + 1));
            fight.put("left", 0L);
            fight.put("right", 0L);
            fight.put("givers", new LinkedHashMap<String, Map<String, Long>>());
            room.put("teamFight", fight);
            call.state.insert("multi_team_fights", "roundId", fight.get("roundId"), "rid", room.get("rid"));
            long seconds = fightSeconds(room, "teamFightSeconds", 300);
            Map<String, Object> start = new LinkedHashMap<>();
            start.put("progress", "1");
            start.put("roundId", fight.get("roundId"));
            start.put("duration", String.valueOf(seconds));
            start.put("left", "0");
            start.put("right", "0");
            start.put("list", MultiRoomOps.seats(room));
            start.put("borderWin", "");
            start.put("borderFail", "");
            call.server.toRoom(call.session.rid, fightMessage(TYPEID_TEAM_FIGHT_START, start));
            call.server.toRoom(call.session.rid, fightMessage(TYPEID_TEAM_FIGHT_COUNTDOWN, Map.of("type", 11, "sec", seconds)));
            fightStage(call, room, fight, "fight", seconds);
        } else if ("over".equals(call.field("method"))) {
            if (fight == null) {
                throw new Fail("105", "没有进行中的游戏");
            }
            endFightStage(call, room, fight);
        } else {
            throw new Fail("104", "参数错误");
        }
        return null;
    }

    /** a team fight message as VideoTeamFightViewModel reads it: content {game, content} */
    private static Map<String, Object> fightMessage(int typeId, Object content) {
        return SocketServer.message(typeId, Map.of("content", Map.of("game", "voiceGiftPKGame", "content", content)));
    }

    /** the seconds that the room row's field gives a stage, or its default */
    private static long fightSeconds(Map<String, Object> room, String field, long seconds) {
        String value = MultiRoomOps.text(room.get(field));
        return value.isEmpty() ? seconds : Long.parseLong(value);
    }

    /** the fight enters a stage ("fight" or "punish"), which ends by itself after its seconds */
    private static void fightStage(SocketCall call, Map<String, Object> room, Map<String, Object> fight, String stage, long seconds) {
        fight.put("stage", stage);
        fight.put("ends", System.currentTimeMillis() + seconds * 1000);
        TIMER.schedule(() -> {
            synchronized (call.state) {
                if (room.get("teamFight") == fight && stage.equals(fight.get("stage"))) {
                    endFightStage(call, room, fight);
                }
            }
        }, seconds, TimeUnit.SECONDS);
    }

    /** the fight's stage ends: the fight gives its result and the punishment, the punishment closes the game */
    private static void endFightStage(SocketCall call, Map<String, Object> room, Map<String, Object> fight) {
        String rid = MultiRoomOps.text(room.get("rid"));
        if (!"fight".equals(fight.get("stage"))) {
            room.remove("teamFight");
            call.server.toRoom(rid, fightMessage(TYPEID_TEAM_FIGHT_OVER, Map.of("win", fight.get("win"))));
            return;
        }
        long left = (Long) fight.get("left");
        long right = (Long) fight.get("right");
        String win = left == right ? "draw" : left > right ? "left" : "right";
        fight.put("win", win);
        fightStage(call, room, fight, "punish", fightSeconds(room, "teamFightPunishSeconds", 60));
        Map<String, Object> result = fightState(fight);
        result.put("duration", Map.of("game", "voiceGiftPKGame", "content", result.get("duration")));
        Map<String, Object> record = call.state.find("multi_team_fights", "roundId", fight.get("roundId"));
        record.put("left", String.valueOf(left));
        record.put("right", String.valueOf(right));
        record.put("win", win);
        // the MVP: whoever gave the winning team the most coins
        String mvp = null;
        long most = 0;
        for (Map.Entry<String, Map<String, Long>> giver : ((Map<String, Map<String, Long>>) fight.get("givers")).entrySet()) {
            long coins = giver.getValue().getOrDefault(win, 0L);
            if (coins > most) {
                mvp = giver.getKey();
                most = coins;
            }
        }
        if (mvp != null) {
            Map<String, Object> user = call.state.user(mvp);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("picuser", user == null ? "" : MultiRoomOps.text(user.get("picuser")));
            bean.put("alias", user == null ? "" : MultiRoomOps.text(user.get("alias")));
            bean.put("integral", String.valueOf(most));
            result.put("mvp", bean);
            record.put("mvp", mvp);
        }
        call.server.toRoom(rid, fightMessage(TYPEID_TEAM_FIGHT_RESULT, result));
    }

    /**
     * The fight's state as its progress (and its result) reads it: progress "1" during the fight, "2" during the
     * punishment, with both teams' coins and the stage's countdown (duration {type 11 or 12, sec left}); "0" when
     * the room has no fight (3362 to the user who asks as he enters).
     */
    private static Map<String, Object> fightState(Map<String, Object> fight) {
        if (fight == null) {
            return Map.of("progress", "0");
        }
        boolean punish = "punish".equals(fight.get("stage"));
        long left = Math.max(0, ((Long) fight.get("ends") - System.currentTimeMillis() + 999) / 1000);
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("progress", punish ? "2" : "1");
        state.put("roundId", fight.get("roundId"));
        state.put("duration", Map.of("type", punish ? 12 : 11, "sec", left));
        state.put("leftIntegral", String.valueOf(fight.get("left")));
        state.put("rightIntegral", String.valueOf(fight.get("right")));
        state.put("win", punish ? fight.get("win") : "");
        state.put("borderWin", "");
        state.put("borderFail", "");
        return state;
    }

    /** a gift to a seated user during the fight counts for his seat's team (the lowest seat he sits on) */
    private static void teamFightGift(SocketCall call, Map<String, Object> room, String uid, String tid, long coins) {
        Map<String, Object> fight = (Map<String, Object>) room.get("teamFight");
        if (fight == null || !"fight".equals(fight.get("stage"))) {
            return;
        }
        String team = null;
        for (Map<String, Object> seat : MultiRoomOps.seats(room)) {
            if (team == null && tid.equals(MultiRoomOps.text(seat.get("uid")))) {
                team = Integer.parseInt(MultiRoomOps.text(seat.get("seat"))) % 2 == 1 ? "left" : "right";
            }
        }
        if (team == null) {
            return;
        }
        fight.put(team, (Long) fight.get(team) + coins);
        ((Map<String, Map<String, Long>>) fight.get("givers")).computeIfAbsent(uid, key -> new LinkedHashMap<>()).merge(team, coins, Long::sum);
        Map<String, Object> score = new LinkedHashMap<>();
        score.put("leftIntegral", String.valueOf(fight.get("left")));
        score.put("rightIntegral", String.valueOf(fight.get("right")));
        call.server.toRoom(MultiRoomOps.text(room.get("rid")), fightMessage(TYPEID_TEAM_FIGHT_SCORE, score));
    }

    /**
     * The team PKs of the anchor's video-date room (ruid) with other video-date rooms: "list" gives the
     * PKs going on (pkList) and the other rooms to invite (recommendList), "search" the room of the
     * number rid. An entry is {uid, alias, picuser, sex, age, city, grade, status, statusInfo, inviteId,
     * roundId}: status "0" may be invited, "1" invited by this room (or, with an inviteId, inviting it). Only
     * rooms whose template has a PK page are offered.
     */
    @Op("videoLove-game-roomGiftPKGame.php")
    public Object pkGameList(Call call) {
        call.loginUser();
        Map<String, Object> own = call.state.find("multi_rooms", "uid", call.require("ruid"));
        if (own == null) {
            throw new Fail("105", "房间不存在");
        }
        List<Map<String, Object>> pkList = new ArrayList<>();
        List<Map<String, Object>> recommendList = new ArrayList<>();
        for (Map<String, Object> other : call.state.table("multi_rooms")) {
            if (other == own || !PK_TEMPLATES.contains(MultiRoomOps.text(other.get("template")))
                    || ("search".equals(call.param("act")) && !MultiRoomOps.text(other.get("rid")).equals(call.param("rid")))) {
                continue;
            }
            Map<String, Object> entry = pkEntry(call, other);
            if (MultiRoomOps.text(other.get("rid")).equals(MultiRoomOps.text(own.get("teamPk")))) {
                entry.put("status", "2");
                entry.put("statusInfo", "团战PK中");
                entry.put("inviteId", own.get("rid") + "-" + other.get("rid"));
                entry.put("roundId", entry.get("inviteId"));
                pkList.add(entry);
                continue;
            }
            for (Map<String, Object> invite : call.state.table("multi_pk_invites")) {
                if (invite.get("uid").equals(own.get("uid")) && invite.get("tuid").equals(other.get("uid"))) {
                    entry.put("status", "1");
                } else if (invite.get("uid").equals(other.get("uid")) && invite.get("tuid").equals(own.get("uid"))) {
                    entry.put("status", "1");
                    entry.put("inviteId", invite.get("inviteId"));
                }
            }
            recommendList.add(entry);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("pkNum", String.valueOf(pkList.size()));
        answer.put("pkList", pkList);
        answer.put("recommendList", recommendList);
        return answer;
    }

    private static Map<String, Object> pkEntry(Call call, Map<String, Object> room) {
        Map<String, Object> user = call.state.user(MultiRoomOps.text(room.get("uid")));
        Map<String, Object> profile = call.state.find("multi_profiles", "uid", room.get("uid"));
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("uid", MultiRoomOps.text(room.get("uid")));
        entry.put("alias", user == null ? "" : MultiRoomOps.text(user.get("alias")));
        entry.put("picuser", user == null ? "" : MultiRoomOps.text(user.get("picuser")));
        for (String item : new String[]{"sex", "age", "city"}) {
            entry.put(item, profile == null ? "" : MultiRoomOps.text(profile.get(item)));
        }
        entry.put("grade", MultiRoomOps.text(room.get("grade")));
        entry.put("status", "0");
        entry.put("statusInfo", "");
        entry.put("inviteId", "");
        entry.put("roundId", "");
        return entry;
    }

    /**
     * The PK's start and end go to both rooms (TYPEID_TEAM_PK_START with teamPkState, TYPEID_TEAM_PK_OVER), each
     * with its seats (MultiRoomOps.callConfig, the other room's too while the PK runs); "over" names the roundId
     * that the PK list gives this room's anchor.
     */
    private Object teamPk(SocketCall call, Map<String, Object> room) {
        String uid = MultiRoomOps.text(room.get("uid"));
        if ("invite".equals(call.field("method"))) {
            Map<String, Object> other = call.state.find("multi_rooms", "uid", call.field("tuid"));
            if (other == null || other == room) {
                throw new Fail("105", "对方不在相亲视频房");
            }
            if (room.get("teamPk") != null || other.get("teamPk") != null) {
                throw new Fail("105", "PK进行中");
            }
            String inviteId = String.valueOf(call.state.table("multi_pk_invites").size() + 1);
            call.state.insert("multi_pk_invites", "inviteId", inviteId, "uid", uid, "rid", room.get("rid"),
                    "tuid", other.get("uid"), "trid", other.get("rid"));
            return Map.of("inviteId", inviteId);
        }
        if ("start".equals(call.field("method"))) {
            Map<String, Object> invite = call.state.find("multi_pk_invites", "inviteId", call.field("inviteId"));
            if (invite == null || !uid.equals(MultiRoomOps.text(invite.get("tuid")))) {
                throw new Fail("105", "邀请不存在");
            }
            call.state.table("multi_pk_invites").remove(invite);
            Map<String, Object> other = call.state.find("multi_rooms", "rid", invite.get("rid"));
            room.put("teamPk", invite.get("rid"));
            other.put("teamPk", room.get("rid"));
            room.put("teamPkLeft", invite.get("rid"));
            other.put("teamPkLeft", invite.get("rid"));
            room.put("teamPkIntegral", "0");
            other.put("teamPkIntegral", "0");
            for (Map<String, Object> each : List.of(room, other)) {
                call.server.toRoom(MultiRoomOps.text(each.get("rid")), SocketServer.message(TYPEID_TEAM_PK_START, teamPkState(call, room)));
                call.server.toRoom(MultiRoomOps.text(each.get("rid")), MultiRoomOps.callConfig(call.state, each));
            }
            return null;
        }
        if ("over".equals(call.field("method"))) {
            Map<String, Object> other = call.state.find("multi_rooms", "rid", room.get("teamPk"));
            if (other == null || !(room.get("rid") + "-" + other.get("rid")).equals(call.field("roundId"))) {
                throw new Fail("105", "没有进行中的PK");
            }
            for (Map<String, Object> each : List.of(room, other)) {
                each.remove("teamPk");
                each.remove("teamPkLeft");
                each.remove("teamPkIntegral");
                call.server.toRoom(MultiRoomOps.text(each.get("rid")), MultiRoomOps.callConfig(call.state, each));
                call.server.toRoom(MultiRoomOps.text(each.get("rid")), SocketServer.message(TYPEID_TEAM_PK_OVER,
                        Map.of("game", "roomGiftPKGame", "content", Map.of("roundId", call.field("roundId")))));
            }
            return null;
        }
        throw new Fail("104", "参数错误");
    }

    /**
     * The room's PK as its page reads it: progress "1" while one runs ("0" none) with both sides, left the
     * inviting room, each {uid, rid, alias, integral}.
     */
    private static Map<String, Object> teamPkState(SocketCall call, Map<String, Object> room) {
        Map<String, Object> other = call.state.find("multi_rooms", "rid", room.get("teamPk"));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("progress", other == null ? "0" : "1");
        if (other != null) {
            boolean left = MultiRoomOps.text(room.get("rid")).equals(MultiRoomOps.text(room.get("teamPkLeft")));
            content.put("left", pkSide(call, left ? room : other));
            content.put("right", pkSide(call, left ? other : room));
        }
        return Map.of("game", "roomGiftPKGame", "content", content);
    }

    /**
     * A gift during the room's team PK counts for the side whose room has the receiver on a seat (else for the
     * room it was sent in): its coins add to that room's teamPkIntegral, and both rooms get the new state.
     */
    private static void teamPkGift(SocketCall call, Map<String, Object> room, String uid, String tid, long coins) {
        Map<String, Object> other = call.state.find("multi_rooms", "rid", room.get("teamPk"));
        if (other == null) {
            return;
        }
        Map<String, Object> side = room;
        for (Map<String, Object> seat : MultiRoomOps.seats(other)) {
            side = tid.equals(seat.get("uid")) ? other : side;
        }
        side.put("teamPkIntegral", String.valueOf(Long.parseLong(MultiRoomOps.text(side.getOrDefault("teamPkIntegral", "0"))) + coins));
        for (Map<String, Object> each : List.of(room, other)) {
            call.server.toRoom(MultiRoomOps.text(each.get("rid")), SocketServer.message(TYPEID_TEAM_PK_PROGRESS, teamPkState(call, each)));
        }
    }

    /** a side of the PK: the room's anchor and the coins the room got during the PK */
    private static Map<String, Object> pkSide(SocketCall call, Map<String, Object> room) {
        Map<String, Object> user = call.state.user(MultiRoomOps.text(room.get("uid")));
        return Map.of("uid", MultiRoomOps.text(room.get("uid")), "rid", MultiRoomOps.text(room.get("rid")),
                "alias", user == null ? "" : MultiRoomOps.text(user.get("alias")),
                "integral", MultiRoomOps.text(room.getOrDefault("teamPkIntegral", "0")));
    }
}
