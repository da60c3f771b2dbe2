package com.dalvevo.plugin;

import android.content.Context;

import com.dalvevo.channel.ChannelProxy;
import com.dalvevo.plugin.api.IAnalytics;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

import java.util.Map;

public class PluginAnalytics implements IAnalytics {
    private static PluginAnalytics instance;
    private IAnalytics analyticsPlugin;

    private PluginAnalytics() {
    }

    public static PluginAnalytics getInstance() {
        if (instance == null) {
            instance = new PluginAnalytics();
        }
        return instance;
    }

    public void init() {
        analyticsPlugin = (IAnalytics) (PluginFactory.getInstance().initPlugin(
                ChannelProxy.getInstance().getContext(), "1"));
    }

    @Override
    public boolean isSupportMethod(String method) {
        if (!isPluginInited()) {
            return false;
        }
        return analyticsPlugin.isSupportMethod(method);
    }

    @Override
    public Map<String, String> postMessage(Map<String, String> message) {
        if (analyticsPlugin == null) {
            LogUtil.e("The analytics plugin is not inited or inited failed.");
            return null;
        }
        return analyticsPlugin.postMessage(message);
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
        return analyticsPlugin.isSupportMethod(function);
    }

    /**
     * Start of the task, task level.
     *
     * @param levelId Level ID.
     */
    @Override
    public void startLevel(String levelId) {
        if (!isPluginInited()) {
            return;
        }
        analyticsPlugin.startLevel(levelId);
    }

    /**
     * Task level failure.
     *
     * @param level Level ID.
     */
    @Override
    public void failLevel(String level) {
        if (!isPluginInited()) {
            return;
        }
        analyticsPlugin.failLevel(level);
    }


    /**
     * Task level completed.
     *
     * @param level Level ID.
     */
    @Override
    public void finishLevel(String level) {
        if (!isPluginInited()) {
            return;
        }
        analyticsPlugin.finishLevel(level);
    }

    /**
     * Start of the game tasks.
     *
     * @param taskType Task type.
     * @param taskId   Task names.
     */
    @Override
    public void startTask(String taskType, String taskId) {
        if (!isPluginInited()) {
            return;
        }
        analyticsPlugin.startTask(taskType, taskId);
    }

    /**
     * Task failure.
     *
     * @param taskId Task ID.
     */
    @Override
    public void failTask(String taskId) {
        if (!isPluginInited()) {
            return;
        }
        analyticsPlugin.failTask(taskId);
    }


    /**
     * Task completed.
     *
     * @param taskId Task ID.
     */
    @Override
    public void finishTask(String taskId) {
        if (!isPluginInited()) {
            return;
        }
        analyticsPlugin.finishTask(taskId);
    }


    /**
     * Guide end.
     */
    @Override
    public void finishGuide() {
        if (!isPluginInited()) {
            return;
        }
        analyticsPlugin.finishGuide();
    }


    /**
     * Recharge.
     *
     * @param transId  Order number.
     * @param currency Recharge Currency.
     * @param amount   Recharge amount.
     * @param virtual  Virtual currency amount.
     */
    @Override
    public void pay(String transId, int currency, int amount, String virtual) {
        if (!isPluginInited()) {
            return;
        }
        analyticsPlugin.pay(transId, currency, amount, virtual);
    }

    /**
     * Purchase.
     *
     * @param itemId   Item ID.
     * @param itemType Item types.
     * @param price    Item price.
     */
    @Override
    public void buy(String itemId, int itemType, double price) {
        if (!isPluginInited()) {
            return;
        }
        analyticsPlugin.buy(itemId, itemType, price);
    }

    /**
     * Consumed.
     *
     * @param itemId   Item ID.
     * @param itemType Item types.
     * @param value    Amount of consumption.
     */
    @Override
    public void use(String itemId, int itemType, double value) {
        if (!isPluginInited()) {
            return;
        }
        analyticsPlugin.use(itemId, itemType, value);
    }

    /**
     * Prizes issued.
     *
     * @param reason    Reason.
     * @param itemType  Item types.
     * @param value     Amount issued.
     * @param itemType2 Second item type.
     */
    @Override
    public void bonus(String reason, int itemType, double value, int itemType2) {
        if (!isPluginInited()) {
            return;
        }
        analyticsPlugin.bonus(reason, itemType, value, itemType2);
    }

    /**
     * Registration.
     *
     * @param accountId Account ID.
     */
    @Override
    public void register(String accountId) {
        if (!isPluginInited()) {
            return;
        }
        analyticsPlugin.register(accountId);
    }

    /**
     * Login.
     *
     * @param accountId Account ID.
     */
    @Override
    public void login(String accountId) {
        if (!isPluginInited()) {
            return;
        }
        analyticsPlugin.login(accountId);
    }

    /**
     * Logout.
     */
    @Override
    public void logout() {
        if (!isPluginInited()) {
            return;
        }
        analyticsPlugin.logout();
    }


    /**
     * Create a role.
     *
     * @param roleName Role Name.
     */
    @Override
    public void createRole(String roleName) {
        if (!isPluginInited()) {
            return;
        }
        analyticsPlugin.createRole(roleName);
    }

    /**
     * Level up.
     *
     * @param level Character Level.
     */
    @Override
    public void levelup(int level) {
        if (!isPluginInited()) {
            return;
        }
        analyticsPlugin.levelup(level);
    }


    /**
     * Custom event.
     *
     * @param eventId Event ID.
     */
    @Override
    public void customEvent(String eventId) {
        if (!isPluginInited()) {
            return;
        }
        analyticsPlugin.customEvent(eventId);
    }


    @Override
    public String getAdid() {
        if (!isPluginInited()) {
            return "";
        }
        return analyticsPlugin.getAdid();
    }

    @Override
    public String getOaid() {
        if (!isPluginInited()) {
            return "";
        }
        return analyticsPlugin.getOaid();
    }

    @Override
    public String getChannelId(Context context) {
        if (!isPluginInited()) {
            return ResourceUtil.getStringByName(context, "e_config_td_channel_id");
        }
        return analyticsPlugin.getChannelId(context);
    }

    private boolean isPluginInited() {
        if (analyticsPlugin == null) {
            LogUtil.e("The analytics plugin is not inited or inited failed.");
            return false;
        }
        return true;
    }

}
