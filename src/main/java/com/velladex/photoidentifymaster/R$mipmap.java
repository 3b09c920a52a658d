/*
 * Four mipmap constants, consecutive from 2131623936 to 2131623939 in name order; the class can't
 * be instantiated.
 */
package com.velladex.photoidentifymaster;

/**
 * 资源ID
 */
public final class R$mipmap {
    public static final int ic_launcher = 2131623936;
    public static final int ic_launcher_round = 2131623937;
    public static final int icon_down_arrow = 2131623938;
    public static final int icon_folder_selected = 2131623939;


    private R$mipmap() {
    }
}
