/*
 * Plain config bean holding three resource-name strings with getters and setters; no field is
 * validated, and each one is null until set.
 */
package com.wellebex.hosnavi.v1.entity.config;

/**
 * 周边商户配置项: 图标、名称(字符串资源名, 也是搜索关键字)与地图标注图标的资源名
 */
public class SogoItemConfigEntity {

	private String sogoLogo;
	private String sogoName;
	private String sogoMarker;

	public String getSogoLogo() {
		return sogoLogo;
	}

	public void setSogoLogo(String sogoLogo) {
		this.sogoLogo = sogoLogo;
	}

	public String getSogoName() {
		return sogoName;
	}

	public void setSogoName(String sogoName) {
		this.sogoName = sogoName;
	}

	public String getSogoMarker() {
		return sogoMarker;
	}

	public void setSogoMarker(String sogoMarker) {
		this.sogoMarker = sogoMarker;
	}
}
