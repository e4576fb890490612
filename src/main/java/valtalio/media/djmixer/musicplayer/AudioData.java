package valtalio.media.djmixer.musicplayer;

/**
 * Wraps a raw audio buffer. The array is stored by reference, not copied.
 */
public class AudioData {

	/** The byte array containing the audio data. */
	public byte[] bytes;

	/**
	 * Constructs a new AudioData instance
	 * @param bytes the audio data
	 */
	public AudioData (byte[] bytes) {
		this.bytes = bytes;
	}
}
