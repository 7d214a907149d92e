package shooter.predator.action.sniper.tablets.graphic;

import android.content.Context;

public class Settingud {

	/**
	 * Stores the value in the app's SharedPreferences.
	 */
	public static void SetPrefBoolean(String key, boolean value, Context context) {
		context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
				.putBoolean(key, value).apply();
	}
}
