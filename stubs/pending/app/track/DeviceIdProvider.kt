// Pending stand-in, only in the sub branch: the subscribe pages need it and its own area has not landed yet. Drop this root (stubs/pending) when that area merges.
package app.track

interface DeviceIdProvider
