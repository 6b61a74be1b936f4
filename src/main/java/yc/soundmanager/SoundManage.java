package yc.soundmanager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Music and sound effects: small WAV resources under /sound, played through AudioTrack. Nothing
 * plays while sound is off.
 */
public class SoundManage {

	public static boolean isSoundON = true;

	public static SfxPool sfxpool = new SfxPool();

	static AudioTrack music;

	public static void setSoundEnable(boolean on) {
		isSoundON = on;
		// Only the music needs pausing; each effect checks isSoundON when played.
		if (!on) {
			if (music != null)
				music.pause();
		} else {
			resumeMusic();
		}
	}

	/** Starts the menu music, looped. */
	public static void playMenu() {
		if (music == null)
			music = load("menu", -1);
		// The track restarts from the start even if it was already playing.
		music.stop();
		music.reloadStaticData();
		resumeMusic();
	}

	public static void resumeMusic() {
		if (isSoundON && music != null)
			music.play();
	}

	/** A static track of /sound/NAME.wav (8-bit mono PCM), played times times (-1 for ever). */
	static AudioTrack load(String name, int times) {
		byte[] wav;
		try (InputStream in = SoundManage.class.getResourceAsStream("/sound/" + name + ".wav")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			wav = out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		// The sample rate is read little-endian from header bytes 24..26, so 0x44 0xAC 0x00 gives
		// 44100. Byte 27 is ignored.
		int rate = (wav[24] & 0xFF) | (wav[25] & 0xFF) << 8 | (wav[26] & 0xFF) << 16;
		// The PCM data is taken to start at byte 44. In 8-bit mono, one byte is one frame, so
		// length also counts frames.
		int pcm = 44, length = wav.length - pcm;
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, rate,
				AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_8BIT, length,
				AudioTrack.MODE_STATIC);
		track.write(wav, pcm, length);
		// The last argument counts extra repeats: times 3 loops twice, and any negative value
		// loops for ever.
		if (times != 1)
			track.setLoopPoints(0, length, times < 0 ? -1 : times - 1);
		return track;
	}
}
