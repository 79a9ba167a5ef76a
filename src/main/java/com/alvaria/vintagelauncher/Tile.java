/*
 * Plain holder for one row of the tile table: the slot number, the label shown on the tile and the
 * stored package or launch-key text.
 */
package com.alvaria.vintagelauncher;

public class Tile {

	private int tileNo;
	private String appName;

	private String packageName;



	public int getTileNo() {
		return tileNo;
	}

	public void setTileNo(int tileNo) {
		this.tileNo = tileNo;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

}
