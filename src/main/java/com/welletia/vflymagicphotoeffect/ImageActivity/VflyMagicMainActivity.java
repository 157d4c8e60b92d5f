/*
 * Lists files ending in .jpg, .jpeg or .png (in any case) under the public DCIM and Pictures
 * folders in a three-column grid, and the PNGs of the PhotoMagicEffect folder newest first in a
 * horizontal strip. Tapping a grid cell decodes that file, shrunk toward screen size, into
 * MyBitmapClass.userselectedbit, the shared slot the tool screens read. openTool starts no tool
 * until that slot is set. Loading waits for the storage read permission, and the saved strip is
 * reloaded on every resume, so images saved by a tool appear on return.
 */
package com.welletia.vflymagicphotoeffect.ImageActivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welletia.vflymagicphotoeffect.R;
import com.welletia.vflymagicphotoeffect.StatusSever.Model.GalleryPanoramaModelStatus;
import com.welletia.vflymagicphotoeffect.adapter.CircleWtStatusAdapter;
import com.welletia.vflymagicphotoeffect.adapter.VflyMagicPhotoAdapter;
import com.welletia.vflymagicphotoeffect.model.MyBitmapClass;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Start screen: pick a photo from DCIM and Pictures, open a tool on it, and see the saved images.
 */
public class VflyMagicMainActivity extends AppCompatActivity implements VflyMagicPhotoAdapter.GalleryPhotoItemClickListener {

    /**
     * Both permissions are requested together, but only index 0, the read permission, is checked
     * in onCreate and in the permission result.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    ImageView selectedImage;
    /**
     * The load methods clear and refill both lists in place, then notify the matching adapter.
     */
    ArrayList<String> photoList = new ArrayList<>();
    ArrayList<GalleryPanoramaModelStatus> savedList = new ArrayList<>();
    VflyMagicPhotoAdapter photoAdapter;
    CircleWtStatusAdapter savedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        selectedImage = findViewById(R.id.selectedimage);

        RecyclerView photoRecycler = findViewById(R.id.photolist);
        photoRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapters must exist before loadPhotos runs below, because loadPhotos ends by
        // notifying photoAdapter.
        photoAdapter = new VflyMagicPhotoAdapter(this, photoList);
        photoAdapter.setClickListener(this);
        photoRecycler.setAdapter(photoAdapter);

        RecyclerView savedRecycler = findViewById(R.id.savedlist);
        savedRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        savedAdapter = new CircleWtStatusAdapter(this, savedList, 6);
        savedRecycler.setAdapter(savedAdapter);

        // When permission is already granted, only the photos load here; the saved strip is filled
        // by onResume, which runs after onCreate.
        if (ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is ignored and only the first result is read. On denial both lists stay
        // empty and nothing is asked again here.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
            loadSaved();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null slot clears the preview; otherwise the current shared photo is shown again after
        // returning from a tool.
        selectedImage.setImageBitmap(MyBitmapClass.userselectedbit);
        loadSaved();
    }

    void loadPhotos() {
        photoList.clear();
        // DCIM is scanned before Pictures. The order within a folder is whatever listFiles
        // returns, which is not guaranteed.
        addPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        addPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        photoAdapter.notifyDataSetChanged();
    }

    void addPhotos(File folder) {
        File[] files = folder.listFiles();
        // listFiles gives null for a missing or unreadable folder, and such a folder is skipped
        // rather than failing the scan.
        if (files == null) return;
        for (File file : files) {
            // Lowercasing makes the extension test case-insensitive, so PHOTO.JPG is included.
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                // Recursion walks every subfolder depth-first, adding its images after those
                // already found.
                addPhotos(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                photoList.add(file.getAbsolutePath());
            }
        }
    }

    void loadSaved() {
        savedList.clear();
        // This is the folder the edit screen saves into. If it does not exist yet, listFiles
        // returns null and the strip is left empty.
        File[] files = new File(Environment.getExternalStorageDirectory(), "PhotoMagicEffect").listFiles();
        if (files != null) {
            // Names are IMG_<seconds>.png, so this puts the newest first.
            Arrays.sort(files, Collections.reverseOrder());
            for (File file : files) {
                // This suffix check is case-sensitive, unlike the one in addPhotos.
                if (file.getName().endsWith(".png")) savedList.add(new GalleryPanoramaModelStatus(file.getAbsolutePath()));
            }
        }
        savedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View v, int position) {
        // A negative position such as -1 means the item no longer exists and the tap is ignored.
        if (position < 0) return;
        String path = photoList.get(position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills outWidth and outHeight and allocates
        // no pixels.
        BitmapFactory.decodeFile(path, options);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int sample = 1;
        // Doubles the sample while the halved image would still cover the screen in both
        // directions. For example, a 3000x4000 photo on a 1080x1920 screen: 1500x2000 still covers
        // the screen, so sample becomes 2; 750 is narrower than 1080, so the loop stops and the
        // photo decodes at 1500x2000. If the bounds could not be read, the sizes are negative and
        // sample stays 1.
        while (options.outWidth / (sample * 2) >= dm.widthPixels && options.outHeight / (sample * 2) >= dm.heightPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // An unreadable file leaves the previous selection and preview as they were.
        if (bitmap == null) return;
        MyBitmapClass.userselectedbit = bitmap;
        selectedImage.setImageBitmap(bitmap);
    }

    /** The seven tool buttons; each edit-screen button carries its mode in android:tag. */
    public void openTool(View view) {
        // Every tool needs a chosen photo, so without one only a toast is shown.
        if (MyBitmapClass.userselectedbit == null) {
            Toast.makeText(this, "Choose a photo first", Toast.LENGTH_SHORT).show();
            return;
        }
        String mode = (String) view.getTag();
        Intent intent;
        // An untagged button opens the effect screen, which gets no mode extra.
        if (mode == null) {
            intent = new Intent(this, VflyMagicEffectActivity.class);
        } else {
            intent = new Intent(this, VflyMagicEditActivity.class);
            // The edit screen reads its mode from the unique_id extra.
            intent.putExtra("unique_id", mode);
        }
        startActivity(intent);
    }
}
