/*
 * Builds the game screen. onCreate records the application context and the display size in
 * BHEngine, queues the sound loads, puts the renderer on the GL view and wires the two pedal
 * buttons. onResume and onPause start and stop three things together: the GL thread, the
 * accelerometer listener and a 200 ms HUD poll. Touch and tilt callbacks only write BHEngine
 * fields for the renderer to pick up. The poll rebuilds the HUD text when the renderer flags new
 * values, and opens the game-over dialog once per crash; that dialog restarts the surface or
 * finishes the activity.
 */
package games.traffic.racer.ls;

import android.app.Activity;
import android.app.AlertDialog;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import shooter.predator.action.sniper.tablets.graphic.Heli;

/**
 * The game's screen: the GL view with BHGameRenderer, the HUD, the GAS and BRAKE pedals, tilt
 * steering and the game-over dialog.
 */
public class BHGameActivity extends Activity implements SensorEventListener {

	/**
	 * Package-visible so the tests can call the renderer's surface callbacks directly.
	 */
	final BHGameRenderer renderer = new BHGameRenderer();
	private GLSurfaceView glView;
	private TextView hud;
	private SensorManager sensorManager;
	/**
	 * Bound to the main looper, so the poll can change views.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable naidikud = new Runnable() {
		@Override
		public void run() {
			uuendaNaidikuid();
			// Reposts itself, making a loop every 200 ms that runs until onPause removes it.
			handler.postDelayed(this, 200);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BHEngine.context = getApplicationContext();
		DisplayMetrics ekraan = getResources().getDisplayMetrics();
		BHEngine.ScreenWith = ekraan.widthPixels;
		BHEngine.Screen_Height = ekraan.heightPixels;
		// Loads happen in the background, and ids that are already held are skipped, so a
		// recreated activity does not load them again.
		Heli.load(this, BHEngine.HELI_CRASH_ID, BHEngine.HELI_METALLIKOLKS_ID,
				BHEngine.HELI_KETS_ID, BHEngine.HELI_SYYDE_ID, BHEngine.HELI_KOPTERMOOTOR_ID,
				BHEngine.HELI_MOOTOR_KAIB, BHEngine.HELI_SOIDUMYRA_ID,
				BHEngine.HELI_VASTUTULEVAMYRA_ID);

		setContentView(R.layout.mang);
		glView = findViewById(R.id.gl);
		// The renderer must be set before the first glView.onResume, which starts its thread.
		glView.setRenderer(renderer);
		hud = findViewById(R.id.hud);
		findViewById(R.id.gaas).setOnTouchListener(pedaal(true));
		findViewById(R.id.pidur).setOnTouchListener(pedaal(false));
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	}

	/**
	 * Holds gas or brake while the button is pressed; the button still shows its pressed state.
	 */
	private View.OnTouchListener pedaal(final boolean bGaas) {
		return (v, event) -> {
			int a = event.getActionMasked();
			// ACTION_MOVE is ignored, so a finger that slides off keeps the pedal held until UP or
			// CANCEL; CANCEL releases it so a pedal cannot stay stuck.
			if (a == MotionEvent.ACTION_DOWN || a == MotionEvent.ACTION_UP
					|| a == MotionEvent.ACTION_CANCEL) {
				boolean bAll = a == MotionEvent.ACTION_DOWN;
				if (bGaas)
					BHEngine.nuppGaasAll = bAll;
				else
					BHEngine.nuppPidurAll = bAll;
			}
			return false;
		};
	}

	/**
	 * In landscape the device's y axis lies along the screen: turning the device clockwise makes
	 * values[1] positive, and the car steers right, toward -x.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		BHEngine.SensorKalle = -event.values[1];
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	private void uuendaNaidikuid() {
		// Clearing the flag before building means a change flagged while the text is built is
		// shown on the next poll.
		if (BHEngine.bSpidokasUpdatetida) {
			BHEngine.bSpidokasUpdatetida = false;
			StringBuilder tekst = new StringBuilder();
			if (BHEngine.ClockStatusTagurpidi > 0 && BHEngine.ClockStatusTagurpidi < 5)
				tekst.append(BHEngine.sClockTeade).append('\n');
			tekst.append(getString(R.string.naidikud, BHEngine.sSpidonait, BHEngine.sSpidoKaik,
					BHEngine.sSpidoTahokas, BHEngine.SCORE));
			if (BHEngine.iOppositeBonus > 0)
				tekst.append(getString(R.string.boonus, BHEngine.iOppositeBonus));
			if (BHEngine.TEST == 777)
				tekst.append(getString(R.string.kaadrisagedus, BHEngine.skaadrisagedus));
			hud.setText(tekst);
		}

		// The poll runs every 200 ms, and DialogKaivitatud keeps it from opening a dialog on each
		// pass while the crash flag stays set.
		if (BHEngine.bKasViskaDialogEtte && !BHEngine.DialogKaivitatud) {
			BHEngine.DialogKaivitatud = true;
			// Not cancelable, so the player must pick restart or quit.
			new AlertDialog.Builder(this).setTitle(R.string.mang_labi)
					.setMessage(getString(R.string.skoor, BHEngine.SCORE)).setCancelable(false)
					.setPositiveButton(R.string.uuesti, (dialog, which) -> {
						// the GL host makes the surface afresh, and the renderer resets the race
						BHEngine.bKasViskaDialogEtte = false;
						// Both flags are cleared before the surface restarts, so the next poll
						// finds no pending dialog.
						BHEngine.DialogKaivitatud = false;
						glView.onPause();
						glView.onResume();
					}).setNegativeButton(R.string.lopeta, (dialog, which) -> {
						// Set before finish so anything reading BHEngine sees that the game was
						// quit rather than paused.
						BHEngine.bMangLopetada = true;
						finish();
					}).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
		// SENSOR_DELAY_GAME gives tilt updates fast enough for steering every frame.
		sensorManager.registerListener(this,
				sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
		handler.post(naidikud);
	}

	@Override
	protected void onPause() {
		super.onPause();
		glView.onPause();
		sensorManager.unregisterListener(this);
		// Removes any pending poll, so a later onResume starts a single new loop.
		handler.removeCallbacks(naidikud);
	}
}
