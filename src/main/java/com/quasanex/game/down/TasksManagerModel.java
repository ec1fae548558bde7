package com.quasanex.game.down;

/**
 * One download task as TasksManager keeps it: the game it downloads, the download library's task
 * id, where the APK goes and the state of download and install. The old and the new download
 * views name some values differently (icon and gameIcon, size and gameSize, type and gameType,
 * path, savePath and filePath); those names are kept on one field each, so a value set under one
 * name reads back under the other.
 */
public class TasksManagerModel {
    private long id;
    private long taskId;
    private String gameId;
    private String gameName;
    private String icon;
    private String gameSize;
    private long fileSize;
    private String gameType;
    private String gameStatus;
    private String gameTags;
    private String oneWord;
    private int isBt;
    private float rate;
    private long clientId;
    private String packageName;
    private String url;
    private String path;
    private String extra;
    /** Download state: the codes 100 to 107 of TasksManager, 1 once installed. */
    private int status;
    /** 1 when the game was installed from this task. */
    private int installState;
    private int progress;
    private int smallProgress;
    private long soFarBytes;
    private long totalBytes;
    private int onlyWifi;
    private int wifiTip;
    private int wifiAutoRetry;
    private int forceStart;
    private int updateFlag;
    private String downCount;
    private long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getName() {
        return gameName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGameIcon() {
        return icon;
    }

    public void setGameIcon(String gameIcon) {
        this.icon = gameIcon;
    }

    public String getGameSize() {
        return gameSize;
    }

    public void setGameSize(String gameSize) {
        this.gameSize = gameSize;
    }

    public String getSize() {
        return gameSize;
    }

    public void setSize(String size) {
        this.gameSize = size;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setType(String type) {
        this.gameType = type;
    }

    public String getGameStatus() {
        return gameStatus;
    }

    /** The game's tags as JSON. */
    public String getGameTags() {
        return gameTags;
    }

    public void setGameTags(String gameTags) {
        this.gameTags = gameTags;
    }

    public String getGameTagsJson() {
        return gameTags;
    }

    public void setGameTagsJson(String gameTagsJson) {
        this.gameTags = gameTagsJson;
    }

    public String getOneWord() {
        return oneWord;
    }

    public void setOneWord(String oneWord) {
        this.oneWord = oneWord;
    }

    public String getOneword() {
        return oneWord;
    }

    public void setOneword(String oneword) {
        this.oneWord = oneword;
    }

    public int getIsBt() {
        return isBt;
    }

    public void setIsBt(int isBt) {
        this.isBt = isBt;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Path of the APK file. */
    public String getPath() {
        return path;
    }

    public void setSavePath(String savePath) {
        this.path = savePath;
    }

    public String getFilePath() {
        return path;
    }

    public void setFilePath(String filePath) {
        this.path = filePath;
    }

    /** The engines give the file's actual path under this name once it is known. */
    public void setFileName(String fileName) {
        this.path = fileName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The download status (101 to 106) that the engines store with setStatus. */
    public int getApkStatus() {
        return status;
    }

    public int getInstallState() {
        return installState;
    }

    public int getInstallType() {
        return installState;
    }

    public int getInstalled() {
        return installState;
    }

    public void setInstallState(int installState) {
        this.installState = installState;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSmallProgress(int smallProgress) {
        this.smallProgress = smallProgress;
    }

    public long getSoFarBytes() {
        return soFarBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setSoFarBytes(long soFarBytes) {
        this.soFarBytes = soFarBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public int getOnlyWifi() {
        return onlyWifi;
    }

    public int getWifiTip() {
        return wifiTip;
    }

    public void setWifiAutoRetry(int wifiAutoRetry) {
        this.wifiAutoRetry = wifiAutoRetry;
    }

    /** The user's own pause: DownloadHelper.pauseTaskById marks it as smallProgress 1. */
    public int getUserPause() {
        return smallProgress;
    }

    public void setForceStart(int forceStart) {
        this.forceStart = forceStart;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public void setDownCount(String downCount) {
        this.downCount = downCount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
