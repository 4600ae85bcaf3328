/*
 * Course comment record whose six fields are all strings. UserName can only be read. Course_id,
 * Score and UserID can only be written, and content and post date can be both read and written.
 */
package hlj.jy.com.heyuan.bean;

/**
 * 课程评论
 */
public class CommentInfo {
    private String UserName;
    private String Content;
    private String PostDate;
    private String Course_id;
    private String Score;
    private String UserID;

    public String getUserName() {
        return UserName;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getPostDate() {
        return PostDate;
    }

    public void setPostDate(String postDate) {
        PostDate = postDate;
    }

    public void setCourse_id(String course_id) {
        Course_id = course_id;
    }

    public void setScore(String score) {
        Score = score;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
}
