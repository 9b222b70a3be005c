/*
 * Returns the VM's http.agent property when it is set and non-empty, else builds a string of the
 * same shape from Build fields.
 */
package quaveFen;

import android.os.Build;

public class UserAgentUtil {

    /**
     * 系统默认 UA（http.agent），没有时按系统版本和机型拼出同样格式的 UA
     */
    public static String getDefaultUserAgent() {
        String ua = System.getProperty("http.agent");
        if (ua != null && ua.length() > 0) {
            return ua;
        }
        return "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + " Build/" + Build.ID + ")";
    }
}
