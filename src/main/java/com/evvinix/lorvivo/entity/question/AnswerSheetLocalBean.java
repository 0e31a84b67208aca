/*
 * Holds a type name, a cell kind, a pager position and a result code, all set by the constructor.
 * The class has only getters, so a cell cannot change afterward.
 */
package com.evvinix.lorvivo.entity.question;

/**
 * 答题卡的一格：题型标题或一道题
 */
public class AnswerSheetLocalBean {

    private String typeName;

    /**
     * 0 标题 1 题目
     */
    private int type;

    /**
     * 题目在翻页中的位置
     */
    private int position;

    /**
     * 答题结果 2 对 4 错
     */
    private int resultType;

    /**
     * Values are stored unchecked, so codes outside the listed ones pass through.
     */
    public AnswerSheetLocalBean(String typeName, int type, int position, int resultType) {
        this.typeName = typeName;
        this.type = type;
        this.position = position;
        this.resultType = resultType;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    public int getResultType() {
        return resultType;
    }
}
