/*
 * This screen only shows the privacy_policy layout and has no logic or state of its own.
 */
package valtalio.media.djmixer.musicplayer;

import android.app.Activity;
import android.os.Bundle;

public class Privacy_Policy_activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacy_policy);
	}
}
