/*
 * Checks the main screen. It lists photos from DCIM/Camera, and tapping one puts the decoded image
 * in MyBitmapClass.userselectedbit. The nature button starts the edit screen with unique_id
 * "nature". Without storage permission the screen asks for it, and a tool button with no photo
 * chosen only shows a toast.
 */
package com.welletia.vflymagicphotoeffect.ImageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.welletia.vflymagicphotoeffect.R;
import com.welletia.vflymagicphotoeffect.model.MyBitmapClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainLauncherTest {

    @Test
    public void pickPhotoThenOpenNature() throws Exception {
        // Clears the shared static so that a photo left by another test cannot satisfy the checks.
        MyBitmapClass.userselectedbit = null;
        // Granted before the activity is built, so it can read storage at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One 40x30 red PNG in DCIM/Camera must give exactly one grid item.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(new File(dir, "p.png"));
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        VflyMagicMainActivity activity = Robolectric.buildActivity(VflyMagicMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = activity.findViewById(R.id.photolist);
        // The grid is laid out at 1080x1200 by hand, so position 0 has a bound view holder to
        // click.
        grid.measure(1080, 1200);
        grid.layout(0, 0, 1080, 1200);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(40, MyBitmapClass.userselectedbit.getWidth());
        // Pixel (20, 15) at the centre confirms the decoded content, not just the size.
        assertEquals(Color.RED, MyBitmapClass.userselectedbit.getPixel(20, 15));

        activity.findViewById(R.id.btnnature).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VflyMagicEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("nature", next.getStringExtra("unique_id"));
    }

    @Test
    public void asksPermissionAndToolNeedsPhoto() {
        // No permissions are granted here, so opening the screen must request them.
        MyBitmapClass.userselectedbit = null;
        VflyMagicMainActivity activity = Robolectric.buildActivity(VflyMagicMainActivity.class).setup().get();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // This drains that entry, so the null check below sees only what the magic button starts.
        shadowOf(activity).getNextStartedActivity(); // the permission request
        activity.findViewById(R.id.btnmagic).performClick();
        // With no photo, the magic button toasts and starts nothing.
        assertEquals("Choose a photo first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
