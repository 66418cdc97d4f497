/*
 * Full-size overlay that the constructor adds to the activity's decor view. explode draws a view
 * into a bitmap, samples a GRID x GRID set of its pixel colours into particles and hides the view
 * by setting its alpha to 0. An 800 ms animator then drives progress, which onDraw uses to move
 * each particle and fade it out. When the animation ends, the particles are cleared, the view's
 * alpha is restored and the listener is called. A new explode clears any particles left from an
 * earlier one.
 */
package com.weldelia.dudubusapk.view.widget.explosion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 盖在界面最上层的画布：把控件炸成碎粒四散淡出
 */
public class ExplosionField extends View {

	/**
	 * 15 x 15 gives 225 particles per explosion.
	 */
	private static final int GRID = 15;
	private static final long DURATION = 800;

	private final List<float[]> particles = new ArrayList<float[]>();
	private final Paint paint = new Paint();
	private final Random random = new Random();
	/**
	 * Animated fraction from 0 to 1, shared between the update listener and onDraw.
	 */
	private float progress;
	private AnimationEndListener animationEndListener;

	/**
	 * 爆炸结束的回调
	 */
	public interface AnimationEndListener {
		public void animationEnd();
	}

	public ExplosionField(Activity activity) {
		// Adding itself here means that constructing the field puts the overlay on screen; the
		// decor view must be a ViewGroup.
		super(activity);
		((ViewGroup) activity.getWindow().getDecorView()).addView(this, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setAnimationEndListener(AnimationEndListener listener) {
		animationEndListener = listener;
	}

	/**
	 * 按控件的颜色生成碎粒：每粒为 {x, y, dx, dy, color, size}，控件在动画期间隐藏
	 */
	public void explode(final View view) {
		// At least 1 px, because Bitmap.createBitmap rejects a zero size, as on a view that has
		// not been measured yet.
		int width = Math.max(view.getWidth(), 1);
		int height = Math.max(view.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		int[] viewLocation = new int[2];
		int[] fieldLocation = new int[2];
		view.getLocationOnScreen(viewLocation);
		getLocationOnScreen(fieldLocation);
		// Converts the view's screen position into this field's coordinates.
		float left = viewLocation[0] - fieldLocation[0];
		float top = viewLocation[1] - fieldLocation[1];
		particles.clear();
		for (int i = 0; i < GRID; i++) {
			for (int j = 0; j < GRID; j++) {
				// For width 300 this gives px = 0, 20, ..., 280.
				int px = width * i / GRID;
				int py = height * j / GRID;
				// dx ranges from -width up to width; dy ranges from -1.4 x height up to 0.6 x
				// height, so most particles fly upward. The size is the larger side divided by
				// GRID.
				particles.add(new float[]{left + px, top + py, (random.nextFloat() - 0.5f) * width * 2,
						(random.nextFloat() - 0.7f) * height * 2, bitmap.getPixel(px, py),
						Math.max(width, height) / (float) GRID});
			}
		}
		// The colours are already copied into the particles, so the bitmap is no longer needed.
		bitmap.recycle();
		// The view stays hidden while its particles stand in for it; the end listener sets its
		// alpha back to 1.
		view.setAlpha(0f);

		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Each animation step stores the new fraction and redraws.
				progress = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				particles.clear();
				invalidate();
				view.setAlpha(1f);
				if (animationEndListener != null) {
					animationEndListener.animationEnd();
				}
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (float[] p : particles) {
			paint.setColor((int) p[4]);
			// setColor also sets the alpha, so the alpha is applied after it: it fades linearly
			// from the pixel's own alpha to 0.
			paint.setAlpha((int) (alphaOf((int) p[4]) * (1f - progress)));
			float x = p[0] + p[2] * progress;
			// The quadratic term adds a fall: at progress 1 a particle with size 20 has dropped an
			// extra 20 x 20 = 400 px.
			float y = p[1] + p[3] * progress + p[5] * 20 * progress * progress;
			canvas.drawRect(x, y, x + p[5], y + p[5], paint);
		}
	}

	private static int alphaOf(int color) {
		return color >>> 24;
	}
}
