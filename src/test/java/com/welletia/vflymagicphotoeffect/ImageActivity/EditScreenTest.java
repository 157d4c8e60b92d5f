/*
 * Robolectric tests of the edit screen, VflyMagicEditActivity. They press its buttons, looked up
 * by resource name, and check the results in rendered bitmaps and screenshots. Before each test,
 * reset puts a fresh photo in MyBitmapClass.userselectedbit, sets the edit screen's static colour,
 * size and brush fields, and calls Linedraw.disableEraser; these are static, so they outlive each
 * activity. open starts the screen in one mode through the unique_id extra and stores it in a,
 * which v and assertOnlyMarker then read. MODES, GROUPS and COUNTS are parallel by index; index 5
 * is the line tool.
 */
package com.welletia.vflymagicphotoeffect.ImageActivity;

import static com.welletia.vflymagicphotoeffect.ImageActivity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;

import com.welletia.vflymagicphotoeffect.R;
import com.welletia.vflymagicphotoeffect.model.MyBitmapClass;
import com.welletia.vflymagicphotoeffect.utils.Utility;
import com.welletia.vflymagicphotoeffect.widget.Linedraw;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditScreenTest {
    static final String[] MODES = {"nature", "hearts", "circle", "randoms", "stars", "line"};
    static final String[] GROUPS = {"nature", "heart", "circle", "random", "star", "line"};
    /**
     * The first five counts match the icon groups in DrawView's table (19, 7, 6, 9 and 4), and the
     * line tool has seven brushes.
     */
    static final int[] COUNTS = {19, 7, 6, 9, 4, 7};
    Bitmap photo;
    VflyMagicEditActivity a;

    @Before
    public void reset() {
        photo = photo();
        MyBitmapClass.userselectedbit = photo;
        VflyMagicEditActivity.randomColor = true;
        VflyMagicEditActivity.pickedColor = -1;
        VflyMagicEditActivity.brushSize = 7;
        VflyMagicEditActivity.brushType = 3;
        Linedraw.disableEraser();
    }

    VflyMagicEditActivity open(String mode) {
        Intent i = new Intent().putExtra("unique_id", mode);
        // setup runs create, start and resume and makes the activity visible, so views have sizes
        // before the assertions run.
        a = Robolectric.buildActivity(VflyMagicEditActivity.class, i).setup().get();
        idle(0);
        return a;
    }

    View v(String name) {
        // Resolves an id from its resource name at run time, so button names can be built from
        // GROUPS and an index.
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    void assertOnlyMarker(int g, int shown) {
        // Markers are the <group><j>btndone views; only the shown one may be VISIBLE, and each
        // other must be INVISIBLE rather than GONE.
        for (int j = 1; j <= COUNTS[g]; j++)
            assertEquals(GROUPS[g] + j, j == shown ? View.VISIBLE : View.INVISIBLE, v(GROUPS[g] + j + "btndone").getVisibility());
    }

    /** Each mode opens with its own panel, its icons and its first marker. */
    @Test
    public void opensEachModeWithPanelIconsAndFirstMarker() {
        String[] panels = {"naturecatlayout", "heartscatlayout", "circlecatlayout", "randomcatlayout", "starcatlayout", "linecatlayout"};
        for (int m = 0; m < MODES.length; m++) {
            open(MODES[m]);
            for (int p = 0; p < panels.length; p++)
                assertEquals(MODES[m] + p, p == m ? View.VISIBLE : View.INVISIBLE, v(panels[p]).getVisibility());
            for (int j = 1; j <= COUNTS[m]; j++) assertNotNull(((ImageView) v(GROUPS[m] + j + "btn")).getDrawable());
            // The line tool expects marker 3, not 1; reset set brushType to 3 before the screen
            // opened.
            assertOnlyMarker(m, m == 5 ? 3 : 1);
            // The line layer and the sticker layer swap visibility depending on whether the mode
            // is line.
            assertEquals(m == 5 ? View.VISIBLE : View.INVISIBLE, a.lineDraw.getVisibility());
            assertEquals(m == 5 ? View.INVISIBLE : View.VISIBLE, a.drawView.getVisibility());
            assertNotNull(((BitmapDrawable) a.userImageView.getDrawable()).getBitmap());
        }
    }

    /** Every sticker button shows its marker and stamps its own icon; a finger stamps along its path only. */
    @Test
    public void stickerButtonsStampTheirIconAlongTheFinger() {
        for (int g = 0; g < 5; g++) {
            open(MODES[g]);
            int cx = a.drawView.getWidth() / 2, cy = a.drawView.getHeight() / 2;
            Bitmap prev = render(a.drawView);
            for (int j = 1; j <= COUNTS[g]; j++) {
                v(GROUPS[g] + j + "btn").performClick();
                assertOnlyMarker(g, j);
                a.drawView.clear();
                // Start and end x are both cx, so the gesture stays on one point; DrawView stamps
                // once there, which expectedStamp reproduces.
                stroke(a.drawView, cx, cx, cy, false);
                Bitmap icon = ((BitmapDrawable) ((ImageView) v(GROUPS[g] + j + "btn")).getDrawable()).getBitmap();
                Bitmap shown = render(a.drawView);
                // This is the delta overload of assertEquals, so up to 40 differing pixels are
                // accepted.
                assertEquals(GROUPS[g] + j, 0, changed(expectedStamp(icon, cx, cy), shown, 0, 0, 9999, 9999), 40);
                // More than 100 pixels must differ from the previous render, so each button stamps
                // an icon different from the one before it.
                assertTrue(GROUPS[g] + j, changed(prev, shown, 0, 0, 9999, 9999) > 100);
                prev = shown;
            }
            a.drawView.clear();
            // Offset of the sticker layer inside mainView, used to map layer coordinates onto the
            // screenshot.
            int[] o = offset(a.mainView, a.drawView);
            Bitmap before = a.getScreenShot();
            stroke(a.drawView, 30, 200, 40, false);
            Bitmap after = a.getScreenShot();
            // The change must fall in the band x 30..200, y 20..60 of the layer. The next two
            // checks require no change below y 70 or right of x 230, so stamps appear only along
            // the finger.
            assertTrue(changed(before, after, o[0] + 30, o[1] + 20, o[0] + 200, o[1] + 60) > 300);
            assertEquals(0, changed(before, after, 0, o[1] + 70, 9999, 9999));
            assertEquals(0, changed(before, after, o[0] + 230, 0, 9999, 9999));
        }
    }

    /**
     * Reproduces DrawView's sizing of an icon to 48 dp on its longer side and draws it centred on
     * (cx, cy) in a bitmap the size of the layer. The icon comes from the button's own drawable.
     */
    Bitmap expectedStamp(Bitmap icon, int cx, int cy) {
        int size = (int) (48 * a.getResources().getDisplayMetrics().density);
        float s = (float) size / Math.max(icon.getWidth(), icon.getHeight());
        Bitmap b = Bitmap.createScaledBitmap(icon, (int) (icon.getWidth() * s), (int) (icon.getHeight() * s), true);
        Bitmap out = Bitmap.createBitmap(a.drawView.getWidth(), a.drawView.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(b, cx - b.getWidth() / 2f, cy - b.getHeight() / 2f, null);
        return out;
    }

    /** Random colours, a picked colour, the size bar. */
    @Test
    public void lineStrokesTakeRandomOrPickedColourAndSize() {
        open("line");
        // The six colours the assertion accepts for a random-colour stroke.
        List<Integer> randoms = Arrays.asList(Color.CYAN, Color.BLUE, Color.RED, Color.YELLOW, Color.GREEN, Color.MAGENTA);
        v("line1btn").performClick();
        stroke(a.lineDraw, 20, 280, 30, false);
        // Pixel (150, 30) lies inside the stroke drawn at y 30 between x 20 and 280.
        assertTrue(randoms.contains(render(a.lineDraw).getPixel(150, 30)));

        v("colorchangerbutton").performClick();
        // The colour dialog's swatches sit in a GridLayout, found by walking the dialog's view
        // tree.
        GridLayout grid = find((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
        grid.getChildAt(1).performClick(); // hue 0: red
        press(DialogInterface.BUTTON_POSITIVE);
        // Choosing a colour in the dialog turns the random switch off.
        assertFalse(((SwitchCompat) v("colorswitchrandom")).isChecked());
        stroke(a.lineDraw, 20, 280, 60, false);
        assertEquals(Color.RED, render(a.lineDraw).getPixel(150, 60));
        // At brush size 7, the pixel 8 px below the line is still fully transparent.
        assertEquals(0, Color.alpha(render(a.lineDraw).getPixel(150, 68)));

        v("linesizebutton").performClick();
        SeekBar seek = (SeekBar) v("seek");
        assertEquals(View.VISIBLE, seek.getVisibility());
        // After size 20 is set, the same 8 px offset falls on the line, so the stroke has become
        // wider.
        seek.setProgress(20);
        stroke(a.lineDraw, 20, 280, 100, false);
        assertEquals(Color.RED, render(a.lineDraw).getPixel(150, 108));
    }

    /**
     * Depth-first search for the first GridLayout, returning null if there is none. A matching
     * subtree is searched twice, once to test and once to return.
     */
    static GridLayout find(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c instanceof GridLayout) return (GridLayout) c;
            if (c instanceof ViewGroup && find((ViewGroup) c) != null) return find((ViewGroup) c);
        }
        return null;
    }

    /** Seven brushes each with its marker and a look of its own; undo and redo of the last stroke. */
    @Test
    public void sevenBrushesDifferAndUndoRedo() {
        open("line");
        int[][] bands = new int[7][];
        for (int i = 0; i < 7; i++) {
            v("line" + (i + 1) + "btn").performClick();
            assertOnlyMarker(5, i + 1);
            assertEquals(i + 1, VflyMagicEditActivity.brushType);
            // The seven lines are drawn at y 16, 44 and so on up to 184, 28 px apart.
            stroke(a.lineDraw, 20, 280, 16 + 28 * i, false);
        }
        Bitmap shown = render(a.lineDraw);
        for (int i = 0; i < 7; i++) {
            bands[i] = new int[300 * 24];
            // Each band covers 24 rows starting 12 above its line, so neighbouring bands never
            // overlap.
            shown.getPixels(bands[i], 0, 300, 0, 4 + 28 * i, 300, 24);
        }
        for (int i = 0; i < 7; i++)
            for (int j = i + 1; j < 7; j++) assertFalse(i + "/" + j, Arrays.equals(bands[i], bands[j]));
        int last = 16 + 28 * 6;
        assertNotEquals(0, Color.alpha(shown.getPixel(150, last)));
        a.lineDraw.undo();
        // Undo must clear the seventh line's pixel, and redo must bring back its exact colour.
        assertEquals(0, Color.alpha(render(a.lineDraw).getPixel(150, last)));
        a.lineDraw.redo();
        assertEquals(shown.getPixel(150, last), render(a.lineDraw).getPixel(150, last));
    }

    /** The sticker eraser and the line eraser wipe what the finger passes over. */
    @Test
    public void erasersWipeWhereTheFingerGoes() {
        open("hearts");
        Bitmap clean = a.getScreenShot();
        int[] o = offset(a.mainView, a.drawView);
        stroke(a.drawView, 30, 200, 40, false);
        // After errasebutton, the next stroke runs along the stamped path and past both of its
        // ends.
        v("errasebutton").performClick();
        stroke(a.drawView, 0, 300, 40, false);
        Bitmap after = a.getScreenShot();
        // The band along the path must match the clean screenshot, while the whole screenshot must
        // still differ, so the eraser wiped only a band and not the whole layer.
        assertEquals(0, changed(clean, after, o[0] + 30, o[1] + 36, o[0] + 200, o[1] + 44));
        assertTrue(changed(clean, after, 0, 0, 9999, 9999) > 0);

        open("line");
        clean = a.getScreenShot();
        o = offset(a.mainView, a.lineDraw);
        stroke(a.lineDraw, 20, 280, 50, false);
        // The line must have changed the screenshot at its midpoint before erasing.
        assertNotEquals(clean.getPixel(o[0] + 150, o[1] + 50), a.getScreenShot().getPixel(o[0] + 150, o[1] + 50));
        v("errasebutton").performClick();
        stroke(a.lineDraw, 0, 300, 50, false);
        // After erasing, rows 45..55 across the full width must match the clean screenshot.
        assertEquals(0, changed(clean, a.getScreenShot(), 0, o[1] + 45, 9999, o[1] + 55));
    }

    /** Reset clears the drawing and shows the photo again. */
    @Test
    public void resetShowsThePhotoAgain() {
        for (String mode : new String[]{"stars", "line"}) {
            open(mode);
            View layer = mode.equals("line") ? a.lineDraw : a.drawView;
            Bitmap clean = a.getScreenShot();
            stroke(layer, 20, 200, 40, false);
            assertFalse(clean.sameAs(a.getScreenShot()));
            v("resetbutton").performClick();
            // sameAs compares every pixel, so reset must restore exactly the screenshot taken on
            // opening.
            assertTrue(mode, clean.sameAs(a.getScreenShot()));
        }
    }

    /** Done saves a PNG (toast) and opens the share screen; a failed save opens none. */
    @Test
    public void doneSavesPngAndOpensShare() throws Exception {
        File blocker = new File(Environment.getExternalStorageDirectory(), "PhotoMagicEffect");
        // Creates the storage root so the blocking file can be made.
        blocker.getParentFile().mkdirs();
        assertTrue(blocker.createNewFile()); // a file where the folder goes: the save fails
        open("circle");
        v("donebutton").performClick();
        idle(1000);
        // A failed save starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertTrue(blocker.delete());

        open("circle");
        v("donebutton").performClick();
        idle(1000);
        File f = Utility.file_share;
        assertTrue(f.isFile());
        // The save lands in the same folder the main screen reads its saved strip from.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PhotoMagicEffect"), f.getParentFile());
        assertEquals("Successfully Saved Image..", ShadowToast.getTextOfLatestToast());
        // The shared bitmap is as wide as mainView, the area that gets saved.
        assertEquals(a.mainView.getWidth(), Utility.image_editing_bitmap.getWidth());
        assertEquals(VflyMagicShareActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The ad button asks the platform for the network: offline it toasts; online no ad is shown. */
    @Test
    public void adButtonToastsOfflineAndKeepsPanelHidden() {
        open("stars");
        v("addisplaybutton").performClick();
        // With the default network no toast appears; assertNull relies on no earlier toast in this
        // test.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, v("admobNativeAdsShow").getVisibility());
        // Removing the active network makes the screen treat itself as offline.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        v("addisplaybutton").performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    /** Exit dialogs: NO stays, YES then NO closes, YES then YES keeps the screenshot and closes. */
    @Test
    public void exitDialogsEndAsTheySay() {
        open("nature");
        a.onBackPressed();
        press(DialogInterface.BUTTON_NEGATIVE);
        // NO on the first dialog leaves the screen open.
        assertFalse(a.isFinishing());
        v("morebtn").performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
        // assertSame: answering NO to the second dialog keeps the original photo object in the
        // shared slot.
        assertSame(photo, MyBitmapClass.userselectedbit);

        open("line");
        a.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        idle(200);
        assertTrue(a.isFinishing());
        // Answering YES to both dialogs replaces the shared photo with a screenshot as wide as
        // mainView.
        assertEquals(a.mainView.getWidth(), MyBitmapClass.userselectedbit.getWidth());
    }
}
