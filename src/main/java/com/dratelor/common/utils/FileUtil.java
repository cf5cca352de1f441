/*
 * Recursive walks over a directory tree, one summing file count and size, one emptying it.
 */
package com.dratelor.common.utils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * 目录下(含子目录)的文件数和总字节数: {files, bytes}; 目录不存在时为{0, 0}
	 */
	public static long[] scanSizeAndCount(File dir) {
		// Index 0 counts files and index 1 sums bytes; directories add nothing themselves, so
		// a.txt of 10 bytes plus sub/b.txt of 5 gives {2, 15}.
		long[] result = new long[2];
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					long[] sub = scanSizeAndCount(file);
					result[0] += sub[0];
					result[1] += sub[1];
				} else {
					result[0]++;
					result[1] += file.length();
				}
			}
		}
		return result;
	}

	/**
	 * 删除目录下的所有文件和子目录, 保留目录本身; dir为null时不做任何事
	 */
	public static void deleteFilesInDir(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// The subdirectory is emptied first because File.delete fails on a non-empty
				// directory; delete results are not checked.
				deleteFilesInDir(file);
			}
			file.delete();
		}
	}
}
