/*
 * Lists sura names from a string-array resource. Tapping one starts DisplayActivity with its
 * position and name, and the options menu opens settings or shows an about toast.
 */
package com.dalletor.qww;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

public class MainActivity extends ListActivity {

	String[] sura_list;
	/**
	 * Extra key shared with DisplayActivity, which reads the value through this same constant.
	 */
	public static final String SURA_ID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sura_list = getResources().getStringArray(R.array.suraList);

		setListAdapter(new ArrayAdapter<String>(this, R.layout.list_item,
				R.id.label, sura_list));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.layout.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu items handled here consume the event; others fall through to the superclass.
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.menu_pref:
			startActivity(new Intent(this, MySettingsActivity.class));
			break;
		case R.id.menu_about:
			Toast.makeText(this, "Developed by Sample Developer", Toast.LENGTH_SHORT).show();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Intent intent = new Intent(this, DisplayActivity.class);
		// Value is "position:name"; DisplayActivity splits it on ':' and uses the position to
		// choose its asset file, so the list order must match that file array.
		intent.putExtra(MainActivity.SURA_ID, String.valueOf(position)+":"+sura_list[position]);
		startActivity(intent);
	}
}
