/*
 * Holds built-in default JSON for ads and parameters in one shared instance created on first use.
 * init stores the context and ad adapter list, then fills Defaults and defaultParams from fixed
 * values built in code rather than from the passed string. readAsset returns an asset file's text
 * as one string, and getCountryCode returns the default locale's country.
 */
package config;

import android.content.Context;
import android.content.res.AssetManager;

import com.ixdaro.ad.adapter.AdAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {

    public static final int DEFAULT_TIMEOUT = 1000;
    private static ConfigManager instance;

    /**
     * After init this is {"default":[{"ItemID":0,"Amount":1}]}; it stays null until init runs.
     */
    public JSONObject Defaults = null;
    /**
     * After init this is {"default":{"Type":1,"Param":2}}; null before init.
     */
    public JSONObject defaultParams = null;

    private List<AdAdapter> adapters;
    private Context context;

    private JSONObject buildDefaultAds() {
        JSONObject ret = null;
        try {
            JSONArray paramProviders = new JSONArray();
            JSONObject provider = new JSONObject();
            provider.put("ItemID", 0);
            provider.put("Amount", 1);
            paramProviders.put(provider);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("default", paramProviders);

            ret = jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }

    private JSONObject buildDefaultParams() {
        JSONObject ret = null;
        try {
            JSONObject paramProvider1 = new JSONObject();
            paramProvider1.put("Type", 1);
            paramProvider1.put("Param", 2);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("default", paramProvider1);

            ret = jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }


    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }

        return instance;
    }

    /**
     * Locale.getCountry gives an uppercase code such as "US", or an empty string when the default
     * locale has no country.
     */
    private String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    private void loadDefaults(String path) {
        defaultParams = buildDefaultParams();
        Defaults = buildDefaultAds();
    }

    /**
     * Lines are appended with no separator, so a file holding "{\n}" comes back as "{}"; on
     * IOException the result is "" rather than any partial text.
     */
    private String readAsset(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        return sb.toString();
    }

    /**
     * Must run before Defaults or defaultParams are read; calling it again rebuilds both objects
     * and replaces the stored context and adapters.
     */
    public void init(Context context, String defaults, List<AdAdapter> ad_adapters) {
        this.context = context;
        this.adapters = ad_adapters;
        loadDefaults(defaults);
    }
}
