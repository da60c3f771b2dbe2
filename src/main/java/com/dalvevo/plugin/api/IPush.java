/*
 * A push plugin contract, type code "2", that starts and stops push, manages aliases and tags, and
 * schedules a notification given as one string.
 */
package com.dalvevo.plugin.api;

public interface IPush extends IPlugin {
    String PLUGIN_TYPE = "2";

    void startPush();

    void stopPush();

    void addAlias(String alias);

    void removeAlias(String alias);

    void addTags(String... tags);

    void removeTags(String... tag);

    void scheduleNotification(String notification);
}
