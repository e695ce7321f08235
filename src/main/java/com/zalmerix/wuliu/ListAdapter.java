/*
 * Base adapter that keeps items in a list made lazily by the subclass's createList, and refreshes
 * the view after replacing or adding items.
 */
package com.zalmerix.wuliu;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ListAdapter<T> extends BaseAdapter {
	protected List<T> items;
	protected Context context;
	
	public ListAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * 设置数据List
	 */
	public void setItems(List<T> items) {
		// Passing the list the adapter already holds returns early; without this check, clear()
		// would empty that same list before addAll copied it back.
		if (this.items == items) {
			return;
		}
		if (this.items == null) {
			this.items = createList();
		}
		// A null list leaves the current items as they are and does not refresh the view.
		if (items != null) {
			if (this.items.size() > 0) {
				this.items.clear();
			}
			this.items.addAll(items);
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * 获取数据列表
	 */
	public List<T> getItems() {
		return this.items;
	}
	
	/**
	 * 追加数据
	 */
	public void addAll(List<T> items) {
		if (items != null) {
			if (this.items == null) {
				this.items = createList();
			}
			this.items.addAll(items);
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * 追加一个数据对象
	 */
	public void addItem(T item) {
		// Before the first setItems or addAll call the list is null, so the item is dropped.
		if (item != null && this.items != null) {
			this.items.add(item);
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * 删除一个数据对象
	 */
	public void removeItem(T item) {
		if (item != null && this.items != null) {
			this.items.remove(item);
			this.notifyDataSetChanged();
		}
	}
	
	/**
	 * 获取数据数量
	 */
	public int getItemCount() {
		return this.items != null ? this.items.size() : 0;
	}
	
	/**
	 * 清理数据
	 */
	public void clear() {
		// The view is not refreshed here; call notifyDataSetChanged afterwards if needed.
		if (this.items != null) {
			this.items.clear();
		}
	}

	@Override
	public T getItem(int position) {
		// Positions at or past the end return null; a null list throws.
		return position < this.items.size() ? this.items.get(position) : null;
	}
	
	@Override
	public long getItemId(int position) {
		return position == this.items.size() ? 0 : position;
	}
	
	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}
	
	protected abstract List<T> createList();
}
