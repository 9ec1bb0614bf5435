package com.ss.ugc.android.alpha_player.model;

/**
 * Stand-in for AlphaPlayer's scale types, written for this program; a source's align mode is the
 * index of its type here.
 */
public enum ScaleType {
    ScaleToFill,
    ScaleAspectFitCenter,
    ScaleAspectFill,
    TopFill,
    BottomFill,
    LeftFill,
    RightFill,
    TopFit,
    BottomFit,
    LeftFit,
    RightFit;

    public static ScaleType of(int alignMode) {
        ScaleType[] types = values();
        return alignMode >= 0 && alignMode < types.length ? types[alignMode] : ScaleToFill;
    }
}
