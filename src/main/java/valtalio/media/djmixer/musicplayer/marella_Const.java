/*
 * Holds the privacy-policy label as an HTML string with underline markup.
 */
package valtalio.media.djmixer.musicplayer;

public class marella_Const {

	public static final String PRIVACY_POLICY1 = "<u>Privacy Policy</u>";
}
