package org.jsoup.safety;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.NodeVisitor;

// Runs the cleaner as we traverse the original document,
// and builds up the clean document as we go
final class a_2 implements NodeVisitor {
	private final Element c; // root of the source being cleaned
	private Element d; // current element to append nodes to
	final Cleaner a;
	int b; // number of discarded nodes

	a_2(Cleaner cleaner, Element root, Element destination) {
		this.a = cleaner;
		this.b = 0;
		this.c = root;
		this.d = destination;
	}

	@Override
	public void head(Node source, int depth) {
		// Only elements are checked against the safelist; the root itself is never counted as
		// discarded even when its tag is not safelisted.
		if (source instanceof Element) {
			Element sourceElement = (Element) source;
			if (a.a.a(sourceElement.tagName())) { // safelisted, clean
				// and copy:
				b_2 cleaned = a.a(sourceElement);
				Element destChild = cleaned.a;
				d.appendChild(destChild);
				b += cleaned.b;
				// Descend into the copy so that children of this element are appended beneath it;
				// tail pops back out.
				d = destChild;
			} else if (source != c) { // not a safelisted tag, so don't
				// copy, take next:
				b++;
			}
		} else if (source instanceof TextNode) {
			TextNode sourceText = (TextNode) source;
			// Text is copied whole into a new node so the destination never shares a node with the
			// source.
			TextNode destText = new TextNode(sourceText.getWholeText(), source.baseUri());
			d.appendChild(destText);
		} else { // else, we don't care about comments, XML proc instrs, etc
			b++;
		}
	}

	@Override
	public void tail(Node source, int depth) {
		// Pops only for safelisted elements, matching the descent in head; an unsafe element never
		// changed the destination, so popping there would climb too far.
		if (source instanceof Element && a.a.a(source.nodeName())) {
			d = d.parent(); // would have descended, so pop
			// destination
		}
	}
}
