package cn.v6.im6moudle.fragment;

public class V6ConversationFragment { } // SKELETON
