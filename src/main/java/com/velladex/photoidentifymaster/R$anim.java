/*
 * Five int constants, one per anim entry, declared in name order with rising values; the private
 * constructor leaves only static access.
 */
package com.velladex.photoidentifymaster;

/**
 * 资源ID
 */
public final class R$anim {
    public static final int ai_dialog_zoom_in = 2130771982;
    public static final int ai_dialog_zoom_out = 2130771983;
    public static final int into_alpha = 2130772006;
    public static final int out_alpha = 2130772024;
    public static final int uploading_anim = 2130772033;


    private R$anim() {
    }
}
