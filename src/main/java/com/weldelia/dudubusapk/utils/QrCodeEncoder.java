/*
 * Renders text as a barcode bitmap with ZXing. encodeBitmap adds a UTF-8 character-set hint only
 * when getEncoding finds a character above 0xFF. It then encodes the text into a BitMatrix, trims
 * that with addQuietZone and paints each module opaque black or white into an ARGB_8888 bitmap.
 */
package com.weldelia.dudubusapk.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

 public class QrCodeEncoder {



     /**
      * Encode contents in barcode type via a string, and return a bitmap object.
      */
     public static Bitmap encodeBitmap(String contents, BarcodeFormat type, int desiredWidth, int desiredHeight) throws WriterException {

         String encoding = getEncoding(contents);
         Map<EncodeHintType,Object> hints = null;
         // For text whose characters all fit in one byte, no hint is set and the writer uses its
         // default character set.
         if (encoding != null) {
             hints = new HashMap<EncodeHintType,Object>(2);
             hints.put(EncodeHintType.CHARACTER_SET, encoding);
         }
         MultiFormatWriter writer = new MultiFormatWriter();
         BitMatrix result = writer.encode(contents, type, desiredWidth, desiredHeight, hints);
         // A size of 0 crops the matrix to the code itself, so the bitmap can be smaller than
         // requested: a 300 by 300 matrix whose dark area is 260 by 260 yields a 260 by 260
         // bitmap.
         result = addQuietZone(result, 0);
         int width = result.getWidth();
         int height = result.getHeight();
         int[] pixels = new int[width * height];
         for (int y = 0; y < height; y++) {
             int offset = y * width;
             for (int x = 0; x < width; x++) {
                 pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
             }
         }
         Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
         bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
         return bitmap;
     }


     private static final int BLACK = 0xFF000000;
     private static final int WHITE = 0xFFFFFFFF;

     /**
      * 裁掉码周围的空白，再按 size 留出边距
      */
     private static BitMatrix addQuietZone(BitMatrix original, int size) {
         int margin = size * 2;
         int[] rec = original.getEnclosingRectangle();
         // rec holds the left, top, width and height of the dark area; margin adds size on each
         // side, e.g. width 100 and size 2 give 104.
         int resWidth = rec[2] + margin;
         int resHeight = rec[3] + margin;
         BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
         resMatrix.clear();
         for (int i = size; i < resWidth - size; i++) {
             for (int j = size; j < resHeight - size; j++) {
                 // Destination column i maps back to source column i - size + rec[0], so the dark
                 // area lands size modules in from each edge.
                 if (original.get(i - size + rec[0], j - size + rec[1])) {
                     resMatrix.set(i, j);
                 }
             }
         }
         return resMatrix;
     }

     /**
      * 文字是用什么编码做的二维码
      */
     private static String getEncoding(CharSequence contents) {
         for (int i = 0; i < contents.length(); i++) {
             if (contents.charAt(i) > 0xFF) {
                 return "UTF-8";
             }
         }
         return null;
     }


 }
