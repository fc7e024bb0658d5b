/*
 * Gives goods category items a shared pair of ID and name accessors.
 */
package com.zalbetro.trade.assistor.service.entity;

/**
 * 商品分类项的公共类型
 * 
 */

public abstract class CommonType {
	public abstract  String getId();
	public abstract  String getName();
}
