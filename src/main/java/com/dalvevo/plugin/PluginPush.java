package com.dalvevo.plugin;

import com.dalvevo.channel.ChannelProxy;
import com.dalvevo.plugin.api.IPush;
import com.dalvevo.util.LogUtil;

import java.util.Map;

/**
 * The agent of the push plugin.
 */
public class PluginPush implements IPush {
    private static PluginPush instance;

    private IPush pushPlugin;

    private PluginPush() {
    }

    public static PluginPush getInstance() {
        if (instance == null) {
            instance = new PluginPush();
        }
        return instance;
    }

    public void init() {
        pushPlugin = (IPush) (PluginFactory.getInstance().initPlugin(
                ChannelProxy.getInstance().getContext(), "2"));
    }

    @Override
    public boolean isSupportMethod(String method) {
        if (pushPlugin == null) {
            LogUtil.e("The push plugin is not inited or inited failed.");
            return false;
        }
        return pushPlugin.isSupportMethod(method);
    }

    @Override
    public Map<String, String> postMessage(Map<String, String> message) {
        if (pushPlugin == null) {
            LogUtil.e("The push plugin is not inited or inited failed.");
            return null;
        }
        return pushPlugin.postMessage(message);
    }

    /**
     * Whether the current device can support a function.
     *
     * @param function the name of a function.
     */
    public boolean isSupport(String function) {
        if (!isPluginInited()) {
            return false;
        }
        return pushPlugin.isSupportMethod(function);
    }

    /**
     * Sets up a notification to be sent at scheduled.
     *
     * @param schedule Information about the parameters.
     */
    @Override
    public void scheduleNotification(String schedule) {
        if (!isPluginInited()) {
            return;
        }
        pushPlugin.scheduleNotification(schedule);
    }


    /**
     * Start the push service.
     */
    @Override
    public void startPush() {
        if (!isPluginInited()) {
            return;
        }
        pushPlugin.startPush();
    }


    /**
     * Stop the push service.
     */
    @Override
    public void stopPush() {
        if (!isPluginInited()) {
            return;
        }
        pushPlugin.stopPush();
    }

    /**
     * Set the push interface tag information.
     *
     * @param tags Tag.
     */
    @Override
    public void addTags(String... tags) {
        if (!isPluginInited()) {
            return;
        }
        pushPlugin.addTags(tags);
    }


    /**
     * Remove the push interface tag information.
     *
     * @param tags Tag.
     */
    @Override
    public void removeTags(String... tags) {
        if (!isPluginInited()) {
            return;
        }
        pushPlugin.removeTags(tags);
    }

    /**
     * Binding message push interface.
     *
     * @param alias Bound alias.
     */
    @Override
    public void addAlias(String alias) {
        if (!isPluginInited()) {
            return;
        }
        pushPlugin.addAlias(alias);
    }


    /**
     * Remove the bound message push interface.
     *
     * @param alias Bound alias.
     */
    @Override
    public void removeAlias(String alias) {
        if (!isPluginInited()) {
            return;
        }
        pushPlugin.removeAlias(alias);
    }

    private boolean isPluginInited() {
        if (pushPlugin == null) {
            LogUtil.e("The push plugin is not inited or inited failed.");
            return false;
        }
        return true;
    }

}
