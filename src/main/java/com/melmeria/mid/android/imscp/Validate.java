/*
 * Trims before parsing, so " 45 " gives 45, while "45%" or "on" raises NumberFormatException
 * internally and gives 0.
 */
package com.melmeria.mid.android.imscp;

/**
 * Reads a device level as a number; a missing or non-numeric level counts as 0.
 */
public class Validate {
	public static int ValidateValue(String level) {
		if (level == null)
			return 0;
		try {
			return Integer.parseInt(level.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
