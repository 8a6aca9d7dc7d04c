/*
 * An empty nesting of classes with no fields or methods of their own.
 */
package com.raltelin.ffsport.activity.browse.bean;

public class CategoryListData {
    public static class DataDTO {
        public static class AllDTO {
        }
    }
}
