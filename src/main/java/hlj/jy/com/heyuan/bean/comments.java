/*
 * Node of a comment thread holding an id, text, creation date, author name, author id and parent
 * id. It also holds a nested list of replies of the same type, so a thread can form a tree of any
 * depth. UserId and ParentId have setters but no getters here.
 */
package hlj.jy.com.heyuan.bean;

import java.util.List;

/**
 * 讨论圈的一条评论及其回复 (GetCommectList 手工解析)
 */
public class comments {
    private String Id;
    private String content1;
    private String createDate;
    private String user_name;
    private String UserId;
    private String ParentId;
    /**
     * Each reply is itself a comments object and can carry its own replies.
     */
    private List<comments> CommentsList;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public List<comments> getCommentsList() {
        return CommentsList;
    }

    public void setCommentsList(List<comments> commentsList) {
        CommentsList = commentsList;
    }
}
