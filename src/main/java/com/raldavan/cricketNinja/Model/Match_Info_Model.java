package com.raldavan.cricketNinja.Model;

/**
 * One row of the match info list: a title and its description, both null until set.
 */
public class Match_Info_Model {
    String title;
    String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
