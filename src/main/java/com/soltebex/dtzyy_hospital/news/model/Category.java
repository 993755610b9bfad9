/*
 * Category tree response. Each CategoryBean is a named group whose sub list holds its columns, and
 * each SubBean column has a numeric id and a display name.
 */
package com.soltebex.dtzyy_hospital.news.model;

import com.soltebex.txutils.network.model.HttpResult;

import java.util.List;

/**
 * News categories with their columns (news/category.jsp).
 */
public class Category extends HttpResult {

    private List<CategoryBean> category;

    public List<CategoryBean> getCategory() {
        return category;
    }

    public static class CategoryBean {

        private String name;
        private List<SubBean> sub;

        public String getName() {
            return name;
        }

        public List<SubBean> getSub() {
            return sub;
        }

        public static class SubBean {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
