package com.example.im6moudle.databinding;

public class ItemGroupMessagingSelectUsersBindingImpl { } // SKELETON
