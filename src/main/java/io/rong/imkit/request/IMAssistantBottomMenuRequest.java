package io.rong.imkit.request;

public class IMAssistantBottomMenuRequest { } // SKELETON
