package yc.soundmanager;

import android.media.AudioTrack;

/** The sound effects of SfxID, each a track loaded when first played. */
public class SfxPool {

	final AudioTrack[] tracks = new AudioTrack[SfxID.NAMES.length];

	/** Plays an effect times times over, unless sound is off. */
	public void playSfx(int id, int times) {
		if (!SoundManage.isSoundON)
			return;
		if (tracks[id] == null) {
			// times counts only at this first load; later plays keep the first loop count.
			tracks[id] = SoundManage.load(SfxID.NAMES[id], times);
		} else {
			// Stopping and reloading rewinds the static track, so a replay starts from the
			// beginning.
			tracks[id].stop();
			tracks[id].reloadStaticData();
		}
		tracks[id].play();
	}
}
