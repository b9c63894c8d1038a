/*
 * One page of a paged list of cloud backpacks: the current page number, the page count, an end
 * flag and the entries. The fields are public and also have getters and setters.
 */
package cn.selvanix.minirabbit.entity;

import java.util.List;

public class HotBackpackPage {
    public int nowPage;
    public int totalPages;
    public boolean end;
    public List<CloudBackpack> backpackList;

    /**
     * Leaves both numbers at 0, end false and backpackList null.
     */
    public HotBackpackPage() {
    }

    /**
     * Does not set backpackList, which stays null until setBackpackList is called.
     */
    public HotBackpackPage(int nowPage, int totalPages, boolean end) {
        this.nowPage = nowPage;
        this.totalPages = totalPages;
        this.end = end;
    }

    public List<CloudBackpack> getBackpackList() {
        return backpackList;
    }

    public int getNowPage() {
        return nowPage;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public boolean isEnd() {
        return end;
    }

    public void setBackpackList(List<CloudBackpack> backpackList) {
        this.backpackList = backpackList;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public void setNowPage(int nowPage) {
        this.nowPage = nowPage;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
