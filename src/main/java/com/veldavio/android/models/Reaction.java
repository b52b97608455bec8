/*
 * Serializable reaction entry with a key, a label and a value; its methods are all getters.
 */
package com.veldavio.android.models;

import java.io.Serializable;

public class Reaction implements Serializable {

    private String key;
    private String label;
    private int value;

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public String getKey() {
        return key;
    }
}
