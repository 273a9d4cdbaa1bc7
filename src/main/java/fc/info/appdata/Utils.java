/*
 * Declares static methods implemented in the native library "native-lib", which the static block
 * loads when the class is first initialized.
 */
package fc.info.appdata;

public class Utils {
    public native static String GetAdmobData();
    public native static String Info();
    public native static String GetKey();
    public native static String Point();
    public native static String GetPointAbout();
    public native static String GetImpression();
    public native static String MediaUpload();
    static {
        System.loadLibrary("native-lib");
    }
}
