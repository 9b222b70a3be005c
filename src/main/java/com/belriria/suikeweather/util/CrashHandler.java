/*
 * Replaces the process-wide uncaught-exception handler with a singleton. On a crash it builds a
 * text report of custom key=value lines followed by stack traces, then waits three seconds and
 * kills the process. init must run once, early, to install it and to remember the handler it
 * replaces.
 */
package com.belriria.suikeweather.util;

import android.content.Context;

import com.belriria.suikeweather.model.DataManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public  class  CrashHandler implements Thread.UncaughtExceptionHandler{
    public static final String TAG = "CrashHandler";
    //CrashHandler 实例
    private static CrashHandler instance = new CrashHandler();
    //程序的 Context 对象
    private Context context;
    //系统默认的 UncaughtException 处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    //附加的键值信息，会写在异常堆栈前面
    private Map<String, String> customInfo = new HashMap<String, String>();
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private DataManager dataManager;
    /** 保证只有一个 CrashHandler 实例 */
    private CrashHandler(){
        // The instance is created when the class is first initialized, so
        // DataManager.getDataManager() runs then, before init.
        dataManager = DataManager.getDataManager();
    }
    /** 获取 CrashHandler 实例 */
    public static CrashHandler getInstance() {
        return instance;
    }
    /*
     * 初始化
     */
    public void init(Context context){
        this.context = context;
        //获取系统默认的 UncaughtException 处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该 CrashHandler 为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    /*
     * 当 UncaughtException 发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex){
        // handleException returns true for any non-null throwable, so the saved default handler is
        // reached only for a null one. With no default handler, even that case ends in the kill
        // branch.
        if(!handleException(ex) && defaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The three-second pause runs on the crashing thread before the process is killed;
                // an interrupt only ends it early.
                Thread.sleep(3000);
            } catch (InterruptedException e) {}
            //退出程序
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
    /*
     * 自定义错误处理,收集错误信息.
     * @param ex
     * @return true:如果处理了该异常信息;否则返回 false.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        //收集错误信息
        collectCrashInfo(ex);
        return true;
    }
    /*
     * 收集附加信息和异常堆栈(包括各级 cause)
     * @返回值 始终返回 null
     */
    public String collectCrashInfo(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : customInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Walks the cause chain to its end, printing each cause into the same writer after the
        // top-level trace.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        saveCrashInfo(sb.toString());
        return null;
    }

    private void saveCrashInfo(String exception) {
    }
}
