package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.kevin.crop.UCrop;
import com.weldelia.dodobusapk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Avatar crop: the profile's square 400 px crop of a real picture through PersonalCropActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalCropActivityTest {

    @Test
    public void cropsPictureToSquare() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File picture = new File(host.getCacheDir(), "photo.png");
        Bitmap source = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File cropped = new File(host.getCacheDir(), ".jpeg");
        UCrop.a(Uri.fromFile(picture), Uri.fromFile(cropped)).a(1.0F, 1.0F).a(400, 400).a(PersonalCropActivity.class).a(host);
        Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;

        PersonalCropActivity activity = Robolectric.buildActivity(PersonalCropActivity.class, crop).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_confirm_choose_pic).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap result = BitmapFactory.decodeFile(cropped.getPath());
        assertEquals(result.getWidth(), result.getHeight());
        assertTrue(result.getWidth() <= 400);
        assertTrue(Color.red(result.getPixel(result.getWidth() / 2, result.getHeight() / 2)) > 200);
    }
}
