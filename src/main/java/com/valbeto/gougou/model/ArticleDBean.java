/*
 * Read-only title and content pair; the fields stay null until set reflectively.
 */
package com.valbeto.gougou.model;

public class ArticleDBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
