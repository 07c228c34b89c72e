/*
 * Holds the views of a search-result row that can show either a doctor entry (avatar, name, title,
 * department, speciality) or a department entry (name, location). Each entry kind has its own row
 * layout kept as a field. The holder is typed on Object, so one class accepts any item type, and
 * the image display options come from the caller at construction.
 */
package com.wellebex.search.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.ui.roundImageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class SearchMoreResultListViewHolder extends ViewHolderBase<Object>{

	/**
	 * Kept by reference exactly as passed to the constructor, so it is null if the caller passes
	 * null.
	 */
	private DisplayImageOptions option;
	/** 头像View */
	private RoundedImageView globalSearchDocLogoView;
	/** 姓名View */
	private TextView globalSearchDocNameView;
	/** 职称 View */
	private TextView globalSearchDocTitleView;
	/** 科室 View */
	private TextView globalSearchDocOffView;
	/** 擅长View */
	private TextView globalSearchDocGoodat;
	/** 科室名称View */
	private TextView globalSearchResultDeptNameView;
	/** 科室位置View */
	private TextView globalSearchResultDeptLocationView;
	/**医生item布局*/
	private RelativeLayout globalSearchResultDocItem;
	/**科室item布局*/
	private RelativeLayout globalSearchResultDeptItem;

	static {
		fixHelper.fixfunc(new int[]{1386, 1387, 1388});
	}

	/** 构造方法 */
	public SearchMoreResultListViewHolder(DisplayImageOptions option) {
		super();
		this.option = option;
	}
	
	
	/**
	 * createView and showData are declared native, so this holder's view creation and data binding
	 * are not implemented in Java; they override the ViewHolderBase hooks.
	 */
	@Override
	public native View createView(LayoutInflater layoutInflater);
	@Override
	public native void showData(int position, Object itemData, View customView);
 

}
