/*
 * Holds a list of article entries with a separate int total; each Data entry has an id, a title, a
 * subtitle and a url.
 */
package com.valbeto.gougou.model;

import java.util.List;

public class ArticleBean {

    private int total;
    private List<Data> data;

    public int getTotal() {
        return total;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Static nested class, so entries exist without an outer ArticleBean instance.
     */
    public static class Data {

        private int id;
        private String title;
        private String subtitle;
        private String url;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getUrl() {
            return url;
        }
    }
}
