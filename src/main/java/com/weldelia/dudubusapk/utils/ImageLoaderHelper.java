/*
 * Configures the global Universal Image Loader singleton and offers static helpers that display or
 * load images through it. initImageLoader must run first, since every other method uses
 * ImageLoader.getInstance(). Most helpers share a handful of static DisplayImageOptions.Builder
 * objects: each call mutates its builder's caching flags, placeholders or displayer and then
 * builds options from it, so a setting left by one call stays for the next call that does not
 * reset it. The banner builder is used by the most methods and therefore carries the most
 * carried-over state.
 */
package com.weldelia.dudubusapk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.weldelia.dodobusapk.R;

import java.io.File;

/**
 * Wrapper for the image loader
 */
public final class ImageLoaderHelper {

	/**
	 * Every builder starts from the same chain: RGB_565 bitmaps, memory caching on and EXACTLY
	 * scaling; defaultOptions is never mutated afterwards, so displayDefault always gets exactly
	 * this.
	 */
	private static DisplayImageOptions.Builder defaultOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory()
			.imageScaleType(ImageScaleType.EXACTLY);

	private static DisplayImageOptions.Builder bannerOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory()
			.imageScaleType(ImageScaleType.EXACTLY);

	private static DisplayImageOptions.Builder startupOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory()
			.imageScaleType(ImageScaleType.EXACTLY);

	private static DisplayImageOptions.Builder plainOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory()
			.imageScaleType(ImageScaleType.EXACTLY);

	private static DisplayImageOptions.Builder fadeOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory()
			.imageScaleType(ImageScaleType.EXACTLY);


	private static DisplayImageOptions.Builder imageOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory()
			.imageScaleType(ImageScaleType.EXACTLY);

	
	
	private static DisplayImageOptions.Builder roundedOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory()
			.imageScaleType(ImageScaleType.EXACTLY);


	private static DisplayImageOptions.Builder listOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory()
			.imageScaleType(ImageScaleType.EXACTLY);
	
	/**
	 * Same chain as the others except for ARGB_8888, which keeps an alpha channel at twice the
	 * bytes per pixel of RGB_565.
	 */
	private static DisplayImageOptions.Builder argbOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888).cacheInMemory()
			.imageScaleType(ImageScaleType.EXACTLY);
	
	private static DisplayImageOptions.Builder smallRoundedOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory()
			.imageScaleType(ImageScaleType.EXACTLY);
	
	/**
	 * Builds and installs the global configuration: a per-app imgCache directory with MD5-named
	 * files in an unlimited disk cache, plus a frequency-limited memory cache of one sixteenth of
	 * the heap limit, for example 16 MB when maxMemory is 256 MB.
	 */
	public static void initImageLoader(Context context){
		String cachDir = "imgCache";
		File dir = StorageUtils.getIndividualCacheDirectory(context,cachDir);
		Md5FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
		UnlimitedDiskCache diskCache = new UnlimitedDiskCache(dir, null, fileNameGenerator);
		UsingFreqLimitedMemoryCache cache = new UsingFreqLimitedMemoryCache((int) (Runtime.getRuntime().maxMemory() / 16));
		// These defaults apply wherever displayImage or loadImageSync is called without options,
		// as in loadBitmap and loadIntoView: disk and memory caching, power-of-two downsampling
		// and ARGB_8888.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888).build();
		ImageLoaderConfiguration ilConfiguration = new ImageLoaderConfiguration.Builder(context)
			.diskCache(diskCache)
			.memoryCache(cache)
			.defaultDisplayImageOptions(options)
			.denyCacheImageMultipleSizesInMemory()
			.tasksProcessingOrder(QueueProcessingType.FIFO)
			.diskCacheFileCount(100)
			.discCacheSize(50*1024*1024)
			.memoryCacheSize(2*1024*1024)
			.threadPoolSize(6)
			.build();
		
		ImageLoader.getInstance().init(ilConfiguration);// 全局初始化此配置	
	}

	/**
	 * Display image with default options
	 * 
	 * @param imageView
	 * @param url
	 */
	public static void displayDefault(ImageView imageView, String url) {
		ImageLoader.getInstance().displayImage(url, imageView, defaultOptions.build());
	}

	/**
	 * Display image with config
	 * 
	 * @param imageView
	 * @param url
	 */
	public static void displayImageOptions(ImageView imageView, String url) {
		// Same steps as displayImageCached; both force caching on imageOptions before building.
		imageOptions.cacheOnDisk(true);
		imageOptions.cacheInMemory(true);
		ImageLoader.getInstance().displayImage(url, imageView, imageOptions.build());
	}
	
	public static void displayImageCached(ImageView imageView, String url) {
		imageOptions.cacheOnDisk(true);
		imageOptions.cacheInMemory(true);
		ImageLoader.getInstance().displayImage(url, imageView, imageOptions.build());
	}

	/**
	 * Blocks the calling thread until the image is decoded, using the configuration defaults;
	 * loadImageSync returns null if loading fails.
	 */
	public static Bitmap loadBitmap(String uri) {
		return ImageLoader.getInstance().loadImageSync(uri);
	}

	/**
	 * Also synchronous, but built from bannerOptions, so it picks up whatever placeholders and
	 * scale settings earlier banner calls left there; only the two cache flags are reset here.
	 */
	public static Bitmap loadBitmapSync(String uri) {
		bannerOptions.cacheOnDisk(true);
		bannerOptions.cacheInMemory(true);
		return ImageLoader.getInstance().loadImageSync(uri, bannerOptions.build());
	}

	

	/**
	 * Display banner image with config
	 * 
	 * @param imageView
	 * @param url
	 */
	public static void displayBanner(ImageView imageView, String url) {
		bannerOptions.cacheOnDisk(true);
		bannerOptions.cacheInMemory(true);
		// All three placeholder slots are reset to banner_defalue, which undoes a shareline or
		// custom resource left by displayShareLine or displayWithResource.
		bannerOptions.showImageOnLoading(R.drawable.banner_defalue);
		bannerOptions.showImageForEmptyUri(R.drawable.banner_defalue);
		bannerOptions.showImageOnFail(R.drawable.banner_defalue);
		ImageLoader.getInstance().displayImage(url, imageView, bannerOptions.build());
	}
	
	/**
	 * Same builder state as displayBanner; the listener receives the load callbacks for this
	 * request.
	 */
	public static void displayBannerWithListener(ImageView imageView, String url,ImageLoadingListener listener){
		bannerOptions.cacheOnDisk(true);
		bannerOptions.cacheInMemory(true);
		bannerOptions.showImageOnLoading(R.drawable.banner_defalue);
		bannerOptions.showImageForEmptyUri(R.drawable.banner_defalue);
		bannerOptions.showImageOnFail(R.drawable.banner_defalue);
		ImageLoader.getInstance().displayImage(url, imageView, bannerOptions.build(),listener);
	}
	public static void displayBannerNoCache(ImageView imageView, String url) {
		// This cacheOnDisk(false) stays on bannerOptions until a later call sets it back to true. Methods
		// that never set it, such as displayWithResource, inherit it.
		bannerOptions.cacheOnDisk(false);
		bannerOptions.cacheInMemory(true);
		bannerOptions.showImageOnLoading(R.drawable.banner_defalue);
		bannerOptions.showImageForEmptyUri(R.drawable.banner_defalue);
		bannerOptions.showImageOnFail(R.drawable.banner_defalue);
		ImageLoader.getInstance().displayImage(url, imageView, bannerOptions.build());
	}
	
	/**
	 * Identical to displayBanner and displayBannerAlt; each restores disk caching after a no-cache
	 * call.
	 */
	public static void displayBannerCached(ImageView imageView, String url) {
		bannerOptions.cacheOnDisk(true);
		bannerOptions.cacheInMemory(true);
		bannerOptions.showImageOnLoading(R.drawable.banner_defalue);
		bannerOptions.showImageForEmptyUri(R.drawable.banner_defalue);
		bannerOptions.showImageOnFail(R.drawable.banner_defalue);
		ImageLoader.getInstance().displayImage(url, imageView, bannerOptions.build());
	}
	
	public static void displayRounded(ImageView imageView, String url) {
		// roundedOptions is used only by this method, so its placeholder and cache settings are
		// the same on every call.
		roundedOptions.cacheOnDisk(true);
		roundedOptions.cacheInMemory(true);
		roundedOptions.showImageOnLoading(R.drawable.banner_defalue);
		roundedOptions.showImageForEmptyUri(R.drawable.banner_defalue);
		roundedOptions.showImageOnFail(R.drawable.banner_defalue);
		// Each call passes a new RoundedBitmapDisplayer(12) into the shared builder. displaySmallRounded passes 10
		// instead.
		ImageLoader.getInstance().displayImage(url, imageView, roundedOptions.displayer(new RoundedBitmapDisplayer(12)).build());
	}
	
	public static void displaySmallRounded(ImageView imageView, String url) {
		// Unlike the other display methods, this one never calls cacheInMemory(true). That flag keeps whatever
		// the field initializer chain left on smallRoundedOptions.
		smallRoundedOptions.cacheOnDisk(true);
		smallRoundedOptions.showImageOnLoading(R.drawable.banner_defalue);
		smallRoundedOptions.showImageForEmptyUri(R.drawable.banner_defalue);
		smallRoundedOptions.showImageOnFail(R.drawable.banner_defalue);
		ImageLoader.getInstance().displayImage(url, imageView, smallRoundedOptions.displayer(new RoundedBitmapDisplayer(10)).build());
	}
	
	public static void displayShareLine(ImageView imageView, String url,ImageLoadingListener listener){
		bannerOptions.cacheOnDisk(true);
		bannerOptions.cacheInMemory(true);
		// Only two slots are set to shareline here. The slot set through showImageOnLoading(int) keeps
		// banner_defalue if any banner method ran earlier.
		bannerOptions.showImageForEmptyUri(R.drawable.shareline);
		bannerOptions.showImageOnFail(R.drawable.shareline);
		// The shareline empty and fail images stay in bannerOptions afterwards, so later calls
		// that reset no placeholders, such as loadImageWithListener, or only some, such as
		// displayWithResource, inherit them.
		ImageLoader.getInstance().displayImage(url, imageView, bannerOptions.build(),listener);
	}
	
	public static void displayBannerAlt(ImageView imageView, String url) {
		bannerOptions.cacheOnDisk(true);
		bannerOptions.cacheInMemory(true);
		bannerOptions.showImageOnLoading(R.drawable.banner_defalue);
		bannerOptions.showImageForEmptyUri(R.drawable.banner_defalue);
		bannerOptions.showImageOnFail(R.drawable.banner_defalue);
		ImageLoader.getInstance().displayImage(url, imageView, bannerOptions.build());
	}
	
	public static void displayBannerNoCacheWithListener(ImageView imageView, String url,ImageLoadingListener listener){
		// Unlike displayBannerNoCache, this also turns memory caching off, and both flags stay off
		// in bannerOptions for displayWithResource until another banner call sets them back to
		// true.
		bannerOptions.cacheOnDisk(false);
		bannerOptions.cacheInMemory(false);
		bannerOptions.showImageOnLoading(R.drawable.banner_defalue);
		bannerOptions.showImageForEmptyUri(R.drawable.banner_defalue);
		bannerOptions.showImageOnFail(R.drawable.banner_defalue);
		ImageLoader.getInstance().displayImage(url, imageView, bannerOptions.build(),listener);
	}
	
	public static void displayStartupWithListener(ImageView imageView, String url,ImageLoadingListener listener){
		startupOptions.cacheOnDisk(true);
		// startupOptions is used only by this method, so its cacheInMemory(false) does not reach any other
		// display path.
		startupOptions.cacheInMemory(false);
		startupOptions.showImageOnLoading(R.drawable.startup);
		startupOptions.showImageForEmptyUri(R.drawable.startup);
		startupOptions.showImageOnFail(R.drawable.startup);
		ImageLoader.getInstance().displayImage(url, imageView, startupOptions.build(),listener);
	}
	
	public static void displayBannerNoCacheAlt(ImageView imageView, String url) {
		// Same state change as displayBannerNoCacheWithListener, without a listener.
		bannerOptions.cacheOnDisk(false);
		bannerOptions.cacheInMemory(false);
		bannerOptions.showImageOnLoading(R.drawable.banner_defalue);
		bannerOptions.showImageForEmptyUri(R.drawable.banner_defalue);
		bannerOptions.showImageOnFail(R.drawable.banner_defalue);
		ImageLoader.getInstance().displayImage(url, imageView, bannerOptions.build());
	}
	
	
	


	/**
	 * Loads asynchronously without a view; the decoded bitmap reaches the caller only through the
	 * listener callbacks.
	 */
	public static  void loadImageWithListener(String url,ImageLoadingListener listener){
		bannerOptions.cacheOnDisk(true);
		bannerOptions.cacheInMemory(true);
		ImageLoader.getInstance().loadImage(url, bannerOptions.build(), listener);
	}
	
	/**
	 * The flags set here change bannerOptions for later callers only; this displayImage call
	 * passes no options, so it uses the configuration defaults from initImageLoader.
	 */
	public static void loadIntoView(String url,ImageView imageView){
		bannerOptions.cacheOnDisk(true);
		bannerOptions.cacheInMemory(true);
		ImageLoader.getInstance().displayImage(url,imageView);
	}
	
	/**
	 * listOptions is separate from bannerOptions, so the no-cache banner calls do not affect list
	 * images.
	 */
	public static void displayListImage(ImageView imageView, String url){
		listOptions.cacheOnDisk(true);
		listOptions.cacheInMemory(true);
		listOptions.showImageOnLoading(R.drawable.banner_defalue);
		listOptions.showImageForEmptyUri(R.drawable.banner_defalue);
		listOptions.showImageOnFail(R.drawable.banner_defalue);
		ImageLoader.getInstance().displayImage(url, imageView, listOptions.build());
	}
	
	public static void displayListImageWithListener(ImageView imageView, String url,ImageLoadingListener listener){
		listOptions.cacheOnDisk(true);
		listOptions.cacheInMemory(true);
		listOptions.showImageOnLoading(R.drawable.banner_defalue);
		listOptions.showImageForEmptyUri(R.drawable.banner_defalue);
		listOptions.showImageOnFail(R.drawable.banner_defalue);
		ImageLoader.getInstance().displayImage(url, imageView, listOptions.build(),listener);
	}
	
	/**
	 * Sets only the loading and empty-URI images to res; the caching flags and the fail image are
	 * whatever the last bannerOptions call left, for example shareline after displayShareLine.
	 */
	public static void displayWithResource(ImageView imageView, String url, int res){
		bannerOptions.showStubImage(res);
		bannerOptions.showImageForEmptyUri(res);
		ImageLoader.getInstance().displayImage(url, imageView, bannerOptions.build());
	}
	
	/**
	 * Returns the larger of the two target-to-source ratios, the scale at which the image covers
	 * the expected area in both directions. Example: 200x100 to 400x300 gives sx 2.0 and sy 3.0,
	 * so 3.0; a zero width or height yields Infinity or NaN from float division rather than an
	 * exception.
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
