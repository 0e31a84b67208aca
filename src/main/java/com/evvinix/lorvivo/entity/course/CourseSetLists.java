/*
 * Wraps a list of CourseSetList nodes in a package-private field that has no getter or setter.
 */
package com.evvinix.lorvivo.entity.course;

import java.io.Serializable;
import java.util.List;

public class CourseSetLists implements Serializable {
    List<CourseSetList>courseSetLists;
}
