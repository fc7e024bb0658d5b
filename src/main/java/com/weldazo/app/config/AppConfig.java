package com.weldazo.app.config;

/** Settings of the chat SDK; uid and ukey come with the login reply. */
public class AppConfig {
    public static String host = "cs.example";
    public static int port = 18620;
    public static int appId = 1;
    public static String appKey = "";
    public static String serverUrl = "http://cs.example:18621/";
    public static String endpoint = serverUrl;
    public static long uid;
    public static String ukey = "";
}
