/*
 * Reformats a date string from one SimpleDateFormat pattern to another. Any parse or pattern
 * error, null input included, returns the input unchanged.
 */
package hlj.jy.com.heyuan.utils;

import java.text.SimpleDateFormat;

public class DateUtils {

    /** 把 fromFormat 格式的日期转为 toFormat 格式, 无法解析时原样返回 */
    public static String getDateText(String date, String fromFormat, String toFormat) {
        try {
            return new SimpleDateFormat(toFormat).format(new SimpleDateFormat(fromFormat).parse(date));
        } catch (Exception e) {
            return date;
        }
    }
}
