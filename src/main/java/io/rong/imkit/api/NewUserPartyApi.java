package io.rong.imkit.api;

public class NewUserPartyApi { } // SKELETON
