/*
 * Inflates one row view per holder, keeps its name and count TextViews, and refills both on every
 * bind from a WikiMoudleDetailRes.
 */
package com.wellebex.wiki.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.wiki.WikiMoudleDetailRes;

/**
 * wiki模块(或版块)列表的一行: 名称与文章数
 */
public class WikiModuleListViewHolder extends ViewHolderBase<WikiMoudleDetailRes> {

	private TextView wikiModuleItemName;

	private TextView wikiModuleItemNum;

	@Override
	public View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.wellebex_item_wiki_module_v1, null);
		wikiModuleItemName = findViewById(view, R.id.wikiModuleItemName);
		wikiModuleItemNum = findViewById(view, R.id.wikiModuleItemNum);
		return view;
	}

	@Override
	public void showData(int position, WikiMoudleDetailRes itemData, View convertView) {
		wikiModuleItemName.setText(itemData.getName());
		// A positive total shows as its number, e.g. 12 gives "12", while 0 or less sets empty
		// text; setting "" rather than skipping keeps a reused row from showing the previous
		// item's count.
		wikiModuleItemNum.setText(itemData.getTotal() > 0 ? String.valueOf(itemData.getTotal()) : "");
	}
}
