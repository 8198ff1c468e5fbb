// Stand-in for the old AdMob SDK's ad request, which no registry serves: it carries nothing.
package com.google.ads;

/**
 * Empty here, unlike the AdMob AdRequest, which carried keyword and test-device settings.
 */
public class AdRequest {
}
