/*
 * Pairs a flag string with a title string. The no-argument constructor leaves both null until the
 * setters fill them, while the two-argument one sets both at once.
 */
package hlj.jy.com.heyuan.bean;

public class ItemString {

	private String ThemeItemFlag;
	private String ThemeItemTitle;

	public ItemString() {

	}

	public ItemString(String ThemeItemFlag, String ThemeItemTitle) {
		this.ThemeItemFlag = ThemeItemFlag;
		this.ThemeItemTitle = ThemeItemTitle;
	}

	public String getThemeItemFlag() {
		return ThemeItemFlag;
	}

	public void setThemeItemFlag(String themeItemFlag) {
		ThemeItemFlag = themeItemFlag;
	}

	public String getThemeItemTitle() {
		return ThemeItemTitle;
	}

	public void setThemeItemTitle(String themeItemTitle) {
		ThemeItemTitle = themeItemTitle;
	}
}
