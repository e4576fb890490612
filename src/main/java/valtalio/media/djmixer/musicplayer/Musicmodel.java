/*
 * A plain track record with an id, a name and a file path, filled in field by field.
 */
package valtalio.media.djmixer.musicplayer;

public class Musicmodel {

	public String id;
	public String name;
	public String path;
}
