// Stand-in for Google Play billing's Purchase, which no registry here serves: the project calls
// none of its members.
package com.android.billingclient.api;

public class Purchase {
}
