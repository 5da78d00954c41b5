package com.jy.application.old.custom_theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.jy.util.BitmapUtils;

import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;

/**
 * A real icon theme package for the tests: aapt (which the build uses too) packs the given
 * appfilter (res/xml and/or asset) and one opaque PNG per drawable name (48x48 in COLOR, or 48x24
 * in red for the name "wide"), and the package is installed in Robolectric's PackageManager, whose getResourcesForApplication then returns the
 * package's own resources.
 */
public class ThemePackage {

	public static final String NAME = "org.example.theme";
	public static final int COLOR = 0xff2040c0;

	public static void install(Context context, String xml, String asset, String... drawables)
			throws Exception {
		File dir = Files.createTempDirectory(context.getCacheDir().toPath(), "theme").toFile();
		new File(dir, "res/drawable-nodpi").mkdirs();
		new File(dir, "res/xml").mkdirs();
		new File(dir, "assets").mkdirs();
		write(new File(dir, "AndroidManifest.xml"), "<manifest package=\"" + NAME + "\"/>");
		if (xml != null)
			write(new File(dir, "res/xml/appfilter.xml"), xml);
		if (asset != null)
			write(new File(dir, "assets/appfilter.xml"), asset);
		for (String name : drawables) {
			Bitmap bitmap = Bitmap.createBitmap(48, name.equals("wide") ? 24 : 48, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(name.equals("wide") ? Color.RED : COLOR);
			BitmapUtils.saveAsPng(bitmap, new File(dir, "res/drawable-nodpi/" + name + ".png").getPath());
		}
		File apk = new File(dir, "theme.apk");
		Process aapt = new ProcessBuilder("aapt", "package", "-M", "AndroidManifest.xml", "-S",
				"res", "-A", "assets", "-F", apk.getPath()).directory(dir).inheritIO().start();
		assertEquals("aapt", 0, aapt.waitFor());

		AssetManager assets = new AssetManager();
		assets.addAssetPath(apk.getPath());
		Resources own = context.getResources();
		ShadowPackageManager.resources.put(NAME, new Resources(assets, own.getDisplayMetrics(),
				own.getConfiguration()));
		PackageInfo info = new PackageInfo();
		info.packageName = NAME;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = NAME;
		info.applicationInfo.nonLocalizedLabel = "Blue Theme";
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	private static void write(File file, String text) throws Exception {
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	/** Loaders run on their own threads: idle the main looper until the condition holds. */
	public static boolean idleUntil(Condition condition) throws Exception {
		for (int i = 0; i < 200 && !condition.holds(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return condition.holds();
	}

	public interface Condition {
		boolean holds();
	}
}
