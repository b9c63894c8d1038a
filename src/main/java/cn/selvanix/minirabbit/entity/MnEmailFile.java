/*
 * A bean holding only a mail's title and content. Each is null until its setter is called.
 */
package cn.selvanix.minirabbit.entity;

/**
 * 邮件列表中的一项，只取邮件的标题和内容
 */
public class MnEmailFile {
    private String title;
    private String content;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
