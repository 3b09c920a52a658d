/*
 * Four navigation constants, consecutive from 2131689472 to 2131689475; three of their names recur
 * in R$id with different values.
 */
package com.velladex.photoidentifymaster;

/**
 * 资源ID
 */
public final class R$navigation {
    public static final int nav_classify = 2131689472;
    public static final int nav_graph = 2131689473;
    public static final int nav_plant = 2131689474;
    public static final int nav_range = 2131689475;


    private R$navigation() {
    }
}
