/*
 * Shows and edits a user's profile: nickname, phone, home and work addresses with coordinates,
 * commute times and avatar. onCreate checks the network, and once it is available initData reads
 * the token and user id and fetches the profile; userInfoCallback fills the views from the reply.
 * The address pickers, the time picker and the camera or gallery report back through
 * onActivityResult or listeners. They update the shared fields (coordinates, times, imagePath)
 * that submitUserInfo sends after validateAndSubmit passes. The avatar runs from picker or camera
 * to uCrop, then to a background copy whose path becomes imagePath, and one loading dialog field
 * is shared by the fetch, the save and that copy.
 */
package com.weldelia.dudubusapk.view.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.kevin.crop.UCrop;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.MyApplication;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.UserResponseModel;
import com.weldelia.dudubusapk.bean.im.UpdateUserInfo;
import com.weldelia.dudubusapk.utils.BitmapCopyTask;
import com.weldelia.dudubusapk.utils.BottomDialog;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.DialogCallbacks;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.view.widget.NoNetLayout;
import com.weldelia.dudubusapk.view.widget.RoundImageView;
import com.weldelia.dudubusapk.view.widget.pickerview.TimePickerView;
import com.weldelia.dudubusapk.view.widget.pickerview.listener.OnDismissListener;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Description：个人信息界面
 */
public class UserInfoActivity extends LtbBaseActivity {

    private static final String TAG = "UserInfoActivity";

    /**
     * Request codes for the gallery pick and the camera capture. onActivityResult switches on
     * requestCode, so they must stay distinct from the address codes and from the crop codes 69
     * and 96 handled there.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0xa0;
    private static final int REQUEST_CODE_CAMERA_CAPTURE = 0xa1;

    /**
     * These package-visible fields are filled by UserInfoActivity$$ViewBinder when
     * ButterKnife.bind runs in onCreate, and are null before that.
     */
    @Bind(R.id.iv_user_icon)
    RoundImageView ivUserIcon;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.back_layout)
    LinearLayout backLayout;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_right_btn_name)
    TextView tvRightBtnName;
    @Bind(R.id.ll_right_btn_name)
    LinearLayout llRightBtnName;
    @Bind(R.id.llyt_title)
    LinearLayout llytTitle;
    @Bind(R.id.llyt_nonet)
    NoNetLayout llytNonet;
    @Bind(R.id.tv_nick)
    TextView tvNick;
    @Bind(R.id.et_nick)
    EditText etNick;
    @Bind(R.id.ll_nick)
    LinearLayout llNick;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.ll_phone)
    LinearLayout llPhone;
    @Bind(R.id.tv_home_address)
    TextView tvHomeAddress;
    @Bind(R.id.tv_home_address_value)
    TextView tvHomeAddressValue;
    @Bind(R.id.ll_home_address)
    LinearLayout llHomeAddress;
    @Bind(R.id.tv_work_address)
    TextView tvWorkAddress;
    @Bind(R.id.tv_work_address_value)
    TextView tvWorkAddressValue;
    @Bind(R.id.ll_work_address)
    LinearLayout llWorkAddress;
    @Bind(R.id.tv_work_time)
    TextView tvWorkTime;
    @Bind(R.id.tv_work_time_value)
    TextView tvWorkTimeValue;
    @Bind(R.id.tv_Home_time)
    TextView tvHomeTime;
    @Bind(R.id.ll_change_icon)
    LinearLayout llChangeIcon;
    @Bind(R.id.tv_home_time_value)
    TextView tvHomeTimeValue;
    @Bind(R.id.tv_commen_contact)
    TextView tvCommenContact;
    @Bind(R.id.rl_commen_contact)
    RelativeLayout rlCommenContact;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    private SuggestionSearch suggestionSearch;


    private static String DEFAULT_CITY = "深圳市";
    // 选择地址页面的请求码
    private static final int REQUEST_CODE_HOME_ADDRESS = 0x0A;
    /**
     * Address picker results are routed by these codes: 0x0A is 10 and 0x14 is 20, both distinct
     * from the photo codes above.
     */
    private static final int REQUEST_CODE_WORK_ADDRESS = 0x14;
    Activity activity;

    /**
     * Set only when a profile fetch returns data; fillUserInfo reads it, so it must not run before
     * that.
     */
    private UserResponseModel.UserResponse.User user; // 用户实体
    private String token;

    /**
     * Coordinates are kept as strings and start at "0". They are replaced by the server values in
     * fillUserInfo and again by the address picker, and submitUserInfo sends whatever they hold.
     */
    String workLng = "0"; // 经度
    String workLat = "0";    // 纬度
    String homeLng = "0"; // 经度
    String homeLat = "0"; // 纬度
    private FrameWaitDialog loadingDialog;
    private String userId = "";
    private int counter = 0;
    /**
     * Set only by the time picker's listener during this session and sent on save; fillUserInfo
     * writes the server times into the text views but not into these fields.
     */
    private String workTime = "";
    private String homeTime = "";
    GeoCoder geoCoder = null;
    /**
     * Copied from the fetched profile; handleUpdateResult uses it to choose the success message
     * and whether to close the screen.
     */
    String regStatus;

    private BottomDialog actionSheet;
    /**
     * Reused across the avatar flow: it holds the gallery file path, then the cropped file path.
     * It is sent with the profile on save.
     */
    private String imagePath; // 头像图片路径

    /**
     * requestWindowFeature must come before setContentView, and ButterKnife.bind must come after
     * it so the views exist. activity is assigned before the network check because that code and
     * its listeners use it as the context.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInitializer.initialize(getApplication());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        activity = this;
        checkNetworkThenLoad();
    }


    /**
     * Runs initData at once when online. Otherwise it shows the no-network layout, and initData
     * runs only after a refresh tap finds the network, so neither initViews nor the profile
     * request happens while offline.
     */
    private void checkNetworkThenLoad() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            llytNonet.setVisibility(View.VISIBLE);
            llytNonet.setOnClickToRefreshListener(new NoNetLayout.OnClickToRefreshListener() {
                @Override
                public void onClickToRefresh(View view, NoNetLayout llytNonet) {
                    // The refresh tap re-checks connectivity itself; the layout stays visible and
                    // a toast is shown until a check succeeds.
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        initData();
                        llytNonet.setVisibility(View.GONE);
                    } else {
                        CustomToast2.makeText(activity, "当前无网络，请打开网络！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onClickToOpenNet(View view) {
                    // SDK_INT above 10 means API level 11 or later, where the wireless settings
                    // action is used; older devices get the settings component named directly.
                    // Request code 0 reaches onActivityResult but matches no case there.
                    if (Build.VERSION.SDK_INT > 10) {
                        // 3.0以上打开设置界面，也可以直接用ACTION_WIRELESS_SETTINGS打开到wifi界面
                        startActivityForResult(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS), 0);
                    } else {
                        Intent intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                        startActivityForResult(intent, 0);
                    }
                }
            });
        } else {
            initData();
        }
    }

    /**
     * Reads the token and user id, then starts the profile fetch behind the loading dialog, which
     * userInfoCallback dismisses on both success and error.
     */
    private void initData() {
        initViews();
        SharedPreferences sharedPreferences = getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");
        Intent intent = getIntent();
        // A non-empty userID extra takes precedence; a missing or empty one falls back to the
        // stored id, and the token and id both become "" when nothing is stored.
        userId = intent.getStringExtra("userID");
        if (userId == null || "".equals(userId)) {
            userId = sharedPreferences.getString("userID", "");
        }

        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        requestUserInfo();

        etNick.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                etNick.selectAll();
                // Returning false leaves the event to the EditText, so it still takes focus and
                // places the cursor after the text is selected.
                return false;
            }
        });
    }

    /**
     * Releases the map search objects if they were created, and dismisses the loading dialog so it
     * is not left attached to a destroyed window.
     */
    @Override
    protected void onDestroy() {
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * 初始化个个小控件等信息
     */
    public void initViews() {
        // Looks up the title id again after the binder set it. The cached "avatar" URL is loaded
        // first, so an icon can show before the fetch completes.
        title = (TextView) findViewById(R.id.title);
        title.setText(R.string.userinfo);
        tvRightBtnName.setText("保存");
        if (!TextUtils.isEmpty(PrefsHelper.getString(activity, "avatar", ""))) {
            ImageLoaderHelper.loadImageWithListener(PrefsHelper.getString(activity, "avatar", ""),
                    new SimpleImageLoadingListener() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ivUserIcon.setImageBitmap(loadedImage);
                        }
                    }
            );
        }
    }

    /**
     * Every id here is also wired by the binder. Both address values open the same picker with a
     * different hint and request code, so onActivityResult can tell which address came back. Time
     * picker type 0 is work time and 1 is home time.
     */
    @OnClick({R.id.back_layout, R.id.ll_right_btn_name, R.id.tv_home_address_value, R.id.tv_work_address_value, R.id.tv_work_time_value, R.id.tv_home_time_value, R.id.rl_commen_contact, R.id.ll_change_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.ll_right_btn_name:
                validateAndSubmit();
                break;
            case R.id.ll_change_icon:
                LogUtil.error(TAG, "showChoosePicWindow begin1111");
                showPhotoChooser();
                break;
            case R.id.tv_home_address_value:
                Intent intent = new Intent();
                intent.setClass(this, AddressLocationForUserInfoActivity.class);
                intent.putExtra("fromClass", LineRegistrationActivity.class.getSimpleName());
                intent.putExtra("hint", "请输入家庭地址");
                startActivityForResult(intent, REQUEST_CODE_HOME_ADDRESS);
                break;
            case R.id.tv_work_address_value:
                Intent intents = new Intent();
                intents.setClass(this, AddressLocationForUserInfoActivity.class);
                intents.putExtra("fromClass", LineRegistrationActivity.class.getSimpleName());
                intents.putExtra("hint", "请输入公司地址");
                startActivityForResult(intents, REQUEST_CODE_WORK_ADDRESS);
                break;
            case R.id.tv_work_time_value:
                showTimePicker(0);
                break;
            case R.id.tv_home_time_value:
                showTimePicker(1);
                break;
            case R.id.rl_commen_contact:
                Intent intent1 = new Intent(this, UserContactActivity.class);
                intent1.putExtra("op_contact", "readContact");
                startActivity(intent1);
                break;
        }
    }

    /**
     * 验证用户输入
     */
    private void validateAndSubmit() {
        // Checks run in order and only the first failure is shown. Nick length counts characters:
        // "a" (1) is rejected, "ab" (2) and 16 characters pass, and 17 are rejected. Times and the
        // avatar are not required.
        if (TextUtils.isEmpty(etNick.getText())) {
            CustomToast2.makeText(this, "请填入昵称", Toast.LENGTH_SHORT).show();
        } else if (etNick.getText().length() > 16 || etNick.getText().length() < 2) {
            CustomToast2.makeText(this, "昵称应为2到16个字符，请重新输入", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(etPhone.getText())) {
            CustomToast2.makeText(this, "请填入您的联系方式", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tvHomeAddressValue.getText())) {
            CustomToast2.makeText(this, "请填入您的家庭住址", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(tvWorkAddressValue.getText())) {
            CustomToast2.makeText(this, "请填入您的工作地址", Toast.LENGTH_SHORT).show();
        } else {
            submitUserInfo();
        }
    }

    /**
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param intent      意图
     *                    接收选择地址的修改
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        LogUtil.info(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, intent);
        // Any cancelled result returns here before the switch. This includes a dismissed picker
        // or camera, and the photo chooser then stays open.
        if (resultCode == Activity.RESULT_CANCELED)
            return;
        // Remapping resultCode 96 to requestCode 96 sends a crop error to the error branch instead
        // of the crop-success branch.
        if (resultCode == 96) // 裁剪出错时结果码为 96，请求码仍为 69
            requestCode = 96;

        switch (requestCode) {
            case REQUEST_CODE_HOME_ADDRESS:
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    Bundle bundle = intent.getExtras();
                    // getDouble returns 0.0 when the key is missing, so the stored string becomes
                    // "0.0" rather than the initial "0"; a latitude of 22.5 becomes "22.5".
                    homeLat = bundle.getDouble("latitude", 0.00D) + "";
                    homeLng = bundle.getDouble("longitude", 0.00D) + "";
                    tvHomeAddressValue.setText(bundle.getString("addressName"));
                }
                break;
            case REQUEST_CODE_WORK_ADDRESS:
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    Bundle bundle = intent.getExtras();
                    workLat = bundle.getDouble("latitude", 0.00D) + "";
                    workLng = bundle.getDouble("longitude", 0.00D) + "";
                    tvWorkAddressValue.setText(bundle.getString("addressName"));
                }
                break;
            case REQUEST_CODE_PICK_IMAGE:
                dismissPhotoChooser();
                // The picked image's content Uri comes from the result's data. isValidImageUri
                // starts the crop as a side effect, so its return value is not needed here.
                Uri uri = intent.getData();
                if (isValidImageUri(uri)) {
                    // nothing to do
                }
                break;
            case REQUEST_CODE_CAMERA_CAPTURE:
                dismissPhotoChooser();
                cropCameraPhoto();
                break;
            case 69: // 裁剪完成
                handleCropResult(intent);
                dismissPhotoChooser();
                break;
            case 96: // 裁剪出错
                handleCropError(intent);
                dismissPhotoChooser();
                break;
            default:
                break;
        }
    }

    /**
     * Resolves the Uri to a file path through the DATA column, stores it in imagePath, and starts
     * the crop only when the path ends in an accepted extension. It returns false once the crop
     * has started and true otherwise, including for an empty path. The extension test is
     * case-sensitive: "a.jpg" passes, while "a.JPG" shows the error toast.
     */
    private boolean isValidImageUri(Uri uri) {
        boolean invalidType = true;
        Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        imagePath = cursor.getString(colunm_index);

        if (imagePath != null && !imagePath.equals("")) {
            if (imagePath.endsWith(".bmp") || imagePath.endsWith(".jpg") || imagePath.endsWith(".jpeg") || imagePath.endsWith(".png") || imagePath.endsWith(".ico")
                    || imagePath.endsWith(".gif")) {
                invalidType = false;
                startCrop(uri);
            } else {
                Toast.makeText(activity, getString(R.string.personal_choose_error), Toast.LENGTH_SHORT).show();
            }
        }
        return invalidType;
    }


    /**
     * Copies the fetched user into the views and coordinate fields. A known phone number is shown
     * and made read-only by removing the key listener; an empty one leaves the field editable. The
     * avatar is reloaded only when the server URL differs from the cached one that initViews
     * already displayed.
     */
    private void fillUserInfo() {
        etNick.setText(user.user_nick);
        if(!TextUtils.isEmpty(user.phone_number)){
            etPhone.setText(user.phone_number);
            etPhone.setKeyListener(null);
        }else{
            etPhone.setText("");
        }
        tvHomeAddressValue.setText(user.home_place);
        tvWorkAddressValue.setText(user.company_place);
        tvWorkTimeValue.setText(user.work_on_time);
        tvHomeTimeValue.setText(user.work_off_time);
        workLng = (user.company_lng);
        workLat = (user.company_lat);
        homeLng = (user.home_lng);
        homeLat = (user.home_lat);
        if (!TextUtils.isEmpty(user.user_head_img)) {
            if (!user.user_head_img.equals(PrefsHelper.getString(activity, "avatar", ""))) {
                ImageLoaderHelper.loadImageWithListener(user.user_head_img,
                        new SimpleImageLoadingListener() {
                            @Override
                            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                ivUserIcon.setImageBitmap(loadedImage);
                            }
                        }
                );
            }
        }
    }

    /**
     * Both paths dismiss the loading dialog shown by initData; an error only shows a toast and
     * leaves the fields empty.
     */
    ResponseCallback<UserResponseModel.UserResponse> userInfoCallback = new ResponseCallback<UserResponseModel.UserResponse>() {
        @Override
        public void onResponse(UserResponseModel.UserResponse response) {
            handleUserInfo(response);
        }

        @Override
        public void onError(String code, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(UserInfoActivity.this, "个人信息获取失败", Toast.LENGTH_SHORT).show();
        }

        // A null response or null data leaves user unset, and fillUserInfo is skipped.
        public void handleUserInfo(UserResponseModel.UserResponse response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (response != null && response.data != null) {
                user = response.data;
                regStatus = user.reg;
                fillUserInfo();
            }
        }
    };

    /**
     * 请求用户个人信息
     */
    private void requestUserInfo() {
        // The request is asynchronous, and its result arrives in userInfoCallback.
        ApiRequests.getUserInfo(userInfoCallback, userId, token);
    }

    /**
     * Reassigns loadingDialog from FrameWaitDialog.getInstance and shows it; handleUpdateResult or
     * onError dismisses it. imagePath is null unless an avatar went through the crop flow in this
     * session.
     */
    private void submitUserInfo() {

        loadingDialog = FrameWaitDialog.getInstance(activity);
        loadingDialog.show();
        // Address texts come from the views, while coordinates and times come from the fields, so
        // a changed address is sent with the coordinates last stored for it.
        ApiRequests.updateUserInfo(updateUserInfoCallback, userId, etNick.getText().toString(), tvHomeAddressValue.getText().toString(),
                tvWorkAddressValue.getText().toString(), workLng, workLat, homeLng, homeLat, "", workTime, homeTime, imagePath, token);
    }


    /**
     * 修改头像&&保存 请求
     */
    ResponseCallback<UpdateUserInfo> updateUserInfoCallback = new ResponseCallback<UpdateUserInfo>() {
        @Override
        public void onResponse(UpdateUserInfo response) {
            handleUpdateResult(response);
        }

        @Override
        public void onError(String code, Exception e) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // The error code string itself is used as the toast text.
            CustomToast2.makeText(UserInfoActivity.this, code, Toast.LENGTH_SHORT).show();
        }

        // A null response only closes the dialog. Result "0004" gets a fixed illegal-character
        // message, and any other code except "0000" shows the server's info text.
        public void handleUpdateResult(UpdateUserInfo response) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (response == null) {
                return;
            } else if ("0004".equals(response.result)) { //昵称中有非法字符
                CustomToast2.makeText(UserInfoActivity.this, "检测到\"/\"等非法字符，请重新输入", Toast.LENGTH_SHORT).show();
                return;
            } else if (!"0000".equals(response.result)) { //修改失败
                CustomToast2.makeText(UserInfoActivity.this, response.info, Toast.LENGTH_SHORT).show();
                return;
            } else {
                // On "0000" the flag is set. When regStatus is known, the trimmed nick is cached
                // and the screen closes: "0" means a new registration and gets the coupon message,
                // and any other value gets the plain success message. finish() does not end this
                // method, so the avatar URL below is still cached.
                MyApplication.isOfflineMode = true;
                if (!TextUtils.isEmpty(regStatus)) {
                    PrefsHelper.setString(activity, "nick", etNick.getText().toString().trim());
                    if ("0".equals(regStatus)) { //新注册
                        CustomToast2.makeText(UserInfoActivity.this, "个人信息提交成功，快去查看优惠券吧^-^", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        CustomToast2.makeText(UserInfoActivity.this, "个人信息修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
                // The returned avatar URL replaces the cached one that initViews and fillUserInfo
                // compare against.
                if (!TextUtils.isEmpty(response.data.user_head_img)) {
                    PrefsHelper.setString(activity, "avatar", response.data.user_head_img);
                }
            }
        }
    };

    /**
     * 显示时间选择对话框
     */
    private void showTimePicker(final int type) {
        // Type 0 edits work time and 1 edits home time; any other value gets no title and its
        // selection is ignored. The picker starts at the current time, and the listener formats in
        // 24-hour HH:mm, so 8:05 pm is stored as "20:05" in both the field and the text view.
        final DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        TimePickerView pvTime = new TimePickerView(activity, TimePickerView.Type.HOURS_MINS);

        pvTime.setTime(new Date());
        pvTime.setCyclic(true);
        pvTime.setCancelable(true);
        if (type == 0) {
            pvTime.setTitle("上班时间");
        } else if (1 == type) {
            pvTime.setTitle("下班时间");
        }
        pvTime.show();
        // 时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                if (date != null) {
                    if (type == 0) {
                        workTime = dateFormat.format(date.getTime());
                        tvWorkTimeValue.setText(workTime);
                    } else if (type == 1) {
                        homeTime = dateFormat.format(date.getTime());
                        tvHomeTimeValue.setText(homeTime);
                    }
                }
            }
        });
        // Closing without selecting leaves the previous time in place.
        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        });
    }


    /**
     * 显示选择头像图片对话框
     */
    private void showPhotoChooser() {

        // The top button is the camera and the center button the gallery. The sheet stays open
        // until onActivityResult receives a non-cancelled photo, pick or crop result and calls
        // dismissPhotoChooser.
        actionSheet = new BottomDialog.Builder(activity)
                .setTopButton(R.string.personal_take_a_picture, new DialogCallbacks.ButtonClickListener() {
                    @Override
                    public void onButtonClick(BottomDialog dlg, int which) {
                        if (dlg != null) {
                            LogUtil.error(TAG, "choseImageFromCameraCapture begin1111");
                            takePhotoWithCamera();
                        }
                    }
                })
                .setCenterButton(R.string.personal_choose_picture, new DialogCallbacks.ButtonClickListener() {
                    @Override
                    public void onButtonClick(BottomDialog dlg, int which) {
                        if (dlg != null) {
                            pickImageFromGallery();
                        }
                    }
                })
                .create();
        actionSheet.show();
    }


    /**
     * 关闭选择头像图片对话框
     */
    private void dismissPhotoChooser() {
        if (actionSheet != null) {
            actionSheet.dismiss();
        }
    }

    /**
     * 选择照相图片
     */
    private void takePhotoWithCamera() {
        // The capture is requested with EXTRA_OUTPUT, so the camera writes the image to that file
        // instead of returning it in the intent. Any RuntimeException is logged and the sheet
        // stays open.
        try {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            LogUtil.error(TAG, "choseImageFromCameraCapture begin");
            // The photo goes to <external storage>/avatar_pics.jpeg. cropCameraPhoto rebuilds the
            // same path when the result arrives.
            String photoDir = Environment.getExternalStorageDirectory().toString();
            LogUtil.error(TAG, "mTempPhotoPath =" + photoDir + avatarPicName + "" + ".jpeg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(photoDir, avatarPicName + "" + ".jpeg")));
            startActivityForResult(intent, REQUEST_CODE_CAMERA_CAPTURE);

        } catch (RuntimeException e) {
            LogUtil.error(TAG, "111RuntimeException e=" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 选择本地图片
     */
    private void pickImageFromGallery() {
        // The external-storage gallery is tried first. If starting it throws, the internal-storage
        // gallery is tried, and a toast appears only when both throw; both return under
        // REQUEST_CODE_PICK_IMAGE.
        try {
            // try the best option.
            startGalleryPick();
        } catch (RuntimeException e) {
            e.printStackTrace();

            try {
                // try a workable option.
                startInternalGalleryPick();
            } catch (RuntimeException ex) {
                ex.printStackTrace();

                // everything is failed, just tips.
                Toast.makeText(activity, getString(R.string.personal_no_choose_pic), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void startGalleryPick() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    private void startInternalGalleryPick() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // setDataAndType limits the pick to image MIME types from internal storage.
        intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * 照相后截图
     */
    private void cropCameraPhoto() {
        // The camera file lives on external storage, so cropping is attempted only when it is
        // mounted; otherwise a toast is shown. The path must match the EXTRA_OUTPUT file built in
        // takePhotoWithCamera.
        if (SuggestBoxActivity.isSdCardMounted()) {

            // capture image from camera, need crop image.
            try {
                startCrop(Uri.fromFile(new File(Environment.getExternalStorageDirectory().toString() + File.separator + avatarPicName + "" + ".jpeg")));
            } catch (RuntimeException e) {
                LogUtil.error(TAG, e.toString());
            }
        } else {
            Toast.makeText(activity, getString(R.string.personal_no_sdcard), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Base name of the camera file; both places that build its path append ".jpeg".
     */
    private String avatarPicName = "avatar_pics";

    /*
     * 使用异步获取图片信息
     */
    private void handleCropResult(Intent result) {

        // The crop's output Uri is turned into a plain file path by decoding its encoded path, so
        // "%20" becomes a space. imagePath holds this crop file until the copy finishes.
        final Uri resultUri = UCrop.getOutput(result);
        imagePath = Uri.decode(Uri.parse(resultUri.getEncodedPath()).toString());
        // BitmapCopyTask runs with imagePath. onPreExecute shows the loading dialog, and
        // onPostExecute receives the resulting path as an Object and passes it on.
        BitmapCopyTask mBitmapCopyTask = new BitmapCopyTask(activity, imagePath) {
            @Override
            protected void onPostExecute(Object e) {
                final String curPath = (String) e;
                handleCompressResult(curPath);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showLoadingDialog();
            }

            protected void handleCompressResult(String srcPath) {
                // Calls the task's own onPostExecute with the path, then hides the dialog. An
                // empty result path means no usable copy: a toast is shown and imagePath keeps the
                // crop file path.
                super.onPostExecute(srcPath);
                hideLoadingDialog();
                if (TextUtils.isEmpty(srcPath)) {
                    Toast.makeText(activity, "当前选择的图片有误，请重新选择", Toast.LENGTH_SHORT).show();
                    return;
                }

                Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
                if (ivUserIcon != null) {
                    ivUserIcon.setImageBitmap(bitmap);
                }

                // Deletes the crop file while imagePath still points at it, then switches
                // imagePath to the copy; in the other order the copy just made would be deleted.
                deleteTempImage();
                imagePath = srcPath;

            }
        };
        mBitmapCopyTask.execute();

    }

    private void handleCropError(Intent result) {
        // Removes the crop destination file that startCrop set, then shows uCrop's error message
        // or, if there is none, a generic one.
        new File(activity.getCacheDir(), ".jpeg").delete();

        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e(TAG, "handleCropError: ", cropError);
            Toast.makeText(activity, cropError.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, getString(R.string.personal_crop_error), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Deletes only a regular file; a missing path or a directory is left alone.
     */
    private void deleteTempImage() {
        File file = new File(imagePath);
        if (file.exists() && file.isFile()) {
            file.delete();
        }
    }

    /**
     * 显示加载圈
     */
    protected void showLoadingDialog() {
        // Creates the dialog when none exists, then shows it only when it is not already showing.
        if (loadingDialog == null) {
            loadingDialog = FrameWaitDialog.getInstance(activity);
            loadingDialog.show();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏加载圈
     */
    protected void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    // 使用uCrop裁剪图片
    public void startCrop(Uri sourceUri) {
        Uri mDestinationUri = Uri.fromFile(new File(activity.getCacheDir(), ".jpeg"));

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;

        UCrop uCrop = UCrop.of(sourceUri, mDestinationUri);
        uCrop.withAspectRatio(1.0F, 1.0F);
        uCrop.withMaxResultSize(400, 400);
        uCrop.withTargetActivity(PersonalCropActivity.class);
        uCrop.start(UserInfoActivity.this);
    }

}
