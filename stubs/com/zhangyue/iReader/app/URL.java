// Stand-in for the reader engine's server addresses. The charge server is the loopback stand-in
// (server/ReaderServer) at the base URL that the system property reader.server names.
package com.zhangyue.iReader.app;

public class URL {
    public static final String URL_BASE = System.getProperty("reader.server", "http://127.0.0.1:8095");
    public static final String URL_AD_USER_AND_BOOK = URL_BASE + "/charge/userAndBook";
}
