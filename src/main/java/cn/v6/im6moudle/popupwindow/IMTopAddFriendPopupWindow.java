package cn.v6.im6moudle.popupwindow;

public class IMTopAddFriendPopupWindow { } // SKELETON
