package chipset;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Music over one MediaPlayer.
 */
public class Muusika {

	private static MediaPlayer player;

	/**
	 * Drops the earlier player and prepares this music with that looping and volume.
	 */
	public static void setMusicOptions(Context context, boolean loop, float left, float right, int rawId) {
		if (player != null)
			player.release();
		player = MediaPlayer.create(context, rawId);
		player.setLooping(loop);
		player.setVolume(left, right);
	}

	public static void Play() {
		player.start();
	}

	/**
	 * Does nothing before the first music is set.
	 */
	public static void stop() {
		if (player != null)
			player.stop();
	}

	public static void setVolume(float vol) {
		if (player != null)
			player.setVolume(vol, vol);
	}
}
