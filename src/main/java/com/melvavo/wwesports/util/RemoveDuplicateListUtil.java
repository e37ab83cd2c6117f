/*
 * Removes repeated strings from a list.
 */
package com.melvavo.wwesports.util;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * list去重
 */
public class RemoveDuplicateListUtil {

    /**
     * 去重并保持原顺序，重复项只留第一次出现的位置；返回新list
     */
    public static List<String> removeDuplicate(List<String> list) {
        // [a, b, a, c] gives [a, b, c]; a null list throws NullPointerException.
        return new ArrayList<>(new LinkedHashSet<>(list));
    }
}
