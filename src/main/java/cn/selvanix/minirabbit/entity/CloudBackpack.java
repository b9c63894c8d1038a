/*
 * Describes a shared backpack entry: its ids, download count, creator avatar URL and contents. The
 * contents arrive as a JSON string that setBackpack parses with fastjson into a Backpack, so the
 * getter and setter take different types.
 */
package cn.selvanix.minirabbit.entity;

import com.alibaba.fastjson.JSON;

public class CloudBackpack extends LocalBackpack {
    private int id;//包ID值
    private int uid;//用户ID值
    private Backpack backpack;
    private int download;//下载数
    private String figureUrl;//创作者头像

    /**
     * Overrides the parent getter to return this class's own parsed field.
     */
    @Override
    public Backpack getBackpack() {
        return backpack;
    }

    public int getDownload() {
        return download;
    }

    public String getFigureUrl() {
        return figureUrl;
    }

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public void setBackpack(String backpackJson) {
        // Parsing runs on each call, and if fastjson throws on bad JSON the previous value stays
        // because the assignment never happens.
        this.backpack = JSON.parseObject(backpackJson, Backpack.class);
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public void setFigureUrl(String figureUrl) {
        this.figureUrl = figureUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
