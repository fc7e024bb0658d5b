/*
 * Turns smiley codes in text into image spans. Each match of a bracketed s-code maps to a
 * DrawableRes field named gotye_cs_smiley_ plus the digits, read by reflection. Its id is then
 * wrapped in a SmileyImageSpan covering the matched range. Codes with no matching field stay plain
 * text, and the original characters are kept under each span.
 */
package com.weldazo.download.core;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.weldazo.chat.res.DrawableRes;
import com.weldazo.cssdk.ui.SmileyImageSpan;

public class SmileyParser {

	/**
	 * Compiled once when the class loads and shared by every parseSmileys call.
	 */
	private static Pattern SMILEY_PATTERN = buildSmileyPattern();
	

	// Looks up a drawable id by field name, 0 if there is none
	@SuppressWarnings("rawtypes")
	private static int getSmileyResId(String name) {
		int resId = 0;

		try {
			Class drawables = DrawableRes.class;
			// A missing name throws NoSuchFieldException, which leaves resId at 0, so callers
			// treat 0 as "no smiley".
			Field field = drawables.getField(name);
			field.setAccessible(true);
			try {
				resId = field.getInt(null);
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			}

		} catch (NoSuchFieldException e1) {
		}

		return resId;
	}

	public static CharSequence parseSmileys(Context context, Resources res,
			CharSequence text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		Matcher matcher = SMILEY_PATTERN.matcher(text);
		String prefix = "gotye_cs_smiley_";

		while (matcher.find()) {
			String fieldName = prefix + matcher.group(1);
			int resId = getSmileyResId(fieldName);
			// Ids of 0 or below are skipped. An empty code such as [s] builds "gotye_cs_smiley_",
			// finds no field and gets 0.
			if (resId > 0) {
				builder.setSpan(new SmileyImageSpan(context, res, resId),
						matcher.start(), matcher.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return builder;
	}

	private static Pattern buildSmileyPattern() {
		// Brackets may repeat and the digits may be absent. For example, "[[s12]]" matches as a
		// whole with group "12", so the span covers all seven characters.
		return Pattern.compile("\\[+[s](\\d*)\\]+");

	}
}
