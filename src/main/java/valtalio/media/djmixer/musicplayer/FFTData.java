package valtalio.media.djmixer.musicplayer;

/**
 * Wraps FFT output bytes. The array is stored by reference, not copied.
 */
public class FFTData {

	/** The byte array containing the FFT data. */
	public byte[] bytes;

	/**
	 * Constructs a new FFTData instance
	 * @param bytes the FFT data
	 */
	public FFTData (byte[] bytes) {
		this.bytes = bytes;
	}
}
