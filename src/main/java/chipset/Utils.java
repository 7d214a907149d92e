/*
 * Gives the country code from the app's current resource configuration locale.
 */
package chipset;

import android.content.Context;

public class Utils {
    
    public static String getCountryCode(Context context) {
        // Locale.getCountry yields an empty string when the locale has no country.
        return context.getResources()
			    .getConfiguration().locale.getCountry();
    }
}
