/*
 * Request codes that MainActivity passes to startActivityForResult and matches in
 * onActivityResult.
 */
package com.SolvaTo.Trilok.mobilezip;

public interface States {
	int zip = 1;
	int unzip = 2;
	int rate = 3;
	int morepps = 4;
	int options = 5;
}
