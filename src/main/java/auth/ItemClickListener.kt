package auth

/** Style of the one-key auth page; -1 keeps the built-in look. */
class ItemClickListener(var styleResId: Int)
