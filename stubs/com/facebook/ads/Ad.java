// Stand-in for the Audience Network SDK, an ad service's client: an ad.
package com.facebook.ads;

public interface Ad {
}
