/*
 * Describes one game resource file by its URL, local path, MD5 value, total size and bytes already
 * downloaded. The static converter turns a list of QueryDataBean objects into these entities field
 * by field. It builds a new list on every call, so callers never share the returned list.
 */
package com.dalvevo.template.feature.contract;

import com.dalvevo.cn.update.bean.QueryDataBean;

import java.util.ArrayList;
import java.util.List;

public class EsdkQueryGameDataEntity {

    private String url;

    private String path;

    private String md5Key;

    private long size;

    private long hasDownloadSize;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMd5Key() {
        return md5Key;
    }

    public void setMd5Key(String md5Key) {
        this.md5Key = md5Key;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getHasDownloadSize() {
        return hasDownloadSize;
    }

    public void setHasDownloadSize(long hasDownloadSize) {
        this.hasDownloadSize = hasDownloadSize;
    }

    /**
     * Sizes are copied as longs, so large files keep their full values.
     */
    public static List<EsdkQueryGameDataEntity> toEsdkDownloadEntity(List<QueryDataBean> queryDataBeanList) {
        List<EsdkQueryGameDataEntity> downloadList = new ArrayList<>();

        downloadList.clear();

        // A null input returns an empty list rather than null, so callers can iterate the result
        // directly.
        if(null!=queryDataBeanList){
            // Order is kept: the n-th bean becomes the n-th entity. A null element in the input
            // list throws a NullPointerException at bean.getUrl().
            for (QueryDataBean bean : queryDataBeanList) {
                EsdkQueryGameDataEntity entity = new EsdkQueryGameDataEntity();
                entity.setUrl(bean.getUrl());
                entity.setPath(bean.getPath());
                entity.setMd5Key(bean.getMd5Key());
                entity.setSize(bean.getSize());
                entity.setHasDownloadSize(bean.getHasDownloadSize());
                downloadList.add(entity);
            }
        }

        return downloadList;
    }

    @Override
    public String toString() {
        // Prints all five fields, with url, path and md5Key in quotes; the printed prefix is the
        // text QueryDataBean.
        return "QueryDataBean{" +
                "url='" + url + '\'' +
                ", path='" + path + '\'' +
                ", md5Key='" + md5Key + '\'' +
                ", size=" + size +
                ", hasDownloadSize=" + hasDownloadSize +
                '}';
    }
}
