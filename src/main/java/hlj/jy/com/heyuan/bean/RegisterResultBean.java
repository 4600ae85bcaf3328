/*
 * Carries a single public text Result, read and written directly since it has no accessors.
 */
package hlj.jy.com.heyuan.bean;

public class RegisterResultBean {
    public String Result;
}
