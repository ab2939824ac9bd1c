/*
 * Mutable holder that pairs a File and its file name with a task id, a social post id, and the
 * chooseFrom and cropIndices strings. Every field starts null and is changed only through its
 * setter, with no validation. The class reads or parses none of these values; it only stores and
 * returns them.
 */
package com.ralsanix.model;

import java.io.File;

public class MediaFile {
    private File mediaFile;
    private String fileName;
    private String taskId;
    private String socialPostId;
    private String chooseFrom;
    /**
     * The crop indices are kept as one opaque string.
     */
    private String cropIndices;

    public String getTaskId() {
        return taskId;
    }

    public File getMediaFile() {
        return mediaFile;
    }

    public void setMediaFile(File mediaFile) {
        this.mediaFile = mediaFile;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }


    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getSocialPostId() {
        return socialPostId;
    }

    public void setSocialPostId(String socialPostId) {
        this.socialPostId = socialPostId;
    }

    public void setChooseFrom(String chooseFrom) {
        this.chooseFrom = chooseFrom;
    }

    public String getChooseFrom() {
        return chooseFrom;
    }

    public void setCropIndices(String cropIndices) {
        this.cropIndices = cropIndices;
    }

    public String getCropIndices() {
        return cropIndices;
    }
}
