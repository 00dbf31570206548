/*
 * Reads a whole asset file into memory and returns it as text decoded with the platform default
 * charset.
 */
package com.google.dinner.utils;

import com.google.dinner.CallerApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class AssetsUtils {

	public static String getAssetsFileContent(String fileName) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		BufferedInputStream inputStream = null;
		try {
			// The static application context must already be set, or this call throws.
			inputStream = new BufferedInputStream(CallerApplication.context
					.getAssets().open(fileName));
			byte[] temp = new byte[1024 * 4];
			int len = 0;
			// Copies in 4 KB chunks until read returns -1 at end of stream.
			while ((len = inputStream.read(temp)) > 0) {
				byteArrayOutputStream.write(temp, 0, len);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}

		}
		// After an IOException, whatever bytes were read before it, possibly none, are still
		// returned.
		return byteArrayOutputStream.toString();
	}
}
