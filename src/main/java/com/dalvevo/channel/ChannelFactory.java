/*
 * Loads channel_config.json from assets into three maps and builds channel components from it by
 * reflection. "sdk-params" name/value pairs become the SDK config, "sdk-classes" maps a component
 * type to a class name, and "plugins" maps a plugin type to its class and app credentials.
 * Wrappers such as ChannelApplication and ChannelPay call init, then initComponent with a
 * ChannelProxy type. Components other than the application one receive ChannelProxy's context, so
 * they need an Activity set there first. The getters reload the file whenever their own map is
 * empty.
 */
package com.dalvevo.channel;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.dalvevo.channel.bean.SDKConfigData;
import com.dalvevo.util.LogUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 渠道工厂类
 */

public class ChannelFactory {

    /**
     * Created on the first getInstance call and shared by every caller.
     */
    private static ChannelFactory instance;
    /**
     * Component type (a ChannelProxy TYPE_ value) to fully qualified class name, read from
     * "sdk-classes".
     */
    private Map<String, String> supportedComponents;
    /**
     * Name-value pairs read from "sdk-params", handed to SDKConfigData.
     */
    private Map<String, String> componentParams;
    /**
     * Plugin type to a map with the keys "class", "appKey" and "appSecret".
     */
    private Map<String, Map<String, String>> pluginParams;

    private ChannelFactory() {
        supportedComponents = new HashMap<>();
        componentParams = new HashMap<>();
        pluginParams = new HashMap<>();
    }

    public static ChannelFactory getInstance() {
        if (instance == null) {
            instance = new ChannelFactory();
        }
        return instance;
    }

    public void init(Context context) {
        // Loads again whenever any one map is empty, for example for a config with no plugins;
        // entries are put into the existing maps, so a repeated load overwrites equal keys rather
        // than duplicating them.
        if (supportedComponents.size() == 0 || componentParams.size() == 0 || pluginParams.size() == 0) {
            loadComponentInfo(context);
        }
    }

    private boolean isSupportComponent(String type) {
        return supportedComponents.containsKey(type);
    }

    private String getComponentName(String type) {
        if (supportedComponents.containsKey(type)) {
            return supportedComponents.get(type);
        }
        return null;
    }

    public SDKConfigData getSDKConfigData(Context context) {
        if (componentParams.size() == 0) {
            loadComponentInfo(context);
        }
        LogUtil.i(ChannelFactory.class.getSimpleName(), "Channel SDK config data : " + componentParams);
        // A new SDKConfigData is built from componentParams on every call.
        return new SDKConfigData(componentParams);
    }

    public String getPluginName(Context context, String type) {
        if (pluginParams.size() == 0) {
            loadComponentInfo(context);
        }
        Map<String, String> mapData = pluginParams.get(type);
        if (mapData != null) {
            // Returns only the plugin's class name, or null when the type is not configured.
            return mapData.get("class");
        }
        return null;
    }

    public Map<String, String> getPluginData(Context context, String type) {
        if (pluginParams.size() == 0) {
            loadComponentInfo(context);
        }
        // Null when no plugin of this type is configured.
        return pluginParams.get(type);
    }

    public Object initComponent(String channelType) {
        Class componentClass;
        try {
            // Unsupported types are logged and yield null, which the wrappers treat as the
            // component being unavailable.
            if (!isSupportComponent(channelType)) {
                LogUtil.e(ChannelFactory.class.getSimpleName(), "Current channel SDK does not support plugin : " + channelType);
                return null;
            }
            // getComponentName cannot return null here because the type was checked just above.
            componentClass = Class.forName(getComponentName(channelType));
        } catch (ClassNotFoundException e) {
            LogUtil.e(ChannelFactory.class.getSimpleName(), "Current channel SDK package name wrong : " + getComponentName(channelType));
            e.printStackTrace();
            return null;
        }

        try {
            // Application组件使用无参构造，其余组件以Activity为构造参数
            if (channelType.equals(ChannelProxy.TYPE_APP)) {
                return componentClass.getDeclaredConstructor().newInstance();
            } else {
                return componentClass.getDeclaredConstructor(Activity.class).newInstance(ChannelProxy.getInstance().getContext());
            }
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.e(ChannelFactory.class.getSimpleName(), "Current chnanel SDK constructor wrong : " + getComponentName(channelType));
        return null;
    }

    /**
     * Parses the three arrays in order, and each array and every field read from their entries is
     * required. An exception anywhere stops parsing: entries read before it stay in the maps and
     * later arrays are skipped.
     */
    private void loadComponentInfo(Context context) {
        // json文件转string
        String content = getAssetConfig(context, "channel_config.json");
        try {
            // 初始化json对象
            JSONObject jsonObj = new JSONObject(content);
            // sdk公共参数信息
            JSONArray sdkParams = jsonObj.getJSONArray("sdk-params");
            for (int i = 0; i < sdkParams.length(); i++) {
                // 读出子对象
                JSONObject jsonObject = (JSONObject) sdkParams.get(i);
                // 读出name,value的值
                String name = jsonObject.getString("name");
                String value = jsonObject.getString("value");
                // A repeated name keeps the last value; the same holds for repeated types in the
                // two arrays below.
                componentParams.put(name, value);
            }
            // 公共sdk类
            JSONArray sdkClasses = jsonObj.getJSONArray("sdk-classes");
            for (int i = 0; i < sdkClasses.length(); i++) {
                JSONObject jsonObject = (JSONObject) sdkClasses.get(i);
                // 取出类型和使用类名
                String type = jsonObject.getString("type");
                String name = jsonObject.getString("name");
                supportedComponents.put(type, name);
            }

            // 取出plugins数组和下面的信息
            JSONArray plugins = jsonObj.getJSONArray("plugins");
            for (int i = 0; i < plugins.length(); i++) {
                JSONObject jsonObject = plugins.getJSONObject(i);
                String type = jsonObject.getString("type");
                String pluginClassName = jsonObject.getString("class");
                String appKey = jsonObject.getString("appKey");
                String appSecret = jsonObject.getString("appSecret");
                Map<String, String> item = new HashMap<>();
                item.put("class", pluginClassName);
                item.put("appKey", appKey);
                item.put("appSecret", appSecret);
                pluginParams.put(type, item);
            }
        } catch (Exception e) {
            LogUtil.e("parse channel config json fail : " + e.toString());
        }
        LogUtil.i(ChannelFactory.class.getSimpleName(), "Channel SDK plugins : " + supportedComponents);
    }

    /**
     * 获取配置Asset文件
     *
     * @param context
     * @param fileName
     * @return
     */
    private String getAssetConfig(Context context, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        try {
            // Prefers ChannelProxy's context (activity first, then application context) over the
            // argument, which is used only when the proxy holds neither.
            Context innerContext = ChannelProxy.getInstance().getContext();
            if (innerContext != null) {
                context = innerContext;
            }
            // 获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            // 通过管理器打开文件并读取
            InputStreamReader isr = new InputStreamReader(assetManager.open(fileName));
            // 变为缓冲输出流
            BufferedReader bf = new BufferedReader(isr);
            StringBuilder stringBuilder = new StringBuilder();
            String line = "";
            while ((line = bf.readLine()) != null) {
                // Lines are joined without separators, which JSON parsing tolerates because line
                // breaks there are only whitespace.
                stringBuilder.append(line);
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On a read failure the result is not valid JSON, so loadComponentInfo logs a parse error
        // and leaves the maps unchanged.
        return "";
    }
}
