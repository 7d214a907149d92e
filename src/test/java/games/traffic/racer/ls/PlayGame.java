/*
 * Runs the game from a script of timed commands read from system properties, one game second per
 * loop. For each second it first runs every command whose second matches, in file order, then
 * draws frames and lets the main thread run, then prints the HUD and any newly shown dialog. The
 * loop ends after play.seconds seconds or as soon as the activity is finishing.
 */
package games.traffic.racer.ls;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the game: mvn -q test -Pplay -Dplay.script=FILE -Dplay.seconds=N. Each script line is
 * "SECOND gas down|up", "SECOND brake down|up", "SECOND tilt VALUE" or "SECOND again|quit".
 * Prints the HUD once a game second and the game-over dialog when it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class PlayGame {

	@Test
	public void play() throws Exception {
		String skript = System.getProperty("play.script", "");
		int sekundid = Integer.parseInt(System.getProperty("play.seconds", "30").trim());
		List<String[]> kasud = new ArrayList<>();
		if (!skript.trim().isEmpty()) {
			for (String rida : Files.readAllLines(Paths.get(skript.trim()))) {
				String[] osad = rida.trim().split("\\s+");
				// Blank lines and lines starting with "#" are skipped; the split above runs on
				// them too but its result is dropped.
				if (rida.trim().isEmpty() || rida.trim().startsWith("#"))
					continue;
				// "again" and "quit" take exactly two fields and every other verb three, so "5
				// tilt 2.5" passes but "5 again now" is reported. An unknown verb with three
				// fields passes here and fails later in tee.
				if (osad.length < 2 || !osad[0].matches("\\d+")
						|| osad.length != (osad[1].matches("again|quit") ? 2 : 3))
					System.out.println("error: can't read script line '" + rida + "'");
				else
					kasud.add(osad);
			}
		}
		Mang mang = new Mang();
		AlertDialog naidatud = null;

		for (int s = 0; s < sekundid && !mang.activity.isFinishing(); s++) {
			for (String[] osad : kasud) {
				// A failing command, such as a bad float or a missing dialog, is printed and the
				// rest of the script still runs.
				try {
					if (Integer.parseInt(osad[0]) == s)
						tee(mang, osad);
				} catch (RuntimeException e) {
					System.out.println("error: can't do '" + String.join(" ", osad) + "': " + e.getMessage());
				}
			}
			// 60 frames to a game second; the main thread runs every 12 frames
			for (int k = 0; k < 5; k++) {
				mang.kaadrid(12);
				// Five rounds give 60 frames and 1000 ms of main-thread time for each game second.
				mang.oota(200);
			}
			System.out.println(String.format("[%3d s] %s", s + 1, mang.hud().replace('\n', ' ')));
			AlertDialog d = mang.dialoog();
			// The latest dialog stays the same object while it shows, so comparing with naidatud
			// prints each dialog only once.
			if (d != null && d != naidatud && d.isShowing()) {
				naidatud = d;
				System.out.println("        dialog: " + shadowOf(d).getTitle() + " - " + shadowOf(d).getMessage());
			}
		}
		if (mang.activity.isFinishing())
			System.out.println("        the game has finished");
	}

	/**
	 * Turns one checked script line into a button press, a tilt or a dialog click, and throws on
	 * an argument it can't use.
	 */
	private static void tee(Mang mang, String[] osad) {
		switch (osad[1]) {
		case "gas":
		case "brake":
			if (!osad[2].equals("down") && !osad[2].equals("up"))
				throw new IllegalArgumentException(osad[2]);
			mang.nupp(osad[1].equals("gas") ? R.id.gaas : R.id.pidur, osad[2].equals("down"));
			break;
		case "tilt":
			mang.kalle(Float.parseFloat(osad[2]));
			break;
		case "again":
		case "quit":
			AlertDialog d = mang.dialoog();
			if (d == null || !d.isShowing())
				throw new IllegalStateException("no dialog");
			d.getButton(osad[1].equals("again") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE)
					.performClick();
			// After the click, the main thread runs briefly; "again" then builds the surface again
			// before further frames.
			mang.oota(10);
			if (osad[1].equals("again"))
				mang.pind();
			break;
		default:
			throw new IllegalArgumentException(osad[1]);
		}
	}
}
