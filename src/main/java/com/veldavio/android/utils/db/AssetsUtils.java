/*
 * Helpers over an Android AssetManager: one tests whether a name appears in an asset directory's
 * listing, the other returns that listing sorted in natural string order.
 */
package com.veldavio.android.utils.db;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public class AssetsUtils {

	public static boolean exists(String fileName, String path, @NotNull AssetManager assets) throws IOException {
		for (String file : assets.list(path))
			if (file.equals(fileName))
				return true;
		return false;
	}

	@NotNull
	public static String[] list(String path, @NotNull AssetManager assets) throws IOException {
		String[] files = assets.list(path);
		Arrays.sort(files);
		return files;
	}

}
