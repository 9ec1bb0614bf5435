package cn.v6.im6moudle.popupwindow;

public class ImShellRedMorePopupWindow { } // SKELETON
