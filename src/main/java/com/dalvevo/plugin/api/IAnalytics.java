/*
 * An analytics plugin contract, identified by type code "1", built on the generic message-passing
 * plugin interface. Implementations record account, role, task, level, tutorial, payment and
 * item-economy events, plus free-form custom events. They also return device identifiers and a
 * channel id that is read through a Context.
 */
package com.dalvevo.plugin.api;

import android.content.Context;

public interface IAnalytics extends IPlugin {
    String PLUGIN_TYPE = "1";

    void login(String userId);

    void logout();

    void register(String userId);

    void createRole(String roleId);

    void levelup(int level);

    void startTask(String taskId,String coin);

    void finishTask(String taskId);

    void failTask(String taskId);

    void startLevel(String levelId);

    void finishLevel(String levelId);

    void failLevel(String levelId);

    void finishGuide();

    void pay(String productId, int price, int realPrice, String currency);

    void buy(String itemId, int itemNum, double itemPrice);

    void bonus(String itemId, int count, double price, int type);

    void use(String itemId, int itemNum, double price);

    void customEvent(String event);

    String getAdid();

    String getOaid();

    String getChannelId(Context context);
}
