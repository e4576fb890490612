/*
 * Exercises DatabaseHandler on the Robolectric application context: the current playlist, named
 * saved playlists, and the list of playlist names. Each track is compared as name@path, so both
 * stored columns are checked.
 */
package valtalio.media.djmixer.musicplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

	private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

	private static Musicmodel track(String name) {
		Musicmodel m = new Musicmodel();
		m.name = name;
		m.path = "/sdcard/" + name + ".mp3";
		return m;
	}

	private static List<String> names(List<Musicmodel> list) {
		List<String> names = new ArrayList<String>();
		for (Musicmodel m : list) {
			names.add(m.name + "@" + m.path);
		}
		return names;
	}

	@Test
	public void currentPlaylistSortsByNameOrKeepsInsertionOrderAndEmpties() {
		db.Add_playlist(track("b"));
		db.Add_playlist(track("a"));
		// Sorting by name puts a before b, while the unsorted call keeps the insertion order b, a.
		assertEquals(List.of("a@/sdcard/a.mp3", "b@/sdcard/b.mp3"), names(db.Get_playList(true)));
		assertEquals(List.of("b@/sdcard/b.mp3", "a@/sdcard/a.mp3"), names(db.Get_playList(false)));
		db.Delete_All();
		assertEquals(0, db.Get_playList(false).size());
	}

	@Test
	public void savedPlaylistGivesOnlyItsOwnTracks() {
		db.Add_Saveplaylist(track("x"), "party");
		db.Add_Saveplaylist(track("y"), "chill");
		db.Add_Saveplaylist(track("z"), "party");
		// Tracks saved under other playlist names are left out, and within one playlist the
		// insertion order x, z holds.
		assertEquals(List.of("x@/sdcard/x.mp3", "z@/sdcard/z.mp3"), names(db.Get_saveplayList(true, "party")));
		assertEquals(List.of("y@/sdcard/y.mp3"), names(db.Get_saveplayList(true, "chill")));
	}

	@Test
	public void openlistGivesPlayNamesInOrder() {
		// The table starts empty here, and openlist then gives an empty array, not null.
		assertArrayEquals(new String[0], db.openlist());
		db.Add_play("rock");
		db.Add_play("jazz");
		assertArrayEquals(new String[] { "rock", "jazz" }, db.openlist());
	}
}
