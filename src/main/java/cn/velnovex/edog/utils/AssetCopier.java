/*
 * Copies the packaged asset Resource.jpg into the app-private file Resource.irf in 1 KB chunks,
 * replacing any earlier copy. Errors are only printed, so a caller cannot tell a full copy from a
 * partial one.
 */
package cn.velnovex.edog.utils;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetCopier {

	InputStream input;
	FileOutputStream fout;
	DataOutputStream dataOut;
	private Context context;

	public AssetCopier(Context root) {
		context = root;
	}

	public void copyResource() {
		try {
			input = context.getAssets().open("Resource.jpg");
			fout = context.openFileOutput("Resource.irf",
					Context.MODE_PRIVATE);
			dataOut = new DataOutputStream(fout);
			int bytes_read;
			byte[] buffer = new byte[1024];
			while ((bytes_read = input.read(buffer)) != -1) {
				dataOut.write(buffer, 0, bytes_read);
				dataOut.flush();
			}

		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			// Closing fout ends the output; dataOut only wraps it and was flushed after every
			// chunk, so nothing is left buffered.
			try {
				if (fout != null)
					fout.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (input != null)
					input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}
}
