/*
 * Holds one mail as plain mutable state: each setter stores its value and each getter returns it
 * unchanged, with no checks. The accessor names keep the underscores, so bean-style JSON mapping
 * sees the same keys as the fields. Nothing here ties end_time to create_time, or have_taken to
 * items.
 */
package cn.selvanix.minirabbit.entity;

import java.util.List;

/**
 * 游戏邮件（u&lt;迷你号&gt;.acm 数组中的一项）。字段名就是文件中的 JSON 键。
 */
public class MnEmail {
    private int id;//邮件ID
    private String unique_id;//唯一标识
    private String title;//标题
    private String content;//内容
    private String sender;//发件人
    private String jump_to;//跳转
    /**
     * Boxed, so a mail whose JSON lacks the key keeps null here rather than 0. Callers must check
     * for null before unboxing, or they get a NullPointerException.
     */
    private Integer create_time;//创建时间（秒）
    private Integer end_time;//过期时间（秒）
    /**
     * Primitive flags, so both read false until set.
     */
    private boolean have_read;//是否已读
    private boolean have_taken;//是否已领取
    /**
     * Null until set. getItems returns this same list object, so changes made through it change
     * this mail.
     */
    private List<MnEmailItem> items;//附带物品

    public String getContent() {
        return content;
    }

    public Integer getCreate_time() {
        return create_time;
    }

    public Integer getEnd_time() {
        return end_time;
    }

    public int getId() {
        return id;
    }

    public List<MnEmailItem> getItems() {
        return items;
    }

    public String getJump_to() {
        return jump_to;
    }

    public String getSender() {
        return sender;
    }

    public String getTitle() {
        return title;
    }

    public String getUnique_id() {
        return unique_id;
    }

    public boolean isHave_read() {
        return have_read;
    }

    public boolean isHave_taken() {
        return have_taken;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(Integer create_time) {
        this.create_time = create_time;
    }

    public void setEnd_time(Integer end_time) {
        this.end_time = end_time;
    }

    public void setHave_read(boolean have_read) {
        this.have_read = have_read;
    }

    public void setHave_taken(boolean have_taken) {
        this.have_taken = have_taken;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItems(List<MnEmailItem> items) {
        this.items = items;
    }

    public void setJump_to(String jump_to) {
        this.jump_to = jump_to;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnique_id(String unique_id) {
        this.unique_id = unique_id;
    }
}
