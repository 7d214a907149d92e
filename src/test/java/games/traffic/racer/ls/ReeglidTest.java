/*
 * Checks single game rules under Robolectric: the country code taken from the locale, the angle to
 * a target, Auto braking and lane-change step counts, and that the OBJ models draw as triangles.
 * The models are counted through the recording GL10 proxy, which notes each glDrawArrays count.
 */
package games.traffic.racer.ls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;

import javax.microedition.khronos.opengles.GL10StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import chipset.Utils;
import shooter.predator.action.sniper.tablets.graphic.BH3DObject;

@RunWith(RobolectricTestRunner.class)
public class ReeglidTest {

	@Test
	public void countryCodeComesFromTheUiLocale() {
		RuntimeEnvironment.setQualifiers("fr-rCA");
		assertEquals("CA", Utils.getCountryCode(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void targetAngleIsZeroAheadMinus90BesideAndFolded() {
		BHGameRenderer renderer = new BHGameRenderer();
		assertEquals(0f, renderer.get_NurkTargetiSuhtes(1f, 1f, 0f, 1f, 6f), 1e-4f);
		// A target at (6, 1) from (1, 1) lies beside the car and gives -90.
		assertEquals(-90f, renderer.get_NurkTargetiSuhtes(1f, 1f, 0f, 6f, 1f), 1e-4f);
		float heading = (float) Math.toDegrees(Math.atan2(-1, -5));
		// Heading atan2(-1, -5) is about -168.69, so 170 + 168.69 = 338.69 is folded by 360 to
		// about -21.31; the next line mirrors it to about +21.31.
		assertEquals(170f - heading - 360f, renderer.get_NurkTargetiSuhtes(0f, 0f, 170f, -1f, -5f), 1e-3f);
		assertEquals(-170f + heading + 360f, renderer.get_NurkTargetiSuhtes(0f, 0f, -170f, 1f, -5f), 1e-3f);
	}

	@Test
	public void brakingAndLaneChangeSteps() {
		Auto auto = new Auto(50f);
		auto.set_Kiirus(0.1f);
		auto.setPidurdamine(30, true);
		for (int i = 0; i < 31; i++)
			auto.doPidurdab();
		// Thirty braking steps each multiply speed by 0.987, so 0.1 falls to about 0.0675; the
		// 31st call ends braking.
		assertEquals(0.1f * (float) Math.pow(0.987, 30), auto.get_Kiirus(), 1e-5f);
		assertFalse(auto.bPidurdab);

		auto.setSuund(1);
		auto.setX(-0.58f);
		auto.setReaVahetus(60, 1, 0, 0.1f);
		// At about 0.0675 speed the change should take 60 + 81 + 1 = 142 steps; the 300 cap keeps
		// a broken change from looping forever.
		int samme = 0;
		for (; samme < 300 && auto.bReaVahetusSees; samme++)
			auto.doReavahetusVahetus();
		// a moving car adds 1200 steps per unit of speed, and one more step ends the change
		assertEquals(60 + (int) (auto.get_Kiirus() * 1200) + 1, samme);
		assertEquals(-1.4f, auto.get_X(), 1e-4f);
		assertEquals(0, auto.getSuund());
		// This second call, from 0 to 1, leaves no lane change running.
		auto.setReaVahetus(60, 0, 1, 0.1f);
		assertFalse(auto.bReaVahetusSees);

		Auto avarii = new Auto(50f);
		// A crashed car starts no lane change until the crash flag is cleared.
		avarii.setCrashed(true);
		avarii.setReaVahetus(60, 1, 0, 0.1f);
		assertFalse(avarii.bReaVahetusSees);
		avarii.setCrashed(false);
		avarii.setReaVahetus(60, 1, 0, 0.1f);
		assertTrue(avarii.bReaVahetusSees);
	}

	@Test
	public void objQuadsBecomeTwoTriangles() {
		Context app = RuntimeEnvironment.getApplication();
		GL10StandIn gl = new GL10StandIn();
		new BH3DObject(app, R.raw.auto).draw(gl.gl);
		new BH3DObject(app, R.raw.tee).draw(gl.gl);
		// The car model draws 36 corners, twelve triangles, and the road six, two triangles, one
		// glDrawArrays each.
		assertEquals(Arrays.asList(36, 6), gl.drawArrays);
	}
}
