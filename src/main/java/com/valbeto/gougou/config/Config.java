package com.valbeto.gougou.config;

public class Config {
    // The API's address; -Dgougou.baseUrl=http://host:port/ points runs and tests elsewhere.
    public static String baseUrl = System.getProperty("gougou.baseUrl", "http://localhost:8080/");
    public static String webUrl = System.getProperty("gougou.webUrl", baseUrl + "h5");
    // The agreement pages' hosts (ProtocolActivity); -Dgougou.h5Url=... and -Dgougou.infoUrl=... point them elsewhere.
    public static String h5Url = System.getProperty("gougou.h5Url", "https://h5.app.example/");
    public static String infoUrl = System.getProperty("gougou.infoUrl", "https://info.app.example/");
}
