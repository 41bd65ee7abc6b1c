package com.km.famouscollages.lwp.bean;

import com.km.famouscollages.R;

import java.util.ArrayList;

public class WallpaperCatalog {

	/**
	 * Contains the ten frame keys; defaultFrameUris holds the same strings in the same order.
	 */
	public final static String frameUris[] = { "drawable://2131231088", "drawable://2131231090", "drawable://2131231091", "drawable://2131231092", "drawable://2131231093", "drawable://2131231094", "drawable://2131231095", "drawable://2131231096", "drawable://2131231097", "drawable://2131231089" };
	public static int frameIndex = 0;
	/**
	 * This list is mutable and shared across the process, as is selectedWallpaperUris;
	 * WallpaperMainActivity clears and refills both on each creation.
	 */
	public static ArrayList<String> selectedFrameUris = new ArrayList<String>();

	public final static String defaultFrameUris[] = { "drawable://2131231088", "drawable://2131231090", "drawable://2131231091", "drawable://2131231092", "drawable://2131231093", "drawable://2131231094", "drawable://2131231095", "drawable://2131231096", "drawable://2131231097", "drawable://2131231089" };
	public static ArrayList<String> selectedWallpaperUris = new ArrayList<String>();
	
	/**
	 * Contains the six wallpaper keys; unlike the frame arrays this one is not final, so the
	 * reference can be replaced.
	 */
	public static String wallpaperUris[] = { "drawable://2131231357", "drawable://2131231358", "drawable://2131231359", "drawable://2131231360", "drawable://2131231361", "drawable://2131231362" };
	public static int lastSelection = 1000;

	/**
	 * Compares the uri against each known key, ignoring case, and returns the first match's
	 * drawable, or 0 when none match. Every entry in the three arrays has a branch, so they all
	 * resolve. A null uri throws NullPointerException because equalsIgnoreCase is called on it.
	 */
	public static int resolveResourceId(String imageUri){
		if (imageUri.equalsIgnoreCase("drawable://2131231088")) return R.drawable.famouspictureframe_1;
		else if (imageUri.equalsIgnoreCase("drawable://2131231090")) return R.drawable.famouspictureframe_2;
		else if (imageUri.equalsIgnoreCase("drawable://2131231091")) return R.drawable.famouspictureframe_3;
		else if (imageUri.equalsIgnoreCase("drawable://2131231092")) return R.drawable.famouspictureframe_4;
		else if (imageUri.equalsIgnoreCase("drawable://2131231093")) return R.drawable.famouspictureframe_5;
		else if (imageUri.equalsIgnoreCase("drawable://2131231094")) return R.drawable.famouspictureframe_6;
		else if (imageUri.equalsIgnoreCase("drawable://2131231095")) return R.drawable.famouspictureframe_7;
		else if (imageUri.equalsIgnoreCase("drawable://2131231096")) return R.drawable.famouspictureframe_8;
		else if (imageUri.equalsIgnoreCase("drawable://2131231097")) return R.drawable.famouspictureframe_9;
		else if (imageUri.equalsIgnoreCase("drawable://2131231089")) return R.drawable.famouspictureframe_10;
		else if (imageUri.equalsIgnoreCase("drawable://2131231357")) return R.drawable.wallpaper_1;
		else if (imageUri.equalsIgnoreCase("drawable://2131231358")) return R.drawable.wallpaper_2;
		else if (imageUri.equalsIgnoreCase("drawable://2131231359")) return R.drawable.wallpaper_3;
		else if (imageUri.equalsIgnoreCase("drawable://2131231360")) return R.drawable.wallpaper_4;
		else if (imageUri.equalsIgnoreCase("drawable://2131231361")) return R.drawable.wallpaper_5;
		else if (imageUri.equalsIgnoreCase("drawable://2131231362")) return R.drawable.wallpaper_6;
		return 0;
	}
}
