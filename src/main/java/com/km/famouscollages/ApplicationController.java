/*
 * Application subclass that sets up image loading once per process, before any activity runs. It
 * stores itself in a static field and builds default display options: a loading placeholder,
 * memory and disk caching, and exact scaling. It builds a loader configuration that uses those
 * options and initialises the shared ImageLoader singleton with it. It then assembles and builds a
 * second configuration for stickers, with an unlimited disk cache in its own cache directory.
 */
package com.km.famouscollages;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ApplicationController extends Application {
	/**
	 * Null until onCreate runs, then the running Application object for the rest of the process.
	 */
	private static ApplicationController instance;

	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;
		StorageUtils.getOwnCacheDirectory(getApplicationContext(), "UniversalImageLoader/Cache"); // Image cache folder
		// Every displayImage call made without its own options uses these: the loading_white
		// placeholder while loading, caching in memory and on disk, and scaling to exactly the
		// target size.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading_white)
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();

		// Five worker threads, and only one decoded size per image URI is kept in memory. The LRU
		// cache is capped at 10 * 1024 * 1024 = 10,485,760 bytes, and disk cache files are named
		// from the hash code of the image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).threadPoolSize(5).threadPriority(4).denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.memoryCache(new LruMemoryCache(10 * 1024 * 1024)).diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.defaultDisplayImageOptions(defaultOptions).build();

		// Activities call ImageLoader.getInstance() and display images directly, so this init has
		// to happen here, in Application.onCreate, before any of them start.
		ImageLoader.getInstance().init(config);

		// Sticker Image Cache
		File imageStickersCacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
				"/samplestudio/stickers/cache");

		// Same thread, memory and naming settings as the main configuration, plus an
		// UnlimitedDiskCache rooted at the sticker cache directory.
		ImageLoaderConfiguration.Builder builderSticker = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).threadPriority(4).threadPoolSize(5).denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.memoryCache(new LruMemoryCache(10 * 1024 * 1024))
				.diskCache(new UnlimitedDiskCache(imageStickersCacheDir))
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.defaultDisplayImageOptions(defaultOptions);

		builderSticker.build();

	}
}
