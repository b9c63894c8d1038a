/*
 * A plain pair of a mode id string and a display name. The no-argument constructor leaves both
 * null, and the two-argument one sets both.
 */
package cn.selvanix.minirabbit.entity;

/**
 * 地图模式：id 是写入 wdesc.fb 的两位十六进制值，例如 "01"
 */
public class ModeText {
    private String id;
    private String name;

    public ModeText() {
    }

    public ModeText(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
