/*
 * Chooses the room layout strategy from a user type (anchor or audience) and a room code, and
 * keeps it for later calls. A constructor records the activity, root view, screen mode and game
 * status. createRoomView then creates the matching strategy, applies the stored mode with
 * setScreen and returns its root view. Anchor strategies receive the activity field and audience
 * strategies the roomActivity field, and different constructors set each of them. The constants
 * are the screen, user, room and game codes shared with the strategies and the two change-to
 * helpers.
 */
package cn.v6.garnetro.utils.phone.room;

import android.app.Activity;
import android.view.View;

import cn.v6.garnetro.ui.phone.RoomActivity;

public class RoomStrategyManage {
    /**
     * 横屏手机
     */
    public final static int SCREEN_LANDSCAPE_MOBILE = 2;
    /**
     * 横屏PC
     */
    public final static int SCREEN_LANDSCAPE_PC = 3;
    /**
     * 竖屏
     */
    public final static int SCREEN_PORTRAIT = 0;
    /**
     * 竖屏全屏
     */
    public final static int SCREEN_PORTRAIT_FULL = 1;

    /**
     * 针对主播
     */
    public static final int USER_ANCHOR = 0;
    /**
     * 针对观众
     */
    public static final int USER_AUDIENCE = 1;

    /**
     * 个人房间
     */
    public static final int ROOM_PERSONAL = 0;
    /**
     * 家族 房间
     */
    public static final int ROOM_FAMILY = 1;

    //节目房间
    public static final int ROOM_PROGRAM = 2;

    //女神团
    public static final int ROOM_GIRL_TEAM = 3;
    //女神团成员房间
    public static final int ROOM_GIRL_MEMBER = 4;

    /**
     * Room code, replaced by createRoomView and then read by setGameStatus and getRoom.
     */
    private int room;
    private View rootView;
    private int screen;
    private int gameStatus;
    /**
     * 针对不同用户
     */
    private int userType;
    private Activity activity;
    /**
     * Strategy built by the last createRoomView call, null before it. It is the same object as
     * either audienceStrategy or anchorStrategy, and setGameStatus compares against that.
     */
    private IRoomStrategy roomStrategy;
    private BaseAudienceRoomStrategy audienceStrategy;
    private BaseAnchorRoomStrategy anchorStrategy;

    /**
     * 无游戏
     */
    public final static int GAME_NONE = 0;
    /**
     * 游戏显示
     */
    public final static int GAME_SHOW = 1;
    /**
     * 游戏开启
     */
    public final static int GAME_OPEN = 2;
    /**
     * 针对普通房间，包含观众主播
     */
    private RoomActivity roomActivity;

    /**
     * 观众的针对PC横屏和手机的构造通过RoomActivity 构造虚拟视图
     *
     * @param roomActivity
     * @param screen
     */
    public RoomStrategyManage(RoomActivity roomActivity, View rootView, int screen, int gameStatus) {
        this.roomActivity = roomActivity;
        this.rootView = rootView;
        this.screen = screen;
        this.gameStatus = gameStatus;
    }

    /**
     * 针对普通房间，包含观众主播
     *
     * @param roomActivity
     * @param screen
     */
    public RoomStrategyManage(RoomActivity roomActivity, View rootView, int room, int screen, int userType, int gameStatus) {
        this.roomActivity = roomActivity;
        this.rootView = rootView;
        this.room = room;
        this.screen = screen;
        this.gameStatus = gameStatus;
    }

    /**
     * 构造主播的竖屏和横屏第一次创建
     *
     * @param activity
     * @param screen
     */
    public RoomStrategyManage(Activity activity, View rootView, int screen, int gameStatus) {
        // Only this constructor sets activity, which the anchor branch of createRoomView passes
        // on.
        this.activity = activity;
        this.rootView = rootView;
        this.screen = screen;
        this.gameStatus = gameStatus;
    }

    /**
     * @param userType 0:主播，1：观众
     * @param room     个人，家族，节目，女神团，女神团成员
     * @return 返回公共基类（主播/观众）
     */
    public View createRoomView(int userType, int room) {
        this.userType = userType;
        this.room = room;
        // Only USER_ANCHOR (0) takes the anchor branch; any other value, not just USER_AUDIENCE,
        // builds an audience strategy.
        switch (this.userType) {
            case USER_ANCHOR:
                //主播
                switch (this.room) {
                    // Family and program rooms have no anchor case and fall to default, the
                    // personal anchor layout.
                    case ROOM_PERSONAL://个人房间
                        anchorStrategy = new PersonalAnchorRoomStrategy(activity, gameStatus, rootView);
                        break;
                    case ROOM_GIRL_TEAM://女神团
                        anchorStrategy = new GirlTeamAnchorRoomStrategy(activity, gameStatus, rootView);
                        break;
                    case ROOM_GIRL_MEMBER://女神团成员
                        anchorStrategy = new GirlMemberAnchorRoomStrategy(activity, gameStatus, rootView);
                        break;
                    default:
                        anchorStrategy = new PersonalAnchorRoomStrategy(activity, gameStatus, rootView);
                        break;
                }
                // setScreen runs before the view is returned, so the caller receives an already
                // arranged view.
                anchorStrategy.setScreen(screen);
                roomStrategy = anchorStrategy;
                break;
            default:
                //观众
                switch (this.room) {
                    case ROOM_PERSONAL:
                        // 个人房间
                        audienceStrategy = new PersonalRoomStrategy(roomActivity, gameStatus, rootView);
                        break;
                    case ROOM_FAMILY:
                        //家族房间
                        audienceStrategy = new FamilyRoomStrategy(roomActivity, gameStatus, rootView);
                        break;
                    case ROOM_PROGRAM:
                        //节目房间
                        audienceStrategy = new ProgramRoomStrategy(roomActivity, gameStatus, rootView);
                        break;
                    case ROOM_GIRL_TEAM:
                        //女神团房间
                        audienceStrategy = new GirlTeamRoomStrategy(roomActivity, gameStatus, rootView);
                        break;
                    case ROOM_GIRL_MEMBER:
                        //女神团成员房间
                        audienceStrategy = new GirlMemberRoomStrategy(roomActivity, gameStatus, rootView);
                        break;
                    default:
                        audienceStrategy = new PersonalRoomStrategy(roomActivity, gameStatus, rootView);
                        break;
                }
                audienceStrategy.setScreen(screen);
                roomStrategy = audienceStrategy;
                break;
        }
        return roomStrategy.getRoomView();
    }

    /**
     * 返回策略
     *
     * @return
     */
    public IRoomStrategy getRoomStrategy() {
        return roomStrategy;
    }

    public void setGameStatus(int gameStatus) {
        // Forwards only when the current strategy is the audience one. With an anchor strategy, or
        // before createRoomView, the call does nothing. The stored room and screen are passed
        // along with the new status.
        if (roomStrategy != null && roomStrategy == audienceStrategy) {
            audienceStrategy.setGameView(room, screen, gameStatus);
        }
    }

    /**
     * 将xml界面里的屏幕状态转换为此类的屏幕状态
     *
     * @param screen
     * @return
     */
    public int changeToScreen(int screen) {
        // XML 2 becomes SCREEN_LANDSCAPE_PC (3) and XML 3 becomes SCREEN_LANDSCAPE_MOBILE (2), so
        // those two codes swap. XML 4 gives SCREEN_PORTRAIT_FULL (1), and anything else, including
        // 0 and 1, gives SCREEN_PORTRAIT (0).
        int mScreen = 0;
        switch (screen) {
            case 2:
                mScreen = RoomStrategyManage.SCREEN_LANDSCAPE_PC;
                break;
            case 3:
                mScreen = RoomStrategyManage.SCREEN_LANDSCAPE_MOBILE;
                break;
            case 4:
                mScreen = RoomStrategyManage.SCREEN_PORTRAIT_FULL;
                break;
            default:
                break;
        }
        return mScreen;
    }

    /**
     * 将房间类型转换为此类的房间类型
     *
     * @param type
     * @param roomId
     * @return
     */
    public int changeToRoom(int type, String roomId) {
        // Type 1 gives ROOM_FAMILY, types 5 and 6 give ROOM_PROGRAM, and every other type gives
        // ROOM_PERSONAL (0). The girl-team codes are never produced here.
        int mRoom = 0;
        switch (type) {
            case 1:
                mRoom = RoomStrategyManage.ROOM_FAMILY;
                break;
            case 5:
            case 6:
                mRoom = RoomStrategyManage.ROOM_PROGRAM;
                break;
            default:
                break;
        }
        return mRoom;
    }
    /**
     * 获取房间类型
     *
     * @return
     */
    public int getRoom() {
        return room;
    }

    /**
     * 获取屏幕类型
     * 0:竖屏
     * 1:竖屏全屏
     * 2:横屏手机
     * 3:横屏PC
     *
     * @return
     */
    public int getScreen() {
        // Returns the mode given to the constructor; createRoomView reads it but never changes it.
        return screen;
    }


}
