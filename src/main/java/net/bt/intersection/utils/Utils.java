package net.bt.intersection.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Utils {

	/**
	 * Reads a whole asset as UTF-8 text, each line ending in "\n". A missing asset is printed and
	 * gives the lines read so far.
	 */
	public static String readTextFromAssetsFile(Context context, String fileName) {
		StringBuilder text = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				text.append(line).append('\n');
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text.toString();
	}
}
