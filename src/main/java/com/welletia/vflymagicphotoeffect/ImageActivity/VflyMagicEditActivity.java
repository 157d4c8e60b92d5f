/*
 * Lets the user decorate a photo in one of six modes chosen by the "unique_id" extra: five sticker
 * categories drawn through DrawView, and a line mode drawn through Linedraw. onCreate scales the
 * picture held in MyBitmapClass.userselectedbit so it fits above the bottom panel, fills the
 * chosen category's buttons with icons and marks a default choice. The click handlers that take a
 * View pass a number to DrawView.buttonchanger or set brushType, and show one marker per group.
 * The public statics brushSize, pickedColor, randomColor and brushType hold the drawing settings
 * these handlers write. Sharing captures the main view, saves it as a PNG and opens the share
 * screen, while back goes through an exit dialog and then a save dialog.
 */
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
    /**
     * Stroke width taken from the seek bar by BrushSizeListener. It starts at 7, which is the
     * progress onCreate gives the bar, so the two agree before the first drag.
     */
    public static int brushSize = 7;
    /**
     * Color given to the picker as its starting color. ColorOkListener replaces it with the color
     * the user confirms, and being static it keeps that value for later openings of this screen.
     */
    public static int pickedColor = -1;
    /**
     * True while the color switch is on. ColorSwitchListener sets it from the switch, and
     * ColorOkListener sets it to false. It is a boxed Boolean but is only ever given true or false
     * here.
     */
    public static Boolean randomColor = true;
    /**
     * Shows the resized photo underneath the drawing layers. onCreate and resetimage give it
     * editedBitmap.
     */
    static ImageView userImageView;
    /**
     * Line brush number from 1 to 7, written only by changebrush. Its start value of 3 matches the
     * marker that loadimageforlinedone shows first.
     */
    public static int brushType=3;
    /**
     * Selection markers, one per button in each group. The hide methods make a whole group
     * invisible before one marker is shown, so each group shows at most one.
     */
    ImageView randomDone8,randomDone9,circleDone1,circleDone2,circleDone3,circleDone4,circleDone5,circleDone6,starDone1,
            starDone2,starDone3,starDone4, lineDone1,lineDone2,lineDone3,lineDone4,lineDone5,lineDone6,lineDone7,
    natureDone8,natureDone9,natureDone10,natureDone11,natureDone12,natureDone13,natureDone14,natureDone15,natureDone16,natureDone17,natureDone18,
    natureDone19,heartDone1,heartDone2,heartDone3,heartDone4,heartDone5,heartDone6,heartDone7,randomDone1, randomDone2,
    randomDone3,randomDone4,randomDone5,randomDone6,randomDone7;

    /**
     * Pixels taken from the display width and height so the image fits beside and above the
     * panels. onCreate sets both from the mode and the screen density, and both stay 0 when the
     * mode is neither a sticker mode nor "line".
     */
    int widthOffset;
    int heightOffset;
    RelativeLayout admobNativeLayout;
    /**
     * Context handed to the color picker builder. It refers to this activity instance.
     */
    Context mcontext= this;
    /**
     * The "Please Wait" dialog from showSaveDialog, which FinishRunnable dismisses.
     */
    ProgressDialog progressDialog;
    Linedraw lineDraw;
    RelativeLayout mainView;
    /**
     * The photo after resizeImageToNewSize. resetimage puts it back into userImageView after
     * clearing the drawing.
     */
    Bitmap editedBitmap =null;
    /**
     * AdButtonListener toggles the ad panel only when this equals 1. It starts at 0.
     */
    int adState=0;
    /**
     * Intent for VflyMagicShareActivity, stored when a save in shareImage succeeds.
     */
    Intent shareIntent;
    SwitchCompat colorSwitch;
    ImageButton lineSizeButton;
    ImageButton colorButton;
    /**
     * Mode string from the "unique_id" extra: "nature", "hearts", "circle", "randoms", "stars" or
     * "line". onCreate, erraseimage and resetimage branch on it.
     */
    String mode;
    ImageView natureDone1,natureDone2,natureDone3,natureDone4,natureDone5,natureDone6,natureDone7;
    /**
     * Path of the save folder, ending in a slash so that a file name can be appended straight
     * after it.
     */
    String folderPath;
    DrawView drawView;
    RelativeLayout randomLayout,starLayout,heartsLayout,natureLayout,circleLayout,bottomLayout,lineBottomLayout,lineLayout;
    TextView moreButton;
    /**
     * Icon resources in button order: entry i goes to button i + 1 of the nature group.
     */
    int[] natureIcons=new int[]{R.drawable.nature_icon_1,R.drawable.nature_icon_2,R.drawable.nature_icon_3,R.drawable.nature_icon_4,
            R.drawable.nature_icon_5,R.drawable.nature_icon_6,R.drawable.nature_icon_7,R.drawable.nature_icon_8,
            R.drawable.nature_icon_9,R.drawable.nature_icon_10,R.drawable.nature_icon_11,R.drawable.nature_icon_12,
            R.drawable.nature_icon_13,R.drawable.nature_icon_14,R.drawable.nature_icon_15,R.drawable.nature_icon_17,
            R.drawable.nature_icon_18,R.drawable.nature_icon_19,R.drawable.nature_icon_20};

    /**
     * Seven entries, one for each heart button.
     */
    int [] heartIcons=new int[]{R.drawable.heart_icon_1,R.drawable.heart_icon_2,R.drawable.heart_icon_3,R.drawable.heart_icon_4,
            R.drawable.heart_icon_5,R.drawable.heart_icon_6,R.drawable.heart_icon_7};

    /**
     * Six entries, one for each circle button.
     */
    int [] circleIcons=new int[]{R.drawable.circle_icon_1,R.drawable.circle_icon_2,R.drawable.circle_icon_3,R.drawable.circle_icon_4,
            R.drawable.circle_icon_5,R.drawable.circle_icon_6};
    /**
     * Nine entries, one for each random button.
     */
    int [] randomIcons=new int[]{R.drawable.random_icon_1,R.drawable.random_icon_2,R.drawable.random_icon_3,R.drawable.random_icon_4,
            R.drawable.random_icon_5,R.drawable.random_icon_6,R.drawable.random_icon_7,R.drawable.random_icon_8,
            R.drawable.random_icon_9};

    /**
     * Four entries, one for each star button.
     */
    int [] starIcons=new int[]{R.drawable.star_icon_1,R.drawable.star_icon_2,R.drawable.star_icon_3,R.drawable.star_icon_4};


    /**
     * Seven entries for the seven line-brush buttons.
     */
    int[] brushIcons=new int[]{R.drawable.brush1,R.drawable.brush2,R.drawable.brush3,R.drawable.brush4,R.drawable.brush5,
            R.drawable.brush6,R.drawable.brushn7};

    /**
     * Brush size slider with a range of 0 to 30. It starts invisible in every mode, and
     * LineSizeToggleListener shows or hides it.
     */
    SeekBar brushSizeSeekBar;
    File myDirectory;

    /**
     * Second dialog in shareImage, shown between a successful save and the start of the share
     * screen.
     */
    Dialog mdialog;
    ImageButton closeButton;
    ImageButton adButton;
    /**
     * changebrush, hearts, nature and random count this up and set it back to 0 when it reaches 3,
     * so in those handlers it runs 1, 2, 0 and then repeats.
     */
    int countAds=0;
    /**
     * Empties the app's cache directory through deleteDir. The result is ignored and any exception
     * is swallowed, so a failed clean-up never stops the caller.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) { }
    }

    /**
     * Deletes depth first, because a directory can be deleted only once it is empty. The first
     * child that fails ends the walk and returns false, so later siblings and the directory itself
     * stay on disk. A null path, or one that is neither a file nor a directory, returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                // Recursion handles nested folders. Each child is emptied and deleted before its
                // parent is tried.
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // Reached only after every child was deleted, so the directory is empty at this point.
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
    public boolean FinalsaveBitmap(Bitmap image_editing_bitmap) {
        // The string form of the path is used to build the file name below. myDirectory points to
        // the same folder and is used only for the existence check.
        folderPath=Environment.getExternalStorageDirectory().toString()+"/PhotoMagicEffect/";
        myDirectory = new File(Environment.getExternalStorageDirectory(), "PhotoMagicEffect/");
        // The result of mkdirs is not checked. If the folder still does not exist, opening the
        // stream throws FileNotFoundException and the method shows the failure toast.
        if(!myDirectory .exists()) {
            myDirectory .mkdirs();
        }
        else
        {
            Log.d("error", "dir. already exists");
        }

        // Milliseconds divided by 1000 with integer division, for example 12345678 ms gives 12345.
        Long tsLong = System.currentTimeMillis()/1000;
        String ts = tsLong.toString();

        // For that example the name becomes ".../PhotoMagicEffect/IMG_12345.png".
        String fileName = folderPath+"IMG_"+ts+".png";
        File file = new File(fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The shared file is recorded once the stream is open.
            Utility.file_share=file;

            boolean saved = image_editing_bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Stored whether or not compress succeeded, because it runs before the result is
            // checked.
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
        // Reached when compress returns false or when opening, writing, flushing or closing
        // throws.
        Toast.makeText(VflyMagicEditActivity.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
        return false;

    }
    /**
     * Puts the erase button and its label back to white. Every selection handler calls this, so
     * the erase highlight shows only until a brush, sticker or color is picked. A MULTIPLY filter
     * with white leaves the icon's own colors unchanged.
     */
    public void resetEraseColor()
    {
        TextView txt=findViewById(R.id.errasebuttontext);
        ImageButton img=findViewById(R.id.errasebutton);
        img.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
        txt.setTextColor(Color.WHITE);
    }
    /**
     * This handles the seven line-brush buttons. The id passed to brushType matches the button
     * number, and the eraser is switched off, so picking a brush always returns to drawing.
     */
    public void changebrush(View view) {
        // Counts up and wraps at 3, so the value cycles 1, 2, 0.
        countAds=countAds+1;
        if (countAds == 3) {
            countAds = 0;
        }
        // Choosing a brush ends erasing, so the erase highlight is cleared first.
        resetEraseColor();
        switch (view.getId())
        {
            case R.id.line1btn:
                // Every line marker is hidden before the chosen one is shown, so only one stays
                // visible.
                hideLineMarkers();
                lineDone1.setVisibility(View.VISIBLE);
                brushType=1;
                Linedraw.disableEraser();
                break;
            case R.id.line2btn:
                hideLineMarkers();
                lineDone2.setVisibility(View.VISIBLE);
                brushType=2;
                Linedraw.disableEraser();
                break;
            case R.id.line3btn:
                hideLineMarkers();
                lineDone3.setVisibility(View.VISIBLE);
                brushType=3;
                Linedraw.disableEraser();
                break;
            case R.id.line4btn:
                hideLineMarkers();
                lineDone4.setVisibility(View.VISIBLE);
                brushType=4;
                Linedraw.disableEraser();
                break;
            case R.id.line5btn:
                hideLineMarkers();
                lineDone5.setVisibility(View.VISIBLE);
                brushType=5;
                Linedraw.disableEraser();
                break;
            case R.id.line6btn:
                hideLineMarkers();
                lineDone6.setVisibility(View.VISIBLE);
                brushType=6;
                Linedraw.disableEraser();
                break;
            case R.id.line7btn:
                hideLineMarkers();
                lineDone7.setVisibility(View.VISIBLE);
                brushType=7;
                Linedraw.disableEraser();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        showExitDialog();
    }



    /**
     * Passes a number to DrawView.buttonchanger and moves the circle marker. The number for each
     * button is the same one onCreate uses for the first circle button's default.
     */
    public void circle(View view) {
        countAds=countAds+1;
        resetEraseColor();
        switch (view.getId())
        {
            case R.id.circle1btn:
                // hideCircleMarkers runs before the chosen marker is shown, so exactly one circle
                // marker ends up visible.
                DrawView.buttonchanger(17);
                hideCircleMarkers();
                circleDone1.setVisibility(View.VISIBLE);
                break;
            case R.id.circle2btn:
                DrawView.buttonchanger(2);
                hideCircleMarkers();
                circleDone2.setVisibility(View.VISIBLE);

                break;
            case R.id.circle3btn:
                DrawView.buttonchanger(14);
                hideCircleMarkers();
                circleDone3.setVisibility(View.VISIBLE);

                break;
            case R.id.circle4btn:
                DrawView.buttonchanger(35);
                hideCircleMarkers();
                circleDone4.setVisibility(View.VISIBLE);

                break;
            case R.id.circle5btn:
                DrawView.buttonchanger(34);
                hideCircleMarkers();
                circleDone5.setVisibility(View.VISIBLE);

                break;
            case R.id.circle6btn:
                DrawView.buttonchanger(49);
                hideCircleMarkers();
                circleDone6.setVisibility(View.VISIBLE);

                break;
        }

    }
    /**
     * This highlights the erase button. For the sticker modes it passes DrawView.ERASER to
     * DrawView.buttonchanger, and for line mode it enables the line eraser. Any other mode changes
     * only the highlight.
     */
    public void erraseimage(View view)
    {
        // The button and label are tinted with the highlight color while erasing, and
        // resetEraseColor sets them back to white.
        TextView txt=findViewById(R.id.errasebuttontext);
        ImageButton img=findViewById(R.id.errasebutton);
        img.setColorFilter(Color.parseColor("#00BCDA"), android.graphics.PorterDuff.Mode.MULTIPLY);
        txt.setTextColor(Color.parseColor("#00BCDA"));
        // Same five sticker modes as in onCreate, all drawn through DrawView.
        if(mode.equals("nature")||mode.equals("hearts")||mode.equals("circle")||mode.equals("randoms")||mode.equals("stars"))
        {
            DrawView.buttonchanger(DrawView.ERASER);
        }
        else if(mode.equals("line"))
        {
            Linedraw.enableEraser();
        }
    }
    /**
     * Draws the main view and all its children, including the photo and both drawing layers, into
     * a new ARGB_8888 bitmap. The drawing-cache bitmap supplies only the width and height.
     */
    public Bitmap getScreenShot()
    {
        View v = findViewById(R.id.mainview);
        // The cache is turned on just long enough to read its size and is turned off again so it
        // is not kept.
        v.setDrawingCacheEnabled(true);
        // createBitmap copies the cache, so the copy survives when the cache is released on the
        // next line.
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        v.setDrawingCacheEnabled(false);
        Bitmap bitmap_new = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap_new);
        // The pixels returned come from this draw call, not from the cache copy above.
        v.draw(canvas);
        return bitmap_new;
    }

    /**
     * Same pattern as the other sticker handlers: count, clear the erase highlight, pass the
     * heart's number to DrawView.buttonchanger and move the marker.
     */
    public void hearts(View view) {
        countAds=countAds+1;
        if (countAds == 3) {
            countAds = 0;
        }
        resetEraseColor();
        switch (view.getId())
        {
            case R.id.heart1btn:
                DrawView.buttonchanger(8);
                hideHeartMarkers();
                heartDone1.setVisibility(View.VISIBLE);
                break;
            case R.id.heart2btn:
                DrawView.buttonchanger(6);
                hideHeartMarkers();
                heartDone2.setVisibility(View.VISIBLE);

                break;
            case R.id.heart3btn:
                DrawView.buttonchanger(4);
                hideHeartMarkers();
                heartDone3.setVisibility(View.VISIBLE);

                break;
            case R.id.heart4btn:
                DrawView.buttonchanger(7);
                hideHeartMarkers();
                heartDone4.setVisibility(View.VISIBLE);

                break;
            case R.id.heart5btn:
                DrawView.buttonchanger(26);
                hideHeartMarkers();
                heartDone5.setVisibility(View.VISIBLE);

                break;
            case R.id.heart6btn:
                DrawView.buttonchanger(25);
                hideHeartMarkers();
                heartDone6.setVisibility(View.VISIBLE);

                break;
            case R.id.heart7btn:
                DrawView.buttonchanger(5);
                hideHeartMarkers();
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
            // getActiveNetworkInfo gives null when no network is active. That case counts as
            // offline below.
            NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            // Needs both an active network and a connected state. A network that is still
            // connecting counts as offline.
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
        // Reached only when the try block throws, so a failed query is treated as online.
        return true;
    }

    /**
     * Binds the circle markers and shows only the first. That matches DrawView.buttonchanger(17)
     * in onCreate's circle case. It must run before circle() or hideCircleMarkers, since both use
     * these fields.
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

    /**
     * Binds the heart markers and shows the first. That matches DrawView.buttonchanger(8) in
     * onCreate's hearts case. It must run before hearts() or hideHeartMarkers.
     */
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
     * Unlike the other groups, the third line marker starts visible, matching brushType's initial
     * value of 3.
     */
    public void loadimageforlinedone() {
        // These fields must be bound here before changebrush or hideLineMarkers run, because both
        // use them directly.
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

    /**
     * Binds all 19 nature markers and shows the first. That matches DrawView.buttonchanger(20) in
     * onCreate's nature case. It must run before nature() or hideNatureMarkers.
     */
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

    /**
     * Binds the nine random markers and shows the first. That matches DrawView.buttonchanger(0) in
     * onCreate's randoms case.
     */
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

    /**
     * Binds the four star markers and shows the first. That matches DrawView.buttonchanger(33) in
     * onCreate's stars case.
     */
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
    /**
     * Nineteen cases, one per nature button. Each one passes its number to DrawView.buttonchanger,
     * hides every nature marker and shows its own. Button 1 passes 20, the same value onCreate
     * uses as the default.
     */
    public void nature(View view) {
        countAds=countAds+1;
        if (countAds == 3) {
            countAds = 0;
        }
        resetEraseColor();
        switch (view.getId()) {
            case R.id.nature1btn:
                DrawView.buttonchanger(20);
                hideNatureMarkers();
                natureDone1.setVisibility(View.VISIBLE);
                break;
            case R.id.nature2btn:
                DrawView.buttonchanger(1);
                hideNatureMarkers();
                natureDone2.setVisibility(View.VISIBLE);

                break;
            case R.id.nature3btn:
                DrawView.buttonchanger(30);
                hideNatureMarkers();
                natureDone3.setVisibility(View.VISIBLE);

                break;
            case R.id.nature4btn:
                DrawView.buttonchanger(28);
                hideNatureMarkers();
                natureDone4.setVisibility(View.VISIBLE);

                break;
            case R.id.nature5btn:
                DrawView.buttonchanger(27);
                hideNatureMarkers();
                natureDone5.setVisibility(View.VISIBLE);

                break;
            case R.id.nature6btn:
                DrawView.buttonchanger(29);
                hideNatureMarkers();
                natureDone6.setVisibility(View.VISIBLE);

                break;
            case R.id.nature7btn:
                DrawView.buttonchanger(39);
                hideNatureMarkers();
                natureDone7.setVisibility(View.VISIBLE);

                break;
            case R.id.nature8btn:
                DrawView.buttonchanger(38);
                hideNatureMarkers();
                natureDone8.setVisibility(View.VISIBLE);

                break;
            case R.id.nature9btn:
                DrawView.buttonchanger(3);
                hideNatureMarkers();
                natureDone9.setVisibility(View.VISIBLE);

                break;
            case R.id.nature10btn:
                DrawView.buttonchanger(9);
                hideNatureMarkers();
                natureDone10.setVisibility(View.VISIBLE);

                break;
            case R.id.nature11btn:
                DrawView.buttonchanger(21);
                hideNatureMarkers();
                natureDone11.setVisibility(View.VISIBLE);

                break;
            case R.id.nature12btn:
                DrawView.buttonchanger(18);
                hideNatureMarkers();
                natureDone12.setVisibility(View.VISIBLE);

                break;
            case R.id.nature13btn:
                DrawView.buttonchanger(24);
                hideNatureMarkers();
                natureDone13.setVisibility(View.VISIBLE);

                break;
            case R.id.nature14btn:
                DrawView.buttonchanger(22);
                hideNatureMarkers();
                natureDone14.setVisibility(View.VISIBLE);

                break;
            case R.id.nature15btn:
                DrawView.buttonchanger(37);
                hideNatureMarkers();
                natureDone15.setVisibility(View.VISIBLE);

                break;
            case R.id.nature16btn:
                DrawView.buttonchanger(40);
                hideNatureMarkers();
                natureDone16.setVisibility(View.VISIBLE);

                break;
            case R.id.nature17btn:
                DrawView.buttonchanger(41);
                hideNatureMarkers();
                natureDone17.setVisibility(View.VISIBLE);

                break;
            case R.id.nature18btn:
                DrawView.buttonchanger(42);
                hideNatureMarkers();
                natureDone18.setVisibility(View.VISIBLE);

                break;
            case R.id.nature19btn:
                DrawView.buttonchanger(43);
                hideNatureMarkers();
                natureDone19.setVisibility(View.VISIBLE);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // Below API 16 the flag is set with setFlags. The addFlags call after it runs on every
        // version, so fullscreen is requested either way.
        if (Build.VERSION.SDK_INT < 16) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_edit);
        // System.gc only asks the runtime to collect and does not guarantee it.
        System.gc();
        Intent intent=getIntent();
        mode=intent.getStringExtra("unique_id");
        // Source picture stored in MyBitmapClass.userselectedbit. showSaveDialog overwrites it
        // with a screenshot before finishing.
        Bitmap source= MyBitmapClass.userselectedbit;

        userImageView=findViewById(R.id.userimageview);
        mainView=findViewById(R.id.mainview);
        bottomLayout=findViewById(R.id.bottomlayout);
        lineBottomLayout=findViewById(R.id.bottomlayout2);
        drawView=findViewById(R.id.animview);
        lineDraw=findViewById(R.id.animview2);
        RelativeLayout rl_remove_border_2 = findViewById(R.id.rl_remove_border_2);
        // This layout is hidden in every mode.
        rl_remove_border_2.setVisibility(View.INVISIBLE);
        natureLayout=findViewById(R.id.naturecatlayout);
        heartsLayout=findViewById(R.id.heartscatlayout);
        circleLayout=findViewById(R.id.circlecatlayout);
        starLayout=findViewById(R.id.starcatlayout);
        randomLayout=findViewById(R.id.randomcatlayout);
        lineLayout=findViewById(R.id.linecatlayout);
        moreButton=findViewById(R.id.morebtn);
        brushSizeSeekBar=findViewById(R.id.seek);
        // The seek bar range is 0..30. Starting at 7 matches the initial value of brushSize, so
        // the brush size agrees with the bar before the user touches it.
        brushSizeSeekBar.setMax(30);
        brushSizeSeekBar.setProgress(7);
        // mode comes straight from the "unique_id" extra. If the extra is absent, equals throws
        // here, because mode is null.
        if(mode.equals("nature")||mode.equals("hearts")||mode.equals("circle")||mode.equals("randoms")||mode.equals("stars"))
        {
            bottomLayout.setVisibility(View.VISIBLE);
            // Density turns dp into pixels. At density 2.0 a sticker mode reserves 400 px of
            // height and 20 px of width, and line mode reserves 460 and 30.
            float scale = getResources().getDisplayMetrics().density;
            heightOffset=(int)(200*scale);
            widthOffset=(int)(10*scale);

        }
        else   if(mode.equals("line"))
        {
            lineBottomLayout.setVisibility(View.VISIBLE);
            float scale = getResources().getDisplayMetrics().density;
            heightOffset=(int)(230*scale);
            widthOffset=(int)(15*scale);

        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Full display size in pixels. The reserved offsets are subtracted from it to get the
        // target box.
        int height = dm.heightPixels;
        int width = dm.widthPixels;


        // Example at 1080 by 1920 px, density 2.0, sticker mode: the box is 1060 by 1520. A 2000
        // by 1000 source gets a width factor of 0.53 and a height factor of 1.52, so 0.53 is used
        // and the result is 1060 by 530.
        editedBitmap = resizeImageToNewSize(source, width-widthOffset,height-heightOffset);



        moreButton.setOnClickListener(new MoreButtonListener(this));
        adButton=findViewById(R.id.addisplaybutton);
         admobNativeLayout = findViewById(R.id.admobNativeAdsShow);
        // The native ad panel starts hidden. AdButtonListener and AdCloseListener control it after
        // that.
        admobNativeLayout.setVisibility(View.INVISIBLE);
        closeButton=findViewById(R.id.close);
        adButton.setOnClickListener(new AdButtonListener(this));
        closeButton.setOnClickListener(new AdCloseListener(this));

        // Show the panel of the selected effect category
        switch (mode)
        {
            // Each case fills the group's buttons with icons, binds the markers, sets DrawView's
            // default to match the first marker and shows only that group's panel. An unlisted
            // mode matches no case, so its marker fields stay null.
            case "nature":


                setimagetonaturescrool();
                loadimagefornaturedone();
                DrawView.buttonchanger(20);
                drawView.setVisibility(View.VISIBLE);
                natureLayout.setVisibility(View.VISIBLE);
                heartsLayout.setVisibility(View.INVISIBLE);
                circleLayout.setVisibility(View.INVISIBLE);
                starLayout.setVisibility(View.INVISIBLE);
                randomLayout.setVisibility(View.INVISIBLE);
                lineDraw.setVisibility(View.INVISIBLE);
                lineLayout.setVisibility(View.INVISIBLE);
                brushSizeSeekBar.setVisibility(View.INVISIBLE);

                break;
            case "hearts":

                setimagetoheartsscrool();
                loadimageforheartdone();
                DrawView.buttonchanger(8);
                drawView.setVisibility(View.VISIBLE);
                heartsLayout.setVisibility(View.VISIBLE);
                natureLayout.setVisibility(View.INVISIBLE);
                circleLayout.setVisibility(View.INVISIBLE);
                starLayout.setVisibility(View.INVISIBLE);
                randomLayout.setVisibility(View.INVISIBLE);
                lineDraw.setVisibility(View.INVISIBLE);
                lineLayout.setVisibility(View.INVISIBLE);
                brushSizeSeekBar.setVisibility(View.INVISIBLE);
                break;
            case "circle":
                setimagetocircelsscrool();
                loadimageforcircledone();
                DrawView.buttonchanger(17);
                drawView.setVisibility(View.VISIBLE);

                circleLayout.setVisibility(View.VISIBLE);
                randomLayout.setVisibility(View.INVISIBLE);
                heartsLayout.setVisibility(View.INVISIBLE);
                natureLayout.setVisibility(View.INVISIBLE);
                starLayout.setVisibility(View.INVISIBLE);
                lineDraw.setVisibility(View.INVISIBLE);
                lineLayout.setVisibility(View.INVISIBLE);
                brushSizeSeekBar.setVisibility(View.INVISIBLE);
                break;
            case "randoms":
                setimagetorandomscrool();
                loadimageforrandomdone();
                // The randoms default is 0, matching the first random button in random().
                DrawView.buttonchanger(0);
                drawView.setVisibility(View.VISIBLE);
                randomLayout.setVisibility(View.VISIBLE);
                circleLayout.setVisibility(View.INVISIBLE);
                heartsLayout.setVisibility(View.INVISIBLE);
                natureLayout.setVisibility(View.INVISIBLE);
                starLayout.setVisibility(View.INVISIBLE);
                lineDraw.setVisibility(View.INVISIBLE);
                lineLayout.setVisibility(View.INVISIBLE);
                brushSizeSeekBar.setVisibility(View.INVISIBLE);
                break;
            case "stars":
                setimagetostarsscrool();
                loadimageforstardone();
                DrawView.buttonchanger(33);
                drawView.setVisibility(View.VISIBLE);
                starLayout.setVisibility(View.VISIBLE);
                circleLayout.setVisibility(View.INVISIBLE);
                heartsLayout.setVisibility(View.INVISIBLE);
                natureLayout.setVisibility(View.INVISIBLE);
                randomLayout.setVisibility(View.INVISIBLE);
                lineDraw.setVisibility(View.INVISIBLE);
                lineLayout.setVisibility(View.INVISIBLE);
                brushSizeSeekBar.setVisibility(View.INVISIBLE);
                break;
            case "line":
                setimagetolinesscrool();
                loadimageforlinedone();
                // Line mode swaps the layers: Linedraw is shown and DrawView is hidden. No
                // buttonchanger call is made here.
                lineDraw.setVisibility(View.VISIBLE);
                lineLayout.setVisibility(View.VISIBLE);
                brushSizeSeekBar.setVisibility(View.INVISIBLE);
                drawView.setVisibility(View.INVISIBLE);

                heartsLayout.setVisibility(View.INVISIBLE);
                natureLayout.setVisibility(View.INVISIBLE);
                circleLayout.setVisibility(View.INVISIBLE);
                starLayout.setVisibility(View.INVISIBLE);
                randomLayout.setVisibility(View.INVISIBLE);
                break;
        }

        // These controls are bound after the switch and in every mode, so their listeners exist
        // even when their panel is hidden.
        colorSwitch=findViewById(R.id.colorswitchrandom);
        colorButton=findViewById(R.id.colorchangerbutton);
        lineSizeButton=findViewById(R.id.linesizebutton);
        colorButton.setOnClickListener(new ColorButtonListener(this));
        colorSwitch.setOnCheckedChangeListener(new ColorSwitchListener(this));
        lineSizeButton.setOnClickListener(new LineSizeToggleListener(this));
        brushSizeSeekBar.setOnSeekBarChangeListener(new BrushSizeListener(this));
        // The resized photo is shown last, after all panels and listeners are set up.
        userImageView.setImageBitmap(editedBitmap);
    }
    @Override
    protected void onDestroy() {
        // Each time this screen is destroyed the app's whole cache directory is emptied. The gc
        // and runFinalization calls only ask the runtime to free memory.
        Runtime.getRuntime().gc();
        deleteCache(VflyMagicEditActivity.this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }
    /**
     * Nine cases. Button 1 passes 0, the same value onCreate uses as the randoms default.
     */
    public void random(View view) {

        countAds=countAds+1;
        if (countAds == 3) {
            countAds = 0;
        }
        resetEraseColor();
        switch (view.getId())
        {

            case R.id.random1btn:
                DrawView.buttonchanger(0);
                hideRandomMarkers();
                randomDone1.setVisibility(View.VISIBLE);
                break;
            case R.id.random2btn:
                DrawView.buttonchanger(12);
                hideRandomMarkers();
                randomDone2.setVisibility(View.VISIBLE);

                break;
            case R.id.random3btn:
                DrawView.buttonchanger(13);
                hideRandomMarkers();
                randomDone3.setVisibility(View.VISIBLE);

                break;
            case R.id.random4btn:
                DrawView.buttonchanger(36);
                hideRandomMarkers();
                randomDone4.setVisibility(View.VISIBLE);

                break;
            case R.id.random5btn:
                DrawView.buttonchanger(44);
                hideRandomMarkers();
                randomDone5.setVisibility(View.VISIBLE);

                break;
            case R.id.random6btn:
                DrawView.buttonchanger(45);
                hideRandomMarkers();
                randomDone6.setVisibility(View.VISIBLE);

                break;
            case R.id.random7btn:
                DrawView.buttonchanger(46);
                hideRandomMarkers();
                randomDone7.setVisibility(View.VISIBLE);

                break;
            case R.id.random8btn:
                DrawView.buttonchanger(47);
                hideRandomMarkers();
                randomDone8.setVisibility(View.VISIBLE);

                break;
            case R.id.random9btn:
                DrawView.buttonchanger(48);
                hideRandomMarkers();
                randomDone9.setVisibility(View.VISIBLE);

                break;

        }
    }
    public void resetimage(View view)
    {
        // The erase highlight is dropped, because resetting also ends erasing.
        resetEraseColor();
        ImageButton img=findViewById(R.id.resetbutton);
        TextView txt=findViewById(R.id.resetbuttontext);
        // The highlight here and the white tint below are set within one call on the main thread,
        // so white is what ends up drawn.
        img.setColorFilter(Color.parseColor("#00BCDA"), android.graphics.PorterDuff.Mode.MULTIPLY);
        txt.setTextColor(Color.parseColor("#00BCDA"));
        if(mode.equals("nature")||mode.equals("hearts")||mode.equals("circle")||mode.equals("randoms")||mode.equals("stars"))
        {
            // Sticker modes clear DrawView and line mode clears Linedraw's strokes. Any other mode
            // clears neither.
            drawView.clear();
        }
        else if(mode.equals("line"))
        {
            lineDraw.clearStrokes();
        }
        // Puts the resized photo back so userImageView shows the starting image again.
        userImageView.setImageBitmap(editedBitmap);
        img.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
        txt.setTextColor(Color.WHITE);
    }
    /**
     * Fits the image inside width by height while keeping its aspect ratio, using the smaller of
     * the two scale factors. This can enlarge as well as shrink. For example, 500 by 400 into 1060
     * by 1520 gives factors 2.12 and 3.8, so the result is 1060 by 848.
     */
    public Bitmap resizeImageToNewSize(Bitmap image, int width, int height) {
        int desiredWidth  = width;
        int desiredHeight = height;

        // find original image dimensions
        int img_width  = image.getWidth();
        int img_height = image.getHeight();

        // An exact size match keeps the requested size, so createScaledBitmap is called at the
        // image's own size.
        if (img_height==desiredHeight && img_width==desiredWidth){
            // Do nothing
        } else {
            // scale by the smaller factor so the image fits inside the target size
            float widthFactor =  desiredWidth/(float)img_width;
            float scale = desiredHeight/(float)img_height;
            if (widthFactor < scale) {
                scale = widthFactor;
            }
            // The cast truncates toward zero, so 999 times 0.5 gives 499, not 500.
            int newWidth = (int) (image.getWidth() * scale);
            int newHeight = (int) (image.getHeight() * scale);
            desiredWidth=newWidth;
            desiredHeight=newHeight;

        }


        return Bitmap.createScaledBitmap(image, desiredWidth, desiredHeight, true);
    }

    /**
     * Called before a circle marker is shown, so only the chosen one stays visible.
     */
    public void hideCircleMarkers() {
        circleDone1.setVisibility(View.INVISIBLE);
        circleDone2.setVisibility(View.INVISIBLE);
        circleDone3.setVisibility(View.INVISIBLE);
      circleDone4.setVisibility(View.INVISIBLE);
      circleDone5.setVisibility(View.INVISIBLE);
      circleDone6.setVisibility(View.INVISIBLE);

    }

    /**
     * Hides all seven heart markers before hearts() shows one.
     */
    public void hideHeartMarkers() {
        heartDone1.setVisibility(View.INVISIBLE);
        heartDone2.setVisibility(View.INVISIBLE);
        heartDone3.setVisibility(View.INVISIBLE);
        heartDone4.setVisibility(View.INVISIBLE);
        heartDone5.setVisibility(View.INVISIBLE);
        heartDone6.setVisibility(View.INVISIBLE);
        heartDone7.setVisibility(View.INVISIBLE);


    }

    /**
     * Hides all seven line markers before changebrush shows one.
     */
    public void hideLineMarkers() {
        lineDone1.setVisibility(View.INVISIBLE);
        lineDone2.setVisibility(View.INVISIBLE);
        lineDone3.setVisibility(View.INVISIBLE);
        lineDone4.setVisibility(View.INVISIBLE);
        lineDone5.setVisibility(View.INVISIBLE);
        lineDone6.setVisibility(View.INVISIBLE);
        lineDone7.setVisibility(View.INVISIBLE);

    }

    /**
     * Hides all 19 nature markers before nature() shows one.
     */
    public void hideNatureMarkers() {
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

    /**
     * Hides all nine random markers before random() shows one.
     */
    public void hideRandomMarkers() {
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
    /**
     * Hides all four star markers before star() shows one.
     */
    public void hideStarMarkers() {
        starDone1.setVisibility(View.INVISIBLE);
        starDone2.setVisibility(View.INVISIBLE);
        starDone3.setVisibility(View.INVISIBLE);
        starDone4.setVisibility(View.INVISIBLE);

    }

    /**
     * Button i + 1 gets circleIcons[i]. The array must hold at least six entries or this throws.
     */
    public void setimagetocircelsscrool() {
        ImageView image1=findViewById(R.id.circle1btn);
        image1.setImageResource(circleIcons[0]);
        ImageView image2=findViewById(R.id.circle2btn);
        image2.setImageResource(circleIcons[1]);
        ImageView image3=findViewById(R.id.circle3btn);
        image3.setImageResource(circleIcons[2]);
        ImageView image4=findViewById(R.id.circle4btn);
        image4.setImageResource(circleIcons[3]);
        ImageView image5=findViewById(R.id.circle5btn);
        image5.setImageResource(circleIcons[4]);
        ImageView image6=findViewById(R.id.circle6btn);
        image6.setImageResource(circleIcons[5]);

    }

    /**
     * Button i + 1 gets heartIcons[i] for all seven heart buttons.
     */
    public void setimagetoheartsscrool() {
        ImageView image1=findViewById(R.id.heart1btn);
        image1.setImageResource(heartIcons[0]);
        ImageView image2=findViewById(R.id.heart2btn);
        image2.setImageResource(heartIcons[1]);
        ImageView image3=findViewById(R.id.heart3btn);
        image3.setImageResource(heartIcons[2]);
        ImageView image4=findViewById(R.id.heart4btn);
        image4.setImageResource(heartIcons[3]);
        ImageView image5=findViewById(R.id.heart5btn);
        image5.setImageResource(heartIcons[4]);
        ImageView image6=findViewById(R.id.heart6btn);
        image6.setImageResource(heartIcons[5]);
        ImageView image7=findViewById(R.id.heart7btn);
        image7.setImageResource(heartIcons[6]);

    }

    /**
     * Line button i + 1 gets brushIcons[i]. The order here must match the brushType numbers used
     * in changebrush.
     */
    public void setimagetolinesscrool() {
        ImageView image1=findViewById(R.id.line1btn);
        image1.setImageResource(brushIcons[0]);
        ImageView image2=findViewById(R.id.line2btn);
        image2.setImageResource(brushIcons[1]);
        ImageView image3=findViewById(R.id.line3btn);
        image3.setImageResource(brushIcons[2]);
        ImageView image4=findViewById(R.id.line4btn);
        image4.setImageResource(brushIcons[3]);
        ImageView image5=findViewById(R.id.line5btn);
        image5.setImageResource(brushIcons[4]);
        ImageView image6=findViewById(R.id.line6btn);
        image6.setImageResource(brushIcons[5]);
        ImageView image7=findViewById(R.id.line7btn);
        image7.setImageResource(brushIcons[6]);

    }

    /**
     * natureIcons has 19 entries for 19 buttons. It has no nature_icon_16, so buttons from 16
     * onward show the icon one number higher.
     */
    public void setimagetonaturescrool() {
        ImageView image1=findViewById(R.id.nature1btn);
        image1.setImageResource(natureIcons[0]);
        ImageView image2=findViewById(R.id.nature2btn);
        image2.setImageResource(natureIcons[1]);
        ImageView image3=findViewById(R.id.nature3btn);
        image3.setImageResource(natureIcons[2]);
        ImageView image4=findViewById(R.id.nature4btn);
        image4.setImageResource(natureIcons[3]);
        ImageView image5=findViewById(R.id.nature5btn);
        image5.setImageResource(natureIcons[4]);
        ImageView image6=findViewById(R.id.nature6btn);
        image6.setImageResource(natureIcons[5]);
        ImageView image7=findViewById(R.id.nature7btn);
        image7.setImageResource(natureIcons[6]);
        ImageView image8=findViewById(R.id.nature8btn);
        image8.setImageResource(natureIcons[7]);
        ImageView image9=findViewById(R.id.nature9btn);
        image9.setImageResource(natureIcons[8]);
        ImageView image10=findViewById(R.id.nature10btn);
        image10.setImageResource(natureIcons[9]);
        ImageView image11=findViewById(R.id.nature11btn);
        image11.setImageResource(natureIcons[10]);
        ImageView image12=findViewById(R.id.nature12btn);
        image12.setImageResource(natureIcons[11]);
        ImageView image13=findViewById(R.id.nature13btn);
        image13.setImageResource(natureIcons[12]);
        ImageView image14=findViewById(R.id.nature14btn);
        image14.setImageResource(natureIcons[13]);
        ImageView image15=findViewById(R.id.nature15btn);
        image15.setImageResource(natureIcons[14]);
        ImageView image16=findViewById(R.id.nature16btn);
        image16.setImageResource(natureIcons[15]);
        ImageView image17=findViewById(R.id.nature17btn);
        image17.setImageResource(natureIcons[16]);
        ImageView image18=findViewById(R.id.nature18btn);
        image18.setImageResource(natureIcons[17]);
        ImageView image19=findViewById(R.id.nature19btn);
        image19.setImageResource(natureIcons[18]);

    }

    /**
     * Random button i + 1 gets randomIcons[i] for all nine buttons.
     */
    public void setimagetorandomscrool() {
        ImageView image1 = findViewById(R.id.random1btn);
        image1.setImageResource(randomIcons[0]);
        ImageView image2 = findViewById(R.id.random2btn);
        image2.setImageResource(randomIcons[1]);
        ImageView image3 = findViewById(R.id.random3btn);
        image3.setImageResource(randomIcons[2]);
        ImageView image4 = findViewById(R.id.random4btn);
        image4.setImageResource(randomIcons[3]);
        ImageView image5 = findViewById(R.id.random5btn);
        image5.setImageResource(randomIcons[4]);
        ImageView image6 = findViewById(R.id.random6btn);
        image6.setImageResource(randomIcons[5]);
        ImageView image7 = findViewById(R.id.random7btn);
        image7.setImageResource(randomIcons[6]);
        ImageView image8 = findViewById(R.id.random8btn);
        image8.setImageResource(randomIcons[7]);
        ImageView image9 = findViewById(R.id.random9btn);
        image9.setImageResource(randomIcons[8]);


    }

    /**
     * Star button i + 1 gets starIcons[i] for all four buttons.
     */
    public void setimagetostarsscrool() {
        ImageView image1=findViewById(R.id.star1btn);
        image1.setImageResource(starIcons[0]);
        ImageView image2=findViewById(R.id.star2btn);
        image2.setImageResource(starIcons[1]);
        ImageView image3=findViewById(R.id.star3btn);
        image3.setImageResource(starIcons[2]);
        ImageView image4=findViewById(R.id.star4btn);
        image4.setImageResource(starIcons[3]);

    }

    /**
     * The save runs in stages. A saving dialog is shown, and 500 ms later the screen is captured
     * and saved, so the dialog has time to appear before the capture. Once the save succeeds, a
     * second dialog waits 300 ms, an interstitial ad is requested, and the share screen is started.
     */
    public void shareImage(View view) {
            ImageButton img=findViewById(R.id.donebutton);
            TextView txt=findViewById(R.id.donebuttontext);
            // The done button and its label stay highlighted until the delayed task below sets
            // them back to white.
            img.setColorFilter(Color.parseColor("#00BCDA"), android.graphics.PorterDuff.Mode.MULTIPLY);
            txt.setTextColor(Color.parseColor("#00BCDA"));

            final Dialog dialog = new Dialog(VflyMagicEditActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.save_image_layout);
            // The dialog can't be cancelled or closed from outside, so it stays up until the task
            // dismisses it.
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // A Handler made with no arguments uses the current thread's looper. The capture and
            // the save therefore run on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    FinalsaveBitmap(getScreenShot());
                    // Only a successful save opens the share screen. On failure the toast from
                    // FinalsaveBitmap is the only result, and the dialog and highlight are reset
                    // below.
                    if (FinalsaveBitmap(getScreenShot())) {
                        final Intent intent=new Intent(getApplicationContext(),VflyMagicShareActivity.class);
                        shareIntent=intent;
                        mdialog  = new Dialog(VflyMagicEditActivity.this);
                        mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        mdialog.setContentView(R.layout.dialog_layout);
                        mdialog.setCancelable(false);
                        mdialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        mdialog.setCanceledOnTouchOutside(false);
                        mdialog.show();
                        new Handler().postDelayed(() -> {
                            Log.e("Tag","LoadDirect");
                            // AdsCheck decides which of the two Utility calls runs before the
                            // share screen starts.
                            if(Utility.AdsCheck.equals("Google")) {
                                Utility.setAdMobFull(getApplicationContext());
                            }
                            else {
                                Utility.fbfull(getApplicationContext());
                            }
                            mdialog.dismiss();
                            // Request code 100. The share screen starts from the delayed task,
                            // after mdialog is dismissed.
                            startActivityForResult(intent, 100);
                        }, 300);
                    }
                    // This runs before the 300 ms task, so the saving dialog closes first and
                    // mdialog stays up alone until that task fires.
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
     * YES leads on to showSaveDialog. NO has an empty handler, so the dialog just closes and
     * editing goes on.
     */
    public void showExitDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("VFly-Magic");
        builder.setMessage("Do you want to exit ?");
        builder.setPositiveButton("YES", new ExitYesListener(this));
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    /**
     * YES stores a screenshot of the edited view in MyBitmapClass.userselectedbit, shows a
     * progress dialog and finishes 100 ms later. NO finishes without storing anything, so the
     * stored source stays as it was.
     */
    public void showSaveDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("VFly-Magic");
        builder.setMessage("Save edited image and try more effects ?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The next screen that reads MyBitmapClass.userselectedbit gets the edited
                // picture.
                MyBitmapClass.userselectedbit=getScreenShot();
                progressDialog= ProgressDialog.show(VflyMagicEditActivity.this,"Please Wait","Image is saving");
                final Handler handler = new Handler();
                // The 100 ms delay lets the progress dialog appear before the activity finishes.
                handler.postDelayed(new FinishRunnable(), 100);

            }
            // Local class inside the anonymous listener. It can use the outer activity's finish
            // and progressDialog.
            class FinishRunnable implements Runnable {
                @Override
                public void run() {
                    finish();
                    // The dismiss comes after finish and still runs, because finish does not stop
                    // the running method.
                    progressDialog.dismiss();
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

    /**
     * Four cases, one per star button. Button 1 passes 33, the same value onCreate uses as the
     * stars default.
     */
    public void star(View view) {
        resetEraseColor();
        switch (view.getId())
        {
            case R.id.star1btn:
                DrawView.buttonchanger(33);
                hideStarMarkers();
                starDone1.setVisibility(View.VISIBLE);
                break;
            case R.id.star2btn:
                DrawView.buttonchanger(10);
                hideStarMarkers();
                starDone2.setVisibility(View.VISIBLE);

                break;
            case R.id.star3btn:
                DrawView.buttonchanger(11);
                hideStarMarkers();
                starDone3.setVisibility(View.VISIBLE);

                break;
            case R.id.star4btn:
                DrawView.buttonchanger(32);
                hideStarMarkers();
                starDone4.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * Holds the activity given to it and forwards a YES press to showSaveDialog.
     */
    class ExitYesListener implements DialogInterface.OnClickListener {
        final VflyMagicEditActivity activity;

        ExitYesListener(VflyMagicEditActivity activity) {
            this.activity = activity;
        }


        public void onClick(DialogInterface dialog, int which) {

            activity.showSaveDialog();
        }
    }

    /**
     * Copies each slider change into the static brushSize. The touch-start and touch-stop
     * callbacks do nothing.
     */
    class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {
        final VflyMagicEditActivity activity;

        BrushSizeListener(VflyMagicEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // brushSize is static and is the only place the seek bar's value is stored. Any brush
            // code that reads brushSize picks up the latest slider position, including values set
            // from code.
            brushSize=i;
            // Logs every new value to standard output.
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
     * Toggles the size slider. The button is highlighted while the slider is visible and white
     * while it is hidden.
     */
    class LineSizeToggleListener implements View.OnClickListener {
        final VflyMagicEditActivity activity;

        LineSizeToggleListener(VflyMagicEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // The slider starts invisible in every mode, so the first press shows it.
            if (activity.brushSizeSeekBar.getVisibility() == View.VISIBLE) {
                activity.brushSizeSeekBar.setVisibility(View.INVISIBLE);
                activity.lineSizeButton.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
            } else {
                activity.brushSizeSeekBar.setVisibility(View.VISIBLE);
                activity.lineSizeButton.setColorFilter(Color.parseColor("#00BCDA"), android.graphics.PorterDuff.Mode.MULTIPLY);

            }
        }
    }

    /**
     * Turning the color switch on or off updates randomColor and always turns the line eraser off.
     */
    class ColorSwitchListener implements CompoundButton.OnCheckedChangeListener {
        /**
         * Reference to the activity. onCheckedChanged writes only statics and does not use it.
         */
        final VflyMagicEditActivity activity;

        ColorSwitchListener(VflyMagicEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (b) {
                randomColor = true;
            } else {
                randomColor = false;
            }
            // Disabling the eraser here means any switch change, including one made by setChecked
            // from code, returns line mode to drawing.
            Linedraw.disableEraser();
        }
    }

    /**
     * Opens a flower-wheel color picker with density 12, starting at pickedColor. The constructor
     * ignores its argument, and the methods use the outer activity's fields directly.
     */
    class ColorButtonListener implements View.OnClickListener {
        ColorButtonListener(VflyMagicEditActivity activity) {
        }

        @Override
        public void onClick(View view) {
            // Picking a color ends erasing, so the erase highlight is cleared and the color button
            // is highlighted while the picker is open.
            resetEraseColor();
            colorButton.setColorFilter(Color.parseColor("#00BCDA"), android.graphics.PorterDuff.Mode.MULTIPLY);
            ColorPickerDialogBuilder.with(mcontext)
                    .setTitle("Choose color")
                    .initialColor(pickedColor)
                    .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                    .density(12)
                    .setOnColorSelectedListener(new ColorSelectedListener(this))
                    .setPositiveButton("ok", new ColorOkListener(this))
                    .setNegativeButton("cancel", new ColorCancelListener(this))
                    .build()
                    .show();
        }

        /**
         * Cancel only sets the color button back to white. pickedColor and randomColor are left as
         * they were.
         */
        class ColorCancelListener implements DialogInterface.OnClickListener {
            ColorCancelListener(ColorButtonListener parent) {
            }

            public void onClick(DialogInterface dialog, int which) {
                // Undoes the highlight set when the picker opened.
                colorButton.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
            }
        }

        class ColorOkListener implements ColorPickerClickListener {
            ColorOkListener(ColorButtonListener parent) {
            }

            @Override
            public void onClick(DialogInterface dialogInterface, int i, Integer[] integers) {
                // Picking a color turns randomColor off and unchecks the switch. If the switch was
                // checked, unchecking it fires ColorSwitchListener, which also sets randomColor to
                // false and disables the eraser.
                pickedColor = i;
                randomColor = false;
                colorSwitch.setChecked(false);
                // Undoes the highlight set when the picker opened, as Cancel does.
                colorButton.setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
            }
        }

        /**
         * Live changes in the wheel are ignored. Only ColorOkListener stores a color.
         */
        class ColorSelectedListener implements OnColorSelectedListener {
            final ColorButtonListener parent;

            ColorSelectedListener(ColorButtonListener parent) {
                this.parent = parent;
            }

            @Override
            public void onColorSelected(int i) {

            }
        }
    }

    /**
     * Hides the native ad panel whether or not it is showing.
     */
    class AdCloseListener implements View.OnClickListener {
        final VflyMagicEditActivity activity;

        AdCloseListener(VflyMagicEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.admobNativeLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * This button toggles the native ad panel only while adState is 1. When offline, a toast is
     * shown and the panel is left as it is. Otherwise the panel is forced hidden.
     */
    class AdButtonListener implements View.OnClickListener {
        final VflyMagicEditActivity activity;

        AdButtonListener(VflyMagicEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if (!activity.isOnline()) {
                Toast.makeText(activity, "No internet connection", Toast.LENGTH_LONG).show();
            } else {
                if (activity.adState == 1) {
                    if (activity.admobNativeLayout.getVisibility() == View.INVISIBLE) {
                        activity.admobNativeLayout.setVisibility(View.VISIBLE);
                    } else {
                        activity.admobNativeLayout.setVisibility(View.INVISIBLE);
                    }
                } else {
                    activity.admobNativeLayout.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    /**
     * Gives the "more" button the same exit dialog as the back key.
     */
    class MoreButtonListener implements View.OnClickListener {
        final VflyMagicEditActivity activity;

        MoreButtonListener(VflyMagicEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            activity.showExitDialog();
        }

    }
}
