package com.huafang.web.core.bridge.param;

import java.io.Serializable;

/**
 * The param a page hands with a bridge call, read from its JSON; each method's param type adds its
 * fields. A method that takes none reads it as this type.
 */
public class HBridgeParam implements Serializable {
}
