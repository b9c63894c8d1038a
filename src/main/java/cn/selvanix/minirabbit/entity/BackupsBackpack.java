/*
 * Data holder for a backed-up backpack: a title and description plus the backpack file's content
 * as a hex string. fastjson converts it through the getters and setters. path records where the
 * backup was read from and stays out of the JSON.
 */
package cn.selvanix.minirabbit.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 备份背包：地图中角色背包文件（roles/u&lt;迷你号&gt;.p）的完整十六进制内容
 */
public class BackupsBackpack {
    private String title;//标题
    private String description;//简介
    private String backpack;//背包文件的十六进制内容
    /**
     * The backup file it was read from; set after loading and not written into the file.
     */
    @JSONField(serialize = false)
    private String path;//文件路径

    /**
     * No-argument constructor, which lets fastjson create the object from JSON.
     */
    public BackupsBackpack() {
    }

    /**
     * The hex argument is stored as backpack; path is left null.
     */
    public BackupsBackpack(String title, String description, String hex) {
        this.title = title;
        this.description = description;
        this.backpack = hex;
    }

    public String getBackpack() {
        return backpack;
    }

    public String getDescription() {
        return description;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public void setBackpack(String backpack) {
        this.backpack = backpack;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
