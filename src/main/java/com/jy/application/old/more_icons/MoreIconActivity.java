/*
 * Lists a fixed set of icon packs with their images. Tapping a row opens that pack's store page.
 * The same iconPacks list backs both the adapter and the click listener, so a row's position
 * indexes directly into it. The action bar home button acts as back, and every resume is logged
 * through AppLogger.
 */
package com.jy.application.old.more_icons;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import com.jy.application.old.activity.UpNavActivity;
import com.jy.util.AppLogger;
import com.jy.iconchanger.R;

import java.util.ArrayList;

/**
 * Shows more icon packs to ask for downloading 
 *
 */
public class MoreIconActivity extends UpNavActivity {

	private ListView listView;
	ArrayList iconPacks;

	/**
	 * Creates the list if needed, then clears and refills it. Repeated calls therefore never
	 * duplicate entries and always leave the same entries in the same order.
	 */
	void loadIconPacks() {
		if (iconPacks == null) {
			iconPacks = new ArrayList();
		}

		iconPacks.clear();

		iconPacks.add(new IconPackInfo("MIUI X4 Go Launcher Theme FREE", "com.go.launcherex.newmiuiv4.free", "TwiPi Production"));
		iconPacks.add(new IconPackInfo("MIUI X2 Go Launcher Theme FREE", "com.go.launcherex.theme.newmiui", "TwiPi Production"));
		iconPacks.add(new IconPackInfo("Icon Creator Buttons ADW/Apex", "gmg.crazy.red.alert", "GMG inc"));
		iconPacks.add(new IconPackInfo("MetroStation icon pack", "jp.pixeldev.products.metrostation", "pixeldev"));
		iconPacks.add(new IconPackInfo("Simple Text-Text Icon Creator", "com.textsmith.simpletext", "textsmith"));
		iconPacks.add(new IconPackInfo("Fluxed ADW Theme", "com.jkeller.fluxed", "Jordan K."));
		iconPacks.add(new IconPackInfo("Minimalist - ADW Theme", "com.alex2048.minimalist", "alex2048"));
		iconPacks.add(new IconPackInfo("BuuF GuuF - Sentient 4 ADW Go", "org.fractalsystems.iconthemes", "Fractal Systems"));
		iconPacks.add(new IconPackInfo("BuuF GuuF - Extras (HD)", "org.fractalsystems.iconthemeshd", "Fractal Systems"));
		iconPacks.add(new IconPackInfo("ECOLOGY Green ADW Theme", "org.adw.ecogreen", "ecoartist"));
		iconPacks.add(new IconPackInfo("Faenza | ADW theme", "ginlemon.adw.faenza", "GinLemon"));
		iconPacks.add(new IconPackInfo("Color Dot Theme GO Launcher EX", "com.gau.go.launcherex.theme.DOT", "ZT.art"));
		iconPacks.add(new IconPackInfo("M22-3D Icons Pack LauncherPro+", "com.yourname.youriconpackname", "22-Mar"));
		iconPacks.add(new IconPackInfo("Hero Apex/Nova Theme", "com.photox.hero", "Photox Designs"));
		iconPacks.add(new IconPackInfo("192 Apex Launcher theme", "locus.theme.icsopaque", "Locus Design"));
		iconPacks.add(new IconPackInfo("Idear Apex Theme", "com.apex.idear", "2D ART"));
		iconPacks.add(new IconPackInfo("Neon Blue GO Launcher EX Theme", "com.BahagHariArts.BlueNeonGoTheme", "JTorresStudio"));
		iconPacks.add(new IconPackInfo("CYANOGEN GO Launcher EX Theme", "com.gau.go.launcherex.theme.cyanogen", "Carlos Luis Mendes"));
		iconPacks.add(new IconPackInfo("music Theme GO Launcher EX", "com.gau.go.launcherex.theme.Bluemusique", "ZT.art"));
		iconPacks.add(new IconPackInfo("Lovetree Theme GO Launcher EX", "com.gau.go.launcherex.theme.Lovetree", "ZT.art"));
		iconPacks.add(new IconPackInfo("pinkmusic Theme GO Launcher EX", "com.gau.go.launcherex.theme.pinkmusique", "ZT.art"));
		iconPacks.add(new IconPackInfo("Black Glass ADW Theme", "com.tbaker.blackglassadwtheme", "Tom Baker"));
		iconPacks.add(new IconPackInfo("AndroidPhone7 (ADW Theme)", "nor.adwtheme.ap7", "nordev"));
		iconPacks.add(new IconPackInfo("GalaxyS GO Launcher EX Themes", "com.gau.go.launcherex.theme.GalaxySTheme", "cubeguy"));
		iconPacks.add(new IconPackInfo("Windows 7 GO Launcher EX Theme", "com.gau.go.launcherex.theme.windows7", "Carlos Luis Mendes"));
		iconPacks.add(new IconPackInfo("Windows GO Launcher Theme", "com.lauradesign.theme.windows7", "Laura Ruiz Mendes"));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.list_activity);

		// loadIconPacks would create the list itself; it is created here so it exists before the
		// adapter receives it.
		iconPacks = new ArrayList();

		loadIconPacks();

		// setup views
		listView = (ListView) findViewById(R.id.list);

		// The adapter gets this same list rather than a copy, so row positions line up with
		// iconPacks indexes in MoreIconClickListener.
		IconPackAdapter adapter = new IconPackAdapter(this, iconPacks);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MoreIconClickListener(this));

		// Makes the home button clickable; its press is handled in onOptionsItemSelected.
		getSupportActionBar().setHomeButtonEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home is treated as back, so it simply closes this screen. Every other item goes to the
		// superclass.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		} else
			return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including returns from the store page, so each return counts as a
		// new visit.
		AppLogger.trackVisit(this);
	}
}
