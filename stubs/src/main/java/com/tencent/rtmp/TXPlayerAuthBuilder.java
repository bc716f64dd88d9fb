// Stand-in for Tencent LiteAV's TXPlayerAuthBuilder (plain: the vendor's cloud service is not rebuilt): the app id and file id to play.
package com.tencent.rtmp;

public class TXPlayerAuthBuilder {

    private String fileId;

    /** The app id names the vendor account; the stand-in plays for no account. */
    public void setAppId(int appId) {
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileId() {
        return fileId;
    }
}
