/*
 * Follows help and feedback through the help web page's JavaScript bridge. The bridge object
 * registered as "app" is taken from the WebView's shadow, and its methods are called reflectively.
 * Each Intent they start is replayed into a new Robolectric activity: the suggestion box, then the
 * feedback details. Gallery is registered under MediaStore.AUTHORITY, so picked content Uris
 * resolve to files in its static dir. The first test points that dir at the suggestion box's cache
 * directory before writing its pictures. The other tests cover a submit made before login and the
 * share popup.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.bean.CommonResp;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

/** Help and feedback: the help page's feedback call opens the suggestion box; text and four pictures go up; the thread shows them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LtbWebViewActivityV2Test {

    @Rule
    public AppServer app = new AppServer();

    /** The device's gallery: each picked content Uri names a picture file by its last segment. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. It must be set before
         * the first query; while it is null, new File(null, segment) yields just the bare segment.
         */
        static File dir;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{new File(dir, uri.getLastPathSegment()).getPath()});
            return cursor;
        }
        /**
         * Every Uri reports image/png; insert, delete and update change nothing.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void feedbackWithFourPicturesReachesItsThread() throws Exception {
        // Constructed only for its effect; the reference is not kept.
        new Session(app.server, "13800138091");
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        LtbWebViewActivityV2 help = Robolectric.buildActivity(LtbWebViewActivityV2.class, new Intent()
                .putExtra("url", app.server.baseUrl() + "feo/pages/help").putExtra("title", "帮助与反馈").putExtra("help", "help")).setup().get();
        Object page = shadowOf((WebView) ReflectionHelpers.getField(help, "webView")).getJavascriptInterface("app");
        // The empty argument is enough to open the suggestion box; the Intent it starts is taken
        // next.
        ReflectionHelpers.callInstanceMethod(page, "feedBack", ReflectionHelpers.ClassParameter.from(String.class, ""));
        Intent box = shadowOf(help).getNextStartedActivity();
        SuggestBoxActivity suggest = Robolectric.buildActivity(SuggestBoxActivity.class, box).setup().get();
        // Set only now, because the cache directory belongs to the suggestion box activity just
        // built.
        Gallery.dir = suggest.getCacheDir();

        GridView grid = (GridView) suggest.findViewById(R.id.gv_choose_pic);
        // Each pass writes pic<i>.png in a different red shade (0, 60, 120, 180). It taps the
        // picture slot in the grid's last cell and answers the started pick Intent with RESULT_OK
        // and a Uri for that file.
        for (int i = 0; i < 4; i++) {
            Bitmap picture = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.rgb(60 * i, 120, 200));
            try (FileOutputStream out = new FileOutputStream(new File(Gallery.dir, "pic" + i + ".png"))) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Lets the grid lay out the previous pick, so getChildAt(count - 1) is the current
            // last cell.
            shadowOf(Looper.getMainLooper()).idle();
            grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_choose_pic).performClick();
            Intent pick = shadowOf(suggest).getNextStartedActivity();
            shadowOf(suggest).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/pic" + i + ".png")));
        }
        assertEquals(4, grid.getAdapter().getCount()); // four pictures, no room left to add

        final AtomicReference<String> thread = new AtomicReference<String>();
        // The screen's own callback is kept so the wrapper can forward to it. The wrapper only
        // records response.data, which is later used as the thread id.
        final ResponseCallback<CommonResp> screen = ReflectionHelpers.getField(suggest, "uploadCallback");
        ReflectionHelpers.setField(suggest, "uploadCallback", new ResponseCallback<CommonResp>() { // the help page learns the thread's id
            public void onResponse(CommonResp response) { thread.set(response.data); screen.onResponse(response); }
            public void onError(String msg, Exception e) { screen.onError(msg, e); }
        });
        ((EditText) suggest.findViewById(R.id.suggest_edit)).setText("车来晚了");
        // Flushes pending main-thread work after the text change and before submit is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        suggest.findViewById(R.id.submit_btn).performClick();
        AppServer.idleUntil(suggest::isFinishing);
        assertTrue(suggest.isFinishing());
        // Session.toast() reports the toast text, here the suggestion box's thank-you message.
        assertEquals("您的意见已经提交，感谢您的参与！", Session.toast());

        // The recorded thread id is passed as both arguments.
        ReflectionHelpers.callInstanceMethod(page, "suggestDetailInfo", ReflectionHelpers.ClassParameter.from(String.class, thread.get()),
                ReflectionHelpers.ClassParameter.from(String.class, thread.get()));
        FeedBackDetailsActivity details = Robolectric.buildActivity(FeedBackDetailsActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) details.findViewById(R.id.lv_feedback_list);
        // The details list loads asynchronously; the wait ends once it holds exactly one entry.
        AppServer.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
    }

    /** Submit tapped while signed out asks for a login; once signed in, the submit runs again with its checks: no empty feedback goes up. */
    @Test
    public void loginAfterEmptySubmitPostsNothing() throws Exception {
        LtbWebViewActivityV2 help = Robolectric.buildActivity(LtbWebViewActivityV2.class, new Intent()
                .putExtra("url", app.server.baseUrl() + "feo/pages/help").putExtra("title", "帮助与反馈").putExtra("help", "help")).setup().get();
        Object page = shadowOf((WebView) ReflectionHelpers.getField(help, "webView")).getJavascriptInterface("app");
        ReflectionHelpers.callInstanceMethod(page, "feedBack", ReflectionHelpers.ClassParameter.from(String.class, ""));
        SuggestBoxActivity suggest = Robolectric.buildActivity(SuggestBoxActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        // No Session has been created in this test yet, so the submit tap raises a dialog instead
        // of posting.
        suggest.findViewById(R.id.submit_btn).performClick();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()); // the login dialog

        // Signs in, and the broadcast on the login-change action lets the suggestion box rerun the
        // submit. The empty text then yields a prompt toast, and the box stays open.
        new Session(app.server, "13800138092");
        suggest.sendBroadcast(new Intent("com.dudubashi.login.change.data"));
        AppServer.idleUntil(() -> Session.toast() != null);
        assertEquals("请填写您的宝贵建议", Session.toast());
        assertFalse(suggest.isFinishing());
    }

    /** A page opened with a message title shares that title and address: the popup's QQ button gets them to the share SDK. */
    @Test
    public void shareButtonHandsThePageToTheShareSdk() throws Exception {
        LtbWebViewActivityV2 page = Robolectric.buildActivity(LtbWebViewActivityV2.class, new Intent()
                .putExtra("url", app.server.baseUrl() + "feo/pages/message/1").putExtra("title", "通知").putExtra("msg_title", "通知")).setup().get();
        // The right title-bar button opens the share popup, which is read back through
        // Session.popup().
        page.findViewById(R.id.ll_right_btn_name).performClick();
        Session.popup().getContentView().findViewById(R.id.lly_share_qq).performClick();
        assertEquals("QQ 分享失败啦", Session.toast()); // the stand-in SDK reaches no platform
    }
}
