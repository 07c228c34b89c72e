/*
 * Builds an article's detail view inside a given LinearLayout: first a header with the title and a
 * line of column details, then one view per content section with a foldable title and an HTML
 * body. Text sizes are read from setDimenSuit's fields while views are built, so after changing
 * the level, initArticleInfo() must run again to rebuild. Images in the HTML come from the image
 * loader's disk cache when there. Otherwise they are fetched in the background, and the body is
 * re-rendered when each fetch completes.
 */
package com.wellebex.wiki.v1.config;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.netbus.v1.response.wiki.WikiArticleDetailRes;
import com.wellebex.ui.textview.CustomTextView;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 描述: wiki文章详情配置管理器（用以更新UI）
 * </p>
 * 
 */
public class WikiArticleDetailConfig {
	
	// 文章详情title字体大小
	private int titleSize;
	
	// 文章详情正文字体大小
	private int contentSize;
	
	// 容器LinearLayout -- 用以添加文章信息
	private LinearLayout container;
	
	private WellebexBaseActivity context;
	
	/**
	 * Kept so the no-argument initArticleInfo can rebuild the same article, for example after
	 * setDimenSuit.
	 */
	private WikiArticleDetailRes articleInfo;
	
	static {
		fixHelper.fixfunc(new int[]{2353, 2354, 2355, 2356, 2357, 2358});
	}
	
	public WikiArticleDetailConfig(WellebexBaseActivity context, LinearLayout container) {
		this.context = context;
		this.container = container;
	}
	

	/**
	 * 设置文字大小
	 * @param textSize 文字大小的level
	 */
	public void setDimenSuit(int textSize) {
		// Level 2 (the default) gives a 16sp body under a 20sp title; each level is 2sp.
		contentSize = 12 + 2 * textSize;
		titleSize = contentSize + 4;
	}
	
	/**
	 * 初始化
	 */
	public void initArticleInfo() {
		// Nothing is built until an article has been given, and the container is left as it is.
		if (articleInfo == null) {
			return;
		}
		// Clearing first makes a rebuild replace the old views rather than add to them.
		container.removeAllViews();
		addColumnInfoView(articleInfo.getColumnInfo(), articleInfo.getTitle(), 0);
		List<Map<String, String>> sections = articleInfo.getContentList();
		if (sections != null) {
			for (Map<String, String> section : sections) {
				// Each section map is read by its "title" and "content" keys. A section with no
				// title falls back to the article title, and one with no content shows empty text,
				// since no fallback content is passed.
				addTextInfoView(section.get("title"), "title", section.get("content"), "content", articleInfo.getTitle(),
						null);
			}
		}
	}
	
	/**
	 * 初始化文章信息
	 * @param articleInfo WikiArticleDetailRes
	 */
	public void initArticleInfo(WikiArticleDetailRes articleInfo) {
		this.articleInfo = articleInfo;
		initArticleInfo();
	}
	
	/**
	 * 添加文章信息控件
	 */
	private void addColumnInfoView(Map<String, String> columnInfo, String titleStr, int position) {
		// The view is inflated against the container for its layout params but added by hand at
		// the given index. Index 0 puts the header above the sections.
		View view = context.getLayoutInflater().inflate(R.layout.wellebex_include_wiki_article_header_v1, container, false);
		TextView title = (TextView) view.findViewById(R.id.wikiArticleDetailTitle);
		title.setText(titleStr);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
		StringBuilder info = new StringBuilder();
		if (columnInfo != null) {
			for (Map.Entry<String, String> entry : columnInfo.entrySet()) {
				// Entries are joined as key：value with two spaces between entries, in the map's
				// iteration order. For example, {a=1, b=2} gives "a：1  b：2".
				info.append(info.length() > 0 ? "  " : "").append(entry.getKey()).append("：").append(entry.getValue());
			}
		}
		((TextView) view.findViewById(R.id.wikiArticleDetailInfo)).setText(info);
		container.addView(view, position);
	}
	
	/**
	 * 添加正文内容
	 */
	private void addTextInfoView(String titleStr, String titleName, String contentStr, String contentName, 
			String targetRealTitle, String targetRealContent) {
		// A section without its own title or content shows the given stand-ins.
		String showTitle = titleStr != null ? titleStr : targetRealTitle;
		String showContent = contentStr != null ? contentStr : targetRealContent;
		View view = context.getLayoutInflater().inflate(R.layout.wellebex_item_wiki_article_section_v1, container, false);
		TextView title = (TextView) view.findViewById(R.id.wikiArticleSectionTitle);
		CustomTextView content = (CustomTextView) view.findViewById(R.id.wikiArticleSectionContent);
		title.setTag(titleName);
		content.setTag(contentName);
		// A null title hides the title view, which also removes the tap target for folding.
		title.setVisibility(showTitle == null ? View.GONE : View.VISIBLE);
		title.setText(showTitle);
		// Section titles are 2sp above the body: a 16sp body gets 18sp titles, below the 20sp
		// article title.
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize + 2);
		content.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
		// Each body gets its own image getter holding this view and its HTML, so a finished
		// download re-renders just this section.
		content.setText(showContent == null ? "" : Html.fromHtml(showContent, new WikiContentImageGetter(content, showContent), null));
		// Tapping a section's title folds or unfolds its text.
		title.setOnClickListener(new SectionFoldClickListener(this, content, title));
		container.addView(view);
	}
	
	private class WikiContentImageGetter implements Html.ImageGetter {
		
		private CustomTextView articleContentTextView;
		
		private String content;
		
		public WikiContentImageGetter(CustomTextView articleContentTextView, String content) {
			this.articleContentTextView = articleContentTextView;
			this.content = content;
		}

		@Override
		public Drawable getDrawable(String source) {
			// 已缓存的图片同步加载，否则异步加载并先返回透明占位图
			Drawable drawable = null;
			File file = null;
			// Without a disk cache, file stays null and every image takes the background path
			// below.
			DiskCache diskCache = ImageLoader.getInstance().getDiskCache();
			if (diskCache != null) {
				file = ImageLoader.getInstance().getDiskCache().get(source);
			}
			
			// A cached image loads synchronously and is bounded to its own pixel size. Any
			// exception here yields a transparent drawable instead of escaping into Html.fromHtml.
			if(file != null && file.exists()) {
				try {
					Bitmap bitMap = ImageLoader.getInstance().loadImageSync(source);
					drawable = new BitmapDrawable(context.getResources(), bitMap);
					if(drawable != null) {
						int intrinsicWidth = drawable.getIntrinsicWidth();
						int intrinsicHeight = drawable.getIntrinsicHeight();
						drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
					}
				} catch (Exception e) {
					drawable = new ColorDrawable(Color.TRANSPARENT);
				}
			} else {
				// An uncached image starts a download and shows as a transparent drawable until
				// the listener re-parses the body.
				ImageLoader.getInstance().loadImage(source, new WikiContentImageLoadingListener(articleContentTextView, content, this));
				drawable = new ColorDrawable(Color.TRANSPARENT);
			}
			
			return drawable;
		}
		
	}
	
	/**
	 * Re-parses a section body after one of its images loads. Start, failure and cancel are
	 * ignored, so a failed image stays transparent, and a body with several uncached images is
	 * re-parsed once per image.
	 */
	private static class WikiContentImageLoadingListener implements ImageLoadingListener {

		private CustomTextView articleContentTextView;
		
		private String content;
		
		private Html.ImageGetter imageGetter;
		
		static {
			fixHelper.fixfunc(new int[]{4962, 4963, 4964, 4965, 4966});
		}
		
		public WikiContentImageLoadingListener(CustomTextView articleContentTextView, String content, Html.ImageGetter imageGetter) {
			this.articleContentTextView = articleContentTextView;
			this.content = content;
			this.imageGetter = imageGetter;
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// The image is now on disk, so rebuilding the text draws it.
			articleContentTextView.setText(Html.fromHtml(content, imageGetter, null));
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			
		}
		
	}
	
	

}
