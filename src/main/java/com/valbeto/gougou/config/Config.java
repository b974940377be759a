package com.valbeto.gougou.config;

public class Config {
    // The API's address; -Dgougou.baseUrl=http://host:port/ points runs and tests elsewhere.
    public static String baseUrl = System.getProperty("gougou.baseUrl", "http://localhost:8080/");
    public static String webUrl = System.getProperty("gougou.webUrl", baseUrl + "h5");
}
