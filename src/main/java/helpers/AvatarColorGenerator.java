package helpers;

import android.content.Context;

/**
 * Gives each name a background colour of its own for the avatars drawn with initials.
 */
public class AvatarColorGenerator {

    /**
     * Colours picked from, as RGB values.
     */
    private static final int[] PALETTE = {
            0xE57373, 0xF06292, 0xBA68C8, 0x9575CD, 0x7986CB, 0x64B5F6, 0x4FC3F7, 0x4DD0E1,
            0x4DB6AC, 0x81C784, 0xAED581, 0xFF8A65, 0xD4E157, 0xFFD54F, 0xFFB74D, 0xA1887F
    };

    /**
     * @param context unused; kept for the callers.
     * @param name    name the colour belongs to; null is treated as empty.
     * @return the colour as "#RRGGBB", accepted by Color.parseColor.
     */
    public String getColor(Context context, String name) {
        int hash = name == null ? 0 : name.hashCode();
        return String.format("#%06X", PALETTE[Math.floorMod(hash, PALETTE.length)]);
    }
}
