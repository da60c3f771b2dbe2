/*
 * Describes one resource package to download: its URL, target path, MD5, total size and bytes
 * already downloaded. toEfunDownloadEntity turns a list of Esdk query results into a list of this
 * type by copying each entry field by field into a new instance. toString prints the five fields
 * under the label QueryDataBean.
 */
package com.talnora.sdk.entrance.entity;

import com.dalvevo.template.feature.contract.EsdkQueryGameDataEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用: 需要下载的资源包
 */

public class EfunQueryGameDataEntity {

    /** 下载 Url */
    private String url;

    /** 最终路径 */
    private String path;

    /** 资源包的 MD5 */
    private String md5Key;

    /** 下载文件大小 */
    private long size;

    /** 已经下载的文件大小 */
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
     * Always returns a new ArrayList. A null input gives an empty list; otherwise the result has
     * one entry per input element, in the same order, so three Esdk entries give three entities. A
     * null element inside the input list throws NullPointerException at its first getter call.
     */
    public static List<EfunQueryGameDataEntity> toEfunDownloadEntity(List<EsdkQueryGameDataEntity> queryDataList) {
        List<EfunQueryGameDataEntity> efunDownloadEntityList = new ArrayList<>();
        efunDownloadEntityList.clear();
        if (queryDataList != null) {
            for (EsdkQueryGameDataEntity queryGameDataEntity : queryDataList) {
                EfunQueryGameDataEntity entity = new EfunQueryGameDataEntity();
                entity.setUrl(queryGameDataEntity.getUrl());
                entity.setPath(queryGameDataEntity.getPath());
                entity.setMd5Key(queryGameDataEntity.getMd5Key());
                entity.setSize(queryGameDataEntity.getSize());
                entity.setHasDownloadSize(queryGameDataEntity.getHasDownloadSize());
                efunDownloadEntityList.add(entity);
            }
        }
        return efunDownloadEntityList;
    }

    @Override
    public String toString() {
        // The label reads QueryDataBean, not the class name. url, path and md5Key appear in single
        // quotes, and the two sizes appear as plain numbers.
        return "QueryDataBean{" +
                "url='" + url + '\'' +
                ", path='" + path + '\'' +
                ", md5Key='" + md5Key + '\'' +
                ", size=" + size +
                ", hasDownloadSize=" + hasDownloadSize +
                '}';
    }

}
