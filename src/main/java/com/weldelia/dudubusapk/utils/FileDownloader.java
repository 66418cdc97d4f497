/*
 * Streams the body of a URL into a local file through a 1 KB buffer, replacing any existing file
 * at savePath.
 */
package com.weldelia.dudubusapk.utils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
  /**
   * Used as both the connect timeout and the read timeout, in milliseconds.
   */
  private static final int TIMEOUT_MS = 10 * 1000;
  
  public FileDownloader(){
  }
  
  public void downloadFile(String fileURL, String savePath) throws Exception{
        int byteSum = 0;
        int byteRead = 0;
        URL url = new URL(fileURL);
        HttpURLConnection conn = (HttpURLConnection)url.openConnection(); 
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        int FileSize = conn.getContentLength();
        // Only 404 becomes an exception here; other error codes surface when getInputStream throws
        // IOException.
        if(conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
          throw new Exception("fail!");
        }
        InputStream inStream = null;
        OutputStream fs = null;
        try {
          inStream = conn.getInputStream();
          fs = new FileOutputStream(savePath, false);
          byte[] buffer = new byte[1024];
          while((byteRead = inStream.read(buffer)) != -1){
            byteSum += byteRead;
            fs.write(buffer, 0, byteRead);
          }
        } finally {
          // Nested finally blocks make each close step run even if the one before it throws, and
          // disconnect runs last in every case.
          try {
            if (fs != null) {
              fs.close();
            }
          } finally {
            try {
              if (inStream != null) {
                inStream.close();
              }
            } finally {
              conn.disconnect();
            }
          }
        }
  }
}
