/*
 * Groups raw integer key codes into actions: OK, language, next, previous, back, number dialog and
 * menu. Each check is a fixed comparison against one to three codes, with no configuration. The
 * private constructor leaves only the static checks.
 */
package com.media.OctopusTelecomBox.service;

public class CodeChecks {
    private CodeChecks() {
    }

    public static boolean isOkKey(int keyCode) {
        return keyCode == 23 || keyCode == 66;
    }

    public static boolean isLanguageKey(int keyCode) {
        return keyCode == 48 || keyCode == 62;
    }

    public static boolean isNextKey(int keyCode) {
        return keyCode == 42 || keyCode == 93;
    }

    public static boolean isPreviousKey(int keyCode) {
        return keyCode == 44 || keyCode == 92;
    }

    public static boolean isBackKey(int keyCode) {
        return keyCode == 4;
    }

    public static boolean isNumberDialogKey(int keyCode) {
        return keyCode == 29 || keyCode == 7;
    }

    public static boolean isMenuKey(int keyCode) {
        return keyCode == 165 || keyCode == 41 || keyCode == 82;
    }
}
