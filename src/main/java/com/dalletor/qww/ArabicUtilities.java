/*
 * Wraps ICU Arabic shaping in a static helper that returns the input unchanged when ICU throws.
 */
package com.dalletor.qww;

import com.ibm.icu.text.ArabicShaping;
import com.ibm.icu.text.ArabicShapingException;

public class ArabicUtilities {

	/**
	 * Turns Arabic letters into their joined presentation forms, for systems that do not join
	 * them. Text that cannot be shaped comes back as it is.
	 */
	public static String reshape(String text) {
		try {
			// A new shaper is built on each call, so calls share no state.
			return new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(text);
		} catch (ArabicShapingException e) {
			return text;
		}
	}
}
