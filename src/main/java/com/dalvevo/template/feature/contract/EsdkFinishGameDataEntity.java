/*
 * A plain mutable holder for the result of a finished game-data download: a list of file paths, a
 * list of MD5 values and a downloaded-size count.
 */
package com.dalvevo.template.feature.contract;

import java.util.List;

public class EsdkFinishGameDataEntity {
    /**
     * The setters store the list passed in, not a copy of it.
     */
    private List<String> finishPathList;
    private List<String> finishMd5List;
    /**
     * Stored as an int, so it can hold at most Integer.MAX_VALUE.
     */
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

    public int getHasDownloadFileSize() {
        return hasDownloadFileSize;
    }

    public void setHasDownloadFileSize(int hasDownloadFileSize) {
        this.hasDownloadFileSize = hasDownloadFileSize;
    }
}
