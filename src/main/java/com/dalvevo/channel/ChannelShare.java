/*
 * Singleton facade over the channel's share component, built from config type "3" by init; share
 * logs its parameters and delegates, doing nothing when no component exists.
 */
package com.dalvevo.channel;

import com.dalvevo.channel.api.IShare;
import com.dalvevo.channel.bean.ShareParams;
import com.dalvevo.util.LogUtil;

/**
 * 分享
 */

public class ChannelShare implements IShare {

    private IShare shareComponent;
    private static ChannelShare instance;

    private ChannelShare() {
    }

    public void init() {
        shareComponent = (IShare) ChannelFactory.getInstance().initComponent(ChannelProxy.TYPE_SHARE);
    }

    public boolean isAvailable() {
        return shareComponent != null;
    }

    public static ChannelShare getInstance() {
        if (instance == null) {
            instance = new ChannelShare();
        }
        return instance;
    }

    @Override
    public void share(ShareParams shareParams) {
        // Logged before the null check, so share requests appear in the log even without a share
        // component.
        LogUtil.i(ChannelShare.class.getSimpleName(), "Channel share data: " + shareParams);
        if (shareComponent == null) {
            return;
        }
        shareComponent.share(shareParams);
    }
}
