package com.kevin.crop.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UCropViewTest {

    /**
     * The avatar crop screen sets a picked picture on this view with a 1:1 frame and a maximum
     * size, then crops: the result is the square the frame shows, scaled to the maximum size.
     */
    @Test
    public void cropsTheFramedSquareOfAPickedPicture() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 800 x 400: red left half, blue right half.
        Bitmap picture = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(Color.BLUE);
        canvas.clipRect(0, 0, 400, 400);
        canvas.drawColor(Color.RED);
        File picked = new File(activity.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picked);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        UCropView cropView = new UCropView(activity, null);
        activity.setContentView(cropView);
        GestureCropImageView cropImageView = cropView.getCropImageView();
        cropImageView.setImageUri(Uri.fromFile(picked));
        cropImageView.setTargetAspectRatio(1f);
        cropImageView.setMaxResultImageSizeX(200);
        cropImageView.setMaxResultImageSizeY(200);
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap cropped = cropImageView.a();

        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
        // The frame starts on the picture's middle 400 x 400: half red, half blue.
        assertEquals(Color.RED, cropped.getPixel(20, 100));
        assertEquals(Color.RED, cropped.getPixel(90, 100));
        assertEquals(Color.BLUE, cropped.getPixel(110, 100));
        assertEquals(Color.BLUE, cropped.getPixel(180, 100));
    }
}
