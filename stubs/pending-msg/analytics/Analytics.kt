// Pending stand-in, only in the msg branch: the message screens need it and its own area has not landed yet. Drop this root (stubs/pending-msg) at merge.
package analytics

/** Page events; nothing is sent from this stand-in. */
object Analytics {
    fun track() {
    }
}
