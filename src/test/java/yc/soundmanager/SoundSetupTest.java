/*
 * Checks the menu's sound button at (476, 348). The music AudioTrack pauses and resumes with
 * isSoundON, a mark is drawn while sound is off, and a click effect plays only while it is on. The
 * effect is detected by clearing its sfxpool slot and seeing whether a tap fills it again.
 */
package yc.soundmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import android.media.AudioTrack;

import yc.game.GameHarness;
import yc.game.J2meRunner;

@RunWith(J2meRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h384dp-land-mdpi")
public class SoundSetupTest {

	@Test
	public void theSoundButtonSwitchesMusicAndEffectsOffAndOn() {
		GameHarness game = new GameHarness();
		game.tick(2);
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, SoundManage.music.getPlayState());
		int markOff = game.pixel(476, 336);

		game.tap(476, 348);
		assertFalse(SoundManage.isSoundON);
		assertEquals(AudioTrack.PLAYSTATE_PAUSED, SoundManage.music.getPlayState());
		assertNotEquals("the sound-off mark shows", markOff, game.pixel(476, 336));
		// With the slot cleared, the tap on the third menu button would refill it only if sound
		// were on. The tap at (582, 352) is the back button, which returns to the menu.
		SoundManage.sfxpool.tracks[SfxID.effect_click] = null;
		game.tap(268, 348);
		assertNull("no effect plays while sound is off", SoundManage.sfxpool.tracks[SfxID.effect_click]);
		game.tap(582, 352);

		game.tap(476, 348);
		assertTrue(SoundManage.isSoundON);
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, SoundManage.music.getPlayState());
		// The tap that turned sound back on plays a click itself, so the slot is filled and
		// playing.
		assertEquals(AudioTrack.PLAYSTATE_PLAYING,
				SoundManage.sfxpool.tracks[SfxID.effect_click].getPlayState());
	}
}
