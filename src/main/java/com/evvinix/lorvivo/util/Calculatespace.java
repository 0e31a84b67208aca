/*
 * Reports storage sizes in bytes for the internal data partition and for external storage, each by
 * multiplying a StatFs block size by a block count. The external methods first check that external
 * storage is mounted and return -1 otherwise, so callers must treat a negative value as
 * unavailable. FormatSize turns a byte count into a readable string for display.
 */
package com.evvinix.lorvivo.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

public class Calculatespace {
	/**
	 * 判断SD卡是否可以用
	 */
	public static boolean externalMemoryAvailable() {
	    // Only the fully mounted state counts, so a read-only mount returns false here.
	    return android.os.Environment.getExternalStorageState().equals(
	            android.os.Environment.MEDIA_MOUNTED);
	}
	/**
	 * 获取手机内部可用空间大小
	 * @return 可用空间大小
	 */
	public static long getAvailableInternalMemorySize() {
	    File path = Environment.getDataDirectory();
	    StatFs stat = new StatFs(path.getPath());
	    long blockSize = stat.getBlockSize();
	    long availableBlocks = stat.getAvailableBlocks();
	    // Both factors are long, so 1,000,000 available blocks of 4096 bytes give 4,096,000,000
	    // without int overflow.
	    return availableBlocks * blockSize;
	}
	
	/**
	 * 获取手机内部空间大小
	 * @return 空间大小
	 */
	public static long getTotalInternalMemorySize() {
	    File path = Environment.getDataDirectory();
	    StatFs stat = new StatFs(path.getPath());
	    long blockSize = stat.getBlockSize();
	    long totalBlocks = stat.getBlockCount();
	    return totalBlocks * blockSize;
	}
	
	/**
	 * 获取手机外部可用空间大小
	 * @return 可用空间大小
	 */
	public static long getAvailableExternalMemorySize() {
	    if (externalMemoryAvailable()) {
	        File path = Environment.getExternalStorageDirectory();
	        StatFs stat = new StatFs(path.getPath());
	        long blockSize = stat.getBlockSize();
	        long availableBlocks = stat.getAvailableBlocks();
	        return availableBlocks * blockSize;
	    } else {
	        // A value of -1 signals that external storage is not mounted, as distinct from a real
	        // size of 0.
	        return -1;
	    }
	}
	
	/**
	 * 获取手机外部空间大小
	 * @return 外部空间大小
	 */
	public static long getTotalExternalMemorySize() {
	    if (externalMemoryAvailable()) {
	        File path = Environment.getExternalStorageDirectory();
	        StatFs stat = new StatFs(path.getPath());
	        long blockSize = stat.getBlockSize();
	        long totalBlocks = stat.getBlockCount();
	        return totalBlocks * blockSize;
	    } else {
	        return -1;
	    }
	}
	
	/**
	 * 格式化存储空间大小
	 */
	public static String FormatSize(Context context, long size)
	{
		return Formatter.formatFileSize(context, size);
	}
}
