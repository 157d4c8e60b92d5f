/*
 * Checks the image rules directly, without touching the screens: aspect-fitting resize in both
 * editing activities, recursive delete, the per-pixel ImageProcessor filters and the reflection
 * layout. The TemporaryFolder rule gives each test fresh files and removes them afterwards.
 * Screens.photo() supplies a checkerboard wherever an effect must change real content.
 */
package com.welletia.vflymagicphotoeffect.ImageActivity;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.welletia.vflymagicphotoeffect.ImageProcessor.ImageProcessor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EffectRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * JUnit builds a new instance of this class for each test, so each test gets its own
     * processor.
     */
    final ImageProcessor ip = new ImageProcessor();

    static Bitmap bmp(int w, int h) {
        // ARGB_8888 keeps an alpha channel, which the alpha checks on the shading and invert
        // results rely on.
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    }

    /** Both screens fit a photo inside the target by the smaller ratio; an exact fit is still a new bitmap. */
    @Test
    public void resizeFitsInsideKeepingAspect() {
        // get() without setup() makes the activities without running their lifecycle;
        // resizeImageToNewSize is called as plain code.
        VflyMagicEffectActivity e = Robolectric.buildActivity(VflyMagicEffectActivity.class).get();
        VflyMagicEditActivity d = Robolectric.buildActivity(VflyMagicEditActivity.class).get();
        Bitmap tall = bmp(1000, 2000), exact = bmp(300, 200);
        // Width ratio is 990/1000 = 0.99 and height ratio is 1600/2000 = 0.8; the smaller ratio,
        // 0.8, gives 800x1600.
        for (Bitmap r : new Bitmap[]{e.resizeImageToNewSize(tall, 990, 1600), d.resizeImageToNewSize(tall, 990, 1600)}) {
            assertEquals(800, r.getWidth());
            assertEquals(1600, r.getHeight());
        }
        // Ratios are 1070/2000 = 0.535 and 1720/1000 = 1.72; 0.535 gives 1070x535.
        Bitmap wide = d.resizeImageToNewSize(bmp(2000, 1000), 1070, 1720);
        assertEquals(1070, wide.getWidth());
        assertEquals(535, wide.getHeight());
        for (Bitmap r : new Bitmap[]{e.resizeImageToNewSize(exact, 300, 200), d.resizeImageToNewSize(exact, 300, 200)}) {
            // A scale of exactly 1.0 must still return a different Bitmap object.
            assertNotSame(exact, r);
            assertEquals(300, r.getWidth());
        }
        // Fitting also enlarges: the ratios are 4 and 8, so 4 gives 400x200.
        Bitmap up = e.resizeImageToNewSize(bmp(100, 50), 400, 400);
        assertEquals(400, up.getWidth());
        assertEquals(200, up.getHeight());
    }

    /** deleteDir removes a tree or a file; null and missing paths give false. */
    @Test
    public void deleteDirRemovesTreesAndFiles() throws Exception {
        // Pass k=0 checks the effect screen's static deleteDir and pass k=1 the edit screen's;
        // names are suffixed with k because TemporaryFolder refuses a name that already exists.
        for (int k = 0; k < 2; k++) {
            File root = tmp.newFolder("t" + k);
            // A nested folder holding a file, plus a sibling file, makes the delete recurse
            // through mixed children.
            new File(root, "a/b").mkdirs();
            assertTrue(new File(root, "a/b/c.png").createNewFile());
            assertTrue(new File(root, "d.txt").createNewFile());
            File single = tmp.newFile("f" + k);
            assertTrue(k == 0 ? VflyMagicEffectActivity.deleteDir(root) : VflyMagicEditActivity.deleteDir(root));
            assertFalse(root.exists());
            assertTrue(k == 0 ? VflyMagicEffectActivity.deleteDir(single) : VflyMagicEditActivity.deleteDir(single));
            assertFalse(single.exists());
            // The root is already gone by now, so a second delete must report false.
            assertFalse(k == 0 ? VflyMagicEffectActivity.deleteDir(root) : VflyMagicEditActivity.deleteDir(root));
            assertFalse(k == 0 ? VflyMagicEffectActivity.deleteDir(null) : VflyMagicEditActivity.deleteDir(null));
        }
    }

    /** Shading multiplies by the colour, invert flips colours, emboss is grey relief around 128. */
    @Test
    public void shadingInvertAndEmboss() {
        Bitmap b = bmp(3, 3);
        b.eraseColor(Color.rgb(200, 100, 50));
        // Each channel is multiplied by the colour's channel and divided by 255: 200*255/255 =
        // 200, 100*128/255 gives 50, and 50*0 = 0.
        assertEquals(Color.rgb(200, 50, 0), ip.applyShadingFilter(b, Color.rgb(255, 128, 0)).getPixel(1, 1));
        // Each channel becomes 255 minus itself: 55, 155, 205.
        assertEquals(Color.rgb(55, 155, 205), ip.applyInvertEffect(b).getPixel(1, 1));
        assertTrue(ip.applyInvertEffect(ip.applyInvertEffect(Screens.photo())).sameAs(Screens.photo()));
        // A flat colour has no edges, so emboss gives plain mid grey.
        assertEquals(Color.rgb(128, 128, 128), ip.applyEmbossEffect(b).getPixel(1, 1));
        // Alpha 100 checks that shading and invert pass alpha through unchanged.
        b.eraseColor(Color.argb(100, 200, 100, 50));
        assertEquals(100, Color.alpha(ip.applyShadingFilter(b, Color.RED).getPixel(1, 1)));
        assertEquals(100, Color.alpha(ip.applyInvertEffect(b).getPixel(1, 1)));
        Bitmap edge = bmp(6, 6);
        edge.eraseColor(Color.BLACK);
        // A single white pixel on black shows the relief's direction: brighter above-left, darker
        // below-right.
        edge.setPixel(3, 3, Color.WHITE);
        Bitmap relief = ip.applyEmbossEffect(edge);
        assertTrue(Color.red(relief.getPixel(2, 2)) > 128);
        assertTrue(Color.red(relief.getPixel(4, 4)) < 128);
        // Equal red and blue means the relief is grey.
        assertEquals(Color.red(relief.getPixel(4, 4)), Color.blue(relief.getPixel(4, 4)));
    }

    /** Reflection keeps the photo at the top left and mirrors it, fading, below a 4 px gap. */
    @Test
    public void reflectionHasPhotoOnTopAndMirrorBelow() {
        Bitmap p = Screens.photo();
        Bitmap r = ip.applyReflection(p);
        // Width stays 200, and height is 150 of photo plus a 4 px gap plus a 150 px mirror, which
        // gives 304.
        assertEquals(200, r.getWidth());
        assertEquals(304, r.getHeight());
        // The first 150 rows must match the photo pixel for pixel.
        int[] top = new int[200 * 150], orig = new int[200 * 150];
        r.getPixels(top, 0, 200, 0, 0, 200, 150);
        p.getPixels(orig, 0, 200, 0, 0, 200, 150);
        assertArrayEquals(orig, top);
        // Row 154 (150 + 4) is the first mirrored row, so it mirrors photo row 149. Alpha is
        // forced opaque before comparing because the mirror is faded.
        int mirrored = r.getPixel(7, 154), last = p.getPixel(7, 149);
        assertTrue(Screens.near(last | 0xFF000000, mirrored | 0xFF000000, 2));
        assertTrue(Color.alpha(mirrored) < 255);
        // Row 300, lower in the mirror, must be more transparent, so the fade grows downward.
        assertTrue(Color.alpha(r.getPixel(7, 300)) < Color.alpha(mirrored));
    }
}
