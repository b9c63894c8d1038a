package cn.selvanix.minirabbit.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 本地背包：一个 JSON 文件，包含标题、简介和背包
 */
public class LocalBackpack {
    private String title;//标题
    private String description;//简介
    private Backpack backpack;//背包
    /**
     * The file the backpack was read from. It is set after loading and is not written into the
     * file itself.
     */
    @JSONField(serialize = false)
    private String path;//文件路径

    public Backpack getBackpack() {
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

    public void setBackpack(Backpack backpack) {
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
