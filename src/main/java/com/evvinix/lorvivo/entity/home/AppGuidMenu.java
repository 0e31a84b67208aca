/*
 * Holds an id and a name, with no constructors, getters or setters.
 */
package com.evvinix.lorvivo.entity.home;

import java.io.Serializable;

/**
 * 导航菜单（子科目）
 */
public class AppGuidMenu implements Serializable {
    private Integer id;
    private String name;
}
