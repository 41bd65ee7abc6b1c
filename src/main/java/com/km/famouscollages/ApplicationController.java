package com.km.famouscollages;

import android.app.Application;

import com.c.a.a.a.b.b;
import com.c.a.b.a.d;
import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.c.a.c.e;

import java.io.File;

public class ApplicationController extends Application {
	private static ApplicationController instance;

	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;
		// The folder name passed here is relative, unlike the sticker cache folder below, which
		// starts with a slash.
		e.a(getApplicationContext(), "UniversalImageLoader/Cache"); // Image cache folder
		c_2 defaultOptions = new c_2.a()
				.a(R.drawable.loading_white)
				.a().b().a(d.EXACTLY).c();

		// Both builders take the same defaultOptions, so changing it changes the sticker setup
		// too.
		e_2 config = new e_2.a(
				getApplicationContext()).a(5).b(4).a()
				.a(new com.c.a.a.b.a.d())
				.a(new com.c.a.a.b.a.b(10 * 1024 * 1024)).a(new b())
				.a(defaultOptions).b();

		d_2.a().a(config);

		// Sticker Image Cache
		File imageStickersCacheDir = e.a(getApplicationContext(),
				"/samplestudio/stickers/cache");

		e_2.a builderSticker = new e_2.a(
				getApplicationContext()).b(4).a(5).a()
				.a(new com.c.a.a.b.a.d())
				.a(new com.c.a.a.b.a.b(10 * 1024 * 1024))
				.a(new com.c.a.a.a.a.b(imageStickersCacheDir))
				.a(new b())
				.a(defaultOptions);

		builderSticker.b();

	}
}
