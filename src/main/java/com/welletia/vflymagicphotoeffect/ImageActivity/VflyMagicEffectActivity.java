/*
 * Takes the photo left in MyBitmapClass.userselectedbit, scales it to fit the screen, and lets the
 * user switch between eleven filtered versions of it, drawn through a DrawingView. onCreate
 * computes the blur at once and, 250 ms later, starts AsyncTaskRunneremboss, which fills the other
 * ten effect fields from fittedBitmap on a worker thread. changeEffect then records selectedEffect
 * and hands the matching field to the drawing view. The color picker reshades the current effect
 * through imageshadersetter and imageeffectsetter, which read selectedEffect and selectedColor.
 * The done button snapshots the main layout, writes it as a PNG and opens the share screen; back
 * and the more button lead through an exit dialog that can store a snapshot in
 * MyBitmapClass.userselectedbit before finishing.
 */
package com.welletia.vflymagicphotoeffect.ImageActivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.commit451.nativestackblur.NativeStackBlur;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.welletia.vflymagicphotoeffect.ImageProcessor.ImageProcessor;
import com.welletia.vflymagicphotoeffect.R;
import com.welletia.vflymagicphotoeffect.model.MyBitmapClass;
import com.welletia.vflymagicphotoeffect.utils.Utility;
import com.welletia.vflymagicphotoeffect.widget.DrawingView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import net.alhazmy13.imagefilter.ImageFilter;

import pl.droidsonroids.gif.GifImageView;

public class VflyMagicEffectActivity extends AppCompatActivity {

    /**
     * Created in onCreate before the worker task is posted; the task reaches it through its
     * activity field for the emboss, invert and tint effects.
     */
    private ImageProcessor mImageProcessor;
    DrawingView drawingView;
    TextView moreButton;
    RelativeLayout progressLayout, colorLayout;
    private GifImageView progressbar;

    /**
     * Screen-fitted copy of the received photo, set once in onCreate. It is the input of every
     * filter, the blur and the reflection.
     */
    Bitmap fittedBitmap = null;
    ImageView userImageView;

    /**
     * Last bitmap chosen by imageeffectsetter. It only changes for value 1 or 2, so any other
     * value redraws it unchanged.
     */
    Bitmap shownEffect = null;
    boolean txtVz = false;
    /**
     * adState starts at 0, and AdButtonListener toggles the ad panel only when it is 1.
     * selectedEffect holds an id from 1 to 11 set by changeEffect; it stays 0 until an effect
     * button is tapped, so a color picked before that changes nothing on screen.
     */
    int adState = 0, selectedEffect;
    /**
     * Set when the color dialog's OK is pressed, and read by imageeffectsetter when value is 2.
     */
    int selectedColor;
    /**
     * Context handed to the color picker builder, since inside the listener classes this refers to
     * the listener, not the activity.
     */
    Context activityContext = this;

    /**
     * Both are filled by FinalsaveBitmap each time it runs and name the same folder under external
     * storage.
     */
    String folderPath;
    File myDirectory;
    /**
     * Shown by SaveYesListener and dismissed by its FinishRunnable after the activity has been
     * told to finish.
     */
    ProgressDialog proDialog;
    ImageButton adButton, closeButton, colorButton;
    /**
     * Tap counter kept by changeEffect; it runs 1, 2 and then back to 0 on every third tap.
     */
    int countAds = 0;
    /**
     * Each marker image belongs to one effect button. hideEffectMarkers hides all of them, and
     * changeEffect then shows the one for the chosen effect.
     */
    RelativeLayout admobNativeLayout;ImageView  blurDone,embossDone,greyDone,invertDone,engraveDone,snowDone,fleaDone
            ,neonDone,oilDone,sketchDone,tintDone;

    /**
     * One result per effect. blurBitmap and eraseBitmap are computed on the UI thread; the other
     * ten are written by AsyncTaskRunneremboss and stay null until it has set them.
     */
    Bitmap embossBitmap, blurBitmap, invertBitmap, greyBitmap, engraveBitmap, snowBitmap, fleaBitmap, neonBitmap,oilBitmap,sketchBitmap,tintBitmap,eraseBitmap;
    InterstitialAd interstitialAd;
    /**
     * Both are set by effectshareImage after a successful save; the intent opens
     * VflyMagicShareActivity.
     */
    Intent shareIntent;
    Dialog mdialog;
    /**
     * Icon resources in button order from blur to tint, as read by index in loadeffectimage.
     */
    int[] effectIcons = {R.drawable.blur_effect, R.drawable.emboss_effect, R.drawable.invert_effect,
            R.drawable.grey_effect, R.drawable.engrave_effect, R.drawable.snow_effect, R.drawable.flea_effect
            , R.drawable.neon_effect, R.drawable.oil_effect, R.drawable.sketch_effect, R.drawable.tint_effect};

    /**
     * Decodes the image at a content Uri with a power-of-two sample size that keeps both sides
     * near or above 400 pixels. Returns null if opening or decoding throws.
     */
    private Bitmap decodeUri(Uri selectedImage) {

        try {

            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight, so no pixel memory is used to
            // learn the size.
            o.inJustDecodeBounds = true;

            BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);

            final int REQUIRED_SIZE = 400;

            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;

            // Halves while both halves stay at least 400. Example: 3000x2000 gives 1500x1000 with
            // scale 2, then 750x500 with scale 4, and stops because 375 is below 400, so the image
            // is decoded at about 750x500. An image with a side under 800 keeps scale 1.
            while (true) {
                if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // A new stream is opened because the first decode has already read the previous one.
            return BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Back does not leave directly; it opens the same exit dialog as the more button.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        // Empties the app cache directory and tries to delete the directory itself, with garbage
        // collection requested before and after.
        Runtime runtime = Runtime.getRuntime();
        runtime.gc();
        deleteCache(this);
        runtime.runFinalization();
        runtime.gc();
        super.onDestroy();
    }

    /**
     * Any exception during deletion is absorbed, so destruction continues.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first, children before their directory. The first child that fails stops the
     * walk and returns false, leaving later entries in place. A path that is neither a directory
     * nor a file returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        // Below API 16 the full-screen flag is set through setFlags; the addFlags call that
        // follows sets it again on every version.
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_effect);
        System.gc();
        // The photo must be placed in this static field before the activity starts; from here on
        // only its scaled copy is used.
        Bitmap bitmapReceived = MyBitmapClass.userselectedbit;
        DisplayMetrics dMetrics = getResources().getDisplayMetrics();
        // Reserves 10 dp of width and 200 dp of height. Example: a 1080x1920 screen at density 3
        // gives margins of 30 and 600, so the photo must fit within 1050x1320.
        int screenWidth = dMetrics.widthPixels, screenHeight = dMetrics.heightPixels,
                widthMargin = (int) (10 * getResources().getDisplayMetrics().density),
                heightMargin = (int) (200 * getResources().getDisplayMetrics().density);
        fittedBitmap = resizeImageToNewSize(bitmapReceived, screenWidth - widthMargin, screenHeight - heightMargin);
        userImageView = findViewById(R.id.userimageview2);
        drawingView = findViewById(R.id.animationview);
        moreButton = findViewById(R.id.effect_morebtn);
        progressLayout = findViewById(R.id.progresslayout);
        progressbar = findViewById(R.id.prgressbar);
        progressbar.setImageResource(R.drawable.loadimages);
        // Turns the progress image half a turn about its centre over 180 ms.
        Animation rotation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(180);
        rotation.setInterpolator(new LinearInterpolator());
        progressbar.setAnimation(rotation);
        colorLayout = findViewById(R.id.teneffectlayout);
        userImageView.setImageBitmap(fittedBitmap);
        // The image view holds the fitted photo but stays hidden; the drawing view is what shows
        // it.
        userImageView.setVisibility(View.INVISIBLE);
        blurDone = findViewById(R.id.blureffectbtndone);
        embossDone = findViewById(R.id.embosseffectbtndone);
        invertDone = findViewById(R.id.invertffectbtndone);
        greyDone = findViewById(R.id.greyffectbtndone);
        engraveDone = findViewById(R.id.engraveeffectbtndone);
        snowDone = findViewById(R.id.snoweffectbtndone);
        fleaDone = findViewById(R.id.fleaeffectbtndone);
        neonDone = findViewById(R.id.neoneffectbtndone);
        oilDone = findViewById(R.id.oileffectbtndone);
        sketchDone = findViewById(R.id.sketcheffectbtndone);
        tintDone = findViewById(R.id.tinteffectbtndone);
        // Blur is the first effect drawn, so its marker starts visible.
        hideEffectMarkers();
        blurDone.setVisibility(View.VISIBLE);

        colorButton = findViewById(R.id.coloreffectbtn);
        adButton = findViewById(R.id.addisplaybutton2);
        admobNativeLayout = findViewById(R.id.admobNativeAdsShow);
        admobNativeLayout.setVisibility(View.INVISIBLE);
        closeButton = findViewById(R.id.close);
        adButton.setOnClickListener(new AdButtonListener());
        closeButton.setOnClickListener(new AdCloseListener());
        Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_animation);
        adButton.startAnimation(shakeAnimation);
        mImageProcessor = new ImageProcessor();
        // Passes height before width, in the order setCanvasBitmap takes them.
        drawingView.setCanvasBitmap(fittedBitmap, fittedBitmap.getHeight(), fittedBitmap.getWidth());
        // Radius 20, computed here on the UI thread, so the blur is ready before the worker task
        // runs.
        blurBitmap=NativeStackBlur.process(fittedBitmap, 20);
        drawingView.firstsetupdrawing(blurBitmap);
        // The worker task starts 250 ms after onCreate, from a Handler on the main thread.
        new Handler().postDelayed(new EffectTaskStarter(), 250);
        colorButton.setOnClickListener(new ColorButtonListener());
        moreButton.setOnClickListener(new MoreButtonListener());
        loadeffectimage();
    }

    class MoreButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showExitDialog();
        }
    }

    /**
     * Posted from onCreate so the effect task starts after the delay.
     */
    class EffectTaskStarter implements Runnable {
        @Override
        public void run() {
            callasynctask();
        }
    }


    class ColorButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The button stays cyan while the dialog is open; OK and cancel both set it back to
            // white. The erase highlight is cleared first.
            colorButton.setColorFilter(Color.parseColor("#00BCDA"), PorterDuff.Mode.MULTIPLY);
            resetEraseColor();
            ColorPickerDialogBuilder
                    .with(activityContext)
                    .setTitle("Choose color")
                    .initialColor(Color.BLUE)
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setOnColorSelectedListener(new ColorSelectedListener())
                    .setPositiveButton("ok", new ColorOkListener())
                    .setNegativeButton("cancel", new ColorCancelListener())
                    .build()
                    .show();
        }

        /**
         * Live selection in the wheel does nothing, so the image changes only when OK is pressed.
         */
        class ColorSelectedListener implements OnColorSelectedListener {
            @Override
            public void onColorSelected(int selectedColor) {
            }
        }

        class ColorOkListener implements ColorPickerClickListener {
            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                // The color is stored before imageshadersetter(2) because imageeffectsetter reads
                // the field, not this argument.
                VflyMagicEffectActivity.this.selectedColor = selectedColor;
                imageshadersetter(2);
                colorButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            }
        }

        class ColorCancelListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                colorButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    /**
     * Hides the ad panel whatever adState holds.
     */
    class AdCloseListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            admobNativeLayout.setVisibility(View.INVISIBLE);
        }
    }

    class AdButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // isOnline reports true when its own check throws, so such failures skip the toast.
            if (!isOnline()) {
                Toast.makeText(VflyMagicEffectActivity.this, "No internet connection", Toast.LENGTH_LONG).show();
            } else {
                // The ad panel only toggles when adState is 1. With any other value it is forced
                // hidden.
                if (adState != 1) {
                    admobNativeLayout.setVisibility(View.INVISIBLE);
                } else {
                    if (admobNativeLayout.getVisibility() == View.INVISIBLE) {
                        admobNativeLayout.setVisibility(View.VISIBLE);
                    } else {
                        admobNativeLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Reached from the exit dialog's YES. Both answers end the activity; only YES first stores a
     * snapshot.
     */
    public void showSaveDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Set the Alert Dialog Message
        builder.setTitle("VFly-Magic");
        builder.setMessage("Save edited image and try more effects ?").setPositiveButton("YES", new SaveYesListener()).setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        builder.show();
    }

    class SaveYesListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The snapshot of the main layout goes into the same static field onCreate read the
            // photo from.
            MyBitmapClass.userselectedbit = getScreenShot();
            proDialog = ProgressDialog.show(VflyMagicEffectActivity.this, "Please Wait", "Image is saving");
            // finish runs 100 ms later from a posted runnable, after the progress dialog has been
            // shown.
            new Handler().postDelayed(new FinishRunnable(), 100);
        }

        class FinishRunnable implements Runnable {
            @Override
            public void run() {
                finish();
                proDialog.dismiss();
            }
        }
    }

    /**
     * YES does not exit at once; it opens the save dialog, whose answers both finish.
     */
    class ExitYesListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            showSaveDialog();
        }
    }

    /**
     * NO closes the dialog and leaves the activity as it is.
     */
    class ExitNoListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /**
     * Writes a PNG named after the current epoch second under external storage. Two saves within
     * the same second overwrite the same file. Returns false, after a toast, when the file can't be
     * opened or written in full; the stream is closed either way.
     */
    public boolean FinalsaveBitmap(Bitmap image_editing_bitmap) {
        // The path string and the File object both point to PhotoMagicEffect under external
        // storage; the folder is created when missing.
        folderPath = Environment.getExternalStorageDirectory().toString() + "/PhotoMagicEffect/";
        myDirectory = new File(Environment.getExternalStorageDirectory(), "PhotoMagicEffect/");
        if (!myDirectory.exists()) {
            myDirectory.mkdirs();
        } else {
            Log.d("error", "dir. already exists");
        }
        Long seconds = System.currentTimeMillis() / 1000;
        String timestamp = seconds.toString();
        String file_name = folderPath + "IMG_" + timestamp + ".png";
        File new_file = new File(file_name);
        try (FileOutputStream out = new FileOutputStream(new_file)) {
            // Utility.file_share names the file before compression, so it is set even when the
            // write then fails.
            Utility.file_share = new_file;
            boolean saved = image_editing_bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // The saved bitmap is also kept in Utility.image_editing_bitmap.
            Utility.image_editing_bitmap = image_editing_bitmap;
            out.flush();
            out.close();
            if (saved) return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Toast.makeText(this, "Image could not be saved", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Rounds every color channel to a step of bitOffset and keeps alpha. bitOffset must not be
     * zero, since % by zero throws ArithmeticException. Pixels are read and written one at a time,
     * column by column.
     */
    public Bitmap applyDecreaseColorDepthEffect(Bitmap source, int bitOffset) {
        int A, R, G, B;
        int photoWidth = source.getWidth();
        int photoHeight = source.getHeight();
        Bitmap result = Bitmap.createBitmap(photoWidth, photoHeight, source.getConfig());
        for (int x = 0; x < photoWidth; ++x) {
            for (int y = 0; y < photoHeight; ++y) {
                int pixel = source.getPixel(x, y);
                A = Color.alpha(pixel);
                R = Color.red(pixel);
                G = Color.green(pixel);
                B = Color.blue(pixel);
                // round-off colorOne to nearest multiple of bitOffset
                R += (bitOffset / 2);
                // Example with bitOffset 64: R 100 becomes 132, minus 132 % 64 = 4, minus 1,
                // giving 127. R 20 becomes 52 - 52 - 1 = -1, which the check below turns into 0. R
                // 255 becomes 287 - 31 - 1 = 255.
                R = R - (R % bitOffset) - 1;
                if (R < 0) {
                    R = 0;
                }
                G += (bitOffset / 2);
                G = G - (G % bitOffset) - 1;
                if (G < 0) {
                    G = 0;
                }
                B += (bitOffset / 2);
                B = B - (B % bitOffset) - 1;
                if (B < 0) {
                    B = 0;
                }
                result.setPixel(x, y, Color.argb(A, R, G, B));
            }
        }
        return result;
    }

    /**
     * Adds noise by ORing a random color into every pixel. OR can only set bits, so no channel
     * gets darker, and since Color.rgb carries full alpha every result pixel is opaque. Example: a
     * red channel of 0x40 with random 0x85 becomes 0xC5. nextInt(255) yields 0 to 254.
     */
    public Bitmap applyFleaEffect(Bitmap source) {
        int R, G, B;
        Random rand = new Random();
        int photoWidth = source.getWidth();
        int photoHeight = source.getHeight();
        int[] color_pixel = new int[photoWidth * photoHeight];
        source.getPixels(color_pixel, 0, photoWidth, 0, 0, photoWidth, photoHeight);
        // Index k * photoWidth + h is pixel (h, k) in the row-major array read above, whose stride
        // is photoWidth.
        for (int k = 0; k < photoHeight; k++) {
            for (int h = 0; h < photoWidth; h++) {
                R = rand.nextInt(255);
                G = rand.nextInt(255);
                B = rand.nextInt(255);
                color_pixel[(k * photoWidth) + h] |= Color.rgb(R, G, B);
            }
        }
        Bitmap result = Bitmap.createBitmap(photoWidth, photoHeight, source.getConfig());
        result.setPixels(color_pixel, 0, photoWidth, 0, 0, photoWidth, photoHeight);
        return result;
    }

    /**
     * Turns pixels white at random, more often the brighter they are. Each pixel gets its own
     * threshold from 0 to 254, and it becomes white only if all three channels exceed it.
     */
    public Bitmap applySnowEffect(Bitmap source) {
        int R, G, B;
        Random rand = new Random();
        int photoWidth = source.getWidth();
        int photoHeight = source.getHeight();
        int[] color_pixel = new int[photoWidth * photoHeight];
        source.getPixels(color_pixel, 0, photoWidth, 0, 0, photoWidth, photoHeight);
        for (int k = 0; k < photoHeight; k++) {
            for (int h = 0; h < photoWidth; h++) {
                R = Color.red(color_pixel[(k * photoWidth) + h]);
                G = Color.green(color_pixel[(k * photoWidth) + h]);
                B = Color.blue(color_pixel[(k * photoWidth) + h]);
                int rand_val = rand.nextInt(255);
                // Example: (200, 180, 220) turns white with threshold 150 but not with 190, since
                // 180 is not above it. A channel of 0 never passes, so pixels with any zero
                // channel stay as they are, while a pixel with all channels at 255 always turns
                // white.
                if (R > rand_val && G > rand_val && B > rand_val) {
                    color_pixel[(k * photoWidth) + h] = Color.rgb(255,
                            255, 255);
                }
            }
        }
        // The result is always RGB_565 whatever the source config, so any transparency is lost.
        Bitmap result = Bitmap.createBitmap(photoWidth,
                photoHeight, Bitmap.Config.RGB_565);
        result.setPixels(color_pixel, 0, photoWidth, 0, 0, photoWidth,
                photoHeight);
        return result;
    }

    /**
     * Asks the platform for the active network, which does not block the UI thread that calls it
     * from a click handler. If the query throws, the method returns true, so failing to check
     * counts as online.
     */
    public Boolean isOnline() {
        Boolean isConnect = true;
        try {
            NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            isConnect = (network != null && network.isConnected());
            if (isConnect) {
                System.out.println("Internet access");
            } else {
                System.out.println("No Internet access");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnect;
    }

    /**
     * Copies the drawing cache only to learn the layout's size. The pixels come from drawing the
     * view again onto a fresh ARGB_8888 bitmap of that size.
     */
    public Bitmap getScreenShot() {
        View view = findViewById(R.id.mainlayoutparent);
        view.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        Bitmap tmpBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(tmpBitmap);
        view.draw(c);
        return tmpBitmap;
    }

    /**
     * Shows the progress layout before the task starts, and onPostExecute hides it. Each call
     * starts a new task.
     */
    public void callasynctask() {
        progressLayout.setVisibility(View.VISIBLE);
        new AsyncTaskRunneremboss(this).execute();
    }

    /**
     * Fills the effect fields from fittedBitmap on a worker thread. Until onPostExecute hides the
     * progress layout, those fields can still be null, and selecting those effects then passes
     * null to the drawing view.
     */
    public class AsyncTaskRunneremboss extends AsyncTask<Void, Void, Void> {

        /**
         * Passed as this from callasynctask, so it is the same instance whose fields
         * doInBackground writes.
         */
        final VflyMagicEffectActivity activity;

        public AsyncTaskRunneremboss(VflyMagicEffectActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {

        }

        /**
         * The order of these steps only affects the progress output. Each filter reads fittedBitmap
         * and writes its own field.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            snowBitmap = activity.applySnowEffect(fittedBitmap);
            System.out.println("Task Finished snowbit");
            fleaBitmap = activity.applyFleaEffect(fittedBitmap);
            System.out.println("Task Finished flea");
            embossBitmap = activity.mImageProcessor.applyEmbossEffect(fittedBitmap);
            System.out.println("Task Finished embossbit");
            invertBitmap = activity.mImageProcessor.applyInvertEffect(fittedBitmap);
            System.out.println("Task Finished invertbit");
            greyBitmap = ImageFilter.applyFilter(fittedBitmap, ImageFilter.Filter.GRAY);
            System.out.println("Task Finished greaybit");
            engraveBitmap = ImageFilter.applyFilter(fittedBitmap, ImageFilter.Filter.BLOCK);
            System.out.println("Task Finished engravebit");
            // Neon and oil pass their extra numbers straight to ImageFilter; tint uses the
            // mImageProcessor shading with a fixed color.
            neonBitmap=ImageFilter.applyFilter(fittedBitmap, ImageFilter.Filter.NEON,66,244,185);
            System.out.println("Task Finished neonbit");
            oilBitmap=ImageFilter.applyFilter(fittedBitmap, ImageFilter.Filter.OIL,4);
            System.out.println("Task Finished oileffectbit");
            sketchBitmap=ImageFilter.applyFilter(fittedBitmap, ImageFilter.Filter.SKETCH);
            System.out.println("Task Finished sketchbit");
            tintBitmap = activity.mImageProcessor.applyShadingFilter(fittedBitmap, Color.parseColor("#86ff21"));
            System.out.println("Task Finished tint");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread once every field above is set, so the progress layout
            // disappears only when all effects are ready.
            activity.progressLayout.setVisibility(View.GONE);
            System.out.println("#### Conversion of Bitmap Completed");
        }
    }

    /**
     * Scales to fit within reqWidth x reqHeight and keeps the aspect ratio by taking the smaller
     * of the two ratios. Example: 2000x1500 into 1050x1320 gives ratios 0.525 and 0.88, so 0.525
     * is used and the result is 1050x787 after truncation. Smaller images are scaled up the same
     * way, and an exact size match goes to createScaledBitmap unchanged.
     */
    public Bitmap resizeImageToNewSize(Bitmap bitmappp, int reqWidth,
                                       int reqHeight) {
        float resizeCalculation = 0.0f;
        int photoWidth = bitmappp.getWidth();
        int photoHeight = bitmappp.getHeight();
        if (photoHeight != reqHeight || photoWidth != reqWidth) {
            float resizeExpectedWidth = (float) reqWidth / photoWidth;
            float resizeExpectedHeight = (float) reqHeight / photoHeight;
            if (resizeExpectedWidth < resizeExpectedHeight) {
                resizeCalculation = resizeExpectedWidth;
            } else {
                resizeCalculation = resizeExpectedHeight;

            }
            reqHeight = (int) (resizeCalculation * photoHeight);
            reqWidth = (int) (resizeCalculation * photoWidth);
        }
        return Bitmap.createScaledBitmap(bitmappp, reqWidth, reqHeight, true);
    }

    /**
     * Redraws the current selectedEffect without shading.
     */
    public void effecttenvaluedefault() {
        imageshadersetter(1);
    }

    /**
     * Maps selectedEffect, the currently selected effect id from changeEffect, to its precomputed
     * bitmap. Ids 1..11 match the effect buttons, and any other value does nothing. The numbering
     * has to stay in step with the case labels in changeEffect.
     */
    public void imageshadersetter(int value) {
        if (selectedEffect == 1) {
            imageeffectsetter(blurBitmap, value);
        } else if (selectedEffect == 2) {
            imageeffectsetter(embossBitmap, value);
        } else if (selectedEffect == 3) {
            imageeffectsetter(invertBitmap, value);
        } else if(selectedEffect == 4){
            imageeffectsetter(greyBitmap, value);
        }else if(selectedEffect == 5){
            imageeffectsetter(engraveBitmap, value);
        }else if(selectedEffect == 6){
            imageeffectsetter(snowBitmap, value);
        }else if(selectedEffect == 7){
            imageeffectsetter(fleaBitmap, value);
        }else if(selectedEffect == 8){
            imageeffectsetter(neonBitmap, value);
        }else if(selectedEffect == 9){
            imageeffectsetter(oilBitmap, value);
        }else if(selectedEffect == 10){
            imageeffectsetter(sketchBitmap, value);
        }else if(selectedEffect ==11){
            imageeffectsetter(tintBitmap, value);
        }
    }

    /**
     * Highlights the done button, shows a saving dialog that can't be cancelled, and 500 ms later
     * saves a snapshot of the layout on the main thread. Only a successful save opens the second
     * dialog and, 300 ms after it, the full-screen ad chosen by Utility.AdsCheck and the share
     * screen with request code 100.
     */
    public void effectshareImage(View v) {
        final ImageButton doneButton = findViewById(R.id.doneembossbutton);
        final TextView doneText = findViewById(R.id.doneembossbuttontext);
        doneButton.setColorFilter(Color.parseColor("#00BCDA"), PorterDuff.Mode.MULTIPLY);
        doneText.setTextColor(Color.parseColor("#00BCDA"));
        final Dialog savingDialog = new Dialog(this);
        savingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        savingDialog.setContentView(R.layout.save_image_layout);
        savingDialog.setCancelable(false);
        savingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        savingDialog.setCanceledOnTouchOutside(false);
        savingDialog.show();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (FinalsaveBitmap(getScreenShot())) {
                    Intent intent = new Intent(getApplicationContext(), VflyMagicShareActivity.class);
                    shareIntent = intent;
                    mdialog = new Dialog(VflyMagicEffectActivity.this);
                    mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mdialog.setContentView(R.layout.dialog_layout);
                    mdialog.setCancelable(false);
                    mdialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                            android.graphics.Color.TRANSPARENT));
                    mdialog.setCanceledOnTouchOutside(false);
                    mdialog.show();
                    new Handler().postDelayed(() -> {
                        // Any value other than "Google" takes the other ad path.
                        if (Utility.AdsCheck.equals("Google")) {
                            Utility.setAdMobFull(getApplicationContext());
                        } else {
                            Utility.fbfull(getApplicationContext());
                        }
                        mdialog.dismiss();
                        startActivityForResult(intent, 100);
                    }, 300);
                }
                // The saving dialog and the button colors are reset whether or not the save
                // succeeded.
                savingDialog.dismiss();
                doneButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                doneText.setTextColor(Color.WHITE);
            }
        }, 500);

    }

    /**
     * Hides all eleven effect markers; onCreate and changeEffect then show one again.
     */
    public void hideEffectMarkers(){
        blurDone.setVisibility(View.INVISIBLE);
        embossDone.setVisibility(View.INVISIBLE);
        invertDone.setVisibility(View.INVISIBLE);
        greyDone.setVisibility(View.INVISIBLE);
        engraveDone.setVisibility(View.INVISIBLE);
        snowDone.setVisibility(View.INVISIBLE);
        fleaDone.setVisibility(View.INVISIBLE);
        neonDone.setVisibility(View.INVISIBLE);
        oilDone.setVisibility(View.INVISIBLE);
        sketchDone.setVisibility(View.INVISIBLE);
        tintDone.setVisibility(View.INVISIBLE);
    }

    /**
     * Draws the reflection of fittedBitmap, computed on the UI thread on each tap. It does not
     * change selectedEffect or shownEffect, so a later color pick shades the selected effect, not
     * the reflection.
     */
    public void effecterraseimage(View v){
        final ImageButton eraseButton = findViewById(R.id.erraseembossbutton);
        final TextView eraseText = findViewById(R.id.erraseembossbuttontext);
        eraseButton.setColorFilter(Color.parseColor("#00BCDA"), PorterDuff.Mode.MULTIPLY);
        eraseText.setTextColor(Color.parseColor("#00BCDA"));
        // The reflection result is kept in eraseBitmap and replaces the current effect in the
        // drawing view.
        eraseBitmap=mImageProcessor.applyReflection(fittedBitmap);
        drawingView.firstsetupdrawing(eraseBitmap);
    }

    /**
     * Clears the erase highlight; changeEffect and the color button call it before acting.
     */
    public void resetEraseColor(){
        final TextView eraseText = findViewById(R.id.erraseembossbuttontext);
        final ImageButton eraseButton = findViewById(R.id.erraseembossbutton);
        eraseButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        eraseText.setTextColor(Color.WHITE);
    }

    /**
     * Value 1 shows the effect bitmap as it is. Value 2 shades it with selectedColor. With any
     * other value, shownEffect keeps its previous bitmap, and that bitmap is drawn again.
     */
    public void imageeffectsetter(Bitmap bitmapss, int value) {
        if (value == 1) {
            shownEffect = bitmapss;
        } else if (value == 2) {
            // The shading input is the effect field itself, not shownEffect.
            shownEffect = mImageProcessor.applyShadingFilter(bitmapss, selectedColor);
        }
        drawingView.firstsetupdrawing(shownEffect);
    }

    public void changeEffect(View v) {
        // countAds goes 1, 2, then 3, which is reset to 0 at once, so it never holds 3 after this
        // switch.
        switch (++countAds) {
            case 3:
                countAds = 0;
                break;
        }
        resetEraseColor();
        switch (v.getId()) {
            // Every case sets selectedEffect before any later shading call reads it.
            case R.id.inverteffectbtn:
                selectedEffect = 3;
                hideEffectMarkers();
                invertDone.setVisibility(View.VISIBLE);
                effecttenvaluedefault();
                drawingView.firstsetupdrawing(invertBitmap);
                // Every effect except blur shows colorLayout; blur hides it.
                if (colorLayout.getVisibility() != View.VISIBLE)
                    colorLayout.setVisibility(View.VISIBLE);
                break;
            // Invert sets selectedEffect before calling effecttenvaluedefault(). Blur shows the
            // default first, still under the previous selectedEffect, then draws its own freshly
            // computed blur. The later firstsetupdrawing call is the one that stays on screen.
            case R.id.blureffectbtn:
                selectedEffect = 1;
                hideEffectMarkers();
                blurDone.setVisibility(View.VISIBLE);
                if (colorLayout.getVisibility() == View.VISIBLE)
                    colorLayout.setVisibility(View.INVISIBLE);
                effecttenvaluedefault();
                // The blur is recomputed on every tap, so taking fittedBitmap again discards any
                // shaded variant.
                blurBitmap=NativeStackBlur.process(fittedBitmap, 20);
                drawingView.firstsetupdrawing(blurBitmap);
                break;
            // These cases call effecttenvaluedefault() before updating selectedEffect, so it first
            // draws the previously selected effect. The firstsetupdrawing call further down
            // replaces it.
            case R.id.embosseffectbtn:
                effecttenvaluedefault();
                selectedEffect = 2;
                hideEffectMarkers();
                embossDone.setVisibility(View.VISIBLE);
                drawingView.firstsetupdrawing(embossBitmap);
                if (colorLayout.getVisibility() != View.VISIBLE)
                    colorLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.greyeffectbtn:
                effecttenvaluedefault();
                selectedEffect = 4;
                hideEffectMarkers();
                greyDone.setVisibility(View.VISIBLE);
                drawingView.firstsetupdrawing(greyBitmap);
                if (colorLayout.getVisibility() != View.VISIBLE)
                    colorLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.neoneffectbtn:
                effecttenvaluedefault();
                selectedEffect = 8;
                hideEffectMarkers();
                neonDone.setVisibility(View.VISIBLE);
                drawingView.firstsetupdrawing(neonBitmap);
                if (colorLayout.getVisibility() != View.VISIBLE)
                    colorLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.oileffectbtn:
                effecttenvaluedefault();
                selectedEffect = 9;
                hideEffectMarkers();
                oilDone.setVisibility(View.VISIBLE);
                drawingView.firstsetupdrawing(oilBitmap);
                if (colorLayout.getVisibility() != View.VISIBLE)
                    colorLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.sketcheffectbtn:
                effecttenvaluedefault();
                selectedEffect = 10;
                hideEffectMarkers();
                sketchDone.setVisibility(View.VISIBLE);
                drawingView.firstsetupdrawing(sketchBitmap);
                if (colorLayout.getVisibility() != View.VISIBLE)
                    colorLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tinteffectbtn:
                effecttenvaluedefault();
                selectedEffect = 11;
                hideEffectMarkers();
                tintDone.setVisibility(View.VISIBLE);
                drawingView.firstsetupdrawing(tintBitmap);
                if (colorLayout.getVisibility() != View.VISIBLE)
                    colorLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.engraveeffectbtn:
                effecttenvaluedefault();
                selectedEffect = 5;
                hideEffectMarkers();
                engraveDone.setVisibility(View.VISIBLE);
                drawingView.firstsetupdrawing(engraveBitmap);
                if (colorLayout.getVisibility() != View.VISIBLE)
                    colorLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.snoweffectbtn:
                effecttenvaluedefault();
                selectedEffect = 6;
                hideEffectMarkers();
                snowDone.setVisibility(View.VISIBLE);
                drawingView.firstsetupdrawing(snowBitmap);
                if (colorLayout.getVisibility() != View.VISIBLE)
                    colorLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.fleaeffectbtn:
                effecttenvaluedefault();
                selectedEffect = 7;
                hideEffectMarkers();
                fleaDone.setVisibility(View.VISIBLE);
                drawingView.firstsetupdrawing(fleaBitmap);
                if (colorLayout.getVisibility() != View.VISIBLE)
                    colorLayout.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Shared by back and the more button. YES opens the save dialog; NO does nothing.
     */
    public void showExitDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Set the Alert Dialog Message
        builder.setTitle("VFly-Magic");
        builder.setMessage("Do you want to exit ?")
                .setPositiveButton("YES", new ExitYesListener())
                .setNegativeButton("NO", new ExitNoListener());

        builder.show();
    }



    /**
     * The effectIcons order must match the buttons here: index 0 is blur through index 10, which is
     * tint.
     */
    public void loadeffectimage() {
        ((ImageView) findViewById(R.id.blureffectbtn)).setImageResource(effectIcons[0]);
        ((ImageView) findViewById(R.id.embosseffectbtn)).setImageResource(effectIcons[1]);
        ((ImageView) findViewById(R.id.inverteffectbtn)).setImageResource(effectIcons[2]);
        ((ImageView) findViewById(R.id.greyeffectbtn)).setImageResource(effectIcons[3]);
        ((ImageView) findViewById(R.id.engraveeffectbtn)).setImageResource(effectIcons[4]);
        ((ImageView) findViewById(R.id.snoweffectbtn)).setImageResource(effectIcons[5]);
        ((ImageView) findViewById(R.id.fleaeffectbtn)).setImageResource(effectIcons[6]);
        ((ImageView) findViewById(R.id.neoneffectbtn)).setImageResource(effectIcons[7]);
        ((ImageView) findViewById(R.id.oileffectbtn)).setImageResource(effectIcons[8]);
        ((ImageView) findViewById(R.id.sketcheffectbtn)).setImageResource(effectIcons[9]);
        ((ImageView) findViewById(R.id.tinteffectbtn)).setImageResource(effectIcons[10]);
    }


}
