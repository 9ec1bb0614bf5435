package org.red5.io.utils;

import java.util.HashMap;

/**
 * Stand-in for red5's ObjectMap, written for this program: an AMF object as a map.
 */
public class ObjectMap<K, V> extends HashMap<K, V> {
}
