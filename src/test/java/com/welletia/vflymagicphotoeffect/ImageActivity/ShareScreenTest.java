/*
 * Opens the share screen the way the effect screen leaves things: a saved PNG in PhotoMagicEffect,
 * with Utility.file_share pointing to it and Utility.image_editing_bitmap holding the bitmap. It
 * checks that the image view shows that exact bitmap. It also checks that Share starts a chooser
 * wrapping an ACTION_SEND of type image/png whose stream is a content URI from the app's
 * FileProvider authority.
 */
package com.welletia.vflymagicphotoeffect.ImageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.welletia.vflymagicphotoeffect.R;
import com.welletia.vflymagicphotoeffect.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {

    @Test
    public void showsSavedImageAndSharesItsFile() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        File dir = new File(Environment.getExternalStorageDirectory(), "PhotoMagicEffect");
        dir.mkdirs();
        // FileProvider gives URIs only for paths inside its configured roots, so the file sits
        // where the effect screen saves.
        Utility.file_share = new File(dir, "IMG_1.png");
        FileOutputStream out = new FileOutputStream(Utility.file_share);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Utility.image_editing_bitmap = bitmap;

        VflyMagicShareActivity activity = Robolectric.buildActivity(VflyMagicShareActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView image = activity.findViewById(R.id.shareimageview);
        // assertSame requires the same object in the image view, not a fresh decode of the file.
        assertSame(bitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());

        activity.findViewById(R.id.sharebutton).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The content scheme shows the file is shared through the provider, not as a raw file
        // path.
        assertEquals("content", uri.getScheme());
        assertEquals("com.welletia.vflymagicphotoeffect.fileprovider", uri.getAuthority());
    }
}
