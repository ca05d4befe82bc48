package app.exit.dialog;

/**
 * 1-based column of a language in ButtonLabels.LABELS.
 */
final class LanguageIndex {
	static final int JAPANESE = 1;
	static final int ENGLISH = 2;

	private LanguageIndex() {
	}
}
