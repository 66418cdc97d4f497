/*
 * Counts seconds after a load starts. At MAX_WAIT_SECONDS it replaces the wait dialog with an
 * alert that offers to keep waiting or leave. startCountdown posts one delayed message;
 * TimerHandler handles it each second, increments the count and posts again until the count is a
 * multiple of 10, then shows the alert. The alert and skipWait are static and shared by every
 * timer: dismissDialog on any instance closes the alert, and the first alert shown sets skipWait
 * to false for all later countdowns.
 */
package com.weldelia.dudubusapk.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.weldelia.dudubusapk.view.widget.LTBAlertDialog;

import java.lang.ref.WeakReference;

public class WaitDialogTimer {

    private final static String TAG = WaitDialogTimer.class.getSimpleName();

    /**
     *最大等待时间， 此时不排除是网络不给力的等等情况导致的停在等待状态，所以要提示用户
     */
    private final static int MAX_WAIT_SECONDS = 10;

    /**
     * 用来做对话框消失位判断的标记
     */
    public static boolean skipWait = true;


    /**
     * 加载标题
     */
    String loadingTitle = "";

    /**
     * 加载信息
     */
    String loadingMessage = "";

    /**
     * 等待对话框
     */
    private FrameWaitDialog waitDialog;

    /**
     * 等的秒数
     */
    private int elapsedSeconds = 0;

    /**
     * 提示 网络不给力时的对话框
     */
    private static LTBAlertDialog dialog;

    /**
     * Handler() binds to the Looper of the constructing thread, so a timer must be created on a
     * thread that has one, such as the main thread.
     */
    private TimerHandler handler = new TimerHandler(this);

    /**
     * 显示对话框所在的activity
     */
    private Activity activity;

    public WaitDialogTimer(Activity activity, String loadingTitle, String loadingMessage) {

        this.activity = activity;
        this.loadingTitle = loadingTitle;
        this.loadingMessage = loadingMessage;
    }


    /**
     * 秒表开始计时
     */
    public void startCountdown() {

        if (activity == null||activity.isFinishing())
            return;

        // While skipWait is true, the first message, one second later, carries 10 and the alert
        // appears at once. Otherwise the messages carry 1 to 10, and the alert appears after about
        // ten seconds.
        if (skipWait){
            //此处赋值为10，是为了不等待两秒，直接执行等待超过10秒的代码
            elapsedSeconds = MAX_WAIT_SECONDS ;
        }else {

            elapsedSeconds = 1;
        }
        Message message = Message.obtain();
        message.arg1 = elapsedSeconds;
        // Code 10 lets removeMessages(10) cancel the pending tick.
        message.what = 10;
        handler.sendMessageDelayed(message, 1000);
    }


    public void dismissDialog() {

        // Pending ticks are cancelled only when the alert is showing; a call while it is closed
        // leaves the count running.
        if (dialog!=null&&dialog.isShowing()){

            handler.removeMessages(10);
            dialog.dismiss();
        }

    }

    /**
     * 继承Hanlder的内部类防止内存泄露，其内不能持有外部成员的强引用
     */
    private static class TimerHandler extends Handler {

        /**
         * A weak reference lets the timer be collected while ticks are queued; a tick that finds
         * it gone does nothing and posts no more.
         */
        private final WeakReference<WaitDialogTimer> timerRef;

        public TimerHandler(WaitDialogTimer timer) {
            timerRef = new WeakReference<>(timer);
        }




        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            WaitDialogTimer timer = timerRef.get();

            if (timer!=null){
                timer.elapsedSeconds = msg.arg1;
                // No tick is posted from this branch, so counting stops here until startCountdown
                // is called again.
                if (timer.elapsedSeconds % MAX_WAIT_SECONDS == 0){

                    LogUtil.error(TAG ,"大于10秒钟了，消失等待对话框" );

                    if (timer.activity == null){
                        return;
                    }
                    //大于十秒结束等待对话框使用设置网络对话框
                    if (timer.waitDialog!= null){
                        //结束等待对话框
                        timer.waitDialog.dismiss();

                        //切断计时
                        timer.handler.removeMessages(10);
                    }

                    //创建出对话框
                    dialog = LTBAlertDialog.getLtbAlertDialog(timer.activity,true,false);
                    dialog.setMessage("网络不给力，小嘟努力加载中~")
                            //设置监听的内容
                            .setOnPositiveClickListener("继续等待", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //关闭对话盒
                                    timer.dismissDialog();

                                    //重新显示等待对话框
                                    timer.waitDialog = new FrameWaitDialog(timer.activity,"" ,"");
                                    // Only the wait dialog is shown again; no tick is posted here.
                                    timer.waitDialog.show();

                                }
                            })
                            .setOnNegativeClickListener("不等啦", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    //关闭对话盒
                                    timer.dismissDialog();

                                    timer.activity.finish();
                                }
                            });


                    if (!timer.activity.isFinishing()) {

                        skipWait = false;
                        dialog.show();
                    }
                }else {
                    //跳到下一个阶梯
                    ++timer.elapsedSeconds;
                    Message message = Message.obtain();
                    message.arg1 = timer.elapsedSeconds;
                    message.what = 10;
                    LogUtil.error(TAG ,"等待" +timer.elapsedSeconds +"秒钟了，等待对话框" );
                    timer.handler.sendMessageDelayed(message, 1000);
                }



            }
        }

    }





}
