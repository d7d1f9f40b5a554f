package com.galbevio.app.net;

/**
 * Where the app's API lives: every request goes to baseUrl + baseSpace + endpoint. baseUrl is a
 * setting (ends with "/"); the start and the tests point it at the stand-in server.
 */
public class RetrofitClient {

    public static String baseUrl = "https://api.example/";

    public static String baseSpace = "api/";
}
