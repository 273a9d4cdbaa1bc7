/*
 * Two display choices, FULL and CUSTOM, as an enum with no fields or methods.
 */
package fc.info.appdata;

public enum DisplayMode {
    FULL,
    CUSTOM
}
