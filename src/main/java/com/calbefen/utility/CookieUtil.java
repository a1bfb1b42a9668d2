/*
 * Reads a request cookie by exact name and writes cookies on the whole site path, marked HttpOnly,
 * with an optional domain from configuration.
 */
package com.calbefen.utility;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;

public class CookieUtil {
    public static String getCookie(String key, HttpServletRequest request, HttpServletResponse response) {
        if (key == null) {
            return null;
        }
        // The servlet API returns null when the request carries no cookies, so the first matching
        // name wins and no match returns null.
        Cookie[] cookies = request.getCookies();
        if (cookies == null) {
            return null;
        } else {
            for (Cookie cookie : cookies) {
                if (cookie.getName().equals(key)) {
                    return cookie.getValue();
                }
            }
            return null;
        }
    }

    public static void addCookie(String key, String value, int period, HttpServletResponse response) {
        if (key == null || value == null) {
            return;
        }
        Cookie cookie = new Cookie(key, value);
        String domain = LoadConstantProterties2.getValueByDefaultPro("cookieDomain");
        if(StringUtils.isNotBlank(domain)){
            cookie.setDomain(domain);
        }
        // period is the max age in seconds; 0 deletes the cookie and a negative value keeps it for
        // the browser session.
        cookie.setMaxAge(period);
        cookie.setPath("/");
        cookie.setHttpOnly(true);
        response.addCookie(cookie);
    }

}
