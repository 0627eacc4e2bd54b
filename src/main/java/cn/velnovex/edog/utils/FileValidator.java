/*
 * Checks whether a file exists under the external storage root and holds at least expectedLength
 * bytes; larger files also pass. The path is root/fileRelativePath/requiredFileName, and a failed
 * check is passed to Logger.logMessage.
 */
package cn.velnovex.edog.utils;

import android.os.Environment;

import java.io.File;

public class FileValidator {

	private String storageRoot;

	public FileValidator() {
		storageRoot = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
	}

	public Boolean isFileComplete(String fileRelativePath,
			String requiredFileName, int expectedLength) {
		String filePath = storageRoot + "/" + fileRelativePath + "/"
				+ requiredFileName;
		File fileHandle = new File(filePath);

		if (!fileHandle.exists() || (fileHandle.length() < expectedLength)) {

			Logger.logMessage("if file exist : " + filePath + "  "
					+ fileHandle.length() + " len:" + expectedLength);
			return false;
		} else
			return true;
	}

}
