/*
 * Lazily created single instance holding a bitmap LruCache; the cache is null until init runs.
 */
package com.dratelor.xiaowei.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片缓存, MEMORY为按字节计的内存缓存
 */
public class ImageCacheManager {

	public enum CacheType {
		MEMORY
	}

	private static ImageCacheManager mInstance;

	private LruCache<String, Bitmap> mMemoryCache;

	public static ImageCacheManager getInstance() {
		if (mInstance == null) {
			mInstance = new ImageCacheManager();
		}
		return mInstance;
	}

	public void init(Context context, String uniqueName, int cacheSize, Bitmap.CompressFormat compressFormat, int quality, CacheType type) {
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Size is counted in bytes, so cacheSize is a byte budget: a 100x100 ARGB_8888
				// bitmap counts 40000. Calling init again replaces the cache and drops its
				// entries.
				return value.getByteCount();
			}
		};
	}

}
