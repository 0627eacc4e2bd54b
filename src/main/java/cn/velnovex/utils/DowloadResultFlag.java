/*
 * Integer codes returned by HttpDownloader's file download.
 */
package cn.velnovex.utils;

public class DowloadResultFlag {    
		 public static  final int FILE_EXIST=1;
	     public static final int FILE_CREATE_SUCCESSFUL=2;
	     public static final int FILE_CREATE_FAIL=3;
}
