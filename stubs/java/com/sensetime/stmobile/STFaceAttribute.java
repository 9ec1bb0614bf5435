package com.sensetime.stmobile;

/**
 * Stand-in for SenseTime's face attributes, written for this program.
 */
public class STFaceAttribute {

    public int attribute_count;
    public Attribute[] arrayAttribute;

    public static class Attribute {
        public String category;
        public String label;
        public float score;
    }
}
