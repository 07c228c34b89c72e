/*
 * One home navigation entry. It is built either from a server NaviMenuRes or by NaviConfig from
 * resources, and stored as a row through the database layer. Serializable lets it be written as an
 * object stream.
 */
package com.wellebex.main.v1.entity.db;

import com.wellebex.core.db.annotation.Id;
import com.wellebex.netbus.v1.response.main.NaviMenuRes;

import java.io.Serializable;

/**
 * 首页导航项，启动时从服务端取得后存入数据库。
 * imgResId 为 0 时图标取自 img 地址，否则为本地图片资源。
 */
public class NaviItemDB implements Serializable {

	/**
	 * Fixed stream version, so serialized entries stay readable while this field is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/** 本地id */
	@Id
	private int localId;

	private String appCode;

	private String title;

	private String img;

	private int imgResId;

	/**
	 * Built-in items from NaviConfig always carry "1" here.
	 */
	private String linkType;

	private String link;

	/**
	 * Used by NaviConfig, which then fills the item through setters.
	 */
	public NaviItemDB() {
	}

	/**
	 * Copies only the server fields. localId and imgResId stay 0, so the icon comes from the img
	 * address.
	 */
	public NaviItemDB(NaviMenuRes res) {
		appCode = res.getAppCode();
		title = res.getTitle();
		img = res.getImg();
		linkType = res.getLinkType();
		link = res.getLink();
	}

	public int getLocalId() {
		return localId;
	}

	public void setLocalId(int localId) {
		this.localId = localId;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getImgResId() {
		return imgResId;
	}

	public void setImgResId(int imgResId) {
		this.imgResId = imgResId;
	}

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
