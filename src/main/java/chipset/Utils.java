package chipset;

import android.content.Context;

public class Utils {
    
    /**
     * Country comes from the UI locale, not the SIM or network.
     */
    public static String getCountryCode(Context context) {
        String countryCode = context.getResources()
			    .getConfiguration().locale.getCountry().toString();
        return countryCode;
    }
}
