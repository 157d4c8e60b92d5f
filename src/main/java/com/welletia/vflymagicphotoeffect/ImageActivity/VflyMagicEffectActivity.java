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

    private ImageProcessor mImageProcessor;
    DrawingView drawableone;
    TextView txtV;
    RelativeLayout rlView, rlClicked;
    private GifImageView progressbar;

    Bitmap bitmapOne = null;
    ImageView bitmapTwo;

    Bitmap bitSex = null;
    boolean txtVz = false;
    int intC = 0, intOnew;
    int selectedColor;
    Context activityContext = this;

    String folderPath;
    File myDirectory;
    ProgressDialog proDialog;
    ImageButton imgB1, imgB2, colorButton;
    int countAds = 0;
    RelativeLayout txtxmm;ImageView  imgV1,imgV2,imgV3,imgV4,imgV5,imgV6,imgV7
            ,imgV8,imgV9,imgV10,imgV11;

    Bitmap bitCleked, bitClciked, bitClekeds, bitClekedOne, bitClekedTwo, bitClekedThree, bitOne, bitTwo,bitThree,bitFour,bitFix,bitFixx;
    InterstitialAd txtVx;
    Intent fragment;
    Dialog mdialog;
    int[] intCll = {R.drawable.blur_effect, R.drawable.emboss_effect, R.drawable.invert_effect,
            R.drawable.grey_effect, R.drawable.engrave_effect, R.drawable.snow_effect, R.drawable.flea_effect
            , R.drawable.neon_effect, R.drawable.oil_effect, R.drawable.sketch_effect, R.drawable.tint_effect};

    /**
     * Decodes in two passes: first bounds only, then the real image, subsampled by a power of two.
     * It stops halving before either side falls under 400. For 3000x2000 the scale goes to 4,
     * giving 750x500, because halving again would put 500 down to 250. It returns null on any
     * failure, including an unreadable stream.
     */
    private Bitmap decodeUri(Uri selectedImage) {

        try {

            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;

            BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o);

            final int REQUIRED_SIZE = 400;

            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;

            // Each pass halves both sides. The loop ends as soon as either halved side would fall
            // below REQUIRED_SIZE, so the scale stays 1 for images already smaller than 800 on a
            // side.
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
            return BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage), null, o2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void onBackPressed() {
        showdialogbox();
    }

    /**
     * Clears the whole app cache directory each time this activity is destroyed, including files
     * that other screens wrote.
     */
    @Override
    protected void onDestroy() {
        Runtime rrun = Runtime.getRuntime();
        rrun.gc();
        deleteCache(this);
        rrun.runFinalization();
        rrun.gc();
        super.onDestroy();
    }

    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first and stops at the first failure, returning false. A null or non-existent
     * path also returns false. The call to dir.list() can return null, for example on an I/O
     * error, and the loop would then throw. deleteCache swallows that.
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
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_effect);
        System.gc();
        RelativeLayout mainlayoutparent = findViewById(R.id.rl_remove_border_2);
        RelativeLayout rlAds = findViewById(R.id.rl_ads);
        Bitmap bitmapReceived = MyBitmapClass.userselectedbit;
        DisplayMetrics dMetrics = getResources().getDisplayMetrics();
        // Leaves 10dp of width and 200dp of height for the chrome around the image, so the working
        // bitmap fits inside the screen minus that space.
        int width_ = dMetrics.widthPixels, height_ = dMetrics.heightPixels,
                value = (int) (10 * getResources().getDisplayMetrics().density),
                value1 = (int) (200 * getResources().getDisplayMetrics().density);
        bitmapOne = resizeImageToNewSize(bitmapReceived, width_ - value, height_ - value1);
        bitmapTwo = findViewById(R.id.userimageview2);
        drawableone = findViewById(R.id.animationview);
        txtV = findViewById(R.id.effect_morebtn);
        rlView = findViewById(R.id.progresslayout);
        progressbar = findViewById(R.id.prgressbar);
        progressbar.setImageResource(R.drawable.loadimages);
        Animation ras = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        ras.setDuration(180);
        ras.setInterpolator(new LinearInterpolator());
        progressbar.setAnimation(ras);
        rlClicked = findViewById(R.id.teneffectlayout);
        bitmapTwo.setImageBitmap(bitmapOne);
        bitmapTwo.setVisibility(View.INVISIBLE);
        imgV1 = (ImageView) findViewById(R.id.blureffectbtndone);
        imgV2 = (ImageView) findViewById(R.id.embosseffectbtndone);
        imgV4 = (ImageView) findViewById(R.id.invertffectbtndone);
        imgV3 = (ImageView) findViewById(R.id.greyffectbtndone);
        imgV5 = (ImageView) findViewById(R.id.engraveeffectbtndone);
        imgV6 = (ImageView) findViewById(R.id.snoweffectbtndone);
        imgV7 = (ImageView) findViewById(R.id.fleaeffectbtndone);
        imgV8 = (ImageView) findViewById(R.id.neoneffectbtndone);
        imgV9 = (ImageView) findViewById(R.id.oileffectbtndone);
        imgV10 = (ImageView) findViewById(R.id.sketcheffectbtndone);
        imgV11 = (ImageView) findViewById(R.id.tinteffectbtndone);
        selectedeffectdone();
        imgV1.setVisibility(View.VISIBLE);

        colorButton = (ImageButton) findViewById(R.id.coloreffectbtn);
        imgB1 = (ImageButton) findViewById(R.id.addisplaybutton2);
        txtxmm = (RelativeLayout) findViewById(R.id.admobNativeAdsShow);
        txtxmm.setVisibility(View.INVISIBLE);
        imgB2 = (ImageButton) findViewById(R.id.close);
        imgB1.setOnClickListener(new loadOnes());
        imgB2.setOnClickListener(new loadTwos());
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.shake_animation);
        imgB1.startAnimation(myAnim);
        mImageProcessor = new ImageProcessor();
        // The drawing view takes height before width here, which is the reverse of the usual
        // order.
        drawableone.setCanvasBitmap(bitmapOne, bitmapOne.getHeight(), bitmapOne.getWidth());
        // Blur is the initial effect. Its result is built on the UI thread because it is shown at
        // once, while the other effects are computed later in the background.
        bitClciked=NativeStackBlur.process(bitmapOne, 20);
        drawableone.firstsetupdrawing(bitClciked);
        // Starts the background effect rendering after 250 ms, after the first frame is laid out.
        new Handler().postDelayed(new loadThree(), 250);
        colorButton.setOnClickListener(new loadFour());
        txtV.setOnClickListener(new loadSixed());
        loadeffectimage();
    }

    class loadSixed implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showdialogbox();
        }
    }

    class loadThree implements Runnable {
        @Override
        public void run() {
            callasynctask();
        }
    }


    class loadFour implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Tints the button as active while the picker is open. Both OK and cancel reset the
            // tint to white.
            colorButton.setColorFilter(Color.parseColor("#00BCDA"), PorterDuff.Mode.MULTIPLY);
            chageerasecolor();
            ColorPickerDialogBuilder
                    .with(activityContext)
                    .setTitle("Choose color")
                    .initialColor(Color.BLUE)
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setOnColorSelectedListener(new loadSexed())
                    .setPositiveButton("ok", new loadFixedSexed())
                    .setNegativeButton("cancel", new loadFixed())
                    .build()
                    .show();
        }

        class loadSexed implements OnColorSelectedListener {
            @Override
            public void onColorSelected(int selectedColor) {
            }
        }

        class loadFixedSexed implements ColorPickerClickListener {
            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                // Stores the picked color before re-rendering, because imageshadersetter(2) reads
                // selectedColor to shade the current effect.
                VflyMagicEffectActivity.this.selectedColor = selectedColor;
                imageshadersetter(2);
                colorButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            }
        }

        class loadFixed implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                colorButton.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            }
        }
    }

    class loadTwos implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            txtxmm.setVisibility(View.INVISIBLE);
        }
    }

    class loadOnes implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!isOnline()) {
                Toast.makeText(VflyMagicEffectActivity.this, "No internet connection", Toast.LENGTH_LONG).show();
            } else {
                // The ad panel only toggles when intC is 1. With any other value it is forced
                // hidden.
                if (intC != 1) {
                    txtxmm.setVisibility(View.INVISIBLE);
                } else {
                    if (txtxmm.getVisibility() == View.INVISIBLE) {
                        txtxmm.setVisibility(View.VISIBLE);
                    } else {
                        txtxmm.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * YES saves a screenshot to the shared holder and then finishes. NO finishes without saving.
     */
    public void showdialogbox_new() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Set the Alert Dialog Message
        builder.setTitle("VFly-Magic");
        builder.setMessage("Save edited image and try more effects ?").setPositiveButton("YES", new clicl_load()).setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        builder.show();
    }

    class clicl_load implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The screenshot is stored in the shared holder before finishing, so the next screen
            // can pick up the edited image.
            MyBitmapClass.userselectedbit = getScreenShot1();
            proDialog = ProgressDialog.show(VflyMagicEffectActivity.this, "Please Wait", "Image is saving");
            new Handler().postDelayed(new click_load_artik_dov(), 100);
        }

        /**
         * The 100 ms delay gives the progress dialog a chance to show before the activity
         * finishes.
         */
        class click_load_artik_dov implements Runnable {
            @Override
            public void run() {
                finish();
                proDialog.dismiss();
            }
        }
    }

    class click_load_ss implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            showdialogbox_new();
        }
    }

    class click_load_ss_s_s implements DialogInterface.OnClickListener {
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
        folderPath = Environment.getExternalStorageDirectory().toString() + "/PhotoMagicEffect/";
        myDirectory = new File(Environment.getExternalStorageDirectory(), "PhotoMagicEffect/");
        if (!myDirectory.exists()) {
            myDirectory.mkdirs();
        } else {
            Log.d("error", "dir. already exists");
        }
        Long longSystem = System.currentTimeMillis() / 1000;
        String stp = longSystem.toString();
        String file_name = folderPath + "IMG_" + stp + ".png";
        File new_file = new File(file_name);
        try (FileOutputStream out = new FileOutputStream(new_file)) {
            Utility.file_share = new_file;
            boolean saved = image_editing_bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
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
     * Quantizes every pixel by channel and keeps alpha unchanged. The result is a new bitmap with
     * the source's config, and the source is not changed. It reads and writes one pixel at a time,
     * so the cost grows with width times height.
     */
    public Bitmap applyDecreaseColorDepthEffect(Bitmap bitmapOne, int bitOffset) {
        int A, R, G, B;
        int photoWidth = bitmapOne.getWidth();
        int photoHeight = bitmapOne.getHeight();
        Bitmap bitmapTwo = Bitmap.createBitmap(photoWidth, photoHeight, bitmapOne.getConfig());
        for (int x = 0; x < photoWidth; ++x) {
            for (int y = 0; y < photoHeight; ++y) {
                int pixel = bitmapOne.getPixel(x, y);
                A = Color.alpha(pixel);
                R = Color.red(pixel);
                G = Color.green(pixel);
                B = Color.blue(pixel);
                // round-off colorOne to nearest multiple of bitOffset
                R += (bitOffset / 2);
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
                bitmapTwo.setPixel(x, y, Color.argb(A, R, G, B));
            }
        }
        return bitmapTwo;
    }

    /**
     * ORs random RGB bits into each pixel, so a channel can only get brighter or stay the same,
     * never darker. Alpha bits also get ORed with Color.rgb's 0xFF alpha, so the output is always
     * opaque. nextInt(255) yields 0..254, so the random part alone never sets a channel to 255.
     */
    public Bitmap applyFleaEffect(Bitmap bitmapOne) {
        int R, G, B;
        Random rand = new Random();
        int PhotoWidth = bitmapOne.getWidth();
        int PhotoHeight = bitmapOne.getHeight();
        int[] color_pixel = new int[PhotoWidth * PhotoHeight];
        bitmapOne.getPixels(color_pixel, 0, PhotoWidth, 0, 0, PhotoWidth, PhotoHeight);
        for (int k = 0; k < PhotoHeight; k++) {
            for (int h = 0; h < PhotoWidth; h++) {
                R = rand.nextInt(255);
                G = rand.nextInt(255);
                B = rand.nextInt(255);
                color_pixel[(k * PhotoWidth) + h] |= Color.rgb(R, G, B);
            }
        }
        Bitmap bitmapTwo = Bitmap.createBitmap(PhotoWidth, PhotoHeight, bitmapOne.getConfig());
        bitmapTwo.setPixels(color_pixel, 0, PhotoWidth, 0, 0, PhotoWidth, PhotoHeight);
        return bitmapTwo;
    }

    /**
     * Whitens a pixel only when all three channels exceed one random threshold in 0..254 drawn for
     * that pixel. Bright pixels turn white more often than dark ones, and pure black never does.
     * The output is RGB_565, so alpha is dropped and color depth is lower than the input's.
     */
    public Bitmap applySnowEffect(Bitmap bitmapOne) {
        int R, G, B;
        Random rand = new Random();
        int PhotoWidth = bitmapOne.getWidth();
        int PhotoHeight = bitmapOne.getHeight();
        int[] color_pixel = new int[PhotoWidth * PhotoHeight];
        bitmapOne.getPixels(color_pixel, 0, PhotoWidth, 0, 0, PhotoWidth, PhotoHeight);
        for (int k = 0; k < PhotoHeight; k++) {
            for (int h = 0; h < PhotoWidth; h++) {
                R = Color.red(color_pixel[(k * PhotoWidth) + h]);
                G = Color.green(color_pixel[(k * PhotoWidth) + h]);
                B = Color.blue(color_pixel[(k * PhotoWidth) + h]);
                int rand_val = rand.nextInt(255);
                // A channel of 0 can never pass this test, and a channel of 255 always passes it.
                if (R > rand_val && G > rand_val && B > rand_val) {
                    color_pixel[(k * PhotoWidth) + h] = Color.rgb(255,
                            255, 255);
                }
            }
        }
        Bitmap bitmapTwo = Bitmap.createBitmap(PhotoWidth,
                PhotoHeight, Bitmap.Config.RGB_565);
        bitmapTwo.setPixels(color_pixel, 0, PhotoWidth, 0, 0, PhotoWidth,
                PhotoHeight);
        return bitmapTwo;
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
     * Renders the main layout into a fresh ARGB_8888 bitmap. The drawing cache copy is used only
     * for its size.
     */
    public Bitmap getScreenShot1() {
        View view = findViewById(R.id.mainlayoutparent);
        view.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        Bitmap tmpBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(tmpBitmap);
        view.draw(c);
        return tmpBitmap;
    }

    public void callasynctask() {
        rlView.setVisibility(View.VISIBLE);
        new VflyMagicEffectActivity.AsyncTaskRunneremboss(VflyMagicEffectActivity.this).execute();
    }

    /**
     * Fills the effect fields from bitmapOne on a worker thread. Until onPostExecute hides the
     * progress layout, those fields can still be null, and selecting those effects then passes
     * null to the drawing view.
     */
    public class AsyncTaskRunneremboss extends AsyncTask<Void, Void, Void> {

        final VflyMagicEffectActivity aycs;

        public AsyncTaskRunneremboss(VflyMagicEffectActivity aycss) {
            aycs = aycss;
        }

        @Override
        protected void onPreExecute() {

        }

        /**
         * The order of these steps only affects the progress output. Each filter reads bitmapOne
         * and writes its own field.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            bitClekedThree = aycs.applySnowEffect(bitmapOne);
            System.out.println("Task Finished snowbit");
            bitOne = aycs.applyFleaEffect(bitmapOne);
            System.out.println("Task Finished flea");
            bitCleked = aycs.mImageProcessor.applyEmbossEffect(bitmapOne);
            System.out.println("Task Finished embossbit");
            bitClekeds = aycs.mImageProcessor.applyInvertEffect(bitmapOne);
            System.out.println("Task Finished invertbit");
            bitClekedOne = ImageFilter.applyFilter(bitmapOne, ImageFilter.Filter.GRAY);
            System.out.println("Task Finished greaybit");
            bitClekedTwo = ImageFilter.applyFilter(bitmapOne, ImageFilter.Filter.BLOCK);
            System.out.println("Task Finished engravebit");
            bitTwo=ImageFilter.applyFilter(bitmapOne, ImageFilter.Filter.NEON,66,244,185);
            System.out.println("Task Finished neonbit");
            bitThree=ImageFilter.applyFilter(bitmapOne, ImageFilter.Filter.OIL,4);
            System.out.println("Task Finished oileffectbit");
            bitFour=ImageFilter.applyFilter(bitmapOne, ImageFilter.Filter.SKETCH);
            System.out.println("Task Finished sketchbit");
            bitFix = aycs.mImageProcessor.applyShadingFilter(bitmapOne, Color.parseColor("#86ff21"));
            System.out.println("Task Finished tint");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            aycs.rlView.setVisibility(View.GONE);
            System.out.println("#### Conversion of Bitmap Completed");
        }
    }

    /**
     * Scales to fit inside reqWidth x reqHeight and keeps the aspect ratio by using the smaller of
     * the two ratios. For 1000x2000 into 990x1600 the ratios are 0.99 and 0.8, so the result is
     * 800x1600. Only an exact size match skips the ratio math and goes straight to
     * createScaledBitmap.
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
            // The truncating cast can give 0 for a very thin image, and createScaledBitmap rejects
            // a width or height of 0.
            reqHeight = (int) (resizeCalculation * photoHeight);
            reqWidth = (int) (resizeCalculation * photoWidth);
        }
        return Bitmap.createScaledBitmap(bitmappp, reqWidth, reqHeight, true);
    }

    public void effecttenvaluedefault() {
        imageshadersetter(1);
    }

    /**
     * Maps intOnew, the currently selected effect id from changeEffect, to its precomputed bitmap.
     * Ids 1..11 match the effect buttons, and any other value does nothing. The numbering has to
     * stay in step with the case labels in changeEffect.
     */
    public void imageshadersetter(int value) {
        if (intOnew == 1) {
            imageeffectsetter(bitClciked, value);
        } else if (intOnew == 2) {
            imageeffectsetter(bitCleked, value);
        } else if (intOnew == 3) {
            imageeffectsetter(bitClekeds, value);
        } else if(intOnew == 4){
            imageeffectsetter(bitClekedOne, value);
        }else if(intOnew == 5){
            imageeffectsetter(bitClekedTwo, value);
        }else if(intOnew == 6){
            imageeffectsetter(bitClekedThree, value);
        }else if(intOnew == 7){
            imageeffectsetter(bitOne, value);
        }else if(intOnew == 8){
            imageeffectsetter(bitTwo, value);
        }else if(intOnew == 9){
            imageeffectsetter(bitThree, value);
        }else if(intOnew == 10){
            imageeffectsetter(bitFour, value);
        }else if(intOnew ==11){
            imageeffectsetter(bitFix, value);
        }
    }

    public void effectshareImage(View v) {
        final ImageButton imgbt = (ImageButton) findViewById(R.id.doneembossbutton);
        final TextView txtV = (TextView) findViewById(R.id.doneembossbuttontext);
        imgbt.setColorFilter(Color.parseColor("#00BCDA"), PorterDuff.Mode.MULTIPLY);
        txtV.setTextColor(Color.parseColor("#00BCDA"));
        final Dialog dimalogy = new Dialog(this);
        dimalogy.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dimalogy.setContentView(R.layout.save_image_layout);
        dimalogy.setCancelable(false);
        dimalogy.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dimalogy.setCanceledOnTouchOutside(false);
        dimalogy.show();
        Handler hnadk = new Handler();
        // Waits 500 ms so the saving dialog is drawn before the screenshot and file write block
        // the UI thread.
        hnadk.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (FinalsaveBitmap(getScreenShot1())) {
                    Intent intent = new Intent(getApplicationContext(), VflyMagicShareActivity.class);
                    fragment = intent;
                    mdialog = new Dialog(VflyMagicEffectActivity.this);
                    mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    mdialog.setContentView(R.layout.dialog_layout);
                    mdialog.setCancelable(false);
                    mdialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                            android.graphics.Color.TRANSPARENT));
                    mdialog.setCanceledOnTouchOutside(false);
                    mdialog.show();
                    // The ad is requested 300 ms before the share screen is launched. The intent
                    // uses request code 100.
                    new Handler().postDelayed(() -> {
                        // Any AdsCheck value other than "Google" goes to the other interstitial
                        // path. AdsCheck must not be null.
                        if (Utility.AdsCheck.equals("Google")) {
                            Utility.setAdMobFull(getApplicationContext());
                        } else {
                            Utility.fbfull(getApplicationContext());
                        }
                        mdialog.dismiss();
                        startActivityForResult(intent, 100);
                    }, 300);
                }
                dimalogy.dismiss();
                imgbt.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                txtV.setTextColor(Color.WHITE);
            }
        }, 500);

    }

    /**
     * Hides every selection marker, so the caller can then show exactly one.
     */
    public void selectedeffectdone(){
        imgV1.setVisibility(View.INVISIBLE);
        imgV2.setVisibility(View.INVISIBLE);
        imgV4.setVisibility(View.INVISIBLE);
        imgV3.setVisibility(View.INVISIBLE);
        imgV5.setVisibility(View.INVISIBLE);
        imgV6.setVisibility(View.INVISIBLE);
        imgV7.setVisibility(View.INVISIBLE);
        imgV8.setVisibility(View.INVISIBLE);
        imgV9.setVisibility(View.INVISIBLE);
        imgV10.setVisibility(View.INVISIBLE);
        imgV11.setVisibility(View.INVISIBLE);
    }

    public void effecterraseimage(View v){
        final ImageButton imgb = (ImageButton) findViewById(R.id.erraseembossbutton);
        final TextView txtV = (TextView) findViewById(R.id.erraseembossbuttontext);
        imgb.setColorFilter(Color.parseColor("#00BCDA"), PorterDuff.Mode.MULTIPLY);
        txtV.setTextColor(Color.parseColor("#00BCDA"));
        // The reflection result is kept in bitFixx and replaces the current effect in the drawing
        // view.
        bitFixx=mImageProcessor.applyReflection(bitmapOne);
        drawableone.firstsetupdrawing(bitFixx);
    }

    public void chageerasecolor(){
        final TextView txtV = (TextView) findViewById(R.id.erraseembossbuttontext);
        final ImageButton imgb = (ImageButton) findViewById(R.id.erraseembossbutton);
        imgb.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        txtV.setTextColor(Color.WHITE);
    }

    /**
     * Value 1 shows the effect bitmap as it is. Value 2 shades it with selectedColor. With any
     * other value, bitSex keeps its previous bitmap, and that bitmap is drawn again.
     */
    public void imageeffectsetter(Bitmap bitmapss, int value) {
        if (value == 1) {
            bitSex = bitmapss;
        } else if (value == 2) {
            bitSex = mImageProcessor.applyShadingFilter(bitmapss, selectedColor);
        }
        drawableone.firstsetupdrawing(bitSex);
    }

    /**
     * countAds cycles 1, 2, 0 on each effect tap.
     */
    public void changeEffect(View v) {
        switch (++countAds) {
            case 3:
                countAds = 0;
                break;
        }
        chageerasecolor();
        switch (v.getId()) {
            // Every case sets intOnew before any later shading call reads it.
            case R.id.inverteffectbtn:
                intOnew = 3;
                selectedeffectdone();
                imgV4.setVisibility(View.VISIBLE);
                effecttenvaluedefault();
                drawableone.firstsetupdrawing(bitClekeds);
                if (rlClicked.getVisibility() != View.VISIBLE)
                    rlClicked.setVisibility(View.VISIBLE);
                break;
            // Invert sets intOnew before calling effecttenvaluedefault(). Blur shows the default
            // first, still under the previous intOnew, then draws its own freshly computed blur.
            // The later firstsetupdrawing call is the one that stays on screen.
            case R.id.blureffectbtn:
                intOnew = 1;
                selectedeffectdone();
                imgV1.setVisibility(View.VISIBLE);
                if (rlClicked.getVisibility() == View.VISIBLE)
                    rlClicked.setVisibility(View.INVISIBLE);
                effecttenvaluedefault();
                // The blur is recomputed on every tap, so taking bitmapOne again discards any
                // shaded variant.
                bitClciked=NativeStackBlur.process(bitmapOne, 20);
                drawableone.firstsetupdrawing(bitClciked);
                break;
            // These cases call effecttenvaluedefault() before updating intOnew, so it first draws
            // the previously selected effect. The firstsetupdrawing call further down replaces it.
            case R.id.embosseffectbtn:
                effecttenvaluedefault();
                intOnew = 2;
                selectedeffectdone();
                imgV2.setVisibility(View.VISIBLE);
                drawableone.firstsetupdrawing(bitCleked);
                if (rlClicked.getVisibility() != View.VISIBLE)
                    rlClicked.setVisibility(View.VISIBLE);
                break;
            case R.id.greyeffectbtn:
                effecttenvaluedefault();
                intOnew = 4;
                selectedeffectdone();
                imgV3.setVisibility(View.VISIBLE);
                drawableone.firstsetupdrawing(bitClekedOne);
                if (rlClicked.getVisibility() != View.VISIBLE)
                    rlClicked.setVisibility(View.VISIBLE);
                break;

            case R.id.neoneffectbtn:
                effecttenvaluedefault();
                intOnew = 8;
                selectedeffectdone();
                imgV8.setVisibility(View.VISIBLE);
                drawableone.firstsetupdrawing(bitTwo);
                if (rlClicked.getVisibility() != View.VISIBLE)
                    rlClicked.setVisibility(View.VISIBLE);
                break;
            case R.id.oileffectbtn:
                effecttenvaluedefault();
                intOnew = 9;
                selectedeffectdone();
                imgV9.setVisibility(View.VISIBLE);
                drawableone.firstsetupdrawing(bitThree);
                if (rlClicked.getVisibility() != View.VISIBLE)
                    rlClicked.setVisibility(View.VISIBLE);
                break;
            case R.id.sketcheffectbtn:
                effecttenvaluedefault();
                intOnew = 10;
                selectedeffectdone();
                imgV10.setVisibility(View.VISIBLE);
                drawableone.firstsetupdrawing(bitFour);
                if (rlClicked.getVisibility() != View.VISIBLE)
                    rlClicked.setVisibility(View.VISIBLE);
                break;
            case R.id.tinteffectbtn:
                effecttenvaluedefault();
                intOnew = 11;
                selectedeffectdone();
                imgV11.setVisibility(View.VISIBLE);
                drawableone.firstsetupdrawing(bitFix);
                if (rlClicked.getVisibility() != View.VISIBLE)
                    rlClicked.setVisibility(View.VISIBLE);
                break;
            case R.id.engraveeffectbtn:
                effecttenvaluedefault();
                intOnew = 5;
                selectedeffectdone();
                imgV5.setVisibility(View.VISIBLE);
                drawableone.firstsetupdrawing(bitClekedTwo);
                if (rlClicked.getVisibility() != View.VISIBLE)
                    rlClicked.setVisibility(View.VISIBLE);
                break;
            case R.id.snoweffectbtn:
                effecttenvaluedefault();
                intOnew = 6;
                selectedeffectdone();
                imgV6.setVisibility(View.VISIBLE);
                drawableone.firstsetupdrawing(bitClekedThree);
                if (rlClicked.getVisibility() != View.VISIBLE)
                    rlClicked.setVisibility(View.VISIBLE);
                break;
            case R.id.fleaeffectbtn:
                effecttenvaluedefault();
                intOnew = 7;
                selectedeffectdone();
                imgV7.setVisibility(View.VISIBLE);
                drawableone.firstsetupdrawing(bitOne);
                if (rlClicked.getVisibility() != View.VISIBLE)
                    rlClicked.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * YES leads to the save prompt instead of exiting directly. NO does nothing.
     */
    public void showdialogbox() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Set the Alert Dialog Message
        builder.setTitle("VFly-Magic");
        builder.setMessage("Do you want to exit ?")
                .setPositiveButton("YES", new click_load_ss())
                .setNegativeButton("NO", new click_load_ss_s_s());

        builder.show();
    }



    /**
     * The intCll order must match the buttons here: index 0 is blur through index 10, which is
     * tint.
     */
    public void loadeffectimage() {
        ((ImageView) findViewById(R.id.blureffectbtn)).setImageResource(intCll[0]);
        ((ImageView) findViewById(R.id.embosseffectbtn)).setImageResource(intCll[1]);
        ((ImageView) findViewById(R.id.inverteffectbtn)).setImageResource(intCll[2]);
        ((ImageView) findViewById(R.id.greyeffectbtn)).setImageResource(intCll[3]);
        ((ImageView) findViewById(R.id.engraveeffectbtn)).setImageResource(intCll[4]);
        ((ImageView) findViewById(R.id.snoweffectbtn)).setImageResource(intCll[5]);
        ((ImageView) findViewById(R.id.fleaeffectbtn)).setImageResource(intCll[6]);
        ((ImageView) findViewById(R.id.neoneffectbtn)).setImageResource(intCll[7]);
        ((ImageView) findViewById(R.id.oileffectbtn)).setImageResource(intCll[8]);
        ((ImageView) findViewById(R.id.sketcheffectbtn)).setImageResource(intCll[9]);
        ((ImageView) findViewById(R.id.tinteffectbtn)).setImageResource(intCll[10]);
    }


}
