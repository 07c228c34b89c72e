/*
 * Supplies a new row holder when the adapter has no view it can reuse.
 */
package com.wellebex.core.adapter;

/**
 * 为列表生成列表项视图
 */
public interface ViewHolderCreator<T> {

    ViewHolderBase<T> createViewHolder(int position);
}
