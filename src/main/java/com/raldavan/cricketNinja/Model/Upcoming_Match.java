/*
 * A mutable holder for one scheduled match, filled field by field through setters and read back
 * through getters.
 */
package com.raldavan.cricketNinja.Model;

/**
 * One scheduled match of the schedule API: time, venue, format and both teams' names and flag URLs,
 * all null until set.
 */
public class Upcoming_Match {
    /**
     * Kept as whatever text the schedule data held; nothing here parses or formats it.
     */
    String time;
    String venue;
    String format;
    String team1_name;
    String team2_name;
    String team1_flag;
    String team2_flag;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getTeam1_name() {
        return team1_name;
    }

    public void setTeam1_name(String team1_name) {
        this.team1_name = team1_name;
    }

    public String getTeam2_name() {
        return team2_name;
    }

    public void setTeam2_name(String team2_name) {
        this.team2_name = team2_name;
    }

    /**
     * No check is made on the flag value's form. A null here means setTeam1_flag was never called
     * or was given null.
     */
    public String getTeam1_flag() {
        return team1_flag;
    }

    public void setTeam1_flag(String team1_flag) {
        this.team1_flag = team1_flag;
    }

    public String getTeam2_flag() {
        return team2_flag;
    }

    public void setTeam2_flag(String team2_flag) {
        this.team2_flag = team2_flag;
    }
}
