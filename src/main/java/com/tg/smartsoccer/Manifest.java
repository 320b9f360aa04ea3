/*
 * Holds permission name strings as constants, each built from the app's own package name.
 */
package com.tg.smartsoccer;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.tg.smartsoccer.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "com.tg.smartsoccer.permission.MAPS_RECEIVE";
    }
}
