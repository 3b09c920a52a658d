/*
 * EncoderFactory that builds an EncoderImpl for each executor and config, plus static helpers that
 * build strings and return an iterator over one fixed y_2 instance.
 */
package androidx.camera.video;

import androidx.camera.video.internal.encoder.Encoder;
import androidx.camera.video.internal.encoder.EncoderConfig;
import androidx.camera.video.internal.encoder.EncoderFactory;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.camera.video.internal.encoder.InvalidConfigException;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;
import java.util.concurrent.Executor;

import kotlinx.coroutines.y_2;

public final class k_2 implements EncoderFactory {
    public static String a(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * The builder is changed in place: text and last stay appended after the return.
     */
    public static String b(StringBuilder builder, String text, char last) {
        builder.append(text);
        builder.append(last);
        return builder.toString();
    }

    public static Iterator c() {
        // Each call creates a new one-element list. Any Throwable raised while building it is
        // rethrown as ServiceConfigurationError, keeping the message and cause.
        try {
            return Arrays.asList(new y_2[]{new kotlinx.coroutines.android.b_2()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    @Override
    public Encoder createEncoder(Executor executor, EncoderConfig encoderConfig)
            throws InvalidConfigException {
        return new EncoderImpl(executor, encoderConfig);
    }
}
