/*
 * Holds only the EFFECT enum with its four Roll2D constants.
 */
package com.welletia.vflymagicphotoeffect.lyricalVideos.effect;

public class MaskBitmap3D {

    public enum EFFECT {
        Roll2D_BT, Roll2D_TB, Roll2D_LR, Roll2D_RL
    }
}
