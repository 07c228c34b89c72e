/*
 * Runs after a back step. It clears the web view's history when the view cannot move two entries
 * forward, as canGoBackOrForward(2) reports.
 */
package com.wellebex.article.v1.activity.base;

class ClearHistoryRunnable
  implements Runnable
{
  final ArticleDetailActivity activity;

  ClearHistoryRunnable(ArticleDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    if (!activity.articleWebViewListener.getCustomWebView().getWebView().canGoBackOrForward(2))
      activity.articleWebViewListener.getCustomWebView().getWebView().clearHistory();
  }
}
