/*
 * Bean for a toolbar button request from the page. It holds an ActionItemType and a loose
 * parameter map.
 */
package com.wellebex.article.v1.web.entity.request;

import com.wellebex.article.v1.web.entity.request.base.JsBaseEntity;

import java.util.Map;

/**
 * 网页设置的标题栏按钮: 类型(为空时关闭按钮)与参数(Share 时参数有 archiveId)
 */
public class JsToolBarActionBtnEntity extends JsBaseEntity {

	private ActionItemType type;

	private Map<String, Object> param;

	public ActionItemType getType() {
		return type;
	}

	public void setType(ActionItemType type) {
		this.type = type;
	}

	public Map<String, Object> getParam() {
		return param;
	}

	public void setParam(Map<String, Object> param) {
		this.param = param;
	}

	/**
	 * 标题栏按钮的动作
	 */
	public enum ActionItemType {
		/**
		 * Share is the only action here. ArticleMenuItemClickListener acts only on Share and
		 * passes over any other value.
		 */
		Share
	}
}
