/*
 * Fetches HTTP resources in three ways. downloadTextFile reads a whole response as one string.
 * getInputStreamFromURL opens a GET stream. downloadFileToSDCard uses that stream to write a file
 * through FileOperation unless the file already exists. Failures are caught and turned into null
 * or a DowloadResultFlag code.
 */
package cn.velnovex.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpDownloader {
	
	public String downloadTextFile(String downloadURL) {
		StringBuffer bf = new StringBuffer();
		HttpURLConnection urlConn = null;
		BufferedReader buffer = null;
		
		try {
			URL url= new URL(downloadURL);
			urlConn = (HttpURLConnection) url.openConnection();
			buffer = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
		
			String line = null;
			while((line=buffer.readLine())!=null) {
				// readLine strips line terminators, so the lines are joined with no separator;
				// "a\nb" comes back as "ab".
				bf.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A failed or cut-off download is null, not the part read so far.
			return null;
		} finally {
			try {
				if (buffer != null) buffer.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (urlConn != null) urlConn.disconnect();
		}
		return bf.toString();
	}
	
	public int downloadFileToSDCard(String downloadURL,String sdCardPath,String fileName) {
		
		// Starts as failure, so any exception from the existence check, the stream or the write
		// returns FILE_CREATE_FAIL.
		int result=DowloadResultFlag.FILE_CREATE_FAIL;
		
		try {
			FileOperation fileOperation = new FileOperation();
			
			// An existing file is left untouched and nothing is downloaded.
			if (fileOperation.isFileExist(sdCardPath,fileName)){
				result=DowloadResultFlag.FILE_EXIST;
			}
			else{
				InputStream inputStream = getInputStreamFromURL(downloadURL);
				fileOperation.writeToSDCardFromInputStream(sdCardPath, fileName, inputStream);
				// Reported as soon as writeToSDCardFromInputStream returns without throwing.
				result=DowloadResultFlag.FILE_CREATE_SUCCESSFUL;
			}
		} 
		catch (Exception e) {
		}
		return result;
		
	}
	
	public InputStream getInputStreamFromURL(String downloadURL)  {
		InputStream inputStream=null;
		
		try
		{
			URL url=new URL(downloadURL);  
			HttpURLConnection urlConnection=(HttpURLConnection)url.openConnection();
			urlConnection.setRequestMethod("GET");   
			
			inputStream=urlConnection.getInputStream();   
			// HttpURLConnection reports -1 when the length is unknown; the value is only logged.
			int totalSize= urlConnection.getContentLength();  //获取字节总数
			Log.d("EDOG", downloadURL + " totalSize: " + totalSize); 
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Returns null if opening failed. Otherwise the caller owns the stream and must close it.
		return inputStream;	
	}	
}
