/*
 * Logging facade whose info variants all route to log, which discards the message.
 */
package quaveFen;

public class ReportLogger {

    public synchronized static void log(String msg) {
        // 日志记录已关闭，不做任何处理
    }

    public static void info(String msg) {
        log(msg);
    }

    public static void info(String tag, String msg) {
        log(tag + " : " + msg);
    }
}
