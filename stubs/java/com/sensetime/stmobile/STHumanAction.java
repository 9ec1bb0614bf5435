package com.sensetime.stmobile;

import com.sensetime.stmobile.model.STMobile106;

/**
 * Stand-in for SenseTime's detection result, written for this program: the faces found in a
 * frame.
 */
public class STHumanAction {

    private STMobile106[] mobileFaces;

    public STHumanAction(STMobile106[] mobileFaces) {
        this.mobileFaces = mobileFaces;
    }

    public STMobile106[] getMobileFaces() {
        return mobileFaces;
    }

    /** Puts reshaped landmarks in place of the detected ones; false when the counts differ. */
    public boolean replaceMobile106(STMobile106[] faces) {
        if (faces == null || mobileFaces == null || faces.length != mobileFaces.length) {
            return false;
        }
        mobileFaces = faces;
        return true;
    }
}
