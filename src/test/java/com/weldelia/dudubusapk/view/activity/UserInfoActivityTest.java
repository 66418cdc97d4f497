/*
 * Drives the profile page from start to finish. It loads the user's phone, picks home and work
 * addresses as activity results, saves, then reads the user back from the server to compare. The
 * avatar tests choose the camera in a dialog, write or withhold the photo at the output Uri the
 * page asked for, run the crop activity from the started intent, hand its result back and save.
 * NATIVE graphics mode lets Bitmap compression and the crop screen work on real pixels. The last
 * test adds a common passenger through the contact screens and sees it listed once the list
 * resumes.
 */
package com.weldelia.dudubusapk.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.AppServer;
import com.weldelia.dudubusapk.Session;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.bean.UserResponseModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Profile: nickname and addresses saved to the server; camera avatar cropped and uploaded; common passengers added from it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoActivityTest {

    /**
     * A new rule per test method, so each test starts from its own server state.
     */
    @Rule
    public AppServer app = new AppServer();

    @Test
    public void profileSavesNicknameAndAddresses() throws Exception {
        final Session session = new Session(app.server, "13800138071");
        final UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        final EditText phone = (EditText) activity.findViewById(R.id.et_phone);
        // The phone field is filled only when the profile reply arrives, so the nickname is typed
        // after this wait.
        AppServer.idleUntil(() -> phone.getText().length() > 0);
        assertEquals("13800138071", phone.getText().toString());

        ((EditText) activity.findViewById(R.id.et_nick)).setText("小明");
        activity.findViewById(R.id.tv_home_address_value).performClick();
        Intent picked = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressLocationForUserInfoActivity.class.getName(), picked.getComponent().getClassName());
        // The address picker itself is not run; its result intent is delivered directly with a
        // name and coordinates.
        shadowOf(activity).receiveResult(picked, Activity.RESULT_OK, new Intent()
                .putExtra("addressName", "科技园").putExtra("latitude", 22.54).putExtra("longitude", 113.95));
        // Idles so the page handles this result before the work address is opened, because each
        // click and result pair uses getNextStartedActivity in turn.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_work_address_value).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("addressName", "南山区").putExtra("latitude", 22.53).putExtra("longitude", 113.93));
        shadowOf(Looper.getMainLooper()).idle();
        // The top-right button saves. The wait below takes the page finishing as the sign that the
        // save went through.
        activity.findViewById(R.id.ll_right_btn_name).performClick();
        AppServer.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());

        // Reads the profile back from the server with this session's id and token, so the asserts
        // check what was stored rather than what the page shows.
        UserResponseModel.UserResponse info = Session.call(cb -> ApiRequests.getUserInfo(cb, session.userId, session.token));
        assertEquals("小明", info.data.user_nick);
        assertEquals("科技园", info.data.home_place);
        // The latitude sent as the double 22.54 comes back from the server as the string "22.54".
        assertEquals("22.54", info.data.home_lat);
        assertEquals("南山区", info.data.company_place);
    }

    @Test
    public void cameraAvatarIsCroppedAndUploaded() throws Exception {
        final Session session = new Session(app.server, "13800138072");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The device's media store, which the platform asks to scan the camera's output file.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        final UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        final EditText phone = (EditText) activity.findViewById(R.id.et_phone);
        AppServer.idleUntil(() -> phone.getText().length() > 0);
        ((EditText) activity.findViewById(R.id.et_nick)).setText("小红");
        ((TextView) activity.findViewById(R.id.tv_home_address_value)).setText("科技园"); // picked as in the test above
        ((TextView) activity.findViewById(R.id.tv_work_address_value)).setText("南山区");

        // A photo that isn't there: the crop screen hands back its error.
        Intent crop = takePhoto(activity, null);
        PersonalCropActivity failed = Robolectric.buildActivity(PersonalCropActivity.class, crop).setup().get();
        // The crop activity sets its result during setup when the photo is missing, so the code
        // can be read at once without any click.
        assertEquals(96, shadowOf(failed).getResultCode());
        // The error result goes back to the profile page, which shows a toast; the check only
        // needs the photo's file name in that text.
        shadowOf(activity).receiveResult(crop, shadowOf(failed).getResultCode(), shadowOf(failed).getResultIntent());
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("avatar_pics.jpeg"));

        crop = takePhoto(activity, Color.BLUE);
        // This photo exists, so the crop screen waits for the confirm click instead of returning
        // at once. Idling first lets it load the picture.
        PersonalCropActivity cropper = Robolectric.buildActivity(PersonalCropActivity.class, crop).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        cropper.findViewById(R.id.tv_confirm_choose_pic).performClick();
        final android.widget.ImageView icon = (android.widget.ImageView) activity.findViewById(R.id.iv_user_icon);
        // Keeps the drawable shown before the upload. The wait compares by reference, so any new
        // drawable object counts as a change.
        final Object placeholder = icon.getDrawable();
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        AppServer.idleUntil(() -> icon.getDrawable() != placeholder);
        assertTrue(icon.getDrawable() != placeholder);
        // Drains the main looper after the icon changes, so the upload's remaining callbacks run
        // before the save.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ll_right_btn_name).performClick();
        AppServer.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());

        UserResponseModel.UserResponse info = Session.call(cb -> ApiRequests.getUserInfo(cb, session.userId, session.token));
        // The stored head image must contain avatar_, which shows the uploaded file reached the
        // user's record.
        assertTrue(info.data.user_head_img, info.data.user_head_img.contains("avatar_"));
    }

    @Test
    public void profileSavesAfterACameraPhotoThatCameToNothing() throws Exception {
        // Only the session's side effect is used; no id or token is needed because nothing is read
        // back.
        new Session(app.server, "13800138075");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        final UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        final EditText phone = (EditText) activity.findViewById(R.id.et_phone);
        AppServer.idleUntil(() -> phone.getText().length() > 0);
        ((EditText) activity.findViewById(R.id.et_nick)).setText("小刚");
        ((TextView) activity.findViewById(R.id.tv_home_address_value)).setText("科技园");
        ((TextView) activity.findViewById(R.id.tv_work_address_value)).setText("南山区");
        // The camera left no photo, so the crop screen hands back its error; the old avatar stays.
        Intent crop = takePhoto(activity, null);
        PersonalCropActivity failed = Robolectric.buildActivity(PersonalCropActivity.class, crop).setup().get();
        // Unlike the test above, the toast is not checked here. The point is that saving still
        // finishes the page after a failed crop.
        shadowOf(activity).receiveResult(crop, shadowOf(failed).getResultCode(), shadowOf(failed).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ll_right_btn_name).performClick();
        AppServer.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    /**
     * The tests register this provider under MediaStore.AUTHORITY. Its call answers any method
     * with a Bundle that holds EXTRA_STREAM as a file Uri built from arg read as a path. Every
     * other operation does nothing and returns null, zero or true.
     */
    static class MediaStoreProvider extends android.content.ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // new File(arg) throws NullPointerException if arg is null.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** Chooses the camera in the avatar sheet; the camera writes a picture of the colour (none if null); the crop screen's intent. */
    private static Intent takePhoto(UserInfoActivity activity, Integer color) throws Exception {
        // Idling first lets pending work finish, so the click below reaches the settled page.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.ll_change_icon).performClick();
        // The avatar sheet is a dialog, so its camera row is reached through ShadowDialog's latest
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.top_txt).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        // The path comes from the EXTRA_OUTPUT Uri the page put on the camera intent, so the page
        // later reads this same file.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Deleting first makes a null colour really leave no file, even if an earlier call in the
        // same test wrote one.
        photo.delete();
        if (color != null) {
            // A 640 by 480 bitmap filled with the colour is written as JPEG at quality 90. The
            // try-with-resources closes the stream before the camera result is delivered.
            Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            picture.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // Reports the camera as done with no data intent, so the page must find the photo at the
        // output path it chose.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // The camera result makes the page start the crop screen; the assert fails the helper if
        // anything else was started.
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(PersonalCropActivity.class.getName(), crop.getComponent().getClassName());
        return crop;
    }

    @Test
    public void commonPassengerAddedAppearsInList() throws Exception {
        // A phone number used by no other test here, so the single row expected below is the
        // passenger added in this test.
        new Session(app.server, "13800138073");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        profile.findViewById(R.id.rl_commen_contact).performClick();
        Intent contacts = shadowOf(profile).getNextStartedActivity();
        // The controller is kept, not just the activity, so the list can be paused and resumed
        // afterwards.
        ActivityController<UserContactActivity> list = Robolectric.buildActivity(UserContactActivity.class, contacts).setup();
        list.get().findViewById(R.id.ll_add_contact).performClick();
        UserContactAddActivity add = Robolectric.buildActivity(UserContactAddActivity.class,
                shadowOf(list.get()).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et_input_name)).setText("张三");
        ((EditText) add.findViewById(R.id.et_input_card)).setText("440301199001011234");
        ((EditText) add.findViewById(R.id.et_input_phone)).setText("1380013807");
        add.findViewById(R.id.ll_right_btn_name).performClick();
        // Ten digits are rejected with this toast, read back through Session.toast, and the page
        // stays open.
        assertEquals("电话号码长度不足", Session.toast());
        ((EditText) add.findViewById(R.id.et_input_phone)).setText("13800138074");
        // Eleven digits pass the length check, so the save goes to the server and the page
        // finishes.
        add.findViewById(R.id.ll_right_btn_name).performClick();
        AppServer.idleUntil(add::isFinishing);
        assertTrue(add.isFinishing());

        // Pausing and resuming the list is what brings the newly added passenger into it before
        // the count is checked.
        list.pause().resume();
        final ListView contactList = (ListView) list.get().findViewById(R.id.lv_general_contact);
        AppServer.idleUntil(() -> contactList.getAdapter() != null && contactList.getAdapter().getCount() == 1);
        assertEquals(1, contactList.getAdapter().getCount());
    }
}
