package com.raldavan.cricketNinja.utils;

/**
 * Addresses the app reads from. SplashActivity fills all but FB_Url from the settings node of the
 * database; until then they are empty. FB_Url, the database address, is a setting: the system property
 * "firebase.url", or this machine's stand-in server when it is not set.
 */
public class Constants {
    public static String FB_Url = System.getProperty("firebase.url", "http://localhost:9000");
    public static String API_DATA = "";
    public static String Access_token = "";
    public static String TEAM_FLAG_PRE = "";
    public static String TEAM_MAP = "";
    public static String VENUE_MAP = "";
    public static String MATCH_INFO = "";
    public static String MATCH_INFO_2 = "";
    public static String PLAYER_FLAG_PRE = "";
    public static String SCORE = "";
    public static String NEWS = "";
    public static String PLAYER_FLAG_OWN = "";
    public static String FIRST_ADD_IMG = "";
    public static String SECOND_ADD_IMG = "";
}
