// Stand-in for com.pax.dal.IMag, part of PAX's NeptuneLite API (a device SDK for PAX terminals,
// not served by any registry), written from the app's calls: MagTester polls the magnetic-stripe
// reader through it.
package com.pax.dal;

import com.pax.dal.entity.TrackData;
import com.pax.dal.exceptions.MagDevException;

/** Magnetic-stripe reader. */
public interface IMag {

    void open() throws MagDevException;

    void close() throws MagDevException;

    /** Clears the reader's buffer of any earlier swipe. */
    void reset() throws MagDevException;

    boolean isSwiped() throws MagDevException;

    TrackData read() throws MagDevException;
}
