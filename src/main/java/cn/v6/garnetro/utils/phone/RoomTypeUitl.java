/*
 * Static predicates that sort an integer room type into layout and room categories, plus a mapping
 * to a client room-type string. The compound predicates are unions of the single-value ones:
 * portrait covers 0, 1, 4, 5 and 7, landscape full screen covers 2, 3 and 6, and 6 counts as both
 * a show room and landscape.
 */
package cn.v6.garnetro.utils.phone;

public class RoomTypeUitl {

	public static boolean isCommonRoom(int roomType) {
		return roomType == 0;
	}

	public static boolean isFamilyRoom(int roomType) {
		return 1 == roomType;
	}
	public static boolean isShowRoom(int roomType) {
		return (5 == roomType || 6 == roomType);
	}
	
	public static boolean isPortraitShowRoom(int roomType) {
		return 5 == roomType;
	}
	public static boolean isCallRoom(int roomType) {
		return 7 == roomType;
	}
	public static boolean isPortraitFullScreen(int roomType) {
		return 4 == roomType;
	}

	public static boolean isPortraitScreen(int roomType) {
		return isCommonRoom(roomType) || isFamilyRoom(roomType) || isPortraitShowRoom(roomType) || isCallRoom(roomType) 
				|| isPortraitFullScreen(roomType);
	}

	public static boolean isLandScapeFullScreen(int roomType) {
		return 3 == roomType || 6 == roomType || 2 == roomType;
	}

	public static boolean isLandScapeFullScreenOfPC(int roomType) {
		return 2 == roomType;
	}

	public static boolean isLandScapeFullScreenOfShowRoom(int roomType){
		return 6 == roomType;
	}
	public static boolean isLandScapeFullScreenOfMobile(int roomType){
		return 3 == roomType;
	}
	/**
	 * True for 2, 3, 4 and 6.
	 */
	public static boolean isFullScreen(int roomType) {
		return isLandScapeFullScreen(roomType) || isPortraitFullScreen(roomType);
	}
	
	public static boolean isCommonRoomAll(int roomType){
		return isCommonRoom(roomType) || isPortraitFullScreen(roomType) || isLandScapeFullScreenOfPC(roomType) || isLandScapeFullScreenOfMobile(roomType);
	}

	public static boolean isPortraitAndPerson(int roomType){
		return isCommonRoom(roomType) || isPortraitFullScreen(roomType);
	}
	
	/**
	 * The checks run in order: 1 gives "2", 5 or 6 give "3", and 7 gives "4". 0, 2, 3, 4 and any
	 * value not listed fall back to "1".
	 */
	public static String getClientRoomType(int roomType){
		String clientRoomType = "1";
		if(RoomTypeUitl.isFamilyRoom(roomType)){
			clientRoomType = "2";
		}else if(RoomTypeUitl.isShowRoom(roomType)){
			clientRoomType = "3";
		} else if (RoomTypeUitl.isCallRoom(roomType)) {
			clientRoomType = "4";
		}
		return clientRoomType;
	}
}
