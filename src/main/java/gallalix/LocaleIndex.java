/*
 * Maps the device locale to a numeric language index. getLocaleName keeps the country only for
 * three regional locales, and the index lookups turn that name into a number, falling back to 1,
 * the same value as "en".
 */
package gallalix;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LocaleIndex {

	private static final List<String> SUPPORTED_LOCALES = new ArrayList<String>();
	private static final Map<String, Integer> LANGUAGE_INDEX = new HashMap<String, Integer>();
	static {
		SUPPORTED_LOCALES.add("pt_BR");
		SUPPORTED_LOCALES.add("zh_CN");
		SUPPORTED_LOCALES.add("zh_TW");

		LANGUAGE_INDEX.put("en", 1);
		LANGUAGE_INDEX.put("in", 2);
		LANGUAGE_INDEX.put("de", 3);
		LANGUAGE_INDEX.put("es", 4);
		LANGUAGE_INDEX.put("fr", 5);
		LANGUAGE_INDEX.put("it", 6);
		LANGUAGE_INDEX.put("pt_BR", 7);
		LANGUAGE_INDEX.put("pt", 8);
		LANGUAGE_INDEX.put("ru", 9);
		LANGUAGE_INDEX.put("tr", 10);
		LANGUAGE_INDEX.put("vi", 11);
		LANGUAGE_INDEX.put("th", 12);
		LANGUAGE_INDEX.put("ar", 13);
		LANGUAGE_INDEX.put("ja", 14);
		LANGUAGE_INDEX.put("ko", 15);
		LANGUAGE_INDEX.put("zh_CN", 16);
		LANGUAGE_INDEX.put("zh_TW", 17);
	}
	
	public static String getLocaleName(Context context) {
		Locale locale = LocaleHelper.getLocale(context);
		String name = locale.getLanguage() + "_" + locale.getCountry();
		// "pt_BR" stays whole, "pt_PT" becomes "pt" and "zh_HK" becomes "zh".
		return SUPPORTED_LOCALES.contains(name) ? name : locale.getLanguage();	
	}
	
	public static int getLanguageIndex(String localeName) {
		Integer index = LANGUAGE_INDEX.get(localeName);
		return index == null ? 1 : index;
	}
	
	public static int getLocaleIndex(Context context) {
		Integer index = LANGUAGE_INDEX.get(getLocaleName(context));
		// Same lookup as getLanguageIndex applied to getLocaleName: "de_AT" gives "de" and 3,
		// while "zh_HK" gives the unlisted "zh" and so 1.
		return index == null ? 1 : index;
	}
}
