/*
 * Static helpers for closing resources without throwing, building a cache directory path, limiting
 * repeated calls, and finding fields and methods by reflection up a class hierarchy. The only
 * shared mutable state is lastCallTime, which isRapidRepeat guards with the class monitor.
 */
package pay.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class AppUtils {
    public static Context appContext;
    public static long lastCallTime = -1;

    public static void closeDatabase(SQLiteDatabase db) {
        if (db != null) {
            try {
                db.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only IOException is swallowed; a runtime exception from close still propagates, unlike
     * closeDatabase, which catches every Throwable.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Builds baseDirRef/.cachedfiles, plus the trimmed subDir when it is not blank: ("/data/x", "
     * img ", true) gives /data/x/.cachedfiles/img. With createDirs, a plain file at that path is
     * deleted and the directories are made, but the results of delete and mkdirs are not checked,
     * so the returned path may still not exist.
     */
    public static File getCachedFile(String baseDirRef, String subDir, boolean createDirs) {
        File dir = new File((File) null, baseDirRef);
        File directory = new File(dir, ".cachedfiles");
        if (subDir != null) {
            String trimmed = subDir.trim();
            if (trimmed.length() > 0) {
                directory = new File(directory, trimmed);
            }
        }
        if (createDirs) {
            String path = directory.getPath();
            File dirFile = new File(path);
            if (dirFile.exists()) {
                if (!dirFile.isDirectory()) {
                    dirFile.delete();
                }
            }
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
        }
        return directory;
    }

    // Returns true when called again within 3 seconds of the last recorded call.
    public static boolean isRapidRepeat() {
        synchronized (AppUtils.class) {
            long now = SystemClock.elapsedRealtime();
            if (now - lastCallTime < 3000L) {
                return true;
            }
            // Only a non-repeat call moves lastCallTime, so the window counts from the last
            // accepted call: calls at 10000, 12000 and 14000 ms return false, true and false.
            lastCallTime = now;
        }
        return false;
    }

    public static Field findField(Object obj, String name) {
        Field field = null;
        // Searches the object's own class first, then each superclass, so a field declared lower
        // in the hierarchy shadows one of the same name above it; null comes back when no class
        // declares it.
        for (Class<?> clazz = obj.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                field = clazz.getDeclaredField(name);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return field;
    }

    public static Method findMethod(Object obj, String name, Class... params) {
        Method method = null;
        // Walks the hierarchy the same way as findField, but the parameter types must match a
        // declared method exactly; overloads with other types are skipped, and null means none
        // matched.
        for (Class<?> clazz = obj.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                method = clazz.getDeclaredMethod(name, params);
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return method;
    }
}
