package com.raldavan.cricketNinja.Model;

/**
 * One news story of the news API: id, title, body, date and image name, all null until set.
 */
public class NewsModel {
    String id;
    String title;
    String body;
    String date;
    String image;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
