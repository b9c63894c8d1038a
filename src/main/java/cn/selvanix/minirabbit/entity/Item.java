package cn.selvanix.minirabbit.entity;

/**
 * 物品表中的物品（物品表 JSON 的 "item" 数组）
 */
public class Item {
    private int id;//物品ID
    private String name;//物品名称
    /**
     * Null for items without a category, so callers check it before unboxing.
     */
    private Integer category;//分类ID

    public Integer getCategory() {
        return category;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
