/*
 * Adds a split APK's path to an existing Resources object's assets so its resources can be
 * resolved. A provider found through ServiceLoader handles loading when one is registered.
 * Otherwise ApkResourcesLoader lists the asset paths already loaded, returns if the path is among
 * them, and adds it by reflection if not. Reflected methods are looked up on first use and cached
 * in SdkUtils static fields, which every call shares.
 */
package app.resources;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;

import com.hihonor.appmarketjointsdk.androidx.annotation.NonNull;
import com.hihonor.sdk.framework.resoures.IResoucesLoader;
import com.hihonor.sdk.utils.SdkLogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import client.SdkUtils;

public final class SplitResourcesLoader {

    public static final Object lock;
    /**
     * Chosen once during class initialisation: the first registered provider if there is one,
     * otherwise ApkResourcesLoader.
     */
    @NonNull
    public static final IResoucesLoader loader;


    static {
        lock = new Object();
        final Iterator<IResoucesLoader> iterator = ServiceLoader.load(IResoucesLoader.class).iterator();
        loader = (iterator.hasNext() ? iterator.next() : new SplitResourcesLoader.ApkResourcesLoader());
    }

    /**
     * Any Throwable from the loader, including rethrown reflection errors, is logged and
     * swallowed, so the caller gets no failure signal.
     */
    public static void loadSplit(final Context context, final Resources resources, final String path) {
        try {
            SplitResourcesLoader.loader.loadResources(context, resources, path);
        }
        catch (Throwable t) {
            SdkLogUtil.e("SplitCompatResourcesLoader", "loadResources exception:" + t.getMessage());
        }
    }

    public static final class ApkResourcesLoader implements IResoucesLoader
    {
        @Override
        public final void loadResources(@NonNull final Context context, @NonNull final Resources resources, @NonNull final String path) {
            try {
                final AssetManager assets = resources.getAssets();
                final ArrayList<String> list = new ArrayList<String>();
                // On API 28 and up, the loaded APKs are read as objects, and each one's
                // getAssetPath gives its path.
                if (Build.VERSION.SDK_INT >= 28) {
                    if (SdkUtils.extraMethod == null) {
                        SdkUtils.extraMethod = SdkUtils.findMethod(AssetManager.class, "getApkAssets");
                    }
                    final Object invoke = SdkUtils.extraMethod.invoke(assets);
                    if (invoke != null) {
                        Object[] array;
                        for (int length = (array = (Object[])invoke).length, i = 0; i < length; ++i) {
                            final Object o = array[i];
                            if (SdkUtils.spareMethod == null) {
                                SdkUtils.spareMethod = SdkUtils.findMethod(Class.forName("android.content.res.ApkAssets"), "getAssetPath");
                            }
                            list.add((String)SdkUtils.spareMethod.invoke(o));
                        }
                    }
                }
                else {
                    // Below API 28, the string-block count gives the number of loaded paths, and
                    // cookies are numbered from 1. For example, 3 blocks query cookies 1, 2 and 3;
                    // an index that fails is logged and skipped.
                    final Object[] array2 = (Object[])SdkUtils.getStringBlocksField().get(assets);
                    if (array2 != null && array2.length > 0) {
                        final int length2 = array2.length;
                        SdkLogUtil.i("SplitCompatResourcesLoader", "Total resources count: " + length2);
                        for (int j = 1; j <= length2; ++j) {
                            try {
                                list.add((String)SdkUtils.getCookieNameMethod().invoke(assets, j));
                            }
                            catch (Throwable t) {
                                SdkLogUtil.w("SplitCompatResourcesLoader", "Unable to get cookie name for resources index " + j, t);
                            }
                        }
                    }
                }
                // Returning when the path is already listed keeps the same APK from being added
                // twice.
                if (list.contains(path)) {
                    return;
                }
                final List<String> singletonList = Collections.singletonList(path);
                if (SdkUtils.lookupMethod == null) {
                    SdkUtils.lookupMethod = SdkUtils.findMethod(AssetManager.class, "addAssetPath", String.class);
                }
                final Method lookupMethod = SdkUtils.lookupMethod;
                // The list holds exactly one path, so addAssetPath runs once.
                final Iterator<String> iterator = singletonList.iterator();
                while (iterator.hasNext()) {
                    lookupMethod.invoke(resources.getAssets(), iterator.next());
                }
                SdkLogUtil.d("SplitCompatResourcesLoader", "Install split " + path + " resources for application.");
            }
            catch (Throwable t) {
                // sneakyThrow never returns; the throw keyword only tells the compiler that this
                // branch ends.
                throw sneakyThrow(t);
            }
        }

        // Rethrows checked reflection exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
            // T is inferred as RuntimeException at the call site, so the unchecked cast compiles
            // and the original Throwable is thrown unchanged.
            throw (T) thrown;
        }
    }

}
