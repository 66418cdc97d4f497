package com.weldelia.dudubusapk.utils;

import android.os.Environment;

import com.weldelia.dudubusapk.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UrlImageLoaderTest {

    @Rule
    public AppServer app = new AppServer();

    /** A downloaded image is kept under the cache folder by its address, where the next load finds it. */
    @Test
    public void aDownloadedImageIsCached() throws Exception {
        String url = app.server.baseUrl() + "img/recharge_banner.png";

        assertNotNull(new UrlImageLoader().loadImage(url));

        assertTrue(new File(Environment.getExternalStorageDirectory().getPath() + "/dodobus/pics" + url).isFile());
    }
}
