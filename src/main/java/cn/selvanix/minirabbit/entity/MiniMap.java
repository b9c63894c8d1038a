/*
 * Data holder for a map found in the save folder: title, description, author, folder path and
 * thumbnail path. It is passed between screens as a Serializable extra.
 */
package cn.selvanix.minirabbit.entity;

import java.io.Serializable;

/**
 * 存档中的一张地图（data/w... 文件夹），作为 Serializable 附加在 Intent 中传递
 */
public class MiniMap implements Serializable {
    /**
     * Fixed, so the id does not change when the class changes shape. A computed default id would
     * change with the class's shape, and deserializing an instance saved earlier would then fail.
     */
    private static final long serialVersionUID = 1L;

    private String title;//地图名
    private String describe;//描述
    private String author;//作者
    private String mapPath;//地图文件夹路径（文件路径或文档 URI）
    private String mapIconPath;//缩略图路径，不存在时为 null

    public String getAuthor() {
        return author;
    }

    public String getDescribe() {
        return describe;
    }

    public String getMapIconPath() {
        return mapIconPath;
    }

    public String getMapPath() {
        return mapPath;
    }

    public String getTitle() {
        return title;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setMapIconPath(String mapIconPath) {
        this.mapIconPath = mapIconPath;
    }

    public void setMapPath(String mapPath) {
        this.mapPath = mapPath;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
