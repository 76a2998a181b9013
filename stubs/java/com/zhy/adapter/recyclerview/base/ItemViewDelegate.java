// Stand-in for the unserved base-rvadapter library (com.zhy): only the members this app calls, written from the app's callers.
package com.zhy.adapter.recyclerview.base;

/** One kind of row in a MultiItemTypeAdapter: its layout, which items it takes, and how it binds. */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
