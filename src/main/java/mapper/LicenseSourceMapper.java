/*
 * Shifts a source type down by one, so type 3 becomes stored code 2. Any value outside 1..4,
 * including 0, throws IllegalArgumentException and is not stored.
 */
package mapper;

/**
 * Maps a licence source type (1..4) to the code stored in the licence profile (0..3); the
 * reverse of the mapping in LicenseManager.parseLicense.
 */
public final class LicenseSourceMapper {
    private LicenseSourceMapper() {
    }

    public static int toValue(int licenseSourceType) {
        switch (licenseSourceType) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            default:
                throw new IllegalArgumentException("Unexpected licenseSourceType: " + licenseSourceType);
        }
    }
}
