/*
 * Runs one race on an OpenGL ES 1.x surface. onSurfaceCreated loads every model and texture into
 * static BHEngine fields and resets distance, score, traffic and the start countdown.
 * onSurfaceChanged sets the viewport, a 50-degree perspective and the on-screen control offsets.
 * onDrawFrame then runs once per frame: it paces itself toward 16 ms, advances a divided clock,
 * places the camera, and draws sky, road, barriers, the player car, traffic and roadside objects.
 * Only after drawing does it update player motion, traffic, crashes and road scrolling, so each
 * frame shows the state left by the previous update. Nearly all state is shared through BHEngine
 * statics.
 */
package games.traffic.racer.ls;

import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import chipset.Muusika;
import chipset.Utils;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import shooter.predator.action.sniper.tablets.graphic.BH3DObject;
import shooter.predator.action.sniper.tablets.graphic.BHAknad;
import shooter.predator.action.sniper.tablets.graphic.BHCorridor;
import shooter.predator.action.sniper.tablets.graphic.BHRuutDynamic;
import shooter.predator.action.sniper.tablets.graphic.Heli;
import shooter.predator.action.sniper.tablets.graphic.Settingud;
import shooter.predator.action.sniper.tablets.graphic.TSAknad;
import shooter.predator.action.sniper.tablets.graphic.Vector4;
import shooter.predator.action.sniper.tablets.graphic.Vector7;

/**
 * GLSurfaceView calls the three Renderer callbacks on its own rendering thread, so every BHEngine
 * field written here is also written from that thread.
 */
public class BHGameRenderer implements GLSurfaceView.Renderer {

	/**
	 * AegAlgus holds the start time in milliseconds that setTimeStop subtracts from the current
	 * time before printing.
	 */
	long AegAlgus, AegLopp;

	/**
	 * Set to 60 minus the capped frame rate, and only while BHEngine.TEST is 777; for example a 20
	 * ms frame gives 50 fps and a value of 10.
	 */
	int iPuuduvadKaadrid;
	private BHAknad klaasid;
	float fSagedus;

	/**
	 * Music restarts each time soidumusaClock drops below zero, which takes 541 slow ticks of 11
	 * frames each, about 5951 frames or roughly 99 seconds at 60 frames per second.
	 */
	private int soidumusaClockMax = 540;
	private float MuusikaVol = 0.1f;

	/**
	 * Starts at a third of soidumusaClockMax in onSurfaceCreated, so the first music restart comes
	 * after 181 ticks rather than 541.
	 */
	private int soidumusaClock = 0;
	private int iMootoriHaalteTaastamineMax = 1000;
	/**
	 * Counts slow ticks down from iMootoriHaalteTaastamineMax; when it falls below zero both
	 * engine sound loops are stopped and started again, once every 1001 ticks.
	 */
	private int iMootoriHaaledSammeTeha = iMootoriHaalteTaastamineMax;
	/**
	 * Sky quad built in onSurfaceCreated and drawn first in every frame by JoonistaLiikuvKeskond.
	 */
	private BHRuutDynamic taevas;

	/**
	 * fSumma and iSagedusi accumulate per-frame rates so that an average is published into
	 * BHEngine.skaadrisagedus once every 30 frames.
	 */
	float fSumma = 0;
	int iSagedusi = 0;

	int algusMusaKell = 0;
	/**
	 * Index of the traffic car whose bOhtlik flag was last seen set in doAutoVahedeKontroll, or -1
	 * when none; that car skips the car-ahead search and the other cars with suund above 1 are
	 * tested for collisions against it.
	 */
	int iOhtlikAuto = -1;

	private BHCorridor corridor;
	BH3DObject test;

	private Vector4[] majakad;
	private Vector7[] asjad;
	float[] mat_emission = { 1f, 1.0f, 1.0f, 0.0f };
	float[] no_mat = { 0.0f, 0.0f, 0.0f, 1.0f };

	LiikuvAsi[] Uks;
	LiikuvAsi[] UkseKett;
	private boolean bKasNupustik = false;

	private boolean bAlgusMusa = false;

	float spotAngle = 60.0f;
	float runAlguscamdX = 0.0f;
	float[] spotDir = { 0.0f, -0.5f, 0.0f };
	int iUksed = -1;
	int iUkseKetid = -1;

	float spotExp = 1.0f;
	float spot1Exp = 0.f;

	int KilledCount = 0;

	float[] light0Position = new float[] { -20.0f, 7.0f, 5.0f, 1.0f };

	float[] light1Position = new float[] { -2.0f, 0.9f, 1.0f, 1.0f };
	float[] lightAmbient = new float[] { 1f, 1f, 1f, 1.0f };
	float[] light1Ambient = new float[] { 0.1f, 0.1f, 0.1f, 1.0f };
	float[] lightDiffuse = new float[] { 1f, 1f, 1f, 1.0f };
	float[] light1Diffuse = new float[] { 1f, 1f, 1f, 1.0f };

	float[] light2Position = new float[] { -20.0f, 7.0f, 5.0f, 1.0f };

	float[] light2Ambient = new float[] { 0.1f, 0.1f, 0.1f, 1.0f };
	float[] light2Diffuse = new float[] { 1f, 1f, 1f, 1.0f };

	float[] light3Position = new float[] { -20.0f, 7.0f, 5.0f, 1.0f };

	float[] light3Ambient = new float[] { 0.1f, 0.1f, 0.1f, 1.0f };
	float[] light3Diffuse = new float[] { 1f, 1f, 1f, 1.0f };

	private float[] greenEmissiveMaterial = { 1.0f, 0.0f, 0.0f, 0.0f };

	private float playerpoorabdnurk = 0.01f;
	private float playerpoorabnurksamm = 0.0005f;

	private Map kaart = new Map();
	private float[] aa = { -5.0f, 0.0f, -6.0f, 5.0f, 0.0f, -6.0f, 5.0f, 0.0f,
			6.0f, -5.0f, 0.0f, 6.0f };

	private PredatorAju predator1;

	private long loopStart = 0, loopEnd = 0, loopRunTime = 0;
	private SFTextures textureLoader;
	private TSAknad onn;
	private TSAknad onn2;
	private TSAknad porand;
	private TSAknad klaas;
	private TSAknad muru;
	private TSAknad tee;

	private Sodur[] sodurid;

	private Inimene[] inimesed;

	private int[] spriteSheets = new int[5];
	private Random r = new Random();

	/**
	 * doClock runs its body only when kell drops below zero and then reloads it to kellMax, so the
	 * slow tick fires once every 11 frames.
	 */
	private int kellMax = 10;
	private int kell;// clock
	private int clockOppositeLine = 0;

	private boolean bOppositeNahtamatuksteha = false;

	/**
	 * Called once per slow tick. While the player's speed is above 0.09 the music volume in
	 * BHEngine.vol climbs by 0.01 up to 1.0, otherwise it falls by 0.005 down to 0.1, and Muusika
	 * is told only when a step is taken. Rising from 0.1 to 1.0 takes 90 ticks, about 990 frames.
	 */
	private void doUpdateMuusikaVol() {
		if (BHEngine.AutoKiirus > 0.09f) {
			if (BHEngine.vol < 1.0f) {
				BHEngine.vol += 0.01f;
				Muusika.setVolume(BHEngine.vol);
			}
		} else {
			if (BHEngine.vol > 0.1f) {
				BHEngine.vol -= 0.005f;
				Muusika.setVolume(BHEngine.vol);
			}

		}
	}


	/**
	 * Drawing uses the state left by the previous frame's updates; the update calls come after
	 * doDisableFog, so changing this order shifts what appears on screen by one frame.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {

		// limit the frame rate to about 60 fps
		// Sleeps for whatever is left of 16 ms after the previous frame's measured time. loopStart
		// is read after the sleep, so the measured time is the frame's own work.
		try {
			// On the first frame loopRunTime is 0, so it sleeps the full 16 ms; a frame that took
			// 16 ms or more is followed by no sleep at all.
			if (loopRunTime < 16) {
				Thread.sleep(16 - loopRunTime);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		loopStart = System.currentTimeMillis();

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		// doClock is the only place the slow timers advance, so while a dialog is up or the game
		// is ended the countdown, music restarts, game-over timer, distance, score and speedometer
		// text all freeze, while the motion updates further down keep running.
		if (BHEngine.DialogKaivitatud == false && BHEngine.bMangLopetada == false)
			doClock();

		// drawCamera loads identity into the modelview matrix and builds the whole view transform,
		// so it must precede every draw call; fog is then set for the environment and cars and
		// switched off only after the transparent pass.
		drawCamera(gl);
		doFog(gl);


		// Sky, grass, road and barriers go first and the cars next, leaving the blended roadside
		// objects and tunnels for last so they blend over geometry already in the frame.
		JoonistaLiikuvKeskond(gl);

		JoonistaAutod(gl);


		JoonistaPuudLabipaistvad(gl);
		doDisableFog(gl);

		// ArvutaAutoLiikumine copies the player car position into AutoX and AutoZ and sets
		// AutoKiirus, which ArvutaAutod then uses for traffic movement and collisions; scrolling
		// comes last so the road segments move by the speed just computed.
		ArvutaAutoLiikumine();
		ArvutaAutod();
		AutoVabaJooks();
		ArvutaMaastikuScrollimine();

		// Engine pitch is updated only for an intact car in a running game; the crash handlers
		// stop the engine loops themselves.
		if (BHEngine.minuAuto.bCrashed == false && !BHEngine.bMangLopetada)
			setMootoriHaal(BHEngine.minuAuto.fPoorded(), BHEngine.minuAuto.getKiirus());

		// Gas and brake buttons are applied after this frame's motion, so their effect first shows
		// in the next frame's speed.
		doNupustik();

		loopEnd = System.currentTimeMillis();

		loopRunTime = loopEnd - loopStart;

		// A frame that took 0 ms gives float infinity from the division, which the cap then turns
		// into 60.
		if (BHEngine.TEST == 777) {
			fSagedus = 1000f / loopRunTime;

			if (fSagedus > 60)
				fSagedus = 60;

			iPuuduvadKaadrid = 60 - (int) fSagedus;

			fSumma += fSagedus;
			iSagedusi--;
			// With iSagedusi starting at 0, the first frame already publishes an average; after
			// that, one value is published per 30 frames and fSumma restarts from zero.
			if (iSagedusi < 1) {
				iSagedusi = 30;
				BHEngine.skaadrisagedus = Integer.toString((int) (fSumma / iSagedusi));
				fSumma = 0;
			}
		}

	}

	/**
	 * Linear grey fog that goes from none at distance 10 to full at 11; the density value set here
	 * has no effect in linear mode under OpenGL ES 1.x fog rules.
	 */
	private void doSetSomeFog(GL10 gl) {
		gl.glEnable(GL10.GL_FOG);
		gl.glFogf(GL10.GL_FOG_MODE, GL10.GL_LINEAR);

		float[] fogColor = { 0.5f, 0.5f, 0.5f, 0.5f };
		gl.glFogfv(GL10.GL_FOG_COLOR, fogColor, 0);

		gl.glFogf(GL10.GL_FOG_DENSITY, 0.15f);
		gl.glFogf(GL10.GL_FOG_START, 10f);
		gl.glFogf(GL10.GL_FOG_END, 11f);
		gl.glHint(GL10.GL_FOG_HINT, GL10.GL_NICEST);

	}

	/**
	 * Fog is turned on only when the current roadside object slot has its dzUdu flag set; in EXP2
	 * mode only the density matters, and dzUdusus grows each lap in ArvutaMaastikuScrollimine up
	 * to dzUdususMax. The fog stays enabled until doDisableFog runs after the transparent pass.
	 */
	private void doFog(GL10 gl) {
		if (BHEngine.dzUdu[BHEngine.iObjektiOsuti] == true) {
			float[] fogColor = { 0.5f, 0.5f, 0.5f, 1.0f };
			gl.glFogfv(GL10.GL_FOG_COLOR, fogColor, 0);

			gl.glFogf(GL10.GL_FOG_START, 10f);
			gl.glFogf(GL10.GL_FOG_END, 20f);
			gl.glFogf(GL10.GL_FOG_MODE, GL10.GL_EXP2);
			gl.glFogf(GL10.GL_FOG_DENSITY, BHEngine.dzUdusus);
			gl.glEnable(GL10.GL_FOG);
		}
	}

	/**
	 * Linear grey fog from 0 to 100 units; as with doSetSomeFog, the density value is ignored in
	 * linear mode.
	 */
	private void doFog2(GL10 gl) {

		float[] fogColor = { 0.5f, 0.5f, 0.5f, 1.0f };

		gl.glEnable(GL10.GL_FOG);
		gl.glFogfv(GL10.GL_FOG_COLOR, fogColor, 0);
		gl.glFogf(GL10.GL_FOG_START, 0f);
		gl.glFogf(GL10.GL_FOG_END, 100f);
		gl.glFogf(GL10.GL_FOG_MODE, GL10.GL_LINEAR);
		gl.glFogf(GL10.GL_FOG_DENSITY, 0.55f);
		gl.glHint(GL10.GL_FOG_HINT, GL10.GL_NICEST);

	}

	/**
	 * Turns fog off only for slots whose dzUdu flag is false, leaving it on where doFog had
	 * enabled it.
	 */
	private void doDisableFog2(GL10 gl) {
		if (BHEngine.dzUdu[BHEngine.iObjektiOsuti] == false) {
			gl.glDisable(GL10.GL_FOG);// NO FOG
		}
	}

	/**
	 * Unconditional, and also used around head and brake lights so those are drawn without fog
	 * before doFog switches it back on.
	 */
	private void doDisableFog(GL10 gl) {
		gl.glDisable(GL10.GL_FOG);// NO FOG
	}

	/**
	 * The body runs once per 11 frames. In that tick it advances the music and engine-sound
	 * timers, adjusts engine volumes or counts toward game over after a crash, steps the start
	 * countdown, makes the traffic lane and braking decisions, ramps the music volume, and calls
	 * updateSpidokas. Distance and score therefore grow per tick, not per frame.
	 */
	private void doClock() {

		kell--;
		if (kell < 0) {

			kell = kellMax;

			soidumusaClock--;

			iMootoriHaaledSammeTeha--;
			if (iMootoriHaaledSammeTeha < 0) {
				iMootoriHaaledSammeTeha = iMootoriHaalteTaastamineMax;
				setRestartMootoriHaaled();
			}

			// While the car is intact, engine volumes follow speed and revs; once it has crashed,
			// iTimeForGameOver counts ticks down, and below zero bKasViskaDialogEtte is raised for
			// the rest of the program to act on.
			if (BHEngine.minuAuto.bCrashed == false) {
				muudaHeliVolumed();
			} else {

				BHEngine.iTimeForGameOver--;
				if (BHEngine.iTimeForGameOver < 0) {

					BHEngine.bKasViskaDialogEtte = true;

				}

			}

			// start countdown
			if (BHEngine.ClockAlgusSekundid > -1 && BHEngine.bAlgus == true) {

				// ClockAlgus counts ticks within one countdown step. It reloads to 0 while
				// ClockStatusTagurpidi is above 4, so those early steps pass on consecutive ticks;
				// after that it reloads to ClockAlgusSekundidMax, so each later step lasts that
				// many ticks plus one.
				BHEngine.ClockAlgus--;
				if (BHEngine.ClockAlgus < 0) {
					if (BHEngine.ClockStatusTagurpidi > 4)
						BHEngine.ClockAlgus = 0;
					else
						BHEngine.ClockAlgus = BHEngine.ClockAlgusSekundidMax;

					if (BHEngine.ClockStatusTagurpidi > -1)
						BHEngine.ClockStatusTagurpidi -= 1;

					// Only statuses 1 to 5 enter the switch. Status 5 has no case, 4 shows "3" and
					// resets the car, 3 shows "2", 2 shows "1", and 1 shows "GO" and clears
					// bAlgus, which ends the countdown and lets ArvutaAutoLiikumine move the car
					// sideways.
					if (BHEngine.ClockStatusTagurpidi < 6 && BHEngine.ClockStatusTagurpidi > 0) {

						BHEngine.SensorOrigin = 0;

						switch (BHEngine.ClockStatusTagurpidi)

						{
							case -1: {

								BHEngine.bAlgus = false;
								BHEngine.sClockTeade = "GO";
								BHEngine.ClockAlgusDisplayStatus = 3;
								break;
							}
							case 0: {

								BHEngine.sClockTeade = "GO";
								BHEngine.bAlgus = false;
								BHEngine.ClockAlgusDisplayStatus = 3;
								break;
							}
							case 1: {

								BHEngine.sClockTeade = "GO";
								BHEngine.bAlgus = false;
								BHEngine.ClockAlgusDisplayStatus = 2;
								break;
							}
							case 2: {

								BHEngine.sClockTeade = "1";
								BHEngine.ClockAlgusDisplayStatus = 2;
								break;
							}
							case 3: {

								BHEngine.sClockTeade = "2";
								BHEngine.ClockAlgusDisplayStatus = 2;
								break;
							}
							case 4: {

								BHEngine.sClockTeade = "3";
								BHEngine.ClockAlgusDisplayStatus = 1;
								// At "3" the player car is centred and stopped, and the engine
								// loops are restarted, so every run begins from the same place.
								BHEngine.AutoXSamm = 0.0f;
								BHEngine.AutoX = 0.0f;
								BHEngine.minuAuto.setReset();
								setRestartMootoriHaaled();
								break;
							}

						}

					}

				}
			}

			// Each restart drops BHEngine.vol back to 0.1 before playing, so doUpdateMuusikaVol
			// ramps the new track up again from quiet.
			if (soidumusaClock < 0) {
				soidumusaClock = soidumusaClockMax;

				BHEngine.vol = 0.1f;
				Muusika.setMusicOptions(BHEngine.context, false, BHEngine.vol, BHEngine.vol, R.raw.soiduajal);
				Muusika.Play();

			}


			// Traffic lane changes and braking are decided only on slow ticks, whereas ArvutaAutod
			// moves the cars on every frame.
			doAutoVahedeKontroll();

			doUpdateMuusikaVol();

			updateSpidokas();

		}

	}

	/**
	 * Returns minus 5 percent of this car's speed scaled by the mass ratio; for example a speed of
	 * 0.1 with equal masses gives -0.005, and a mass of 2000 against 1000 halves it to -0.0025.
	 */
	private float fPeegeldundKiirus(float SelleAutoKiirus,
	                                float SelleAutoMass, float VastuTulijaKiirus,
	                                float VastuTulijaMass) {
		float fRet = -SelleAutoKiirus * 0.05f;

		return fRet * (VastuTulijaMass / SelleAutoMass);

	}

	/**
	 * Handles contact between two traffic cars. In the same lane the car with the larger Z counts
	 * as the front one, and on contact it is sped up by 5 percent while the rear one is slowed by
	 * 5 percent; 0.08 and 0.1 become 0.084 and 0.095. Cars in different suund values trade speeds
	 * elastically and both are marked crashed.
	 */
	private void calculateAutodeCrashid(int iAuto1, int iAuto2) {
		if (BHEngine.autod[iAuto1].getSuund() == BHEngine.autod[iAuto2].getSuund()) {

			int iEtteJaandID;
			int iTagantID;

			// which car is in front
			if (BHEngine.autod[iAuto1].get_Z() > BHEngine.autod[iAuto2].get_Z()) {
				iEtteJaandID = iAuto1;
				iTagantID = iAuto2;
			} else {
				iEtteJaandID = iAuto2;
				iTagantID = iAuto1;
			}

			if (BHEngine.autod[iEtteJaandID].CollisionOmavahelAutod(
					BHEngine.autod[iTagantID].get_X(),
					BHEngine.autod[iTagantID].get_Z(),
					BHEngine.autod[iEtteJaandID].getAutoID(),
					BHEngine.autod[iTagantID].getAutoID()) > 0) {

				float fkiirusE = BHEngine.autod[iEtteJaandID].get_Kiirus();
				float fkiirusT = BHEngine.autod[iTagantID].get_Kiirus();

				BHEngine.autod[iEtteJaandID].set_Kiirus(fkiirusE * 1.05f);
				BHEngine.autod[iTagantID].set_Kiirus(fkiirusT * 0.95f);

				// AUDIO
				if (BHEngine.autod[iTagantID].get_Z() < 15
						&& BHEngine.autod[iTagantID].get_Z() > 2) {

					Heli.playSound(BHEngine.context,
							BHEngine.HELI_METALLIKOLKS_ID, getAutodeVolume(
									BHEngine.autod[iTagantID].get_Z(),
									BHEngine.autod[iTagantID].get_X()));
				}
			}
		} else {
			// opposite directions

			if (BHEngine.autod[iAuto1].CollisionOmavahelAutod(
					BHEngine.autod[iAuto2].get_X(),
					BHEngine.autod[iAuto2].get_Z(),
					BHEngine.autod[iAuto1].getAutoID(),
					BHEngine.autod[iAuto2].getAutoID()) > 0) {

				float fkiirusE = BHEngine.autod[iAuto1].get_Kiirus();
				float fkiirusT = BHEngine.autod[iAuto2].get_Kiirus();

				float vastuTulijaKiirusEnne = fkiirusE;
				float vastuTulijaMass = BHEngine.autod[iAuto1].getMass();
				float OhtlikuKiirus = fkiirusT;
				float OhtlikuMass = BHEngine.autod[iAuto2].getMass();

				// iAuto1's speed is negated going in and its result negated coming out. With equal
				// masses the elastic formula swaps velocities, so speeds of 0.05 for iAuto1 and
				// 0.07 for iAuto2 come out as -0.07 and -0.05.
				fkiirusT = getCarSpeedAfterCollision(OhtlikuKiirus,
						OhtlikuMass, -vastuTulijaKiirusEnne, vastuTulijaMass);

				fkiirusE = -getCarSpeedAfterCollision(-vastuTulijaKiirusEnne,
						vastuTulijaMass, OhtlikuKiirus, OhtlikuMass);

				BHEngine.autod[iAuto1].set_Kiirus(fkiirusE);
				BHEngine.autod[iAuto2].set_Kiirus(fkiirusT);

				BHEngine.autod[iAuto1].setCrashed(true);
				BHEngine.autod[iAuto2].setCrashed(true);

				// AUDIO
				if (BHEngine.autod[iAuto2].get_Z() < 30
						&& BHEngine.autod[iAuto2].get_Z() > 0) {
					Heli.playSound(
							BHEngine.context,
							BHEngine.HELI_METALLIKOLKS_ID,
							getAutodeVolume(BHEngine.autod[iAuto2].get_Z(),
									0.5f * BHEngine.autod[iAuto2].get_X()));
				}
			}

		}

	}

	/**
	 * Splits AutoX into three bands around fx, half the gap between autodeX[1] and autodeX[0]:
	 * below fx is 0, between fx and 0 is 1, above 0 is 2. AutoX exactly at 0 matches none of the
	 * tests and returns 0, and the method returns only 0, 1 or 2.
	 */
	private int iMinuAutoRida() {
		int iRida = 0;

		float fx = (BHEngine.autodeX[1] - BHEngine.autodeX[0]) / 2;

		if (BHEngine.AutoX < fx) {
			iRida = 0;
		}
		if (BHEngine.AutoX > fx && BHEngine.AutoX < 0) {
			iRida = 1;
		}
		if (BHEngine.AutoX > 0) {
			iRida = 2;
		}

		return iRida;
	}

	/**
	 * Per slow tick, makes the lane and speed decisions for every active traffic car. It lets cars
	 * finish sideways drift, switches headlights, finds a car ahead, may start a lane change into
	 * a free neighbouring lane, brakes behind a car ahead or otherwise matches the player's speed,
	 * and tracks the car flagged bOhtlik.
	 */
	private void doAutoVahedeKontroll() {

		int iKorvalrida = 0;
		int iRida = 0;

		if (BHEngine.minuAuto.bCrashed == false) {
			// An intact player car left of -3 is snapped to -1 and the car object gets the same x.
			if (BHEngine.AutoX < -3) {
				BHEngine.AutoX = -1;
				BHEngine.minuAuto.setX(BHEngine.AutoX);
			}
		}

		for (int i = 0; i < BHEngine.autosidPraegu; i++) {

			int iAutoEes = -1;
			try {

				if (BHEngine.autod[i].bCrashed == false) {
					// A car still moving sideways while not in a lane change is given a lane
					// change from its current lane to the same lane at its own speed.
					if (BHEngine.autod[i].getXSamm() != 0)
						if (BHEngine.autod[i].bReaVahetusSees == false)

							BHEngine.autod[i].setReaVahetus(60, BHEngine.autod[i].getSuund(),
									BHEngine.autod[i].getSuund(), BHEngine.autod[i].get_Kiirus());
				}
				if (BHEngine.autod[i].bTuledPolevad) {
					BHEngine.autod[i].doVilgutaEsitulesid();
				}

				// headlights of oncoming cars while driving on the opposite line
				if ((BHEngine.AutoX > 0 && BHEngine.bVasakPoolneLiiklus == false)
						|| (BHEngine.AutoX < 0 && BHEngine.bVasakPoolneLiiklus == true)) {

					if (BHEngine.autod[i].autoTyyp == 2) {
						if ((BHEngine.autod[i].getSuund() > 1 && BHEngine.bVasakPoolneLiiklus == false)
								|| (BHEngine.autod[i].getSuund() < 2 && BHEngine.bVasakPoolneLiiklus == true)) {
							if (BHEngine.autod[i].get_Z() < 60) {
								if (BHEngine.autod[i].bTuledPolevad == false)
									BHEngine.autod[i].setEsituledSisse(true);
							}

						}
					}

				} else {
					BHEngine.autod[i].setEsituledSisse(false);
				}

				// Cars mid lane change and the flagged car skip the car-ahead search, so iAutoEes
				// stays -1 for them and they go on to speed matching below.
				if (BHEngine.autod[i].bReaVahetusSees == false)
					if (i != iOhtlikAuto)

						iAutoEes = bKasAutolKeegiEes(i);

				iRida = BHEngine.autod[i].getSuund();

				// Since && binds tighter than ||, a car looks for a neighbouring lane either when
				// something is ahead of it, or when it sits in suund 1 or 2 with neither a lane
				// change nor an acceleration running.
				if (iAutoEes > -1 && iAutoEes != i
						|| ((iRida == 1 || iRida == 2)
						&& BHEngine.autod[i].bReaVahetusSees == false && BHEngine.autod[i].bKiirendusSees == false)) {

					// Neighbouring lanes are paired 0 with 1 and 2 with 3, so a car only ever
					// moves within its own direction's pair.
					switch (iRida) {
						case 0: {
							iKorvalrida = 1;
							break;
						}
						case 1: {
							iKorvalrida = 0;
							break;
						}
						case 2: {
							iKorvalrida = 3;
							break;

						}
						case 3: {
							iKorvalrida = 2;
							break;

						}
					}

					// bKasRidaVaba returns -1 when no other car is in the target lane within 1.5
					// times AutodeZPikivaheMin of this car's Z.
					if (bKasRidaVaba(i, iKorvalrida) == -1) {
						// lane change
						if (iKorvalrida == 1
								|| (iKorvalrida == 2 && iAutoEes != -1)) {
							if (iMinuAutoRida() == iKorvalrida) {
								if (Math.abs(BHEngine.autod[i].get_Z()
										- BHEngine.AutoZ) > BHEngine.AutodeZPikivaheMin)
									BHEngine.autod[i].setReaVahetus(60, iRida,
											iKorvalrida,
											BHEngine.autod[iAutoEes]
													.get_Kiirus());
							} else
								BHEngine.autod[i].setReaVahetus(60, iRida,
										iKorvalrida,
										BHEngine.autod[iAutoEes].get_Kiirus());
						}
						// Moves back into lane 0 or 3 keep the car's own speed and happen whenever
						// that lane is free.
						if ((iKorvalrida == 0 || iKorvalrida == 3)) {
							BHEngine.autod[i].setReaVahetus(60, iRida,
									iKorvalrida, BHEngine.autod[i].get_Kiirus());
						}

					}

				}

			} catch (Exception e) {
				System.out.println("eer:" + iAutoEes);
			}
			// With a car ahead, a 30-step braking run starts unless one is already active, and
			// visible cars are checked for contact with that car; with a free road the speed is
			// corrected toward the player's speed.
			if (iAutoEes > -1 && iAutoEes != i) {

				try {
					if (BHEngine.autod[i].bPidurdab == false) {
						BHEngine.autod[i].setPidurdamine(30, true);

					}
				} catch (Exception e) {
					System.out.println("error error error ");
				}

				if (BHEngine.autod[i].bVisible() == true)
					calculateAutodeCrashid(i, iAutoEes);

			} else {
				// free road
				BHEngine.autod[i]
						.doKorrigeeriKiirust(BHEngine.AutoKiirus);

			}

			if (BHEngine.autod[i].bOhtlik == true)
				iOhtlikAuto = i;
			else {
				if (iOhtlikAuto == i)
					iOhtlikAuto = -1;
			}

			// Every other car with suund above 1 is tested against the flagged car, including cars
			// later in the array than the one that set iOhtlikAuto in this pass.
			if (iOhtlikAuto != -1 && i != iOhtlikAuto
					&& BHEngine.autod[i].getSuund() > 1) {
				calculateAutodeCrashid(i, iOhtlikAuto);
			}
		}

	}

	/**
	 * Scans all autosid cars, including those not yet active, and returns the first one found in
	 * array order, skipping the car with this ID, that is in lane iRada within 1.5 times
	 * AutodeZPikivaheMin in Z. With a minimum gap of 4 the window is 6 units either way. It
	 * returns -1 when none qualifies.
	 */
	private int bKasRidaVaba(int iAuto, int iRada) {
		int iRet = -1;

		int autoID = BHEngine.autod[iAuto].ID;
		float zAuto = BHEngine.autod[iAuto].get_Z();


		for (int i = 0; i < BHEngine.autosid; i++) {

			if (BHEngine.autod[i].ID != autoID) {
				if (BHEngine.autod[i].getSuund() == iRada) {

					if (Math.abs(BHEngine.autod[i].get_Z() - zAuto) < BHEngine.AutodeZPikivaheMin * 1.5) {
						iRet = i;
						break;
					}

				}
			}

		}

		return iRet;
	}

	/**
	 * Looks among active cars in the same lane that are not changing lanes. Which way counts as
	 * ahead depends on lane and traffic side: lanes below 2 with right-hand traffic, or above 1
	 * with left-hand traffic, look toward larger Z, the others toward smaller Z. It returns the
	 * first match within AutodeZPikivaheMin in array order, not the nearest one, or -1.
	 */
	private int bKasAutolKeegiEes(int iAuto) {
		int iRet = -1;

		float zAuto = BHEngine.autod[iAuto].get_Z();
		int suundAuto = BHEngine.autod[iAuto].getSuund();
		int iDAuto = BHEngine.autod[iAuto].ID;

		for (int i = 0; i < BHEngine.autosidPraegu; i++) {

			if (BHEngine.autod[i].ID != iDAuto) {
				if (BHEngine.autod[i].getSuund() == suundAuto) {
					if (BHEngine.autod[i].bReaVahetusSees == false) {

						if ((suundAuto < 2 && BHEngine.bVasakPoolneLiiklus == false)
								|| (suundAuto > 1 && BHEngine.bVasakPoolneLiiklus == true)) {

							if (Math.abs(BHEngine.autod[i].get_Z() - zAuto) < BHEngine.AutodeZPikivaheMin) {

								if (BHEngine.autod[i].get_Z() > zAuto) {
									iRet = i;
									break;
								}
							}

						} else {

							if (Math.abs(zAuto - BHEngine.autod[i].get_Z()) < BHEngine.AutodeZPikivaheMin) {

								if (BHEngine.autod[i].get_Z() < zAuto) {
									iRet = i;
									break;
								}
							}

						}

					}
				}
			}

		}

		return iRet;
	}

	/**
	 * iMuutusCounter grows on each call while the sideways step exceeds 0.01 or the brake is held,
	 * and resets otherwise. Past 10 calls at a speed over 0.05 it plays HELI_KETS_ID when
	 * minuAuto.Ytle allows, at rate 0.5 plus 6 times speed, so a speed of 0.1 gives 1.1.
	 */
	private void setKetsiVilin() {

		if (Math.abs(BHEngine.AutoXSamm) > 0.01f || BHEngine.nuppPidurAll)
		{
			BHEngine.iMuutusCounter += 1;
		} else
			BHEngine.iMuutusCounter = 0;

		if (BHEngine.iMuutusCounter > 10 && BHEngine.AutoKiirus > 0.05) {

			if (BHEngine.minuAuto.Ytle(BHEngine.HELI_KETS_ID, 500)) {

				float rate = 0.5f + BHEngine.AutoKiirus * 6;
				Heli.playSoundR(BHEngine.context, BHEngine.HELI_KETS_ID, 0.5f,
						0, rate);
			}
		}

	}

	/**
	 * Keeps the roadside world in step with BHEngine.Distance. The distance into the current lap,
	 * Distance minus iOsutiLiitja, picks entries from the wall and object tables. Once a lap is
	 * passed, the pointers restart, the segments reset and the fog thickens. Each frame the three
	 * segment positions in dz move toward the camera by the player's speed and are recycled to the
	 * far end.
	 */
	private void ArvutaMaastikuScrollimine() {
		// When the lap distance passes iOsutiLiitjaSamm, the offset advances by one lap and fog
		// density rises by dzUdususSamm, capped at dzUdususMax; the segment values written here
		// match those in onSurfaceCreated.
		if (BHEngine.Distance - BHEngine.iOsutiLiitja > BHEngine.iOsutiLiitjaSamm) {


			BHEngine.iObjektiOsuti = 0;
			BHEngine.iAarOsuti = 0;

			BHEngine.iOsutiLiitja += BHEngine.iOsutiLiitjaSamm;
			System.out.println("Uus ring Distance liitja:"
					+ BHEngine.iOsutiLiitja);
			System.out.println("Distance:" + BHEngine.Distance);
			BHEngine.dz[0] = 60;
			BHEngine.dz[1] = 40;
			BHEngine.dz[2] = 20;
			BHEngine.dzPikkus = 20;
			BHEngine.dzMaxI = 0;
			BHEngine.dzDistance = 60;

			BHEngine.dzUdusus += BHEngine.dzUdususSamm;
			if (BHEngine.dzUdusus > BHEngine.dzUdususMax)
				BHEngine.dzUdusus = BHEngine.dzUdususMax;
		}

		// Each pointer moves at most one table entry per frame, once the lap distance passes that
		// entry's mark.
		if (BHEngine.Distance - BHEngine.iOsutiLiitja > BHEngine.iAarNext[BHEngine.iAarOsuti]) {
			BHEngine.iAarOsuti++;
			System.out.println("iAarOsuti ++= " + BHEngine.iAarOsuti
					+ " distance:" + BHEngine.Distance);

		}
		if (BHEngine.Distance - BHEngine.iOsutiLiitja > BHEngine.fObjektikmpostid[BHEngine.iObjektiOsuti]) {

			BHEngine.iObjektiOsuti++;
			System.out.println("iObjektiOsuti ++= " + BHEngine.iObjektiOsuti
					+ " distance:" + BHEngine.Distance);
		}


		for (int i = 0; i < BHEngine.dzLen; i++) {
			BHEngine.dz[i] -= BHEngine.AutoKiirus;
		}
		// A segment passing zero is moved to one segment length beyond dz[0], less 0.2, and takes
		// the current object ID; the rotation then keeps index 0 farthest and index 2 nearest.
		// With dz at 39.99, 19.99 and -0.01, the last one becomes 59.79 and the array reads 59.79,
		// 39.99, 19.99.
		for (int i = 0; i < BHEngine.dzLen; i++) {
			if (BHEngine.dz[i] < 0) {

				BHEngine.dz[i] = BHEngine.dz[BHEngine.dzMaxI] + BHEngine.dzPikkus - 0.2f;
				BHEngine.dzMaxI = 0;

				BHEngine.dzPuuID[i] = BHEngine.dzObjekt[BHEngine.iObjektiOsuti];
				float fbuf = BHEngine.dz[2];
				int ibuf = BHEngine.dzPuuID[2];

				BHEngine.dz[2] = BHEngine.dz[1];
				BHEngine.dzPuuID[2] = BHEngine.dzPuuID[1];

				BHEngine.dz[1] = BHEngine.dz[0];
				BHEngine.dzPuuID[1] = BHEngine.dzPuuID[0];

				BHEngine.dz[0] = fbuf;
				BHEngine.dzPuuID[0] = ibuf;
			}
		}

	}

	/**
	 * Updates the player car for one frame: speed from the gearbox when intact, or decaying when
	 * crashed, then body pitch, sideways step from tilt input, the wall check with crash handling,
	 * the road-edge bounce, the opposite-lane flag and the stall restart. AutoX is written back to
	 * minuAuto at the end.
	 */
	private void ArvutaAutoLiikumine() {

		BHEngine.AutoX = BHEngine.minuAuto.x;
		BHEngine.AutoZ = BHEngine.minuAuto.z;
		float kiirusEnne = BHEngine.AutoKiirus;

		if (BHEngine.minuAuto.bCrashed == false) {
			BHEngine.minuAuto.doUpdateKiirusByPoordedJaKaik();

			BHEngine.AutoKiirus = BHEngine.minuAuto.getKiirus();
		} else {
			// A crashed car loses 1 percent of its speed per frame, so after 100 frames about 37
			// percent is left.
			BHEngine.AutoKiirus *= .99f;
			BHEngine.minuAuto.set_Kiirus(BHEngine.AutoKiirus);
		}

		float kiirusParast = BHEngine.AutoKiirus;

		// car body pitch while accelerating
		if (kiirusParast > kiirusEnne) {
			if (BHEngine.AutoNurkVert < BHEngine.AutonurkVertMax) {

				if (BHEngine.minuAuto.getMitmesKaik() > 0)
					BHEngine.AutoNurkVert += (6 - BHEngine.minuAuto.getMitmesKaik()) * .025f;
			}

		} else {
			if (BHEngine.AutoNurkVert > 0.01f)
				BHEngine.AutoNurkVert -= BHEngine.AutoNurkVertStabilSamm;
		}

		// While braking and slowing, the nose dips by the car's vertical step down to nurkVertMin;
		// at other times a negative pitch drifts back toward zero.
		if (BHEngine.nuppPidurAll) {
			if (kiirusParast < kiirusEnne) {
				if (BHEngine.AutoNurkVert > BHEngine.minuAuto.nurkVertMin)
					BHEngine.AutoNurkVert -= BHEngine.minuAuto.getVertSamm();

			} else {

				if (BHEngine.AutoNurkVert < -0.01f)
					BHEngine.AutoNurkVert += BHEngine.AutoNurkVertStabilSamm;
			}
		} else

		if (BHEngine.AutoNurkVert < -0.01f)
			BHEngine.AutoNurkVert += BHEngine.AutoNurkVertStabilSamm;

		// JoonistaAutod adds 410 times the speed to the wheel angle each frame, and this subtracts
		// 360 once per frame above 720 to keep it bounded.
		if (BHEngine.AutoRattaNurk > 720) {
			BHEngine.AutoRattaNurk -= 360;
		}

		// The sideways step keeps 1 minus 1.5 times speed of itself each frame, so 85 percent at a
		// speed of 0.1, and damps faster the faster the car goes.
		BHEngine.XSammInerts = 1 - BHEngine.AutoKiirus * 1.5f;

		BHEngine.AutoXSamm *= BHEngine.XSammInerts;
		if (BHEngine.minuAuto.bCrashed == false) {
			// Tilt input is scaled by speed, so a stopped car does not drift sideways, and the
			// decaying push left by bounces and side swipes is added on top.
			BHEngine.AutoXSamm += BHEngine.AutoKiirus * BHEngine.SensorKalle
					* BHEngine.SensorConst / 300 + BHEngine.AutodXKylgSamm;
		}

		BHEngine.AutodXKylgSamm *= 0.7f;


		// The step is clamped to plus or minus AutoMaxKaldeSamm.
		if (BHEngine.AutoXSamm > BHEngine.AutoMaxKaldeSamm)
			BHEngine.AutoXSamm = BHEngine.AutoMaxKaldeSamm;

		if (BHEngine.AutoXSamm < -BHEngine.AutoMaxKaldeSamm)
			BHEngine.AutoXSamm = -BHEngine.AutoMaxKaldeSamm;

		float fAarParem;
		float fAarVasak;

		// The wall limits come from the tables for suund 0 and 1 when the car is left of centre
		// and for 2 and 3 otherwise, indexed by iAarOsuti.
		if (BHEngine.AutoX < 0) {
			fAarParem = BHEngine.xAaredPSuund01[BHEngine.iAarOsuti];
			fAarVasak = BHEngine.xAaredVSuund01[BHEngine.iAarOsuti];

		} else {
			fAarParem = BHEngine.xAaredPSuund23[BHEngine.iAarOsuti];
			fAarVasak = BHEngine.xAaredVSuund23[BHEngine.iAarOsuti];
		}


		// Left of centre the check fires when AutoX is between fAarVasak and 0; right of centre
		// when it is between 0 and fAarParem.
		if (((BHEngine.AutoX > fAarVasak && BHEngine.AutoX < 0)
				|| (BHEngine.AutoX < fAarParem && BHEngine.AutoX > 0))
				&& BHEngine.minuAuto.bCrashed == false) {
			System.out.print("CRASH tunneli sein Distance:" + BHEngine.Distance);
			System.out.print("liitja:" + BHEngine.iOsutiLiitja);
			System.out.println("iAarOsuti:" + BHEngine.iAarOsuti);

			// HELI
			Heli.Stop(BHEngine.AUTO_HELIRIDA);
			BHEngine.stopHelid();

			Heli.playSound(BHEngine.context, BHEngine.HELI_CRASH_ID, .2f);

			float MinuKiirusEnne = BHEngine.AutoKiirus;
			float fporkelaius = Math.abs(BHEngine.autodeDX[0]) / 2;

			BHEngine.minuAuto.setCrashed();

			// A car at least half a lane width from centre and doing 0.06 or more glances off.
			// With a half-width of 0.5, AutoX -1 and speed 0.1, the ratio 0.5 takes speed to 0.2
			// and the 0.3 factor to 0.06, giving a step of -0.6 and a spin step of 18.
			if (!(Math.abs(BHEngine.AutoX) < fporkelaius)
					&& !(BHEngine.AutoKiirus < 0.06f)) {
				System.out.println("Sein // pöörab, aga liigub edasi");

				BHEngine.AutoKiirus /= Math.abs(fporkelaius / BHEngine.AutoX);
				BHEngine.AutoKiirus *= 0.3f;

				BHEngine.AutoXSamm = (BHEngine.AutoKiirus) * 10
						* BHEngine.AutoX;
				BHEngine.minuAuto.nurkPooreSamm = (-BHEngine.AutoXSamm) * 30;
				BHEngine.AutoX += BHEngine.AutoXSamm;
			} else {

				System.out.println("Sein // põrkab tagasi");

				// Otherwise the car bounces back and the wall pointer steps back one entry.
				// Against a nearly still mass of 1000, with AutoMass also 1000, the elastic
				// formula gives -0.001, halved to -0.0005.
				BHEngine.iAarOsuti--;

				BHEngine.AutoKiirus = 0.5f * getCarSpeedAfterCollision(
						MinuKiirusEnne, BHEngine.AutoMass, -0.001f, 1000f);
				BHEngine.AutoXSamm = (BHEngine.AutoKiirus) * 10
						* BHEngine.AutoX;

				BHEngine.minuAuto.nurkPooreSamm = (-BHEngine.AutoXSamm) * 30;
				BHEngine.AutoX += BHEngine.AutoXSamm;

			}

			BHEngine.minuAuto.setKiirus(BHEngine.AutoKiirus);

			// With this line, the crash moves AutoX by AutoXSamm twice in all, once inside the
			// branch and once here.
			BHEngine.AutoX += BHEngine.AutoXSamm;

			Heli.Stop(BHEngine.HELI_MOOTOR_KAIB);
			Heli.Stop(BHEngine.HELI_KOPTERMOOTOR_ID);

			updateSpidokas();


			// The limits are read again because the pointer or the side of the road may have
			// changed during the crash.
			if (BHEngine.AutoX < 0) {
				fAarParem = BHEngine.xAaredPSuund01[BHEngine.iAarOsuti];
				fAarVasak = BHEngine.xAaredVSuund01[BHEngine.iAarOsuti];

			} else {
				fAarParem = BHEngine.xAaredPSuund23[BHEngine.iAarOsuti];
				fAarVasak = BHEngine.xAaredVSuund23[BHEngine.iAarOsuti];
			}


		}

		// Until the countdown ends, bAlgus keeps the car from moving sideways. After that it moves
		// only while the next step stays between fAarParem and fAarVasak, and a crashed car's step
		// fades by 7 percent per frame.
		if (BHEngine.bAlgus == false
				&& BHEngine.AutoX - BHEngine.AutoXSamm > fAarParem
				&& BHEngine.AutoX + BHEngine.AutoXSamm < fAarVasak) {
			// stays on the road
			BHEngine.AutoX += BHEngine.AutoXSamm;

			if (BHEngine.minuAuto.bCrashed == true) {
				BHEngine.AutoXSamm *= 0.93f;
			}

		} else {
			// At the road edge the car receives a push back that scales with speed, is shoved back
			// by three steps and loses its step. The clank plays only above a speed of 0.01.
			if (BHEngine.bAlgus == false) {
				// bounce off the road edge
				BHEngine.AutodXKylgSamm = -BHEngine.AutoXSamm
						* (BHEngine.AutoKiirus * 5);


				if (BHEngine.AutoX + BHEngine.AutoXSamm < fAarParem) {
					BHEngine.AutoX += -BHEngine.AutoXSamm * 3;
					BHEngine.AutoXSamm = 0f;

				}

				if (BHEngine.AutoX + BHEngine.AutoXSamm > fAarVasak) {
					BHEngine.AutoX += -BHEngine.AutoXSamm * 3;
					BHEngine.AutoXSamm = 0f;
				}

				System.out.println("kolks distance:" + BHEngine.Distance + " autox=" + BHEngine.AutoX);

				if (Math.abs(BHEngine.AutoKiirus) > 0.01f) {
					// AUDIO
					Heli.playSound(BHEngine.context, BHEngine.HELI_METALLIKOLKS_ID, 0.1f);
				}
			}
		}


		// A dead zone of 0.05 around centre decides the opposite-lane flag for the traffic side in
		// use, and updateSpidokas uses that flag for the bonus score.
		if (BHEngine.AutoX > 0.05f && BHEngine.bVasakPoolneLiiklus==false
				|| BHEngine.AutoX <  -0.05f && BHEngine.bVasakPoolneLiiklus==true) {
			BHEngine.bOppositeLine = true;
		} else {
			BHEngine.bOppositeLine = false;

		}

		BHEngine.minuAuto.x = BHEngine.AutoX;


		BHEngine.minuAuto.doKaiguVahetus();


		// engine stalled: restart from the first gear
		if (BHEngine.AutoKiirus < 0.005f && BHEngine.minuAuto.bCrashed==false) {
			BHEngine.minuAuto.setKaikAlgAsend();

			BHEngine.minuAuto.doLisaGaasi();

			BHEngine.bNaidikudNaha=true;

		}


	}

	/**
	 * Each of the three segments draws its roadside object with its origin one segment length
	 * behind dz. IDs 3 and 4 draw a tunnel, 5 to 8 also draw object 0, and 9 also draws object 1.
	 * The ID indexes BHEngine.puulehed, which has 10 slots.
	 */
	private void JoonistaPuudLabipaistvad(GL10 gl) {

		// transparent objects
		for (int i = 0; i < BHEngine.dzLen; i++) {
			switch (BHEngine.dzPuuID[i]) {
				case 0: {
					drawPuuLehed3D(gl, 0f, 0f,
							BHEngine.dz[i] - BHEngine.dzPikkus, BHEngine.dzPuuID[i]);
					break;
				}
				case 1: {
					drawPuuLehed3D(gl, 0f, 0f,
							BHEngine.dz[i] - BHEngine.dzPikkus, BHEngine.dzPuuID[i]);
					break;
				}
				case 2: {
					drawPuuLehed3D(gl, 0f, 0f,
							BHEngine.dz[i] - BHEngine.dzPikkus, BHEngine.dzPuuID[i]);
					break;
				}
				case 3: {
					// TUNNEL
					drawTunnel(gl, 0f, 0f, BHEngine.dz[i] - BHEngine.dzPikkus,
							BHEngine.dzPuuID[i]);
					break;
				}
				case 4: {
					// TUNNEL
					drawTunnel(gl, 0f, 0f, BHEngine.dz[i] - BHEngine.dzPikkus,
							BHEngine.dzPuuID[i]);
					break;
				}
				case 5: {
					drawPuuLehed3D(gl, 0f, 0f,
							BHEngine.dz[i] - BHEngine.dzPikkus, BHEngine.dzPuuID[i]);
					drawPuuLehed3D(gl, 0f, 0f,
							BHEngine.dz[i] - BHEngine.dzPikkus, 0);
					break;
				}
				case 6: {
					drawPuuLehed3D(gl, 0f, 0f,
							BHEngine.dz[i] - BHEngine.dzPikkus, BHEngine.dzPuuID[i]);
					drawPuuLehed3D(gl, 0f, 0f,
							BHEngine.dz[i] - BHEngine.dzPikkus, 0);
					break;
				}
				case 7: {
					drawPuuLehed3D(gl, 0f, 0f,
							BHEngine.dz[i] - BHEngine.dzPikkus, BHEngine.dzPuuID[i]);
					drawPuuLehed3D(gl, 0f, 0f,
							BHEngine.dz[i] - BHEngine.dzPikkus, 0);
					break;
				}
				case 8: {
					drawPuuLehed3D(gl, 0f, 0f,
							BHEngine.dz[i] - BHEngine.dzPikkus, BHEngine.dzPuuID[i]);
					drawPuuLehed3D(gl, 0f, 0f,
							BHEngine.dz[i] - BHEngine.dzPikkus, 0);
					break;
				}
				case 9: {

					drawPuuLehed3D(gl, 0f, 0f,
							BHEngine.dz[i] - BHEngine.dzPikkus, BHEngine.dzPuuID[i]);
					drawPuuLehed3D(gl, 0f, 0f,
							BHEngine.dz[i] - BHEngine.dzPikkus, 1);
					break;
				}

				default: {
					drawPuuLehed3D(gl, 0f, 0f,
							BHEngine.dz[i] - BHEngine.dzPikkus, BHEngine.dzPuuID[i]);
					break;
				}
			}

		}


	}

	/**
	 * Grass and road are placed at each dz itself, while barriers sit one segment length behind
	 * it, and segments carrying tunnel IDs 3 and 4 get no barrier.
	 */
	private void JoonistaLiikuvKeskond(GL10 gl) {

		taevas.draw(gl);

		for (int i = 0; i < BHEngine.dz.length; i++) {
			draw2Dobjektid(gl, 0, 0.10f, BHEngine.dz[i]);

			// no road barriers inside tunnels
			if (BHEngine.dzPuuID[i] != 4 && BHEngine.dzPuuID[i] != 3) {
				drawTeePiire(gl, 0f, 0f, BHEngine.dz[i] - BHEngine.dzPikkus);
			}


		}

	}

	/**
	 * Returns the sum of the two momenta rather than a speed; speeds 0.1 and 0.05 with masses 1000
	 * and 1200 give 160.
	 */
	private float getSpeedAfterSamaSuundCrash(float SelleKiirus,
	                                          float SelleMass, float TeiseKiirus, float TeiseMass) {

		float fRet = SelleKiirus * SelleMass + TeiseKiirus * TeiseMass;

		return fRet;

	}

	/**
	 * Computes the square root of m1 times v1 squared minus v2 times m2 squared; a negative
	 * radicand makes Math.sqrt return NaN.
	 */
	private float getCarSpeedAfterCrash(float SelleKiirus, float SelleMass,
	                                    float TeiseKiirus, float TeiseMass) {

		float fRet = SelleMass * SelleKiirus * SelleKiirus - TeiseKiirus
				* TeiseMass * TeiseMass;

		return (float) Math.sqrt(fRet);
	}

	// elastic collision velocity
	private float getCarSpeedAfterCollision(float SelleKiirus,
	                                        float SelleMass, float TeiseKiirus, float TeiseMass) {

		// Computes ((m1 - m2) v1 + 2 m2 v2) / (m1 + m2). For m1 1000 at 0.1 and m2 1500 at 0.05
		// this gives (-50 + 150) / 2500 = 0.04, and equal masses simply take the other car's
		// speed.
		float fRet = (SelleMass - TeiseMass) * SelleKiirus + 2
				* (TeiseMass * TeiseKiirus);

		return fRet / (SelleMass + TeiseMass);

	}

	/**
	 * Resolves contact between the player and traffic car iAuto, with three outcomes. A
	 * same-direction bump below AutoTagantOtsaCrashTalutav trades speeds elastically and leaves
	 * both driving. An oncoming car causes a head-on crash. A same-direction bump at or above the
	 * tolerance crashes the player and raises the game-over dialog at once.
	 */
	private void calculateCrashes(int iAuto) {

		float fKiirusteVahe = BHEngine.AutoKiirus
				- BHEngine.autod[iAuto].get_Kiirus();

		// The difference is the player's speed minus the car's, so approaching from behind makes
		// it positive, and the player hitting a faster car stays under the tolerance.
		if (fKiirusteVahe < BHEngine.AutoTagantOtsaCrashTalutav
				&& BHEngine.autod[iAuto].bVastasSuunas == false) {

			// Both branches run the same exchange, so whether the player is ahead or behind
			// changes nothing yet.
			if (BHEngine.AutoZ > BHEngine.autod[iAuto].get_Z()) {

				float vastuTulijaKiirusEnne = BHEngine.autod[iAuto].get_Kiirus();
				float vastuTulijaMass = BHEngine.autod[iAuto].getMass();
				float MinuKiirusEnne = BHEngine.AutoKiirus;

				BHEngine.AutoKiirus = getCarSpeedAfterCollision(MinuKiirusEnne,
						BHEngine.AutoMass, vastuTulijaKiirusEnne, vastuTulijaMass);
				BHEngine.autod[iAuto].set_Kiirus(getCarSpeedAfterCollision(
						vastuTulijaKiirusEnne, vastuTulijaMass, MinuKiirusEnne,
						BHEngine.AutoMass));

				BHEngine.minuAuto.setKiirus(BHEngine.AutoKiirus);
			} else {


				float vastuTulijaKiirusEnne = BHEngine.autod[iAuto].get_Kiirus();
				float vastuTulijaMass = BHEngine.autod[iAuto].getMass();
				float MinuKiirusEnne = BHEngine.AutoKiirus;

				BHEngine.AutoKiirus = getCarSpeedAfterCollision(MinuKiirusEnne,
						BHEngine.AutoMass, vastuTulijaKiirusEnne, vastuTulijaMass);
				BHEngine.autod[iAuto].set_Kiirus(getCarSpeedAfterCollision(
						vastuTulijaKiirusEnne, vastuTulijaMass, MinuKiirusEnne,
						BHEngine.AutoMass));

				BHEngine.minuAuto.setKiirus(BHEngine.AutoKiirus);
			}
			// AUDIO
			if (BHEngine.TEST != 995) {
				if (BHEngine.minuAuto.Ytle(BHEngine.HELI_METALLIKOLKS_ID, 1000)) {
					Heli.playSound(BHEngine.context,
							BHEngine.HELI_METALLIKOLKS_ID, 1.f);
				}
			}

		} else {
			if (BHEngine.autod[iAuto].bVastasSuunas == true)
			{
				// head-on collision with an oncoming car
				Muusika.stop();
				Heli.Stop(BHEngine.AUTO_HELIRIDA);
				BHEngine.stopHelid();

				Heli.playSound(BHEngine.context,
						BHEngine.HELI_CRASH_ID, .4f);

				BHEngine.autod[iAuto].setKasLykkan(true);
				BHEngine.autod[iAuto].setCrashed(true);

				float vastuTulijaKiirusEnne = BHEngine.autod[iAuto].get_Kiirus();
				float vastuTulijaMass = BHEngine.autod[iAuto].getMass();

				float MinuKiirusEnne = BHEngine.AutoKiirus;

				BHEngine.minuAuto.set_Kiirus(BHEngine.AutoKiirus);
				BHEngine.minuAuto.setCrashed();

				// The oncoming car's speed is negated so both velocities share one axis, and the
				// results are scaled by 0.8. The spin step is 30 times the x gap and the sideways
				// step 5 times the reverse gap: with the car at 0.3 and the player at 0.1 those
				// are 6 and -1.0.
				BHEngine.AutoKiirus = 0.8f * getCarSpeedAfterCollision(
						MinuKiirusEnne, BHEngine.AutoMass, -vastuTulijaKiirusEnne, vastuTulijaMass);

				BHEngine.autod[iAuto].set_Kiirus(-0.8f * getCarSpeedAfterCollision(
						-vastuTulijaKiirusEnne, vastuTulijaMass,
						MinuKiirusEnne, BHEngine.AutoMass));

				BHEngine.minuAuto.setKiirus(BHEngine.AutoKiirus);

				BHEngine.minuAuto.nurkPooreSamm = (BHEngine.autod[iAuto]
						.get_X() - BHEngine.AutoX) * 30;


				BHEngine.AutoXSamm = (BHEngine.AutoX - BHEngine.autod[iAuto].get_X()) * 5;

				Heli.Stop(BHEngine.HELI_MOOTOR_KAIB);
				Heli.Stop(BHEngine.HELI_KOPTERMOOTOR_ID);

			} else {
				// rear-end collision too fast to survive
				Heli.Stop(BHEngine.AUTO_HELIRIDA);
				BHEngine.stopHelid();

				float vastuTulijaKiirusEnne = BHEngine.autod[iAuto].get_Kiirus();
				float vastuTulijaMass = BHEngine.autod[iAuto].getMass();

				float MinuKiirusEnne = BHEngine.AutoKiirus;

				BHEngine.AutoKiirus = getCarSpeedAfterCollision(
						MinuKiirusEnne, BHEngine.AutoMass, vastuTulijaKiirusEnne, vastuTulijaMass);

				BHEngine.autod[iAuto].set_Kiirus(getCarSpeedAfterCollision(
						vastuTulijaKiirusEnne, vastuTulijaMass,
						MinuKiirusEnne, BHEngine.AutoMass));

				BHEngine.minuAuto.setKiirus(BHEngine.AutoKiirus);

				Heli.playSound(BHEngine.context,
						BHEngine.HELI_CRASH_ID, .4f);
				BHEngine.minuAuto.setCrashed(true);
				BHEngine.minuAuto.nurkPooreSamm = (BHEngine.autod[iAuto]
						.get_X() - BHEngine.AutoX) * 30;


				BHEngine.AutoXSamm = (BHEngine.AutoX - BHEngine.autod[iAuto].get_X()) * 5;


				// Here the dialog flag is raised at once, whereas after a head-on crash it waits
				// for iTimeForGameOver to run out in doClock.
				BHEngine.bKasViskaDialogEtte = true;

				Heli.Stop(BHEngine.HELI_MOOTOR_KAIB);
				Heli.Stop(BHEngine.HELI_KOPTERMOOTOR_ID);


			}
		}

	}

	/**
	 * Multiplies a distance factor by a side factor. The distance factor is the Z gap divided by 2
	 * ahead or 3 behind, clamped to 0 to 1 and inverted. The side factor is 1.8 minus the x gap,
	 * clamped to 0 to 1. A car 1 unit ahead and 0.5 to the side gives 0.5 times 1 = 0.5, and
	 * anything beyond 2 ahead or 3 behind is silent.
	 */
	private float getAutodeVolume(float z, float x) {

		float jagaja;

		if (z > BHEngine.AutoZ) {
			jagaja = 2.0f;

		} else {

			jagaja = 3.0f;

		}

		float kaugusVolume = Math.abs((z - BHEngine.AutoZ) / jagaja);

		if (kaugusVolume < 0) {
			kaugusVolume = 0;
		}
		if (kaugusVolume > 1) {
			kaugusVolume = 1;
		}

		kaugusVolume = 1 - kaugusVolume;

		float kylgVolume = 1 - Math.abs(x - BHEngine.AutoX) + 0.8f;

		if (kylgVolume > 1.0f)
			kylgVolume = 1.0f;

		if (kylgVolume < 0.f)
			kylgVolume = 0.f;
		return kaugusVolume * kylgVolume;

	}

	/**
	 * Runs every frame for each active car: braking, acceleration and crash decay, then either a
	 * respawn when do_Soidab reports the car gone, or the pass-by sound, lane-change and
	 * acceleration steps and live volume. Wall contact and player collisions follow. Afterwards
	 * another car may be activated based on distance.
	 */
	private void ArvutaAutod() {

		for (int i = 0; i < BHEngine.autosidPraegu; i++) {

			if (BHEngine.autod[i].bPidurdab)
				BHEngine.autod[i].doPidurdab();

			if (BHEngine.autod[i].bKiirendab)
				BHEngine.autod[i].doKiirendab();

			if (BHEngine.autod[i].bCrashed) {
				// A crashed car keeps 98.2 percent of its speed per frame.
				BHEngine.autod[i].set_Kiirus(BHEngine.autod[i].get_Kiirus() * 0.982f);
			}

			if (BHEngine.autod[i].do_Soidab(BHEngine.AutoKiirus) == false) {
				if (BHEngine.autod[i].getKasHeliSees()) {
					Heli.Stop(BHEngine.autod[i].HELI_RIDA);
					BHEngine.autod[i].HELI_RIDA = 0;
				}

				// car left the view, spawn it again
				BHEngine.autod[i].SetNewSuundRnd();
				BHEngine.autod[i].setEsituledSisse(false);

				BHEngine.autod[i].restart(
						getMaxZ(BHEngine.autod[i].getSuund()),
						BHEngine.AutoKiirus,
						BHEngine.autod[i].getAutoID());

			}

			else

			{

				// The pass-by sound starts once, when the car is between 4 and 6 units ahead and
				// within 0.5 sideways, and its stream handle is kept in HELI_RIDA for the volume
				// updates below.
				if ((!BHEngine.autod[i].getKasHeliSees() && BHEngine.autod[i].get_Z() < 6f && BHEngine.autod[i].get_Z() > 4f && Math
						.abs(BHEngine.autod[i].x - BHEngine.AutoX) < 0.5f)) {
					BHEngine.autod[i].HELI_RIDA = Heli.playSound(BHEngine.context,
							BHEngine.HELI_VASTUTULEVAMYRA_ID, 3, getAutodeVolume(
									BHEngine.autod[i].get_Z(), .8f
											* BHEngine.autod[i].get_X()));
				}

				if (BHEngine.autod[i].bReaVahetusSees) {

					BHEngine.autod[i].doReavahetusVahetus();

				}
				if (BHEngine.autod[i].bKiirendusSees) {

					BHEngine.autod[i].doKiirendusPealeReavahetust();

				}

				if (BHEngine.autod[i].getKasHeliSees()) {

					Heli.setVolumeLive(BHEngine.autod[i].HELI_RIDA,
							getAutodeVolume(BHEngine.autod[i].get_Z(),
									BHEngine.autod[i].get_X()));

				}

			}


			if (BHEngine.autod[i].bKasVastuAart()) {

				BHEngine.autod[i].doKorrigeeriKylgPorge();
				if (BHEngine.autod[i].Ytle(BHEngine.HELI_METALLIKOLKS_ID, 1000)) {
					Heli.playSound(BHEngine.context,
							BHEngine.HELI_METALLIKOLKS_ID, 0.1f);
				}
			}

			// COLLISIONS UPDATE
			if (BHEngine.autod[i].Collision(BHEngine.AutoX, BHEngine.AutoZ,
					BHEngine.autod[i].getAutoID(), 0) > 0
					&& BHEngine.autod[i].getKasLykkanKedagi() == false) {

				// Relative sideways motion of player and car in this frame; with the player
				// stepping 0.02 and the car 0, the test below repeats the collision with the
				// player 0.02 further back.
				float xLiikumine = BHEngine.AutoXSamm
						- BHEngine.autod[i].getXSamm();

				// If backing off the sideways motion clears the contact, the touch came from the
				// side, so the cars swap sideways pushes with a light clank; otherwise
				// calculateCrashes resolves a full crash.
				if (BHEngine.autod[i].Collision(BHEngine.AutoX
						- xLiikumine, BHEngine.AutoZ, BHEngine.autod[i]
						.getAutoID(), 0) == 0
						&& BHEngine.autod[i].getKasLykkanKedagi() == false) {

					// side contact only: push sideways
					BHEngine.AutodXKylgSamm -= xLiikumine;
					BHEngine.autod[i].setXSamm(xLiikumine);

					if (BHEngine.minuAuto.Ytle(
							BHEngine.HELI_METALLIKOLKS_ID, 1000)) {
						Heli.playSound(BHEngine.context,
								BHEngine.HELI_METALLIKOLKS_ID, 0.2f);
					}

				} else {

					calculateCrashes(i);

				}

			} else {
				// The result is not used here.
				BHEngine.autod[i].getKasLykkanKedagi();
			}

		}

		// Each time Distance passes distanceNext the threshold moves on by DistanceMaastikNextSamm
		// and the active count grows by one, until all autosid cars are active; the car at the new
		// count index is restarted with 1 as its last argument.
		if (BHEngine.autosidPraegu < BHEngine.autosid) {
			if (BHEngine.Distance > BHEngine.distanceNext) {
				BHEngine.distanceNext += BHEngine.DistanceMaastikNextSamm;

				BHEngine.autosidPraegu++;
				if (BHEngine.autosidPraegu < BHEngine.autosid) {
					BHEngine.autod[BHEngine.autosidPraegu].setEsituledSisse(false);

					BHEngine.autod[BHEngine.autosidPraegu].SetNewSuundRnd();
					BHEngine.autod[BHEngine.autosidPraegu].restart(
							getMaxZ(BHEngine.autod[BHEngine.autosidPraegu].getSuund()),
							BHEngine.minuAuto.get_Kiirus(), 1);
				}
			}
		}

	}

	/**
	 * Returns the largest Z among all cars in lane iSuund, active or not, or 0 when none has a
	 * positive Z.
	 */
	private float getMaxZ(int iSuund) {
		float fRet = 0;

		for (int i = 0; i < BHEngine.autosid; i++) {
			if (BHEngine.autod[i].getSuund() == iSuund) {
				if (BHEngine.autod[i].get_Z() > fRet)
					fRet = BHEngine.autod[i].get_Z();
			}
		}

		return fRet;
	}

	/**
	 * Sets steering, body roll and camera angles, then draws the player car and the visible active
	 * traffic. The camera yaw chases the steering angle, 300 times the sideways step, in coarse
	 * then fine steps. Roll and pitch move by fixed steps toward their targets, so they can swing
	 * by one step around them.
	 */
	private void JoonistaAutod(GL10 gl) {

		float fPoordeNurk = BHEngine.AutoXSamm * 300;

		if (BHEngine.minuAuto.bCrashed == false) {
			BHEngine.minuAuto.nurkPoorde = fPoordeNurk;
		}

		BHEngine.AutoKaldeNurk = BHEngine.AutoKiirus * fPoordeNurk
				* BHEngine.AutoKaldeConst;

		if (BHEngine.Kaamera_YNurk > BHEngine.Kaamera_YNurkSamm + fPoordeNurk)
			BHEngine.Kaamera_YNurk -= BHEngine.Kaamera_YNurkSamm;

		if (BHEngine.Kaamera_YNurk < fPoordeNurk - BHEngine.Kaamera_YNurkSamm)
			BHEngine.Kaamera_YNurk += BHEngine.Kaamera_YNurkSamm;

		if (BHEngine.Kaamera_YNurk > BHEngine.Kaamera_YNurkSammVaike
				+ fPoordeNurk)
			BHEngine.Kaamera_YNurk -= BHEngine.Kaamera_YNurkSammVaike;

		if (BHEngine.Kaamera_YNurk < fPoordeNurk
				- BHEngine.Kaamera_YNurkSammVaike)
			BHEngine.Kaamera_YNurk += BHEngine.Kaamera_YNurkSammVaike;

		if (BHEngine.Kaamera_KaldeZNurk < BHEngine.AutoKaldeNurk) {
			BHEngine.Kaamera_KaldeZNurk += BHEngine.Kaamera_KaldeNurkSamm;
		}
		if (BHEngine.Kaamera_KaldeZNurk > BHEngine.AutoKaldeNurk) {
			BHEngine.Kaamera_KaldeZNurk -= BHEngine.Kaamera_KaldeNurkSamm;
		}

		if (BHEngine.Kaamera_NurkVert < BHEngine.AutoNurkVert) {
			BHEngine.Kaamera_NurkVert += BHEngine.Kaamera_NurkVertSamm;
		}

		if (BHEngine.Kaamera_NurkVert > BHEngine.AutoNurkVert) {
			BHEngine.Kaamera_NurkVert -= BHEngine.Kaamera_NurkVertSamm;
		}

		// After a crash the spin step is added and then shrinks by 10 percent each frame, so the
		// total spin comes to about ten times the first step: an initial 18 adds up to about 180
		// degrees.
		if (BHEngine.minuAuto.bCrashed == true) {
			BHEngine.minuAuto.nurkPoorde += BHEngine.minuAuto.nurkPooreSamm;
			BHEngine.minuAuto.nurkPooreSamm *= 0.9f;
		}

		if (BHEngine.minuAuto.getVisible()) {

			drawAuto(gl, BHEngine.minuAuto.x, BHEngine.AutoY,
					BHEngine.minuAuto.z, BHEngine.minuAuto.nurkPoorde, -BHEngine.AutoNurkVert);

		}

		// wheels
		BHEngine.AutoRattaNurk += Math.abs(BHEngine.AutoKiirus) * 410;


		// Traffic is drawn at a fixed height of 0.10 with the car's own yaw, pitch and lane.
		for (int i = 0; i < BHEngine.autosidPraegu; i++) {

			if (BHEngine.autod[i].bVisible() == true)
				drawAutodMuud(gl, BHEngine.autod[i].get_X(), 0.10f,
						BHEngine.autod[i].get_Z(),
						BHEngine.autod[i].iNurk,
						BHEngine.autod[i].getNurkVert(),
						BHEngine.autod[i].getSuund(),

						i);
		}

	}

	/**
	 * Builds the HUD strings and advances distance and score, once per slow tick and again in the
	 * wall-crash path. The displayed speed is AutoKiirus times 1000, optionally times 0.62137, so
	 * 0.1 shows "100 km/h" or "62 miles/h". Revs are shown times 10 together with the gear.
	 */
	private void updateSpidokas() {
		if (BHEngine.bMiles)
			BHEngine.sSpidonait = Integer
					.toString((int) (BHEngine.AutoKiirus * 1000 * 0.62137f))
					+ " "
					+ "miles/h";
		else
			BHEngine.sSpidonait = Integer
					.toString((int) (BHEngine.AutoKiirus * 1000))
					+ " "
					+ "km/h";

		BHEngine.sSpidoTahokas = Integer.toString((int) (BHEngine.minuAuto.fPoorded() * 10));
		BHEngine.sSpidoKaik = Integer.toString(BHEngine.minuAuto.getMitmesKaik());

		// At a speed of 0.1, Distance grows by about 0.00463 per tick.
		BHEngine.Distance += BHEngine.AutoKiirus / (21.6f);

		// SCORE
		if (BHEngine.AutoKiirus * 1000 > 60) {

			if (BHEngine.bOppositeLine) {
				BHEngine.OppositeSCORE += 0.668f;
				BHEngine.iOppositeBonus = (int) BHEngine.OppositeSCORE;
			} else {
				if (BHEngine.iOppositeBonus > 0) {
					BHEngine.FSCORE += BHEngine.OppositeSCORE;
					BHEngine.OppositeSCORE = 0;
					BHEngine.iOppositeBonus = 0;
				}
			}

			BHEngine.FSCORE += 0.167f;
			BHEngine.SCORE = (int) BHEngine.FSCORE;
		}

		BHEngine.bSpidokasUpdatetida = true;

	}

	/**
	 * Gas and brake are applied independently, so holding both runs both in the same frame.
	 */
	private void doNupustik() {

		if (BHEngine.nuppGaasAll)
			BHEngine.minuAuto.doLisaGaasi();
		if (BHEngine.nuppPidurAll)
			BHEngine.minuAuto.doHoogLangeb();

	}

	/**
	 * Per slow tick, the rolling-noise volume is 9 times speed minus 0.4; below 0 it becomes
	 * Auto_Myra_MinVolume and above 1 Auto_Myra_MaxVolume, so a speed of 0.1 gives 0.5. The engine
	 * volume rises or falls by a step depending on whether revs went up since the last tick,
	 * clamped between Auto_MootoriMyra_VolMin and 1.
	 */
	private void muudaHeliVolumed() {

		float rkiirus = BHEngine.AutoKiirus * 10.f * 0.9f  - 0.4f;

		if (rkiirus < 0)
			rkiirus = BHEngine.Auto_Myra_MinVolume;

		if (rkiirus > 1)
			rkiirus = BHEngine.Auto_Myra_MaxVolume;

		Heli.setVolumeLive(BHEngine.Auto_SOIDUMYRA_HELIRIDA, rkiirus);

		// engine sound louder while revs rise
		if (BHEngine.minuAuto.fPoordedLast < BHEngine.minuAuto.fPoorded())
			BHEngine.Volume_auto_MootoriMyra += BHEngine.Volume_Samm_Kovemaks;
		else
			BHEngine.Volume_auto_MootoriMyra -= BHEngine.Volume_Samm_Vaiksemaks;

		if (BHEngine.Volume_auto_MootoriMyra < BHEngine.Auto_MootoriMyra_VolMin)
			BHEngine.Volume_auto_MootoriMyra = BHEngine.Auto_MootoriMyra_VolMin;

		if (BHEngine.Volume_auto_MootoriMyra > 1.0f)
			BHEngine.Volume_auto_MootoriMyra = 1.0f;

		// fPoordedLast is stored here, so the rev comparison spans one slow tick rather than one
		// frame.
		BHEngine.minuAuto.fPoordedLast = BHEngine.minuAuto.fPoorded();

		Heli.setVolumeLive(BHEngine.AUTO_HELIRIDA,
				BHEngine.Volume_auto_MootoriMyra);
		Heli.setVolumeLive(BHEngine.Auto_SOIDUMYRA_HELIRIDA, rkiirus);

	}

	/**
	 * With neither pedal held the car coasts through doHoogLangeb, the same call the brake button
	 * uses.
	 */
	private void AutoVabaJooks() {
		if (BHEngine.nuppGaasAll == false && BHEngine.nuppPidurAll == false)
			BHEngine.minuAuto.doHoogLangeb();

	}

	private void setTimeOn() {
		AegAlgus = System.currentTimeMillis();
	}

	/**
	 * Stops both engine loops and starts them again, storing the handles returned by
	 * Heli.playSound in BHEngine. setMootoriHaal and muudaHeliVolumed address the loops only
	 * through these stored handles, so they must be refreshed here.
	 */
	private void setRestartMootoriHaaled() {

		Heli.Stop(BHEngine.Auto_SOIDUMYRA_HELIRIDA);
		Heli.Stop(BHEngine.AUTO_HELIRIDA);

		BHEngine.Auto_SOIDUMYRA_HELIRIDA = Heli.playSound(BHEngine.context,
				BHEngine.HELI_SOIDUMYRA_ID, -1, .5f);

		BHEngine.AUTO_HELIRIDA = Heli.playSound(BHEngine.context,
				BHEngine.HELI_KOPTERMOOTOR_ID, -1, .5f);

	}

	/**
	 * Revs are clamped to 0.5 to 2 and used as the engine loop's rate; the rolling loop's rate is
	 * 0.5 plus 10 times speed, clamped the same way, so a speed of 0.1 gives 1.5 and 0.2 is capped
	 * at 2.
	 */
	private void setMootoriHaal(float poorded, float kiirus) {
		float r = poorded;

		float rk = 0.5f + (kiirus) * 10;
		if (rk > 2)
			rk = 2;

		if (rk < 0.5f)
			rk = 0.5f;

		if (r > 2)
			r = 2;
		if (r < 0.5f)
			r = 0.5f;

		// HELI
		Heli.setRate(BHEngine.AUTO_HELIRIDA, r);

		Heli.setRate(BHEngine.Auto_SOIDUMYRA_HELIRIDA, rk);

	}

	/**
	 * Prints elapsed milliseconds since the last setTimeOn when above zero, then restarts the
	 * timer so calls can be chained.
	 */
	private void setTimeStop(String s) {
		long aeg = System.currentTimeMillis() - AegAlgus;
		if (aeg > 0) {
			System.out.println(s + " Aeg:" + aeg);
		}
		setTimeOn();
	}

	/**
	 * Builds the view from scratch each frame. After a crash it first counter-rotates by the car's
	 * spin, then applies camera roll, pitch offset by 13.6 degrees, and yaw. gluLookAt follows
	 * with up along Y, as CAM_LookatX_Running is zero. The world then shifts by -AutoX so the
	 * player stays centred, and a final pitch is applied.
	 */
	private void drawCamera(GL10 gl) {

		gl.glLoadIdentity();

		if (BHEngine.minuAuto.bCrashed == true) {
			gl.glRotatef(-BHEngine.minuAuto.nurkPoorde, 0.0f, 1.0f, 0.0f);
		}

		gl.glRotatef(BHEngine.Kaamera_KaldeZNurk, 0.0f, 0.0f, 1.0f);

		gl.glRotatef(-BHEngine.Kaamera_NurkVert + 13.6f, 1.0f, 0.0f, 0.0f);

		gl.glRotatef(-BHEngine.Kaamera_YNurk, 0.0f, 1.0f, 0.0f);

		BHEngine.CAM_LookatX_Running = 0f;

		BHEngine.y = BHEngine.kaamera_korgus;

		GLU.gluLookAt(gl, BHEngine.x + BHEngine.lx, BHEngine.y, BHEngine.CameraKorgus
				+ (BHEngine.z + BHEngine.lz), BHEngine.x,
				BHEngine.y, BHEngine.z,
				BHEngine.CAM_LookatX_Running, 1, 0.0f);

		gl.glTranslatef(-BHEngine.AutoX + 0.1f,
				BHEngine.kaamera_korgus_TRANSLATES + 0.54f,
				-3.07f);

		gl.glRotatef(BHEngine.kaamera_nurk - 6.74f + .5f, 1.0f, 0.0f, 0.0f);

	}


	/**
	 * A hint is accepted only when no other is shown, that is when iInfoHoivatudSekonds is below
	 * 1; otherwise it is dropped rather than queued.
	 */
	private void infoHint(String sInfo, int iHintKood, int iSeconds) {
		if (BHEngine.iInfoHoivatudSekonds < 1) {
			BHEngine.iInfoHoivatudSekonds = iSeconds;
			BHEngine.sInfoToastTxt = sInfo;
			BHEngine.iInfoToast = iHintKood;
		}
	}

	// draws text from a 6x6 character atlas
	private void drawWrite(GL10 gl, float x, float y, String s) {
		float ldY = 0.04f;
		float ldX = x;
		float chX = 0.0f;
		float chY = 0.0f;
		// One sixth, the width of a single atlas cell.
		float chSamm = 0.16666666666666666666666666666667f;
		gl.glPushMatrix();

		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Each character picks an atlas column and row plus a small vertical nudge ldY.
			// Characters without a case, lower-case letters included, fall to cell 0,0, the same
			// cell as 'U', and keep the previous character's ldY; '%' also keeps it.
			switch (c) {
				case 'A':
				{
					chX = chSamm * 4;
					chY = chSamm * 4;
					ldY = 0.03f;
					break;
				}
				case 'V':
				{

					chX = chSamm * 1;
					chY = chSamm * 0;
					ldY = 0.04f;
					break;
				}
				case 'X':
				{
					chX = chSamm * 2;
					chY = chSamm * 0;
					ldY = 0.04f;
					break;
				}
				case 'Y':
				{
					chX = chSamm * 3;
					chY = chSamm * 0;
					ldY = 0.04f;
					break;
				}
				case '%':
				{
					chX = chSamm * 5;
					chY = chSamm * 0;
					break;
				}
				case 'B':
				{
					chX = chSamm * 5;
					chY = chSamm * 4;
					ldY = 0.03f;
					break;
				}
				case 'C':
				{
					chX = chSamm * 0;
					chY = chSamm * 3;
					ldY = 0.03f;
					break;
				}
				case 'D':
				{
					chX = chSamm * 1;
					chY = chSamm * 3;
					ldY = 0.03f;
					break;
				}
				case 'E':
				{
					chX = chSamm * 2;
					chY = chSamm * 3;
					ldY = 0.03f;
					break;
				}
				case 'F':
				{
					chX = chSamm * 3;
					chY = chSamm * 3;
					ldY = 0.03f;
					break;
				}
				case 'G':
				{
					chX = chSamm * 4;
					chY = chSamm * 3;
					ldY = 0.03f;
					break;
				}
				case 'H':
				{
					chX = chSamm * 5;
					chY = chSamm * 3;
					ldY = 0.03f;
					break;
				}
				case 'I':
				{
					chX = chSamm * 0;
					chY = chSamm * 2;
					ldY = 0.035f;
					break;
				}
				case 'J':
				{
					chX = chSamm * 1;
					chY = chSamm * 2;
					ldY = 0.035f;
					break;
				}
				case 'K':
				{
					chX = chSamm * 2;
					chY = chSamm * 2;
					ldY = 0.035f;
					break;
				}
				case 'L':
				{
					chX = chSamm * 3;
					chY = chSamm * 2;
					ldY = 0.035f;
					break;
				}
				case 'M':
				{
					chX = chSamm * 4;
					chY = chSamm * 2;
					ldY = 0.035f;
					break;
				}
				case 'N':
				{
					chX = chSamm * 5;
					chY = chSamm * 2;
					ldY = 0.035f;
					break;
				}
				case 'O':
				{
					chX = chSamm * 0;
					chY = chSamm * 1;
					ldY = 0.035f;
					break;
				}
				case 'P':
				{
					chX = chSamm * 1;
					chY = chSamm * 1;
					ldY = 0.035f;
					break;
				}
				case 'Q':
				{
					chX = chSamm * 2;
					chY = chSamm * 1;
					ldY = 0.035f;
					break;
				}
				case 'R':
				{
					chX = chSamm * 3;
					chY = chSamm * 1;
					ldY = 0.035f;
					break;
				}
				case 'S':
				{
					chX = chSamm * 4;
					chY = chSamm * 1;
					ldY = 0.035f;
					break;
				}
				case 'T':
				{
					chX = chSamm * 5;
					chY = chSamm * 1;
					ldY = 0.035f;
					break;
				}
				case 'U':
				{
					chX = chSamm * 0;
					chY = chSamm * 0;
					ldY = 0.04f;
					break;
				}
				case '0':
				{
					chX = chSamm * 0;
					chY = chSamm * 5;
					ldY = 0.03f;
					break;
				}
				case '1':
				{
					chX = chSamm * 1;
					chY = chSamm * 5;
					ldY = 0.03f;
					break;
				}
				case '2':
				{
					chX = chSamm * 2;
					chY = chSamm * 5;

					ldY = 0.03f;
					break;
				}
				case '3':
				{
					chX = chSamm * 3;
					chY = chSamm * 5;
					ldY = 0.03f;
					break;
				}
				case '4':
				{
					chX = chSamm * 4;
					chY = chSamm * 5;
					ldY = 0.03f;
					break;
				}
				case '5':
				{
					chX = chSamm * 5;
					chY = chSamm * 5;

					ldY = 0.03f;
					break;
				}
				case '6':
				{
					chX = chSamm * 0;
					chY = chSamm * 4;
					ldY = 0.03f;
					break;
				}
				case '7':
				{
					chX = chSamm * 1;
					chY = chSamm * 4;
					ldY = 0.03f;
					break;
				}
				case '8':
				{
					chX = chSamm * 2;
					chY = chSamm * 4;
					ldY = 0.03f;
					break;
				}
				case '9':
				{
					chX = chSamm * 3;
					chY = chSamm * 4;
					ldY = 0.03f;
					break;
				}
				case ':':
				{
					chX = chSamm * 4;
					chY = chSamm * 0;
					ldY = 0.04f;
					break;
				}
				default:
				{
					chX = 0.0f;
					chY = 0.0f;
					break;
				}

			}

			// Spaces draw nothing but still advance. glLoadIdentity places each glyph in plain
			// screen coordinates, independent of the camera, and the outer push and pop restore
			// the caller's modelview afterwards. The texture matrix selects a 0.155 by 0.1 window
			// of the atlas at the chosen cell.
			if (c != ' ') {
				gl.glLoadIdentity();
				gl.glTranslatef(ldX, y, 0);
				gl.glScalef(BHEngine.WRITE_SCALER, BHEngine.WRITE_SCALER, 1);
				gl.glMatrixMode(GL10.GL_TEXTURE);
				gl.glPushMatrix();
				gl.glLoadIdentity();
				gl.glTranslatef(chX, chY + ldY, 0);
				gl.glScalef(0.155f, 0.1f, 1);
				BHEngine.write.draw(gl, 0);

				gl.glPopMatrix();
				gl.glMatrixMode(GL10.GL_MODELVIEW);
			}

			// Each glyph advances two scaled units, whatever its character.
			ldX += 2 * BHEngine.WRITE_SCALER;
		}
		gl.glPopMatrix();

	}

	/**
	 * Grass and road share one translation, with the normal pointing straight up for lighting.
	 */
	private void draw2Dobjektid(GL10 gl, float xx, float yy, float zz) {

		gl.glNormal3f(0, 1, 0);

		// GRASS
		gl.glPushMatrix();
		gl.glTranslatef(xx, yy, zz);

		muru.draw(gl);

		// road
		tee.draw(gl);

		gl.glPopMatrix();

	}

	/**
	 * Each draw moves the texture scroll offset on by TAEVAS2_SCROLL_SAMM, so the sky drifts once
	 * per call.
	 */
	private void drawTaevas2(GL10 gl) {

		gl.glPushMatrix();
		gl.glNormal3f(0, BHEngine.TAEVAS_NORMAL, 0);
		gl.glTranslatef(-1f, BHEngine.TAEVAS2_KORGUS, -20);

		gl.glScalef(110, 1, 110);
		gl.glRotatef(-90, 1, 0, 0);

		gl.glMatrixMode(GL10.GL_TEXTURE);
		gl.glPushMatrix();

		gl.glTranslatef(BHEngine.TAEVAS2_SCROLL_SEIS, 0, 0);

		BHEngine.TAEVAS2_SCROLL_SEIS += BHEngine.TAEVAS2_SCROLL_SAMM;

		BHEngine.taevas2.draw(gl);

		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_MODELVIEW);

		gl.glPopMatrix();

	}

	private void drawTeePiire(GL10 gl, float x, float y, float z) {
		gl.glPushMatrix();
		gl.glTranslatef(x, y, z);

		BHEngine.teepiire.draw(gl);

		gl.glPopMatrix();
	}

	private void drawPuuLehed3D(GL10 gl, float x, float y, float z, int iPuud) {
		gl.glPushMatrix();
		gl.glTranslatef(x, y, z);

		BHEngine.puulehed[iPuud].draw(gl);

		gl.glPopMatrix();
	}

	/**
	 * The segment object and the shared tunnel wall are drawn in the same translated frame, so the
	 * wall follows its segment.
	 */
	private void drawTunnel(GL10 gl, float x, float y, float z, int iPuud) {
		gl.glPushMatrix();
		gl.glTranslatef(x, y, z);

		BHEngine.puulehed[iPuud].draw(gl);

		BHEngine.tunnelisein1.draw(gl);

		gl.glPopMatrix();
	}

	private void drawMaastik(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(0, BHEngine.MAASTIK_Y, 0);
		gl.glScalef(BHEngine.MAASTIK_SCALE, 1, BHEngine.MAASTIK_SCALE);
		gl.glRotatef(-90f, 1.0f, 0.0f, 0.0f);

		BHEngine.maastik.draw(gl);

		gl.glPopMatrix();

	}

	private void drawTaevas(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(-1, BHEngine.TAEVAS1_KORGUS, -20);

		gl.glScalef(110, 1, 110);
		gl.glRotatef(-90, 1, 0, 0);

		BHEngine.taevas.draw(gl);

		gl.glPopMatrix();

	}

	/**
	 * Returns the heading minus the angle toward the target, folded into the -180 to 180 range for
	 * values strictly between -360 and -180 or between 180 and 360: 350 becomes -10 and -200
	 * becomes 160. Exactly plus or minus 180 is left alone.
	 */
	public float get_NurkTargetiSuhtes(float myX, float myZ, float myNurk_Degr,
									   float ftargetX, float ftargetZ) {
		float fRet = myNurk_Degr
				- BHEngine.getNurkVaataMind_degr(myNurk_Degr, ftargetX - myX, ftargetZ - myZ);

		// normalise to -180..180
		if (fRet < -180 && fRet > -360)
			fRet += 360;

		if (fRet > 180 && fRet < 360) {
			fRet -= 360;
		}

		return fRet;

	}

	/**
	 * Stores true under the given key through Settingud; any exception is only printed.
	 */
	private void saveMissionLocked(String missionVoti) {

		try {
			Settingud.SetPrefBoolean(missionVoti, true, BHEngine.context);
		} catch (Exception e) {
			System.out.println("ERR võtme Salvestamisel. Level: ERR="
					+ e.getMessage());
		}

	}

	/**
	 * Sets the flag and text that other code reads to show a mission message.
	 */
	private void informeeriToastiga(String s) {
		BHEngine.bMissionInformeeriToastiga = true;
		BHEngine.sMissionInformeeriTxt = s;
	}

	/**
	 * Draws the player car with the 0.08 x offset applied and removed again, then scale, roll, yaw
	 * and pitch, then body model 0. During the early countdown (ClockStatusTagurpidi above 3) or
	 * after a crash a speedometer cover is drawn; otherwise the needle turns 60 plus speed times
	 * 1091 degrees, 169.1 degrees at 0.1.
	 */
	private void drawAuto(GL10 gl, float xx, float yy, float zz,
	                      float fpoordenurk_crad, float vNurkVert_crad) {

		float suurendi = BHEngine.autodeSuurendi;

		gl.glPushMatrix();
		gl.glTranslatef(0.08f + xx, 0.02f, zz);

		gl.glPushMatrix();

		gl.glPopMatrix();

		gl.glTranslatef(-0.08f, yy - 0.02f, 0);

		gl.glScalef(suurendi, suurendi, suurendi);

		// tilt
		gl.glRotatef(BHEngine.AutoKaldeNurk, 0, 0, 1);
		// turn
		gl.glRotatef(fpoordenurk_crad, 0, 1, 0);
		// pitch
		gl.glRotatef(vNurkVert_crad, 1, 0, 0);

		BHEngine.autogr[0].draw(gl);

		if (BHEngine.ClockStatusTagurpidi > 3 || BHEngine.minuAuto.bCrashed) {
			// speedometer cover
			gl.glPushMatrix();
			gl.glTranslatef(-0.066f, 0, 0);

			gl.glTranslatef(0, 0, 0.190f);

			gl.glTranslatef(0.0f, 0.183f, 0);

			gl.glRotatef(42f, 1, 0, 0);

			BHEngine.spidokate.draw(gl);

			gl.glPopMatrix();
		} else {
			// speedometer needle
			gl.glPushMatrix();

			gl.glTranslatef(-0.073f + BHEngine.proovx, 0, 0);
			gl.glTranslatef(0, 0, 0.190f);

			gl.glTranslatef(0.0f, 0.178f, 0);
			gl.glRotatef(42f, 1, 0, 0);
			gl.glRotatef(60f + BHEngine.AutoKiirus * 1000 * 1.091f, 0, 0, 1);
			BHEngine.spidoosuti.draw(gl);
			gl.glPopMatrix();

		}



		// steering wheel
		gl.glTranslatef(-0.075f, 0, 0);

		gl.glTranslatef(0, 0, 0.180f);

		gl.glTranslatef(0.0f, 0.1695f, 0);
		// The steering wheel turns -1800 times the sideways step, so a step of 0.02 gives -36
		// degrees.
		gl.glRotatef(-1800 * BHEngine.AutoXSamm, 0, 0, 1);

		BHEngine.rool.draw(gl);

		if (BHEngine.AutoX < 0)
			gl.glTranslatef(0.179f, 0.06f, 0);
		else
			gl.glTranslatef(-.192f, 0.06f, 0);

		gl.glPushMatrix();
		gl.glTranslatef(0, 0, 0.320f);

		gl.glScalef(1, 0.6f, 1);
		gl.glRotatef(BHEngine.AutoRattaNurk, 1, 0, 0);

		gl.glPopMatrix();

		gl.glPushMatrix();
		gl.glTranslatef(0, 0, -0.230f);
		gl.glRotatef(BHEngine.AutoRattaNurk, 1, 0, 0);

		gl.glPopMatrix();

		gl.glPopMatrix();

	}

	/**
	 * Later glMaterialfv calls replace earlier ones, so the front material ends with black
	 * ambient, diffuse of 0.1, 0.5 and 0.8, white specular, shininess 100 and no emission. Because
	 * the light position's w is 0, light 0 is directional, pointing from the player's X and Z at
	 * height 2.
	 */
	private void lightson(GL10 gl) {

		final float no_mat[] = {0.0f, 0.0f, 0.0f, 1.0f};
		final float mat_ambient[] = {0.7f, 0.7f, 0.7f, 1.0f};
		final float mat_ambient_color[] = {0.8f, 0.8f, 0.2f, 1.0f};
		final float mat_diffuse[] = {0.1f, 0.5f, 0.8f, 1.0f};
		final float mat_specular[] = {1.0f, 1.0f, 1.0f, 1.0f};
		final float no_shininess[] = new float[1];
		no_shininess[0] = 0;
		final float low_shininess[] = new float[1];
		low_shininess[0] = 5;
		final float high_shininess[] = new float[1];
		high_shininess[0] = 100;
		final float mat_emission[] = {0.3f, 0.2f, 0.2f, 0.0f};

		float[] cyan = {0, 0.8f, 0.8f, 1.0f};

		gl.glMaterialfv(GL10.GL_FRONT, GL10.GL_DIFFUSE, cyan, 0);

		float[] white = new float[4];
		white[0] = 0.9f;
		white[1] = 0.9f;
		white[2] = 0.9f;
		white[3] = 1;

		gl.glMaterialfv(GL10.GL_FRONT, GL10.GL_DIFFUSE, cyan, 0);

		gl.glMaterialfv(GL10.GL_FRONT, GL10.GL_SPECULAR, white, 0);
		float[] shininess = new float[1];
		shininess[0] = 100;
		gl.glMaterialfv(GL10.GL_FRONT, GL10.GL_SHININESS, shininess, 0);

		gl.glMaterialfv(GL10.GL_FRONT, GL10.GL_AMBIENT, no_mat, 0);
		gl.glMaterialfv(GL10.GL_FRONT, GL10.GL_DIFFUSE, mat_diffuse, 0);
		gl.glMaterialfv(GL10.GL_FRONT, GL10.GL_SPECULAR, mat_specular, 0);
		gl.glMaterialfv(GL10.GL_FRONT, GL10.GL_SHININESS, high_shininess, 0);
		gl.glMaterialfv(GL10.GL_FRONT, GL10.GL_EMISSION, no_mat, 0);

		// light 0 follows the car
		float[] lightpos = {0.0f, 2.0f, 5.0f, 0f};
		lightpos[0] = BHEngine.AutoX;
		lightpos[2] = BHEngine.AutoZ;

		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, lightpos, 0);

	}

	/**
	 * Cars going the player's way are turned 180 degrees with their yaw negated, and the ±0.1 Z
	 * nudge moves only the shadow, which is drawn at half the yaw before the body is scaled. Head
	 * and brake lights come from arrays indexed by getAutoID minus 1 and are drawn with fog off;
	 * doFog then turns fog back on only where dzUdu is set.
	 */
	private void drawAutodMuud(GL10 gl, float xx, float yy, float zz,
	                           int inurk_crad, int iVertNurk, int suund, int iAuto) {

		boolean bOmaSuund = BHEngine.autod[iAuto].bKasOmaSuund(suund);

		float fSuundSamm;

		if (bOmaSuund == false)
			fSuundSamm = -0.1f;
		else
			fSuundSamm = 0.1f;

		float suurendi = BHEngine.autodeSuurendi;

		gl.glPushMatrix();
		gl.glTranslatef(0.08f + xx, 0.02f, zz + fSuundSamm);

		// shadow
		gl.glPushMatrix();
		gl.glRotatef(inurk_crad / 2.f, 0.0f, 1.0f, 0.0f);
		BHEngine.autoVari[1].draw(gl);

		gl.glPopMatrix();
		gl.glTranslatef(-0.08f, yy - 0.02f, 0 - fSuundSamm);

		gl.glScalef(suurendi, suurendi, suurendi);

		if (bOmaSuund) {

			gl.glRotatef(180, 0.0f, 1.0f, 0.0f);
			gl.glRotatef(-inurk_crad, 0.0f, 1.0f, 0.0f);

		} else
			gl.glRotatef(inurk_crad, 0.0f, 1.0f, 0.0f);

		if (iVertNurk != 0)
			gl.glRotatef(iVertNurk, 0.0f, 0.0f, 1.0f);

		BHEngine.autogr[BHEngine.autod[iAuto].getAutoID()].draw(gl);

		if (BHEngine.autod[iAuto].bEsituledSees) {
			doDisableFog(gl);
			BHEngine.esituled[BHEngine.autod[iAuto]
					.getAutoID() - 1]
					.draw(gl);
			doFog(gl);
		}

		// Brake lights show only on cars not coming toward the player, and any exception while
		// drawing them is printed.
		if (BHEngine.autod[iAuto].bPidurdab
				&& BHEngine.autod[iAuto].bVastasSuunas == false) {
			try {
				doDisableFog(gl);

				BHEngine.pidurituled[BHEngine.autod[iAuto]
						.getAutoID() - 1]
						.draw(gl);

				doFog(gl);

			} catch (Exception e) {
				System.out.println("Err pidurituledega:"
						+ e.getLocalizedMessage());

			}
		}

		gl.glPopMatrix();

	}

	/**
	 * Runs on each surface size change. It resets the game-over timer and speed, sets the viewport
	 * and a 50-degree perspective from 0.05 to 110 units, and lays out HUD and touch-control
	 * offsets from BHEngine.ScreenWith and Screen_Height. Only the landscape test uses width and
	 * height directly. Several offsets are assigned more than once, and the last assignment wins.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {

		BHEngine.iTimeForGameOver = BHEngine.iTimeForGameOverMax;

		BHEngine.AutoKiirus = BHEngine.AutoKiirusAlg;


		gl.glViewport(0, 0, width, height);

		BHEngine.Viewport_KORGUS = height;
		BHEngine.Viewport_LAIUS = width;

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();

		GLU.gluPerspective(gl, 50f, (float) width / height, 0.05f, 110);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		// TOUCH
		BHEngine.JoystickLeft_dY = -0.029f;
		BHEngine.nScaler = .1f;
		BHEngine.Portrait = true;

		// In portrait the horizontal offset is the aspect ratio over 2.35 and the vertical one the
		// inverse ratio over 3.65, both scaled by niJagaja.
		BHEngine.n = -(BHEngine.ScreenWith / BHEngine.Screen_Height) / 2.350f;
		BHEngine.ny = -(BHEngine.Screen_Height / BHEngine.ScreenWith) / 3.650f;
		BHEngine.ny *= BHEngine.niJagaja;

		BHEngine.JoystickFire_dY = BHEngine.ny * 0.5f;
		BHEngine.JoystickLeft_dY = BHEngine.ny;

		if (BHEngine.ScreenWith > BHEngine.Screen_Height) {
			BHEngine.PLAYER_PYSS_deltaXnihe = -BHEngine.ScreenWith * BHEngine.PLAYER_PYSS_SCREENWKOEF_LAND;
			BHEngine.PLAYER_PYSS_deltaYkaugus = BHEngine.PLAYER_PYSS_deltaYkaugusLand;
		} else {
			BHEngine.PLAYER_PYSS_deltaXnihe = -BHEngine.ScreenWith * BHEngine.PLAYER_PYSS_SCREENWKOEF_PORT;
			BHEngine.PLAYER_PYSS_deltaYkaugus = BHEngine.PLAYER_PYSS_deltaYkaugusPort;
		}

		// Screens narrower than 700 take the plain offsets and the rest the HD ones; landscape
		// below replaces both choices.
		if (BHEngine.ScreenWith < 700) {
			BHEngine.SCORE_dx = BHEngine.SCORE_dxPORT;
			BHEngine.HEALTH_dx = BHEngine.HEALTH_dxPORT;
			BHEngine.AMMO_dx = BHEngine.AMMO_dxPORT;
			BHEngine.WRITE_SCALER = BHEngine.WRITE_SCALER_PORT;
		} else {
			BHEngine.SCORE_dx = BHEngine.SCORE_dxPORTHD;
			BHEngine.HEALTH_dx = BHEngine.HEALTH_dxPORTHD;
			BHEngine.AMMO_dx = BHEngine.AMMO_dxPORTHD;
			BHEngine.WRITE_SCALER = BHEngine.WRITE_SCALER_PORTHD;
		}

		BHEngine.SCORE_dxkoef = BHEngine.SCORE_dxkoefport;

		// landscape
		if (width > height) {
			BHEngine.n = -(BHEngine.ScreenWith / BHEngine.Screen_Height) / 2.0f;
			BHEngine.SCORE_dxkoef = BHEngine.SCORE_dxkoefland;
			float screenkoef;
			if (BHEngine.ScreenWith < 700) {
				BHEngine.SCORE_dx = BHEngine.SCORE_dxLAND;
				BHEngine.HEALTH_dx = BHEngine.HEALTH_dxLAND;
				BHEngine.AMMO_dx = BHEngine.AMMO_dxLAND;
				screenkoef = 1.9f;
				BHEngine.WRITE_SCALER = BHEngine.WRITE_SCALER_LAND;
			} else {
				BHEngine.SCORE_dx = BHEngine.SCORE_dxLANDHD;
				BHEngine.HEALTH_dx = BHEngine.HEALTH_dxLANDHD;
				BHEngine.AMMO_dx = BHEngine.AMMO_dxLANDHD;
				screenkoef = 1.45f;
				BHEngine.WRITE_SCALER = BHEngine.WRITE_SCALER_LANDHD;
			}
			BHEngine.ny = -(BHEngine.Screen_Height / BHEngine.ScreenWith) / screenkoef;
			BHEngine.ny *= BHEngine.niJagaja;
			BHEngine.JoystickLeft_dY = BHEngine.ny;
			BHEngine.JoystickFire_dY = BHEngine.ny * 0.1f;
			BHEngine.nScaler = 0.125f;
			BHEngine.Portrait = false;
		}

		BHEngine.n *= BHEngine.niJagaja;
		BHEngine.JoystickLeft_dX = BHEngine.n;

		// All offsets are divided by 10 here, and JoystickFire_dY is divided by 10 again further
		// down, 100 in total.
		BHEngine.nScaler /= 10;
		BHEngine.JoystickLeft_dX /= 10;
		BHEngine.JoystickLeft_dY /= 10;

		BHEngine.JoystickFire_dY /= 10;

		BHEngine.JoystickFire_dX = BHEngine.JoystickLeft_dX * 0.75f;
		BHEngine.JoystickLeft_dXCalculated = (BHEngine.JoystickLeft_dX_Base - (BHEngine.ScreenWith / 2))

				* BHEngine.JoystickCalculatedScaler;
		BHEngine.JoystickLeft_dYCalculated = (BHEngine.JoystickLeft_dY - BHEngine.Screen_Height / 2.0f)
				* BHEngine.JoystickCalculatedScaler;

		BHEngine.JoystickVaheta_dXCalculated = BHEngine.JoystickLeft_dXCalculated * 1.25f;

		// touch turn multiplier
		BHEngine.PLAYER_POORA_DELTAX_KORDAJA = 1f / ((BHEngine.ScreenWith / 2) / BHEngine.xTouch_Turn_Kiirus);

		BHEngine.HEALTH_dx = BHEngine.JoystickLeft_dX * 1.05f;

		BHEngine.JoystickLeft_dYCalculated = (BHEngine.JoystickLeft_dY_Baas - BHEngine.Screen_Height / 2.0f)
				* BHEngine.JoystickCalculatedScaler;

		// Lines below overwrite these narrow-screen values, so the final positions come from
		// HEALTH_dx and AMMO_y.
		if (BHEngine.ScreenWith < 699) {

			BHEngine.JoystickLeft_dXCalculated = BHEngine.JoystickLeft_dX;

			BHEngine.JoystickLeft_dYCalculated = BHEngine.JoystickLeft_dY;

			BHEngine.JoystickVaheta_dXCalculated = BHEngine.JoystickLeft_dXCalculated;

		}

		BHEngine.JoystickVaheta_dXCalculated = BHEngine.HEALTH_dx*0.9f;

		BHEngine.JoystickFire_dX = BHEngine.JoystickLeft_dXCalculated * 0.75f;

		BHEngine.JoystickFire_dX = BHEngine.HEALTH_dx * 0.6f;

		BHEngine.JoystickFire_dY /= 10;

		BHEngine.JoystickLeft_dXCalculated = BHEngine.HEALTH_dx * .7f;
		BHEngine.JoystickLeft_dYCalculated = BHEngine.AMMO_y * .7f;

		BHEngine.JoystickKopter_dX = BHEngine.JoystickVaheta_dXCalculated * -0.9f;

		// Distance, speed and the player car are reset, so a surface change starts the run state
		// over.
		BHEngine.Distance = 0f;
		BHEngine.AutoKiirus = 0;
		BHEngine.minuAuto.setReset();

		BHEngine.JoystickVaheta_dY = BHEngine.JoystickLeft_dYCalculated*0.8f;


	}

	/**
	 * Runs when the GL context is created or recreated, when earlier textures are gone, so every
	 * model and texture is loaded again here. It sets depth testing with LEQUAL, additive
	 * blending, face culling and smooth shading. It resets pointers, score and segments, creates
	 * 10 traffic cars with 2 active, and restarts the countdown with a sound.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

		BHEngine.bKasViskaDialogEtte = false;
		BHEngine.bMangLopetada = false;

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);

		gl.glEnable(GL10.GL_BLEND);
		// Source and destination colours are summed, so blended objects brighten whatever lies
		// behind them.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);

		gl.glClearColor(0, 0, 0, 1f);

		gl.glEnable(GL10.GL_POLYGON_SMOOTH_HINT);

		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);

		gl.glClearDepthf(1.0f);

		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearStencil(0);

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		final float no_mat[] = {0.0f, 0.0f, 0.0f, 1.0f};
		final float mat_ambient[] = {0.7f, 0.7f, 0.7f, 1.0f};
		final float mat_ambient_color[] = {0.8f, 0.8f, 0.2f, 1.0f};
		final float mat_diffuse[] = {0.1f, 0.5f, 0.8f, 1.0f};
		final float mat_specular[] = {1.0f, 1.0f, 1.0f, 1.0f};
		final float no_shininess[] = new float[1];
		no_shininess[0] = 0;
		final float low_shininess[] = new float[1];
		low_shininess[0] = 5;
		final float high_shininess[] = new float[1];
		high_shininess[0] = 100;
		final float mat_emission[] = {0.3f, 0.2f, 0.2f, 0.0f};

		// light 0 is white directional
		float[] lightpos = new float[]{0.0f, 2.0f, 5.0f, 0f};

		// A w of 0 makes light 0 directional.
		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, lightpos, 0);

		gl.glDisable(GL10.GL_DITHER);

		System.out.println("country (" + Utils.getCountryCode(BHEngine.context) + " )");
		textureLoader = new SFTextures(gl);

		tee = new TSAknad(BHEngine.context, BHEngine.TEE_FILE_ID[0]);

		tee.loadTexture(gl, R.drawable.road3e_128, BHEngine.context, false);
		tee.setBlend(false);

		// reset pointers
		BHEngine.iObjektiOsuti = 0;
		BHEngine.iOsutiLiitja = 0;
		BHEngine.Distance = 0f;
		BHEngine.iAarOsuti = 0;
		BHEngine.iOppositeBonus = 0;
		BHEngine.minuAuto.setCrashed(false);


		// car shadows
		BHEngine.autoVari = new BHRuutDynamic[4];
		for (int i = 0; i < 4; i++) {
			BHEngine.autoVari[i] = new BHRuutDynamic(BHEngine.context, BHEngine.autoVariCol[i]);
			BHEngine.autoVari[i].loadTexture(gl, BHEngine.autoVariPIC[i], BHEngine.context, false);
			BHEngine.autoVari[i].setBlend(true);
			BHEngine.autoVari[i].setLightBlend(false);

		}

		BHEngine.rool = new BHRuutDynamic(BHEngine.context, BHEngine.autoRool);
		BHEngine.rool.loadTexture(gl, BHEngine.autoRoolPIC, BHEngine.context, false);
		BHEngine.rool.setBlend(true);
		BHEngine.rool.setLightBlend(false);

		BHEngine.spidoosuti = new BHRuutDynamic(BHEngine.context, BHEngine.spidoOsuti);
		BHEngine.spidoosuti.loadTexture(gl, BHEngine.spidoOsutiPIC, BHEngine.context, false);

		BHEngine.spidoosuti.setBlend(true);
		BHEngine.spidoosuti.setLightBlend(true);

		BHEngine.spidokate = new BHRuutDynamic(BHEngine.context, BHEngine.spidoKate);
		BHEngine.spidokate.loadTexture(gl, BHEngine.spidoKatePIC, BHEngine.context, false);

		BHEngine.spidokate.setBlend(true);
		BHEngine.spidokate.setLightBlend(false);

		taevas = new BHRuutDynamic(BHEngine.context, BHEngine.taevascol);
		taevas.loadTexture(gl, BHEngine.taevasPIC, BHEngine.context, false);
		taevas.setBlend(false);

		// MUUSIKA
		soidumusaClock = soidumusaClockMax / 3;

		BHEngine.FSCORE = 0;

		muru = new TSAknad(BHEngine.context, BHEngine.MURU_FILE_ID[0]);
		muru.loadTexture(gl, R.drawable.grass, BHEngine.context);

		muru.setBlend(false);

		BHEngine.autogr = new BH3DObject[5];
		for (int i = 0; i < BHEngine.autogr.length; i++) {

			BHEngine.autogr[i] = new BH3DObject(BHEngine.context, BHEngine.autoID[i]);
			BHEngine.autogr[i].loadTexture(gl, BHEngine.autoPICID[i], BHEngine.context, BHEngine.autob[i]);
		}

		// All four brake-light models share the texture at index 0.
		BHEngine.pidurituled = new BH3DObject[4];
		for (int i = 0; i < BHEngine.pidurituled.length; i++) {

			BHEngine.pidurituled[i] = new BH3DObject(BHEngine.context, BHEngine.autopidurituledOBJ[i]);
			BHEngine.pidurituled[i].loadTexture(gl, BHEngine.autopidurituledPIC[0], BHEngine.context, false);
			BHEngine.pidurituled[i].setBlend(true);
			BHEngine.pidurituled[i].setLightBlend(true);
		}

		BHEngine.esituled = new BH3DObject[5];
		for (int i = 0; i < BHEngine.esituled.length; i++) {

			BHEngine.esituled[i] = new BH3DObject(BHEngine.context, BHEngine.autoESITULEDID[i]);
			BHEngine.esituled[i].loadTexture(gl, BHEngine.autodESITULEDPIC, BHEngine.context, false);
			BHEngine.esituled[i].setBlend(true);
			BHEngine.esituled[i].setLightBlend(true);
		}

		BHEngine.dz[0] = 60;
		BHEngine.dz[1] = 40;
		BHEngine.dz[2] = 20;
		BHEngine.dzPikkus = 20;
		BHEngine.dzMaxI = 0;
		BHEngine.dzDistance = 60;

		BHEngine.AutodXKylgSamm = 0f;

		BHEngine.AutoXSamm = 0f;

		// AUTORATAS
		BHEngine.autoratas = new BH3DObject(BHEngine.context, BHEngine.autoratasOBJ);
		BHEngine.autoratas.loadTexture(gl, BHEngine.autoratasPIC, BHEngine.context, false);

		// Ten traffic cars exist, but only the first two are active at first. The third follows
		// once Distance passes 0.3, which at a speed of 0.1 takes about 65 slow ticks.
		BHEngine.autod = new Auto[10];

		BHEngine.autosid = BHEngine.autod.length;
		BHEngine.autosidPraegu = 2;
		BHEngine.distanceNext = .3f;

		BHEngine.dzUdusus = BHEngine.dzUdususMin;

		BHEngine.autosid = BHEngine.autod.length;
		for (int i = 0; i < BHEngine.autosid; i++) {
			BHEngine.autod[i] = new Auto(BHEngine.AutodeVisibilityKaugus);

			// The ID equals the array index, which bKasRidaVaba and bKasAutolKeegiEes use to skip
			// the car itself.
			BHEngine.autod[i].ID = i;

			BHEngine.autod[i].setMaxAutoTyype(BHEngine.autogr.length);

			BHEngine.autod[i].setAutoID(BHEngine.autod[i].getNewAutoID(0));

			BHEngine.autod[i].setVasakpoolneLiiklus(BHEngine.bVasakPoolneLiiklus);


		}

		BHEngine.Distance = 0f;
		BHEngine.AutoKiirus = 0;
		BHEngine.minuAuto.setReset();

		// Cars are placed one after another, so each getMaxZ call sees the positions of the cars
		// restarted before it in the same lane.
		for (int i = 0; i < BHEngine.autosid; i++) {

			BHEngine.autod[i].SetNewSuundRnd();
			BHEngine.autod[i].setEsituledSisse(false);

			BHEngine.autod[i].restart(
					getMaxZ(BHEngine.autod[i].getSuund()),
					BHEngine.minuAuto.get_Kiirus(),
					BHEngine.autod[i].getAutoID());

		}

		BHEngine.DistanceMaastikNext = BHEngine.Distance + BHEngine.DistanceMaastikNextSamm;

		BHEngine.iPuud = 0;
		// Every segment starts with roadside object 0.
		for (int i = 0; i < BHEngine.dzPuuID.length; i++) {
			BHEngine.dzPuuID[i] = 0;

		}
		BHEngine.puulehed = new BH3DObject[10];

		// Slots filled from PUU_LEHED_FILE_ID are blended, except index 4, which is drawn opaque.
		for (int i = 0; i < BHEngine.PUU_LEHED_FILE_ID.length; i++) {
			BHEngine.puulehed[i] = new BH3DObject(BHEngine.context, BHEngine.PUU_LEHED_FILE_ID[i]);
			BHEngine.puulehed[i].loadTexture(gl, BHEngine.PUULEHEDpicID[i], BHEngine.context, false);
			if (i != 4)
				BHEngine.puulehed[i].setBlend(true);
			else
				BHEngine.puulehed[i].setBlend(false);

			BHEngine.puulehed[i].setLightBlend(false);

		}
		BHEngine.teepiire = new BH3DObject(BHEngine.context, BHEngine.teepiire_OBJ);
		BHEngine.teepiire.loadTexture(gl, BHEngine.teepiire_PICID, BHEngine.context, true);

		BHEngine.tunnelisein1 = new BH3DObject(BHEngine.context, BHEngine.TUNNELI_SEIN_ID);
		BHEngine.tunnelisein1.loadTexture(gl, BHEngine.TUNNELI_SEIN_PIC, BHEngine.context, false);

		BHEngine.tunnelisein1.setLightBlend(false);
		BHEngine.tunnelisein1.setBlend(true);

		BHEngine.maastik = new BHRuut();
		BHEngine.maastik.loadTexture(gl, BHEngine.MAASTIK_TEXTUUR_ID, BHEngine.context, false);
		BHEngine.maastik.setCoords(-4f, 4f, 0.0f, 0.0f, -4f, 4f);
		BHEngine.maastik.setBlend(false);

		BHEngine.lx = 0f;
		BHEngine.lz = -1f;

		BHEngine.lx = 0f;
		BHEngine.lz = -1f;

		// reset start countdown
		BHEngine.ClockAlgus = 0;
		BHEngine.ClockAlgus = BHEngine.ClockAlgusMax;
		BHEngine.ClockAlgusSekundid = BHEngine.ClockAlgusSekundidMax;
		BHEngine.ClockAlgusDisplayStatus = 0;
		BHEngine.bAlgus = true;

		BHEngine.ClockStatusTagurpidi = BHEngine.ClockAlgusSekundidMax;

		Heli.playSound(BHEngine.context, BHEngine.HELI_SYYDE_ID, 1.0f);


	}

}
