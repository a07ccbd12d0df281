/*
 * Represents one selectable media file, identified by its truePath. Equals and hashCode use only
 * that path, so two items for the same path count as one in sets and lists even if their names or
 * sizes differ. The String getters replace a null field with an empty string on first read and
 * store it, so they never return null and reading mutates the object. The Uri field is transient
 * and comes back null after Java deserialization.
 */
package com.selvirel.tenyear.entity;

import android.net.Uri;

import com.selvirel.tenyear.adapter.CommonMultipleTypeAdapter;

import java.io.Serializable;

/**
 * 文件项
 */
public class FileItem extends BaseHasTypeBean implements Serializable {
    /**
     * A fixed id keeps serialized instances readable across builds, as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 2393809687267978546L;
    private String parent;
    private String filePath;// 图片路径
    private String truePath;// 原始路径
    private String changedFilePath;
    private String name;
    private String describe;// 描述
    private boolean addFlag;// 增加按钮标识
    /**
     * Java serialization does not write this field, so set it again after restoring an item.
     */
    private transient Uri innternalUri;
    private String parentName;
    private long id;
    private long fileSize;
    private long albumId;

    public Uri getInnternalUri() {
        return innternalUri;
    }

    public FileItem() {
    }

    public FileItem(String filePath, String truePath) {
        this.filePath = filePath;
        this.truePath = truePath;
    }

    public void setInnternalUri(Uri innternalUri) {
        this.innternalUri = innternalUri;
    }

    public String getParentName() {
        return this.parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getAlbumId() {
        return this.albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    @Override
    public boolean equals(Object o) {
        boolean flag = true;
        if(this != o) {
            if(!(o instanceof FileItem)) {
                flag = false;
            } else {
                FileItem f = (FileItem)o;
                // getTruePath converts null to an empty string and saves it on both objects. As a
                // result, two items whose path was never set compare equal: new FileItem() equals
                // new FileItem().
                if(this.getTruePath() != null) {
                    flag = this.getTruePath().equals(f.getTruePath());
                } else {
                    flag = f.getTruePath() == null;
                }
            }
        }

        return flag;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: the same path gives the same hash, and an unset path becomes the
        // empty string, whose hash is 0.
        return this.getTruePath() != null?this.getTruePath().hashCode():0;
    }

    public String getParent() {
        if(this.parent == null) {
            // new String("") makes a fresh instance each time, but equals compares content, so
            // this does not affect equality checks.
            this.parent = new String("");
        }

        return this.parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getFilePath() {
        if(this.filePath == null) {
            this.filePath = new String("");
        }

        return this.filePath;
    }

    public void setFilePath(String path) {
        this.filePath = path;
    }

    public String getTruePath() {
        if(this.truePath == null) {
            this.truePath = new String("");
        }

        return this.truePath;
    }

    public void setTruePath(String trueFilePath) {
        this.truePath = trueFilePath;
    }

    public String getChangedFilePath() {
        if(this.changedFilePath == null) {
            this.changedFilePath = new String("");
        }

        return this.changedFilePath;
    }

    public void setChangedFilePath(String changedFilePath) {
        this.changedFilePath = changedFilePath;
    }

    public String getName() {
        if(this.name == null) {
            this.name = new String("");
        }

        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribe() {
        if(this.describe == null) {
            this.describe = new String("");
        }

        return this.describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public boolean isAddFlag() {
        return this.addFlag;
    }

    public void setAddFlag(boolean flag) {
        this.addFlag = flag;
    }

    @Override
    public int getLayoutRes(CommonMultipleTypeAdapter multipleTypeAdapter) {
        return 0;
    }
}
