/*
 * Displays Utility.image_editing_bitmap and shares Utility.file_share; the screen that saved the
 * image sets both before starting this one.
 */
package com.welletia.vflymagicphotoeffect.ImageActivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.welletia.vflymagicphotoeffect.R;
import com.welletia.vflymagicphotoeffect.utils.Utility;

/**
 * Shows the image just saved and shares its PNG file through the system chooser.
 */
public class VflyMagicShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ImageView imageView = findViewById(R.id.shareimageview);
        imageView.setImageBitmap(Utility.image_editing_bitmap);
    }

    public void shareSavedImage(View view) {
        // getUriForFile needs this authority to match the FileProvider declared for the app, and
        // it throws if the file lies outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(this, "com.welletia.vflymagicphotoeffect.fileprovider", Utility.file_share);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the chosen receiver open the content URI without needing storage
        // permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "Share image"));
    }
}
