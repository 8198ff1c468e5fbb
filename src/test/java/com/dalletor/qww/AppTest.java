/*
 * Robolectric tests drive the app as a user would. They launch from the manifest's launch intent,
 * tap a list row, and follow the started intent into DisplayActivity. From there they inspect the
 * table of word cells it builds. The next helper checks which activity was started, then builds
 * that activity from the same intent, so each step sees the extras the app really sent. Settings
 * are written to the default shared preferences before a sura opens, so DisplayActivity reads them
 * when it is created.
 */
package com.dalletor.qww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/** Starts the launcher activity that the manifest names, as Android does. */
	private MainActivity launch() throws Exception {
		// The package manager resolves the manifest's launcher activity, so the cast below throws
		// if that activity is not a MainActivity.
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dalletor.qww");
		Class<?> launcher = Class.forName(intent.getComponent().getClassName());
		return (MainActivity) Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent)
				.setup().get();
	}

	/**
	 * Takes the oldest unconsumed started intent from the shadow. If none was started, it is null
	 * and getComponent throws.
	 */
	private <T extends Activity> T next(Activity from, Class<T> to) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(to, intent).setup().get();
	}

	/** Taps a row of the list and opens the sura screen that the tap starts. */
	private DisplayActivity open(int position) throws Exception {
		MainActivity main = launch();
		// A null view is passed, and the position doubles as the item id.
		main.getListView().performItemClick(null, position, position);
		return next(main, DisplayActivity.class);
	}

	/**
	 * main_table's children are the rows, each a ViewGroup of cells indexed from 0.
	 */
	private ViewGroup row(Activity display, int row) {
		return (ViewGroup) ((ViewGroup) display.findViewById(R.id.main_table)).getChildAt(row);
	}

	/** Line 0 (aya number), 1 (Arabic) or 2 (Bangla) of a cell. */
	private TextView line(Activity display, int row, int cell, int line) {
		return (TextView) ((ViewGroup) row(display, row).getChildAt(cell)).getChildAt(line);
	}

	/** The asset that a typeface was loaded from. */
	private String font(Typeface typeface) {
		// The default typeface gives null, so assertNotEquals against an asset name passes when no
		// asset font was set.
		return typeface == null ? null
				: ((ShadowLegacyTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
	}

	@Test
	public void launcherListsTheSurasInFileOrder() throws Exception {
		ListView list = launch().getListView();
		// Forty-three suras, so the last position is 42.
		assertEquals(43, list.getCount());
		assertEquals("আন-নাস", list.getItemAtPosition(42));
		// getChildAt(0) works only because setup() has already laid the list out.
		assertEquals("আল-ফাতিহা", ((TextView) list.getChildAt(0).findViewById(R.id.label)).getText());
	}

	@Test
	public void tapShowsTheSuraWordByWordRightToLeft() throws Exception {
		DisplayActivity display = open(0);
		// The extra holds position and name joined by a colon, as in "0:আল-ফাতিহা".
		assertEquals("0:আল-ফাতিহা", display.getIntent().getStringExtra(MainActivity.SURA_ID));
		assertEquals("সূরাঃ আল-ফাতিহা", display.getTitle());
		// Two ayas of four words, three a row: 3 2 1 | 6 5 4 | 8 7, read by their Bangla line.
		String[][] rows = { { "পরম করুণাময়", "আল্লাহর", "নামে" },
				{ "আল্লাহর জন্য", "সকল প্রশংসা", "অতি দয়ালু" }, { "জগতসমূহের", "রব" } };
		// Cell 0 is the leftmost view, so in row 0 it holds word 3, and aya 1's first word sits in
		// cell 2.
		for (int i = 0; i < 3; i++) {
			assertEquals(rows[i].length, row(display, i).getChildCount());
			for (int j = 0; j < rows[i].length; j++)
				assertEquals(rows[i][j], line(display, i, j, 2).getText());
		}
		// Aya numbers in blue over each aya's first word, a blank spacer over the others.
		assertEquals("1", line(display, 0, 2, 0).getText());
		assertEquals(Color.BLUE, line(display, 0, 2, 0).getCurrentTextColor());
		assertEquals("2", line(display, 1, 1, 0).getText());
		assertEquals(" ", line(display, 0, 1, 0).getText());
		// No settings are written here, so this checks the defaults: Arabic from the aqq asset,
		// and Bangla not from the sulaimanlipi asset.
		assertEquals("fonts/aqq.ttf", font(line(display, 0, 0, 1).getTypeface()));
		assertNotEquals("fonts/sulaimanlipi.ttf", font(line(display, 0, 0, 2).getTypeface()));
		// Measured unbounded, as the table sizes its columns, a meaning keeps its text's width.
		TextView meaning = line(display, 0, 0, 2);
		// measure(0, 0) gives both sides an UNSPECIFIED MeasureSpec of size 0, and the width may
		// differ from the painted text by up to 1 pixel.
		meaning.measure(0, 0);
		assertEquals(meaning.getPaint().measureText("পরম করুণাময়"), meaning.getMeasuredWidth(), 1f);
	}

	@Test
	public void everySuraOpens() throws Exception {
		// Each position launches a fresh MainActivity and needs at least one cell in the sura's
		// first row.
		for (int position = 0; position < 43; position++)
			assertTrue(row(open(position), 0).getChildCount() > 0);
	}

	@Test
	public void upReturnsToTheList() throws Exception {
		DisplayActivity display = open(1);
		// Home is android.R.id.home; the screen must start MainActivity and finish itself.
		shadowOf(display).clickMenuItem(android.R.id.home);
		next(display, MainActivity.class);
		assertTrue(display.isFinishing());
	}

	@Test
	public void menuOpensSettingsAndAbout() throws Exception {
		MainActivity main = launch();
		Window window = main.getWindow();
		// The call returns true only when the menu item was handled.
		assertTrue(window.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_pref, 0));
		MySettingsActivity settings = next(main, MySettingsActivity.class);
		for (String key : new String[] { "colNumbers", "arabicFontSize", "banglaFontSize", "arabicFont",
				"arabicReshaper", "enableLandscape", "useSystemArabic", "useSystemBangla" })
			assertEquals(key, settings.findPreference(key).getKey());
		assertTrue(window.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_about, 0));
		assertEquals("Developed by Sample Developer", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void suraFollowsTheSettings() throws Exception {
		// commit() writes synchronously before the sura opens. List settings are stored as strings
		// and switches as booleans.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("colNumbers", "2").putString("arabicFontSize", "36")
				.putString("banglaFontSize", "20").putBoolean("arabicReshaper", true)
				.putBoolean("enableLandscape", true).putBoolean("useSystemArabic", true)
				.putBoolean("useSystemBangla", false).commit();
		DisplayActivity display = open(0);
		assertEquals(2, row(display, 0).getChildCount());
		TextView arabic = line(display, 0, 1, 1), bangla = line(display, 0, 1, 2);
		// Reshaped: presentation forms, no plain letters left.
		String text = arabic.getText().toString();
		// Characters from 0xFE70 up are presentation forms. The second check also rejects spaces
		// and digits, so the cell must hold one word only.
		assertTrue(text.chars().anyMatch(c -> c >= 0xFE70) && text.chars().noneMatch(c -> c <= 0x064A));
		assertEquals(36f, arabic.getTextSize(), 0.01f);
		assertEquals(20f, bangla.getTextSize(), 0.01f);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, display.getRequestedOrientation());
		assertNotEquals("fonts/aqq.ttf", font(arabic.getTypeface()));
		assertEquals("fonts/sulaimanlipi.ttf", font(bangla.getTypeface()));
	}

	@Test
	public void applicationLoadsBothFonts() {
		// The cast needs the manifest's application class to be qwwfonts. setArabicFont takes the
		// bare name, and the asset path becomes "fonts/aqq.ttf".
		qwwfonts fonts = (qwwfonts) RuntimeEnvironment.getApplication();
		fonts.setArabicFont("aqq");
		fonts.setBanglaFont();
		assertEquals("fonts/aqq.ttf", font(fonts.getArabicFont()));
		assertEquals("fonts/sulaimanlipi.ttf", font(fonts.getBanglaFont()));
	}
}
