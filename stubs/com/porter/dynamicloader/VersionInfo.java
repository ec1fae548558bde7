// Stand-in for the dynamic plugin loader's installed plugin version.
package com.porter.dynamicloader;

public class VersionInfo {
    public final String version;

    public VersionInfo(String version) {
        this.version = version;
    }

    /** Compares dotted versions part by part as numbers (digits only): > 0 when first is newer. */
    public static int compareVersion(String first, String second) {
        String[] firstParts = first.split("\\.");
        String[] secondParts = second.split("\\.");
        for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
            int firstPart = i < firstParts.length ? Integer.parseInt("0" + firstParts[i].replaceAll("\\D", "")) : 0;
            int secondPart = i < secondParts.length ? Integer.parseInt("0" + secondParts[i].replaceAll("\\D", "")) : 0;
            if (firstPart != secondPart) {
                return firstPart > secondPart ? 1 : -1;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        return version;
    }
}
