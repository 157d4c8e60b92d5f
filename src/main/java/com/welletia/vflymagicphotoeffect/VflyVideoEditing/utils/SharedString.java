/*
 * Immutable pair of a name and a String default, both set at construction and only readable
 * afterwards.
 */
package com.welletia.vflymagicphotoeffect.VflyVideoEditing.utils;

public class SharedString {

    private final String name;
    private final String defaultValue;

    public SharedString(String name, String defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}
