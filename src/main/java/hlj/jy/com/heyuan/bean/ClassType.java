/*
 * Holds a single type name, Typename, exposed through one getter.
 */
package hlj.jy.com.heyuan.bean;

/**
 * 评论类型
 */
public class ClassType {
    private String Typename;

    public String getTypename() {
        return Typename;
    }
}
