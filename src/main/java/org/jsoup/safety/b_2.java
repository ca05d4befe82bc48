package org.jsoup.safety;

import org.jsoup.nodes.Element;

// A cleaned element together with the number of items discarded while cleaning it
class b_2 {
	/**
	 * The cleaned copy of the element.
	 */
	Element a;
	/**
	 * Count of items dropped while cleaning it.
	 */
	int b;

	b_2(Element a, int b) {
		this.a = a;
		this.b = b;
	}
}
