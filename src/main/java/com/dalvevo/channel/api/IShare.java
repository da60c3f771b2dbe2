/*
 * Contract for sharing content described by a ShareParams object.
 */
package com.dalvevo.channel.api;

import com.dalvevo.channel.bean.ShareParams;

/**
 * <p>Description: 分享接口</p>
 *
 */
public interface IShare {

    void share(ShareParams data);

}
