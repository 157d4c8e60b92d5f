/*
 * Drives the effect screen as a user would under Robolectric. Before each test it puts a 200x150
 * test photo in MyBitmapClass.userselectedbit, opens the activity and waits until the progress
 * layout is gone. The tests then press buttons, draw finger strokes with the Screens helpers, and
 * compare rendered pixels against the effect bitmaps the activity exposes as fields. Dialog
 * answers go through Screens.press, which also drains the main looper.
 */
package com.welletia.vflymagicphotoeffect.ImageActivity;

import static com.welletia.vflymagicphotoeffect.ImageActivity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.welletia.vflymagicphotoeffect.R;
import com.welletia.vflymagicphotoeffect.model.MyBitmapClass;
import com.welletia.vflymagicphotoeffect.utils.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EffectScreenTest {
    Bitmap photo;
    VflyMagicEffectActivity a;

    @Before
    public void open() throws Exception {
        photo = photo();
        // Set before the activity is built, so the screen opens on this photo.
        MyBitmapClass.userselectedbit = photo;
        a = Robolectric.buildActivity(VflyMagicEffectActivity.class).setup().get();
        // Advances the main looper's clock by 300 ms so that posted work runs.
        idle(300);
        // Real sleeps alternate with looper idles, so work finishing off the main thread gets its
        // posted results handled. The 60 s deadline bounds the wait, and a screen that never
        // finishes then fails the visibility checks.
        long end = System.currentTimeMillis() + 60000;
        while (a.progressLayout.getVisibility() != View.GONE && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Photo fitted to the screen, blur first, the other effects ready, progress hidden. */
    @Test
    public void opensFittedWithBlurAndEffectsReady() {
        DisplayMetrics dm = a.getResources().getDisplayMetrics();
        // Free area is the screen minus 10 dp across and 200 dp down, in pixels. For example, with
        // 310x270 px free, s = min(1.55, 1.8) = 1.55 and the photo becomes 310x232.
        int w = dm.widthPixels - (int) (10 * dm.density), h = dm.heightPixels - (int) (200 * dm.density);
        float s = Math.min((float) w / 200, (float) h / 150);
        assertEquals((int) (200 * s), a.fittedBitmap.getWidth());
        assertEquals((int) (150 * s), a.fittedBitmap.getHeight());
        assertEquals(View.VISIBLE, a.findViewById(R.id.blureffectbtndone).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.embosseffectbtndone).getVisibility());
        assertEquals(View.GONE, a.progressLayout.getVisibility());
        for (Bitmap b : effects()) assertNotNull(b);
    }

    /** A finger paints the blur where it goes and nowhere else. */
    @Test
    public void fingerPaintsEffectOnlyWhereItGoes() {
        View main = a.findViewById(R.id.mainlayoutparent);
        // Screenshots cover mainlayoutparent, so drawing-view coordinates are shifted by this
        // offset before reading them.
        int[] o = offset(main, a.drawingView);
        Bitmap before = a.getScreenShot();
        // The stroke runs from x 30 to 150 at y 40. The pixel at x 90 sits mid-stroke and must
        // change by more than 30 on some channel.
        stroke(a.drawingView, 30, 150, 40, false);
        Bitmap after = a.getScreenShot();
        assertFalse(near(before.getPixel(o[0] + 90, o[1] + 40), after.getPixel(o[0] + 90, o[1] + 40), 30));
        // Nothing may change from 80 px below the stroke down, nor from 80 px right of its end
        // across, so the brush stays local.
        assertEquals(0, changed(before, after, 0, o[1] + 120, after.getWidth(), after.getHeight()));
        assertEquals(0, changed(before, after, o[0] + 230, 0, after.getWidth(), after.getHeight()));
        View d = a.drawingView;
        // Moving the view away from its parent's origin makes clear() work regardless of where the
        // view sits.
        d.layout(20, 20, 20 + d.getWidth(), 20 + d.getHeight()); // off its parent's origin
        a.drawingView.clear();
        Bitmap c = a.drawingView.canvasBitmap;
        // After clear() the canvas bitmap must equal a newly created blank bitmap of the same
        // size.
        assertEquals(0, changed(Bitmap.createBitmap(c.getWidth(), c.getHeight(), Bitmap.Config.ARGB_8888), c, 0, 0, d.getWidth(), d.getHeight()));
    }

    /** Each of the eleven buttons shows its marker and paints its own, distinct bitmap. */
    @Test
    public void eachEffectShowsMarkerAndPaintsItsBitmap() {
        // The two arrays line up with effects() by index. Each marker id is marks[j] +
        // "ffectbtndone"; for example, "blure" gives blureffectbtndone.
        String[] names = {"blur", "emboss", "invert", "grey", "engrave", "snow", "flea", "neon", "oil", "sketch", "tint"};
        String[] marks = {"blure", "embosse", "invert", "grey", "engravee", "snowe", "fleae", "neone", "oile", "sketche", "tinte"};
        for (int i = 0; i < names.length; i++) {
            // id() resolves the button by name at run time.
            a.findViewById(id(names[i] + "effectbtn")).performClick();
            for (int j = 0; j < names.length; j++)
                assertEquals(names[i], i == j ? View.VISIBLE : View.INVISIBLE,
                        a.findViewById(id(marks[j] + "ffectbtndone")).getVisibility());
            // The finger stays down, and then x 50 to 89 on row 60 must match the effect bitmap at
            // the same coordinates within 3. Drawing-view and effect-bitmap coordinates must
            // therefore agree.
            stroke(a.drawingView, 20, 120, 60, true);
            Bitmap shown = render(a.drawingView), effect = effects()[i];
            for (int x = 50; x < 90; x++)
                assertTrue(names[i] + x, near(effect.getPixel(x, 60), shown.getPixel(x, 60), 3));
            // The finger is lifted before the next button, so each effect starts a fresh stroke.
            touch(a.drawingView, MotionEvent.ACTION_UP, 120, 60);
        }
        Bitmap[] all = effects();
        // All 55 pairs of the eleven bitmaps must differ.
        for (int i = 0; i < all.length; i++)
            for (int j = i + 1; j < all.length; j++) assertFalse(names[i] + names[j], all[i].sameAs(all[j]));
    }

    /** OK in the colour dialog shades the current effect with the colour. */
    @Test
    public void colourOkShadesCurrentEffect() {
        // OK accepts the dialog's preselected colour. The checks below show that it keeps only
        // blue: red and green end at 0, and blue equals the emboss grey.
        a.findViewById(R.id.embosseffectbtn).performClick();
        a.findViewById(R.id.coloreffectbtn).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        stroke(a.drawingView, 20, 120, 60, true);
        int p = render(a.drawingView).getPixel(70, 60);
        assertEquals(0, Color.red(p));
        assertEquals(0, Color.green(p));
        assertEquals(Color.red(a.embossBitmap.getPixel(70, 60)), Color.blue(p), 2);
    }

    /** After erase, painting over an effect brings back the photo. */
    @Test
    public void erasePaintsThePhotoBack() {
        // This paints the effect that opens selected. The stroke must move pixel x 100 more than
        // 40 away from the photo.
        stroke(a.drawingView, 20, 200, 60, false);
        int orig = a.fittedBitmap.getPixel(100, 60);
        assertFalse(near(orig, render(a.drawingView).getPixel(100, 60), 40));
        // After erase, the same stroke must bring that pixel back within 16 of the fitted photo.
        a.findViewById(R.id.erraseembossbutton).performClick();
        stroke(a.drawingView, 20, 200, 60, false);
        assertTrue(near(orig, render(a.drawingView).getPixel(100, 60), 16));
    }

    /** Done saves the screen as a PNG under PhotoMagicEffect and opens the share screen. */
    @Test
    public void doneSavesPngAndOpensShare() {
        a.findViewById(R.id.doneembossbutton).performClick();
        // One second of looper time lets the save finish and the share screen start.
        idle(1000);
        File f = Utility.file_share;
        // Utility.file_share is a static that the save sets; its parent folder is PhotoMagicEffect
        // in external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PhotoMagicEffect"), f.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(f.getPath());
        View main = a.findViewById(R.id.mainlayoutparent);
        // The PNG has the size of mainlayoutparent, so the saved image is a capture of that layout
        // rather than fittedBitmap.
        assertEquals(main.getWidth(), saved.getWidth());
        assertEquals(main.getHeight(), saved.getHeight());
        assertEquals(VflyMagicShareActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Back or more asks to exit; YES then YES keeps the screenshot, NO closes, first NO stays. */
    @Test
    public void exitDialogsEndAsTheySay() {
        // NO in the first dialog keeps the screen open. From the more button, YES then NO finishes
        // it and leaves the selected photo untouched.
        a.onBackPressed();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(a.isFinishing());
        a.findViewById(R.id.effect_morebtn).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
        assertSame(photo, MyBitmapClass.userselectedbit);

        // The first activity is finishing, so a fresh one is opened; the exit path does not need
        // the effects ready.
        open2();
        a.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        // YES then YES finishes the screen and replaces MyBitmapClass.userselectedbit with a
        // capture as wide as the main layout.
        idle(200);
        assertTrue(a.isFinishing());
        assertEquals(a.findViewById(R.id.mainlayoutparent).getWidth(), MyBitmapClass.userselectedbit.getWidth());
    }

    /** The ad button asks the platform for the network: offline it toasts; online no ad is shown. */
    @Test
    public void adButtonToastsOfflineAndKeepsPanelHidden() {
        View ad = a.findViewById(R.id.addisplaybutton2);
        ad.performClick();
        // By default Robolectric reports an active network, so the first click gives no toast and
        // the ad panel stays invisible.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, a.admobNativeLayout.getVisibility());
        // Removing the active network info makes the next click take the offline path.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ad.performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Unlike open(), this does not wait for the progress layout.
     */
    private void open2() {
        a = Robolectric.buildActivity(VflyMagicEffectActivity.class).setup().get();
        idle(0);
    }

    /**
     * getIdentifier returns 0 when no id has that name, and findViewById then finds nothing.
     */
    private int id(String name) {
        return a.getResources().getIdentifier(name, "id", a.getPackageName());
    }

    /**
     * The order matches the names array in the eleven-button test.
     */
    private Bitmap[] effects() {
        return new Bitmap[]{a.blurBitmap, a.embossBitmap, a.invertBitmap, a.greyBitmap, a.engraveBitmap,
                a.snowBitmap, a.fleaBitmap, a.neonBitmap, a.oilBitmap, a.sketchBitmap, a.tintBitmap};
    }
}
