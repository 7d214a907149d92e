/*
 * Holds the whole game state as public static fields shared by the UI thread and the GL renderer
 * thread: settings, screen size, countdown and game-over flags, pedal and tilt input, the player's
 * car and the traffic array, score and HUD strings, lap tables for roadside objects and road
 * edges, camera and HUD layout, and resource ids for sounds, models and textures. Every member is
 * static, so values outlive the activity and each test, and anything that must start fresh has to
 * be written back. The activity writes input and screen size, and the renderer turns them into
 * motion, score and HUD text.
 */
package games.traffic.racer.ls;

import android.content.Context;

import shooter.predator.action.sniper.tablets.graphic.BH3DObject;
import shooter.predator.action.sniper.tablets.graphic.BHRuutDynamic;
import shooter.predator.action.sniper.tablets.graphic.Heli;

/**
 * The game's shared state, settings and track data, read and written by BHGameRenderer and the
 * Activity.
 */
public class BHEngine {

	// mängu seaded
	/**
	 * 777 shows the frame rate in the HUD; 995 mutes the bump sound.
	 */
	public static int TEST = 0;
	/**
	 * When true the HUD speed is in miles/h; the tests expect speed * 621.37 here against speed *
	 * 1000 for km/h, so 0.1 shows about 62 and 100.
	 */
	public static boolean bMiles = false;
	/**
	 * With true, the tests find cars of suund 0 and 1 marked oncoming, and a move to negative x
	 * counts as the opposite lane.
	 */
	public static boolean bVasakPoolneLiiklus = false;

	/**
	 * Set to the application context in onCreate, so this static field does not keep an activity
	 * alive; Muusika is also handed this context.
	 */
	public static Context context;

	// ekraan
	public static float ScreenWith = 800;
	/**
	 * 800 by 480 hold only until onCreate writes the display's pixel size.
	 */
	public static float Screen_Height = 480;
	public static int Viewport_KORGUS;
	public static int Viewport_LAIUS;
	/**
	 * Set from the surface shape: 800 by 480 gives false and the LANDHD scalers, 480 by 800 gives
	 * true and the plain PORT ones.
	 */
	public static boolean Portrait = false;

	// mängu kell ja olek
	public static int ClockAlgus = 0;
	/**
	 * The tests see the text "3" after (ClockAlgusMax + 1) * 11 frames, 66 with 5, and then "2",
	 * "1" and "GO".
	 */
	public static int ClockAlgusMax = 5;
	public static int ClockAlgusSekundid = 0;
	public static int ClockAlgusSekundidMax = 5;
	public static int ClockAlgusDisplayStatus = 0;
	/**
	 * The activity adds sClockTeade to the HUD only while this is 1 to 4.
	 */
	public static int ClockStatusTagurpidi = 0;
	/**
	 * True during the countdown; the tests hold gas and tilt, yet AutoX stays 0 until it turns
	 * false.
	 */
	public static boolean bAlgus = true;
	public static int iTimeForGameOver = 0;
	public static int iTimeForGameOverMax = 15;
	/**
	 * Set on a crash; the activity's 200 ms poll opens the game-over dialog when this is true and
	 * DialogKaivitatud is false.
	 */
	public static boolean bKasViskaDialogEtte = false;
	/**
	 * Stops the poll from opening a second dialog while one is up; the restart button clears both
	 * flags.
	 */
	public static boolean DialogKaivitatud = false;
	/**
	 * Set only by the dialog's quit button, just before the activity finishes.
	 */
	public static boolean bMangLopetada = false;

	// juhtimine
	public static boolean nuppGaasAll = false;
	/**
	 * Written by the pedal buttons on the UI thread: true from ACTION_DOWN to ACTION_UP or
	 * ACTION_CANCEL.
	 */
	public static boolean nuppPidurAll = false;
	/**
	 * The negated accelerometer y value in m/s², so it ranges about -9.8 to 9.8; the tests find 3
	 * steering toward negative x and -9.8 toward positive x.
	 */
	public static float SensorKalle = 0f;
	public static float SensorOrigin = 0f;
	public static float SensorConst = 3f;

	// minu auto
	public static float AutoKiirus = 0f;
	/**
	 * Speed in km per unit: 0.1 shows as 100 km/h.
	 */
	public static float AutoKiirusAlg = 0f;
	public static float AutoMass = 1f;
	/**
	 * Closing speed that a bump from behind survives: 0.05 is 50 km/h.
	 */
	public static float AutoTagantOtsaCrashTalutav = 0.05f;
	/**
	 * The player's sideways position; 0 at the start, the road edges sit at -1.7 and 1.7.
	 */
	public static float AutoX = 0f;
	public static float AutoY = 0.10f;
	public static float AutoZ = 0f;
	public static float AutoXSamm = 0f;
	public static float AutodXKylgSamm = 0f;
	public static float XSammInerts = 1f;
	public static float AutoMaxKaldeSamm = 0.04f;
	public static float AutoKaldeConst = 0.5f;
	public static float AutoKaldeNurk = 0f;
	public static float AutoNurkVert = 0f;
	public static float AutonurkVertMax = 1.5f;
	public static float AutoNurkVertStabilSamm = 0.02f;
	public static float AutoRattaNurk = 0f;
	public static float autodeSuurendi = 1f;

	// liiklus
	public static Auto[] autod;
	public static int autosid = 0;
	public static int autosidPraegu = 0;
	public static float distanceNext = 0f;
	public static float AutodeZPikivaheMin = 4f;
	public static float AutodeVisibilityKaugus = 50f;
	/**
	 * Lane centres for suund 0 to 3: 0 and 1 at negative x, 2 and 3 at positive x; with right-hand
	 * traffic a suund 3 car comes toward the player.
	 */
	public static float[] autodeX = { -1.4f, -0.58f, 0.58f, 1.35f };
	public static float[] autodeDX = { 0.82f, 0.82f, 0.82f, 0.82f };
	// the player's car, after the setting that it is made with
	public static MinuAuto minuAuto = new MinuAuto(AutodeVisibilityKaugus);

	// skoor ja näidikud
	public static float Distance = 0f;
	public static float FSCORE = 0f;
	/**
	 * Whole-number score; the tests expect 42 when FSCORE is 41.95, so it is rounded rather than
	 * cut.
	 */
	public static int SCORE = 0;
	public static float OppositeSCORE = 0f;
	/**
	 * Grows while the player drives in the opposite lane; on returning it is added to FSCORE and
	 * set back to 0.
	 */
	public static int iOppositeBonus = 0;
	public static boolean bOppositeLine = false;
	public static String sSpidonait = "";
	public static String sSpidoTahokas = "";
	public static String sSpidoKaik = "";
	public static String sClockTeade = "";
	public static String skaadrisagedus = "";
	/**
	 * Raised when HUD values change; the activity clears it first and then rebuilds the text, so
	 * the text is rebuilt only after new values.
	 */
	public static boolean bSpidokasUpdatetida = false;
	public static boolean bNaidikudNaha = false;
	public static int iMuutusCounter = 0;
	public static int iInfoHoivatudSekonds = 0;
	public static int iInfoToast = 0;
	public static String sInfoToastTxt = "";
	public static boolean bMissionInformeeriToastiga = false;
	public static String sMissionInformeeriTxt = "";

	// rada: ring on iOsutiLiitjaSamm km pikk
	public static int iOsutiLiitjaSamm = 2;
	/**
	 * Start of the current lap in km. When Distance passes it plus iOsutiLiitjaSamm, it grows by
	 * that step, iObjektiOsuti and iAarOsuti return to 0 and dzUdusus rises by dzUdususSamm, so
	 * with 2 the tables below repeat every 2 km.
	 */
	public static int iOsutiLiitja = 0;
	public static float DistanceMaastikNext = 0f;
	/**
	 * Kilometres between two more traffic cars joining.
	 */
	public static float DistanceMaastikNextSamm = 0.2f;
	/**
	 * Object stretches of a lap: trees, a tunnel (3) from 0.5 km, foggy trees from 1.0 km, trees
	 * from 1.5 km.
	 */
	public static float[] fObjektikmpostid = { 0.5f, 1.0f, 1.5f, 99f };
	/**
	 * Object id for each stretch, an index into PUU_LEHED_FILE_ID and PUULEHEDpicID; it runs
	 * parallel to fObjektikmpostid and dzUdu, and the post 99 lies beyond a 2 km lap, so the last
	 * stretch lasts until the lap wraps.
	 */
	public static int[] dzObjekt = { 0, 3, 1, 0 };
	/**
	 * Foggy flag for each stretch, parallel to fObjektikmpostid.
	 */
	public static boolean[] dzUdu = { false, false, true, false };
	public static int iObjektiOsuti = 0;
	/**
	 * Edge stretches, lower and upper x bound on each side of the centre line: the tunnel's centre
	 * wall stands from 0.75 km, about when the first tunnel segment has come up to the car, to
	 * 1.2 km, about when the last one has passed it.
	 */
	public static float[] iAarNext = { 0.75f, 1.2f, 99f };
	/**
	 * The four arrays run parallel to iAarNext. Entry 1 narrows the negative side to -1.7 .. -0.35
	 * and the positive side to 0.35 .. 1.7, so a car at x -0.1 between 0.75 and 1.2 km lies on
	 * neither side and hits the wall.
	 */
	public static float[] xAaredPSuund01 = { -1.7f, -1.7f, -1.7f };
	public static float[] xAaredVSuund01 = { 1.7f, -0.35f, 1.7f };
	public static float[] xAaredPSuund23 = { -1.7f, 0.35f, -1.7f };
	public static float[] xAaredVSuund23 = { 1.7f, 1.7f, 1.7f };
	public static int iAarOsuti = 0;

	// teel olevad lõigud
	public static int dzLen = 3;
	/**
	 * z of the three segments ahead, dzPikkus apart and ordered far to near; dzDistance is dzLen *
	 * dzPikkus = 3 * 20 = 60. After segments are recycled the tests still expect dz[0] > dz[1] >
	 * dz[2] > 0.
	 */
	public static float[] dz = { 60, 40, 20 };
	/**
	 * Object id of each segment in dz; a segment takes the id of the stretch it is made in, so 3
	 * shows the tunnel there.
	 */
	public static int[] dzPuuID = new int[3];
	public static float dzPikkus = 20;
	public static int dzMaxI = 0;
	public static float dzDistance = 60;
	public static int iPuud = 0;
	/**
	 * Fog density: 0.03 at the start, and each wrapped lap adds 0.02, giving 0.05, 0.07 and then
	 * dzUdususMax, 0.09, after three laps.
	 */
	public static float dzUdusus = 0.03f;
	public static float dzUdususMin = 0.03f;
	public static float dzUdususSamm = 0.02f;
	public static float dzUdususMax = 0.09f;

	// kaamera: the eye sits in the player's car, about 0.26 above the road, looking toward +z
	public static float x = 0f;
	public static float y = 0f;
	public static float z = 0f;
	public static float lx = 0f;
	public static float lz = -1f;
	public static float CameraKorgus = -2f;
	public static float kaamera_korgus = 0.2f;
	public static float kaamera_korgus_TRANSLATES = -0.7f;
	public static float kaamera_nurk = 6.24f;
	public static float CAM_LookatX_Running = 0f;
	public static float Kaamera_YNurk = 0f;
	public static float Kaamera_YNurkSamm = 0.5f;
	public static float Kaamera_YNurkSammVaike = 0.1f;
	public static float Kaamera_KaldeZNurk = 0f;
	public static float Kaamera_KaldeNurkSamm = 0.1f;
	public static float Kaamera_NurkVert = 0f;
	public static float Kaamera_NurkVertSamm = 0.03f;
	public static float proovx = 0f;

	// HUD paigutus
	public static float n = 0f;
	public static float ny = 0f;
	public static float nScaler = 0f;
	public static float niJagaja = 1f;
	public static float JoystickLeft_dX = 0f;
	public static float JoystickLeft_dY = 0f;
	public static float JoystickLeft_dX_Base = 100f;
	public static float JoystickLeft_dY_Baas = 100f;
	public static float JoystickLeft_dXCalculated = 0f;
	public static float JoystickLeft_dYCalculated = 0f;
	public static float JoystickCalculatedScaler = 0.001f;
	public static float JoystickFire_dX = 0f;
	public static float JoystickFire_dY = 0f;
	public static float JoystickVaheta_dXCalculated = 0f;
	public static float JoystickVaheta_dY = 0f;
	public static float JoystickKopter_dX = 0f;
	public static float PLAYER_POORA_DELTAX_KORDAJA = 0f;
	public static float xTouch_Turn_Kiirus = 1f;
	public static float PLAYER_PYSS_deltaXnihe = 0f;
	public static float PLAYER_PYSS_deltaYkaugus = 0f;
	public static float PLAYER_PYSS_SCREENWKOEF_LAND = 0.0001f;
	public static float PLAYER_PYSS_SCREENWKOEF_PORT = 0.0002f;
	public static float PLAYER_PYSS_deltaYkaugusLand = 0.05f;
	public static float PLAYER_PYSS_deltaYkaugusPort = 0.08f;
	public static float SCORE_dx = 0f;
	public static float SCORE_dxPORT = -0.05f;
	public static float SCORE_dxPORTHD = -0.06f;
	public static float SCORE_dxLAND = -0.08f;
	public static float SCORE_dxLANDHD = -0.1f;
	public static float SCORE_dxkoef = 0f;
	public static float SCORE_dxkoefport = 0.8f;
	public static float SCORE_dxkoefland = 1f;
	public static float HEALTH_dx = 0f;
	public static float HEALTH_dxPORT = -0.05f;
	public static float HEALTH_dxPORTHD = -0.06f;
	public static float HEALTH_dxLAND = -0.08f;
	public static float HEALTH_dxLANDHD = -0.1f;
	public static float AMMO_dx = 0f;
	public static float AMMO_dxPORT = 0.03f;
	public static float AMMO_dxPORTHD = 0.04f;
	public static float AMMO_dxLAND = 0.05f;
	public static float AMMO_dxLANDHD = 0.06f;
	public static float AMMO_y = -0.05f;
	/**
	 * The current scaler, chosen from the four variants below by the surface shape, as are
	 * SCORE_dx, HEALTH_dx and AMMO_dx from theirs.
	 */
	public static float WRITE_SCALER = 0.004f;
	public static float WRITE_SCALER_PORT = 0.003f;
	public static float WRITE_SCALER_PORTHD = 0.0035f;
	public static float WRITE_SCALER_LAND = 0.004f;
	public static float WRITE_SCALER_LANDHD = 0.005f;

	// helid (R.raw)
	public static int HELI_CRASH_ID = R.raw.crash;
	public static int HELI_METALLIKOLKS_ID = R.raw.kolks;
	public static int HELI_KETS_ID = R.raw.kets;
	public static int HELI_SYYDE_ID = R.raw.syyde;
	/**
	 * These two ids name the same file; Heli.load skips an id it already holds, so the sound loads
	 * once.
	 */
	public static int HELI_KOPTERMOOTOR_ID = R.raw.mootor;
	public static int HELI_MOOTOR_KAIB = R.raw.mootor;
	public static int HELI_SOIDUMYRA_ID = R.raw.myra;
	public static int HELI_VASTUTULEVAMYRA_ID = R.raw.vastutulev;
	/**
	 * SoundPool stream ids of the looping engine and road-noise sounds; 0 means no stream, and the
	 * countdown sets a non-zero id.
	 */
	public static int AUTO_HELIRIDA = 0;
	public static int Auto_SOIDUMYRA_HELIRIDA = 0;
	public static float vol = 0.1f;
	/**
	 * Engine volume; the tests find it rising while gas is held and falling while the brake is
	 * held.
	 */
	public static float Volume_auto_MootoriMyra = 0.5f;
	public static float Volume_Samm_Kovemaks = 0.05f;
	public static float Volume_Samm_Vaiksemaks = 0.02f;
	public static float Auto_MootoriMyra_VolMin = 0.3f;
	public static float Auto_Myra_MinVolume = 0.05f;
	public static float Auto_Myra_MaxVolume = 1f;

	// mudelid (R.raw) ja tekstuurid (R.drawable)
	public static int[] TEE_FILE_ID = { R.raw.tee };
	public static int[] MURU_FILE_ID = { R.raw.muru };
	/**
	 * Parallel with autoPICID: one model file and five paint textures.
	 */
	public static int[] autoID = { R.raw.auto, R.raw.auto, R.raw.auto, R.raw.auto, R.raw.auto };
	public static int[] autoPICID = { R.drawable.auto_kollane, R.drawable.auto_sinine,
			R.drawable.auto_tnt, R.drawable.auto_kirsipunane, R.drawable.auto_punane };
	public static boolean[] autob = { false, false, false, false, false };
	public static int[] autopidurituledOBJ = { R.raw.pidurituled, R.raw.pidurituled,
			R.raw.pidurituled, R.raw.pidurituled };
	public static int[] autopidurituledPIC = { R.drawable.pidurituled };
	public static int[] autoESITULEDID = { R.raw.esituled, R.raw.esituled, R.raw.esituled,
			R.raw.esituled, R.raw.esituled };
	public static int autodESITULEDPIC = R.drawable.esituled;
	public static int autoratasOBJ = R.raw.ratas;
	public static int autoratasPIC = R.drawable.ratas;
	/**
	 * Object ids 0 to 2 are trees, 3 and 4 the tunnel.
	 */
	public static int[] PUU_LEHED_FILE_ID = { R.raw.puu, R.raw.puu, R.raw.puu, R.raw.tunnel,
			R.raw.tunnel };
	/**
	 * Parallel with PUU_LEHED_FILE_ID, so an object id picks both the model and its texture.
	 */
	public static int[] PUULEHEDpicID = { R.drawable.puu, R.drawable.puu, R.drawable.puu,
			R.drawable.tunnel, R.drawable.tunnel };
	public static int teepiire_OBJ = R.raw.teepiire;
	public static int teepiire_PICID = R.drawable.teepiire;
	public static int TUNNELI_SEIN_ID = R.raw.tunnelisein;
	public static int TUNNELI_SEIN_PIC = R.drawable.tunnel;
	public static int MAASTIK_TEXTUUR_ID = R.drawable.maastik;
	public static int autoRoolPIC = R.drawable.rool;
	public static int spidoOsutiPIC = R.drawable.spido_osuti;
	public static int spidoKatePIC = R.drawable.spido_kate;
	public static int taevasPIC = R.drawable.taevas;
	public static int[] autoVariPIC = { R.drawable.vari, R.drawable.vari, R.drawable.vari,
			R.drawable.vari };

	// BHRuutDynamic nurgad: x, y, z neljal nurgal
	public static float[][] autoVariCol = {
			{ -0.32f, 0.09f, -0.95f, -0.32f, 0.09f, 0.95f, 0.32f, 0.09f, 0.95f, 0.32f, 0.09f, -0.95f },
			{ -0.32f, 0.09f, -0.95f, -0.32f, 0.09f, 0.95f, 0.32f, 0.09f, 0.95f, 0.32f, 0.09f, -0.95f },
			{ -0.32f, 0.09f, -0.95f, -0.32f, 0.09f, 0.95f, 0.32f, 0.09f, 0.95f, 0.32f, 0.09f, -0.95f },
			{ -0.32f, 0.09f, -0.95f, -0.32f, 0.09f, 0.95f, 0.32f, 0.09f, 0.95f, 0.32f, 0.09f, -0.95f } };
	/**
	 * The steering-wheel quad: 0.1 by 0.1, centred on the origin in the z = 0 plane.
	 */
	public static float[] autoRool = { 0.05f, -0.05f, 0f, -0.05f, -0.05f, 0f, -0.05f, 0.05f, 0f,
			0.05f, 0.05f, 0f };
	/**
	 * The needle is 0.004 wide and runs from y 0 to 0.025, so it turns about its bottom end.
	 */
	public static float[] spidoOsuti = { 0.002f, 0f, 0f, -0.002f, 0f, 0f, -0.002f, 0.025f, 0f,
			0.002f, 0.025f, 0f };
	/**
	 * The gauge cover: a 0.06 by 0.06 square centred on the origin.
	 */
	public static float[] spidoKate = { 0.03f, -0.03f, 0f, -0.03f, -0.03f, 0f, -0.03f, 0.03f, 0f,
			0.03f, 0.03f, 0f };
	/**
	 * The sky: one upright quad at z 100, x from -100 to 100 and y from -5 to 60.
	 */
	public static float[] taevascol = { 100f, -5f, 100f, -100f, -5f, 100f, -100f, 60f, 100f,
			100f, 60f, 100f };

	// graafika objektid, teeb onSurfaceCreated
	public static BH3DObject[] autogr;
	public static BH3DObject[] esituled;
	public static BH3DObject[] pidurituled;
	public static BH3DObject autoratas;
	public static BH3DObject[] puulehed;
	public static BH3DObject teepiire;
	public static BH3DObject tunnelisein1;
	public static BHRuutDynamic[] autoVari;
	public static BHRuutDynamic rool;
	public static BHRuutDynamic spidoosuti;
	public static BHRuutDynamic spidokate;
	public static BHRuut maastik;
	public static BHRuut taevas;
	public static BHRuut taevas2;
	public static BHRuut write;
	public static float MAASTIK_Y = -0.05f;
	public static float MAASTIK_SCALE = 30f;
	public static float TAEVAS_NORMAL = -1f;
	public static float TAEVAS1_KORGUS = 30f;
	public static float TAEVAS2_KORGUS = 25f;
	public static float TAEVAS2_SCROLL_SEIS = 0f;
	public static float TAEVAS2_SCROLL_SAMM = 0.0005f;

	/**
	 * Stops the engine and road-noise streams and every traffic car's passing sound.
	 */
	public static void stopHelid() {
		// Stopping the two engine streams before the traffic means every running sound of the race
		// ends here.
		Heli.Stop(AUTO_HELIRIDA);
		Heli.Stop(Auto_SOIDUMYRA_HELIRIDA);
		// Needs autod to exist; it walks the whole array, cars not yet on the road included, and
		// resets each stream id to 0 so no car keeps an old id.
		for (Auto auto : autod) {
			Heli.Stop(auto.HELI_RIDA);
			auto.HELI_RIDA = 0;
		}
	}

	/**
	 * Heading in degrees from the car to a point dx, dz away: 0 straight ahead (+z), 90 toward +x.
	 */
	public static float getNurkVaataMind_degr(float myNurk, float dx, float dz) {
		// Uses only dx and dz: dx 1, dz 1 gives 45; dx 1, dz 0 gives 90; dx 0, dz -1 gives 180; dx
		// -1, dz 0 gives -90.
		return (float) Math.toDegrees(Math.atan2(dx, dz));
	}
}
