/*
 * A plain pair of an int and a display text. The empty constructor leaves the int 0 and the text
 * null.
 */
package cn.selvanix.minirabbit.entity;

/**
 * 列表中显示的一行文本：一个数字和一段文字
 */
public class MyText {
    private int id;
    private String name;

    public MyText() {
    }

    public MyText(int id, String name) {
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
