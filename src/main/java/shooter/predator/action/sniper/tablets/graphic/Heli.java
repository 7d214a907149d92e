package shooter.predator.action.sniper.tablets.graphic;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Sound effects over one SoundPool. A sound is named by the R.raw id of its file.
 */
public class Heli {

	private static SoundPool pool;
	// R.raw id -> SoundPool sound id
	private static final SparseIntArray helid = new SparseIntArray();

	/**
	 * Loads the sounds in the background; a sound plays only once its load has finished.
	 */
	public static void load(Context context, int... soundIds) {
		if (pool == null) {
			pool = new SoundPool.Builder().setMaxStreams(8)
					.setAudioAttributes(new AudioAttributes.Builder()
							.setUsage(AudioAttributes.USAGE_GAME).build())
					.build();
		}
		for (int soundId : soundIds) {
			if (helid.indexOfKey(soundId) < 0)
				helid.put(soundId, pool.load(context, soundId, 1));
		}
	}

	public static int playSound(Context context, int soundId, float volume) {
		return playSoundR(context, soundId, volume, 0, 1f);
	}

	/**
	 * loop -1 repeats until the stream is stopped.
	 */
	public static int playSound(Context context, int soundId, int loop, float volume) {
		return playSoundR(context, soundId, volume, loop, 1f);
	}

	/**
	 * Returns the stream id, 0 when the sound could not be played.
	 */
	public static int playSoundR(Context context, int soundId, float volume, int loop, float rate) {
		return pool.play(helid.get(soundId), volume, volume, 1, loop, rate);
	}

	public static void Stop(int streamId) {
		pool.stop(streamId);
	}

	public static void setVolumeLive(int streamId, float volume) {
		pool.setVolume(streamId, volume, volume);
	}

	public static void setRate(int streamId, float rate) {
		pool.setRate(streamId, rate);
	}
}
