package games.traffic.racer.ls;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10StandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

import shooter.predator.action.sniper.tablets.graphic.Heli;

/**
 * Plays the host's part for BHGameActivity under Robolectric: the accelerometer, the music's media
 * info, and the GL host that makes the surface and draws the frames with the GL10 stand-in.
 */
class Mang {

	final GL10StandIn gl = new GL10StandIn();
	final BHGameActivity activity;
	private final SensorManager sensorid;
	private final Sensor kiirendusandur = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	Mang() {
		Context app = RuntimeEnvironment.getApplication();
		sensorid = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensorid).addSensor(kiirendusandur);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ app.getPackageName() + "/" + R.raw.soiduajal), new ShadowMediaPlayer.MediaInfo(60000, 0));
		activity = Robolectric.buildActivity(BHGameActivity.class).setup().get();
		pind();
	}

	/** The GL host makes the surface afresh, landscape 800 x 480. */
	void pind() {
		activity.renderer.onSurfaceCreated(gl.gl, null);
		activity.renderer.onSurfaceChanged(gl.gl, 800, 480);
	}

	void kaadrid(int n) {
		for (int i = 0; i < n; i++)
			activity.renderer.onDrawFrame(gl.gl);
	}

	/** Lets the main thread run for that long: the HUD refresh, the dialog, clicks. */
	void oota(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Presses (true) or releases a pedal button, R.id.gaas or R.id.pidur. */
	void nupp(int id, boolean all) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, all ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 10, 10, 0);
		activity.findViewById(id).dispatchTouchEvent(e);
		e.recycle();
	}

	/** Tilts the landscape device: values[1] of the accelerometer. */
	void kalle(float vaartus) {
		shadowOf(sensorid).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(kiirendusandur).setValues(new float[] { 9.8f, vaartus, 0f }).build());
	}

	String hud() {
		return ((TextView) activity.findViewById(R.id.hud)).getText().toString();
	}

	AlertDialog dialoog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static ShadowSoundPool helid() throws ReflectiveOperationException {
		Field pool = Heli.class.getDeclaredField("pool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(null));
	}
}
