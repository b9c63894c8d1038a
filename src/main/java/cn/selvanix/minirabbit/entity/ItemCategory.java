/*
 * Plain data class for an item category's id and name. It is filled by JSON parsing through the
 * no-argument constructor and setters, or built directly with both values.
 */
package cn.selvanix.minirabbit.entity;

/**
 * 物品分类（物品表 JSON 的 "itemCategory" 数组）
 */
public class ItemCategory {
    private int id;//分类ID
    private String name;//分类名称

    public ItemCategory() {
    }

    public ItemCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
