/*
 * Returns a dialog label by StringKey ordinal. The label is Japanese only when the default locale
 * equals Locale.JAPAN exactly, and English otherwise. A key with no row yields an empty string.
 */
package app.exit.dialog;

import java.util.Locale;

final class ButtonLabels {

	private final static String[][] LABELS = {
		{"アプリ終了","Exit"},
		{"キャンセル","Cancel"},
		{"ダウンロード","Download"},
		{"もっと見る","Check!"},
		{"アプリを終了します。\nよろしいですか？", "Do you finish this application?"}
	};

	public static String getLabel(StringKey key) {
		String label = "";
		int keyNumber = key.ordinal();
		if (LABELS.length >= (keyNumber + 1)) {
			int index = LanguageIndex.ENGLISH;
			Locale locale = Locale.JAPAN;

			// Set the language by locale.
			if (locale.equals(Locale.getDefault())) {
				index = LanguageIndex.JAPANESE;
			}

			int labelIndex = index - 1;
			label = LABELS[keyNumber][labelIndex];
		}
		return label;
	}
}
