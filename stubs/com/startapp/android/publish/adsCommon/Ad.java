// Stand-in for StartApp's ad type; StartApp's SDK, an ad network, is not served here.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
