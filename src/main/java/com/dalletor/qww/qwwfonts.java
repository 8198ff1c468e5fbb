/*
 * Application-wide holder for two typefaces loaded from font assets; each getter returns null
 * until its matching setter has been called.
 */
package com.dalletor.qww;

import android.app.Application;
import android.graphics.Typeface;

public class qwwfonts extends Application {

	private Typeface arabicTypeface;
	private Typeface lipi;

	public Typeface getArabicFont() {

		return arabicTypeface;
	}

	public Typeface getBanglaFont() {

		return lipi;
	}
	
	public void setArabicFont(String fontName)
	{
		arabicTypeface = Typeface.createFromAsset(getAssets(), "fonts/"+fontName+".ttf");
	}
	public void setBanglaFont()
	{
		lipi = Typeface.createFromAsset(getAssets(), "fonts/sulaimanlipi.ttf");
	}

}
