/*
 * Handles toolbar clicks for the activity's action button, and only the Share type does anything.
 * The share manager is created on first use. Sharing then starts at once, or, when no share info
 * is cached yet, a progress dialog is shown and the info is requested. ShareInfoRequestListener
 * finishes that share once the reply arrives.
 */
package com.wellebex.article.v1.activity.base;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.wellebex.R;
import com.wellebex.netbus.v1.request.SystemRequestManager;
import com.wellebex.umeng.manager.ShareContentManager;

class ArticleMenuItemClickListener
  implements Toolbar.OnMenuItemClickListener
{
  final ArticleDetailActivity activity;

  ArticleMenuItemClickListener(ArticleDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public boolean onMenuItemClick(MenuItem item) 
  {
	// Clicks on other items, or while no action type is set, fall through.
	if ((activity.actionEnum != null) && (item.getItemId() == R.id.toolbarArticleBtn))
      switch (activity.actionEnum)
      {
      case Share:
        if (activity.shareContentManager == null)
        {
          activity.shareContentManager = new ShareContentManager(activity);
          activity.shareContentManager.setContentViewType(ShareContentManager.ContentViewType.Ver);
        }
        // share info not loaded yet: request it first
        if (activity.shareInfo == null)
        {
          activity.showProgressDialog(activity);
          SystemRequestManager.getShareInfoRes(activity, SystemRequestManager.AppShareEnum.Article,
              activity.articleId, new ShareInfoRequestListener(this));
          break;
        }
        activity.shareContentManager.startShare();
        break;
      default:
        break;
      }
    // Always returns false, whichever item was clicked.
    return false;
  }
}
