package com.evvinix.lorvivo.entity.question;

/**
 * 表情实体类。
 */
public class ExpressionEntity {
    public int resId;//图片资源id
    public String character;//字符表示
}
