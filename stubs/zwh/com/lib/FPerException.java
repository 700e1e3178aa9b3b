/* Stand-in for the RxFingerPrinter library's error: why fingerprint checking could not run, by code
 * (the project shows a tip for codes 1 to 6). */
package zwh.com.lib;

public class FPerException extends Exception {
    /** The device has no fingerprint hardware. */
    public static final int NO_FINGERPRINT_HARDWARE = 3;
    private final int code;

    public FPerException(int code) {
        super("fingerprint error " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
