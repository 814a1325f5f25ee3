/*
 * Plain holder for a squad player's name and an image string, with only Java's default constructor
 * and no validation.
 */
package com.raldavan.cricketNinja.Model;

public class Squad_Model   {
    String Player_Name;
    String image;

    public String getPlayer_Name() {
        return Player_Name;
    }

    public void setPlayer_Name(String player_Name) {
        Player_Name = player_Name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
