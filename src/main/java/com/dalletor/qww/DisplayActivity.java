/*
 * Shows one sura as a right-to-left grid of words. onCreate reads the display preferences, picks a
 * JSON asset using the list position passed by MainActivity, and lays each entry out as a cell
 * holding an aya marker, the Arabic word and its Bangla translation. Before each row, getLine
 * refills four parallel lists with that row's entries in reversed order, and onCreate reads them
 * by column index straight afterwards, so the lists are scratch state valid only for the current
 * row.
 */
package com.dalletor.qww;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DisplayActivity extends Activity {
	JSONArray jsonArray;
	JSONObject currentObject;
	TableLayout mainTable;
	TableRow row;
	/**
	 * Parallel lists filled by getLine: index j in each describes the same entry, and the order is
	 * reversed so index 0 holds the highest-numbered word of the row.
	 */
	ArrayList<String> arabic = new ArrayList<String>();
	ArrayList<String> bangla = new ArrayList<String>();
	ArrayList<String> aya = new ArrayList<String>();
	ArrayList<String> word = new ArrayList<String>();
	LinearLayout wordLayout;
	TextView textView;

	/**
	 * Number of words placed so far across all rows; it is both the index of the next word in
	 * jsonArray and the base of the next getLine range.
	 */
	int colCount;
	int totalWords;
	int prefColumns;
	String ArabicFont;
	int fontSizeArabic;
	int fontSizeBangla;
	Typeface arabicTypeface;
	Typeface lipi;

	boolean reshaperArabic;
	boolean enableLandscape;
	boolean systemArabic;
	boolean systemBangla;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display);

		// Load an ad into the AdMob banner view.
		AdView adView = findViewById(R.id.adView);
		adView.loadAd(new AdRequest());

		setupActionBar();

		// Asset file names under json/; the list position chosen in MainActivity indexes this
		// array, so its order must match that list.
		String[] fileNameArray = { "1", "36", "55" ,"56", "67", "73", "78", "79", "80", "81", "82", "83",
				"84", "85", "86", "87", "88", "89", "90", "91", "92", "93",
				"94", "95", "96", "97", "98", "99", "100", "101", "102", "103",
				"104", "105", "106", "107", "108", "109", "110", "111", "112",
				"113", "114" };

		// Load preferences
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Column count and font sizes are stored as strings and parsed here, so each stored value
		// must be a decimal integer string.
		prefColumns = Integer.parseInt(prefs.getString("colNumbers", "3"));

		fontSizeArabic = Integer.parseInt(prefs.getString("arabicFontSize",
				"28"));
		fontSizeBangla = Integer.parseInt(prefs.getString("banglaFontSize",
				"16"));
		ArabicFont = prefs.getString("arabicFont", "aqq");
		reshaperArabic = prefs.getBoolean("arabicReshaper", false);
		enableLandscape = prefs.getBoolean("enableLandscape", false);
		systemArabic = prefs.getBoolean("useSystemArabic", false);
		systemBangla = prefs.getBoolean("useSystemBangla", true);

		if (enableLandscape)
			setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		Intent intent = getIntent();
		// The extra has the form "position:name" as built by MainActivity; part 0 selects the
		// asset file and part 1 becomes the title.
		String[] separated = intent.getStringExtra(MainActivity.SURA_ID).split(
				":");
		setTitle("সূরাঃ " + separated[1]);

		jsonArray = null;
		try {
			InputStream is = getAssets().open(
					"json/" + fileNameArray[Integer.parseInt(separated[0])]
							+ ".json");

			// Reads the whole asset in one call into a buffer sized by available(), then decodes
			// it with the platform default charset; each element is expected to carry the string
			// fields aya, text, trans and word that getLine reads.
			byte[] buffer = new byte[is.available()];

			is.read(buffer);

			is.close();

			try {
				jsonArray = new JSONArray(new String(buffer));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// Custom fonts are loaded only when the system font is not chosen; otherwise
		// arabicTypeface and lipi stay null and the views keep the default font.
		if (!systemArabic) {
			Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/"
					+ ArabicFont + ".ttf");
			arabicTypeface = Typeface.create(typeface, Typeface.BOLD);
		}

		if (!systemBangla)
			lipi = Typeface.createFromAsset(getAssets(),
					"fonts/sulaimanlipi.ttf");

		mainTable = findViewById(R.id.main_table);

		colCount = 0;
		totalWords = jsonArray.length();

		// One row per iteration; once colCount reaches totalWords the inner check adds no cells,
		// so the remaining iterations add empty rows. Example with 3 columns and 7 words: rows
		// hold words 2,1,0 then 5,4,3 then 6, and four empty rows follow.
		for (int i = 0; i < totalWords; i++) {

			// Near the end fewer than a full row remain, so the range stops at totalWords. That
			// index, like the -1 start of the first row, lies outside the array, and getLine skips
			// it because the lookup throws a caught JSONException. Example: 7 words, 3 columns,
			// colCount 6: 1 < 2, so getLine(5, 7) keeps words 5 and 6, reversed to [6, 5].
			if ((totalWords - colCount) < (prefColumns - 1))
				getLine(colCount - 1, totalWords, jsonArray);
			else {
				// The range starts one before colCount, so the list holds prefColumns+1 entries.
				// After reversal the extra, already placed word sits at the last index, which j
				// never reaches. Example: colCount 3, 3 columns: getLine(2, 5) gives [5,4,3,2],
				// and j = 0..2 reads 5, 4, 3.
				getLine(colCount - 1, colCount + prefColumns - 1, jsonArray);

			}

			row = new TableRow(this);

			for (int j = 0; j < prefColumns; j++) {

				if (colCount < totalWords) {

					wordLayout = new LinearLayout(this);
					wordLayout.setOrientation(LinearLayout.VERTICAL);

					String wordNumber = word.get(j);
					textView = new TextView(this);

					if (!systemArabic)
						textView.setTypeface(arabicTypeface);

					// Top line of each cell: a blue aya number when the entry's word field equals
					// "1", otherwise a blank space so the cells line up. With the reshaper
					// enabled, the Arabic text goes through ArabicUtilities.reshape before
					// display.
					if (reshaperArabic) {
						if (wordNumber.compareTo("1") == 0) {
							textView.setText(aya.get(j));
							textView.setTextSize(18);
							textView.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
							textView.setMaxHeight(5);
							textView.setPadding(0, 5, 30, -15);
							textView.setTextColor(Color.BLUE);
							textView.setSingleLine(true);
							wordLayout.addView(textView);

							textView = new TextView(this);
							textView.setText(ArabicUtilities.reshape(arabic
									.get(j)));
							textView.setTextSize(fontSizeArabic);
							textView.setTextColor(Color.BLUE);
							textView.setTypeface(arabicTypeface);
						} else {
							textView.setText(" ");
							textView.setTextSize(18);
							textView.setMaxHeight(5);
							textView.setPadding(0, 5, 30, -15);
							textView.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
							textView.setSingleLine(true);
							wordLayout.addView(textView);

							textView = new TextView(this);
							textView.setText(ArabicUtilities.reshape(arabic
									.get(j)));
							textView.setTextSize(fontSizeArabic);
							textView.setTypeface(arabicTypeface);
						}
					} else {
						if (wordNumber.compareTo("1") == 0) {
							textView.setText(aya.get(j));
							textView.setTextSize(18);
							textView.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
							textView.setMaxHeight(5);
							textView.setPadding(0, 5, 30, -15);
							textView.setTextColor(Color.BLUE);
							textView.setSingleLine(true);
							wordLayout.addView(textView);

							textView = new TextView(this);
							textView.setText(arabic.get(j));
							textView.setTextSize(fontSizeArabic);
							textView.setTextColor(Color.BLUE);
							textView.setTypeface(arabicTypeface);
						} else {
							textView.setText(" ");
							textView.setTextSize(18);
							textView.setMaxHeight(5);
							textView.setPadding(0, 5, 30, -15);
							textView.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
							textView.setSingleLine(true);
							wordLayout.addView(textView);

							textView = new TextView(this);
							textView.setText(arabic.get(j));
							textView.setTextSize(fontSizeArabic);
							textView.setTypeface(arabicTypeface);
						}
					}
					// Applies to the Arabic word view from whichever branch ran.
					textView.setGravity(Gravity.CENTER);
					textView.setSingleLine(true);
					wordLayout.addView(textView);

					textView = new TextView(this);

					if (!systemBangla)
						textView.setTypeface(lipi);

					// The translation may wrap onto several lines and fills the cell width, unlike
					// the single-line Arabic views above it.
					textView.setText(bangla.get(j));
					textView.setTextSize(fontSizeBangla);
					textView.setGravity(Gravity.CENTER);
					textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					textView.setSingleLine(false);
					wordLayout.addView(textView);

					row.addView(wordLayout);
					colCount++;
				}
			}
			mainTable.addView(row, new TableLayout.LayoutParams(
					0, LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Clears the four lists and loads entries start through end inclusive, then reverses them so
	 * index 0 is the entry at end. Indices outside the array are skipped through the caught
	 * JSONException.
	 */
	private void getLine(int start, int end, JSONArray jsonArray) {
		aya.clear();
		word.clear();
		arabic.clear();
		bangla.clear();
		for (int i = start; i <= end; i++) {
			try {
				currentObject = jsonArray.getJSONObject(i);
				aya.add(currentObject.getString("aya"));
				arabic.add(currentObject.getString("text"));
				bangla.add(currentObject.getString("trans"));
				word.add(currentObject.getString("word"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// All four lists must be reversed together to stay aligned; putting the highest index
		// first makes the row read right to left on screen.
		Collections.reverse(arabic);
		Collections.reverse(bangla);
		Collections.reverse(aya);
		Collections.reverse(word);
	}

	/**
	 * Set up the {@link android.app.ActionBar}.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setupActionBar() {

		// getActionBar is available only from Honeycomb on, so the Up arrow is enabled only there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			// navigateUpFromSameTask returns to the parent activity declared for this one in the
			// manifest.
			NavUtils.navigateUpFromSameTask(this);
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

}
