package com.wellebex.core.log;

import android.util.Log;

/**
 * 输出日志的类<br> 对android.util.Log的重新封装
 * 包含v、d、i、w、e、s几个等级，使用方法与android.util.Log相似     
 *
 */
public class Logger {

    /**
     * 2 equals Log.VERBOSE, so every level check below passes and only the debug flag decides
     * whether anything is written.
     */
    private static final int logLevel = 2;

    /** debug模式 */
    private static boolean debug = false;

    /**
     * Public and static, so changing it changes the tag for every Logger instance.
     */
    public static String tag = "Wellebex_Logger";

    /**
     * 是否为debug模式
     * 
     * @param value
     *            true表示debug模式, false表示非debug
     */
    public void setDebug(boolean value) {
        // debug is static, so calling this on any instance turns output on or off for all
        // instances.
        debug = value;
    }
    /**
     * VERBOSE
     * <p>
     * <strong>tag</strong> (String) 输出日志的标识. 详见 {@link Log#v(String, String)}
     * </p>
     * <p>
     * <strong>msg</strong> (String) 要输出的msg. 详见 {@link Log#v(String, String)}
     * </p>
     * 
     * @see android.util.Log#v(String, String)
     */
    public void v(Object msg) {
        // A null msg is logged as "msg is null" without a caller name. Otherwise the text is
        // "(caller)(msg)", for example "(onCreate)(hello)".
        if (logLevel <= Log.VERBOSE && debug) {
            String strMsg = (msg == null) ? "msg is null" : msg.toString();
            if (msg != null) {
                // getFunctionName may return null, and then the caller part prints as "null", for
                // example "(null)(hello)".
                strMsg = String.format("(%s)(%s)", getFunctionName(), strMsg);
            }
            strMsg = (strMsg != null) ? strMsg : "msg to log is null";
            Log.v(tag, strMsg);
        }
    }

    /**
     * DEBUG
     * <p>
     * <strong>tag</strong> (String) 输出日志的标识. 详见 {@link Log#d(String, String)}
     * </p>
     * <p>
     * <strong>msg</strong> (String) 要输出的msg. 详见 {@link Log#d(String, String)}
     * </p>
     * 
     * @see android.util.Log#d(String, String)
     */
    public void d(Object msg) {
        if (logLevel <= Log.DEBUG && debug) {
            String strMsg = (msg == null) ? "msg is null" : msg.toString();
            if (msg != null) {
                strMsg = String.format("(%s)(%s)", getFunctionName(), strMsg);
            }
            strMsg = (strMsg != null) ? strMsg : "msg to log is null";
            Log.d(tag, strMsg);
        }
    }

    /**
     * INFO
     * <p>
     * <strong>tag</strong> (String) 输出日志的标识. 详见 {@link Log#i(String, String)}
     * </p>
     * <p>
     * <strong>msg</strong> (String) 要输出的msg. 详见 {@link Log#i(String, String)}
     * </p>
     * 
     * @see android.util.Log#i(String, String)
     */
    public void i(Object msg) {
        if (logLevel <= Log.INFO && debug) {
            String strMsg = (msg == null) ? "msg is null" : msg.toString();
            if (msg != null) {
                strMsg = String.format("(%s)(%s)", getFunctionName(), strMsg);
            }
            strMsg = (strMsg != null) ? strMsg : "msg to log is null";
            Log.i(tag, strMsg);
        }
    }

    /**
     * WARN
     * <p>
     * <strong>tag</strong> (String) 输出日志的标识. 详见 {@link Log#w(String, String)}
     * </p>
     * <p>
     * <strong>msg</strong> (String) 要输出的msg. 详见 {@link Log#w(String, String)}
     * </p>
     * 
     * @see android.util.Log#w(String, String)
     */
    public void w(Object msg) {
        if (logLevel <= Log.WARN && debug) {
            String strMsg = (msg == null) ? "msg is null" : msg.toString();
            if (msg != null) {
                strMsg = String.format("(%s)(%s)", getFunctionName(), strMsg);
            }
            strMsg = (strMsg != null) ? strMsg : "msg to log is null";
            Log.w(tag, strMsg);
        }
    }

    /**
     * ERROR
     * <p>
     * <strong>tag</strong> (String) 输出日志的标识. 详见 {@link Log#e(String, String)}
     * </p>
     * <p>
     * <strong>msg</strong> (String) 要输出的msg. 详见 {@link Log#e(String, String)}
     * </p>
     * 
     * @see android.util.Log#e(String, String)
     */
    public void e(Object msg) {
        if (logLevel <= Log.ERROR && debug) {
            String strMsg = (msg == null) ? "msg is null" : msg.toString();
            if (msg != null) {
                strMsg = String.format("(%s)(%s)", getFunctionName(), strMsg);
            }
            strMsg = (strMsg != null) ? strMsg : "msg to log is null";
            Log.e(tag, strMsg);
        }
    }

    /**
     * ERROR
     * <p>
     * <strong>tag</strong> (String) 输出日志的标识. 详见 {@link Log#e(String, String)}
     * </p>
     * <p>
     * <strong>msg</strong> (String) 要输出的msg. 详见 {@link Log#e(String, String, Throwable)}
     * </p>
     * 
     * @see android.util.Log#e(String, String, Throwable)
     */
    public void e(String msg, Throwable tr) {
        if (logLevel <= Log.ERROR && debug) {
            // Unlike e(Object), no caller name is added to the message.
            Log.e(tag, msg, tr);
        }
    }

    /**
     * ERROR
     * <p>
     * <strong>tag</strong> (String) 输出日志的标识. 详见 {@link Log#w(String, String, Throwable)}
     * </p>
     * <p>
     * <strong>msg</strong> (String) 要输出的msg. 详见 {@link Log#w(String, String, Throwable)}
     * </p>
     * 
     * @see android.util.Log#w(String, String, Throwable)
     */
    public void e(Exception obj) {
        // Gated by the INFO check but written through Log.w, with the exception passed as the
        // throwable and no message.
        if (logLevel <= Log.INFO && debug) {
            Log.w(tag, obj);
        }
    }

    /**
     * System.out.println
     * <p>
     * <strong>attr</strong> (Object) 要输出println的对象. 详见 {@link System#out#println(Object)}
     * </p>
     * 
     * @see java.lang.System#out#println(Object)
     */
    public void s(Object attr) {
        if (logLevel <= Log.DEBUG && debug) {
            // Goes to standard output rather than logcat, with no tag and no caller name.
            System.out.println(attr);
        }
    }

    /**
     * 取得调用本函数的函数的名字
     * 
     * @return 函数名称
     */
    private String getFunctionName() {
        // Walks the current stack. Native frames and Thread frames, which include getStackTrace
        // itself, are skipped. Once a Logger frame has been seen, the first frame after it is the
        // code that called v, d, i, w or e.
        String className = Logger.class.getName();
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        if (sts == null) {
            return null;
        }
        boolean findFirst = false;

        for (StackTraceElement st : sts) {
            if (st.isNativeMethod()) {
                continue;
            }
            if (st.getClassName().equals(Thread.class.getName())) {
                continue;
            }
            if (st.getClassName().equals(className)) {
                findFirst = true;
                continue;
            }
            if (findFirst) {
                return st.getMethodName();
            }
        }
        // Reached when no frame follows Logger's own frames.
        return null;
    }
}
