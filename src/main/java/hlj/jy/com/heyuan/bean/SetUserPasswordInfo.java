/*
 * Wraps a single int Result, 0 until setResult is called.
 */
package hlj.jy.com.heyuan.bean;

public class SetUserPasswordInfo {
    private int Result;

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }
}
