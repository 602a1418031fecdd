// Stand-in for the Audience Network SDK (no ad service is rebuilt here).
package com.facebook.ads;

public interface Ad {
}
