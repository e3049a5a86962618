/*
 * Stores a list of values as one string: each value URI-encoded and followed by a separator, so
 * that any value, the empty one included, comes back as it was.
 */
package com.melvevel.ulwp.settings;

import android.net.Uri;

import java.util.List;

public class StringArrayConverter {
	private static final String SEPARATOR = ",";

	public static String toString(String[] values) {
		StringBuilder sb = new StringBuilder();
		for (String value : values) {
			sb.append(Uri.encode(value)).append(SEPARATOR);
		}
		return sb.toString();
	}

	public static String toString(List<String> values) {
		return toString(values.toArray(new String[values.size()]));
	}

	public static String[] parse(String text) {
		String[] parts = text.split(SEPARATOR, -1);
		String[] values = new String[parts.length - 1];
		for (int i = 0; i < values.length; i++) {
			values[i] = Uri.decode(parts[i]);
		}
		return values;
	}
}
