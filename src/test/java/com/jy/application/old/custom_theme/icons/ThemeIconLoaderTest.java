/*
 * Checks how ThemeIconLoader merges a real theme's res/xml and asset appfilters into one
 * ThemeIconPair of drawable ids and an IconSpec.
 */
package com.jy.application.old.custom_theme.icons;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;

import com.jy.application.old.custom_theme.ThemePackage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeIconLoaderTest {

	private Resources resources;
	private ThemeIconPair pair;

	/** A theme whose res/xml and asset appfilters overlap; "gone" has no drawable. */
	@Before
	public void setUp() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The xml names two, one and gone, and the asset names two and three. "two" appears in
		// both files, and "gone" has no PNG.
		ThemePackage.install(context, "<resources><iconback img1=\"back\"/><scale factor=\"0.8\"/>"
				+ "<item component=\"a\" drawable=\"two\"/><item component=\"b\" drawable=\"one\"/>"
				+ "<item component=\"c\" drawable=\"gone\"/></resources>",
				"<resources><iconback img1=\"back2\"/><iconupon img1=\"upon\"/><scale factor=\"1\"/>"
				+ "<item component=\"d\" drawable=\"two\"/><item component=\"e\" drawable=\"three\"/>"
				+ "</resources>", "back", "back2", "upon", "one", "two", "three");
		resources = context.getPackageManager().getResourcesForApplication(ThemePackage.NAME);
		pair = new ThemeIconLoader(context, ThemePackage.NAME, resources).loadIcons();
	}

	private int id(String name) {
		return resources.getIdentifier(name, "drawable", ThemePackage.NAME);
	}

	@Test
	public void iconNamesOfBothAppfiltersAreMergedSortedAndResolved() {
		// The expected order one, three, two is alphabetical. The shared "two" appears once, and
		// "gone" is dropped because it resolves to no drawable.
		assertEquals(Arrays.asList(id("one"), id("three"), id("two")), pair.getIconIds());
	}

	@Test
	public void assetAppfilterOverridesTheXmlOneExceptForAScaleOfOne() {
		IconSpec spec = pair.getIconSpec();
		assertEquals(id("back2"), spec.back);
		assertEquals(id("upon"), spec.upon);
		assertEquals(0, spec.mask);
		// back and upon come from the asset, and mask is 0 because neither file sets one. The
		// scale stays 0.8 from the xml because the asset's scale is 1.
		assertEquals(0.8f, spec.scale, 0f);
	}
}
