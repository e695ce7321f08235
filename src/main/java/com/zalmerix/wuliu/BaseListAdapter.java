package com.zalmerix.wuliu;

import android.content.Context;

/**
 * The name some adapters extend; the list handling is ListAdapter's.
 */
public abstract class BaseListAdapter<T> extends ListAdapter<T> {

	public BaseListAdapter(Context context) {
		super(context);
	}
}
