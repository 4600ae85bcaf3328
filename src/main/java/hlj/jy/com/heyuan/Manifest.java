/*
 * Holds a single string constant naming a permission, nested under a permission class.
 */
package hlj.jy.com.heyuan;

public final class Manifest {
    public static final class permission {
        public static final String heyuan="getui.permission.GetuiService.hlj.jy.com.heyuan";
    }
}
