package unnamed;

/**
 * One download task: what to fetch, where it is saved and how far it got. VideoDownloadDao
 * persists it in the "video_download" table, keyed by fileHash (the task id).
 *
 * States: -1 queued, 0 new, 1 connecting, 2 started, 3 downloading, 4 downloading the segments of
 * an m3u8 playlist, 5 finished, 6 failed, 7 stopped, 8 failed for lack of storage space.
 */
public class DownloadTaskInfo {

    public static final int VIDEO_TYPE_FILE = 0;
    public static final int VIDEO_TYPE_M3U8 = 1;

    private final String videoUrl;
    private String mimeType;
    private long downloadTime;
    private float percent;
    private int taskState;
    private int videoType;
    private long cachedLength;
    private long totalLength;
    private int cachedTs;
    private int totalTs;
    private boolean completed;
    private String coverUrl;
    private String coverPath;
    private String videoTitle;
    private String groupName = "";
    private String fileHash;
    private String fileName;
    private String filePath;
    private String saveDir;
    private boolean savedToDatabase;

    public long timeCreated;
    public String subTitle;
    public String thumbnail;
    public String pageUrl;
    public int resolution;
    public long duration;
    public String cookie;
    public String urlType;
    public String pageType;
    public long id;

    /** Request headers for CDNs that check where a request comes from; not persisted. */
    public String domain;
    public String page;

    /** The state group the Download tab's row last showed; not persisted. */
    public int uiState;

    public DownloadTaskInfo(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /** Copies every field of the other task except the url, which is fixed at creation. */
    public void copyFrom(DownloadTaskInfo o) {
        mimeType = o.mimeType;
        downloadTime = o.downloadTime;
        percent = o.percent;
        taskState = o.taskState;
        videoType = o.videoType;
        cachedLength = o.cachedLength;
        totalLength = o.totalLength;
        cachedTs = o.cachedTs;
        totalTs = o.totalTs;
        completed = o.completed;
        coverUrl = o.coverUrl;
        coverPath = o.coverPath;
        videoTitle = o.videoTitle;
        groupName = o.groupName;
        fileHash = o.fileHash;
        fileName = o.fileName;
        filePath = o.filePath;
        saveDir = o.saveDir;
        savedToDatabase = o.savedToDatabase;
        timeCreated = o.timeCreated;
        subTitle = o.subTitle;
        thumbnail = o.thumbnail;
        pageUrl = o.pageUrl;
        resolution = o.resolution;
        duration = o.duration;
        cookie = o.cookie;
        urlType = o.urlType;
        pageType = o.pageType;
        id = o.id;
        domain = o.domain;
        page = o.page;
        uiState = o.uiState;
    }

    /** A rename gives the task the new name as its title and file name. */
    public void updateName(String name) {
        videoTitle = name;
        fileName = name;
    }

    public String getVideoUrl() { return videoUrl; }
    public String getUrl() { return videoUrl; }

    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }

    public long getDownloadTime() { return downloadTime; }
    public void setDownloadTime(long downloadTime) { this.downloadTime = downloadTime; }

    public float getPercent() { return percent; }
    public void setPercent(float percent) { this.percent = percent; }

    public int getTaskState() { return taskState; }
    public void setTaskState(int taskState) { this.taskState = taskState; }
    public int getState() { return taskState; }

    public int getVideoType() { return videoType; }
    public void setVideoType(int videoType) { this.videoType = videoType; }

    public long getCachedLength() { return cachedLength; }
    public void setCachedLength(long cachedLength) { this.cachedLength = cachedLength; }

    /** The expected size while downloading, the file's size once finished. */
    public long getTotalLength() { return totalLength; }
    public void setTotalLength(long totalLength) { this.totalLength = totalLength; }
    /** The size the detected format announces, in bytes; unknown (null) keeps 0. */
    public Double getTotalSize() { return (double) totalLength; }
    public void setTotalSize(Double totalSize) { this.totalLength = totalSize == null ? 0 : totalSize.longValue(); }
    public long getFileSize() { return totalLength; }
    public void setFileSize(long fileSize) { this.totalLength = fileSize; }

    public int getCachedTs() { return cachedTs; }
    public void setCachedTs(int cachedTs) { this.cachedTs = cachedTs; }

    public int getTotalTs() { return totalTs; }
    public void setTotalTs(int totalTs) { this.totalTs = totalTs; }

    public boolean isCompleted() { return completed; }
    public void setCompleted(boolean completed) { this.completed = completed; }

    public String getCoverUrl() { return coverUrl; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }

    public String getCoverPath() { return coverPath; }
    public void setCoverPath(String coverPath) { this.coverPath = coverPath; }

    public String getVideoTitle() { return videoTitle; }
    public void setVideoTitle(String videoTitle) { this.videoTitle = videoTitle; }
    public String getTitle() { return videoTitle; }
    public void setTitle(String title) { this.videoTitle = title; }
    public String getName() { return videoTitle; }
    public void setName(String name) { this.videoTitle = name; }

    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    /** The task id is the md5 of this prefix and the url. */
    public String getPrefix() { return groupName; }

    public String getFileHash() { return fileHash; }
    public void setFileHash(String fileHash) { this.fileHash = fileHash; }
    public void setTaskId(String taskId) { this.fileHash = taskId; }

    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }

    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }

    /** The task's own folder inside the download directory. */
    public String getSaveDir() { return saveDir; }
    public void setSaveDir(String saveDir) { this.saveDir = saveDir; }
    public void setSavePath(String savePath) { this.saveDir = savePath; }

    public long getCreateTime() { return timeCreated; }
    public void setCreateTime(long createTime) { this.timeCreated = createTime; }
    public long getTimestamp() { return timeCreated; }

    public String getWebpageUrl() { return pageUrl; }
    public void setWebpageUrl(String webpageUrl) { this.pageUrl = webpageUrl; }

    public String getThumbnailUrl() { return thumbnail; }

    public boolean isSavedToDatabase() { return savedToDatabase; }
    public void setSavedToDatabase(boolean savedToDatabase) { this.savedToDatabase = savedToDatabase; }
}
