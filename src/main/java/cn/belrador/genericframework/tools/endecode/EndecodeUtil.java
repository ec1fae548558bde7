package cn.belrador.genericframework.tools.endecode;

public class EndecodeUtil {

    /**
     * Two lower-case hex digits per byte, joined by separator; e.g. {0x0f, 0xa0} with "" gives
     * "0fa0".
     */
    public static String bytesToHexString(byte[] data, String separator) {
        StringBuilder sb = new StringBuilder(data.length * (2 + separator.length()));
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(Character.forDigit((data[i] >> 4) & 0x0f, 16));
            sb.append(Character.forDigit(data[i] & 0x0f, 16));
        }
        return sb.toString();
    }
}
