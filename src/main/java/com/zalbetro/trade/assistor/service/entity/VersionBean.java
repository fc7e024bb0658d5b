/*
 * Holds the download address of a newer app version.
 */
package com.zalbetro.trade.assistor.service.entity;

/** 新版本信息(CHECK_UPGRADE的result) */
public class VersionBean {
	private String url;

	public String getUrl() {
		return url;
	}
}
