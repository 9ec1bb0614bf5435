package com.sensetime.stmobile.model;

/**
 * Stand-in for SenseTime's 106-point face landmarks, written for this program.
 */
public class STMobile106 {
}
