/*
 * Plays an animated GIF on a SurfaceView, stretched to the screen's width and height. Each measure
 * pass decodes the file at path, computes separate scale factors, and posts a Runnable. That
 * Runnable draws the current frame, advances the movie time and reposts itself every 30 ms.
 * setPath must be called before measuring, and surfaceDestroyed stops the loop.
 */
package com.weldelia.dudubusapk.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.weldelia.dudubusapk.utils.LogUtil;

/**
 * 用以显示GIF动画
 *
 */
public class GifSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	private static final String TAG = GifSurfaceView.class.getSimpleName();
	private Movie movie;
	private String path;
	private float zoom = 1;
	private float zoomHeight = 1;

	public GifSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setPath(String path) {
		this.path = path;
	}
	
	public void setZoom(float zoom){
		this.zoom = zoom;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.e("GifSurfaceView", "onMeasure");
		try {
			LogUtil.debug(TAG, "path=" + this.path);
			movie = Movie.decodeFile(this.path);
			LogUtil.debug(TAG, "movie=" + (movie == null ? "null" : "not null")
					+ "   movie.width()=" + movie.width());
			int movieWidth = movie.width();
			int movieHeight = movie.height();
			LogUtil.debug(TAG, "movie宽高=" + movieWidth + "  " + movieHeight);
			int screenWidth = getResources().getDisplayMetrics().widthPixels;
			int screenHeight = getResources().getDisplayMetrics().heightPixels;
			LogUtil.debug(TAG, "screen宽高=" + screenWidth + "  " + screenHeight);

			// The two scales are independent, so the aspect ratio is not kept: a 200×100 GIF on a
			// 1080×1920 screen gives 5.4 and 19.2 and a 1080×1920 view. A value from setZoom is
			// replaced here.
			zoom = (1.0f * screenWidth) / movieWidth;
			zoomHeight = (1.0f * screenHeight) / movieHeight;
			setMeasuredDimension((int) (movieWidth * zoom),
					(int) (movieHeight * zoomHeight));
			handler.post(run);
		} catch (Exception e) {
			LogUtil.debug(TAG, "Exception=" + e.getMessage());
			e.printStackTrace();
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i("GifSurfaceView", "surfaceCreated");
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		handler.removeCallbacks(run);
	}

	private Handler handler = new Handler();

	private Runnable run = new Runnable() {

		private SurfaceHolder holder;

		@Override
		public void run() {
			try {
				holder = getHolder();
				// lockCanvas gives null while the surface is not ready; the draw is skipped but
				// the loop keeps running.
				Canvas canvas = holder.lockCanvas();
				if(canvas!=null){
					canvas.save();
					canvas.scale(zoom, zoomHeight);
					movie.draw(canvas, 0f, 0f);
					canvas.restore();
					holder.unlockCanvasAndPost(canvas);
				}
				// The frame drawn above is the one chosen on the previous pass. With duration 1000
				// and a clock ending in 2345, time 345 ms is chosen. A zero duration throws
				// ArithmeticException, which the catch swallows without reposting, so the loop
				// ends.
				movie.setTime((int) (System.currentTimeMillis() % movie.duration()));
				// Removing pending copies first keeps one loop, even though every measure pass
				// posts run again.
				handler.removeCallbacks(run);
				handler.postDelayed(run, 30);
			} catch (RuntimeException e) {
			}

		}
	};
}
