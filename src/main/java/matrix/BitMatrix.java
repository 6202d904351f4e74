/*
 * Holds a width-by-height grid of byte cells that is read and written by (x, y), and prints it as
 * text rows where a 0 or 1 cell shows as " 0" or " 1".
 */
package matrix;

public final class BitMatrix {

    public final int width, height;
    /**
     * Indexed [y][x]: the outer array has height rows, and each row has width cells.
     */
    public final byte[][] bits;

    public BitMatrix(int width, int height) {
        bits = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public final byte get(int x, int y) {
        return bits[y][x];
    }

    /**
     * The int is narrowed to a byte, so 256 stores 0 and 255 stores -1.
     */
    public final void set(int x, int y, int value) {
        bits[y][x] = (byte) value;
    }

    public final void setBoolean(int x, int y, boolean b) {
        bits[y][x] = (byte) (b ? 1 : 0);
    }

    @Override
    public final String toString() {
        int width = this.width, height = this.height;
        StringBuilder result = new StringBuilder(width * 2 * height + 2);
        for (int y = 0; y < height; y++) {
            byte[] bitsY = bits[y];
            for (int x = 0; x < width; x++) {
                switch (bitsY[x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    default:
                        // Any other value, such as 2, prints as two spaces so the columns stay
                        // aligned.
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }
}
