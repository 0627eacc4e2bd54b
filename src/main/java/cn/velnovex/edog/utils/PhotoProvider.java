/*
 * Opens a file in ImageUtils.screenshotDir named by the Uri's last path segment, and answers every
 * type query with image/jpeg. query and insert return null, and delete and update report zero
 * rows.
 */
package cn.velnovex.edog.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the camera's photo file: content://cn.velnovex.edoglite.photos/<name> opens <name> in
 * ImageUtils.screenshotDir, so the camera gets a content Uri to write to in place of a file Uri.
 */
public class PhotoProvider extends ContentProvider {
	public static final Uri CONTENT_URI = Uri.parse("content://cn.velnovex.edoglite.photos");

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Only the last path segment is used, so any earlier segments in the Uri are ignored.
		File file = new File(ImageUtils.screenshotDir, uri.getLastPathSegment());
		String dirPath;
		String filePath;
		try {
			// Both paths are made canonical so that a segment such as .. or a symbolic link is
			// resolved before the containment check.
			dirPath = ImageUtils.screenshotDir.getCanonicalPath();
			filePath = file.getCanonicalPath();
		} catch (IOException e) {
			throw new FileNotFoundException(e.getMessage());
		}
		// The appended separator means the file must lie inside the directory. A name that
		// resolves to the directory itself, or to a sibling whose path merely starts with the same
		// text, gets FileNotFoundException.
		if (!filePath.startsWith(dirPath + File.separator)) {
			throw new FileNotFoundException(uri.toString());
		}
		return ParcelFileDescriptor.open(file,
				ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
