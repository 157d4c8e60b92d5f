/*
 * Immutable pair of a name and an int default, both set at construction and only readable
 * afterwards.
 */
package com.welletia.vflymagicphotoeffect.VflyVideoEditing.utils;

public class SharedInt {

    private final String name;
    private final int defaultValue;

    public SharedInt(String name, int defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public int getDefaultValue() {
        return defaultValue;
    }
}
