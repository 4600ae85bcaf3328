/*
 * Wraps a single text Result, null until setResult is called.
 */
package hlj.jy.com.heyuan.bean;

public class SignStateInfo {
    private String Result;

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }
}
