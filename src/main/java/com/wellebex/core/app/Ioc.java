/*
 * Holds app-wide objects in one lazily created singleton: the Application, a logger, the local
 * database and the debug flag. The application sets them at startup. The logger and database
 * getters create defaults when nothing was set, and the default database needs the Application to
 * be set first.
 */
package com.wellebex.core.app;

import android.app.Application;

import com.wellebex.core.db.WellebexDb;
import com.wellebex.core.log.Logger;

/**
 * 应用级的公共对象: Application、日志、本地数据库、debug标志. 由{@link WellebexApplication}启动时设置
 */
public class Ioc {

    /** 本地数据库文件名 */
    public static final String DB_NAME = "wellebex.db";

    private static Ioc ioc;

    private Application application;

    private Logger logger;

    private WellebexDb db;

    private boolean debug;

    public static synchronized Ioc getIoc() {
        if (ioc == null) {
            ioc = new Ioc();
        }
        return ioc;
    }

    private Ioc() {
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /** 未设置时为一个默认(非debug, 不输出)的Logger */
    public Logger getLogger() {
        if (logger == null) {
            logger = new Logger();
        }
        return logger;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    /** 未设置时在Application的数据目录下打开 {@link #DB_NAME} */
    public synchronized WellebexDb getDb() {
        if (db == null) {
            // Relies on setApplication having run already, because the database is opened through
            // the Application.
            db = new WellebexDb(application, DB_NAME);
        }
        return db;
    }

    public void setDb(WellebexDb db) {
        this.db = db;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
