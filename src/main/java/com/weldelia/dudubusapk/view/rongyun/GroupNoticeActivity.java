/*
 * Shows one group notice read-only, or an editor for writing one, and publishes the edited text.
 * Intent extras choose the starting mode: with no notice id the editor opens empty; otherwise the
 * detail is fetched, and noticeCallback passes it to showNotice and fillNotice. The publish button
 * leads to a confirm dialog, then publishNotice, then publishCallback. On a result of "0000", that
 * callback posts the text to the group chat as an @-all message and re-fetches the notice when a
 * new id comes back. originalContent is the shared baseline for the unsaved-changes check, which
 * the back key and the back layout both run. An EventBus subscriber is registered in initViews and
 * unregistered in onDestroy, and it opens a reconnect dialog.
 */
package com.weldelia.dudubusapk.view.rongyun;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.LtbBaseActivity;
import com.weldelia.dudubusapk.api.ApiRequests;
import com.weldelia.dudubusapk.net.http.api.callback.ResponseCallback;
import com.weldelia.dudubusapk.bean.im.GetGroupNotice;
import com.weldelia.dudubusapk.bean.im.PublishNotice;
import com.weldelia.dudubusapk.event.IMReLoginEvent;
import com.weldelia.dudubusapk.service.RongyunService;
import com.weldelia.dudubusapk.utils.FrameWaitDialog;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.utils.PrefsHelper;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.ImageLoaderHelper;
import com.weldelia.dudubusapk.view.activity.MainActivity;
import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;
import com.weldelia.dudubusapk.view.widget.RoundImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class GroupNoticeActivity extends LtbBaseActivity{

    @Bind(R.id.back)
    TextView back;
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
    @Bind(R.id.rl_call_bar)
    FrameLayout rlCallBar;
    @Bind(R.id.dudu_group_info_img)
    RoundImageView duduGroupInfoImg;
    @Bind(R.id.dudu_group_title)
    TextView duduGroupTitle;
    @Bind(R.id.dudu_group_notice_time)
    TextView duduGroupNoticeTime;
    @Bind(R.id.dudu_group_notice_ev)
    TextView duduGroupNoticeEv;
    @Bind(R.id.dudu_group_notice_et)
    EditText duduGroupNoticeEt;
    @Bind(R.id.dudu_notice_content_sv)
    ScrollView duduNoticeContentSv;
    @Bind(R.id.tv_notice_edit_btn)
    TextView tvNoticeEditBtn;
    @Bind(R.id.back_img)
    ImageView backImg;

    /**
     * Read from the intent extra, and replaced by the notice_id from a publish response. An empty
     * value selects edit mode at startup.
     */
    private String noticeId;
    /**
     * Compared against "1", "2" and "3" in showNotice to decide whether the edit button is shown.
     */
    private String memberType;
    private String groupId;
    /**
     * Reassigned from FrameWaitDialog.getInstance on every fetch and publish. Both the success and
     * error paths of each callback dismiss it.
     */
    private FrameWaitDialog loadingDialog;

    /**
     * These two ids reach showConfirmDialog and createPositiveListener. As final fields with
     * constant initializers they are constant variables, so they can serve as switch case labels.
     */
    private final int discardAction = 1;
    private final int publishAction = 2;
    /**
     * Holds only the most recent confirm dialog, so the positive and negative listeners can
     * dismiss it. Each showConfirmDialog call overwrites it.
     */
    private LTBAlertDialog alertDialog;
    private Context context;
    private LTBAlertDialog reconnectDialog;
    /**
     * ThreadMode.MAIN delivers IMReLoginEvent on the UI thread, so showReconnectDialog can build
     * and show a dialog directly.
     */
    private Object eventSubscriber = new Object() {
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(IMReLoginEvent event) {
            showReconnectDialog();
        }
    };
    /**
     * Holds the last content loaded or published, and stays null until then. While it is null or
     * empty, the back check always finishes without asking, for example when writing a brand-new
     * notice.
     */
    private String originalContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView. A later call
        // throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_notice_group);
        // Binding must come before initViews, because initViews uses the bound fields straight
        // away.
        ButterKnife.bind(this);
        context = this;
        initViews();
    }

    private void initViews() {
        EventBus.getDefault().register(eventSubscriber);
        noticeId=getIntent().getStringExtra("notice_id");
        memberType=getIntent().getStringExtra("member_type");
        groupId = getIntent().getStringExtra("group_id");
        // Example: a notice_id extra of "" or null opens the editor with empty text. Any other id
        // shows the read-only header and starts the fetch.
        if(TextUtils.isEmpty(noticeId)){
            showEditMode("");
        }else{
            title.setText("群公告");
            back.setVisibility(View.GONE);
            backImg.setVisibility(View.VISIBLE);
            fetchNotice();
        }
        llRightBtnName.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Empty editor text makes the click do nothing, so no dialog opens.
                if(!TextUtils.isEmpty(duduGroupNoticeEt.getText().toString())){
                    showConfirmDialog(publishAction);
                }
            }
        });

        duduGroupNoticeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The button is only ever made visible here, never hidden. If the text is cleared
                // the button stays visible, and the click handler's empty check ignores the click.
                if (!TextUtils.isEmpty(duduGroupNoticeEt.getText())) {
                    llRightBtnName.setVisibility(View.VISIBLE);
                }
            }
        });

        tvNoticeEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the displayed notice text into the editor. The editor's setText call then
                // fires the text watcher, which reveals the publish button.
                showEditMode(duduGroupNoticeEv.getText().toString());
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Example: with originalContent "A" and editor text "AB", the discard dialog
                // opens. With editor text "A", or with an empty editor, the screen finishes at
                // once.
                if(!TextUtils.isEmpty(duduGroupNoticeEt.getText().toString())
                        && !TextUtils.isEmpty(originalContent) && !originalContent.equals(duduGroupNoticeEt.getText().toString())){
                    showConfirmDialog(discardAction);
                }else{
                    finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling does not also finish the
        // activity behind the confirm dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!TextUtils.isEmpty(duduGroupNoticeEt.getText().toString())
                    && !TextUtils.isEmpty(originalContent) && !originalContent.equals(duduGroupNoticeEt.getText().toString())){
                showConfirmDialog(discardAction);
            }else{
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showConfirmDialog(int actionId) {
        View viewContainer = getLayoutInflater().inflate(R.layout.dialog_common,(ViewGroup)findViewById(R.id.dialog));
        TextView tv = (TextView)viewContainer.findViewById(R.id.content_text);
        // Any other id leaves the layout's own text in content_text. The positive listener then
        // does nothing beyond closing the dialog.
        switch (actionId){
            case discardAction:
                tv.setText("未提交的公告内容将不会保存\n确定放弃吗？");
                break;
            case publishAction:
                tv.setText("公告将通知全体群成员\n是否发布？");
                break;
            default:
                break;
        }
        // A fresh dialog is built on each call. Its positive listener captures actionId, which
        // decides whether confirming finishes the screen or publishes.
        alertDialog = LTBAlertDialog.getLtbAlertDialog(context,false,false);
        alertDialog.setViewContainer(viewContainer);
        alertDialog.setOnPositiveClickListener("确定",createPositiveListener(actionId))
                .setOnNegativeClickListener("取消",createNegativeListener())
                .show();
    }

    /**
     * Swaps the read-only scroll view for the editor, hides the edit button and switches the
     * header to the text back button with the edit title. A non-empty content also makes the
     * publish button appear, through the text watcher.
     */
    private void showEditMode(String content) {
        duduNoticeContentSv.setVisibility(View.GONE);
        duduGroupNoticeEt.setVisibility(View.VISIBLE);
        duduGroupNoticeEt.setText(content);
        tvNoticeEditBtn.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        backImg.setVisibility(View.GONE);
        title.setText("编辑群公告");
    }

    /**
     * Shows the loading dialog and requests the notice detail. The result arrives in
     * noticeCallback.
     */
    private void fetchNotice(){
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        ApiRequests.getNoticeDetail(noticeCallback,noticeId);
    }

    private void showNotice(GetGroupNotice.GetGroupNoticeBean data) {
        // "1" or "2" hides the edit button and "3" shows it. Any other value leaves its current
        // visibility unchanged.
        if(memberType.equals("1")|| memberType .equals("2")){
            tvNoticeEditBtn.setVisibility(View.GONE);
        }else if(memberType.equals("3")){
            tvNoticeEditBtn.setVisibility(View.VISIBLE);
        }
        fillNotice(data);
        title.setText("群公告");
        back.setVisibility(View.GONE);
        backImg.setVisibility(View.VISIBLE);
    }

    /**
     * Both paths dismiss the loading dialog first. A null response, or one without data, leaves
     * the screen exactly as it was.
     */
    ResponseCallback<GetGroupNotice> noticeCallback = new ResponseCallback<GetGroupNotice>() {

        @Override
        public void onResponse(GetGroupNotice data) {
            if(loadingDialog!=null){
                loadingDialog.dismiss();
            }
            if(data != null && data.data!=null){
                showNotice(data.data);
            }
        }

        @Override
        public void onError(String errMsg, Exception exception) {
            if(loadingDialog!=null){
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(GroupNoticeActivity.this,errMsg,Toast.LENGTH_SHORT).show();
        }
    };

    private void fillNotice(GetGroupNotice.GetGroupNoticeBean data) {
        // Sets the baseline for the unsaved-changes check to the fetched content.
        originalContent = data.content;
        duduGroupNoticeEv.setText(data.content);
        duduNoticeContentSv.setVisibility(View.VISIBLE);
        duduGroupNoticeEt.setVisibility(View.GONE);
        duduGroupTitle.setText(data.title);
        duduGroupNoticeTime.setText(data.create_time);
        if(!TextUtils.isEmpty(data.avatar)){
            // The avatar loads asynchronously, and the bitmap is applied only when loading
            // completes. An empty avatar leaves the image view untouched.
            ImageLoaderHelper.loadImageWithListener(data.avatar, new SimpleImageLoadingListener() {
                @Override
                @TargetApi(value=Build.VERSION_CODES.JELLY_BEAN)
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    duduGroupInfoImg.setImageBitmap(bitmap);
                }
            });
        }
    }

    ResponseCallback<PublishNotice> publishCallback = new ResponseCallback<PublishNotice>() {
        @Override
        public void onResponse(PublishNotice data) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // sendNoticeToGroup runs before originalContent is updated and reads the editor text
            // itself. Recording that text as the baseline lets a later back press with unchanged
            // text finish without a prompt. INVISIBLE hides the button but keeps its layout space
            // until the next text change.
            if("0000".equals(data.result)){
                sendNoticeToGroup();
                originalContent = duduGroupNoticeEt.getText().toString();
                llRightBtnName.setVisibility(View.INVISIBLE);
                // A returned notice_id switches the screen back to read mode through fetchNotice
                // and fillNotice. Without one, the editor stays open.
                if(data.data!=null && !TextUtils.isEmpty(data.data.notice_id)){
                    noticeId = data.data.notice_id;
                    fetchNotice();
                }
            }else{
                // Any result other than "0000" shows the server's info text and keeps the editor
                // content.
                Toast.makeText(context,data.info,Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(String errMsg, Exception exception) {
            if(loadingDialog!=null){
                loadingDialog.dismiss();
            }
            CustomToast2.makeText(GroupNoticeActivity.this,errMsg,Toast.LENGTH_SHORT).show();
        }
    };

    private void publishNotice() {
        loadingDialog = FrameWaitDialog.getInstance(this);
        loadingDialog.show();
        // Sends the user id stored in preferences, which defaults to "" when absent, along with
        // the group id and the current editor text.
        ApiRequests.publishNotice(publishCallback
                ,PrefsHelper.getString(context,"userID",""), groupId,duduGroupNoticeEt.getText().toString());
    }

    private View.OnClickListener createPositiveListener(final int actionId){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before acting, so finish or the loading dialog does not
                // stack on top of it.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                switch (actionId){
                    case discardAction:
                        finish();
                        break;
                    case publishAction:
                        publishNotice();
                        break;
                }

            }
        };
    }

    private View.OnClickListener createNegativeListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        };
    }

    /**
     * Posts the editor text to the group conversation as a text message. A first line mentioning
     * everyone is prepended, and MentionedInfo is set with type ALL. Only success shows a toast;
     * attach and error events are only logged.
     */
    private void sendNoticeToGroup() {
        LogUtil.debug("LtbBaseActivity", "sendMsgToAll begin");
        //@所有人
        TextMessage textMessage = TextMessage.obtain("@所有人" + "\n" + duduGroupNoticeEt.getText().toString());
        MentionedInfo mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.ALL, null, null);
        textMessage.setMentionedInfo(mentionedInfo);
        RongIM.getInstance().sendMessage(Message.obtain(groupId, Conversation.ConversationType.GROUP, textMessage), null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                LogUtil.debug("LtbBaseActivity", "sendMsgToAll onAttached message=" + message);
            }

            @Override
            public void onSuccess(Message message) {
                LogUtil.debug("LtbBaseActivity", "sendMsgToAll onSuccess message=" + message);
                CustomToast2.makeText(GroupNoticeActivity.this,"消息已发送成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                LogUtil.debug("LtbBaseActivity", "sendMsgToAll onError message=" + message + ",errorCode=" + errorCode);
            }
        });
    }

    private void showReconnectDialog() {
        // A new reconnect dialog is created for each event and overwrites the previous reference.
        reconnectDialog= LTBAlertDialog.getLtbAlertDialog(context,true,false);
        reconnectDialog.setMessage(getString(R.string.im_reconnect_tips))
                .setOnPositiveClickListener("重新登录",createReloginListener())
                .setOnNegativeClickListener("退出",createExitListener())
                .show();
    }

    private View.OnClickListener createReloginListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reconnectDialog != null) {
                    reconnectDialog.dismiss();
                }
                // Closes the dialog and asks RongyunService to reconnect. This activity stays
                // open.
                RongyunService.getInstance(context).reconnect();
            }
        };
    }

    private View.OnClickListener createExitListener(){
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reconnectDialog != null) {
                    reconnectDialog.dismiss();
                }
                Intent mIntent = new Intent();
                mIntent.setClass(context, MainActivity.class);
                // FLAG_ACTIVITY_SINGLE_TOP reuses MainActivity only if it is already on top of the
                // stack. This activity is not finished here.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mIntent);
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in initViews. removeAllStickyEvents clears
        // sticky events across the whole default bus, not only those for this screen.
        EventBus.getDefault().unregister(eventSubscriber);
        EventBus.getDefault().removeAllStickyEvents();
    }
}
