package com.welletia.vflymagicphotoeffect.VflyVideoEditing.download;

public class Utils {

    // No media server is known; this points at the local machine.
    public static String imagevideourl = "http://localhost/";
    /**
     * Each of these keys holds its own name as its value.
     */
    public static final String Mainbase = "Mainbase";
    public static final String BaseU01 = "BaseU01";
    public static final String BaseV03 = "BaseV03";
    public static final String appId = "1";
}
