/*
 * At process start, fills the Ioc singleton, then names the server manager class and initialises
 * the server, configures the image loader, and finally runs each init listener named in a string
 * array resource. Listeners are created by reflection, so each named class needs an accessible
 * no-argument constructor and must implement the listener interface. A listener that throws is
 * printed and skipped, and the remaining listeners still run.
 */
package com.wellebex.core.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.wellebex.abs.manager.ServerManager;
import com.wellebex.core.R;
import com.wellebex.core.db.WellebexDb;
import com.wellebex.core.listener.IApplicationInitListener;
import com.wellebex.core.log.Logger;

/**
 * 应用的Application<br>
 * 启动时依次: 设置Ioc(application、日志、数据库、debug), 初始化服务器地址, 初始化图片加载器,
 * 再创建并调用 R.array.wellebex_app_init_listeners 中列出的{@link IApplicationInitListener}.
 */
public class WellebexApplication extends Application {

    /** 服务器地址管理的实现类 */
    private static final String SERVER_MANAGER = "com.wellebex.netbus.v1.manager.WellebexServerManager";

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static WellebexApplication instance;

    public static WellebexApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Ioc须最先设置: 各 *ActionContants 的构造要用 Ioc.getIoc().getApplication()
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // The debug flag comes from the manifest's debuggable flag and is shared by the logger and
        // by Ioc.
        Logger logger = new Logger();
        logger.setDebug(debug);
        Ioc ioc = Ioc.getIoc();
        ioc.setApplication(this);
        ioc.setDebug(debug);
        ioc.setLogger(logger);
        // The database is opened eagerly here, so Ioc.getDb never has to create it lazily.
        ioc.setDb(new WellebexDb(this, Ioc.DB_NAME));

        ServerManager.subClassName = SERVER_MANAGER;
        ServerManager.getInstance().initServer(this);

        initImageLoader();
        initApplicationListeners();
    }

    private void initImageLoader() {
        // Default display options cache each image both in memory and on disk and apply the EXIF
        // orientation.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
        // Loader threads run below normal priority. Only one cached size per image is kept in
        // memory, disk cache files are named by the MD5 of the URI, and the LIFO queue loads the
        // most recently requested images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).defaultDisplayImageOptions(options).build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 按类名创建并调用各初始化监听; 某一个失败时打印异常, 其余照常调用
     */
    private void initApplicationListeners() {
        for (String className : getResources().getStringArray(R.array.wellebex_app_init_listeners)) {
            try {
                // newInstance needs an accessible no-argument constructor. A class that does not
                // implement the interface fails the cast, and that failure is caught like any
                // other error.
                IApplicationInitListener listener = (IApplicationInitListener) Class.forName(className).newInstance();
                listener.initApplication(this);
            } catch (Exception e) {
                // Errors go to standard error, not to the Ioc logger.
                e.printStackTrace();
            }
        }
    }
}
