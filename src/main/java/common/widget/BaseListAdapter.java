package common.widget;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list of items; subclasses make the views.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	private final List<T> items = new ArrayList<T>();

	public void setItems(List<T> items) {
		this.items.clear();
		addItems(items);
	}

	public void addItems(List<T> items) {
		if (items != null) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/** Null past the end. */
	@Override
	public T getItem(int position) {
		return position >= 0 && position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
