package games.traffic.racer.ls;

import chipset.car;

/**
 * The player's car: five gears, and the speed is the revs times the ratio of the gear.
 */
public class MinuAuto extends car {

	// kiirus = pöörded * käigu ülekanne
	private float[] kaiguSuhted = { 0.03f, 0.05f, 0.075f, 0.105f, 0.14f };
	private float poorded = 0f;
	private float poordedMax = 2.0f;
	private float poordedYles = 1.6f;
	private float poordedAlla = 0.7f;
	private float gaasiSamm = 0.007f;
	private float hooSamm = 0.002f;
	private float piduriSamm = 0.02f;
	private int kaik = 1;

	// pööre avarii järel ja nina kalle pidurdades
	public float nurkPoorde = 0f;
	public float nurkPooreSamm = 0f;
	public float nurkVertMin = -1.5f;
	private float vertSamm = 0.05f;

	public MinuAuto(float visibilityKaugus) {
		super(visibilityKaugus);
	}

	public void doLisaGaasi() {
		poorded = Math.min(poorded + gaasiSamm, poordedMax);
	}

	/**
	 * Revs fall by the brake step while the brake is held, else by the smaller coasting step.
	 */
	public void doHoogLangeb() {
		poorded = Math.max(poorded - (BHEngine.nuppPidurAll ? piduriSamm : hooSamm), 0f);
	}

	public void doUpdateKiirusByPoordedJaKaik() {
		fkiirus = poorded * kaiguSuhted[kaik - 1];
	}

	public float getKiirus() {
		return fkiirus;
	}

	/**
	 * One gear up above the upshift revs, one down below the downshift revs, keeping the speed.
	 */
	public void doKaiguVahetus() {
		float kiirus = poorded * kaiguSuhted[kaik - 1];
		if (poorded > poordedYles && kaik < kaiguSuhted.length) {
			kaik++;
		} else if (poorded < poordedAlla && kaik > 1) {
			kaik--;
		} else {
			return;
		}
		poorded = kiirus / kaiguSuhted[kaik - 1];
	}

	public int getMitmesKaik() {
		return kaik;
	}

	public void setKaikAlgAsend() {
		kaik = 1;
	}

	public float fPoorded() {
		return poorded;
	}

	/**
	 * Sets the speed and the revs that give it in this gear.
	 */
	public void setKiirus(float kiirus) {
		fkiirus = kiirus;
		poorded = kiirus / kaiguSuhted[kaik - 1];
	}

	public void setCrashed() {
		bCrashed = true;
	}

	public void setReset() {
		x = 0f;
		fkiirus = 0f;
		poorded = 0f;
		kaik = 1;
		bCrashed = false;
		nurkPoorde = 0f;
		nurkPooreSamm = 0f;
	}

	public float getVertSamm() {
		return vertSamm;
	}

	public boolean getVisible() {
		return bVisible;
	}
}
