/*
 * Finds the server address to connect to by asking an LBS HTTP endpoint, falling back to default
 * links kept in Preferences or the SDK settings. start installs the default link and posts an
 * LbsTask to the "LBS" handler thread. The task builds the query URL and calls requestLbs, which
 * does a blocking GET and hands the body, or null on failure, to onResponse. onResponse replaces
 * links with a single ServerLink built from the reply and marks the manager loaded, so later
 * non-forced tasks skip the query. getLinkUrl reads links under the instance lock and may run the
 * query itself if nothing has loaded yet.
 */
package com.netease.nimlib.lbs;

import android.os.Handler;
import android.text.TextUtils;

import com.ali.fixHelper;
import com.netease.nimlib.NimSdk;
import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.network.Preferences;
import com.netease.nimlib.settings.EnvConfig;
import com.netease.nimlib.settings.SettingsDefaults;
import com.netease.nimlib.thread.HandlerManager;
import com.netease.nimlib.util.JsonUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public final class LbsManager {

    /**
     * Set when the class loads, before any getInstance call can run.
     */
    private static LbsManager instance;

    static {
        fixHelper.fixfunc(new int[]{528, 529, 530, 531, 532});
        initInstance();
    }

    static void initInstance() {
        instance = new LbsManager();
    }

    public static LbsManager getInstance() {
        return instance;
    }

    /**
     * First "link" entry of the latest reply that had any; null until then.
     */
    public String lbsUrl;

    /**
     * Set once a reply with at least one link arrives; a non-forced LbsTask and getLinkUrl both
     * check it to skip querying again.
     */
    private boolean loaded;
    /**
     * Stamped through setLastUpdateTime by LbsTask just before each query it starts.
     */
    private long lastUpdateTime;
    /**
     * When non-empty, replaces the configured LBS base address in buildLbsQueryUrl.
     */
    private String customUrl;
    /**
     * Candidate links in order, guarded by the instance lock; start seeds a single default entry
     * and onResponse replaces the whole array.
     */
    private ServerLink[] links;

    /**
     * Created lazily by handler(), so start and refresh may be called in any order.
     */
    private Handler handler;

    private LbsManager() {
    }

    /**
     * Lets LbsTask stamp the private field; returns the time it set.
     */
    static long setLastUpdateTime(LbsManager manager, long time) {
        manager.lastUpdateTime = time;
        return time;
    }

    // Builds the LBS query URL from the configured address, the account and the app key.
    static String buildLbsQueryUrl(LbsManager manager) {
        // Base address priority: customUrl, then the SDK's serverConfig.lbs, then the built-in
        // default.
        String base = TextUtils.isEmpty(manager.customUrl)
                ? NimSdk.getOptions().serverConfig != null ? NimSdk.getOptions().serverConfig.lbs
                        : SettingsDefaults.defaultSetting.lbs
                : manager.customUrl;
        StringBuilder builder = new StringBuilder();
        builder.append(base);
        builder.append("?tp=1");
        builder.append("&sv=25");
        builder.append("&pv=1");
        String account = NimSdk.getAccount();
        // The id parameter is left out entirely when no account is known.
        if (!TextUtils.isEmpty(account)) {
            builder.append("&id=").append(account);
        }
        builder.append("&k=").append(NimSdk.getOptions().appKey);
        // For base B, account a1 and key k the result is B?tp=1&sv=25&pv=1&id=a1&k=k.
        return builder.toString();
    }

    /**
     * Blocking GET with 15 s socket and connect timeouts; it runs on the calling thread, which is
     * the LBS handler thread through LbsTask or the caller of getLinkUrl.
     */
    static void requestLbs(LbsManager manager, String url) {
        String body = null;
        HttpClient client = null;
        try {
            HttpGet get = new HttpGet(url);
            HttpParams params = new BasicHttpParams();
            params.setParameter("http.socket.timeout", 15000);
            params.setParameter("http.connection.timeout", 15000);
            client = new DefaultHttpClient(params);
            HttpResponse response = client.execute(get);
            // Any status other than 200 is handled like a network failure, so the body stays null.
            if (response.getStatusLine().getStatusCode() != 200) {
                throw new Exception("http get error");
            }
            body = EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.error("LBS", "LBS http error, e=" + e.getMessage());
        } finally {
            // A new client is made per call, so its connection manager is shut down each time,
            // even after an exception.
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        // Called even on failure, with null, which onResponse ignores, leaving the current links
        // in place.
        manager.onResponse(body);
    }

    /**
     * Lets LbsTask read loaded; the read takes no lock.
     */
    static boolean isLoaded(LbsManager manager) {
        return manager.loaded;
    }

    /**
     * Queries LBS again on the LBS thread, even when a reply was loaded before.
     */
    public final void refresh() {
        handler().post(new LbsTask(this, true));
    }

    /**
     * Synchronized so concurrent start and refresh calls fetch the handler only once.
     */
    private synchronized Handler handler() {
        if (handler == null) {
            handler = HandlerManager.getInstance().getHandler("LBS");
        }
        return handler;
    }

    /**
     * Reply format: {"link": ["host:port", ...], "link.backup": ["host:port", ...]}. A null, unreadable
     * or linkless reply keeps the links already known.
     */
    private final void onResponse(String response) {
        String[] urls = null;
        String[] backups = null;
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject object = new JSONObject(response);
                urls = parseStringArray(object, "link");
                // If this line throws after urls was filled, the reply still counts, and the
                // stored default links become its backups.
                backups = parseStringArray(object, "link.backup");
            } catch (Exception e) {
                LogUtil.error("LBS", "LBS response error, " + response);
            }
        }
        if (urls == null || urls.length == 0) {
            return;
        }
        // The reply's backup list, or the stored defaults when it has none, becomes the fallback;
        // priority is 0 here against 1 for the default entry made in start.
        ServerLink link = new ServerLink("lbs", backups != null ? backups : loadDefaultLinks(), 0);
        // Must follow construction, because setUrls computes valid from both lists.
        link.setUrls(urls);
        // links, lbsUrl and loaded change together under the same lock that getLinkUrl takes.
        synchronized (this) {
            links = new ServerLink[] { link };
            lbsUrl = urls[0];
            loaded = true;
        }
        LogUtil.info("LBS", "LBS link " + lbsUrl);
    }

    /**
     * Returns null when JsonUtils finds no array under name, else one string per element in order.
     */
    private static String[] parseStringArray(JSONObject object, String name) {
        JSONArray array = JsonUtils.getJSONArray(object, name);
        String[] strings = null;
        if (array != null) {
            strings = new String[array.length()];
            for (int i = 0; i < array.length(); i++) {
                strings[i] = JsonUtils.getString(array, i);
            }
        }
        return strings;
    }

    /**
     * Picks the Preferences key for the test, pre or production environment; the stored value is
     * parsed as a JSON array of addresses.
     */
    private static String[] loadDefaultLinks() {
        String value = null;
        if (EnvConfig.isTest()) {
            value = Preferences.getString("k_default_link_test");
        } else if (EnvConfig.isPre()) {
            value = Preferences.getString("k_default_link_pre");
        } else {
            value = Preferences.getString("k_default_link");
        }
        String[] urls;

        if (!TextUtils.isEmpty(value)) {
            try {
                JSONArray array = JsonUtils.parseArray(value);
                urls = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    urls[i] = JsonUtils.getString(array, i);
                }
                return urls;
            } catch (Exception e) {
            }
        }
        // An empty or unparsable stored value ends here with one element:
        // serverConfig.defaultLink, or the built-in default when no serverConfig is set.
        urls = new String[] { NimSdk.getOptions().serverConfig != null ? NimSdk.getOptions().serverConfig.defaultLink
                : SettingsDefaults.defaultSetting.defaultLink };
        return urls;
    }

    /**
     * The address to connect to: the first available link from LBS, else the default link. Before
     * the first LBS reply it queries LBS on the calling thread, so it must not run on the main thread.
     */
    public final String getLinkUrl() {
        // Until a reply has loaded, each call runs its own blocking query first.
        if (!loaded) {
            requestLbs(this, buildLbsQueryUrl(this));
        }
        synchronized (this) {
            if (links != null) {
                for (ServerLink link : links) {
                    // The first valid entry wins; its own urls are preferred and its backups are
                    // used when it has none, as for the default entry, whose urls start null.
                    if (link.isAvailable()) {
                        return link.urls != null && link.urls.length > 0 ? link.urls[0] : link.backupUrls[0];
                    }
                }
            }
        }
        // Reached when links is null because start was never called, or when no entry is valid.
        return loadDefaultLinks()[0];
    }

    /**
     * Starts with the default links and queries LBS once in the background.
     */
    public final void start() {
        // Seeds only when empty, so calling start after a reply has loaded keeps that reply.
        synchronized (this) {
            if (links == null) {
                links = new ServerLink[] { new ServerLink("default", loadDefaultLinks(), 1) };
                // setUrls(null) still computes valid, which is true only if the default list has
                // entries.
                links[0].setUrls(null);
            }
        }
        // Non-forced, so the query is skipped if a reply has already loaded.
        handler().post(new LbsTask(this, false));
    }
}
