/*
 * Defines the splash activity; its onCreate only passes the saved state to BaseSplash.
 */
package net.lannovik.enth;

import android.os.Bundle;

import lib.lannovik.BaseSplash;

public class SplashActivity extends BaseSplash {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
