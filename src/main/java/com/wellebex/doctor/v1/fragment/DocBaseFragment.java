/*
 * Fragment header that fills four views from its argument bundle in initLayout: the photo through
 * the parent's image loading with a default avatar, the name with an optional title, the section,
 * and two counts in one formatted line.
 */
package com.wellebex.doctor.v1.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;

/**
 * 医生详情的头部: 头像、姓名职称、科室、挂号数与关注数
 */
public class DocBaseFragment extends WellebexBaseFragment {

	@InjectView
	private ImageView docBaseIvPhoto;
	@InjectView
	private TextView docBaseTvName;
	@InjectView
	private TextView docBaseTvSection;
	@InjectView
	private TextView docBaseTvCount;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_doc_base_v1;
	}

	@Override
	protected void initLayout() {
		Bundle bundle = getArguments();
		// With no arguments, every view keeps the text and image its layout defines.
		if (bundle == null) {
			return;
		}
		mParent.loadIvContents(docBaseIvPhoto, R.drawable.wellebex_app_default_doc_avatar, bundle.getString("docPhoto"));
		StringBuilder name = new StringBuilder(String.valueOf(bundle.getString("docName")));
		// The title is added after two spaces only when the bundle has one, so a name and title
		// show as "name  title".
		if (bundle.getString("docTitle") != null) {
			name.append("  ").append(bundle.getString("docTitle"));
		}
		docBaseTvName.setText(name);
		docBaseTvSection.setText(bundle.getString("sectionName"));
		// The two counts share one format string; a missing key reads as 0 from Bundle.getInt.
		docBaseTvCount.setText(getString(R.string.wellebex_doc_base_count_format, bundle.getInt("docRegNum"),
				bundle.getInt("docFocusNum")));
	}
}
