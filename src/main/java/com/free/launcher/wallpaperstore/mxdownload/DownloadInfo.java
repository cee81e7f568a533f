/*
 * Stores one download as a row of the xUtils "download" table: the url, the target file, progress
 * and length in bytes, a state code, and the resume and rename flags. DownloadManager fills these
 * fields and saves them with saveOrUpdate, and its ManagerCallback updates them as the request
 * runs. The two fields without @Column are kept in memory only. They link the record to its
 * running request, and both are null when no request runs.
 */
package com.free.launcher.wallpaperstore.mxdownload;

import org.xutils.common.Callback;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The DownloadManager's record of one download, kept in the database by its url until the caller
 * removes it.
 */
@Table(name = "download")
public class DownloadInfo {

    /**
     * State codes stored in the state column. DownloadManager starts every download at WAITING,
     * and its callback sets LOADING on start, then FINISHED, ERROR or STOPPED at the end.
     */
    static final int WAITING = 0;
    static final int LOADING = 1;
    static final int FINISHED = 2;
    static final int ERROR = 3;
    static final int STOPPED = 4;

    @Column(name = "id", isId = true)
    private long id;

    @Column(name = "url")
    private String url;

    @Column(name = "fileName")
    private String fileName;

    @Column(name = "fileSavePath")
    private String fileSavePath;

    /**
     * Bytes received so far. It is reset to 0 on each start and updated in memory by onLoading. On
     * success it becomes the saved file's length; it is written to the database only when the
     * download ends.
     */
    @Column(name = "progress")
    private long progress;

    @Column(name = "fileLength")
    private long fileLength;

    /**
     * Only the final states are saved, so after a restart a download that was running is still
     * stored as WAITING.
     */
    @Column(name = "state")
    private int state;

    /**
     * Both flags go straight into the RequestParams of the request.
     */
    @Column(name = "autoResume")
    private boolean autoResume;

    @Column(name = "autoRename")
    private boolean autoRename;

    /** The running request, null when none runs. */
    Callback.Cancelable handler;

    /** The manager's callback of the running request. */
    DownloadManager.ManagerCallback managerCallback;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }
}
