/*
 * Exposes one public int result, 0 until assigned, read directly without accessors.
 */
package hlj.jy.com.heyuan.bean;

public class UpdateUserCourseInfo {
    public int result;
}
