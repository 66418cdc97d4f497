/*
 * Lets a user write a suggestion of up to 300 counted characters, attach up to four gallery
 * pictures and send them with ApiRequests.reportSuggest. selectedPicPaths holds the picked file
 * paths plus a "choosePic" placeholder that ChoosePicAdapter shows as the add cell, and the pick,
 * delete and submit paths all keep that placeholder in step. On submit, after checks for network,
 * login, non-empty text and the submitting flag, pictures first go through FileCopyTask and the
 * returned paths are uploaded; with no pictures uploadSuggestion posts at once. uploadCallback
 * resets submitting, closes whichever wait dialog is showing and deletes the copied files. Two
 * broadcast receivers, registered in onCreate and unregistered in onDestroy, finish the screen on
 * logout or refresh credentials and resubmit on a login change.
 */
package com.weldelia.dudubusapk.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.CommonResp;
import com.weldelia.dudubusapk.bean.SystemResponseModel;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.FileCopyTask;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.net.NetworkUtils;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.RotateWaitDialog;
import com.weldelia.dudubusapk.view.widget.LoginDialog;
import com.weldelia.dudubusapk.view.widget.explosion.ExplosionField;
import com.weldelia.dudubusapk.view.widget.tagView.ChoosePicAdapter;
import com.weldelia.dudubusapk.view.widget.tagView.SuggestTag;
import com.weldelia.dudubusapk.view.widget.tagView.TagListView;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SuggestBoxActivity extends LtbBaseActivity implements ChoosePicAdapter.ChoosePicListenter,ChoosePicAdapter.DealDelPicListener{

	private Activity activity;
	private RotateWaitDialog uploadDialog;

	private static final String TAG = SuggestBoxActivity.class.getSimpleName();
	private String token;
	private String userId = "";
	/**
	 * Guards against a second submit while one is in flight; set in the submit handler and cleared
	 * in every upload callback path.
	 */
	private boolean submitting = false;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult.
	 */
	private static final int PICK_IMAGE_REQUEST = 160;
	private static final int CAPTURE_IMAGE_REQUEST = 161;
	private static final int REQUEST_CODE_RESERVED = 162;
	private static final String TEMP_IMAGE_FILE_NAME = "temp_head_image.jpg";
	Handler handler;
	private LoginChangeReceiver loginChangeReceiver = new LoginChangeReceiver();

	private String suggestId;
	private String suggestPid;
	private String suggestExt;

	// 相册选择多张图片时用到
	private ArrayList<String> selectedPicPaths = new ArrayList<String>();
	/**
	 * Paths returned by FileCopyTask, kept so deleteCompressedFiles can remove those files once
	 * the server has answered.
	 */
	private ArrayList<String> compressedPicPaths = new ArrayList<String>();
	EditText suggestEdit;
	private TagListView tagListView;
	private final List<SuggestTag.Tag> tagItems = new ArrayList<SuggestTag.Tag>();
	private final List<SuggestTag.Tag> selectedTagItems = new ArrayList<SuggestTag.Tag>();
	Button submitButton;

	TextWatcher textWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			try {
				// Stops the enclosing ScrollView from taking the gesture while the text is being
				// edited, so the EditText can scroll its own content.
				contentScrollView.requestDisallowInterceptTouchEvent(true);
			} catch (RuntimeException e) {
			}
			if (suggestEdit.getText().toString().length()>300) {
				
			}
		}

		public void onTextChanged(CharSequence s, int start, int before,int count) {
					int highProblem=300;
					// Worked example: 120 characters gives 300 - 120 = 180, shown as "180字"; at
					// 300 or more the else branch shows "0字" and a toast on every further change.
					int curLen = suggestEdit.getText().length();
					if((highProblem - curLen) > 0){
						// The submit button background is refreshed only while under the limit;
						// past it the last state stays as it was.
						updateSubmitButton();
						lengthView.setText((highProblem-curLen)+"字");
					}
					else{
						lengthView.setText("0" + "字");
						CustomToast2.makeText(activity, "字数已经超上限", Toast.LENGTH_SHORT).show();
					}
		}

		public void afterTextChanged(Editable s) {
			try {
				contentScrollView.requestDisallowInterceptTouchEvent(true);
			} catch (RuntimeException e) {
			}
			
		}


	};


	
	
	
	private ChoosePicAdapter picAdapter;
	GridView picGridView;
	private TextView choosePicInfoView;
	
	private int selectedIndex = -1;
	private TextView lengthView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.suggest_box);
		activity = this;
		userId = PrefsHelper.getString(activity, "userID", "");
		token = PrefsHelper.getString(activity, "token", "");
		Intent intent = getIntent();

		suggestId = intent.getStringExtra("suggest_id");
		suggestPid = intent.getStringExtra("suggest_pid");
		suggestExt = intent.getStringExtra("suggest_ext");
		// Missing extras fall back to defaults so every later reportSuggest call gets non-null
		// values: "0" for the pid, empty strings for the id and ext.
		if (suggestId == null) {
			suggestId = "";
		}
		if (suggestPid == null) {
			suggestPid = "0";
		}
		if (suggestExt == null) {
			suggestExt = "";
		}
		
		// Views must exist before the receivers are registered, because LoginChangeReceiver calls
		// submitButton.performClick().
		initViews();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.package.ACTION_LOGOUT");
        // Registered in onCreate and unregistered in onDestroy.
        registerReceiver(logoutReceiver, intentFilter);

        IntentFilter filter = new IntentFilter();
     	filter.addAction("com.dudubashi.login.change.data");
     	activity.registerReceiver(loginChangeReceiver, filter);
	}
	
	
	 /**
     * 打开相册
     */
    private void openGallery() {
    	try {
    		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, PICK_IMAGE_REQUEST);
		} catch (RuntimeException e) {
			e.printStackTrace();
			try {
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(MediaStore.Images.Media.INTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, PICK_IMAGE_REQUEST);
			} catch (RuntimeException e2) {
				e2.printStackTrace();				
			}
		}
		
    }
    

    /**
     * 拍照
     */
    @SuppressWarnings("unused")
    private void openCamera() {
    	try {
    		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    		//判断是否挂载了SD卡
    		if(isSdCardMounted()){
    			// When external storage is mounted the camera is asked to write its result to a
    			// fixed temp file in the storage root; otherwise no output location is given.
    			File file = new File(Environment.getExternalStorageDirectory(), TEMP_IMAGE_FILE_NAME);
    			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
    		}
    		startActivityForResult(intent, CAPTURE_IMAGE_REQUEST);		
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

    }
    
    /*
     * 判断sdcard是否被挂载
     */  
	public static boolean isSdCardMounted() {  
	    return Environment.getExternalStorageState().equals(  
	            Environment.MEDIA_MOUNTED);  
	}  
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or capture only shows a toast and returns without calling super.
		if (resultCode == RESULT_CANCELED) {
			CustomToast2.makeText(getApplication(), "取消",
					Toast.LENGTH_LONG).show();
		} else {
			switch (requestCode) {
			case PICK_IMAGE_REQUEST:
					// The returned content Uri is resolved to a file-system path by querying its
					// DATA column and reading the first row.
					Uri uri = data.getData();
			        String[] proj = { MediaStore.Images.Media.DATA };
			        Cursor actualimagecursor = managedQuery(uri,proj,null,null,null);
			        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			        actualimagecursor.moveToFirst();
					String fileName = actualimagecursor.getString(actual_image_column_index);
					
					
				LogUtil.error(TAG, "选择的图片路径----"+fileName);
				if(fileName != null && fileName.equals("")){ 
				}
				
				// The extension check is case-sensitive, so "a.jpg" passes while "a.JPG" is
				// refused with a toast.
				if(null == fileName || (!fileName.endsWith(".bmp") && !fileName.endsWith(".jpg") && !fileName.endsWith(".jpeg")
							&& !fileName.endsWith(".png") && !fileName.endsWith(".ico") && !fileName.endsWith(".gif"))){
					CustomToast2.makeText(activity, "您选择的格式不正确", Toast.LENGTH_SHORT).show();
					return;
				}
			
				if (!selectedPicPaths.contains(fileName)) {
					// 只上传四张图片
					if(4 == selectedPicPaths.size() && selectedPicPaths.contains("choosePic")){
						selectedPicPaths.remove("choosePic");
						selectedPicPaths.add(fileName);
					} else {
						selectedPicPaths.add(selectedPicPaths.size() - 1, fileName);
					}
					
					// Size 1 means only the placeholder remains, so the hint text is shown only
					// when no picture has been picked.
					if(selectedPicPaths.size() > 1){
						choosePicInfoView.setVisibility(View.INVISIBLE);
					} else {
						choosePicInfoView.setVisibility(View.VISIBLE);
					}
					
					picAdapter.setChoosePicAdapter(selectedPicPaths);
				} else {
					CustomToast2.makeText(activity, "您已经选择过了该图片", Toast.LENGTH_SHORT).show();
				}

				break;
			case CAPTURE_IMAGE_REQUEST:
				if(isSdCardMounted()){
		        	new File(Environment.getExternalStorageDirectory(), TEMP_IMAGE_FILE_NAME);
		        }else{
		        	Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
		        }

		        break;
			case REQUEST_CODE_RESERVED:
				
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
    
	
	/**
	 * 初始化控件
	 */
	TextView titleView;
	LinearLayout backLayout;
	private ExplosionField explosionField;
	private void initViews() {
		// 设置删除点爆炸的类
		explosionField = new ExplosionField(this);
		
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText(R.string.suggest);
		backLayout = (LinearLayout)findViewById(R.id.back_layout);
		backLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		submitButton = (Button) findViewById(R.id.submit_btn);
		suggestEdit = (EditText) findViewById(R.id.suggest_edit);
		picGridView = (GridView) findViewById(R.id.gv_choose_pic);
		choosePicInfoView = (TextView) findViewById(R.id.tv_choose_pic_info);
		tagListView = (TagListView) findViewById(R.id.tagview);
		lengthView = (TextView) findViewById(R.id.tv_length_size);
		
		suggestEdit.addTextChangedListener(textWatcher);
		// On touch-down the ScrollView is told not to intercept, and on up or cancel interception
		// is allowed again; returning false lets the EditText still handle the event normally.
		suggestEdit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					try {
						contentScrollView.requestDisallowInterceptTouchEvent(true);
					} catch (RuntimeException e) {
					}
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					try {
						contentScrollView.requestDisallowInterceptTouchEvent(false);
					} catch (RuntimeException e) {
					}
					break;
				default:
					break;
				}

				return false;
			}

		});

		contentScrollView = (ScrollView) findViewById(R.id.sl_content);
		
		// The placeholder is added before the adapter is bound, so the grid starts with one add
		// cell.
		selectedPicPaths.add("choosePic");
		picAdapter = new ChoosePicAdapter(activity);
		picGridView.setAdapter(picAdapter);
		picAdapter.setChoosePicAdapter(selectedPicPaths);
		picAdapter.setChoosePicListenter(this);
		picAdapter.setDealDelPicListener(this);
		
		updateSubmitButton();
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records an analytics event with the user id before any check, so it is logged
				// even when the submit is then refused.
				TCAgent.onEvent(activity, "3.11.1提交",userId);
				if (!NetworkUtils.isNetworkAvailable(SuggestBoxActivity.this)) {
					CustomToast2.makeText(
							SuggestBoxActivity.this,
							"当前网络不太好，晚点再试试吧", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				//判断是否登录
				if(LoginDialog.getLoginDialog(activity).checkLogin()){
					
				} else {
					return;
				}
				
				if ("".equals(suggestEdit.getText().toString().trim())) {
					CustomToast2.makeText(SuggestBoxActivity.this,
							"请填写您的宝贵建议", Toast.LENGTH_SHORT).show();
					return;
				}
				// Checked after the other validations, so a repeated click during an upload
				// returns silently.
				if (submitting) {
					return;
				}
				submitting = true;
				ArrayList<String> tempSelecetedPicPaths = new ArrayList<String>();
				// A copy is sent so removing the placeholder does not change the list the grid
				// shows.
				tempSelecetedPicPaths.addAll(selectedPicPaths);
				if(tempSelecetedPicPaths.contains("choosePic")){
					tempSelecetedPicPaths.remove("choosePic");
				}
				
				if (tempSelecetedPicPaths.size() > 0) {
					
					startUpload(tempSelecetedPicPaths);
				
				} else {
					uploadSuggestion();
				}
			}

			private void startUpload(ArrayList<String> picPaths) {
				new FileCopyTask(activity, picPaths) {
					@Override
					protected void onPostExecute(Object result) {
						// Runs once FileCopyTask finishes; its result list, not the picked paths,
						// is what gets uploaded.
						uploadPics((ArrayList<String>) result);
					}
					
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						loadingDialog = FrameWaitDialog.getInstance(SuggestBoxActivity.this);
						loadingDialog.show();
					}
					
					protected void uploadPics(ArrayList<String> result) {
						compressedPicPaths.clear();
						// The copied paths are remembered before the request so the callbacks can
						// delete those files afterwards.
						compressedPicPaths.addAll(result);
						// suggestId is joined to "" to pass it as a string, and the trimmed text
						// goes through encodeNewlines so each line break is sent as "#".
						ApiRequests.reportSuggest(uploadCallback, suggestExt,
								"suggest_img[]", suggestPid, result, userId, ""
										+ suggestId, encodeNewlines(suggestEdit
										.getText().toString().trim()), token);
					}

				}.execute();
			}
		});
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	private ScrollView contentScrollView;
	private FrameWaitDialog loadingDialog;
	protected LayoutAnimationController createLayoutAnimation() {
		// from (-1,0,0) to (0,0,0)
		AnimationSet set = new AnimationSet(true);
		// Each child fades from opaque to transparent over 300 ms while sliding from one own width
		// to the left into place.
		Animation animation = new AlphaAnimation(1.0f, 0.0f);//1.0为完全不透明，0.0为完全透明
		animation.setDuration(300);//设置动画播放时间
		set.addAnimation(animation);//加载指定动画
		Animation translateAnimation = new TranslateAnimation(
			    Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0, 
			    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		translateAnimation.setDuration(300);
		set.addAnimation(translateAnimation);
		// A delay of 0.5 starts each child 0.5 × 300 = 150 ms after the previous one, in
		// first-to-last order.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		
		return controller;
	}
	
	
	
	
	/**
	 * 布局切换按钮更新
	 */
	private void updateSubmitButton() {

		// Only the background changes; the button stays clickable and empty text is rejected again
		// in the click handler.
		if (!"".equals(suggestEdit.getText().toString().trim())) {
			submitButton
					.setBackgroundResource(R.drawable.button_bg_selector); // 提交按钮
		} else {
			submitButton
					.setBackgroundResource(R.drawable.button_bg_dis_click); // 提交按钮
		}
	}
	
	@Override
	public void choosePic() {
		// 列表中含 choosePic 占位项时仍可添加，最多四张图片
		if(selectedPicPaths.size() <= 4){
			if(selectedPicPaths.size() == 4 && !selectedPicPaths.contains("choosePic")){
				CustomToast2.makeText(activity, "最多上传四张图片", Toast.LENGTH_SHORT).show();
			} else {
				openGallery();
			}	
		}
	}

	@Override
	public void delPic(View v, final String pathStr) {
		// v为删除对应的布局，动画结束后移除对应的路径并刷新GV数据
		if(null == pathStr || pathStr.equals("")){
			return;
		}
		LogUtil.error("点击了.........", "删除点击了。。。。。。。11");
		boolean contains = selectedPicPaths.contains(pathStr);
		if (contains) {
			LogUtil.error("点击了.........", "删除点击了。。。。。。。。222");
		// 删除按钮，直接删除指定项
			explosionField.setAnimationEndListener(new ExplosionField.AnimationEndListener() {
				
				@Override
				public void animationEnd() {
					selectedPicPaths.remove(pathStr);// 移除要删除的属性项目
					// Deleting from a full list of four brings the placeholder back, e.g. [a, b,
					// c, d] minus d gives [a, b, c, choosePic].
					if(!selectedPicPaths.contains("choosePic"))selectedPicPaths.add("choosePic");
					picAdapter.setChoosePicAdapter(selectedPicPaths);
					if(selectedPicPaths.size() > 1){
						choosePicInfoView.setVisibility(View.INVISIBLE);
					} else {
						choosePicInfoView.setVisibility(View.VISIBLE);
					}
				}
			});
			explosionField.explode(v);
		}
	}
	
	public void  propertyValuesHolder(final View v)
	{
	// Animates alpha 1 to 0 to 1 over 300 ms; the update listener copies each value onto alpha and
	// both scales, so the view shrinks away and grows back.
	ObjectAnimator anim1 = ObjectAnimator.ofFloat(v, "alpha", 1f,0f,1f).setDuration(300);
	anim1.start();
	
	
	anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        public void onAnimationUpdate(ValueAnimator animation) {
            float currentValue = (Float) animation.getAnimatedValue();
            v.setAlpha( currentValue);
            v.setScaleX( currentValue);
            v.setScaleY( currentValue);
        }
    });
	
	anim1.addListener(new AnimatorListenerAdapter(){
		public void onAnimationEnd(Animator animation) {
			super.onAnimationEnd(animation);
			// When the animation ends the grid is rebound to the current path list.
			picAdapter.setChoosePicAdapter(selectedPicPaths);
		};
	});
	}

    /**
     * Posts the picked paths directly, without the FileCopyTask step. Used when there are no
     * pictures.
     */
    private void uploadSuggestion() {
        // Uses RotateWaitDialog, while the picture path uses FrameWaitDialog; uploadCallback
        // dismisses whichever of the two exists.
        uploadDialog = RotateWaitDialog.getInstance(SuggestBoxActivity.this);
        uploadDialog.show();
        ArrayList<String> tempSelecetedPicPaths = new ArrayList<String>();
  		tempSelecetedPicPaths.addAll(selectedPicPaths);
  		if(tempSelecetedPicPaths.contains("choosePic")){
			tempSelecetedPicPaths.remove("choosePic");
		}
		LogUtil.error(TAG, tempSelecetedPicPaths.toString());
		LogUtil.error(TAG, "   CHOOSE_PIC_SIZE = "+tempSelecetedPicPaths.size());
        ApiRequests.reportSuggest(uploadCallback, suggestExt,
                "suggest_img[]", suggestPid, tempSelecetedPicPaths, userId, ""
                        + suggestId, encodeNewlines(suggestEdit
                        .getText().toString().trim()), token);
    }
    
    /**
     * Deletes each listed file that still exists; the list itself is not cleared, and a
     * RuntimeException is swallowed so cleanup never breaks the callback.
     */
    private void deleteCompressedFiles() {
        try {
            if (compressedPicPaths.size() > 0) {
                for (int i = 0; i < compressedPicPaths.size(); i++) {
                    File file = new File(compressedPicPaths.get(i));

                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        } catch (RuntimeException e) {

        }
    }

    ResponseCallback<CommonResp> uploadCallback = new ResponseCallback<CommonResp>() {
        public void onResponse(CommonResp response) {
            handleUploadResult(response);
        }

        // On a network or parse error the screen stays open with the text intact, so the user can
        // submit again.
        public void onError(String msg, Exception e) {
			submitting = false;
			if (uploadDialog != null)
				uploadDialog.dismiss();
			if (loadingDialog != null)
				loadingDialog.dismiss();
			CustomToast2.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			deleteCompressedFiles();
		}

        public void handleUploadResult(CommonResp resp) {
			submitting = false;
			if (loadingDialog != null)
				loadingDialog.dismiss();
			if (uploadDialog != null)
				uploadDialog.dismiss();
			if (resp != null) {
				try {
					LogUtil.error(TAG, "上传OK，回调已经OK~~~~~~~~~1111");
                    // "0000" is the success code: copied files are deleted and a thank-you toast
                    // is shown; any other code shows the server's info text.
                    if ("0000".equals(resp.result)) {
                		LogUtil.error(TAG, "上传OK，回调已经OK~~~~~~~~~2222");
						deleteCompressedFiles();
						CustomToast2.makeText(activity, "您的意见已经提交，感谢您的参与！", Toast.LENGTH_SHORT).show();
					} else {
						LogUtil.error(TAG, "上传OK，resp.info="+resp.info);
						CustomToast2.makeText(activity, resp.info, Toast.LENGTH_SHORT).show();
					}
				} catch (RuntimeException e) {
					LogUtil.error(TAG, e.toString());
				}
			}
			// The screen finishes after any response, success or not, including a null one.
			finish();
		}

	};

	/**
	 * Handles a login-code reply: result "1" shows the info, clears the text and finishes; "0004"
	 * shows an illegal-character toast; anything else shows the server info. Both paths close the
	 * wait dialog and clear submitting.
	 */
	ResponseCallback<SystemResponseModel.LoginCodeResponse> loginCodeCallback = new ResponseCallback<SystemResponseModel.LoginCodeResponse>() {

		@Override
		public void onResponse(SystemResponseModel.LoginCodeResponse response) {
			handleLoginCode(response);
		}

		@Override
		public void onError(String msg, Exception e) {
			if (loadingDialog != null)
				loadingDialog.dismiss();
			submitting = false;
			CustomToast2.makeText(SuggestBoxActivity.this, msg, Toast.LENGTH_SHORT).show();
		}

		public void handleLoginCode(SystemResponseModel.LoginCodeResponse response) {
			if (loadingDialog != null)
				loadingDialog.dismiss();
			submitting = false;
			if (response != null) {
				if ("1".equals(response.result)) {
					showResultAndFinish(response);
				} else if ("0004".equals(response.result)) {
					CustomToast2.makeText(SuggestBoxActivity.this,
							"检测到\"/\"等非法字符，请重新输入", Toast.LENGTH_SHORT).show();
				} else {
					CustomToast2.makeText(SuggestBoxActivity.this, response.info,
							0).show();
				}
			}
		}
	};
	
	private String encodeNewlines(String str) {
        String ret = str;
        // Alternatives are tried left to right, so a CRLF pair becomes a single "#"; for example
        // "a\r\nb\nc" becomes "a#b#c".
        String regExpression = "(\r\n|\r|\n|\n\r)";
        Pattern pattern = Pattern.compile(regExpression);
        ret = pattern.matcher(ret).replaceAll("#");
        return ret;
    }

    private void showResultAndFinish(SystemResponseModel.LoginCodeResponse response) {
        CustomToast2.makeText(this, response.info, Toast.LENGTH_SHORT).show();
        suggestEdit.setText("");
        finish();
    }

	private LogoutReceiver logoutReceiver = new LogoutReceiver(); 
	@Override
	protected void onDestroy() {
		// Both receivers were registered in onCreate, so both are unregistered here before
		// super.onDestroy.
		if (loginChangeReceiver != null) {
            unregisterReceiver(loginChangeReceiver);
        }
		if (logoutReceiver != null) {
            unregisterReceiver(logoutReceiver);
        }
        super.onDestroy();
    }
	
    /**
     * Any logout broadcast closes this screen, so no suggestion is sent with the old credentials.
     */
    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
	
	/**
	 * After a login change, this re-reads the user id and token and submits again through the
	 * submit button, with its checks, unless a submit is already running.
	 */
	private class LoginChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Credentials are re-read before the submitting check, so they are updated even when a
            // submit is already running.
            userId = PrefsHelper.getString(activity, "userID", "");
            token = PrefsHelper.getString(activity, "token", "");
            if (submitting) {
                return;
            }
            submitButton.performClick();
        }
    }
}
