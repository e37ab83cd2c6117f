/*
 * Serializable holder of two string parameters, a news id and a font color, each stored and
 * returned as given with no validation.
 */
package com.melvavo.wwesports.modules.bean.request;

import java.io.Serializable;

public class TuijianArticleDetailsRequest implements Serializable {
    private String news_id;
    /**
     * Kept as raw text; no color format is checked here.
     */
    private String font_color;

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }
}
