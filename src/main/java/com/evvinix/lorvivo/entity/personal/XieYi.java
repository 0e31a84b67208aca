/*
 * Declares a Serializable type holding only a fixed serialVersionUID, with no instance fields.
 */
package com.evvinix.lorvivo.entity.personal;

import java.io.Serializable;

/**
 * 协议实体类 (AppGuidMenuImpl.XieyiCls 解析, 字段暂无读取)
 */
public class XieYi implements Serializable {

	private static final long serialVersionUID = 5390317268840179412L;
}
