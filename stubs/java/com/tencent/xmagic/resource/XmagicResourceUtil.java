package com.tencent.xmagic.resource;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Tencent Effect's resource helper, written for this program.
 */
public final class XmagicResourceUtil {

    /** The AI model folders the engine loads; the stand-in engine loads no AI models. */
    public static final List<String> AI_MODE_DIR_NAMES = Collections.emptyList();

    private XmagicResourceUtil() {
    }
}
