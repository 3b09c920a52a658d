/*
 * Holds one static, mutable list shared by all callers in the process.
 */
package app.login.ui;

import java.util.ArrayList;

public abstract class SharedLoginPages {
    public static final ArrayList activeLoginPages = new ArrayList<>();
}
