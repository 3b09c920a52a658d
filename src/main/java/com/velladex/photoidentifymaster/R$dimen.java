/*
 * Thirty-seven dimen constants that run without gaps from 2131099729 to 2131099765, one step per
 * line. Names are ordered as text, not by their numeric suffix: ai_dimen_150 follows ai_dimen_15
 * and precedes ai_dimen_16, and ai_dimen_4 at 2131099753 comes right after ai_dimen_34.
 */
package com.velladex.photoidentifymaster;

/**
 * 资源ID
 */
public final class R$dimen {
    public static final int ai_dimen_0 = 2131099729;
    public static final int ai_dimen_0_33 = 2131099730;
    public static final int ai_dimen_10 = 2131099731;
    public static final int ai_dimen_11 = 2131099732;
    public static final int ai_dimen_12 = 2131099733;
    public static final int ai_dimen_13_3 = 2131099734;
    public static final int ai_dimen_14 = 2131099735;
    public static final int ai_dimen_15 = 2131099736;
    /**
     * Because of that text ordering, the number in a name says nothing about its position: this
     * entry is 2131099737, one above ai_dimen_15 at 2131099736, so never look a constant up by its
     * suffix or by offsetting from a neighbour.
     */
    public static final int ai_dimen_150 = 2131099737;
    public static final int ai_dimen_16 = 2131099738;
    public static final int ai_dimen_18 = 2131099739;
    public static final int ai_dimen_194 = 2131099740;
    public static final int ai_dimen_2 = 2131099741;
    public static final int ai_dimen_20 = 2131099742;
    public static final int ai_dimen_21 = 2131099743;
    public static final int ai_dimen_23 = 2131099744;
    public static final int ai_dimen_24 = 2131099745;
    public static final int ai_dimen_26 = 2131099746;
    public static final int ai_dimen_266_7 = 2131099747;
    public static final int ai_dimen_29 = 2131099748;
    public static final int ai_dimen_30 = 2131099749;
    public static final int ai_dimen_32 = 2131099750;
    public static final int ai_dimen_33_3 = 2131099751;
    public static final int ai_dimen_34 = 2131099752;
    public static final int ai_dimen_4 = 2131099753;
    public static final int ai_dimen_42 = 2131099754;
    public static final int ai_dimen_46 = 2131099755;
    public static final int ai_dimen_48 = 2131099756;
    public static final int ai_dimen_49 = 2131099757;
    public static final int ai_dimen_4_67 = 2131099758;
    public static final int ai_dimen_5 = 2131099759;
    public static final int ai_dimen_50 = 2131099760;
    public static final int ai_dimen_52 = 2131099761;
    public static final int ai_dimen_55 = 2131099762;
    public static final int ai_dimen_64 = 2131099763;
    public static final int ai_dimen_7 = 2131099764;
    public static final int ai_dimen_8 = 2131099765;


    private R$dimen() {
    }
}
