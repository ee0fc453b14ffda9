/*
 * Holds one album file's id, creation time, path and name; ImageUtil orders a list of these by
 * creation time, and MyAlbumAdapter reads only the path.
 */
package com.belnoren.camera.base.album;

/**
 * One file of the album folder.
 */
public class ImageModern {
    private int id;
    /**
     * The value the album list is sorted by, a larger value meaning newer.
     */
    private long createTime;
    private String filePath;
    private String fileName;

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
