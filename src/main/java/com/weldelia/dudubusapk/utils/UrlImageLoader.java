/*
 * Returns a bitmap for a full image URL. It reads the image from a file under the external-storage
 * cache folder first; otherwise it downloads it and saves it there as PNG. loadImage chains
 * loadLocalBitmap, downloadBitmap and saveBitmap. The cache path is the cache folder with the URL
 * string appended, passed through urlEncode, so reads and writes for the same URL use the same
 * file. Failed reads and downloads return null, and only flushing or closing the saved file throws
 * IOException to the caller.
 */
package com.weldelia.dudubusapk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 图片加载器,先查找本地缓存,没有再从网络下载
 */
public class UrlImageLoader {
	
	private static final String TAG = UrlImageLoader.class.getSimpleName();	
	/**
	 * Read once at class load; the whole url argument is appended directly to it to form the cache
	 * path.
	 */
	private static final String CACHE_DIR = Environment.getExternalStorageDirectory().getPath() + "/dodobus/pics";
	
	/**
	 * Regex whose matches urlEncode percent-encodes before the string is used as a path or URL.
	 */
	private String encodePattern = "";
	
	/**
	 * 加载图片
	 * @param url
	 * @return
	 * @throws IOException
	 */
	public Bitmap loadImage(String url) throws IOException {
		Bitmap bit = null;
		LogUtil.info(TAG, "getImage begin!");

		//加载本地
		bit = loadLocalBitmap(url);
		
		if (bit == null) {
			// A null result from the network, such as undecodable data, is neither cached nor
			// retried.
			bit = downloadBitmap(url);
			if (bit != null) {
				saveBitmap(url, bit);
			}
		}
		
		return bit;

	}
	
    private Bitmap downloadBitmap(String url)
    {
    	//从服务器下载
    	LogUtil.info(TAG, "getHttpBitmap begin!");
    	
        Bitmap bit = null;
        
        try
        {
        	//imgUrl
            LogUtil.info(TAG, "getHttpBitmap imageUrl = " + url);
            
            //url encode
            String tempurl = urlEncode(url, "utf-8");            
            LogUtil.info(TAG, "getHttpBitmap tempurl = " + tempurl);

            // No base address is prepended, so url must already be absolute after encoding.
            URL requestUrl = new URL(tempurl);
            InputStream is = requestUrl.openStream();
                        
            //url 2 bit
            bit = BitmapFactory.decodeStream(is);
            
            is.close();
            LogUtil.info(TAG, "");
        }
        catch (Exception e)
        {
            // Any failure is only printed; null is returned and nothing reaches the cache.
            e.printStackTrace();
            LogUtil.info(TAG, "");
        }
        
        return bit;
    }
    
    //查找本地
    private Bitmap loadLocalBitmap(String url)
    {
    	Bitmap bit = null;
    	
        String imgPath = CACHE_DIR + url;
        
        try {
        	// On encoding failure the raw path is still tried.
        	imgPath = urlEncode(imgPath, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			LogUtil.info(TAG, "加载本地图片异常1");
			e1.printStackTrace();
		}
        
        try
        {
            // A missing cache file leaves bit null, so loadImage falls back to the network.
            bit = BitmapFactory.decodeStream(new FileInputStream(imgPath));
        }
        catch (FileNotFoundException e)
        {
        	LogUtil.info(TAG, "加载本地图片异常2");
            e.printStackTrace();
        }
        
        return bit;
    }
    
    private void saveBitmap(String url, Bitmap bit) throws IOException
    {
    	//上传目录是否存在
    	File file = new File(CACHE_DIR + "/upload/");
    	
    	if (!file.exists()) {
			// Creates the upload folder, while the image itself goes to CACHE_DIR + url.
			file.mkdirs();
		}
    	
        FileOutputStream fos = null;

        try
        {
            //文件路径url编码
            String imageUrl = urlEncode(CACHE_DIR + url, "utf-8");
            
            File fileImg = new File(imageUrl); /* 外存中保存图片 */
            // Creates every missing folder on the encoded path, so createNewFile succeeds for URLs
            // that contain slashes.
            fileImg.getParentFile().mkdirs();
            // Returns false if the file exists; the stream below overwrites it either way.
            fileImg.createNewFile(); /* new一个存放图片的文件 */
            
            /* 将Bitmap对象写入本地路径中 */
            fos = new FileOutputStream(fileImg);

            /* 采用压缩转档方法 */
            bit.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            
        } finally {
        	// flush and close run even if compress fails; an IOException from them propagates out
        	// of loadImage.
        	if (fos != null) {
        		fos.flush();
        		fos.close();
        	}
        }
    }
    
    private String urlEncode(String url, String enc) throws UnsupportedEncodingException
    {
    	// Spaces become '+' before the pattern is applied.
    	String uri = url.replaceAll(" ", "+");
    	Pattern patt = Pattern.compile(encodePattern);
    	Matcher m = patt.matcher(uri);
    	StringBuffer sb = new StringBuffer();
    	
    	while (m.find())
    	{
    		// Encoded text has no dollar sign or backslash, so appendReplacement inserts it
    		// literally.
    		m.appendReplacement(sb, URLEncoder.encode(m.group(0), enc));
    	}
    	
    	// Appends the remainder after the last match.
    	m.appendTail(sb);
    	
    	return sb.toString();
    }
}
