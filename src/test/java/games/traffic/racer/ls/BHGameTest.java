/*
 * Drives the game through Mang under Robolectric and checks the static BHEngine fields, the HUD
 * text, the dialog, and the shadow SoundPool and MediaPlayer. BHEngine is static and stays in
 * place between tests, so setUp and tearDown restore the fields the tests change. The helpers
 * soidule and autoEes set the race up past the countdown, with traffic placed exactly where a test
 * needs it. The expected values come from the engine's tables: lane edges, lap posts, the gear
 * ratios and the rear-crash tolerance.
 */
package games.traffic.racer.ls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import chipset.Muusika;

/**
 * An 800 by 480 dp landscape screen at mdpi, one pixel per dp, so onCreate records 800 by 480
 * pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class BHGameTest {

	private Mang mang;
	private ShadowMediaPlayer muusika;

	@Before
	public void setUp() {
		// The countdown test records each change of this text, starting from "".
		BHEngine.sClockTeade = "";
		// Keeps the shadow of the latest MediaPlayer; Muusika makes a new player for each
		// setMusicOptions, so the field follows it.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> muusika = shadow);
		mang = new Mang();
	}

	@After
	public void tearDown() {
		BHEngine.TEST = 0;
		BHEngine.bMiles = false;
		BHEngine.bVasakPoolneLiiklus = false;
		BHEngine.nuppGaasAll = false;
		BHEngine.nuppPidurAll = false;
		BHEngine.SensorKalle = 0f;
	}

	/** Past the countdown, with no traffic unless a test places it. */
	private void soidule() {
		// Ends the countdown at once, and with no active traffic the road stays empty.
		BHEngine.bAlgus = false;
		BHEngine.ClockStatusTagurpidi = 0;
		BHEngine.autosidPraegu = 0;
	}

	/** Traffic car 0, alone on the road, on that lane just ahead of the player. */
	private Auto autoEes(int suund, boolean bVastu, float kiirus) {
		// Only car 0 takes part, at the player's x and 0.8 ahead.
		BHEngine.autosidPraegu = 1;
		Auto auto = BHEngine.autod[0];
		auto.setSuund(suund);
		auto.bVastasSuunas = bVastu;
		auto.setX(BHEngine.minuAuto.x);
		auto.z = 0.8f;
		auto.set_Kiirus(kiirus);
		return auto;
	}

	@Test
	public void startCountsDownBeforeTheCarSteers() throws Exception {
		ShadowSoundPool helid = Mang.helid();
		helid.clearPlayed();
		mang.pind();
		// Ten cars exist, two are on the road at the start, and the start sound has played.
		assertEquals(10, BHEngine.autod.length);
		assertEquals(2, BHEngine.autosidPraegu);
		assertTrue(helid.wasResourcePlayed(R.raw.syyde));

		mang.nupp(R.id.gaas, true);
		mang.kalle(5f);
		List<String> teated = new ArrayList<>(Arrays.asList(""));
		// At most 400 frames, stopping when the countdown ends; gas and tilt 5 are held all along,
		// yet AutoX must stay 0.
		for (int i = 0; i < 400 && BHEngine.bAlgus; i++) {
			mang.kaadrid(1);
			if (!teated.get(teated.size() - 1).equals(BHEngine.sClockTeade))
				teated.add(BHEngine.sClockTeade);
			if (BHEngine.bAlgus)
				assertEquals(0f, BHEngine.AutoX, 0f);
		}
		assertEquals(Arrays.asList("", "3", "2", "1", "GO"), teated);
		assertFalse(BHEngine.bAlgus);
		assertFalse(mang.gl.drawArrays.isEmpty());
		assertFalse(mang.gl.drawArrays.contains(0));
	}

	@Test
	public void surfaceShapeSetsLayoutAndResetsTheRace() {
		BHEngine.Distance = 1f;
		BHEngine.minuAuto.setKiirus(0.1f);
		// A surface change resets the race, so Distance and both speeds drop to 0.
		mang.activity.renderer.onSurfaceChanged(mang.gl.gl, 800, 480);
		assertFalse(BHEngine.Portrait);
		assertEquals(BHEngine.WRITE_SCALER_LANDHD, BHEngine.WRITE_SCALER, 0f);
		assertEquals(0f, BHEngine.Distance, 0f);
		assertEquals(0f, BHEngine.AutoKiirus, 0f);
		assertEquals(0f, BHEngine.minuAuto.getKiirus(), 0f);

		// BHEngine's screen size is changed to the new shape before the call, as onCreate would
		// record it.
		BHEngine.ScreenWith = 480;
		BHEngine.Screen_Height = 800;
		mang.activity.renderer.onSurfaceChanged(mang.gl.gl, 480, 800);
		assertTrue(BHEngine.Portrait);
		assertEquals(BHEngine.WRITE_SCALER_PORT, BHEngine.WRITE_SCALER, 0f);
	}

	@Test
	public void gasRaisesSpeedAndGearAndBrakeSlowsFasterThanCoasting() {
		soidule();
		mang.nupp(R.id.gaas, true);
		// First gear tops out at poordedMax * 0.03 = 2.0 * 0.03 = 0.06, so any speed above 0.06
		// proves an upshift.
		for (int i = 0; i < 600 && BHEngine.AutoKiirus <= 0.06f; i++)
			mang.kaadrid(1);
		assertTrue(BHEngine.AutoKiirus > 0.06f);
		assertTrue(BHEngine.minuAuto.getMitmesKaik() > 1);

		mang.nupp(R.id.gaas, false);
		float v0 = BHEngine.AutoKiirus;
		// 30 frames of coasting, then 30 of braking; per frame the brake takes 0.02 of revs
		// against 0.002 when coasting, so the second loss must be the larger.
		mang.kaadrid(30);
		float v1 = BHEngine.AutoKiirus;
		mang.nupp(R.id.pidur, true);
		mang.kaadrid(30);
		assertTrue(v1 < v0);
		assertTrue(v1 - BHEngine.AutoKiirus > v0 - v1);
	}

	@Test
	public void gearChangesKeepTheSpeedAndAStalledCarRestartsInFirstGear() {
		MinuAuto auto = new MinuAuto(50f);
		// In gear 1, 0.05 / 0.03 = 1.67 revs, above the upshift mark of 1.6, so gear 2 with 0.05 /
		// 0.05 = 1.0 revs, and the speed stays 0.05.
		auto.setKiirus(0.05f);
		auto.doKaiguVahetus();
		auto.doUpdateKiirusByPoordedJaKaik();
		assertEquals(2, auto.getMitmesKaik());
		assertEquals(0.05f, auto.getKiirus(), 1e-6f);
		// In gear 2, 0.03 / 0.05 = 0.6 revs, below the downshift mark of 0.7, so gear 1 with 1.0
		// revs; 1.0 lies between the two marks, so a second call keeps gear 1.
		auto.setKiirus(0.03f);
		auto.doKaiguVahetus();
		auto.doUpdateKiirusByPoordedJaKaik();
		assertEquals(1, auto.getMitmesKaik());
		assertEquals(0.03f, auto.getKiirus(), 1e-6f);
		auto.doKaiguVahetus();
		assertEquals(1, auto.getMitmesKaik());

		soidule();
		BHEngine.minuAuto.setKiirus(0.1f);
		mang.kaadrid(2);
		assertTrue(BHEngine.minuAuto.getMitmesKaik() > 1);
		// 0.001 is far below the downshift mark in any gear; one frame later the car is in first
		// gear with revs above 0.
		BHEngine.minuAuto.setKiirus(0.001f);
		mang.kaadrid(1);
		assertEquals(1, BHEngine.minuAuto.getMitmesKaik());
		assertTrue(BHEngine.minuAuto.fPoorded() > 0f);
	}

	@Test
	public void tiltSteersTheRoadEdgeHoldsAndTheTunnelWallCrashes() throws Exception {
		soidule();
		BHEngine.minuAuto.setKiirus(0.1f);
		// Tilt 3 gives SensorKalle -3, and within 20 frames the car has moved toward negative x.
		mang.kalle(3f);
		mang.kaadrid(20);
		assertTrue(BHEngine.AutoX < -0.05f);

		// Full tilt to the other side for 150 frames: the car passes 1.5 but never reaches the
		// edge at 1.7.
		mang.kalle(-9.8f);
		float maxX = -9f;
		for (int i = 0; i < 150; i++) {
			mang.kaadrid(1);
			maxX = Math.max(maxX, BHEngine.AutoX);
		}
		assertTrue(maxX > 1.5f);
		assertTrue(maxX < BHEngine.xAaredVSuund23[0]);

		mang.kalle(0f);
		BHEngine.AutoXSamm = 0f;
		BHEngine.AutodXKylgSamm = 0f;
		BHEngine.minuAuto.x = -0.1f;
		// At x -0.1 the car sits in the wall's gap of -0.35 to 0.35; just before 0.75 km nothing
		// happens, and 0.05 km past it the car crashes.
		BHEngine.Distance = BHEngine.iAarNext[0] - 0.01f;
		mang.kaadrid(3);
		assertFalse(BHEngine.minuAuto.bCrashed);
		Mang.helid().clearPlayed();
		BHEngine.Distance = BHEngine.iAarNext[0] + 0.05f;
		mang.kaadrid(3);
		assertTrue(BHEngine.minuAuto.bCrashed);
		// a crashed car back beside the wall does not hit it again
		BHEngine.minuAuto.x = -0.1f;
		BHEngine.AutoXSamm = 0f;
		mang.kaadrid(3);
		// The crash sound played once since the reset, so a crashed car does not crash again.
		assertEquals(1, Mang.helid().getResourcePlaybacks(R.raw.crash).size());
	}

	@Test
	public void hudShowsSpeedInKmOrMilesAndTheGear() {
		soidule();
		BHEngine.minuAuto.setKiirus(0.1f);
		mang.kaadrid(12);
		mang.oota(250);
		String hud = mang.hud();
		assertTrue(hud, hud.matches("(?s)\\d+ km/h  gear [1-5] .*"));
		// Speed 0.1 should show about 100 km/h, give or take 10.
		assertEquals(BHEngine.AutoKiirus * 1000, Integer.parseInt(hud.split(" ")[0]), 10);

		BHEngine.bMiles = true;
		mang.kaadrid(11);
		mang.oota(250);
		hud = mang.hud();
		assertTrue(hud, hud.matches("(?s)\\d+ miles/h  gear [1-5] .*"));
		assertEquals(BHEngine.AutoKiirus * 621.37f, Integer.parseInt(hud.split(" ")[0]), 10);
	}

	@Test
	public void scoreGrowsAndTheOppositeLaneBonusIsAddedOnTheWayBack() {
		soidule();
		BHEngine.minuAuto.setKiirus(0.1f);
		mang.nupp(R.id.gaas, true);
		float skoor = BHEngine.FSCORE;
		mang.kaadrid(33);
		// 33 frames at speed 0.1 add more than 0.3 to the score.
		assertTrue(BHEngine.FSCORE > skoor + 0.3f);

		mang.kalle(-2f);
		// Steers to x 0.3 or more, into the opposite lane in right-hand traffic, and holds it
		// there to build the bonus.
		for (int i = 0; i < 100 && BHEngine.AutoX < 0.3f; i++)
			mang.kaadrid(1);
		mang.kalle(0f);
		mang.kaadrid(33);
		assertTrue(BHEngine.bOppositeLine);
		int boonus = BHEngine.iOppositeBonus;
		assertTrue(boonus > 0);

		skoor = BHEngine.FSCORE;
		mang.kalle(2f);
		// Back on its own side: the bonus is cleared and at least its value has gone into FSCORE.
		for (int i = 0; i < 100 && BHEngine.AutoX > -0.3f; i++)
			mang.kaadrid(1);
		mang.kalle(0f);
		mang.kaadrid(11);
		assertEquals(0, BHEngine.iOppositeBonus);
		assertTrue(BHEngine.FSCORE >= skoor + boonus);
	}

	@Test
	public void trafficComesTowardThePlayerReturnsAheadGrowsAndAvoidsBlocks() {
		Auto vastu = BHEngine.autod[0];
		// A suund 3 car comes toward the player, so its z falls.
		vastu.setSuund(3);
		float z = vastu.get_Z();
		mang.kaadrid(5);
		assertTrue(vastu.get_Z() < z);

		// A car that drops 30 behind reappears more than 40 ahead.
		vastu.z = -30f;
		mang.kaadrid(1);
		assertTrue(vastu.get_Z() > 40f);

		int autosid = BHEngine.autosidPraegu;
		// Passing distanceNext brings exactly one more car onto the road.
		BHEngine.Distance = BHEngine.distanceNext + 0.01f;
		mang.kaadrid(1);
		assertEquals(autosid + 1, BHEngine.autosidPraegu);

		Auto tagumine = BHEngine.autod[1];
		Auto eesmine = BHEngine.autod[2];
		for (Auto auto : new Auto[] { tagumine, eesmine }) {
			auto.setSuund(0);
			auto.setX(BHEngine.autodeX[0]);
			auto.set_Kiirus(0.05f);
			auto.bPidurdab = false;
		}
		// Two cars at the same speed in one lane, 2 apart: within 11 frames the rear one must
		// change lane or brake.
		tagumine.z = 20f;
		eesmine.z = 22f;
		mang.kaadrid(11);
		assertTrue(tagumine.bReaVahetusSees || tagumine.bPidurdab);
	}

	@Test
	public void playerBumpsCrashesFromBehindAndHeadOn() {
		soidule();
		BHEngine.minuAuto.setKiirus(0.1f);
		// Closing speed 0.1 - 0.08 = 0.02 is within AutoTagantOtsaCrashTalutav, 0.05, so it is a
		// bump: the player slows and the car ahead speeds up.
		Auto auto = autoEes(1, false, 0.08f);
		mang.kaadrid(1);
		assertFalse(BHEngine.minuAuto.bCrashed);
		assertTrue(BHEngine.AutoKiirus < 0.1f);
		assertTrue(auto.get_Kiirus() > 0.08f);

		BHEngine.minuAuto.setReset();
		// Closing speed 0.2 - 0.05 = 0.15 is over 0.05, so the car crashes and the game-over flag
		// is set.
		BHEngine.minuAuto.setKiirus(0.2f);
		autoEes(1, false, 0.05f);
		mang.kaadrid(1);
		assertTrue(BHEngine.minuAuto.bCrashed);
		assertTrue(BHEngine.bKasViskaDialogEtte);

		// A new surface resets the race after the crash.
		mang.pind();
		soidule();
		Muusika.setMusicOptions(BHEngine.context, false, 0.5f, 0.5f, R.raw.soiduajal);
		Muusika.Play();
		BHEngine.minuAuto.setKiirus(0.1f);
		// An oncoming car in the player's lane: both cars crash and the music stops.
		auto = autoEes(2, true, 0.1f);
		mang.kaadrid(1);
		assertTrue(BHEngine.minuAuto.bCrashed);
		assertTrue(auto.bCrashed);
		assertEquals(ShadowMediaPlayer.State.STOPPED, muusika.getState());
	}

	@Test
	public void gameOverDialogShowsTheScoreAndRestartsOrQuits() {
		soidule();
		BHEngine.FSCORE = 41.95f;
		BHEngine.minuAuto.setKiirus(0.2f);
		mang.kaadrid(11);
		autoEes(1, false, 0.05f);
		mang.kaadrid(1);
		mang.oota(250);
		AlertDialog dialoog = mang.dialoog();
		assertTrue(dialoog.isShowing());
		// An FSCORE of 41.95 shows as 42.
		assertEquals("Score: 42", shadowOf(dialoog).getMessage().toString());

		// Restart recreates the surface: the crash is cleared, the countdown runs again, and no
		// second dialog opens.
		dialoog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		mang.oota(10);
		mang.pind();
		assertFalse(dialoog.isShowing());
		assertFalse(BHEngine.minuAuto.bCrashed);
		mang.kaadrid((BHEngine.ClockAlgusMax + 1) * 11);
		assertEquals("3", BHEngine.sClockTeade);
		mang.oota(250);
		assertEquals(dialoog, mang.dialoog());

		// Raising the flag again opens a fresh dialog, and its quit button sets bMangLopetada and
		// finishes the activity.
		BHEngine.bKasViskaDialogEtte = true;
		mang.oota(250);
		mang.dialoog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		mang.oota(10);
		assertTrue(BHEngine.bMangLopetada);
		assertTrue(mang.activity.isFinishing());
	}

	@Test
	public void trackRecyclesSegmentsShowsTheTunnelAndWrapsTheLapWithDenserFog() {
		soidule();
		BHEngine.minuAuto.setKiirus(0.2f);
		// Just past the first post the pointer is on stretch 1, the tunnel; 150 frames at speed
		// 0.2 bring a tunnel segment, id 3, to the front.
		BHEngine.Distance = BHEngine.fObjektikmpostid[0] + 0.001f;
		mang.kaadrid(1);
		assertEquals(BHEngine.dzObjekt[1], BHEngine.dzObjekt[BHEngine.iObjektiOsuti]);
		mang.kaadrid(150);
		assertEquals(3, BHEngine.dzPuuID[0]);
		assertTrue(BHEngine.dz[0] > BHEngine.dz[1] && BHEngine.dz[1] > BHEngine.dz[2] && BHEngine.dz[2] > 0);
		assertTrue(BHEngine.dz[0] > 40f);

		float udu = BHEngine.dzUdusus;
		// Just past iOsutiLiitjaSamm km the lap wraps: both pointers go back to 0 and the fog
		// thickens by one step.
		BHEngine.Distance = BHEngine.iOsutiLiitjaSamm + 0.01f;
		mang.kaadrid(1);
		assertEquals(BHEngine.iOsutiLiitjaSamm, BHEngine.iOsutiLiitja);
		assertEquals(0, BHEngine.iObjektiOsuti);
		assertEquals(0, BHEngine.iAarOsuti);
		assertEquals(udu + BHEngine.dzUdususSamm, BHEngine.dzUdusus, 1e-6f);
	}

	@Test
	public void engineStreamsStartAtTheCountdownAndMusicFollowsSpeed() throws Exception {
		ShadowSoundPool helid = Mang.helid();
		helid.clearPlayed();
		mang.pind();
		mang.nupp(R.id.gaas, true);
		mang.kaadrid((BHEngine.ClockAlgusMax + 1) * 11);
		assertEquals("3", BHEngine.sClockTeade);
		// The engine and road-noise streams start with the countdown and loop until stopped.
		assertEquals(-1, helid.getResourcePlaybacks(R.raw.mootor).get(0).loop);
		assertEquals(-1, helid.getResourcePlaybacks(R.raw.myra).get(0).loop);
		assertNotEquals(0, BHEngine.AUTO_HELIRIDA);
		float mootor = BHEngine.Volume_auto_MootoriMyra;
		mang.kaadrid(22);
		assertTrue(BHEngine.Volume_auto_MootoriMyra > mootor);
		mang.nupp(R.id.gaas, false);
		mang.nupp(R.id.pidur, true);
		mang.kaadrid(11);
		mootor = BHEngine.Volume_auto_MootoriMyra;
		mang.kaadrid(22);
		assertTrue(BHEngine.Volume_auto_MootoriMyra < mootor);

		// Sets the renderer's private soidumusaClock to 0; 11 frames later the music is playing at
		// volume 0.1 and grows louder at speed 0.15.
		Field kell = BHGameRenderer.class.getDeclaredField("soidumusaClock");
		kell.setAccessible(true);
		kell.setInt(mang.activity.renderer, 0);
		mang.kaadrid(11);
		assertEquals(ShadowMediaPlayer.State.STARTED, muusika.getState());
		assertEquals(0.1f, muusika.getLeftVolume(), 1e-6f);
		mang.nupp(R.id.pidur, false);
		BHEngine.minuAuto.setKiirus(0.15f);
		mang.kaadrid(22);
		assertTrue(muusika.getLeftVolume() > 0.1f);
	}

	@Test
	public void leftHandTrafficMirrorsOncomingLanesAndTheOppositeSide() {
		// With left-hand traffic the cars of suund 0 and 1 are oncoming, and a move toward
		// negative x puts the player in the opposite lane.
		BHEngine.bVasakPoolneLiiklus = true;
		mang.pind();
		for (Auto auto : BHEngine.autod)
			assertEquals(auto.getSuund() < 2, auto.bVastasSuunas);
		soidule();
		BHEngine.minuAuto.setKiirus(0.1f);
		mang.kalle(3f);
		mang.kaadrid(20);
		assertTrue(BHEngine.AutoX < -0.05f);
		assertTrue(BHEngine.bOppositeLine);
	}

	@Test
	public void testMode777ShowsTheFrameRate() {
		// In mode 777 the HUD ends with an "fps" line.
		BHEngine.TEST = 777;
		mang.kaadrid(11);
		mang.oota(250);
		assertTrue(mang.hud(), mang.hud().matches("(?s).*\nfps \\d+"));
	}
}
