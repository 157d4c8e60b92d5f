/*
 * Checks under Robolectric that saved images found on external storage appear in the main screen's
 * saved list, and that tapping one opens the detail screen on that image. The test writes three
 * PNG files, starts the main activity and clicks the second list item. It then checks the captured
 * intent's position and list extras, builds the detail activity from that intent, and confirms its
 * pager starts on the tapped image and can be swiped.
 */
package com.welletia.vflymagicphotoeffect.StatusSever;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welletia.vflymagicphotoeffect.ImageActivity.VflyMagicMainActivity;
import com.welletia.vflymagicphotoeffect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GallerySavedTest {

    @Test
    public void savedCircleOpensSwipeableDetail() throws Exception {
        // Granted before the activity is built, so that the files written below can be listed when
        // it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "PhotoMagicEffect");
        dir.mkdirs();
        for (int i = 1; i <= 3; i++) {
            FileOutputStream out = new FileOutputStream(new File(dir, "IMG_" + i + ".png"));
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }

        VflyMagicMainActivity main = Robolectric.buildActivity(VflyMagicMainActivity.class).setup().get();
        // Runs queued main-thread work so the list's adapter is filled before its items are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView saved = main.findViewById(R.id.savedlist);
        // A manual measure and layout is needed because findViewHolderForAdapterPosition gives
        // null for items that have not been laid out.
        saved.measure(1080, 200);
        saved.layout(0, 0, 1080, 200);
        assertEquals(3, saved.getAdapter().getItemCount());
        saved.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GalleryDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // Position 1 is the second file, the one clicked above, and the detail pager must open on
        // it.
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals(3, ((ArrayList<?>) intent.getSerializableExtra("model_status")).size());

        GalleryDetailsActivity detail = Robolectric.buildActivity(GalleryDetailsActivity.class, intent).setup().get();
        ViewPager pager = detail.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
    }
}
