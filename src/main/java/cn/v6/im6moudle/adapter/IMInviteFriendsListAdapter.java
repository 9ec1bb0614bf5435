package cn.v6.im6moudle.adapter;

public class IMInviteFriendsListAdapter { } // SKELETON
