package evrarix.hdvideoplayer;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

/**
 * The device's equalizer for the player's tests: five bands, levels -1500..1500 mB, at preset 0
 * (Normal) at first, and ten presets that set the bands as a phone's audio effect does.
 * Robolectric's own shadow knows only the band count and throws on getBandLevel.
 */
@Implements(Equalizer.class)
public class SampleEqualizer extends ShadowEqualizer {

    /** Band levels (mB) of presets 0..9: Normal, Classic, Dance, Flat, Folk, Heavy Metal, Hip Hop, Jazz, Pop, Rock. */
    public static final short[][] PRESETS = {{300, 0, 0, 0, 300}, {500, 300, -200, 400, 400}, {600, 0, 200, 400, 100},
            {0, 0, 0, 0, 0}, {300, 0, 0, 200, -100}, {400, 100, 900, 300, 0}, {500, 300, 0, 100, 300},
            {400, 200, -200, 200, 500}, {-100, 200, 500, 100, -200}, {500, 300, -100, 300, 500}};

    /**
     * Native order matches how Equalizer packs its parameter and value arrays.
     */
    private static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
    }

    @Implementation
    @Override
    protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
        // The preset itself is stored first. Its band levels are then written through super so
        // that getBandLevel reflects it.
        int status = super.native_setParameter(psize, param, vsize, value);
        // Applies only to a 4-byte parameter naming the current preset. A preset outside 0..9
        // throws ArrayIndexOutOfBoundsException.
        if (psize == 4 && ByteBuffer.wrap(param).order(ByteOrder.nativeOrder()).getInt(0) == Equalizer.PARAM_CURRENT_PRESET) {
            short[] levels = PRESETS[ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0)];
            for (int band = 0; band < 5; band++) {
                // Parameter layout: an int parameter id, then an int band. The value is one short
                // level.
                super.native_setParameter(8, buffer(8).putInt(Equalizer.PARAM_BAND_LEVEL).putInt(band).array(), 2, buffer(2).putShort(levels[band]).array());
            }
        }
        return status;
    }

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer param) {
        // A duplicate leaves the caller's position and order untouched.
        switch (param.duplicate().order(ByteOrder.nativeOrder()).getInt(0)) {
            case Equalizer.PARAM_LEVEL_RANGE:
                // The range is two shorts, minimum then maximum.
                return Optional.of(ByteBuffer.wrap(buffer(4).putShort((short) -1500).putShort((short) 1500).array()));
            case Equalizer.PARAM_BAND_LEVEL:
                // The band index sits at byte 4. Bands never set report preset 0's levels,
                // matching the starting preset. A band above 4 throws.
                return Optional.of(ByteBuffer.wrap(buffer(2).putShort(PRESETS[0][param.duplicate().order(ByteOrder.nativeOrder()).getInt(4)]).array()));
            case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                return Optional.of(ByteBuffer.wrap(buffer(2).putShort((short) PRESETS.length).array()));
            default:
                return super.getDefaultParameter(param);
        }
    }
}
