/*
 * Builds a paged data model with the fixed page size of 10 and attaches the handler that will
 * fetch each page.
 */
package com.wellebex.core.adapter;

/**
 * 生成分页数据
 */
public class PagedDataModelManager {

    /** 默认每页条数 */
    public static final int PAGE_SIZE = 10;

    /** 每页 PAGE_SIZE 条, 由handler取数据 */
    public static <T> PagedListDataModel<T> buildModel(PagedListDataModel.PagedListDataHandler handler) {
        PagedListDataModel<T> model = new PagedListDataModel<T>(PAGE_SIZE);
        model.setPageListDataHandler(handler);
        return model;
    }
}
