/*
 * Formats a byte count with two decimals in B, KB, MB or G, using 1024 as the step; for example,
 * 1536 gives "1.50KB" and 3145728 gives "3.00MB".
 */
package com.syvinex.sdk.offlinegame.util;

import java.text.DecimalFormat;

/**
 * 文件大小格式化工具
 * 
 */
public class FileSizeFormatter {

	public static String formatFileSize(long size) {

		DecimalFormat decimalFormat = new DecimalFormat("#.00");
		String result = "";
		// Negative sizes also land here and print in bytes.
		if (size < (1024L)) {
			result = decimalFormat.format((double) size) + "B";
		} else if (size < (1024L * 1024) && size >= (1024L)) {
			result = decimalFormat.format(size / 1024.0) + "KB";
		} else if (size < (1024 * 1024 * 1024) && size >= 1024 * 1024) {
			result = decimalFormat.format(size / (1024.0 * 1024)) + "MB";
		} else if (size >= (1024 * 1024 * 1024)) {
			result = decimalFormat.format(size / (1024.0 * 1024 * 1024)) + "G";
		}
		return result;
	}
}
