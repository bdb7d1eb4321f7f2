/*
 * A one-method hook that a caller hands to outs to learn it has finished.
 */
package com.dorraria.pspoutput;

/**
 * The caller's callback: outs calls tiao once it is done, also after a failure.
 */
public interface callbacks {
    void tiao();
}
