package app.exit.dialog;

/**
 * Order must match the rows of ButtonLabels.LABELS, since lookup is by ordinal.
 */
public enum StringKey {
	/* 0 QUIT */
	QuitButton,
	/* 1 CANCEL */
	CancelButton,
	/* 2 DOWNLOAD */
	ClickAppButton,
	/* 3 CHECK */
	ClickWebButton,
	/* 4 MESSAGE */
	QuitText
}
