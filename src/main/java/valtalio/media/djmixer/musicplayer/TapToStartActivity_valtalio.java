/*
 * AdData is the record for one ad: app name, package name and icon location. The class also holds
 * one static, process-wide list of interstitial ads, which callers read and replace through the
 * static accessors. The getter returns the live list, so adding to it changes what every later
 * reader sees.
 */
package valtalio.media.djmixer.musicplayer;

import android.app.Activity;

import java.util.ArrayList;

public class TapToStartActivity_valtalio extends Activity {

	public static class AdData {

		/**
		 * The list starts empty and is replaced only through setArrAdDataInterstitial.
		 */
		private static ArrayList<AdData> arrAdDataInterstitial = new ArrayList<AdData>();

		private String App_name;
		private String Package_name;
		private String App_icon;

		public static ArrayList<AdData> getArrAdDataInterstitial() {
			return arrAdDataInterstitial;
		}

		public static void setArrAdDataInterstitial(ArrayList<AdData> arrAdData) {
			arrAdDataInterstitial = arrAdData;
		}

		public String getApp_name() {
			return App_name;
		}

		public void setApp_name(String app_name) {
			App_name = app_name;
		}

		public String getPackage_name() {
			return Package_name;
		}

		public void setPackage_name(String package_name) {
			Package_name = package_name;
		}

		public String getApp_icon() {
			return App_icon;
		}

		public void setApp_icon(String app_icon) {
			App_icon = app_icon;
		}
	}
}
