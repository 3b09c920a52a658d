/*
 * Three xml constants, consecutive from 2132082690 to 2132082692, the highest values across these
 * files.
 */
package com.velladex.photoidentifymaster;

/**
 * 资源ID
 */
public final class R$xml {
    public static final int backup_rules = 2132082690;
    public static final int data_extraction_rules = 2132082691;
    public static final int network_security_config = 2132082692;


    private R$xml() {
    }
}
