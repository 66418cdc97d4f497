package com.weldelia.dudubusapk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.b.a.b.e_2;
import com.weldelia.dodobusapk.R;

import java.io.File;

/**
 * Wrapper for the image loader
 */
public final class ImageLoaderHelper {

	/**
	 * Every option builder is static and shared. The methods below change these builders in place,
	 * so a setting made by one call stays for every later call that uses the same builder. Only
	 * argbOptions starts with ARGB_8888; the others start with RGB_565.
	 */
	private static com.b.a.b.c_2.a_2 defaultOptions = new com.b.a.b.c_2.a_2().a(Bitmap.Config.RGB_565).b()
			.a(com.b.a.b.a.d_2.EXACTLY);

	private static com.b.a.b.c_2.a_2 bannerOptions = new com.b.a.b.c_2.a_2().a(Bitmap.Config.RGB_565).b()
			.a(com.b.a.b.a.d_2.EXACTLY);

	private static com.b.a.b.c_2.a_2 startupOptions = new com.b.a.b.c_2.a_2().a(Bitmap.Config.RGB_565).b()
			.a(com.b.a.b.a.d_2.EXACTLY);

	private static com.b.a.b.c_2.a_2 plainOptions = new com.b.a.b.c_2.a_2().a(Bitmap.Config.RGB_565).b()
			.a(com.b.a.b.a.d_2.EXACTLY);

	private static com.b.a.b.c_2.a_2 fadeOptions = new com.b.a.b.c_2.a_2().a(Bitmap.Config.RGB_565).b()
			.a(com.b.a.b.a.d_2.EXACTLY);


	private static com.b.a.b.c_2.a_2 imageOptions = new com.b.a.b.c_2.a_2().a(Bitmap.Config.RGB_565).b()
			.a(com.b.a.b.a.d_2.EXACTLY);

	
	
	private static com.b.a.b.c_2.a_2 roundedOptions = new com.b.a.b.c_2.a_2().a(Bitmap.Config.RGB_565).b()
			.a(com.b.a.b.a.d_2.EXACTLY);


	private static com.b.a.b.c_2.a_2 listOptions = new com.b.a.b.c_2.a_2().a(Bitmap.Config.RGB_565).b()
			.a(com.b.a.b.a.d_2.EXACTLY);
	
	private static com.b.a.b.c_2.a_2 argbOptions = new com.b.a.b.c_2.a_2().a(Bitmap.Config.ARGB_8888).b()
			.a(com.b.a.b.a.d_2.EXACTLY);
	
	private static com.b.a.b.c_2.a_2 smallRoundedOptions = new com.b.a.b.c_2.a_2().a(Bitmap.Config.RGB_565).b()
			.a(com.b.a.b.a.d_2.EXACTLY);
	
	public static void initImageLoader(Context context){
		String cachDir = "imgCache";
		File dir = com.b.a.c.f.a(context,cachDir);
		com.b.a.a.a.b.c_2 fileNameGenerator = new com.b.a.a.a.b.c_2();
		com.b.a.a.a.a.c_2 lruDiscCache = new com.b.a.a.a.a.c_2(dir, null, fileNameGenerator);
		// This is one sixteenth of the maximum heap; a 256 MB heap gives 16 MB.
		com.b.a.a.b.a.g cache = new com.b.a.a.b.a.g((int) (Runtime.getRuntime().maxMemory() / 16));
		com.b.a.b.c_2 options = new com.b.a.b.c_2.a_2().d(true).b(true).a(com.b.a.b.a.d_2.IN_SAMPLE_POWER_OF_2)
				.a(Bitmap.Config.ARGB_8888).d();
		e_2 ilConfiguration = new e_2.a_2(context)
			.b(lruDiscCache)
			.a(cache)
			.a(options)
			.a()
			.a(com.b.a.b.a.g.FIFO)
			.h(100)
			.e(50*1024*1024)
			.c(2*1024*1024)
			.a(6)
			.c();
		
		com.b.a.b.d_2.a().a(ilConfiguration);// 全局初始化此配置	
	}

	/**
	 * Display image with default options
	 * 
	 * @param imageView
	 * @param url
	 */
	public static void displayDefault(ImageView imageView, String url) {
		com.b.a.b.d_2.a().a(url, imageView, defaultOptions.d());
	}

	/**
	 * Display image with config
	 * 
	 * @param imageView
	 * @param url
	 */
	public static void displayImageOptions(ImageView imageView, String url) {
		imageOptions.d(true);
		imageOptions.b(true);
		com.b.a.b.d_2.a().a(url, imageView, imageOptions.d());
	}
	
	public static void displayImageCached(ImageView imageView, String url) {
		imageOptions.d(true);
		imageOptions.b(true);
		com.b.a.b.d_2.a().a(url, imageView, imageOptions.d());
	}

	public static Bitmap loadBitmap(String uri) {
		return com.b.a.b.d_2.a().a(uri);
	}

	public static Bitmap loadBitmapSync(String uri) {
		bannerOptions.d(true);
		bannerOptions.b(true);
		return com.b.a.b.d_2.a().a(uri, bannerOptions.d());
	}

	

	/**
	 * Display banner image with config
	 * 
	 * @param imageView
	 * @param url
	 */
	public static void displayBanner(ImageView imageView, String url) {
		bannerOptions.d(true);
		bannerOptions.b(true);
		bannerOptions.b(R.drawable.banner_defalue);
		bannerOptions.c(R.drawable.banner_defalue);
		bannerOptions.d(R.drawable.banner_defalue);
		com.b.a.b.d_2.a().a(url, imageView, bannerOptions.d());
	}
	
	public static void displayBannerWithListener(ImageView imageView, String url,com.b.a.b.f.a_2 listener){
		bannerOptions.d(true);
		bannerOptions.b(true);
		bannerOptions.b(R.drawable.banner_defalue);
		bannerOptions.c(R.drawable.banner_defalue);
		bannerOptions.d(R.drawable.banner_defalue);
		com.b.a.b.d_2.a().a(url, imageView, bannerOptions.d(),listener);
	}
	public static void displayBannerNoCache(ImageView imageView, String url) {
		// This d(false) stays on bannerOptions until a later call sets it back to true. Methods
		// that never set it, such as displayWithResource, inherit it.
		bannerOptions.d(false);
		bannerOptions.b(true);
		bannerOptions.b(R.drawable.banner_defalue);
		bannerOptions.c(R.drawable.banner_defalue);
		bannerOptions.d(R.drawable.banner_defalue);
		com.b.a.b.d_2.a().a(url, imageView, bannerOptions.d());
	}
	
	public static void displayBannerCached(ImageView imageView, String url) {
		bannerOptions.d(true);
		bannerOptions.b(true);
		bannerOptions.b(R.drawable.banner_defalue);
		bannerOptions.c(R.drawable.banner_defalue);
		bannerOptions.d(R.drawable.banner_defalue);
		com.b.a.b.d_2.a().a(url, imageView, bannerOptions.d());
	}
	
	public static void displayRounded(ImageView imageView, String url) {
		roundedOptions.d(true);
		roundedOptions.b(true);
		roundedOptions.b(R.drawable.banner_defalue);
		roundedOptions.c(R.drawable.banner_defalue);
		roundedOptions.d(R.drawable.banner_defalue);
		// Each call passes a new c_2(12) into the shared builder. displaySmallRounded passes 10
		// instead.
		com.b.a.b.d_2.a().a(url, imageView, roundedOptions.a(new com.b.a.b.c.c_2(12)).d());
	}
	
	public static void displaySmallRounded(ImageView imageView, String url) {
		// Unlike the other display methods, this one never calls b(true). That flag keeps whatever
		// the field initializer chain left on smallRoundedOptions.
		smallRoundedOptions.d(true);
		smallRoundedOptions.b(R.drawable.banner_defalue);
		smallRoundedOptions.c(R.drawable.banner_defalue);
		smallRoundedOptions.d(R.drawable.banner_defalue);
		com.b.a.b.d_2.a().a(url, imageView, smallRoundedOptions.a(new com.b.a.b.c.c_2(10)).d());
	}
	
	public static void displayShareLine(ImageView imageView, String url,com.b.a.b.f.a_2 listener){
		bannerOptions.d(true);
		bannerOptions.b(true);
		// Only two slots are set to shareline here. The slot set through b(int) keeps
		// banner_defalue if any banner method ran earlier.
		bannerOptions.c(R.drawable.shareline);
		bannerOptions.d(R.drawable.shareline);
		com.b.a.b.d_2.a().a(url, imageView, bannerOptions.d(),listener);
	}
	
	public static void displayBannerAlt(ImageView imageView, String url) {
		bannerOptions.d(true);
		bannerOptions.b(true);
		bannerOptions.b(R.drawable.banner_defalue);
		bannerOptions.c(R.drawable.banner_defalue);
		bannerOptions.d(R.drawable.banner_defalue);
		com.b.a.b.d_2.a().a(url, imageView, bannerOptions.d());
	}
	
	public static void displayBannerNoCacheWithListener(ImageView imageView, String url,com.b.a.b.f.a_2 listener){
		bannerOptions.d(false);
		bannerOptions.b(false);
		bannerOptions.b(R.drawable.banner_defalue);
		bannerOptions.c(R.drawable.banner_defalue);
		bannerOptions.d(R.drawable.banner_defalue);
		com.b.a.b.d_2.a().a(url, imageView, bannerOptions.d(),listener);
	}
	
	public static void displayStartupWithListener(ImageView imageView, String url,com.b.a.b.f.a_2 listener){
		startupOptions.d(true);
		// startupOptions is used only by this method, so its b(false) does not reach any other
		// display path.
		startupOptions.b(false);
		startupOptions.b(R.drawable.startup);
		startupOptions.c(R.drawable.startup);
		startupOptions.d(R.drawable.startup);
		com.b.a.b.d_2.a().a(url, imageView, startupOptions.d(),listener);
	}
	
	public static void displayBannerNoCacheAlt(ImageView imageView, String url) {
		bannerOptions.d(false);
		bannerOptions.b(false);
		bannerOptions.b(R.drawable.banner_defalue);
		bannerOptions.c(R.drawable.banner_defalue);
		bannerOptions.d(R.drawable.banner_defalue);
		com.b.a.b.d_2.a().a(url, imageView, bannerOptions.d());
	}
	
	
	


	public static  void loadImageWithListener(String url,com.b.a.b.f.a_2 listener){
		bannerOptions.d(true);
		bannerOptions.b(true);
		com.b.a.b.d_2.a().a(url, bannerOptions.d(), listener);
	}
	
	public static void loadIntoView(String url,ImageView imageView){
		bannerOptions.d(true);
		bannerOptions.b(true);
		// The flags above change bannerOptions, but this call passes no options. They only affect
		// later calls that use bannerOptions.
		com.b.a.b.d_2.a().a(url,imageView);
	}
	
	public static void displayListImage(ImageView imageView, String url){
		listOptions.d(true);
		listOptions.b(true);
		listOptions.b(R.drawable.banner_defalue);
		listOptions.c(R.drawable.banner_defalue);
		listOptions.d(R.drawable.banner_defalue);
		com.b.a.b.d_2.a().a(url, imageView, listOptions.d());
	}
	
	public static void displayListImageWithListener(ImageView imageView, String url,com.b.a.b.f.a_2 listener){
		listOptions.d(true);
		listOptions.b(true);
		listOptions.b(R.drawable.banner_defalue);
		listOptions.c(R.drawable.banner_defalue);
		listOptions.d(R.drawable.banner_defalue);
		com.b.a.b.d_2.a().a(url, imageView, listOptions.d(),listener);
	}
	
	public static void displayWithResource(ImageView imageView, String url, int res){
		// Only two resource slots are set here. Both boolean flags keep whatever the previous
		// bannerOptions call left, for example false after displayBannerNoCacheAlt.
		bannerOptions.a(res);
		bannerOptions.c(res);
		com.b.a.b.d_2.a().a(url, imageView, bannerOptions.d());
	}
	
	/**
	 * Returns the larger of the two ratios, so the scaled size reaches both expected sides. For
	 * example, 200x100 scaled toward 400x300 gives sx 2.0 and sy 3.0, and the method returns 3.0.
	 * A width or height of 0 makes float division yield Infinity or NaN instead of throwing.
	 */
	public static float computeScale(int width,int height,int expectedX,int expectedY){
		float sx = ((float)expectedX)/((float)width);
		float  sy = ((float)expectedY)/((float)height);
		if(sx>sy){
			return sx;
		}else {
			return sy;
		}
	}
	
}
