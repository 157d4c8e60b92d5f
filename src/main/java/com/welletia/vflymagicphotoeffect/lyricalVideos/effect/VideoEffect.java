/*
 * An enum whose constants each supply an ordered list of MaskBitmap3D.EFFECT transitions through
 * two abstract getTheme methods, which every constant must override. The only constant, Shine,
 * returns the four Roll2D effects twice in the same order.
 */
package com.welletia.vflymagicphotoeffect.lyricalVideos.effect;

import java.util.ArrayList;

public enum  VideoEffect {
    Shine("Shine") {
        @Override
        public ArrayList<MaskBitmap3D.EFFECT> getTheme() {
            // A new list is built on every call, so a caller can change it without affecting later
            // calls.
            ArrayList<MaskBitmap3D.EFFECT> themes = new ArrayList<>();
            themes.add(MaskBitmap3D.EFFECT.Roll2D_BT);
            themes.add(MaskBitmap3D.EFFECT.Roll2D_TB);
            themes.add(MaskBitmap3D.EFFECT.Roll2D_LR);
            themes.add(MaskBitmap3D.EFFECT.Roll2D_RL);


            // This block repeats the first four entries, so the list holds eight effects.
            themes.add(MaskBitmap3D.EFFECT.Roll2D_BT);
            themes.add(MaskBitmap3D.EFFECT.Roll2D_TB);
            themes.add(MaskBitmap3D.EFFECT.Roll2D_LR);
            themes.add(MaskBitmap3D.EFFECT.Roll2D_RL);

            return themes;
        }

        @Override
        public ArrayList<MaskBitmap3D.EFFECT> getTheme(ArrayList<MaskBitmap3D.EFFECT> myeffect) {
            return null;
        }

    },


    ;

    /**
     * Holds the label passed to the constructor, for example "Shine".
     */
    String name = "";

    VideoEffect(String name) {
        this.name = name;
    }

    public abstract ArrayList<MaskBitmap3D.EFFECT> getTheme();

    public abstract ArrayList<MaskBitmap3D.EFFECT> getTheme(ArrayList<MaskBitmap3D.EFFECT> myeffect);



}
