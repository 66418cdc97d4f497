/*
 * Plays the video at the stored path in a loop on this view's surface, following the surface's
 * lifecycle. surfaceCreated starts playback and surfaceDestroyed frees the player. setPath plays
 * at once when the surface is already valid; otherwise it waits for surfaceCreated. Only one
 * MediaPlayer is held at a time.
 */
package com.weldelia.dudubusapk.view.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.weldelia.dudubusapk.utils.LogUtil;

/**
 * 启动页播放广告视频
 */
public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	private static final String TAG = VideoSurfaceView.class.getSimpleName();
	private String path;
	/**
	 * Null whenever nothing is playing; play replaces it and release clears it.
	 */
	private MediaPlayer mediaPlayer;

	public VideoSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registers for surface callbacks, so playback starts and stops with the surface.
		getHolder().addCallback(this);
	}

	/**
	 * 设置视频文件路径；界面已就绪时立即播放
	 */
	public void setPath(String path) {
		this.path = path;
		// If the surface is not ready yet, surfaceCreated later calls play with the path stored
		// above.
		if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
			play(getHolder());
		}
	}

	private void play(SurfaceHolder holder) {
		if (path == null) {
			return;
		}
		// Releasing first keeps at most one player, so a second setPath does not leave the first
		// one running.
		release();
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(path);
			mediaPlayer.setDisplay(holder);
			mediaPlayer.setLooping(true);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			LogUtil.debug(TAG, "Exception=" + e.getMessage());
			// On any failure, such as a bad path, the half-built player is freed so the field is
			// null again.
			release();
		}
	}

	private void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		play(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// A later surfaceCreated builds a new player and starts the video from the beginning.
		release();
	}
}
