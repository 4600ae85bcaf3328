package hlj.jy.com.heyuan.bean;

/**
 * 发表评论的返回: CourseComment 读 Result, InsertComment 读 Type, 1 为成功
 */
public class CommentbackInfo {
    /**
     * A missing field reads as 0, which is never the success value 1.
     */
    private int Result;
    private int Type;

    public int getResult() {
        return Result;
    }

    public int getType() {
        return Type;
    }
}
