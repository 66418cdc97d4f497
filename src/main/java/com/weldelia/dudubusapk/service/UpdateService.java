/*
 * Downloads an APK from the URL in the starting Intent on a worker thread and reports progress in
 * a single notification. The worker never touches the UI. It posts MSG_PROGRESS or
 * MSG_DOWNLOAD_FAILED to the handler, which updates the notification on the main thread. At 100
 * percent the handler marks the download complete, stops the service and broadcasts an install
 * action. A failure shows a toast and stops the service. onStartCommand must build the
 * notification before starting the thread, because the handler uses notificationBuilder and
 * notificationManager.
 */
package com.weldelia.dudubusapk.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.weldelia.dodobusapk.R;
import com.weldelia.dudubusapk.utils.ApkFileUtils;
import com.weldelia.dudubusapk.utils.CustomToast2;
import com.weldelia.dudubusapk.utils.LogUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
	private static final String TAG = "UpdateService";
	// notification id
	private int notificationId = 0;
	/**
	 * Set in showDownloadNotification and reused by the handler for every update. All updates use
	 * notificationId, so each one replaces the previous notification.
	 */
	private NotificationManager notificationManager;
	private Notification notification;
	private NotificationCompat.Builder notificationBuilder;
	private PendingIntent pendingIntent;
	private CustomToast2 toast;
	private String downloadUrl;
	/**
	 * 10 seconds, applied to both the connect timeout and the read timeout.
	 */
	private static final int TIMEOUT_MS = 10000;
	private String updateFileName;
	/**
	 * Value carried in Message.what from the worker thread to the handler.
	 */
	private static final int MSG_DOWNLOAD_FAILED = 0;
	/**
	 * Progress messages carry the percentage (0 to 100) in arg1.
	 */
	private static final int MSG_PROGRESS = 1;
	/**
	 * 主线程中更新UI
	 */
	private Handler handler = new Handler() {
		// Runs on the main thread, so notification updates and toasts happen off the download
		// thread.
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			//下载失败
			case MSG_DOWNLOAD_FAILED:
				showToast("下载失败");
				stopSelf();
				break;

			case MSG_PROGRESS:
				// 主线程更新进度条
				int progress = msg.arg1;
				// Clears any tap action and sets the bar to progress out of 100, without
				// indeterminate mode.
				notificationBuilder.setContentIntent(null).setProgress(100, progress, false);
					if (progress != 100) {
						Notification notification=notificationBuilder.build();
						// FLAG_NO_CLEAR keeps the in-progress notification from being dismissed by
						// the user.
						notification.flags|= Notification.FLAG_NO_CLEAR;
						notificationManager.notify(notificationId,notification);
					}
					// On completion the text changes and the flag is not added, so the final
					// notification can be cleared. The broadcast carries only the action and no
					// extras.
					if (progress == 100) {
						notificationBuilder.setContentText("下载完成");
						notificationManager.notify(notificationId, notificationBuilder.build());
						stopSelf();//结束Service服务
						Intent intent=new Intent();
						intent.setAction("com.package.ACTION_INSTALL");
						sendBroadcast(intent);
					}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 必须继承的子类方法
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 每次 Service 启动时读取下载链接，显示通知并开始下载。
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtil.info(TAG,"UpdateService onStartCommand");
		// The URL is read on every start and stored in a field for the worker thread.
		downloadUrl = intent.getStringExtra("download_url");
		// Runs before startDownload, which writes to ApkFileUtils.apkFile.
		ApkFileUtils.prepareApkFile("dudubus");
		//通知
		showDownloadNotification();
		//开始下载
		startDownload();
		// 服务终止后，系统将尝试重新创建服务，并重新传递最后的Intent。
		return START_REDELIVER_INTENT | START_STICKY;
	}

	private void startDownload() {
			new Thread(new Runnable() {
				@Override
				public void run() {

					try {
						// A false return (byte count mismatch) and any exception, including the
						// 404 exception, both end in the same failure message.
						if (!downloadUpdateFile(downloadUrl, ApkFileUtils.apkFile.toString())) {
							LogUtil.info(TAG,"DOWN_ERROR");
							handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
						}
					} catch (Exception e) {
						e.printStackTrace();
						LogUtil.info(TAG,"DOWN_ERROR");
						handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
					}
				}
			}).start();
	}

	/**
	 * 显示通知
	 */
	private void showDownloadNotification(){
		LogUtil.info(TAG,"更新通知");
		notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
		// Progress starts at 0 of 100, and auto-cancel is off so a tap does not remove it.
		notificationBuilder = new NotificationCompat.Builder(this)
				.setTicker("开始下载")
				.setSmallIcon(R.drawable.logo)
				.setContentTitle("嘟嘟更新").setContentText("正在下载")
				.setAutoCancel(false).setProgress(100, 0, false);
		notificationManager.notify(notificationId, notificationBuilder.build());
	}

	/**
	 * 开始下载
	 * @param downloadUrl 下载链接
	 * @param savePath  本地存储的路径
	 * @return 下载的字节数与文件大小一致时返回 true；文件大小未知（无 Content-Length）时读完即返回 true
	 * @throws Exception
     */
	private boolean downloadUpdateFile(String downloadUrl, String savePath) throws Exception {
		LogUtil.info(TAG,"downloadUpdateFile begin");
		int updateTotalSize = 0;
		URL url = new URL(downloadUrl);
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		conn.setConnectTimeout(TIMEOUT_MS);
		conn.setRequestMethod("GET");
		conn.setReadTimeout(TIMEOUT_MS);
		// 获取下载文件的size
		int length= conn.getContentLength();
		LogUtil.info(TAG,"apk总大小byte=="+(length));
		// Only a 404 is rejected here; any other status goes on to getInputStream.
		if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
			throw new Exception("fail!");
		}
		InputStream is = conn.getInputStream();
		// Opens with append set to false, so an existing file at savePath is overwritten.
		FileOutputStream fos = new FileOutputStream(savePath,false);
		byte buf[] = new byte[1024];
		do {
			int numread = is.read(buf);
			if (numread == -1) {
				break;
			}
			fos.write(buf, 0, numread);
			// updateTotalSize stays an int. The long cast in the next step keeps
			// updateTotalSize*100 from overflowing; for example, 30,000,000 bytes times 100 is
			// 3,000,000,000, above the int maximum.
			updateTotalSize += numread;
			//当前下载百分比
			int progress=(int)((long)updateTotalSize*100/length);
			LogUtil.info(TAG,"下载百分比"+progress);
			// Posts only when the size is known and progress is a multiple of 5. Example: with
			// length 2,000,000, reaching 100,000 bytes gives 100,000*100/2,000,000 = 5 and posts
			// 5. Each 1024-byte chunk adds about 0.05 percent, so the same value can be posted for
			// several chunks in a row.
			if(length>0&&progress%5==0){
				LogUtil.info(TAG,"下载%="+progress);
				Message msg=Message.obtain();
				msg.what=MSG_PROGRESS;
				msg.arg1=progress;
				handler.sendMessage(msg);
			}
		} while (true);
		if(conn!=null){
			conn.disconnect();
		}
		is.close();
		fos.close();
		// With no Content-Length, progress was never posted during the loop. One 100 percent
		// message is sent after reading finishes, and the download counts as successful.
		if(length<0){
			handler.sendMessage(handler.obtainMessage(MSG_PROGRESS,100,0));
			return true;
		}
		// With a known size, success requires the bytes read to equal the Content-Length exactly.
		return updateTotalSize==length;
	}

	private void showToast(String message) {
		CustomToast2.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopSelf();
	}
}
