/*
 * Maps a fixed set of device identifiers to two facts: whether the device may still be used
 * despite a known camera problem, and which camera facing to use on it. The enum builds its lookup
 * lists and map once in a static block, and the three public methods pass the device string
 * straight to them.
 */
package ar.syvadex.tuvideocv.util;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompatibilityHelper {

    /**
     * True only for identifiers whose entry has canBeUsedAnyway true; unknown identifiers give
     * false.
     */
    public static boolean hayIncompatibilidadSalvable (String deviceID){

        return knownIncompatibilities.canBeUsedAnyway(deviceID);
    }

    /**
     * True only for listed identifiers flagged as unusable; unknown identifiers give false from
     * both checks.
     */
    public static boolean hayIncompatibilidadNoSalvable (String deviceID){

        return knownIncompatibilities.cantBeUsed(deviceID);
    }

    /**
     * Returns a Camera.CameraInfo facing constant, not a camera index.
     */
    public static int getCompatibleCamera (String deviceID) {

        // Meant for listed identifiers only: any other name has no map entry, so the field access
        // throws NullPointerException.
        return knownIncompatibilities.getCompatibleCamera(deviceID);
    }

    private enum knownIncompatibilities {

        NOTE_2("Samsung Galaxy Note2", true, Camera.CameraInfo.CAMERA_FACING_BACK),
        MOTOROLA_D3("Motorola RAZR D3", false, Camera.CameraInfo.CAMERA_FACING_BACK),
        NEXUS_7("Asus Nexus 7 (2012)", false, Camera.CameraInfo.CAMERA_FACING_BACK),
        GALAXY_S3("Samsung Galaxy S3", true, Camera.CameraInfo.CAMERA_FACING_FRONT);

        private final String identifier;
        private final Boolean canBeUsedAnyway;
        /**
         * Holds CAMERA_FACING_FRONT or CAMERA_FACING_BACK.
         */
        private final Integer compatibleCamera;

        private knownIncompatibilities(String identifier, Boolean canBeUsedAnyway, Integer compatibleCamera) {

            this.identifier = identifier;
            this.canBeUsedAnyway = canBeUsedAnyway;
            this.compatibleCamera = compatibleCamera;
        }

        private static List<String> devicesThatCanBeUsed = new ArrayList<String>();
        private static List<String> devicesThatCantBeUsed = new ArrayList<String>();

        private static Map<String, knownIncompatibilities> devicesById = new HashMap<String, knownIncompatibilities>();
        static {
            knownIncompatibilities[] devices = knownIncompatibilities.values();
            for (knownIncompatibilities device : devices) {
                devicesById.put(device.identifier, device);
                if(device.canBeUsedAnyway){

                    devicesThatCanBeUsed.add(device.identifier);

                } else {

                    devicesThatCantBeUsed.add(device.identifier);
                }
            }
        }

        public static boolean canBeUsedAnyway(String name){

            // Exact, case-sensitive match against the identifier strings.
            return devicesThatCanBeUsed.contains(name);
        }

        public static boolean cantBeUsed (String name){

            return devicesThatCantBeUsed.contains(name);
        }

        public static Integer getCompatibleCamera(String name){

            return devicesById.get(name).compatibleCamera;
        }
    }
}
