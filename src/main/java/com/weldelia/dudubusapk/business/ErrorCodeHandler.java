/*
 * Turns a server result code into a user-facing Chinese message, plus side effects for some codes.
 * handleResult starts a thread that only builds a Handler on the main looper and posts message -1.
 * On the main thread, showError looks up the text. For some codes it first queues a
 * session-expired message (5) or a page-refresh message (23), then queues a toast (0), so the main
 * thread handles them in the order sent. getErrorMessage is a separate lookup over nearly the same
 * table; it has no side effects and returns an empty string for unknown codes.
 */
package com.weldelia.dudubusapk.business;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.LogUtil;
import com.weldelia.dudubusapk.view.widget.LoginDialog;

/**
 * 错误码处理类
 * 通过错误码转换成错误信息
 */
public class ErrorCodeHandler {

    /**
     * 日志标签
     */
    private static final String TAG = ErrorCodeHandler.class.getSimpleName();
    /**
     * 处理线程上的消息 handler
     */
    private Handler handler;

    /**
     * 处理错误码
     *
     * @param code     错误码
     * @param activity 起始页
     * @param mActivityMessenger 用于发送更新消息的messenger，可为空
     */
    public void handleResult(final String code, final Activity activity, final Messenger mActivityMessenger) {
        // Each call starts a short-lived thread. The toast, login and refresh messages are all
        // handled on the main thread's looper.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // showError posts through this field, so the handler bound to the main looper
                // receives the toast, login and refresh messages.
                handler = new Handler(Looper.getMainLooper()) {
                    // Runs on the main thread, so it may touch the activity's UI. It acts on what
                    // values 0, 5, 23 and -1 and ignores every other value.
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            // Message 0 carries the finished text in obj, set by showError. The
                            // toast uses the activity captured by handleResult.
                            case 0:
                                LogUtil.info(TAG, "提示错误信息");
                                String info = (String) msg.obj;
                                CustomToast2.makeText(activity, info, CustomToast2.durationShort).show();
                                break;
                            case 5:
                                LogUtil.info(TAG, "token失效，去登录");
                                // Message 5 removes the stored token with a synchronous commit
                                // before the login dialog opens, so code reading the preference
                                // afterwards finds no token.
                                SharedPreferences sharedPreferences = activity.getSharedPreferences("com.weldelia.dodobusapk", Context.MODE_PRIVATE);
                                sharedPreferences.edit().remove("token").commit();
                                LoginDialog.getLoginDialog(activity).showDialogLogin(activity);
                                break;
                            // Message 23 forwards a new message with what 29 to the caller's
                            // Messenger. With a null messenger, as ShareBusiness passes, nothing
                            // is forwarded and only the toast that follows is seen.
                            case 23:
                                LogUtil.info(TAG, "用messenger更新");
                                Message msg2Act = Message.obtain();
                                msg2Act.what = 29;
                                if (mActivityMessenger != null) {
                                    try {
                                        mActivityMessenger.send(msg2Act);
                                    } catch (RemoteException e) {
                                        // A failed send is only printed; the toast queued after
                                        // this message still runs.
                                        e.printStackTrace();
                                    }
                                }
                                break;
                            case -1:
                                // The second argument is the fallback text. A four-character code
                                // that matches none of the branches, such as "9999", still ends in
                                // a toast reading 获取信息失败.
                                showError(code, "获取信息失败");  //需要显示的处理
                                break;
                            default:
                                break;
                        }
                    }
                };
                // This message makes showError run on the main thread. Every message it sends then
                // queues behind it on the same looper.
                handler.sendEmptyMessage(-1);
            }
        }).start();
        // This log is written on the caller's thread and may appear before the lookup on the
        // main looper runs.
        LogUtil.info(TAG, "错误码:" + code);
    }

    /**
     * 显示错误信息
     *
     * @param code  错误码
     * @param error 未匹配到错误码时显示的信息
     */
    private void showError(String code, String error) {
        // The chain only picks the message, except that 0005 and 0023 to 0030 also queue a
        // side-effect message. That message is queued before the toast, so it is handled first.
        if ("0000".equals(code)) {
            error = "请求成功";
        } else if ("0001".equals(code)) {
            error = "获取信息失败";
        } else if ("0002".equals(code)) {
            error = "获取信息失败";
        } else if ("0003".equals(code)) {
            error = "获取信息失败";
        } else if ("0004".equals(code)) {
            error = "获取信息失败";
        } else if ("0005".equals(code)) {
            // This session-timeout case ends at the early return below, so the login dialog from
            // message 5 is its only visible result.
            error = "长时间未操作，请重新登录";
            //提示重新登录
            handler.sendEmptyMessage(5);
        } else if ("0010".equals(code)) {
            error = "用户不存在";
        } else if ("0011".equals(code)) {
            error = "用户不存在";
        } else if ("0012".equals(code)) {
            error = "验证码错误";
        } else if ("0013".equals(code)) {
            error = "验证码已过期";
        } else if ("0014".equals(code)) {
            error = "用户不存在";
        } else if ("0020".equals(code)) {
            error = "票已售罄";
        } else if ("0021".equals(code)) {
            error = "无效车次";
        } else if ("0022".equals(code)) {
            error = "该站台不能购票";
        } else if ("0023".equals(code)) {
            error = "已发车，不能购买";
            //刷新当前页面
            handler.sendEmptyMessage(23);
        } else if ("0024".equals(code)) {
            // Trace for "0024": the text is set, message 23 is queued, and the toast (message 0)
            // is queued after it. The main thread first forwards the refresh, then shows
            // 购买失败，请重新选择.
            error = "购买失败，请重新选择";
            //刷新当前页面
            handler.sendEmptyMessage(23);
        } else if ("0025".equals(code)) {
            error = "购买失败，请重新选择";
            //刷新当前页面
            handler.sendEmptyMessage(23);
        } else if ("0026".equals(code)) {
            error = "不能重复购买";
            //刷新当前页面
            handler.sendEmptyMessage(23);
        } else if ("0027".equals(code)) {
            error = "余票不足";
            //刷新当前页面
            handler.sendEmptyMessage(23);
        } else if ("0028".equals(code)) {
            error = "获取失败";
            //刷新当前页面
            handler.sendEmptyMessage(23);
        } else if ("0029".equals(code)) {
            error = "儿童票不能单独购买";
            //刷新当前页面
            handler.sendEmptyMessage(23);
        } else if ("0030".equals(code)) {
            error = "订单已失效";
            //刷新当前页面
            handler.sendEmptyMessage(23);
        } else if ("0031".equals(code)) {
            error = "订单不存在";
        } else if ("0032".equals(code)) {
            error = "获取失败";
        } else if ("0033".equals(code)) {
            error = "订单资金有误";
        } else if ("0034".equals(code)) {
            error = "该订单不能改签";
        } else if ("0035".equals(code)) {
            error = "获取电子票失败";
        } else if ("0036".equals(code)) {
            error = "月票未开放购买";
        } else if ("0040".equals(code)) {
            error = "优惠券无效";
        } else if ("0041".equals(code)) {
            error = "优惠券已使用";
        } else if ("0042".equals(code)) {
            error = "优惠券未到使用期";
        } else if ("0043".equals(code)) {
            error = "优惠券已过期";
        } else if ("0044".equals(code)) {
            error = "请选择正确类型的优惠券";
        } else if ("0045".equals(code)) {
            error = "未满足优惠券条件";
        } else if ("0046".equals(code)) {
            error = "邀请码无效";
        } else if ("0060".equals(code)) {
            error = "无效帐号";
        } else if ("0061".equals(code)) {
            error = "密码出错";
        } else if ("0062".equals(code)) {
            error = "余额不足";
        } else if ("0070".equals(code)) {
            error = "获取路线详情失败";
        } else if ("0100".equals(code)) {
            error = "搜索起点和终点不能全部为空";
        } else if ("0101".equals(code)) {
            error = "搜索线路失败";
        } else if ("1000".equals(code)) {
            error = "验证码不存在";
        } else if ("1001".equals(code)) {
            error = "验证码已过期";
        } else if ("1002".equals(code)) {
            error = "用户不存在";
        } else if ("2001".equals(code)) {
            error = "活动尚未开始或已结束";
        } else if ("2002".equals(code)) {
            error = "非法操作";
        } else if ("2003".equals(code)) {
            error = "车票出售完毕";
        } else if ("2004".equals(code)) {
            error = "线路不存在";
        } else if ("2005".equals(code)) {
            error = "创建订单失败";
        } else if ("3001".equals(code)) {
            error = "账号不能为空";
        } else if ("3002".equals(code)) {
            error = "账号不存在";
        } else if ("3003".equals(code)) {
            error = "获取信息失败";
        } else if ("3004".equals(code)) {
            error = "不存在该线路的信息";
        } else if ("3005".equals(code)) {
            error = "该路线已存在";
        } else if ("4001".equals(code)) {
            error = "该验证码失效";
        } else if ("4002".equals(code)) {
            error = "发送消息失败,请重试";
        } else if ("4003".equals(code)) {
            error = "该号码已经注册";
        } else if ("4004".equals(code)) {
            error = "该号码发送短信超限";
        } else if ("4005".equals(code)) {
            error = "该号码未注册";
        }
        // Success, session timeout and 0061 stop here without a toast. For 0061 the text 密码出错 is
        // chosen but never shown.
        if ("0000".equals(code) || "0005".equals(code) || "0061".equals(code)) {
            return;
        }
        // Only four-character codes reach the toast; "12345" or "" shows nothing. code must not be
        // null here, because length() is called on it.
        if (code.length() == 4) {
            LogUtil.info(TAG, "提示错误信息");
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = error;
            handler.sendMessage(msg);
        }
    }

    /**
     * 通过错误代码返回错误内容
     *
     * @param code 错误代码
     * @return 异常信息
     */
    public static String getErrorMessage(String code) {
        // Starts empty, so null, unknown codes and 0061 return "". Unlike showError, this table
        // has no 0061 entry.
        String error = "";
        // Calling equals on the literal lets a null code fall through every branch instead of
        // throwing.
        if ("0000".equals(code)) {
            error = "请求成功";
        } else if ("0001".equals(code)) {
            error = "获取信息失败";
        } else if ("0002".equals(code)) {
            error = "获取信息失败";
        } else if ("0003".equals(code)) {
            error = "获取信息失败";
        } else if ("0004".equals(code)) {
            error = "获取信息失败";
        } else if ("0005".equals(code)) {
            error = "长时间未操作，请重新登录";
        } else if ("0010".equals(code)) {
            error = "用户不存在";
        } else if ("0011".equals(code)) {
            error = "用户不存在";
        } else if ("0012".equals(code)) {
            error = "验证码错误";
        } else if ("0013".equals(code)) {
            error = "验证码已过期";
        } else if ("0014".equals(code)) {
            error = "用户不存在";
        } else if ("0020".equals(code)) {
            error = "票已售罄";
        } else if ("0021".equals(code)) {
            error = "无效车次";
        } else if ("0022".equals(code)) {
            error = "该站台不能购票";
        } else if ("0023".equals(code)) {
            error = "已发车，不能购买";
        } else if ("0024".equals(code)) {
            error = "购买失败，请重新选择";
        } else if ("0025".equals(code)) {
            error = "购买失败，请重新选择";
        } else if ("0026".equals(code)) {
            error = "不能重复购买";
        } else if ("0027".equals(code)) {
            error = "余票不足";
        } else if ("0028".equals(code)) {
            error = "获取失败";
        } else if ("0029".equals(code)) {
            error = "儿童票不能单独购买";
        } else if ("0030".equals(code)) {
            error = "订单已失效";
        } else if ("0031".equals(code)) {
            error = "订单不存在";
        } else if ("0032".equals(code)) {
            error = "获取失败";
        } else if ("0033".equals(code)) {
            error = "订单资金有误";
        } else if ("0034".equals(code)) {
            error = "该订单不能改签";
        } else if ("0035".equals(code)) {
            error = "获取电子票失败";
        } else if ("0036".equals(code)) {
            error = "月票未开放购买";
        } else if ("0040".equals(code)) {
            error = "优惠券无效";
        } else if ("0041".equals(code)) {
            error = "优惠券已使用";
        } else if ("0042".equals(code)) {
            error = "优惠券未到使用期";
        } else if ("0043".equals(code)) {
            error = "优惠券已过期";
        } else if ("0044".equals(code)) {
            error = "请选择正确类型的优惠券";
        } else if ("0045".equals(code)) {
            error = "未满足优惠券条件";
        } else if ("0046".equals(code)) {
            error = "邀请码无效";
        } else if ("0060".equals(code)) {
            error = "无效帐号";
        } else if ("0062".equals(code)) {
            error = "余额不足";
        } else if ("0070".equals(code)) {
            error = "获取路线详情失败";
        } else if ("0100".equals(code)) {
            error = "搜索起点和终点不能全部为空";
        } else if ("0101".equals(code)) {
            error = "搜索线路失败";
        } else if ("1000".equals(code)) {
            error = "验证码不存在";
        } else if ("1001".equals(code)) {
            error = "验证码已过期";
        } else if ("1002".equals(code)) {
            error = "用户不存在";
        } else if ("2001".equals(code)) {
            error = "活动尚未开始或已结束";
        } else if ("2002".equals(code)) {
            error = "非法操作";
        } else if ("2003".equals(code)) {
            error = "车票出售完毕";
        } else if ("2004".equals(code)) {
            error = "线路不存在";
        } else if ("2005".equals(code)) {
            error = "创建订单失败";
        } else if ("3001".equals(code)) {
            error = "账号不能为空";
        } else if ("3002".equals(code)) {
            error = "账号不存在";
        } else if ("3003".equals(code)) {
            error = "获取信息失败";
        } else if ("3004".equals(code)) {
            error = "不存在该线路的信息";
        } else if ("3005".equals(code)) {
            error = "该路线已存在";
        } else if ("4001".equals(code)) {
            error = "该验证码失效";
        } else if ("4002".equals(code)) {
            error = "发送消息失败,请重试";
        } else if ("4003".equals(code)) {
            error = "该号码已经注册";
        } else if ("4004".equals(code)) {
            error = "该号码发送短信超限";
        } else if ("4005".equals(code)) {
            error = "该号码未注册";
        }
        // Reads no fields and posts nothing, so it can be called from any thread without a
        // Handler.
        return error;
    }
}
