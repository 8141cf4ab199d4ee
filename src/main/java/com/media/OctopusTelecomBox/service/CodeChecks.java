package com.media.OctopusTelecomBox.service;

public class CodeChecks {
    private CodeChecks() {
    }

    public static boolean isCodeGroup1(int keyCode) {
        return keyCode == 23 || keyCode == 66;
    }

    public static boolean isCodeGroup2(int keyCode) {
        return keyCode == 48 || keyCode == 62;
    }

    public static boolean isCodeGroup3(int keyCode) {
        return keyCode == 42 || keyCode == 93;
    }

    public static boolean isCodeGroup4(int keyCode) {
        return keyCode == 44 || keyCode == 92;
    }

    public static boolean isCodeGroup5(int keyCode) {
        return keyCode == 4;
    }

    public static boolean isCodeGroup6(int keyCode) {
        return keyCode == 29 || keyCode == 7;
    }

    public static boolean isCodeGroup7(int keyCode) {
        return keyCode == 165 || keyCode == 41 || keyCode == 82;
    }
}
