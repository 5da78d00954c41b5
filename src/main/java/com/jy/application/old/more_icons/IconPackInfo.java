/*
 * Holds one icon pack's title, package name and developer. The image URL is built by appending the
 * package name and ".png" to a fixed folder. Note that the constructor takes the title first.
 */
package com.jy.application.old.more_icons;

public class IconPackInfo {

	public String packageName;
	public String title;
	public String developer;
	public String downloadUrl;

	public IconPackInfo(String title, String packageName, String developer) {
		this.packageName = packageName;
		this.title = title;
		this.developer = developer;
		downloadUrl = "https://dl.dropbox.com/u/00000000/Icon%20Changer/icon/" + packageName
				+ ".png";
	}
}
