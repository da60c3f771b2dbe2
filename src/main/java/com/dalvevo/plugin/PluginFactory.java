/*
 * Creates plugin instances by reflection. A plugin id is mapped to a class name through
 * ChannelFactory, the class is loaded, and its single-Context constructor is invoked with
 * ChannelProxy's context. Any failure is logged and returns null, so callers must null-check the
 * result. The singleton is created lazily.
 */
package com.dalvevo.plugin;

import android.content.Context;

import com.dalvevo.channel.ChannelFactory;
import com.dalvevo.channel.ChannelProxy;
import com.dalvevo.util.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class PluginFactory<T> {
    private static PluginFactory instance;

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }


    /**
     * The context argument is used only to look up the class name; the new plugin instance
     * receives ChannelProxy's context instead.
     */
    public Object initPlugin(Context context, String pluginId) {
        String pluginName = ChannelFactory.getInstance().getPluginName(context, pluginId);
        Class pluginClazz;
        try {
            // A null name means no class is mapped for this plugin id.
            if (pluginName == null) {
                LogUtil.e(PluginFactory.class.getSimpleName(), "Current plugin SDK does not support : " + pluginId);
                return null;
            }
            pluginClazz = Class.forName(pluginName);
        } catch (ClassNotFoundException e) {
            LogUtil.e(PluginFactory.class.getSimpleName(), "Current plugin SDK package name wrong : " + pluginName);
            e.printStackTrace();
            return null;
        }
        try {
            // The plugin class must declare a constructor that takes exactly one Context
            // parameter. A missing or inaccessible constructor, or one that throws, falls through
            // to the catch blocks.
            Constructor constructor = pluginClazz.getDeclaredConstructor(new Class[]{Context.class});
            return constructor.newInstance(new Object[]{ChannelProxy.getInstance().getContext()});

        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line is reached only after a reflective construction failure.
        LogUtil.e(PluginFactory.class.getSimpleName(), "Current plugin SDK constructor wrong : " + pluginName);
        return null;
    }

    public Map<String, String> getPluginData(Context context, String pluginId) {
        return ChannelFactory.getInstance().getPluginData(context, pluginId);
    }

}
