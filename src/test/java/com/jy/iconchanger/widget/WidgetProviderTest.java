/*
 * Tests the home-screen widget providers through Robolectric's ShadowAppWidgetManager. A new
 * widget starts on the setup layout, WidgetRows stores its configuration in widget.db, and
 * BaseWidgetProvider.updateWidget or updateAllWidgets renders that row into the widget's views.
 * Clicks are checked through the activity intent the application records as started. Shortcut and
 * background providers differ in the "type" string they pass to setup and store in rows.
 */
package com.jy.iconchanger.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jy.application.splash.SplashActivity;
import com.jy.iconchanger.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetProviderTest {

	/**
	 * Three shortcut providers, and sixteen background providers covering each grid size from 1x1
	 * to 4x4.
	 */
	private static final Class[] SHORTCUT_PROVIDERS = {
			WidgetProvider1x1.class, WidgetProvider2x2.class, WidgetProvider3x3.class};
	private static final Class[] BACKGROUND_PROVIDERS = {
			WidgetProviderBG1x1.class, WidgetProviderBG1x2.class, WidgetProviderBG1x3.class, WidgetProviderBG1x4.class,
			WidgetProviderBG2x1.class, WidgetProviderBG2x2.class, WidgetProviderBG2x3.class, WidgetProviderBG2x4.class,
			WidgetProviderBG3x1.class, WidgetProviderBG3x2.class, WidgetProviderBG3x3.class, WidgetProviderBG3x4.class,
			WidgetProviderBG4x1.class, WidgetProviderBG4x2.class, WidgetProviderBG4x3.class, WidgetProviderBG4x4.class};

	private Application app;
	private AppWidgetManager manager;
	private ShadowAppWidgetManager widgets;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		manager = AppWidgetManager.getInstance(app);
		widgets = shadowOf(manager);
	}

	private int newWidget(Class provider) {
		// Creates a widget showing widget_maker, the setup layout, and returns its new id.
		return widgets.createWidget((Class<? extends AppWidgetProvider>) provider, R.layout.widget_maker);
	}

	/** Clicks the view and returns the activity intent its PendingIntent (request code id) started. */
	private Intent click(View view, int id) {
		// performClick returns true only when a click listener is attached, so a view with no
		// click handler fails here.
		assertTrue(view.performClick());
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void newWidgetOfEveryProviderShowsSetupButtonOpeningSplash() {
		for (Class provider : SHORTCUT_PROVIDERS) {
			assertSetupButton(provider, "sc");
		}
		for (Class provider : BACKGROUND_PROVIDERS) {
			assertSetupButton(provider, "bg");
		}
	}

	/**
	 * A widget with no stored row shows the setup image; its click opens SplashActivity as a
	 * configure request that carries the widget id and the provider's type, and the provider's
	 * name labels any failure.
	 */
	private void assertSetupButton(Class provider, String type) {
		int id = newWidget(provider);
		Intent setup = click(widgets.getViewFor(id).findViewById(R.id.widget_maker_image), id);
		assertEquals(SplashActivity.class.getName(), setup.getComponent().getClassName());
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, setup.getAction());
		assertEquals(id, setup.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		assertEquals(provider.getSimpleName(), type, setup.getStringExtra("type"));
	}

	@Test
	public void storedRowRendersIconAndTitleAndStartsTargetThroughStarter() {
		int id = newWidget(WidgetProvider2x2.class);
		// The PNG is 40 by 20 but the row says 80 by 40, so the rendered size shows that the
		// stored size wins; pixel (40, 20) is the middle of the scaled icon.
		WidgetRows.insert(app, id, "sc", WidgetRows.png(40, 20, Color.RED), 80, 40, "Mail", null);

		BaseWidgetProvider.updateWidget(app, manager, id);

		View widget = widgets.getViewFor(id);
		Bitmap icon = ((BitmapDrawable) ((ImageView) widget.findViewById(R.id.widget_icon)).getDrawable()).getBitmap();
		assertEquals(80, icon.getWidth());
		assertEquals(40, icon.getHeight());
		assertEquals(Color.RED, icon.getPixel(40, 20));
		TextView title = (TextView) widget.findViewById(R.id.widget_title);
		assertEquals(View.VISIBLE, title.getVisibility());
		// Padded with one space on each side; the yellow comes from the text_color that WidgetRows
		// stores.
		assertEquals(" Mail ", title.getText().toString());
		assertEquals(Color.YELLOW, title.getCurrentTextColor());

		// The whole layout launches the starter action, which carries the target as a URI string
		// plus an is_widget flag.
		Intent started = click(widget.findViewById(R.id.widget_layout), id);
		assertEquals("com.jy.iconchanger.starter", started.getAction());
		assertEquals(WidgetRows.TARGET.toUri(0), started.getStringExtra(Intent.EXTRA_SHORTCUT_INTENT));
		assertTrue(started.getBooleanExtra("is_widget", false));
	}

	@Test
	public void widgetGivenAnotherTargetStartsTheNewOne() {
		int id = newWidget(WidgetProvider1x1.class);
		WidgetRows.insert(app, id, "sc", WidgetRows.png(10, 10, Color.BLUE), 10, 10, "Mail", null);
		BaseWidgetProvider.updateWidget(app, manager, id);
		Intent other = new Intent(Intent.ACTION_MAIN).setClassName("com.example.maps", "com.example.maps.Map");
		// onDeleted removes the first row, so the second insert is the only row for this id.
		widgets.getAppWidgetProviderFor(id).onDeleted(app, new int[] {id});
		WidgetRows.insert(app, id, "sc", other.toUri(0), WidgetRows.png(10, 10, Color.BLUE), 10, 10, "Maps", null);

		BaseWidgetProvider.updateWidget(app, manager, id);

		Intent started = click(widgets.getViewFor(id).findViewById(R.id.widget_layout), id);
		assertEquals(other.toUri(0), started.getStringExtra(Intent.EXTRA_SHORTCUT_INTENT));
	}

	@Test
	public void shortcutWithBackgroundDrawsTitleInNoShadowView() {
		int id = newWidget(WidgetProvider1x1.class);
		// A non-null bg value moves the title into the no-shadow view, with a background behind
		// it.
		WidgetRows.insert(app, id, "sc", WidgetRows.png(10, 10, Color.BLUE), 10, 10, "Mail", "icon");

		BaseWidgetProvider.updateWidget(app, manager, id);

		TextView title = (TextView) widgets.getViewFor(id).findViewById(R.id.widget_title_noshadow);
		assertEquals(" Mail ", title.getText().toString());
		assertEquals(View.VISIBLE, title.getVisibility());
		assertNotNull(title.getBackground());
	}

	@Test
	public void backgroundWidgetSetsTitleBackgroundOnlyWithText() {
		int named = newWidget(WidgetProviderBG2x2.class);
		int blank = newWidget(WidgetProviderBG2x2.class);
		WidgetRows.insert(app, named, "bg", WidgetRows.png(10, 10, Color.BLUE), 10, 10, "Mail", "icon");
		// Same background type but an empty name, which must leave the title without a background.
		WidgetRows.insert(app, blank, "bg", WidgetRows.png(10, 10, Color.BLUE), 10, 10, "", "icon");

		BaseWidgetProvider.updateAllWidgets(app);

		assertNotNull(widgets.getViewFor(named).findViewById(R.id.widget_title).getBackground());
		assertNull(widgets.getViewFor(blank).findViewById(R.id.widget_title).getBackground());
	}

	@Test
	public void rowWithUnparsableIntentLeavesTheWidgetAsItWas() {
		int id = newWidget(WidgetProvider1x1.class);
		// This URI cannot be parsed into an Intent, so the update must leave the setup layout in
		// place.
		WidgetRows.insert(app, id, "sc", "#Intent;action=x", WidgetRows.png(10, 10, Color.BLUE), 10, 10, "Mail", null);

		BaseWidgetProvider.updateWidget(app, manager, id);

		assertNotNull(widgets.getViewFor(id).findViewById(R.id.widget_maker_image));
	}

	@Test
	public void deletingTheWidgetDeletesItsRow() {
		int id = newWidget(WidgetProviderBG1x1.class);
		WidgetRows.insert(app, id, "bg", WidgetRows.png(10, 10, Color.BLUE), 10, 10, "Mail", null);

		widgets.getAppWidgetProviderFor(id).onDeleted(app, new int[] {id});

		// storedIcon returns null only when no row for the id is left.
		assertNull(WidgetRows.storedIcon(app, id));
	}
}
