// Stand-in for the sauronsoftware Base64 library: standard alphabet, no line wrapping (java.util.Base64).
package it.sauronsoftware.base64;

public class Base64 {
    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }

    /** Line breaks and other characters outside the alphabet are skipped. */
    public static byte[] decode(byte[] data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }
}
