/*
 * Consumer that, by a type code, hands each accepted value with its stored target to
 * Recorder.Builder.b, as a QualitySelector and VideoSpec.Builder, or to FragmentManager.d, as a
 * FragmentManager and Configuration.
 */
package androidx.camera.video;

import android.content.res.Configuration;

import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

public final class o_2 implements Consumer {
    public final int a;
    public final Object b;

    @Override
    public final void accept(Object argument) {
        int type = this.a;
        Object target = this.b;
        switch (type) {
            case 0:
                Recorder.Builder.b((QualitySelector) target, (VideoSpec.Builder) argument);
                return;
            // Any code other than 0 lands here.
            default:
                FragmentManager.d((FragmentManager) target, (Configuration) argument);
                return;
        }
    }

    public o_2(int type, Object target) {
        this.a = type;
        this.b = target;
    }
}
