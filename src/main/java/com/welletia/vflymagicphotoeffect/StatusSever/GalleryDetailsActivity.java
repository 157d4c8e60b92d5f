/*
 * Receives a serialised list of saved-image records under model_status and a start index under
 * position. It turns each record's filePath into a file URI string, hands those strings to the
 * pager adapter, and opens the pager at that index, which defaults to 0 when the extra is absent.
 */
package com.welletia.vflymagicphotoeffect.StatusSever;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.welletia.vflymagicphotoeffect.R;
import com.welletia.vflymagicphotoeffect.StatusSever.Model.GalleryPanoramaModelStatus;
import com.welletia.vflymagicphotoeffect.adapter.VflyMagicDataAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen pager over the saved images, opened at the tapped one.
 */
public class GalleryDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_details);
        ArrayList<GalleryPanoramaModelStatus> list =
                (ArrayList<GalleryPanoramaModelStatus>) getIntent().getSerializableExtra("model_status");
        ArrayList<String> uriList = new ArrayList<>();
        for (GalleryPanoramaModelStatus model : list) {
            uriList.add(Uri.fromFile(new File(model.filePath)).toString());
        }
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new VflyMagicDataAdapter(this, uriList));
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
