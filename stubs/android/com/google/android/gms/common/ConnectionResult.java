// Stand-in for Google Play services' ConnectionResult (availability codes of Play services on a
// device): only SUCCESS, which GoogleApiAvailability here always answers.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
