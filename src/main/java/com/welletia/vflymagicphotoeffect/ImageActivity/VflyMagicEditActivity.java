package com.welletia.vflymagicphotoeffect.ImageActivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.welletia.vflymagicphotoeffect.R;
import com.welletia.vflymagicphotoeffect.model.MyBitmapClass;
import com.welletia.vflymagicphotoeffect.utils.Utility;
import com.welletia.vflymagicphotoeffect.widget.DrawView;
import com.welletia.vflymagicphotoeffect.widget.Linedraw;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VflyMagicEditActivity extends AppCompatActivity {
    public static int intClicked = 7;
    /**
     * -1 is the ARGB int 0xFFFFFFFF, opaque white. It is the color the picker opens with until the
     * user confirms another one.
     */
    public static int intClickeds = -1;
    /**
     * This is set by the color switch and cleared when a color is chosen in the picker. It is
     * static, so the value survives across instances of this activity.
     */
    public static Boolean booled = true;
    static ImageView intCleds;
    /**
     * This starts at 3 to match loadimageforlinedone, which shows only the third line marker at
     * startup.
     */
    public static int intCled=3;
    ImageView randomDone8,randomDone9,circleDone1,circleDone2,circleDone3,circleDone4,circleDone5,circleDone6,starDone1,
            starDone2,starDone3,starDone4, lineDone1,lineDone2,lineDone3,lineDone4,lineDone5,lineDone6,lineDone7,
    natureDone8,natureDone9,natureDone10,natureDone11,natureDone12,natureDone13,natureDone14,natureDone15,natureDone16,natureDone17,natureDone18,
    natureDone19,heartDone1,heartDone2,heartDone3,heartDone4,heartDone5,heartDone6,heartDone7,randomDone1, randomDone2,
    randomDone3,randomDone4,randomDone5,randomDone6,randomDone7;

    int widthOffset;
    int heightOffset;
    RelativeLayout admobNativeLayout;
    Context mcontext= this;
    ProgressDialog progreess_dialog;
    Linedraw lineOne;
    RelativeLayout realtibOne;
    Bitmap editedBitmap =null;
    int adState=0;
    Intent fragment;
    SwitchCompat swipth;
    ImageButton img_1;
    ImageButton img_2;
    String strPath;
    ImageView natureDone1,natureDone2,natureDone3,natureDone4,natureDone5,natureDone6,natureDone7;
    String folderPath;
    DrawView drawone;
    RelativeLayout relative1,relative2,relative3,relative4,relative5,relative9,relative8,relative7;
    TextView drawTwo;
    int[] arrayOne=new int[]{R.drawable.nature_icon_1,R.drawable.nature_icon_2,R.drawable.nature_icon_3,R.drawable.nature_icon_4,
            R.drawable.nature_icon_5,R.drawable.nature_icon_6,R.drawable.nature_icon_7,R.drawable.nature_icon_8,
            R.drawable.nature_icon_9,R.drawable.nature_icon_10,R.drawable.nature_icon_11,R.drawable.nature_icon_12,
            R.drawable.nature_icon_13,R.drawable.nature_icon_14,R.drawable.nature_icon_15,R.drawable.nature_icon_17,
            R.drawable.nature_icon_18,R.drawable.nature_icon_19,R.drawable.nature_icon_20};

    int [] arrayTwo=new int[]{R.drawable.heart_icon_1,R.drawable.heart_icon_2,R.drawable.heart_icon_3,R.drawable.heart_icon_4,
            R.drawable.heart_icon_5,R.drawable.heart_icon_6,R.drawable.heart_icon_7};

    int [] arrayThree=new int[]{R.drawable.circle_icon_1,R.drawable.circle_icon_2,R.drawable.circle_icon_3,R.drawable.circle_icon_4,
            R.drawable.circle_icon_5,R.drawable.circle_icon_6};
    int [] arrayFour=new int[]{R.drawable.random_icon_1,R.drawable.random_icon_2,R.drawable.random_icon_3,R.drawable.random_icon_4,
            R.drawable.random_icon_5,R.drawable.random_icon_6,R.drawable.random_icon_7,R.drawable.random_icon_8,
            R.drawable.random_icon_9};

    int [] arrayFixe=new int[]{R.drawable.star_icon_1,R.drawable.star_icon_2,R.drawable.star_icon_3,R.drawable.star_icon_4};


    int[] arrayFixxx=new int[]{R.drawable.brush1,R.drawable.brush2,R.drawable.brush3,R.drawable.brush4,R.drawable.brush5,
            R.drawable.brush6,R.drawable.brushn7};

    SeekBar brushSizeSeekBar;
    File myDirectory;

    Dialog mdialog;
    ImageButton closeButton;
    ImageButton addButton;
    int countAds=0;
    /**
     * Every exception from clearing the cache directory is swallowed, so a partial delete is
     * silent to the caller.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) { }
    }

    /**
     * This deletes a file, or a directory tree depth-first. It stops and returns false at the
     * first child that cannot be deleted, and children already removed stay removed. It also
     * returns false for null or for a path that is neither a file nor a directory.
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
            // A directory can only be deleted once it is empty, which is why every child is
            // removed first.
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
    /**
     * This writes the bitmap as a PNG into PhotoMagicEffect on external storage. The file name
     * uses the time in whole seconds, so two saves in the same second write to the same file, and
     * the later one replaces the earlier. Returns false, after a toast, when the file can't be
     * opened or written in full; the stream is closed either way.
     */
    public boolean FinalsaveBitmap(android.graphics.Bitmap image_editing_bitmap) {
        folderPath=Environment.getExternalStorageDirectory().toString()+"/PhotoMagicEffect/";
        myDirectory = new File(Environment.getExternalStorageDirectory(), "PhotoMagicEffect/");
        if(!myDirectory .exists()) {
            myDirectory .mkdirs();
        }
        else
        {
            Log.d("error", "dir. already exists");
        }

        Long tsLong = System.currentTimeMillis()/1000;
        String ts = tsLong.toString();

        String fileName = folderPath+"IMG_"+ts+".png";
        File file = new File(fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The shared file is recorded once the stream is open.
            Utility.file_share=file;

            // PNG is lossless, so the quality value of 100 is ignored by the encoder.
            boolean saved = image_editing_bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            // The bitmap passed in is kept globally in Utility after saving.
            Utility.image_editing_bitmap=image_editing_bitmap;
            out.flush();
            out.close();
            // The toast is shown only if compress wrote the whole image and flush and close
            // finish without an exception.
            if (saved) {
                Toast.makeText(VflyMagicEditActivity.this, "Successfully Saved Image..", Toast.LENGTH_SHORT).show();
                return true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Toast.makeText(VflyMagicEditActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
        return false;

    }
    public void chageerasecolor()
    {
        TextView txt=(TextView)findViewById(R.id.errasebuttontext);
        ImageButton img=(ImageButton)findViewById(R.id.errasebutton);
        img.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
        txt.setTextColor(Color.WHITE);
    }
    /**
     * This handles the seven line-brush buttons. The id passed to intCled matches the button
     * number, and the eraser is switched off, so picking a brush always returns to drawing.
     */
    public void changebrush(View view) {
        // countAds cycles through 0, 1, 2 here and in hearts, nature and random. In circle it only
        // increases, and star does not change it.
        countAds=countAds+1;
        if (countAds == 3) {
            countAds = 0;
        }
        // This resets the erase button to white, so it shows as not selected once a brush or
        // effect is picked.
        chageerasecolor();
        // Each case hides all markers of its group first and then shows the tapped one, so exactly
        // one marker stays visible.
        switch (view.getId())
        {
            case R.id.line1btn:
                selectedlinelayout();
                lineDone1.setVisibility(View.VISIBLE);
                intCled=1;
                Linedraw.disableEraser();
                break;
            case R.id.line2btn:
                selectedlinelayout();
                lineDone2.setVisibility(View.VISIBLE);
                intCled=2;
                Linedraw.disableEraser();
                break;
            case R.id.line3btn:
                selectedlinelayout();
                lineDone3.setVisibility(View.VISIBLE);
                intCled=3;
                Linedraw.disableEraser();
                break;
            case R.id.line4btn:
                selectedlinelayout();
                lineDone4.setVisibility(View.VISIBLE);
                intCled=4;
                Linedraw.disableEraser();
                break;
            case R.id.line5btn:
                selectedlinelayout();
                lineDone5.setVisibility(View.VISIBLE);
                intCled=5;
                Linedraw.disableEraser();
                break;
            case R.id.line6btn:
                selectedlinelayout();
                lineDone6.setVisibility(View.VISIBLE);
                intCled=6;
                Linedraw.disableEraser();
                break;
            case R.id.line7btn:
                selectedlinelayout();
                lineDone7.setVisibility(View.VISIBLE);
                intCled=7;
                Linedraw.disableEraser();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        showdialogbox();
    }



    /**
     * Each button passes its own effect value to DrawView.buttonchanger. The marker shown has the
     * same index as the button.
     */
    public void circle(View view) {
        countAds=countAds+1;
        chageerasecolor();
        switch (view.getId())
        {
            case R.id.circle1btn:
                DrawView.buttonchanger(17);
                selectedcirclelayout();
                circleDone1.setVisibility(View.VISIBLE);
                break;
            case R.id.circle2btn:
                DrawView.buttonchanger(2);
                selectedcirclelayout();
                circleDone2.setVisibility(View.VISIBLE);

                break;
            case R.id.circle3btn:
                DrawView.buttonchanger(14);
                selectedcirclelayout();
                circleDone3.setVisibility(View.VISIBLE);

                break;
            case R.id.circle4btn:
                DrawView.buttonchanger(35);
                selectedcirclelayout();
                circleDone4.setVisibility(View.VISIBLE);

                break;
            case R.id.circle5btn:
                DrawView.buttonchanger(34);
                selectedcirclelayout();
                circleDone5.setVisibility(View.VISIBLE);

                break;
            case R.id.circle6btn:
                DrawView.buttonchanger(49);
                selectedcirclelayout();
                circleDone6.setVisibility(View.VISIBLE);

                break;
        }

    }
    /**
     * This highlights the erase button. For the sticker modes it passes 666 to
     * DrawView.buttonchanger, and for line mode it enables the line eraser. Any other mode changes
     * only the highlight.
     */
    public void erraseimage(View view)
    {
        TextView txt=(TextView)findViewById(R.id.errasebuttontext);
        ImageButton img=(ImageButton)findViewById(R.id.errasebutton);
        img.setColorFilter(Color.parseColor("#00BCDA"), android.graphics.PorterDuff.Mode.MULTIPLY);
        txt.setTextColor(Color.parseColor("#00BCDA"));
        if(strPath.equals("nature")||strPath.equals("hearts")||strPath.equals("circle")||strPath.equals("randoms")||strPath.equals("stars"))
        {
            DrawView.buttonchanger(666);
        }
        else if(strPath.equals("line"))
        {
            Linedraw.enableEraser();
        }
    }
    /**
     * This captures the main view as a bitmap. The drawing-cache copy is used only to learn the
     * view's size. The view is then drawn again into a fresh ARGB_8888 bitmap, so the result does
     * not depend on the cache after the cache is turned off.
     */
    public Bitmap getScreenShot1()
    {
        View v = findViewById(R.id.mainview);
        // The drawing cache must be on for getDrawingCache to return the view's pixels. It is
        // switched off right after the copy is made.
        v.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        Bitmap bitmap_new = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap_new);
        v.draw(canvas);
        return bitmap_new;
    }

    public void hearts(View view) {
        countAds=countAds+1;
        if (countAds == 3) {
            countAds = 0;
        }
        chageerasecolor();
        switch (view.getId())
        {
            case R.id.heart1btn:
                DrawView.buttonchanger(8);
                selectedheartlayout();
                heartDone1.setVisibility(View.VISIBLE);
                break;
            case R.id.heart2btn:
                DrawView.buttonchanger(6);
                selectedheartlayout();
                heartDone2.setVisibility(View.VISIBLE);

                break;
            case R.id.heart3btn:
                DrawView.buttonchanger(4);
                selectedheartlayout();
                heartDone3.setVisibility(View.VISIBLE);

                break;
            case R.id.heart4btn:
                DrawView.buttonchanger(7);
                selectedheartlayout();
                heartDone4.setVisibility(View.VISIBLE);

                break;
            case R.id.heart5btn:
                DrawView.buttonchanger(26);
                selectedheartlayout();
                heartDone5.setVisibility(View.VISIBLE);

                break;
            case R.id.heart6btn:
                DrawView.buttonchanger(25);
                selectedheartlayout();
                heartDone6.setVisibility(View.VISIBLE);

                break;
            case R.id.heart7btn:
                DrawView.buttonchanger(5);
                selectedheartlayout();
                heartDone7.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * This asks the platform for the active network, which does not block the calling thread. If
     * the query fails, the method falls through and returns true.
     */
    public Boolean isOnline() {
        try {
            NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            boolean reachable = (network != null && network.isConnected());
            if (reachable){
                System.out.println("Internet access");
                return true;
            }
            else{
                System.out.println("No Internet access");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception occurred, so failures are treated as being online.
        return true;
    }

    /**
     * The first marker starts visible to match the default effect that onCreate passes to
     * DrawView.buttonchanger for this category.
     */
    public void loadimageforcircledone() {
        circleDone1 = findViewById(R.id.circle1btndone);
        circleDone1.setVisibility(View.VISIBLE);

        circleDone2 = findViewById(R.id.circle2btndone);
        circleDone2.setVisibility(View.INVISIBLE);

        circleDone3 = findViewById(R.id.circle3btndone);
        circleDone3.setVisibility(View.INVISIBLE);

        circleDone4 = findViewById(R.id.circle4btndone);
        circleDone4.setVisibility(View.INVISIBLE);

        circleDone5 = findViewById(R.id.circle5btndone);
        circleDone5.setVisibility(View.INVISIBLE);

        circleDone6 = findViewById(R.id.circle6btndone);
        circleDone6.setVisibility(View.INVISIBLE);
    }

    public void loadimageforheartdone() {
        heartDone1 = findViewById(R.id.heart1btndone);
        heartDone1.setVisibility(View.VISIBLE);

        heartDone2 = findViewById(R.id.heart2btndone);
        heartDone2.setVisibility(View.INVISIBLE);

        heartDone3 = findViewById(R.id.heart3btndone);
        heartDone3.setVisibility(View.INVISIBLE);

        heartDone4 = findViewById(R.id.heart4btndone);
        heartDone4.setVisibility(View.INVISIBLE);

        heartDone5 = findViewById(R.id.heart5btndone);
        heartDone5.setVisibility(View.INVISIBLE);

        heartDone6 = findViewById(R.id.heart6btndone);
        heartDone6.setVisibility(View.INVISIBLE);

        heartDone7 = findViewById(R.id.heart7btndone);
        heartDone7.setVisibility(View.INVISIBLE);
    }

    /**
     * Unlike the other groups, the third line marker starts visible, matching intCled's initial
     * value of 3.
     */
    public void loadimageforlinedone() {
        lineDone1 = findViewById(R.id.line1btndone);
        lineDone1.setVisibility(View.INVISIBLE);

        lineDone2 = findViewById(R.id.line2btndone);
        lineDone2.setVisibility(View.INVISIBLE);

        lineDone3 = findViewById(R.id.line3btndone);
        lineDone3.setVisibility(View.VISIBLE);

        lineDone4 = findViewById(R.id.line4btndone);
        lineDone4.setVisibility(View.INVISIBLE);

        lineDone5 = findViewById(R.id.line5btndone);
        lineDone5.setVisibility(View.INVISIBLE);

        lineDone6 = findViewById(R.id.line6btndone);
        lineDone6.setVisibility(View.INVISIBLE);

        lineDone7 = findViewById(R.id.line7btndone);
        lineDone7.setVisibility(View.INVISIBLE);
    }

    public void loadimagefornaturedone() {
        natureDone1 = findViewById(R.id.nature1btndone);
        natureDone1.setVisibility(View.VISIBLE);

        natureDone2 = findViewById(R.id.nature2btndone);
        natureDone2.setVisibility(View.INVISIBLE);

        natureDone3 = findViewById(R.id.nature3btndone);
        natureDone3.setVisibility(View.INVISIBLE);

        natureDone4 = findViewById(R.id.nature4btndone);
        natureDone4.setVisibility(View.INVISIBLE);

        natureDone5 = findViewById(R.id.nature5btndone);
        natureDone5.setVisibility(View.INVISIBLE);

        natureDone6 = findViewById(R.id.nature6btndone);
        natureDone6.setVisibility(View.INVISIBLE);

        natureDone7 = findViewById(R.id.nature7btndone);
        natureDone7.setVisibility(View.INVISIBLE);

        natureDone8 = findViewById(R.id.nature8btndone);
        natureDone8.setVisibility(View.INVISIBLE);

        natureDone9 = findViewById(R.id.nature9btndone);
        natureDone9.setVisibility(View.INVISIBLE);

        natureDone10 = findViewById(R.id.nature10btndone);
        natureDone10.setVisibility(View.INVISIBLE);

        natureDone11 = findViewById(R.id.nature11btndone);
        natureDone11.setVisibility(View.INVISIBLE);

        natureDone12 = findViewById(R.id.nature12btndone);
        natureDone12.setVisibility(View.INVISIBLE);

        natureDone13 = findViewById(R.id.nature13btndone);
        natureDone13.setVisibility(View.INVISIBLE);

        natureDone14 = findViewById(R.id.nature14btndone);
        natureDone14.setVisibility(View.INVISIBLE);

        natureDone15 = findViewById(R.id.nature15btndone);
        natureDone15.setVisibility(View.INVISIBLE);

        natureDone16 = findViewById(R.id.nature16btndone);
        natureDone16.setVisibility(View.INVISIBLE);

        natureDone17 = findViewById(R.id.nature17btndone);
        natureDone17.setVisibility(View.INVISIBLE);

        natureDone18 = findViewById(R.id.nature18btndone);
        natureDone18.setVisibility(View.INVISIBLE);

        natureDone19 = findViewById(R.id.nature19btndone);
        natureDone19.setVisibility(View.INVISIBLE);
    }

    public void loadimageforrandomdone() {
        randomDone1 = findViewById(R.id.random1btndone);
        randomDone1.setVisibility(View.VISIBLE);

        randomDone2 = findViewById(R.id.random2btndone);
        randomDone2.setVisibility(View.INVISIBLE);

        randomDone3 = findViewById(R.id.random3btndone);
        randomDone3.setVisibility(View.INVISIBLE);

        randomDone4 = findViewById(R.id.random4btndone);
        randomDone4.setVisibility(View.INVISIBLE);

        randomDone5 = findViewById(R.id.random5btndone);
        randomDone5.setVisibility(View.INVISIBLE);

        randomDone6 = findViewById(R.id.random6btndone);
        randomDone6.setVisibility(View.INVISIBLE);

        randomDone7 = findViewById(R.id.random7btndone);
        randomDone7.setVisibility(View.INVISIBLE);

        randomDone8 = findViewById(R.id.random8btndone);
        randomDone8.setVisibility(View.INVISIBLE);

        randomDone9 = findViewById(R.id.random9btndone);
        randomDone9.setVisibility(View.INVISIBLE);
    }

    public void loadimageforstardone() {
        starDone1 = findViewById(R.id.star1btndone);
        starDone1.setVisibility(View.VISIBLE);

        starDone2 = findViewById(R.id.star2btndone);
        starDone2.setVisibility(View.INVISIBLE);

        starDone3 = findViewById(R.id.star3btndone);
        starDone3.setVisibility(View.INVISIBLE);

        starDone4 = findViewById(R.id.star4btndone);
        starDone4.setVisibility(View.INVISIBLE);
    }
    public void nature(View view) {
        countAds=countAds+1;
        if (countAds == 3) {
            countAds = 0;
        }
        chageerasecolor();
        switch (view.getId()) {
            case R.id.nature1btn:
                DrawView.buttonchanger(20);
                selectednaturelayout();
                natureDone1.setVisibility(View.VISIBLE);
                break;
            case R.id.nature2btn:
                DrawView.buttonchanger(1);
                selectednaturelayout();
                natureDone2.setVisibility(View.VISIBLE);

                break;
            case R.id.nature3btn:
                DrawView.buttonchanger(30);
                selectednaturelayout();
                natureDone3.setVisibility(View.VISIBLE);

                break;
            case R.id.nature4btn:
                DrawView.buttonchanger(28);
                selectednaturelayout();
                natureDone4.setVisibility(View.VISIBLE);

                break;
            case R.id.nature5btn:
                DrawView.buttonchanger(27);
                selectednaturelayout();
                natureDone5.setVisibility(View.VISIBLE);

                break;
            case R.id.nature6btn:
                DrawView.buttonchanger(29);
                selectednaturelayout();
                natureDone6.setVisibility(View.VISIBLE);

                break;
            case R.id.nature7btn:
                DrawView.buttonchanger(39);
                selectednaturelayout();
                natureDone7.setVisibility(View.VISIBLE);

                break;
            case R.id.nature8btn:
                DrawView.buttonchanger(38);
                selectednaturelayout();
                natureDone8.setVisibility(View.VISIBLE);

                break;
            case R.id.nature9btn:
                DrawView.buttonchanger(3);
                selectednaturelayout();
                natureDone9.setVisibility(View.VISIBLE);

                break;
            case R.id.nature10btn:
                DrawView.buttonchanger(9);
                selectednaturelayout();
                natureDone10.setVisibility(View.VISIBLE);

                break;
            case R.id.nature11btn:
                DrawView.buttonchanger(21);
                selectednaturelayout();
                natureDone11.setVisibility(View.VISIBLE);

                break;
            case R.id.nature12btn:
                DrawView.buttonchanger(18);
                selectednaturelayout();
                natureDone12.setVisibility(View.VISIBLE);

                break;
            case R.id.nature13btn:
                DrawView.buttonchanger(24);
                selectednaturelayout();
                natureDone13.setVisibility(View.VISIBLE);

                break;
            case R.id.nature14btn:
                DrawView.buttonchanger(22);
                selectednaturelayout();
                natureDone14.setVisibility(View.VISIBLE);

                break;
            case R.id.nature15btn:
                DrawView.buttonchanger(37);
                selectednaturelayout();
                natureDone15.setVisibility(View.VISIBLE);

                break;
            case R.id.nature16btn:
                DrawView.buttonchanger(40);
                selectednaturelayout();
                natureDone16.setVisibility(View.VISIBLE);

                break;
            case R.id.nature17btn:
                DrawView.buttonchanger(41);
                selectednaturelayout();
                natureDone17.setVisibility(View.VISIBLE);

                break;
            case R.id.nature18btn:
                DrawView.buttonchanger(42);
                selectednaturelayout();
                natureDone18.setVisibility(View.VISIBLE);

                break;
            case R.id.nature19btn:
                DrawView.buttonchanger(43);
                selectednaturelayout();
                natureDone19.setVisibility(View.VISIBLE);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // Before API 16 the flag is set through setFlags. The addFlags call below applies it on
        // every version.
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);
        System.gc();
        Intent intent=getIntent();
        strPath=intent.getStringExtra("unique_id");
        // The source image is handed over through a static field, not through the intent.
        android.graphics.Bitmap bit= MyBitmapClass.userselectedbit;

        intCleds=(ImageView)findViewById(R.id.userimageview);
        realtibOne=(RelativeLayout)findViewById(R.id.mainview);
        relative9=findViewById(R.id.bottomlayout);
        relative8=findViewById(R.id.bottomlayout2);
        drawone=(DrawView)findViewById(R.id.animview);
        lineOne=(Linedraw)findViewById(R.id.animview2);
        RelativeLayout rl_remove_border_2 = (RelativeLayout) findViewById(R.id.rl_remove_border_2);
        RelativeLayout rl_ads = findViewById(R.id.rl_ads);
        // This panel is hidden at startup and is not shown again anywhere in this class.
        rl_remove_border_2.setVisibility(View.INVISIBLE);
        relative4=findViewById(R.id.naturecatlayout);
        relative3=findViewById(R.id.heartscatlayout);
        relative5=findViewById(R.id.circlecatlayout);
        relative2=findViewById(R.id.starcatlayout);
        relative1=findViewById(R.id.randomcatlayout);
        relative7=findViewById(R.id.linecatlayout);
        drawTwo=findViewById(R.id.morebtn);
        brushSizeSeekBar=(SeekBar)findViewById(R.id.seek);
        // The seek bar range is 0..30. Starting at 7 matches the initial value of intClicked, so
        // the brush size agrees with the bar before the user touches it.
        brushSizeSeekBar.setMax(30);
        brushSizeSeekBar.setProgress(7);
        // strPath comes straight from the "unique_id" extra. If the extra is absent, equals throws
        // here, because strPath is null.
        if(strPath.equals("nature")||strPath.equals("hearts")||strPath.equals("circle")||strPath.equals("randoms")||strPath.equals("stars"))
        {
            relative9.setVisibility(View.VISIBLE);
            float scale = getResources().getDisplayMetrics().density;
            // The offsets are in dp and are turned into pixels by the display density. They are
            // computed only inside the branch for the matching mode.
            heightOffset=(int)(200*scale);
            widthOffset=(int)(10*scale);

        }
        else   if(strPath.equals("line"))
        {
            relative8.setVisibility(View.VISIBLE);
            float scale = getResources().getDisplayMetrics().density;
            heightOffset=(int)(230*scale);
            widthOffset=(int)(15*scale);

        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;


        // The target size is the screen minus room for the bottom panels. With density 2.0, the
        // sticker modes reserve 400 px of height and 20 px of width, and line mode reserves 460
        // and 30. For any other unique_id both offsets stay 0, and the image is fitted to the full
        // screen.
        editedBitmap = resizeImageToNewSize(bit, width-widthOffset,height-heightOffset);



        drawTwo.setOnClickListener(new loadone(this));
        addButton=(ImageButton)findViewById(R.id.addisplaybutton);
         admobNativeLayout = findViewById(R.id.admobNativeAdsShow);
        admobNativeLayout.setVisibility(View.INVISIBLE);
        closeButton=(ImageButton)findViewById(R.id.close);
        addButton.setOnClickListener(new load_two(this));
        closeButton.setOnClickListener(new load_three(this));

        // Show the panel of the selected effect category
        switch (strPath)
        {
            case "nature":


                setimagetonaturescrool();
                loadimagefornaturedone();
                DrawView.buttonchanger(20);
                drawone.setVisibility(View.VISIBLE);
                relative4.setVisibility(View.VISIBLE);
                relative3.setVisibility(View.INVISIBLE);
                relative5.setVisibility(View.INVISIBLE);
                relative2.setVisibility(View.INVISIBLE);
                relative1.setVisibility(View.INVISIBLE);
                lineOne.setVisibility(View.INVISIBLE);
                relative7.setVisibility(View.INVISIBLE);
                brushSizeSeekBar.setVisibility(View.INVISIBLE);

                break;
            case "hearts":

                setimagetoheartsscrool();
                loadimageforheartdone();
                DrawView.buttonchanger(8);
                drawone.setVisibility(View.VISIBLE);
                relative3.setVisibility(View.VISIBLE);
                relative4.setVisibility(View.INVISIBLE);
                relative5.setVisibility(View.INVISIBLE);
                relative2.setVisibility(View.INVISIBLE);
                relative1.setVisibility(View.INVISIBLE);
                lineOne.setVisibility(View.INVISIBLE);
                relative7.setVisibility(View.INVISIBLE);
                brushSizeSeekBar.setVisibility(View.INVISIBLE);
                break;
            case "circle":
                setimagetocircelsscrool();
                loadimageforcircledone();
                DrawView.buttonchanger(17);
                drawone.setVisibility(View.VISIBLE);

                relative5.setVisibility(View.VISIBLE);
                relative1.setVisibility(View.INVISIBLE);
                relative3.setVisibility(View.INVISIBLE);
                relative4.setVisibility(View.INVISIBLE);
                relative2.setVisibility(View.INVISIBLE);
                lineOne.setVisibility(View.INVISIBLE);
                relative7.setVisibility(View.INVISIBLE);
                brushSizeSeekBar.setVisibility(View.INVISIBLE);
                break;
            case "randoms":
                setimagetorandomscrool();
                loadimageforrandomdone();
                DrawView.buttonchanger(0);
                drawone.setVisibility(View.VISIBLE);
                relative1.setVisibility(View.VISIBLE);
                relative5.setVisibility(View.INVISIBLE);
                relative3.setVisibility(View.INVISIBLE);
                relative4.setVisibility(View.INVISIBLE);
                relative2.setVisibility(View.INVISIBLE);
                lineOne.setVisibility(View.INVISIBLE);
                relative7.setVisibility(View.INVISIBLE);
                brushSizeSeekBar.setVisibility(View.INVISIBLE);
                break;
            case "stars":
                setimagetostarsscrool();
                loadimageforstardone();
                DrawView.buttonchanger(33);
                drawone.setVisibility(View.VISIBLE);
                relative2.setVisibility(View.VISIBLE);
                relative5.setVisibility(View.INVISIBLE);
                relative3.setVisibility(View.INVISIBLE);
                relative4.setVisibility(View.INVISIBLE);
                relative1.setVisibility(View.INVISIBLE);
                lineOne.setVisibility(View.INVISIBLE);
                relative7.setVisibility(View.INVISIBLE);
                brushSizeSeekBar.setVisibility(View.INVISIBLE);
                break;
            case "line":
                setimagetolinesscrool();
                loadimageforlinedone();
                lineOne.setVisibility(View.VISIBLE);
                relative7.setVisibility(View.VISIBLE);
                brushSizeSeekBar.setVisibility(View.INVISIBLE);
                drawone.setVisibility(View.INVISIBLE);

                relative3.setVisibility(View.INVISIBLE);
                relative4.setVisibility(View.INVISIBLE);
                relative5.setVisibility(View.INVISIBLE);
                relative2.setVisibility(View.INVISIBLE);
                relative1.setVisibility(View.INVISIBLE);
                break;
        }

        swipth=(SwitchCompat)findViewById(R.id.colorswitchrandom);
        img_2=(ImageButton)findViewById(R.id.colorchangerbutton);
        img_1=(ImageButton)findViewById(R.id.linesizebutton);
        img_2.setOnClickListener(new load_four(this));
        swipth.setOnCheckedChangeListener(new loadChnage(this));
        // The size button toggles the seek bar, which starts hidden in every mode.
        img_1.setOnClickListener(new lineSizeToggleListener(this));
        brushSizeSeekBar.setOnSeekBarChangeListener(new loafClick(this));
        // The resized image is shown last, after all views are bound.
        intCleds.setImageBitmap(editedBitmap);
    }
    /**
     * The cache directory is cleared when the activity is destroyed. Garbage collection is
     * requested before and after finalization to release the large bitmaps.
     */
    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        deleteCache(VflyMagicEditActivity.this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }
    public void random(View view) {

        countAds=countAds+1;
        if (countAds == 3) {
            countAds = 0;
        }
        chageerasecolor();
        switch (view.getId())
        {

            case R.id.random1btn:
                DrawView.buttonchanger(0);
                selectedrandomlayout();
                randomDone1.setVisibility(View.VISIBLE);
                break;
            case R.id.random2btn:
                DrawView.buttonchanger(12);
                selectedrandomlayout();
                randomDone2.setVisibility(View.VISIBLE);

                break;
            case R.id.random3btn:
                DrawView.buttonchanger(13);
                selectedrandomlayout();
                randomDone3.setVisibility(View.VISIBLE);

                break;
            case R.id.random4btn:
                DrawView.buttonchanger(36);
                selectedrandomlayout();
                randomDone4.setVisibility(View.VISIBLE);

                break;
            case R.id.random5btn:
                DrawView.buttonchanger(44);
                selectedrandomlayout();
                randomDone5.setVisibility(View.VISIBLE);

                break;
            case R.id.random6btn:
                DrawView.buttonchanger(45);
                selectedrandomlayout();
                randomDone6.setVisibility(View.VISIBLE);

                break;
            case R.id.random7btn:
                DrawView.buttonchanger(46);
                selectedrandomlayout();
                randomDone7.setVisibility(View.VISIBLE);

                break;
            case R.id.random8btn:
                DrawView.buttonchanger(47);
                selectedrandomlayout();
                randomDone8.setVisibility(View.VISIBLE);

                break;
            case R.id.random9btn:
                DrawView.buttonchanger(48);
                selectedrandomlayout();
                randomDone9.setVisibility(View.VISIBLE);

                break;

        }
    }
    /**
     * This clears the drawing layer for the current mode and shows the resized source image again.
     * The button is highlighted and then set back to white in the same call, so the highlight
     * never stays visible.
     */
    public void resetimage(View view)
    {
        chageerasecolor();
        ImageButton img=(ImageButton)findViewById(R.id.resetbutton);
        TextView txt=(TextView)findViewById(R.id.resetbuttontext);
        img.setColorFilter(Color.parseColor("#00BCDA"), android.graphics.PorterDuff.Mode.MULTIPLY);
        txt.setTextColor(Color.parseColor("#00BCDA"));
        if(strPath.equals("nature")||strPath.equals("hearts")||strPath.equals("circle")||strPath.equals("randoms")||strPath.equals("stars"))
        {
            drawone.clear();
        }
        else if(strPath.equals("line"))
        {
            lineOne.clearStrokes();
        }
        intCleds.setImageBitmap(editedBitmap);
        img.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
        txt.setTextColor(Color.WHITE);
    }
    /**
     * Scales the image to fit inside width x height while keeping its aspect ratio. The smaller of
     * the two ratios is used, so one side matches the target and the other fits within it. For
     * example, a 1000x2000 image with a 1070x1720 target gives ratios 1.07 and 0.86, so 0.86 is
     * used and the result is 860x1720. If the size already matches exactly, a scaled copy of the
     * same size is still returned.
     */
    public Bitmap resizeImageToNewSize(Bitmap image, int width, int height) {
        int desiredWidth  = width;
        int desiredHeight = height;
        Bitmap tmpbitmap = image;

        // find original image dimensions
        int img_width  = tmpbitmap.getWidth();
        int img_height = tmpbitmap.getHeight();

        if (img_height==desiredHeight && img_width==desiredWidth){
            // Do nothing
        } else {
            // scale by the smaller factor so the image fits inside the target size
            float hfactor =  desiredWidth/(float)img_width;
            float wfactor = desiredHeight/(float)img_height;
            if (hfactor < wfactor) {
                wfactor = hfactor;
            }
            // The int cast truncates, so a side can come out one pixel short of the target. For
            // example, 999.9 becomes 999.
            int newWidth = (int) (tmpbitmap.getWidth() * wfactor);
            int newHeight = (int) (tmpbitmap.getHeight() * wfactor);
            desiredWidth=newWidth;
            desiredHeight=newHeight;

        }


        // The image is always rebuilt through createScaledBitmap, even when no resize was needed,
        // so the caller gets a different Bitmap from the input.
        return android.graphics.Bitmap.createScaledBitmap(image, desiredWidth, desiredHeight, true);
    }

    /**
     * Hides every marker in the group. Callers show the selected one afterwards, so the order of
     * those two steps matters.
     */
    public void selectedcirclelayout() {
        circleDone1.setVisibility(View.INVISIBLE);
        circleDone2.setVisibility(View.INVISIBLE);
        circleDone3.setVisibility(View.INVISIBLE);
      circleDone4.setVisibility(View.INVISIBLE);
      circleDone5.setVisibility(View.INVISIBLE);
      circleDone6.setVisibility(View.INVISIBLE);

    }

    public void selectedheartlayout() {
        heartDone1.setVisibility(View.INVISIBLE);
        heartDone2.setVisibility(View.INVISIBLE);
        heartDone3.setVisibility(View.INVISIBLE);
        heartDone4.setVisibility(View.INVISIBLE);
        heartDone5.setVisibility(View.INVISIBLE);
        heartDone6.setVisibility(View.INVISIBLE);
        heartDone7.setVisibility(View.INVISIBLE);


    }

    public void selectedlinelayout() {
        lineDone1.setVisibility(View.INVISIBLE);
        lineDone2.setVisibility(View.INVISIBLE);
        lineDone3.setVisibility(View.INVISIBLE);
        lineDone4.setVisibility(View.INVISIBLE);
        lineDone5.setVisibility(View.INVISIBLE);
        lineDone6.setVisibility(View.INVISIBLE);
        lineDone7.setVisibility(View.INVISIBLE);

    }

    public void selectednaturelayout() {
        natureDone1.setVisibility(View.INVISIBLE);
        natureDone2.setVisibility(View.INVISIBLE);
        natureDone3.setVisibility(View.INVISIBLE);
        natureDone4.setVisibility(View.INVISIBLE);
        natureDone5.setVisibility(View.INVISIBLE);
        natureDone6.setVisibility(View.INVISIBLE);
        natureDone7.setVisibility(View.INVISIBLE);
        natureDone8.setVisibility(View.INVISIBLE);
        natureDone9.setVisibility(View.INVISIBLE);
        natureDone10.setVisibility(View.INVISIBLE);
        natureDone11.setVisibility(View.INVISIBLE);
        natureDone12.setVisibility(View.INVISIBLE);
        natureDone13.setVisibility(View.INVISIBLE);
        natureDone14.setVisibility(View.INVISIBLE);
        natureDone15.setVisibility(View.INVISIBLE);
        natureDone16.setVisibility(View.INVISIBLE);
        natureDone17.setVisibility(View.INVISIBLE);
        natureDone18.setVisibility(View.INVISIBLE);
        natureDone19.setVisibility(View.INVISIBLE);

    }

    public void selectedrandomlayout() {
        randomDone1.setVisibility(View.INVISIBLE);
        randomDone2.setVisibility(View.INVISIBLE);
        randomDone3.setVisibility(View.INVISIBLE);
        randomDone4.setVisibility(View.INVISIBLE);
        randomDone5.setVisibility(View.INVISIBLE);
        randomDone6.setVisibility(View.INVISIBLE);
        randomDone7.setVisibility(View.INVISIBLE);
        randomDone8.setVisibility(View.INVISIBLE);
        randomDone9.setVisibility(View.INVISIBLE);


    }
    public void selectedstarlayout() {
        starDone1.setVisibility(View.INVISIBLE);
        starDone2.setVisibility(View.INVISIBLE);
        starDone3.setVisibility(View.INVISIBLE);
        starDone4.setVisibility(View.INVISIBLE);

    }

    /**
     * The buttons take icons from the array by position. The array needs at least as many entries
     * as there are buttons, or an index error is thrown.
     */
    public void setimagetocircelsscrool() {
        ImageView image1=(ImageView)findViewById(R.id.circle1btn);
        image1.setImageResource(arrayThree[0]);
        ImageView image2=(ImageView)findViewById(R.id.circle2btn);
        image2.setImageResource(arrayThree[1]);
        ImageView image3=(ImageView)findViewById(R.id.circle3btn);
        image3.setImageResource(arrayThree[2]);
        ImageView image4=(ImageView)findViewById(R.id.circle4btn);
        image4.setImageResource(arrayThree[3]);
        ImageView image5=(ImageView)findViewById(R.id.circle5btn);
        image5.setImageResource(arrayThree[4]);
        ImageView image6=(ImageView)findViewById(R.id.circle6btn);
        image6.setImageResource(arrayThree[5]);

    }

    public void setimagetoheartsscrool() {
        ImageView image1=(ImageView)findViewById(R.id.heart1btn);
        image1.setImageResource(arrayTwo[0]);
        ImageView image2=(ImageView)findViewById(R.id.heart2btn);
        image2.setImageResource(arrayTwo[1]);
        ImageView image3=(ImageView)findViewById(R.id.heart3btn);
        image3.setImageResource(arrayTwo[2]);
        ImageView image4=(ImageView)findViewById(R.id.heart4btn);
        image4.setImageResource(arrayTwo[3]);
        ImageView image5=(ImageView)findViewById(R.id.heart5btn);
        image5.setImageResource(arrayTwo[4]);
        ImageView image6=(ImageView)findViewById(R.id.heart6btn);
        image6.setImageResource(arrayTwo[5]);
        ImageView image7=(ImageView)findViewById(R.id.heart7btn);
        image7.setImageResource(arrayTwo[6]);

    }

    public void setimagetolinesscrool() {
        ImageView image1=(ImageView)findViewById(R.id.line1btn);
        image1.setImageResource(arrayFixxx[0]);
        ImageView image2=(ImageView)findViewById(R.id.line2btn);
        image2.setImageResource(arrayFixxx[1]);
        ImageView image3=(ImageView)findViewById(R.id.line3btn);
        image3.setImageResource(arrayFixxx[2]);
        ImageView image4=(ImageView)findViewById(R.id.line4btn);
        image4.setImageResource(arrayFixxx[3]);
        ImageView image5=(ImageView)findViewById(R.id.line5btn);
        image5.setImageResource(arrayFixxx[4]);
        ImageView image6=(ImageView)findViewById(R.id.line6btn);
        image6.setImageResource(arrayFixxx[5]);
        ImageView image7=(ImageView)findViewById(R.id.line7btn);
        image7.setImageResource(arrayFixxx[6]);

    }

    /**
     * arrayOne has 19 entries for 19 buttons. It has no nature_icon_16, so buttons from 16 onward
     * show the icon one number higher.
     */
    public void setimagetonaturescrool() {
        ImageView image1=(ImageView)findViewById(R.id.nature1btn);
        image1.setImageResource(arrayOne[0]);
        ImageView image2=(ImageView)findViewById(R.id.nature2btn);
        image2.setImageResource(arrayOne[1]);
        ImageView image3=(ImageView)findViewById(R.id.nature3btn);
        image3.setImageResource(arrayOne[2]);
        ImageView image4=(ImageView)findViewById(R.id.nature4btn);
        image4.setImageResource(arrayOne[3]);
        ImageView image5=(ImageView)findViewById(R.id.nature5btn);
        image5.setImageResource(arrayOne[4]);
        ImageView image6=(ImageView)findViewById(R.id.nature6btn);
        image6.setImageResource(arrayOne[5]);
        ImageView image7=(ImageView)findViewById(R.id.nature7btn);
        image7.setImageResource(arrayOne[6]);
        ImageView image8=(ImageView)findViewById(R.id.nature8btn);
        image8.setImageResource(arrayOne[7]);
        ImageView image9=(ImageView)findViewById(R.id.nature9btn);
        image9.setImageResource(arrayOne[8]);
        ImageView image10=(ImageView)findViewById(R.id.nature10btn);
        image10.setImageResource(arrayOne[9]);
        ImageView image11=(ImageView)findViewById(R.id.nature11btn);
        image11.setImageResource(arrayOne[10]);
        ImageView image12=(ImageView)findViewById(R.id.nature12btn);
        image12.setImageResource(arrayOne[11]);
        ImageView image13=(ImageView)findViewById(R.id.nature13btn);
        image13.setImageResource(arrayOne[12]);
        ImageView image14=(ImageView)findViewById(R.id.nature14btn);
        image14.setImageResource(arrayOne[13]);
        ImageView image15=(ImageView)findViewById(R.id.nature15btn);
        image15.setImageResource(arrayOne[14]);
        ImageView image16=(ImageView)findViewById(R.id.nature16btn);
        image16.setImageResource(arrayOne[15]);
        ImageView image17=(ImageView)findViewById(R.id.nature17btn);
        image17.setImageResource(arrayOne[16]);
        ImageView image18=(ImageView)findViewById(R.id.nature18btn);
        image18.setImageResource(arrayOne[17]);
        ImageView image19=(ImageView)findViewById(R.id.nature19btn);
        image19.setImageResource(arrayOne[18]);

    }

    public void setimagetorandomscrool() {
        ImageView image1 = (ImageView) findViewById(R.id.random1btn);
        image1.setImageResource(arrayFour[0]);
        ImageView image2 = (ImageView) findViewById(R.id.random2btn);
        image2.setImageResource(arrayFour[1]);
        ImageView image3 = (ImageView) findViewById(R.id.random3btn);
        image3.setImageResource(arrayFour[2]);
        ImageView image4 = (ImageView) findViewById(R.id.random4btn);
        image4.setImageResource(arrayFour[3]);
        ImageView image5 = (ImageView) findViewById(R.id.random5btn);
        image5.setImageResource(arrayFour[4]);
        ImageView image6 = (ImageView) findViewById(R.id.random6btn);
        image6.setImageResource(arrayFour[5]);
        ImageView image7 = (ImageView) findViewById(R.id.random7btn);
        image7.setImageResource(arrayFour[6]);
        ImageView image8 = (ImageView) findViewById(R.id.random8btn);
        image8.setImageResource(arrayFour[7]);
        ImageView image9 = (ImageView) findViewById(R.id.random9btn);
        image9.setImageResource(arrayFour[8]);


    }

    public void setimagetostarsscrool() {
        ImageView image1=(ImageView)findViewById(R.id.star1btn);
        image1.setImageResource(arrayFixe[0]);
        ImageView image2=(ImageView)findViewById(R.id.star2btn);
        image2.setImageResource(arrayFixe[1]);
        ImageView image3=(ImageView)findViewById(R.id.star3btn);
        image3.setImageResource(arrayFixe[2]);
        ImageView image4=(ImageView)findViewById(R.id.star4btn);
        image4.setImageResource(arrayFixe[3]);

    }

    /**
     * The save runs in stages. A saving dialog is shown, and 500 ms later the screen is captured
     * and saved, so the dialog has time to appear before the capture. Once the save succeeds, a
     * second dialog waits 300 ms, an interstitial ad is requested, and the share screen is started.
     */
    public void shareImage(View view) {
            ImageButton img=(ImageButton)findViewById(R.id.donebutton);
            TextView txt=(TextView)findViewById(R.id.donebuttontext);
            img.setColorFilter(Color.parseColor("#00BCDA"), android.graphics.PorterDuff.Mode.MULTIPLY);
            txt.setTextColor(Color.parseColor("#00BCDA"));

            final Dialog dialog = new Dialog(VflyMagicEditActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.save_image_layout);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The capture is taken while the saving dialog is up. Because the dialog is a
                    // separate window, it is not part of mainview's drawing.
                    FinalsaveBitmap(getScreenShot1());
                    if (FinalsaveBitmap(getScreenShot1())) {
                        final Intent intent=new Intent(getApplicationContext(),VflyMagicShareActivity.class);
                        fragment=intent;
                        mdialog  = new Dialog(VflyMagicEditActivity.this);
                        mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        mdialog.setContentView(R.layout.dialog_layout);
                        mdialog.setCancelable(false);
                        mdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        mdialog.setCanceledOnTouchOutside(false);
                        mdialog.show();
                        new Handler().postDelayed(() -> {
                            Log.e("Tag","LoadDirect");
                            // Utility.AdsCheck decides the ad network. Any value other than "Google"
                            // takes the other path.
                            if(Utility.AdsCheck.equals("Google")) {
                                Utility.setAdMobFull(getApplicationContext());
                            }
                            else {
                                Utility.fbfull(getApplicationContext());
                            }
                            mdialog.dismiss();
                            // Request code 100 identifies the share screen's result when it returns.
                            startActivityForResult(intent, 100);
                        }, 300);
                    }
                    // This runs before the 300 ms runnable above. The first dialog closes while
                    // mdialog stays up until the share screen starts.
                    dialog.dismiss();
                    img.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
                    txt.setTextColor(Color.WHITE);
                }
            }, 500);


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The back button and the "more" button both come here. Answering YES leads to a second dialog
     * that asks whether to save. Answering NO leaves the editor open.
     */
    public void showdialogbox()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("VFly-Magic");
        builder.setMessage("Do you want to exit ?");
        builder.setPositiveButton("YES", new loadLcik(this));
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    /**
     * The YES path stores a capture of the edited screen as the next source image before closing.
     * Both YES and NO finish the activity, and only YES keeps the edits.
     */
    public void showdialogbox_new()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("VFly-Magic");
        builder.setMessage("Save edited image and try more effects ?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The capture must be taken before finish(), while the views still hold the
                // current drawing.
                MyBitmapClass.userselectedbit=getScreenShot1();
                progreess_dialog= ProgressDialog.show(VflyMagicEditActivity.this,"Please Wait","Image is saving");
                final Handler handler = new Handler();
                // The 100 ms delay lets the progress dialog show before the activity closes.
                handler.postDelayed(new load_one_plus_s(), 100);

            }
            class load_one_plus_s implements Runnable {
                @Override
                public void run() {
                    // The progress dialog belongs to this activity, so it is dismissed in the same
                    // runnable as finish().
                    finish();
                    progreess_dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();

    }

    public void star(View view) {
        chageerasecolor();
        switch (view.getId())
        {
            case R.id.star1btn:
                DrawView.buttonchanger(33);
                selectedstarlayout();
                starDone1.setVisibility(View.VISIBLE);
                break;
            case R.id.star2btn:
                DrawView.buttonchanger(10);
                selectedstarlayout();
                starDone2.setVisibility(View.VISIBLE);

                break;
            case R.id.star3btn:
                DrawView.buttonchanger(11);
                selectedstarlayout();
                starDone3.setVisibility(View.VISIBLE);

                break;
            case R.id.star4btn:
                DrawView.buttonchanger(32);
                selectedstarlayout();
                starDone4.setVisibility(View.VISIBLE);

                break;
        }
    }

    class loadLcik implements DialogInterface.OnClickListener {
        final VflyMagicEditActivity imageclick;

        loadLcik(VflyMagicEditActivity imageclick) {
            this.imageclick = imageclick;
        }


        public void onClick(DialogInterface dialog, int which) {

            imageclick.showdialogbox_new();
        }
    }

    class loafClick implements SeekBar.OnSeekBarChangeListener {
        final VflyMagicEditActivity loafClicka;

        loafClick(VflyMagicEditActivity loafClicka) {
            this.loafClicka = loafClicka;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // intClicked is static and is the only place the seek bar's value is stored. Any brush
            // code that reads intClicked picks up the latest slider position, including values set
            // from code.
            intClicked=i;
            System.out.println(".....333......." + i);


        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    /**
     * This shows or hides the size seek bar. The button is tinted to match: the accent color while
     * the bar is shown, white while it is hidden.
     */
    class lineSizeToggleListener implements View.OnClickListener {
        final VflyMagicEditActivity loafClickaa;

        lineSizeToggleListener(VflyMagicEditActivity loafClickaa) {
            this.loafClickaa = loafClickaa;
        }

        @Override
        public void onClick(View view) {
            if (loafClickaa.brushSizeSeekBar.getVisibility() == View.VISIBLE) {
                loafClickaa.brushSizeSeekBar.setVisibility(View.INVISIBLE);
                loafClickaa.img_1.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
            } else {
                loafClickaa.brushSizeSeekBar.setVisibility(View.VISIBLE);
                loafClickaa.img_1.setColorFilter(Color.parseColor("#00BCDA"), android.graphics.PorterDuff.Mode.MULTIPLY);

            }
        }
    }

    /**
     * Turning the color switch on or off updates booled and always turns the line eraser off.
     */
    class loadChnage implements CompoundButton.OnCheckedChangeListener {
        final VflyMagicEditActivity onchnage;

        loadChnage(VflyMagicEditActivity onchnage) {
            this.onchnage = onchnage;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                booled = true;
            } else {
                booled = false;
            }
            Linedraw.disableEraser();
        }
    }

    /**
     * This opens the color picker with the last confirmed color. Only OK stores the color. Live
     * selection does nothing, and cancel only resets the button tint.
     */
    class load_four implements View.OnClickListener {
        load_four(VflyMagicEditActivity activity1) {
        }

        @Override
        public void onClick(View view) {
            chageerasecolor();
            img_2.setColorFilter(Color.parseColor("#00BCDA"), android.graphics.PorterDuff.Mode.MULTIPLY);
            ColorPickerDialogBuilder.with(mcontext)
                    .setTitle("Choose color")
                    .initialColor(intClickeds)
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setOnColorSelectedListener(new loadClicked(this))
                    .setPositiveButton("ok", new load_one_plus(this))
                    .setNegativeButton("cancel", new one_load(this))
                    .build()
                    .show();
        }

        class one_load implements DialogInterface.OnClickListener {
            one_load(load_four load_four) {
            }

            public void onClick(DialogInterface dialog, int which) {
                img_2.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
            }
        }

        class load_one_plus implements ColorPickerClickListener {
            load_one_plus(load_four load_four) {
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int i, Integer[] integers) {
                // Picking a color turns booled off and unchecks the switch. If the switch was
                // checked, unchecking it fires loadChnage, which also sets booled to false and
                // disables the eraser.
                intClickeds = i;
                booled = false;
                swipth.setChecked(false);
                img_2.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
            }
        }

        class loadClicked implements OnColorSelectedListener {
            final load_four loadClickeds;

            loadClicked(load_four loadClickeds) {
                this.loadClickeds = loadClickeds;
            }

            @Override
            public void onColorSelected(int i) {

            }
        }
    }

    /**
     * The close button hides the ad panel. It does not change adState.
     */
    class load_three implements View.OnClickListener {
        final VflyMagicEditActivity activity_three;

        load_three(VflyMagicEditActivity activity_three) {
            this.activity_three = activity_three;
        }

        @Override
        public void onClick(View view) {
            activity_three.admobNativeLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * This button toggles the native ad panel only while adState is 1. When offline, a toast is
     * shown and the panel is left as it is. Otherwise the panel is forced hidden.
     */
    class load_two implements View.OnClickListener {
        final VflyMagicEditActivity activity_two;

        load_two(VflyMagicEditActivity activity_two) {
            this.activity_two = activity_two;
        }

        @Override
        public void onClick(View view) {
            if (!activity_two.isOnline()) {
                Toast.makeText(activity_two, "No internet connection", Toast.LENGTH_LONG).show();
            } else {
                if (activity_two.adState == 1) {
                    if (activity_two.admobNativeLayout.getVisibility() == View.INVISIBLE) {
                        activity_two.admobNativeLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity_two.admobNativeLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    activity_two.admobNativeLayout.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    class loadone implements View.OnClickListener {
        final VflyMagicEditActivity activty_one;

        loadone(VflyMagicEditActivity activty_one) {
            this.activty_one = activty_one;
        }

        @Override
        public void onClick(View view) {
            activty_one.showdialogbox();
        }

    }
}
