/*
 * Holds static backend endpoint strings, each built by appending a path to one shared base, plus a
 * mutable SERVERS string.
 */
package com.daltanix.vpnfree.api;

public class Const {
    public static String base = "https://backend.example/app/";
    public static String api = base + "api/api_2.php";
    public static String ip = base + "api/ip.php";
    public static String policy = base + "policy.php";

    public static String SERVERS = "";

}
