/*
 * Collects what a finished game-data download produced: the paths, their MD5 values and the
 * downloaded size. toEsdkFinishGameDataEntity converts this into the EsdkFinishGameDataEntity
 * form.
 */
package com.talnora.sdk.entrance.entity;

import com.dalvevo.template.feature.contract.EsdkFinishGameDataEntity;

import java.util.List;

/**
 * 作用: 完成游戏数据下载后的整理数据
 */

public class EfunFinishGameDataEntity {

    /** 完成的下载Path */
    private List<String> finishPathList;
    /** 完成的下载Path的Md5 */
    private List<String> finishMd5List;
    /** 已经下载的文件大小 */
    private int hasDownloadFileSize;


    public List<String> getFinishPathList() {
        return finishPathList;
    }

    public void setFinishPathList(List<String> finishPathList) {
        this.finishPathList = finishPathList;
    }

    public List<String> getFinishMd5List() {
        return finishMd5List;
    }

    public void setFinishMd5List(List<String> finishMd5List) {
        this.finishMd5List = finishMd5List;
    }

    /**
     * The size is an int here, while EfunQueryGameDataEntity keeps its sizes as long.
     */
    public int getHasDownloadFileSize() {
        return hasDownloadFileSize;
    }

    public void setHasDownloadFileSize(int hasDownloadFileSize) {
        this.hasDownloadFileSize = hasDownloadFileSize;
    }

    /**
     * Builds a new EsdkFinishGameDataEntity on every call and sets its three fields from this one,
     * one to one. Lists that were never set are passed along as null, and an unset size as 0.
     */
    public EsdkFinishGameDataEntity toEsdkFinishGameDataEntity(){
        EsdkFinishGameDataEntity esdkFinishGameDataEntity = new EsdkFinishGameDataEntity();
        esdkFinishGameDataEntity.setFinishPathList(finishPathList);
        esdkFinishGameDataEntity.setFinishMd5List(finishMd5List);
        esdkFinishGameDataEntity.setHasDownloadFileSize(hasDownloadFileSize);
        return esdkFinishGameDataEntity;
    }
}
