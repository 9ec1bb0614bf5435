package com.zego.audioroom;

import com.zego.audioroom.utils.VoiceLiveInfoUtils;

/**
 * Sign keys of the Zego SDK: the key of an app id, and its text form for storage.
 */
public class ZegoAppHelper {

    /**
     * The sign key stored for this app id (VoiceLiveInfoUtils), or null when none is stored.
     */
    public static byte[] requestSignKey(long appID) {
        VoiceLiveInfoUtils info = VoiceLiveInfoUtils.getInstance();
        return info.getAppId() == appID ? info.getAppKey() : null;
    }

    /**
     * The key as comma-separated hexadecimal bytes, e.g. {0x01, 0xab} gives "0x01,0xab".
     */
    public static String convertSignKey2String(byte[] signKey) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < signKey.length; i++) {
            if (i > 0) {
                text.append(',');
            }
            text.append(String.format("0x%02x", signKey[i] & 0xff));
        }
        return text.toString();
    }

    /**
     * Reads the form convertSignKey2String writes.
     *
     * @throws NumberFormatException when an entry is not a hexadecimal byte
     */
    public static byte[] parseSignKeyFromString(String text) {
        String[] parts = text.split(",");
        byte[] signKey = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            if (part.startsWith("0x") || part.startsWith("0X")) {
                part = part.substring(2);
            }
            int value = Integer.parseInt(part, 16);
            if (value > 0xff) {
                throw new NumberFormatException("not a byte: " + parts[i]);
            }
            signKey[i] = (byte) value;
        }
        return signKey;
    }
}
