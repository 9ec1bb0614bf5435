package com.tencent.tcmediax.tceffectplayer.api.data;

/**
 * Stand-in for Tencent's effect player parameters, written for this program.
 */
public class TCEffectParam {

    /** The folder of the effect's resources. */
    public String resourcePath;
}
