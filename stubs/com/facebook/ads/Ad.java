// Stand-in for Meta Audience Network: the common type of an ad.
package com.facebook.ads;

/**
 * Declares no methods here; the real Ad has destroy and getPlacementId.
 */
public interface Ad {
}
