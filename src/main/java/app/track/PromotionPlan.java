package app.track;

/**
 * Ad plan from /abevent; level is the plan's cid.
 */
public final class PromotionPlan {
    public int level;
}
