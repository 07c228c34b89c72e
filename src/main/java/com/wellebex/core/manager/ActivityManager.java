/*
 * Keeps one process-wide registry of activities keyed by their simple class name, plus a list of
 * service class names. Screens enter through putActivity and leave through remove or finish, while
 * only() and exit() walk the map to close screens in bulk. exit also stops each recorded service
 * by resolving its name with Class.forName and calling stopService on the context from
 * WellebexApplication. Because keys are simple names, two live activities of the same class share
 * one slot and the later registration replaces the earlier one.
 */
package com.wellebex.core.manager;

import android.app.Activity;
import android.content.Intent;

import com.wellebex.core.R;
import com.wellebex.core.app.WellebexApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 界面管理器<br> 用于添加、管理Activity.管理当前Activity。单例
 *
 */
public class ActivityManager {

    /**
     * Created lazily by getActivityManager and shared by every caller.
     */
    private static ActivityManager instance;

    /**
     * Key is Activity.getClass().getSimpleName(); the value is the most recently registered
     * instance of that class.
     */
    private Map<String, Activity> activityMap;

    /**
     * Stays null until the first putService call, which is why exit checks it before looping.
     */
    private List<String> serviceList;

    public static ActivityManager getActivityManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    private ActivityManager() {
        activityMap = new HashMap<String, Activity>();
    }

    /**
     * 将一个界面添加到容器中
     * 
     * @param activity
     *            新界面
     */
    public void putActivity(Activity activity) {
        if (activity != null) {
            // A second activity of the same class overwrites the first, which can then no longer
            // be reached by finish(String) or only().
            activityMap.put(activity.getClass().getSimpleName(), activity);
        }
    }

    /**
     * 将一个界面添加到容器中
     * 
     * @param moduleGroup
     *            模块组名称
     * @param activity
     *            新界面
     */
    public void putActivity(String moduleGroup, Activity activity) {
        if (activity != null) {
            activityMap.put(activity.getClass().getSimpleName(), activity);
        }
    }

    /**
     * 将一个界面添加到容器中
     * 
     * @param moduleGroup
     *            模块组名称
     * @param activity
     *            新界面
     */
    public void putActivity(String moduleGroup, Activity activity, boolean b) {
        if (activity != null) {
            activityMap.put(activity.getClass().getSimpleName(), activity);
        }
    }

    /**
     * 将一个服务类添加到容器中
     * 
     * @param serviceName
     *            服务名
     */
    public void putService(String serviceName) {
        if (serviceList == null) {
            serviceList = new ArrayList<String>();
        }
        // Duplicates are not filtered, so a name added twice is stopped twice in exit.
        serviceList.add(serviceName);
    }

    /**
     * 结束activity
     * 
     * @param className
     *            需结束的界面名称
     */
    public void finish(String className) {
        // A null name does nothing.
        if (className != null) {
            Activity needFinishActivity = activityMap.get(className);
            // Skips finish() on an activity already finishing; the entry is removed in either case
            // so no stale key remains.
            if (needFinishActivity != null && !needFinishActivity.isFinishing()) {
                needFinishActivity.finish();
            }
            activityMap.remove(className);
        }
    }

    /**
     * 移除界面, 容器中同名的已是另一个(更新的)界面时不动它
     * 
     * @param activity
     *            被销毁的界面
     */
    public void remove(Activity activity) {
        if (activity != null) {
            // The two-argument remove drops the entry only if it still maps to this exact
            // instance, so when an older screen of a class is destroyed after a newer one
            // registered, the newer one stays tracked.
            activityMap.remove(activity.getClass().getSimpleName(), activity);
        }
    }

    /**
     * 只保留指定的activity, 结束其他activity
     * 
     * @param className
     *            需保留的界面名称
     */
    public void only(String className) {
        // 遍历副本, 因为finish会从容器中移除
        Iterator iterator = new HashMap<String, Activity>(activityMap).entrySet().iterator();
        // Walks a copy because finish(String) removes keys from activityMap, which would break
        // iteration over the live map.
        while (iterator.hasNext()) {
            Map.Entry<String, Activity> entry = (Map.Entry<String, Activity>) iterator.next();
            // className must not be null, since equals is called on it for every entry.
            if (!className.equals(entry.getKey())) {
                finish(entry.getKey());
            }
        }
        // Clears the whole map afterwards and then tracks the activity that was kept again.
        Activity keptActivity = activityMap.get(className);
        activityMap.clear();
        if (keptActivity != null) {
            activityMap.put(className, keptActivity);
        }
    }

    /**
     * 完全退出
     */
    public void exit() {
        // Iterates the live map rather than a copy, because the loop changes values only through
        // entry.setValue and removes nothing until clear().
        Iterator iterator = activityMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Activity> entry = (Map.Entry<String, Activity>) iterator.next();
            if (entry.getValue() != null && !entry.getValue().isFinishing()) {
                entry.getValue().finish();
                // After finishing, the screen's content is replaced with empty_layout and the map
                // value set to null, so the map holds no reference before it is cleared.
                entry.getValue().setContentView(R.layout.empty_layout);
                entry.setValue(null);
            }
        }
        activityMap.clear();

        // 关闭所有服务
        if (serviceList != null) {
            for (String s : serviceList) {
                try {
                    // A name that cannot be resolved throws ClassNotFoundException, which is
                    // printed, and the loop goes on to stop the remaining services.
                    Intent i = new Intent(WellebexApplication.getInstance().getApplicationContext(),
                        Class.forName(s));
                    WellebexApplication.getInstance().getApplicationContext().stopService(i);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 结束module之外的activity
     *
     * @param moduleNames
     *            需要保留的moduleName
     */
    public void only(String... moduleNames) {
        // 遍历副本, 因为finish会从容器中移除
        Iterator iterator = new HashMap<String, Activity>(activityMap).entrySet().iterator();
        // Copy again, because finish(String) mutates activityMap during the loop.
        while (iterator.hasNext()) {
            Map.Entry<String, Activity> entry = (Map.Entry<String, Activity>) iterator.next();
            boolean isLast = true;
            for (String module : moduleNames) {
                // Keeps a key when it starts with any given module string: with modules
                // "District", "DistrictListActivity" is kept and "HomeActivity" is finished. Null
                // keys or null module entries never match, and an empty argument list finishes
                // everything.
                if (entry.getKey() != null && module != null && entry.getKey().startsWith(module)) {
                    isLast = false;
                    break;
                }
            }

            // As in only(String), the kept activities stay tracked.
            if (isLast) {
                finish(entry.getKey());
            }
        }
    }

    /**
     * activity是否存在
     * 
     * @param className
     *            界面名称
     */
    public boolean isActivityExist(String className) {
        // True from registration until finish or remove drops the name.
        return activityMap.containsKey(className);
    }
}
