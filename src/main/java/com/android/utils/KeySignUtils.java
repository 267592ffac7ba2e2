/*
 * Builds one string by joining chosen entries from four static string tables in a fixed order, and
 * returns a second string from StringFog.decrypt. A lazily created shared instance gives access to
 * both. getA also writes a debug log line before it returns its result.
 */
package com.android.utils;

import com.unity3d.player.StringFog;

public class KeySignUtils {
	/**
	 * Public and not final, so any caller can replace or clear the shared instance, and
	 * getInstance then makes a new one when it finds null.
	 */
	public static KeySignUtils instance;
	/**
	 * getA reads indexes up to 25 from keyW and keyD, up to 9 from keyN and up to 1 from keyF, so
	 * each table must be at least that long or the lookup throws ArrayIndexOutOfBoundsException.
	 */
	private static final String [] keyF = {};
	private static final String [] keyN = {};
	private static final String [] keyD = {};
	private static final String [] keyW = {};

	/**
	 * Creates the instance on the first call and returns the same one afterwards while the field
	 * stays set.
	 */
	public static KeySignUtils getInstance() {
		if (instance == null)
			instance = new KeySignUtils();
		return instance;
	}

	// Assembles the key piece by piece from the lookup tables.
	public String getA () {
		// The order of the appends sets the result, so moving a line or changing an index changes
		// the string. One entry may appear more than once, as keyW[24] does twice in a row.
		StringBuilder bub = new StringBuilder().
			append(keyW[19]).
			append(keyW[25]).
			append(keyD[16]).
			append(keyD[3]).
			append(keyW[7]).
			append(keyF[1]).
			append(keyD[2]).
			append(keyD[11]).
			append(keyD[22]).
			append(keyD[19]).
			append(keyD[17]).
			append(keyW[24]).
			append(keyW[24]).
			append(keyD[1]).
			append(keyD[19]).
			append(keyD[0]).
			append(keyF[1]).
			append(keyW[7]).
			append(keyW[15]).
			append(keyD[4]).
			append(keyW[8]).
			append(keyW[16]).
			append(keyD[1]).
			append(keyD[18]).
			append(keyD[7]).
			append(keyW[23]).
			append(keyW[12]).
			append(keyN[0]).
			append(keyN[5]).
			append(keyW[15]).
			append(keyD[2]).
			append(keyW[21]).
			append(keyW[11]).
			append(keyN[7]).
			append(keyW[12]).
			append(keyW[16]).
			append(keyD[19]).
			append(keyW[19]).
			append(keyN[9]).
			append(keyW[17]).
			append(keyD[7]).
			append(keyD[9]).
			append(keyW[23]).
			append(keyW[7]).
			append(keyW[10]).
			append(keyW[25]).
			append(keyW[19]).
			append(keyD[25]).
			append(keyW[16]).
			append(keyN[9]).
			append(keyW[4]).
			append(keyD[3]).
			append(keyW[16]).
			append(keyW[18]).
			append(keyD[21]).
			append(keyD[2]).
			append(keyW[19]).
			append(keyW[11]).
			append(keyW[7]).
			append(keyN[7]).
			append(keyD[8]).
			append(keyD[4]).
			append(keyD[4]).
			append(keyD[15]).
			append(keyN[6]).
			append(keyN[5]).
			append(keyD[10]).
			append(keyW[6]).
			append(keyD[10]).
			append(keyD[22]).
			append(keyW[5]).
			append(keyW[20]).
			append(keyW[4]).
			append(keyD[6]).
			append(keyW[13]).
			append(keyW[11]).
			append(keyW[0]).
			append(keyW[16]).
			append(keyD[9]).
			append(keyD[19]).
			append(keyW[7]).
			append(keyW[8]).
			append(keyW[2]).
			append(keyN[4]).
			append(keyD[13]).
			append(keyW[13]);
		// Both the log tag and the message come from StringFog.decrypt, and this runs before
		// toString, so an exception here stops getA from returning.
		LogOut.debug(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
		return bub.toString();
	}

	/**
	 * Decrypts on every call and caches nothing.
	 */
	public String getB() {
		String bac = StringFog.decrypt(new byte[]{}, new byte[]{});
		return bac;
	}

}
