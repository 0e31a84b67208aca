package com.evvinix.lorvivo.widget.renderer;

/**
 * 坐标轴设置
 */
public class AxisRenderer {

    /**
     * 纵轴标签的位置：NONE 不显示，OUTSIDE 显示在图表左侧
     */
    public enum LabelPosition {
        NONE, OUTSIDE
    }
}
